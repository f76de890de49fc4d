/*
 * Static helpers used around the app: signing request parameters, rewriting URLs with standard
 * query parameters, building and persisting a device identifier, reading version and channel data,
 * formatting timestamps and amounts, masking numbers and reading network state. Signing runs from
 * toQueryString and appendBaseParams into signParams, which sorts "key=value" strings
 * case-insensitively, joins them with "&", appends the sign key and digests the result.
 * getUniqueId looks in preferences, then in a file, and only then builds a new id, which it writes
 * back to both. isVersionChanged and saveCurrentVersion share one stored preference, so the check
 * must run before the save.
 */
package com.qz.qian.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;

import com.qz.qian.MyApplication;
import com.qz.qian.R;
import com.qz.qian.http.api.ApiConstants;
import com.qz.qian.prefs.ApiConfig;
import com.qz.qian.prefs.UserPrefs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;


public class CommonUtils {

	// 拼接参数并计算签名
	public static synchronized String toQueryString(Map<String, String> param) {
		// The map's iteration order does not matter, because signParams sorts the pairs. A null
		// value is appended as the text "null".
		Iterator<Map.Entry<String, String>> iterator = param.entrySet().iterator();
		String[] strings = new String[param.size()];
		int count = 0;
		while (iterator.hasNext()) {
			StringBuffer buffer = new StringBuffer();
			Map.Entry<String, String> entry = iterator.next();
			String key = entry.getKey();
			String value = entry.getValue();
			buffer.append(key).append("=").append(value);
			strings[count] = buffer.toString();
			count++;
		}
		return signParams(strings);
	}

	/**
	 * Sorts the caller's array in place, case-insensitively, so {"b=2", "A=1"} is joined as
	 * "A=1&b=2" before the sign key is added. An empty array digests the sign key alone.
	 */
	public static synchronized String signParams(String[] strings) {
		Arrays.sort(strings, String.CASE_INSENSITIVE_ORDER);
		StringBuilder encryStr = new StringBuilder();
		for (int i = 0; i < strings.length; i++) {
			encryStr.append(strings[i]);
			if (i < strings.length - 1) {
				encryStr.append("&");
			}
		}

		// The sign key follows the last pair with no separator, and the whole string is passed to
		// DigestUtils with the "utf-8" charset name.
		String s = encryStr.append(ApiConstants.getSignKey()).toString();
		return DigestUtils.digest(s, "utf-8");
	}

	/**
	 * get specified string from string.xml
	 * 
	 * @param context
	 * @param specifiedStringId
	 * @return
	 */
	public static String getStringResource(Context context,
			int specifiedStringId) {
		return context.getString(specifiedStringId);
	}

	/**
	 * Resolves through the application singleton, so callers need no Context of their own.
	 */
	public static String getAppString(int stringResId) {
		return MyApplication.getInstance().getString(stringResId);
	}

