/*
 * Runs the delayed retries queued by AliasCallback and TagCallback. Message 1001 resends msg.obj
 * as the alias and 1002 resends it as the tag set, each through JPushInterface.setAliasAndTags
 * with the other argument null and the matching callback. Another 6002 result therefore queues
 * another retry.
 */
package com.qz.qian;

import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;

import com.qz.qian.utils.Logger;

import java.util.Set;

class AliasTagHandler extends Handler {
	final MyApplication application;
	
	AliasTagHandler(MyApplication application){
		super();
		this.application = application;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1001:
			Logger.logWarn(MyApplication.logTag, "Set alias in handler.");
			JPushInterface.setAliasAndTags(application.getApplicationContext(),(String) msg.obj, null, application.aliasCallback);
			break;

		case 1002:
			Logger.logWarn(MyApplication.logTag, "Set tags in handler.");
			// Unchecked cast, so a 1002 message must carry a Set<String>.
			JPushInterface.setAliasAndTags(application.getApplicationContext(), null, (Set<String>) msg.obj,
					application.tagCallback);
			break;
		default:
			Logger.logDebug(MyApplication.logTag, "Unhandled msg - " + msg.what);
		}
	}
}
