/*
 * Builds the fixed parameters that AuthInterceptor merges into every signed GET and POST: app id,
 * system type, an MD5 sign type, the app version name and code, and the screen width and height as
 * strings.
 */
package com.qz.qian.http;

import android.content.Context;

import com.qz.qian.http.api.ApiConstants;
import com.qz.qian.utils.CommonUtils;
import com.qz.qian.utils.ScreenUtils;

import java.util.HashMap;
import java.util.Map;

class CommonParams {

	private final Context context;

	CommonParams(Context context) {
		this.context = context;
	}

	/**
	 * A new map is returned on each call, so the interceptor can add to it freely. Version and
	 * screen info are each looked up twice, once per key.
	 */
	public Map<String, String> buildCommonParams() {
		Map<String, String> commonParams = new HashMap<>();

		commonParams.put("appId", ApiConstants.getAppKey());
		commonParams.put("systemType", ApiConstants.systemTypeValue);
		commonParams.put("signType", "MD5");
		commonParams.put("version", getVersionInfo(context)[0]);
		commonParams.put("versionCode", getVersionInfo(context)[1]);
		commonParams.put("screenWidth", getScreenInfo(context)[0]);
		commonParams.put("screenHeight", getScreenInfo(context)[1]);

		return commonParams;
	}

	private String[] getVersionInfo(Context context) {
		String[] info = new String[2];

		info[0] = CommonUtils.getAppVersionName(context);
		info[1] = CommonUtils.getAppVersionCode(context);
		return info;
	}

	private String[] getScreenInfo(Context context) {
		String[] info = new String[2];

		info[0] = String.valueOf(ScreenUtils.getScreenWidth(context));
		info[1] = String.valueOf(ScreenUtils.getScreenHeight(context));
		return info;
	}

	public Context getContext() {
		return context;
	}
}
