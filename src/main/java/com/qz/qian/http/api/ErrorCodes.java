/*
 * Classifies the errorCode string of a failed response. Every check uses TextUtils.equals, so a
 * null code counts as a valid token, as not 100001 and as no blocking bank error.
 */
package com.qz.qian.http.api;

import android.text.TextUtils;

/**
 * errorCode values of the response envelope that ResponseSubscriber handles itself.
 */
public class ErrorCodes {

	public static final String TOKEN_EXPIRED = "TOKEN_EXPIRED";
	public static final String TOKEN_NOT_EXIST = "TOKEN_NOT_EXIST";
	public static final String SYSTEM_ERROR = "100001";

	/** Errors whose callers show their own dialog, so no toast is shown for them. */
	private static final String[] blockingBankErrors = {
			"CAN_NOT_TENDER_WHEN_CHANGE_BANK", "CAN_NOT_CASH_WHEN_CHANGE_BANK", "CHECK_IDENTITY_FIRST"};

	/** False when the server says the token is expired or missing (the user must log in again). */
	public static boolean isTokenValid(String errorCode) {
		// Returns true only if both codes miss; for example "TOKEN_EXPIRED" gives false and
		// "OTHER" gives true.
		return !TextUtils.equals(TOKEN_EXPIRED, errorCode)
				&& !TextUtils.equals(TOKEN_NOT_EXIST, errorCode);
	}

	/** False for the system error 100001. */
	public static boolean isNotCode100001(String errorCode) {
		return !TextUtils.equals(SYSTEM_ERROR, errorCode);
	}

	public static boolean isBlockingBankError(String errorCode) {
		// Linear scan over three entries; the match is exact and case-sensitive.
		for (String code : blockingBankErrors) {
			if (TextUtils.equals(code, errorCode)) {
				return true;
			}
		}
		return false;
	}
}
