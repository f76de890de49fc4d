/*
 * Application subclass that holds process-wide mutable state which the activities read and write,
 * such as lockChecked, lockState, failCount, currentTab and tabHost. getInstance returns the
 * static instance. onCreate sets that instance to the framework-created application before running
 * AppInitializer. A getInstance call made before that constructs a plain instance with no context.
 * saveUserInfo copies a login result map into UserSession and then calls LoginSync.sync.
 */
package com.qz.qian.custom;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.widget.TabHost;

import com.qz.qian.tools.Constants;
import com.qz.qian.tools.LoginSync;

import java.util.List;
import java.util.Map;

public class MyApplication extends Application {
	private static MyApplication instance;
	/**
	 * Cleared by KeyPatternActivity.onStop when the app goes to the background and set by its
	 * onResume, so the lock check runs once per return to the foreground.
	 */
	public boolean lockChecked;
	public Context context;
	public TabHost tabHost;
	public List<Map<String, String>> list1, list2;
	public Map<String, String> map1;
	/**
	 * Index passed to tabHost.setCurrentTab; WebViewPayResultActivity sets it to 1.
	 */
	public int currentTab = 0;
	public String noticeText = "";
	public String selectedId = "-1";
	public String loginPage = "login";
	public String signAlgorithm = "MD5";

	public String versionCode = "1";
	public boolean flagJ = false;
	/**
	 * Set to 1 by KeyPatternActivity when it opens the unlock screen.
	 */
	public int lockState = 0;
	public int startupState = 0;
	/**
	 * Seconds since the epoch, cast to int, of the last successful unlock, written by
	 * LockActivity.
	 */
	public int unlockTime = 0;
	public int failCount = 0;
	public boolean flagR = false;
	public String sessionToken = "";
	public String userName = "";
	public String userId = "";
	public boolean flagV = false;
	public boolean flagW = false;
	public boolean flagX = false;
	public boolean flagY = false;
	public boolean flagZ = false;
	public boolean flagA = false;
	public boolean flagB = false;

	public final String noticeTitle = "消息公告";
	public String extraText = "";
	public boolean flagE = false;
	/**
	 * Set by LockSetupActivity when a pattern is saved while flagE is false.
	 */
	public boolean loginDone = false;
	public boolean flagH = false;
	public String textI = "";
	public String textJ = "";
	public String textK = "";
	public String textL = "";
	public String textM = "";
	public boolean flagN = true;
	public boolean flagO = true;
	public static String appId = "YOUR_APP_ID";
	public static String cachedToken = null;
	@SuppressLint("HandlerLeak")
	private Handler handler = new MainHandler(this);

	public static MyApplication getInstance() {
		if (instance == null) {
			instance = new MyApplication();
		}
		return instance;
	}

	public MyApplication() {
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Replaces any instance that getInstance built earlier, so later getInstance calls return
		// the framework's application object.
		instance = this;
		startupState = 1;

		AppInitializer.getInstance().init(getApplicationContext());
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		System.out.println("onConfigurationChanged ==================");
	}

	public Handler getHandler() {
		return handler;
	}

	/* 保存用户信息 */
	final void saveUserInfo(Map<String, String> data1) {
		// A null map does nothing; otherwise a missing key passes null to the matching UserSession
		// setter before LoginSync.sync runs.
		if (data1 != null) {
			UserSession.setUserId(data1.get(Constants.MAP_USER_ID));
			UserSession
					.setSessionToken(data1.get(Constants.MAP_SESSION_TOKEN));
			UserSession.setUserName(data1.get(Constants.MAP_USER_NAME));
			UserSession.setPhone(data1.get(Constants.MAP_PHONE));
			UserSession.setAvatar(data1.get(Constants.MAP_AVATAR));
			LoginSync.sync(this);
		}
	}

}
