/*
 * Wraps Android SharedPreferences as a static key-value store for login, account, device and UI
 * state, spread over several named preference files. Most accessors route through private get/put
 * pairs bound to one file each: sp_user for per-login account data, start for app-wide startup and
 * configuration values, and lock for gesture-lock data. clearUserPrefs wipes only sp_user, so
 * every other file outlives a logout. Some features keep their own files keyed by the phone number
 * read from sp_user, so they depend on setPhone having run first. Every call goes through
 * MyApplication.getInstance(), so the application instance must exist before any access.
 */
package com.qz.qian.prefs;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.qz.qian.MyApplication;
import com.qz.qian.http.bean.NoticeMessageListDataBean;
import com.qz.qian.utils.CommonUtils;
import com.qz.qian.utils.Base64Codec;

import java.util.ArrayList;
import java.util.List;

/**
 * SharedPreference管理
 */
public class UserPrefs {
    // 用户偏好的sharePreference的文件名
    public static String statusPrefsName = "qz_user_status";
    // 认证过期时间
    public static String expires = "expires";
    // OAuth认证令牌
    public static String oauthToken = "oauthToken";
    // OAuth认证刷新令牌
    public static String refreshToken = "refreshToken";
    // 用户订单号
    public static String orderNo = "orderNo";


    // 消息中心相关本地信息
    public static String msgCenterPrefsName = "qz_msg_center";
    // 其他统计信息
    public static String statisticsPrefsName = "qz_statistics";

    /**
     * The key names and flag values below are public non-final statics; reassigning one at runtime
     * changes which entry every later read and write addresses.
     */
    public static String accessToken = "access_token";
    public static String realStatus = "realStatus";
    public static String realNameStatus = "realNameStatus";//用户是否实名认证通过
    /**
     * getRealStatus falls back to "0" when nothing is stored, so an unset status compares equal to
     * realStatusUnpassed.
     */
    public static String realStatusPassed = "1";//实名认证通过的状态值
    public static String realStatusUnpassed = "0";//实名认证未通过的状态值
    public static String phoneStatus = "phoneStatus";
    public static String bankStatus = "bankStatus";
    /**
     * getBankStatus falls back to bankStatusOff, so an unset bank status reads as not bound.
     */
    public static String bankStatusOn = "1";
    public static String bankStatusOff = "0";
    public static String payPwdFlag = "payPwdFlag";
    public static String payPwdSetValue = "1";
    public static String emptyValue = "";
    public static String newHandStatus = "newHandStatus";
    public static String newHandDoneValue = "1";
    /**
     * getNewHandStatus returns this value when no status has been stored.
     */
    public static String newHandDefaultValue = "0";

    /**
     * Holds the same key string as userId below, so both constants address the same entry.
     */
    public static String userIdKey = "userId";
    public static String realName = "realName";
    public static String phone = "phone";
    public static String cardId = "cardId";
    public static String share = "share";

    /**
     * Private, so the check-in entry is reached only through setCheckIn and isCheckedIn.
     */
    private static String checkInKey = "checkIn";
    public static String checkInDoneValue = "1";

    //cookie
    public static String cookieNameUser = "cookie.name.user";
    //用户名
    public static String userName = "userName";
    // 上次登录的用户名
    public static String lastLoginUserName = "lastLoginUserName";
    //用户id
    public static String userId = "userId";
    //可用金额
    public static String useMoney = "useMoney";

    //消息提醒
    public static String latestMsgDate = "latestDate_xiaoxi";

    //用户金额
    public static String userAmount = "userAmount";

    // 启动头图的URL
    public static String startPageUrl = "startPageUrl";

    public static String latestDateMsg = "latestDateMsg";
    public static String isRead = "isread";
    public static String tenderCount = "jy_count";
    public static String tenderTime = "jy_time";
    public static String rewardCount = "rwcount";

