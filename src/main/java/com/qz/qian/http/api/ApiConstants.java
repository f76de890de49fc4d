/*
 * Holds the server base, the app keys and the request parameter names shared by the HTTP layer.
 * getBaseUrl resolves the base from a stored setting on every call, so a changed setting applies
 * to the next URL built.
 */
package com.qz.qian.http.api;

import android.text.TextUtils;

import com.qz.qian.MyApplication;
import com.qz.qian.prefs.UserPrefs;

/**
 * Server address, app keys and the names of the common request parameters.
 */
public class ApiConstants {

	/** Used when the start pref UserPrefs.appApiUrlHost holds no server address. */
	private static final String defaultBaseUrl = "https://www.app.example/";

	private static final String appKey = "qzqian_android";
	private static final String signKey = "9bdb535a2fc4cd4c4077672d21aaa735";

	public static final String oauthTokenParam = "oauthToken";
	public static final String signParam = "sign";
	public static final String versionParam = "version";
	public static final String versionCodeParam = "versionCode";
	public static final String systemTypeParam = "systemType";
	public static final String systemTypeValue = "android";
	public static final String shareParam = "share";

	/** JSESSIONID value of the last response; AuthInterceptor sends it back. */
	public static String nullPlaceholder = "";

	/**
	 * Base of the API and of the H5 pages, ending with "/": the appApiUrlHost setting
	 * ("http://127.0.0.1:8080", "127.0.0.1:8080" or a full URL) if set, else the default server.
	 */
	public static String getBaseUrl() {
		// Before MyApplication exists the prefs are not read at all, and the default server is
		// used.
		String host = MyApplication.getInstance() == null ? null : UserPrefs.getAppApiUrlHost();
		if (TextUtils.isEmpty(host)) {
			return defaultBaseUrl;
		}
		if (!host.startsWith("http://") && !host.startsWith("https://")) {
			host = "http://" + host;
		}
		return host.endsWith("/") ? host : host + "/";
	}

	public static String getAppKey() {
		return appKey;
	}

	/** Appended to the sorted parameters before the MD5 of the request sign. */
	public static String getSignKey() {
		return signKey;
	}
}