	// get version name
	public static String getAppVersionName(Context context) {
		// Stays "" when the package lookup fails, so callers get an empty version rather than an
		// exception.
		String versionName = "";
		try {
			Context appContext = MyApplication.getInstance()
					.getApplicationContext();
			// version name
			versionName = versionName
					+ appContext.getPackageManager().getPackageInfo(
							appContext.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	// get version code
	public static String getAppVersionCode(Context context) {
		// Returns the integer version code as decimal text: code 12 gives "12". Gives "" when the
		// lookup fails.
		String versionName = "";
		try {
			Context appContext = MyApplication.getInstance()
					.getApplicationContext();
			// version code
			versionName = versionName
					+ appContext.getPackageManager().getPackageInfo(
							appContext.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * writeToFile writes only when the file is absent, so a file written by an earlier run is
	 * never replaced.
	 */
	private static void saveIdToFile(String deviceId) {
		writeToFile(deviceId, ApiConfig.deviceIdDir,
				ApiConfig.deviceIdFileName);
	}

	/**
	 * Returns "" when the file can't be read, which getUniqueId treats as no stored id.
	 */
	private static String readIdFile() {
		return readFile(ApiConfig.deviceIdDir, ApiConfig.deviceIdFileName);
	}

	/**
	 * 获取用户标志
	 * 
	 * @param context
	 * @return
	 */
	public static String getUniqueId(Context context) {
		// Lookup order is preference, then file, then a fresh id. A file left on storage lets the
		// same id come back after the preferences are cleared.
		String id = UserPrefs.getImei();
		if (TextUtils.isEmpty(id)) {
			id = readIdFile();
		}
		if (TextUtils.isEmpty(id)) {
			String deviceId = generateDeviceId(context);
			// The new id joins the hardware-derived id, the literal "-demo-" and the installation
			// id.
			id = deviceId + "-demo-" + InstallationId.getInstallationId(context);
			saveIdToFile(id);

			// This runs after generateDeviceId, which stored the bare device id in the same
			// preference, so the combined id is the value that remains.
			UserPrefs.setImei(id);
		}
		return id;
	}

	private static String generateDeviceId(Context context) {
		TelephonyManager mTm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = "";

		// Falls back from IMEI to SIM serial to ANDROID_ID, taking the first one that is
		// non-empty.
		if (!TextUtils.isEmpty(mTm.getDeviceId())) { // imei
			deviceId = mTm.getDeviceId();
		} else if (!TextUtils.isEmpty(mTm.getSimSerialNumber())) { // sim
			deviceId = mTm.getSimSerialNumber();
		} else { // android_id
			deviceId = android.provider.Settings.Secure.getString(
					context.getContentResolver(),
					android.provider.Settings.Secure.ANDROID_ID);
		}

		// Registers the chosen id as the push alias before it is returned.
		cn.jpush.android.api.JPushInterface.setAlias(context, deviceId, null); // 将设备标识传给推送服务

		UserPrefs.setImei(deviceId);
		return deviceId;
	}

	// 仅在文件不存在时创建并写入内容
	private static void writeToFile(String content, String dirPath,
			String fileName) {
		// Missing parent directories are created first. If mkdirs fails, createNewFile throws, and
		// the catch below swallows the error, so nothing is written.
		File dir = new File(dirPath);
		if (!dir.exists()) {
			dir.mkdirs();
		}

		try {
			// dirPath and fileName are joined by plain concatenation, so dirPath must end with a
			// path separator.
			String fullPath = dirPath + fileName;

			File file = new File(fullPath);
			if (!file.exists()) {
				file.createNewFile();

				RandomAccessFile out = new RandomAccessFile(file, "rwd");

				// The file was just created, so its length is 0 and the content lands at the
				// start. "rwd" mode writes content changes to storage synchronously.
				long fileLength = file.length();
				out.seek(fileLength);
				out.write(content.getBytes());

				out.close();
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Reads the file in one call sized by available() and decodes it as UTF-8. Any failure,
	 * including a missing file, yields "".
	 */
	private static String readFile(String dirPath, String fileName) {
		FileInputStream in;
		String res = "";
		try {
			in = new FileInputStream(dirPath + fileName);
			int length = in.available();
			byte[] buffer = new byte[length];
			in.read(buffer);
			res = new String(buffer, "UTF-8");
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * Builds "(Android <release>;DEMO/<versionName>)"; a failed version lookup leaves "DEMO/)".
	 */
	public static final String getUserAgent(Context context) {
		return "(Android " + Build.VERSION.RELEASE + ";DEMO/"
				+ CommonUtils.getAppVersionName(context) + ")";
	}

	/**
	 * 获取渠道信息
	 * 
	 * @param context
	 * @return
	 */
	public static String getChannel(Context context) {
		// Falls back to "demo" when the UMENG_CHANNEL meta-data entry is missing, empty or
		// unreadable.
		String channel = getMetaData(context, "UMENG_CHANNEL");
		return TextUtils.isEmpty(channel) ? "demo" : channel;
	}

	private static String getMetaData(Context context, String key) {
		String value = null;
		try {
			ApplicationInfo appInfo = context
					.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			// metaData is null when the manifest declares none; the exception that follows is
			// caught and null is returned. A non-string value is returned as its toString text.
			Object channelName = appInfo.metaData.get(key);
			if (channelName != null) {
				value = channelName.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	// 毫秒转换为"yyyy-MM-dd HH:mm"
	public static String formatTimestampMinute(String timestamp) {
		// Non-numeric or null input gives "". The date is rendered in the device's default time
		// zone.
		String temp = "";
		try {
			long timestampLong = Long.valueOf(timestamp);
			SimpleDateFormat sfdDate = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Date date = new Date(timestampLong);
			temp = sfdDate.format(date);
		} catch (NumberFormatException e) {

		}
		return temp;
	}

	// 毫秒转换为"yyyy-MM-dd"
	public static String formatTimestampDay(String timestamp) {
		// Same parsing as the minute formatter but with day precision; a parse failure is printed
		// and gives "".
		String temp = "";
		try {
			long timestampLong = Long.valueOf(timestamp);
			SimpleDateFormat sfdDate = new SimpleDateFormat("yyyy-MM-dd");
			Date date = new Date(timestampLong);
			temp = sfdDate.format(date);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return temp;
	}

	// 毫秒转换为"yyyy/MM/dd"
	public static String formatTimestampSlash(String timestamp) {
		String temp = "";
		try {
			// trim() lets padded input such as " 0 " parse. Null input throws NullPointerException
			// here, which the NumberFormatException catch does not cover.
			long timestampLong = Long.parseLong(timestamp.trim());
			SimpleDateFormat sfdDate = new SimpleDateFormat("yyyy/MM/dd");
			Date date = new Date(timestampLong);
			temp = sfdDate.format(date);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return temp;
	}

	public static String urlDecode(String encodedStr) {
		String decodedStr = "";
		try {
			// Decodes %XX escapes as UTF-8 and '+' as a space, so "a%20b+c" becomes "a b c". A
			// malformed escape throws IllegalArgumentException.
			decodedStr = URLDecoder.decode(encodedStr, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return decodedStr;
	}

	/**
	 * Groups the text as 3, 4, then the rest: "13812345678" with ' ' gives "138 1234 5678", and
	 * "13812" gives "138 12". Null input, or input of up to 3 characters, is returned unchanged.
	 */
	public static String insertSeparators(String str, char separator) {
		if (!TextUtils.isEmpty(str) && str.length() > 3) {
			if (str.length() <= 7) {
				str = str.substring(0, 3) + separator
						+ str.substring(3, str.length());
			} else {
				str = str.substring(0, 3) + separator + str.substring(3, 7)
						+ separator + str.substring(7, str.length());
			}
		}
		return str;
	}

	/**
	 * Keeps the first 3 and last 4 characters, so "13812345678" becomes "138****5678".
	 */
	public static String maskPhoneNumber(String orig) {
		return CommonUtils.maskString(orig, 3, 4, "*");
	}

	/**
	 * Keeps 4 characters at each end, so a 16-digit card shows 8 mask characters in the middle.
	 */
	public static String maskBankCard(String orig) {
		return CommonUtils.maskString(orig, 4, 4, "*");
	}

	/**
	 * Adds one mask string per hidden character. Input shorter than begin + end is returned
	 * unchanged, and input of exactly that length comes back with nothing masked. Null input
	 * throws.
	 */
	public static String maskString(String orig, int begin, int end, String mask) {
		if (orig.length() >= begin + end) {
			String mid = orig.substring(begin, orig.length() - end);
			String maskStr = "";
			for (int i = 0; i < mid.length(); i++) {
				maskStr += mask;
			}

			orig = orig.substring(0, begin) + maskStr
					+ orig.substring(orig.length() - end, orig.length());
		}
		return orig;
	}

	// 刷新token，给所有的url添加某些参数as:系统版本，版本号，share等
	public static synchronized String appendBaseParams(Context context,
			boolean autoAppendOauth, String raw) {
		Logger.logDebug("Utils",
				"refreshTokenIfNeedInUrlAndAddBaseParams");
		// Splits raw into curPart (before any query), queryPart (between '?' and '#') and hashPart
		// ('#' onward), so the fragment can be put back after the rebuilt query. For "p?a=1#top"
		// the parts are "p", "a=1" and "#top".
		int hashIndex = raw.indexOf("#");
		int question = raw.indexOf("?");
		String hashPart = ""; // part after '#'
		String queryPart = ""; // part after '?'
		String curPart = "";
		if (hashIndex != -1) {
			// A '?' that appears after '#' belongs to the fragment, so the URL is treated as
			// having no query.
			if (question == -1 || question > hashIndex) {
				hashPart = raw.substring(hashIndex);
				curPart = raw.substring(0, hashIndex);
			} else {
				hashPart = raw.substring(hashIndex);
				queryPart = raw.substring(question + 1, hashIndex);
				curPart = raw.substring(0, question);
			}

		} else {
			if (question != -1) {
				queryPart = raw.substring(question + 1);
				curPart = raw.substring(0, question);
			} else {
				curPart = raw;
			}
		}

		boolean hasOauth = false;
		boolean hasSign = false;
		List<String> params = new ArrayList<String>();
		if (!TextUtils.isEmpty(queryPart)) {
			String[] tmps = queryPart.split("&");
			for (int i = 0; i < tmps.length; i++) {
				String tmp = tmps[i];
				int equalCharIndex = tmp.indexOf("=");
				// A pair without '=' is dropped from the rebuilt URL; later pairs are kept.
				if (equalCharIndex < 0) {
					continue;
				}
				String key = tmp.substring(0, equalCharIndex);
				String value = tmp.substring(equalCharIndex + 1);
				// Either token key name counts as the auth parameter. On the app's own server its
				// value is replaced by the currently stored token; other hosts never get it.
				if (TextUtils.equals(UserPrefs.oauthToken, key)
						|| TextUtils.equals(UserPrefs.accessToken, key)) {
					hasOauth = true;
					String token = UserPrefs.getOauthToken();
					if (!TextUtils.equals(token, value) && raw.startsWith(ApiConstants.getBaseUrl())) {
						value = UserPrefs.getOauthToken();
						tmp = key + "=" + value;
					}
					params.add(tmp);
				} else if (TextUtils.equals(ApiConstants.signParam, key)) {
					hasSign = true;
					continue; // 最后再加回来
				} else {
					params.add(tmp);
				}
			}
		}
		// Each of these checks is a substring test on the whole raw URL. A name found anywhere in
		// it, even in the path or fragment, stops that parameter from being added.
		if (!raw.contains("native_view")) {
			// 通知服务器当前为native view
			params.add("native_view=true");
		}
		if (!raw.contains(ApiConstants.versionParam)) {
			// 版本号
			String version = CommonUtils.getAppVersionName(context);
			params.add(ApiConstants.versionParam + "=" + version);
		}
		if (!raw.contains(ApiConstants.versionCodeParam)) {
			// 版本号
			String version = CommonUtils.getAppVersionCode(context);
			params.add(ApiConstants.versionCodeParam + "=" + version);
		}
		if (!raw.contains(ApiConstants.systemTypeParam)) {
			// 系统类型
			String system = ApiConstants.systemTypeValue;
			params.add(ApiConstants.systemTypeParam + "=" + system);
		}
		if (!raw.contains(ApiConstants.shareParam)) {
			String share = UserPrefs.getShare();
			params.add(ApiConstants.shareParam + "=" + share);
		}
		// The token is appended only when the caller asks for it and neither token key was already
		// in the query.
		if (autoAppendOauth && !hasOauth) {
			String token = UserPrefs.getOauthToken();
			params.add(UserPrefs.oauthToken + "=" + token);
		}

		// The old sign was dropped above. A new one is computed over every kept and added pair and
		// then appended last. signParams sorts its own array copy, so the order of params is
		// unchanged.
		if (hasSign) {
			String[] signParams = new String[params.size()];
			for (int i = 0; i < params.size(); i++) {
				signParams[i] = params.get(i);
			}
			String sign = signParams(signParams);

			params.add(ApiConstants.signParam + "=" + sign);
		}

		StringBuffer sb = new StringBuffer();
		sb.append(curPart);
		String tmpPart = sb.toString();
		if (!tmpPart.contains("?")) {
			sb.append("?");
		}

		// Pairs keep their collected order: original query pairs first, then added parameters,
		// then the sign.
		for (int idx = 0; idx < params.size(); idx++) {
			sb.append(params.get(idx));
			if (idx < params.size() - 1) {
				sb.append("&");
			}
		}

		if (!TextUtils.isEmpty(hashPart)) {
			sb.append(hashPart);
		}

		String newUrl = sb.toString();
		// 只输出不含参数的部分，避免token写入日志
		Logger.logDebug("new url ", "new url = " + curPart);
		return newUrl;
	}

	/**
	 * 计算利息
	 * 
	 * @param amount
	 * @param rate
	 * @param termType
	 * @param termDays
	 * @param termMonths
	 * @return
	 */
	public static String calculateInterest(double amount, double rate,
			String termType, int termDays, int termMonths) {
		// rate is a yearly percentage. termType "1" uses days over 36500, and any other value uses
		// months over 1200. For example, 10000 at rate 5 for 30 days gives 41.0958… and returns
		// "41.10", while 3 months gives "125.00". A null termType throws.
		double result = 0;

		DecimalFormat formater = new DecimalFormat("0.00");
		if (termType.equals("1")) {
			// 利息 = 本金 * 年利率 * 投资天数 / 36500
			result = amount * rate * termDays / 36500;
		} else {
			// 利息 = 本金 * 年利率 * 投资月份 / 1200
			result = amount * rate * termMonths / 1200;
		}
		return formater.format(result);
	}

	/**
	 * 将时间戳格式化为yyyy/MM/dd格式的日期
	 * 
	 * @param msDate
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static String formatMillisDate(String msDate) {
		// Only 13-character strings are formatted, as "yyyy/MM/dd" in the default time zone, and
		// anything else gives "". A 13-character string that isn't a number throws
		// NumberFormatException.
		if (CommonUtils.isMillisecondTimestamp(msDate)) {
			long curTime = System.currentTimeMillis();
			long msTime = Long.valueOf(msDate);
			long diff = curTime - msTime;
			Date curDate = new Date(curTime);
			Date lastDate = new Date(msTime);
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
			Date date = new Date(Long.valueOf(msDate));
			msDate = formatter.format(date);
		} else {
			msDate = "";
		}
		return msDate;
	}

	/**
	 * 判断是否为毫秒级时间戳
	 * 
	 * @param mTimeString
	 * @return
	 */
	public static boolean isMillisecondTimestamp(String mTimeString) {
		try {
			// Checks the length only, not that the characters are digits. Null input lands in the
			// catch and gives false.
			if (mTimeString.length() == 13) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 获取当前时间，格式 yyyy/MM/dd
	 * 
	 * @return
	 */
	public static String getCurrentDate() {
		// Uses the same pattern that daysBetween parses, so its result can be passed there as
		// currentDate.
		Date currentTime = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
		return formatter.format(currentTime);
	}

	/**
	 * 获取两个日期相差的天数
	 * 
	 * @return
	 */
	public static long daysBetween(String date, String currentDate) {
		// The result is positive when date is after currentDate: a date three days later gives 3.
		// Integer division truncates the millisecond difference, and a parse failure returns 0.
		long dateTime = 0;
		long currentDateTime = 0;
		long afterTime = 0;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		try {
			Date d1 = sdf.parse(date);
			Date d2 = sdf.parse(currentDate);

			dateTime = d1.getTime();
			currentDateTime = d2.getTime();
			afterTime = dateTime - currentDateTime;

			afterTime = afterTime / 1000 / 60 / 60 / 24;

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return afterTime;
	}

	/**
	 * 格式化销售标题
	 * */
	public static String formatSaleTitle(String title) {
		// Underscores become spaces and the sale suffix is appended; null or empty titles come
		// back unchanged.
		if (!TextUtils.isEmpty(title)) {
			title = title.replace("_", " ");
			title = title + "开售";
		}
		return title;
	}

	public static void hideViewAfter(View view, long startTime, int millis) {
		if (view == null) {
			return;
		}

		// Keeps the view visible until millis have passed since startTime. If it started 300 ms
		// ago and millis is 1000, the view is hidden 700 ms later; once millis have passed it is
		// hidden at once. abs makes a startTime in the future count as elapsed time too.
		long interval = Math.abs(startTime - System.currentTimeMillis());
		if (interval < millis) {
			view.postDelayed(new HideViewRunnable(view), millis - interval);
		} else {
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * Mobile wins when both mobile and wifi report connected. An active network of any other type
	 * gives OFFLINE.
	 */
	public static NetworkType getNetworkType(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return NetworkType.OFFLINE;
		}

		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info != null && info.isAvailable()) {
			boolean isMobileConn = false, isWifiConn = false;
			NetworkInfo network = manager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (network != null && network.isConnected()) {
				isMobileConn = true;
			}
			network = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (network != null && network.isConnected()) {
				isWifiConn = true;
			}

			if (isMobileConn || isWifiConn) {
				if (isMobileConn) {
					return NetworkType.MOBILE;
				} else {
					return NetworkType.WIFI;
				}
			} else {
				return NetworkType.OFFLINE;
			}
		} else {
			return NetworkType.OFFLINE;
		}
	}

	/**
	 * 保留数字后两位小数
	 * */
	public static double parseAmount(String amountStr) {
		// Null or empty input gives 0.
		double amount = 0;
		try {
			if (!TextUtils.isEmpty(amountStr)) {
				amount = Double.parseDouble(amountStr);

				// substring(dotIndex) includes the dot, so a length above 3 means three or more
				// decimals: "12.345" becomes 12.34, while "12.3" stays 12.3. Unparsable text logs
				// a message and gives 0.
				int dotIndex = amountStr.indexOf(".");
				if (amountStr.contains(".")
						&& amountStr.substring(dotIndex).length() > 3) {
					amount = roundDown2(amount);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.logInfo("Error", CommonUtils.getAppString(R.string.message));
		}
		return amount;
	}

	/**
	 * 保留两位小数，舍后
	 * */
	public static double roundDown2(double amount) {
		// BigDecimal.valueOf uses the double's shortest decimal form, so 0.299 truncates to 0.29.
		// Negative values truncate toward zero: -1.239 gives -1.23.
		BigDecimal b = BigDecimal.valueOf(amount);
		amount = b.setScale(2, RoundingMode.DOWN).doubleValue();
		NumberFormat.getInstance().setGroupingUsed(false);
		return amount;
	}

	/**
	 * 将double型格式化为保留两位小数
	 * 
	 * @param amount
	 * @return
	 */
	public static String formatAmount(double amount) {
		return formatTwoDecimals(amount);
	}

	/**
	 * 只保留整数，向下取整
	 * */
	public static double truncateToInteger(double amount) {
		// Drops the fraction toward zero, so 2.7 gives 2.0 and -2.7 gives -2.0.
		BigDecimal b = new BigDecimal(amount);
		amount = b.setScale(0, RoundingMode.DOWN).doubleValue();
		return amount;
	}

	/**
	 * Always two decimals and at least one integer digit, with no grouping: 0.5 gives "0.50", and
	 * 1234567.891 gives "1234567.89".
	 */
	public static String formatTwoDecimals(double amount) {
		DecimalFormat formater = new DecimalFormat("######0.00");
		return formater.format(amount);
	}

	/**
	 * Rounds with DecimalFormat's default half-even mode, so 2.5 gives "2" and 3.5 gives "4".
	 */
	public static String formatInteger(double amount) {
		DecimalFormat formater = new DecimalFormat("######0");
		return formater.format(amount);
	}

	/**
	 * Null or empty input is formatted as zero, and non-numeric text is returned as given. For
	 * example, "3.14159" with "0.00" gives "3.14".
	 */
	public static String formatWithPattern(String str, String pattern) {
		if (TextUtils.isEmpty(str)) {
			str = "0";
		}
		try {
			DecimalFormat formater = new DecimalFormat(pattern);
			str = formater.format(Double.parseDouble(str));
		} catch (NumberFormatException e) {
		}
		return str;
	}

	/**
	 * Reads the version code from the package archive file at path; gives 0 when the file can't be
	 * parsed.
	 */
	public static int getArchiveVersionCode(Context context, String path) {
		PackageManager pm = context.getPackageManager();
		PackageInfo info = pm.getPackageArchiveInfo(path,
				PackageManager.GET_ACTIVITIES);
		return info != null ? info.versionCode : 0;
	}

	/**
	 * 将毫秒字符串转换为"MM月dd日"
	 * */
	public static String formatMonthDay(String msTime) {
		// Non-numeric or null input gives "", and the date uses the default time zone.
		String monthDay = "";
		try {
			SimpleDateFormat sfd = new SimpleDateFormat("MM月dd日");
			Date date = new Date(Long.parseLong(msTime));
			monthDay = sfd.format(date);
		} catch (NumberFormatException e) {
		}
		return monthDay;
	}

	public static String getWeekdayName(String msTime) {
		String weekday = "";
		try {
			Calendar cal = Calendar.getInstance();
			Date date = new Date(Long.parseLong(msTime));
			cal.setTime(date);
			// DAY_OF_WEEK is read in the default time zone; unparsable input gives "".
			int weekIndex = cal.get(Calendar.DAY_OF_WEEK);
			switch (weekIndex) {
			case Calendar.SUNDAY:
				weekday = "星期日";
				break;
			case Calendar.MONDAY:
				weekday = "星期一";
				break;
			case Calendar.TUESDAY:
				weekday = "星期二";
				break;
			case Calendar.WEDNESDAY:
				weekday = "星期三";
				break;
			case Calendar.THURSDAY:
				weekday = "星期四";
				break;
			case Calendar.FRIDAY:
				weekday = "星期五";
				break;
			case Calendar.SATURDAY:
				weekday = "星期六";
				break;
			default:
				break;
			}
		} catch (NumberFormatException e) {
		}
		return weekday;
	}

	/**
	 * True when the first timestamp is equal to or later than the second; false when either isn't
	 * a number.
	 */
	public static boolean isNotBefore(String timestampStr1, String timestampStr2) {
		boolean isNotBefore = false;
		try {
			long timestamp1 = Long.parseLong(timestampStr1);
			long timestamp2 = Long.parseLong(timestampStr2);
			if (timestamp1 >= timestamp2) {
				isNotBefore = true;
			}
		} catch (NumberFormatException e) {
		}
		return isNotBefore;
	}

	/**
	 * Non-positive, empty, null or unparsable amounts give "0". Otherwise trailing zeros after a
	 * dot are cut, then a bare dot: "12.500" gives "12.5", and "100.0" gives "100". "100" has no
	 * dot and is kept as it is.
	 */
	public static String stripTrailingZeros(String amount) {
		double amountDouble = 0;
		if (!TextUtils.isEmpty(amount)) {
			try {
				amountDouble = Double.parseDouble(amount);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}

		if (amountDouble > 0) {
			while (amount.contains(".") && amount.endsWith("0")) {
				amount = amount.substring(0, amount.lastIndexOf("0"));
			}
			if (amount.endsWith(".")) {
				amount = amount.substring(0, amount.lastIndexOf("."));
			}
		} else {
			amount = "0";
		}
		return amount;
	}

	/**
	 * Copies by serializing and deserializing, so every element must be serializable. On an I/O or
	 * class-lookup failure, an empty list is returned.
	 */
	@SuppressWarnings("unchecked")
	public static ArrayList deepCopyList(List list) {
		ArrayList deepCopyList = new ArrayList();
		try {
			// 将该对象序列化成流,因为写在流里的是对象的一个拷贝，而原对象仍然存在于JVM里面。所以利用这个特性可以实现对象的深拷贝
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(list);
			// 将流序列化成对象
			ByteArrayInputStream bais = new ByteArrayInputStream(
					baos.toByteArray());
			ObjectInputStream ois = new ObjectInputStream(bais);
			deepCopyList = (ArrayList) ois.readObject();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		return deepCopyList;
	}

	public static boolean isVersionChanged(Context context) {
		// Compares the current version code with the one saveCurrentVersion stored, as text.
		String curVersionCode = CommonUtils.getAppVersionCode(context);
		String prevVersionCode = UserPrefs.getDeviceTokenFlag();
		return !TextUtils.equals(curVersionCode, prevVersionCode);
	}

	public static void saveCurrentVersion(Context context) {
		// Call this after handling a change reported by isVersionChanged, so that later checks
		// compare against this version.
		String curVersionCode = CommonUtils.getAppVersionCode(context);
		UserPrefs.setDeviceTokenFlag(curVersionCode);
	}

	// 按服务器时间判断是否处于白天(6点至18点)
	public static boolean isDaytime() {
		long timeMillis = MyApplication.getServerTime();
		Calendar tmpCal = Calendar.getInstance();
		tmpCal.setTimeInMillis(timeMillis);
		// The server time is read in the device's default time zone; hour 18 and later is not
		// daytime.
		int hour = tmpCal.get(Calendar.HOUR_OF_DAY);
		return (6 <= hour && hour < 18);
	}
}