    /** 闪屏是否已启动过 */
    public static String isStart = "istart";
    /** 闪屏页中版本名称 */
    public static String versionName = "versionName";

    /** 是否第一次启动产品 */
    public static String isFirst = "isFirst";

    /** flag的开启值 */
    public static String flagOnValue = "1";

    /**
     * 手势密码
     */
    public static String appBackgroundTime = "appBackgroundTime";
    /**
     * Name of the lock preference file; clearUserPrefs does not touch it, so the lock key,
     * background time and last login user name survive a logout.
     */
    public static String lockPrefsName = "lock";
    public static String lockKey = "lock_key";


    public static String cancelUpdateCount = "cancelUpdateCount";

    // 我的投资-TabView排序
    public static String myTenderSort = "myTenderSort";

    /**
     * Stored as a boolean in the start file, unlike the string values elsewhere; reading this key
     * through getStartPref would make SharedPreferences throw ClassCastException.
     */
    public static String promotionStatus = "promotionStatus";

    // 银行卡信息
    public static String shortBankName = "shortBankName";
    public static String bankCardId = "bankCardId";
    public static String hiddenBankCardNo = "hiddenBankCardNo";
    public static String bankPerDealLimit = "bankPerDealLimit";
    public static String bankPerDayLimit = "bankPerDayLimit";

    public static String tenderTotal = "tenderTotal";

    // app api地址主机名配置
    public static String appApiUrlHost = "appApiUrlHost";

    // 是否执行完成devicetoken的接口调用
    public static String isDeviceToken = "isDeviceToken";

    /** 设置oauthToken */
    public static void setOauthToken(String oauthToken) {
        // A non-empty token here, together with a stored phone, is what the message-cache and
        // unread-count methods below require before they read or write.
        putUserPref(UserPrefs.oauthToken, oauthToken);
    }

    /** 获取oauthToken */
    public static String getOauthToken() {
        // Returns "" when no token is stored, which those methods treat as logged out.
        return getUserPref(UserPrefs.oauthToken, "");
    }

    /** 设置oauth refresh token */
    public static void setRefreshToken(String refreshToken) {
        putUserPref(UserPrefs.refreshToken, refreshToken);
    }

    /** 设置手机号码 */
    public static void setPhone(String phone) {
        // The phone number also serves as the per-user key prefix for message caches and unread
        // counts, and as the key for the bank-visibility flag, so changing it switches which
        // user's entries those methods see.
        putUserPref(UserPrefs.phone, phone);
    }

    /** 获取用户的身份证号 */
    public static String getCardId() {
        return getUserPref(UserPrefs.cardId, "");
    }

    /** 设置用户的身份证号 */
    public static void setCardId(String str) {
        putUserPref(UserPrefs.cardId, str);
    }

    /** 获取手机号码 */
    public static String getPhone() {
        return getUserPref(UserPrefs.phone, "");
    }

    /** 设置手机绑定状态
     * @param status 手机绑定标识
     **/
    public static void setPhoneStatus(String status) {
        putUserPref(UserPrefs.phoneStatus, status);
    }

    /** 设置实名状态
     * @param status 实名状态值 :已实名认证-1 未实名认证-0
     **/
    public static void setRealStatus(String status) {
        putUserPref(UserPrefs.realStatus, status);
    }

    /** 获取当前人的实名制是否通过 :0-未通过 1-已通过 */
    public static String getRealStatus() {
        // Defaults to "0", so a fresh install or a cleared sp_user reads as not passed.
        return getUserPref(UserPrefs.realStatus, "0");
    }

    /** 设置交易密码标识
     * @param payPwdFlag 是否设置标识 1-已设置
     **/
    public static void setPayPwdFlag(String payPwdFlag) {
        putUserPref(UserPrefs.payPwdFlag, payPwdFlag);
    }

    /** 获取交易密码标识 1-已设置 */
    public static String getPayPwdFlag() {
        return getUserPref(UserPrefs.payPwdFlag, "");
    }

