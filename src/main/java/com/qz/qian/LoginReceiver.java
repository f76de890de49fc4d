/*
 * Reacts to the qian_login broadcast using the is_login flag in its bundle extra. When true, it
 * starts fetchUserInfo and posts Position(2) on the bus. When false, it clears user prefs and all
 * cookies and posts Position(1). Null intents and other actions are ignored.
 */
package com.qz.qian;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.qz.qian.activity.BaseWebActivity;
import com.qz.qian.bus.BusHolder;
import com.qz.qian.prefs.UserPrefs;

class LoginReceiver extends BroadcastReceiver {
	final MyApplication application;
	
	LoginReceiver(MyApplication myApplication){
		super();
		application = myApplication;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null && TextUtils.equals(intent.getAction(), "qian_login")) {
			Bundle bundle = intent.getBundleExtra("bundle");
			if (bundle.getBoolean("is_login")) {
				MyApplication.fetchUserInfo(MyApplication.getInstance());
				BusHolder.getInstance().post(application.produceEvent(2));
			} else {
				UserPrefs.clearUserPrefs();
				BaseWebActivity.clearAllCookies(context);
				BusHolder.getInstance().post(application.produceEvent(1));
			}
		}
	}
}
