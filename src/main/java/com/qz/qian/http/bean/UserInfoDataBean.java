/*
 * Holds the user data returned by login and register, and copies it into UserPrefs in one call.
 * Only userName and phone can be read from the bean; the other fields reach the app only through
 * saveUserInfoToSP.
 */
package com.qz.qian.http.bean;

import com.qz.qian.prefs.UserPrefs;

/**
 * 登录/注册返回的用户信息
 */
public class UserInfoDataBean {
	private String oauthToken;
	private String refreshToken;
	private String userName;
	private String phone;
	private String realName;
	private String realStatus; // "1" 已实名
	private String cardId;
	private String payPwdFlag; // "1" 已设置交易密码
	private String bankStatus; // "1" 已绑卡
	private String newHandStatus;
	private String share;

	public String getUserName() {
		return userName;
	}

	public String getPhone() {
		return phone;
	}

	/**
	 * Stores the logged-in user (login and register answers): the oauthToken every private request
	 * sends, and the user's status flags.
	 */
	public static void saveUserInfoToSP(UserInfoDataBean userInfo) {
		// userInfo must not be null, since its fields are read directly. Each field is passed on
		// as it is, so a null field in the answer goes to UserPrefs as null.
		UserPrefs.setOauthToken(userInfo.oauthToken);
		UserPrefs.setRefreshToken(userInfo.refreshToken);
		UserPrefs.setUserName(userInfo.userName);
		UserPrefs.setPhone(userInfo.phone);
		// The phone is saved twice, as the current user's phone and as the last user's phone.
		UserPrefs.setLastUserPhone(userInfo.phone);
		UserPrefs.setRealName(userInfo.realName);
		UserPrefs.setRealStatus(userInfo.realStatus);
		UserPrefs.setCardId(userInfo.cardId);
		UserPrefs.setPayPwdFlag(userInfo.payPwdFlag);
		UserPrefs.setBankStatus(userInfo.bankStatus);
		UserPrefs.setNewHandStatus(userInfo.newHandStatus);
		UserPrefs.setShare(userInfo.share);
	}
}