    /**
     * 设置用户的姓名
     * @param realName
     */
    public static void setRealName(String realName) {
        putUserPref(UserPrefs.realName, realName);
    }

    /**
     * 获取用户的姓名
     */
    public static String getRealName() {
        return getUserPref(UserPrefs.realName, "");
    }

    /** 设置用户可用金额 */
    public static void setUseMoney(String useMoney) {
        putUserPref(UserPrefs.useMoney, useMoney);
    }

    /** 设置用户名 */
    public static void setUserName(String userName) {
        putUserPref(UserPrefs.userName, userName);
    }

    /** 获取用户名 */
    public static String getUserName() {
        return getUserPref(UserPrefs.userName, "");
    }

    /** 获取启动头图的URL */
    public static String getStartPageUrl() {
        // Read from the start file, so the URL persists across logouts.
        String url = getStartPref(UserPrefs.startPageUrl, "");
        return url;
    }

    /** 设置启动头图的URL */
    public static void setStartPageUrl(String startPageUrl) {
        putStartPref(UserPrefs.startPageUrl, startPageUrl);
    }

    /** 设置银行卡绑定标识
     * @param bankStatus 银行卡绑定标识 1:已绑定 0:未绑定
     **/
    public static void setBankStatus(String bankStatus) {
        putUserPref(UserPrefs.bankStatus, bankStatus);
    }

    /** 获取银行卡绑定标识 1-已绑定 0-未绑定 */
    public static String getBankStatus() {
        // Falls back to bankStatusOff ("0") when the key is absent.
        return getUserPref(UserPrefs.bankStatus, bankStatusOff);
    }

    /** 设置是否完成新手引导的标识 */
    public static void setNewHandStatus(String arg) {
        putUserPref(UserPrefs.newHandStatus, arg);
    }

    /** 获取是否完成新手引导的标识 */
    public static String getNewHandStatus() {
        // Falls back to newHandDefaultValue ("0") when the key is absent.
        return getUserPref(UserPrefs.newHandStatus, newHandDefaultValue);
    }

    /** 获取闪屏页是否已经被执行启动了 */
    public static String getStartFlag() {
        return getStartPref(UserPrefs.isStart, "");
    }

    /** 设置闪屏页是否已经被执行启动了 */
    public static void setStartFlag(String flag) {
        putStartPref(UserPrefs.isStart, flag);
    }

    /** 设置app最近一次更新到的版本号 */
    public static void setAppLastVersion(String appLastVersion) {
        // Uses a literal key rather than a constant, so the getter below must use the same
        // spelling.
        putStartPref("appLastVersion", appLastVersion);
    }

    /** 获取app最近一次更新到的版本号 */
    public static String getAppLastVersion() {
        return getStartPref("appLastVersion", "");
    }

    /** 设置imei号 */
    public static void setImei(String imei) {
        // Kept in the start file, so it is not removed by clearUserPrefs.
        putStartPref("imei", imei);
    }

    /** 获取imei号 */
    public static String getImei() {
        return getStartPref("imei", "");
    }

    /**设置是否接受推荐标识*/
    public static void setShare(String str){
        putUserPref(UserPrefs.share, str);
    }

    /** 获取是否接受推荐标识 */
    public static String getShare() {
        return getUserPref(UserPrefs.share, "");
    }

    /** 获取当前版本范围内的开关值 */
    public static String getUserScopedValue(String key) {
        // "3" is returned both when the key is empty and when no value exists for the current
        // version.
        String value = "3";
        if (!TextUtils.isEmpty(key)) {
            // The stored key is the caller's key plus "_" plus the app version code: for key
            // "guide" at version code 12 it reads "guide_12", so after an upgrade the lookup
            // misses and returns "3" again.
            value = getStartPref(key + "_" + CommonUtils.getAppVersionCode(MyApplication.getInstance().getBaseContext()), "3");
        }
        return value;
    }

