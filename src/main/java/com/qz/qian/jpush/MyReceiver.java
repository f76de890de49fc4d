/*
 * Handles broadcast intents from the JPush library. Each one is logged with its extras, then its
 * action is compared against JPushInterface constants in turn, and most branches only log a value
 * from the extras. One branch also calls JPushInterface.a with an extra string and, when the app's
 * own task is not in front, starts MainTabAct with the same extras.
 */
package com.qz.qian.jpush;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.qz.qian.MainTabAct;

import java.util.List;

public class MyReceiver extends BroadcastReceiver{
	private static final String TAG = "JPush";

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));
		
		ActivityManager am=(ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> taskList;
		
		// Only the most recent task is requested; the app counts as in front when that task's top
		// activity belongs to the com.qz.qian package.
		taskList=am.getRunningTasks(1);
		boolean isForeground = taskList.size()>0 && "com.qz.qian".equals(taskList.get(0).topActivity.getPackageName());
		        
		        if (JPushInterface.b.equals(intent.getAction())) {
		            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + bundle.getString(JPushInterface.m));
		        } else if (JPushInterface.f_2.equals(intent.getAction())) {
		            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.t));
		        } else if (JPushInterface.g.equals(intent.getAction())) {
		            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
		            int notifactionId = bundle.getInt(JPushInterface.x);
		            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
		        } else if (JPushInterface.h.equals(intent.getAction())) {
		            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
		            JPushInterface.a(context,bundle.getString(JPushInterface.r));
		            if (!isForeground) {
		            	Intent mIntent=new Intent(context, MainTabAct.class);
						mIntent.putExtras(bundle);
						// A receiver has no activity task of its own, so Android requires the
						// new-task flag to start an activity from it.
						mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(mIntent);
					}
		        } else if (JPushInterface.E.equals(intent.getAction())) {
		            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.w));
		        } else if(JPushInterface.a.equals(intent.getAction())){
				    boolean connected = intent.getBooleanExtra(JPushInterface.l_2, false);
				    android.util.Log.e(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to "+connected);
				}
				else {
		            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
		        }
	}
	
	/**
	 * Keys equal to JPushInterface.x and JPushInterface.l_2 are read with getInt and getBoolean,
	 * matching how onReceive reads them; every other key is read with getString.
	 */
	private static String bundleToString(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.x)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            }else if(key.equals(JPushInterface.l_2)){
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            }
            else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
	}
}
