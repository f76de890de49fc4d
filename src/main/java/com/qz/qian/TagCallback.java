/*
 * Handles the JPush result of setting tags. Success and unknown codes are only logged. Code 6002
 * queues message 1002, carrying the tag set, on the application's AliasTagHandler so the call is
 * retried.
 */
package com.qz.qian;

import cn.jpush.android.api.TagAliasCallback;

import com.qz.qian.utils.Logger;

import java.util.Set;

class TagCallback implements TagAliasCallback {
	final MyApplication application;
	TagCallback(MyApplication application){
		this.application = application;
	}
	
	@Override
	public void gotResult(int code, String alias, Set<String> tags) {
		String logs;
		switch (code) {
		case 0:
			logs = "Set tag and alias success";
			Logger.logDebug(MyApplication.logTag, logs);
			break;

		case 6002:
			logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
			Logger.logDebug(MyApplication.logTag, logs);
			// The delay is 1000 * 60 = 60000 ms; the alias is not resent.
			application.handler.sendMessageDelayed(
					application.handler.obtainMessage(1002, tags), 1000 * 60);
			break;

		default:
			logs = "Failed with errorCode = " + code;
			Logger.logInfo(MyApplication.logTag, logs);
		}
	}
}