    /** 存储当前版本范围内的开关值 */
    public static void setUserScopedValue(String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            // An empty key is silently ignored, matching the getter, which returns "3" without
            // reading.
            putStartPref(key + "_" + CommonUtils.getAppVersionCode(MyApplication.getInstance().getBaseContext()), value);
        }
    }

    /**
     * 用于保存和修改UserPref文件中的值
     *
     * @param strName  key
     * @param strValue value
     */
    private static void putUserPref(String strName, String strValue) {
        // 步骤一：创建一个SharedPreferences对象
        SharedPreferences spf = MyApplication.getInstance()
                .getSharedPreferences("sp_user", Activity.MODE_PRIVATE);
        // 步骤二： 实例化SharedPreferences.Editor对象
        spf.edit().putString(strName, strValue).commit();
    }

    /**
     * 用来获取SharePreference中的值
     *
     * @param strName   key
     * @param strDefalt value
     * @return value
     */
    private static String getUserPref(String strName, String strDefalt) {
        // Like every getter here, it returns the supplied default when the key is absent and does
        // not write that default back.
        SharedPreferences spf = MyApplication
                .getInstance().getSharedPreferences("sp_user", Activity.MODE_PRIVATE);
        // The default reaches the caller only when the key is absent; a stored empty string is
        // returned as "".
        String str_value = spf.getString(strName, strDefalt);
        return str_value;
    }

    /**
     * 清空历史登录用户数据
     */
    public static void clearUserPrefs() {
        // commit() writes synchronously, so the cleared file is on disk before this returns; only
        // sp_user is emptied, and start, lock, SP_MESSAGE, SP_HOMEPAGE, sp_last_user and SP_MYBANK
        // keep their entries.
        MyApplication
                .getInstance().getSharedPreferences("sp_user", Activity.MODE_PRIVATE)
                .edit().clear().commit();
    }

    /**
     * 用于保存和修改start文件中的值
     *
     * @param strName  key
     * @param strValue value
     */
    private static void putStartPref(String strName, String strValue) {
        // 步骤一：创建一个SharedPreferences对象
        SharedPreferences spf = MyApplication.getInstance()
                .getSharedPreferences("start", Activity.MODE_PRIVATE);
        // 步骤二： 实例化SharedPreferences.Editor对象
        spf.edit().putString(strName, strValue).commit();
    }

    /**
     * 用来获取SharePreference中的值
     *
     * @param strName   key
     * @param strDefalt value
     * @return value
     */
    private static String getStartPref(String strName, String strDefalt) {
        // Reads the start file, which holds app-wide values such as the splash flag, last version,
        // imei, per-version switches and server overrides.
        SharedPreferences spf = MyApplication
                .getInstance().getSharedPreferences("start", Activity.MODE_PRIVATE);
        String str_value = spf.getString(strName, strDefalt);
        return str_value;
    }

    /** 设置app api地址 (e.g. "http://127.0.0.1:8080"); empty means the default server */
    public static void setAppApiUrlHost(String host) {
        // Stored in the start file, so the chosen host stays in effect across logouts.
        putStartPref(UserPrefs.appApiUrlHost, host);
    }

    /** 获取app api地址 */
    public static String getAppApiUrlHost() {
        // Returns "" when unset, leaving the choice of default to the caller.
        return getStartPref(UserPrefs.appApiUrlHost, "");
    }

    /** 设置OSS上传地址 (e.g. "http://127.0.0.1:8080"); empty means Aliyun's Hangzhou endpoint */
    public static void setOssEndpoint(String endpoint) {
        putStartPref("ossEndpoint", endpoint);
    }

    /** 获取OSS上传地址 */
    public static String getOssEndpoint() {
        String endpoint = getStartPref("ossEndpoint", "");
        // A stored empty string or a missing key both yield the built-in endpoint; any non-empty
        // value is returned as given, with no format check.
        return endpoint.isEmpty() ? "https://oss-cn-hangzhou.aliyuncs.com" : endpoint;
    }

    /** 设置app进入后台时间 */
    public static void setBackgroundTime(String backgroundTime) {
        // The time is stored as a string in the lock file, so callers must format and parse it
        // themselves.
        putLockPref(UserPrefs.appBackgroundTime, backgroundTime);
    }

    /** 获取app进入后台时间 */
    public static String getBackgroundTime() {
        // "0" is returned when no background time has been recorded.
        return getLockPref(UserPrefs.appBackgroundTime, "0");
    }

    /**
     * 用于保存和修改lock文件中的值
     *
     * @param strName  key
     * @param strValue value
     */
    private static void putLockPref(String strName, String strValue) {
        // 步骤一：创建一个SharedPreferences对象
        SharedPreferences spf = MyApplication.getInstance()
                .getSharedPreferences(UserPrefs.lockPrefsName, Activity.MODE_PRIVATE);
        // 步骤二： 实例化SharedPreferences.Editor对象
        spf.edit().putString(strName, strValue).commit();
    }

    /**
     * 用来获取SharePreference中的值
     *
     * @param strName   key
     * @param strDefalt value
     * @return value
     */
    private static String getLockPref(String strName, String strDefalt) {
        SharedPreferences spf = MyApplication
                .getInstance().getSharedPreferences(UserPrefs.lockPrefsName, Activity.MODE_PRIVATE);
        String str_value = spf.getString(strName, strDefalt);
        return str_value;
    }

    /**
     * 获取手势密码
     */
    public static String getLockKey() {
        // The stored Base64 text is turned back into the digit string by decodeLockKey; an empty
        // or missing entry yields "".
        return decodeLockKey(getLockPref(UserPrefs.lockKey, ""));
    }

    /**
     * 设置手势密码
     *
     * @param lockKey 手势密码
     */
    public static void setLockKey(String lockKey) {
        // The digit string is converted to bytes and Base64 text before storage, so the raw key
        // never lands in the file in its typed form.
        putLockPref(UserPrefs.lockKey, encodeLockKey(lockKey));
    }

    /** 获取上次登录的用户名 */
    public static String getLastLoginUserName() {
        // Kept in the lock file rather than sp_user, so it survives clearUserPrefs.
        return getLockPref(UserPrefs.lastLoginUserName, "");
    }

    /**
     * 设置上次登录的用户名
     *
     * @param userName
     */
    public static void setLastLoginUserName(String userName) {
        putLockPref(UserPrefs.lastLoginUserName, userName);
    }

    /**
     * 手势密码编码，每个数字字符转为一个字节
     *
     * @param lockKey
     * @return
     */
    private static String encodeLockKey(String lockKey) {
        // Null or empty input returns "" without calling the codec.
        String result = "";
        if (TextUtils.isEmpty(lockKey)) {
            return result;
        }
        // One byte is allocated per character, so the encoded length tracks the key length.
        byte[] data1 = new byte[lockKey.length()];
        for (int i = 0; i < lockKey.length(); i++) {
            String tempLockKey = String.valueOf(lockKey.charAt(i));
            // Each character is parsed on its own, so the key must consist only of digits; a
            // letter or symbol makes Integer.valueOf throw NumberFormatException.
            int key = Integer.valueOf(tempLockKey);
            // A single digit is 0 to 9, so the cast to byte never overflows.
            data1[i] = (byte) key;
        }

        // Example: "0148" becomes the bytes {0,1,4,8}, which are then passed to
        // Base64Codec.encode.
        result = Base64Codec.encode(data1);
        return result;
    }

    /**
     * 手势密码解码
     *
     * @param key
     * @return
     */
    private static String decodeLockKey(String key) {
        String result = "";
        // An empty stored value short-circuits to "" without calling the codec.
        if (TextUtils.isEmpty(key)) {
            return result;
        }
        byte[] data1 = Base64Codec.decode(key);
        // A null result from the codec is returned as "" instead of failing.
        if (data1 == null) {
            return result;
        }
        StringBuffer strBuf = new StringBuffer();
        for (int i = 0; i < data1.length; i++) {
            // append(byte) writes each byte's decimal value, so {0,1,4,8} becomes "0148"; leading
            // zeros survive because each byte maps to its own character.
            strBuf.append(data1[i]);
        }
        result = strBuf.toString();
        return result;
    }

    /**
     * 保存状态值
     * @param key
     * @param value
     */
    public static void putStatusPref(String key, String value) {
        // Writes to the qz_user_status file with commit(), so the value is on disk when this
        // returns; clearUserPrefs does not touch this file.
        MyApplication.getInstance().getSharedPreferences(statusPrefsName, Activity.MODE_PRIVATE)
                .edit().putString(key, value).commit();
    }


    /** 我的投资-TabView排序 */
    public static String getMyTenderSort() {
        // "0" is the sort returned when none has been saved.
        return getUserPref(UserPrefs.myTenderSort, "0");
    }

    /** 我的投资-TabView排序 */
    public static void setMyTenderSort(String sort) {
        putUserPref(UserPrefs.myTenderSort, sort);
    }

    /** 设置推广状态 */
    public static void setPromotionStatus(boolean value) {
        // Stores a boolean, not a string, in the start file; it must be read back only through
        // isPromotionStatus.
        MyApplication.getInstance().getSharedPreferences("start", Activity.MODE_PRIVATE)
                .edit().putBoolean(promotionStatus, value).commit();
    }

    /** 获取推广状态 */
    public static boolean isPromotionStatus() {
        // false is returned when the flag has never been set.
        return MyApplication.getInstance().getSharedPreferences("start", Activity.MODE_PRIVATE)
                .getBoolean(promotionStatus, false);
    }

    /** 获取银行名称 */
    public static String getShortBankName() {
        // The bank card fields live in sp_user, so clearUserPrefs removes them along with the rest
        // of the login data.
        return getUserPref(shortBankName, "");
    }

    /** 设置银行名称 */
    public static void setShortBankName(String bankName) {
        putUserPref(shortBankName, bankName);
    }

    /** 设置银行卡卡号 */
    public static void setBankCardId(String cardNo) {
        // Same key and file as getBankCardId below, so the card number stored here is the value
        // that getter returns.
        putUserPref(bankCardId, cardNo);
    }

    /** 获取银行卡id */
    public static String getBankCardId() {
        return getUserPref(bankCardId, "");
    }

    /** 获取隐藏部分的银行卡卡号 */
    public static String getHiddenBankCardNo() {
        return getUserPref(hiddenBankCardNo, "");
    }

    /** 设置隐藏部分的银行卡卡号 */
    public static void setHiddenBankCardNo(String cardNo) {
        putUserPref(hiddenBankCardNo, cardNo);
    }

    /** 获取银行卡单笔限额 */
    public static String getBankPerDealLimit() {
        return getUserPref(bankPerDealLimit, "");
    }

    /** 设置银行卡单笔限额 */
    public static void setBankPerDealLimit(String perDealLimit) {
        putUserPref(bankPerDealLimit, perDealLimit);
    }

    /** 获取银行卡单日累计限额 */
    public static String getBankPerDayLimit() {
        return getUserPref(bankPerDayLimit, "");
    }

    /** 设置银行卡单日累计限额 */
    public static void setBankPerDayLimit(String perDayLimit) {
        putUserPref(bankPerDayLimit, perDayLimit);
    }

    /** 存储签到状态 */
    public static void setCheckIn(String value) {
        // Pass checkInDoneValue ("1") to mark the user as checked in; any other string reads as
        // not checked in.
        UserPrefs.putUserPref(UserPrefs.checkInKey, value);
    }

    /** 获取签到状态 */
    private static String getCheckIn() {
        return getUserPref(UserPrefs.checkInKey, "");
    }

    /** 是否已经签过到 */
    public static boolean isCheckedIn() {
        // TextUtils.equals accepts null, and an unset entry reads as "", so a user who never
        // checked in gets false.
        return TextUtils.equals(getCheckIn(), UserPrefs.checkInDoneValue);
    }

    /** 是否执行完成devicetoken的接口调用flag */
    public static void setDeviceTokenFlag(String token) {
        putStartPref(isDeviceToken, token);
    }

    /** 是否执行完成devicetoken的接口调用flag */
    public static String getDeviceTokenFlag() {
        // Returns "" until setDeviceTokenFlag stores a value; the flag lives in the start file and
        // persists across logouts.
        return getStartPref(isDeviceToken, "");
    }

    /** 读取本地缓存的消息列表 */
    public static List<NoticeMessageListDataBean.ResultDataBean.MessageDataBean> getCachedMessages(boolean isMessageList) {
        // This empty list is returned unchanged when the phone is missing, the token check fails,
        // nothing is cached, or the JSON cannot be parsed.
        List<NoticeMessageListDataBean.ResultDataBean.MessageDataBean> messages = new ArrayList<>();
        String phone = UserPrefs.getPhone();
        // Notice lists need only a stored phone, while message lists also need a non-empty OAuth
        // token.
        if (!TextUtils.isEmpty(phone) && (!isMessageList || !TextUtils.isEmpty(UserPrefs.getOauthToken()))) {
            SharedPreferences sharedPreferences = MyApplication.getInstance().getSharedPreferences("SP_MESSAGE", Context.MODE_PRIVATE);
            // Entries are per user: a phone X reads key "X_messageCache" or "X_noticeCache", so
            // one user's cache is never served to another.
            String jsonStr = isMessageList ? sharedPreferences.getString(phone + "_messageCache", "") : sharedPreferences.getString(phone + "_noticeCache", "");
            if (!TextUtils.isEmpty(jsonStr)) {
                try {
                    Gson gson = new Gson();
                    // MessageListType carries the full generic type, so Gson builds
                    // MessageDataBean elements rather than untyped maps.
                    messages = gson.fromJson(jsonStr, new MessageListType().getType());
                } catch (JsonSyntaxException e) {
                    // A malformed cache is only logged; the caller receives the empty list.
                    e.printStackTrace();
                }
            }
        }
        return messages;
    }

    /** 缓存消息列表 */
    public static void saveCachedMessages(boolean isMessageList, List<NoticeMessageListDataBean.ResultDataBean.MessageDataBean> messages) {
        String phone = UserPrefs.getPhone();
        // Unlike the read path, both message and notice lists require a logged-in user before
        // anything is written.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(UserPrefs.getOauthToken())) {
            Gson gson = new Gson();
            String jsonStr = gson.toJson(messages);
            SharedPreferences sharedPreferences = MyApplication.getInstance().getSharedPreferences("SP_MESSAGE", Context.MODE_PRIVATE);
            if (isMessageList) {
                // apply() writes asynchronously, so a read issued right afterwards in another
                // process may not yet see the new JSON.
                sharedPreferences.edit().putString(phone + "_messageCache", jsonStr).apply();
            } else {
                sharedPreferences.edit().putString(phone + "_noticeCache", jsonStr).apply();
            }
        }
    }

    /** 获取当前登录用户的未读消息数 */
    public static int getUnreadMessageCount() {
        int count = 0;
        String phone = UserPrefs.getPhone();
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(UserPrefs.getOauthToken())) {
            SharedPreferences sharedPreferences = MyApplication.getInstance().getSharedPreferences("SP_MESSAGE", Context.MODE_PRIVATE);
            // Stored as an int under phone + "_unreadMessageCount"; 0 is returned when logged out
            // or when no count exists.
            count = sharedPreferences.getInt(phone + "_unreadMessageCount", 0);
        }
        return count;
    }

    /** 设置当前登录用户的未读消息数 */
    public static void setUnreadMessageCount(int count) {
        String phone = UserPrefs.getPhone();
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(UserPrefs.getOauthToken())) {
            // A logged-out user's count is dropped rather than stored, matching the getter's login
            // check.
            MyApplication.getInstance().getSharedPreferences("SP_MESSAGE", Context.MODE_PRIVATE)
                    .edit().putInt(phone + "_unreadMessageCount", count).apply();
        }
    }

    /** 保存sp_last_user文件中的值 */
    private static void putLastUserPref(String phone, String lastUserNo) {
        // Writes to sp_last_user, which clearUserPrefs leaves alone, so the value outlives a
        // logout.
        MyApplication.getInstance().getSharedPreferences("sp_last_user", Activity.MODE_PRIVATE)
                .edit().putString(phone, lastUserNo).commit();
    }

    /** 获取sp_last_user文件中的值 */
    private static String getLastUserPref(String phone, String def) {
        // Returns def when the key has never been written to sp_last_user.
        return MyApplication.getInstance().getSharedPreferences("sp_last_user", Activity.MODE_PRIVATE)
                .getString(phone, def);
    }

    /** 设置上次登录的用户的手机号 */
    public static void setLastUserPhone(String phone) {
        // The key is the constant "phone" and the value is the number itself, so only one last
        // phone is ever kept.
        putLastUserPref(UserPrefs.phone, phone);
    }

    /** 获取上次登录的用户的手机号 */
    public static String getLastUserPhone() {
        return getLastUserPref(UserPrefs.phone, "");
    }

    /** 获取首页的4个动态图标，不全时返回null */
    public static List<String> getHomepageIcons() {
        // The four icons sit under keys app_index_icon_0 through app_index_icon_3 in SP_HOMEPAGE.
        SharedPreferences prefs = MyApplication.getInstance().getSharedPreferences("SP_HOMEPAGE", Context.MODE_PRIVATE);
        List<String> iconStoreList = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            String iconStr = prefs.getString("app_index_icon_" + i, null);
            // Returns null on the first missing or empty slot, so a caller gets either all four
            // icons in index order or none.
            if (TextUtils.isEmpty(iconStr)) {
                return null;
            }
            iconStoreList.add(iconStr);
        }
        return iconStoreList.size() == 4 ? iconStoreList : null;
    }

    /** 保存首页的动态图标，index为0-3 */
    public static void setHomepageIcon(int index, String saveContent) {
        // An index outside 0 to 3 is silently ignored, keeping the stored slots aligned with what
        // getHomepageIcons reads.
        if (index >= 0 && index <= 3) {
            MyApplication.getInstance().getSharedPreferences("SP_HOMEPAGE", Context.MODE_PRIVATE)
                    .edit().putString("app_index_icon_" + index, saveContent).apply();
        }
    }

    /* 获取当前用户是否开启了我的银行卡 */
    public static boolean isMyBankVisible() {
        SharedPreferences prefs = MyApplication.getInstance().getSharedPreferences("SP_MYBANK", Context.MODE_PRIVATE);
        // Keyed by the current phone number, defaulting to true, so a user with no stored choice
        // sees the bank card section.
        return prefs.getBoolean(getPhone(), true);
    }

    /* 设置当前用户是否开启了我的银行卡 */
    public static void setMyBankVisible(boolean value) {
        SharedPreferences prefs = MyApplication.getInstance().getSharedPreferences("SP_MYBANK", Context.MODE_PRIVATE);
        // Nothing is written when no phone is stored, so the setting cannot land under an empty
        // key.
        if (!TextUtils.isEmpty(getPhone())) {
            prefs.edit().putBoolean(getPhone(), value).apply();
        }
    }
}
