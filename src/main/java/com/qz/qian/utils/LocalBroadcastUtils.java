package com.qz.qian.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * 本地广播工具类
 * 
 */
public class LocalBroadcastUtils
{
	/**
	 * 注册广播接收器
	 *
	 * @param context
	 * @param receiver
	 * @param intentFilter
	 */
	public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter intentFilter)
	{
		// Delivery stays inside this app's process. A receiver registered here must be removed
		// with this unregisterReceiver, not Context.unregisterReceiver.
		LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter);
	}

	/**
	 * 注销广播接收器
	 *
	 * @param context
	 * @param receiver
	 */
	public static void unregisterReceiver(Context context, BroadcastReceiver receiver)
	{
		LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
	}
	
	/**
	 * 发送广播
	 * 
	 * @param context
	 * @param intent
	 */
	public static void sendLocalBroadcast(Context context, Intent intent)
	{
		// Returns at once. Receivers run later on the main thread.
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}
}
