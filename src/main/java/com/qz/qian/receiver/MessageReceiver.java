/*
 * Refreshes the launcher badge on request. sendUnreadBroadcast sends a broadcast with the refresh
 * action to this app. onReceive reads the stored unread count and either sets the badge or clears
 * it.
 */
package com.qz.qian.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.qz.qian.prefs.UserPrefs;
import com.qz.qian.utils.badge.NotificationHelper;

public class MessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // Intents with any other action are ignored.
        if (TextUtils.equals("com.qz.qian.receiver.action.REFRESH_UNREAD_MESSAGE", intent.getAction())) {
            // 接收到角标刷新的广播，进行刷新
            if (UserPrefs.getUnreadMessageCount() > 0) {
                // The badge shows 1 for any positive count, so 5 unread still sets 1; it only
                // signals that unread messages exist.
                NotificationHelper.setBadgeCount(context, 1);
            } else {
                NotificationHelper.clearBadge(context);
            }
        }
    }

    /**
     * 发送刷新角标的广播
     *
     * @param context Context
     */
    public static void sendUnreadBroadcast(Context context) {
        Intent intent = new Intent();
        intent.setAction("com.qz.qian.receiver.action.REFRESH_UNREAD_MESSAGE");//action与接收器相同
        // Addressed to this app, so the receiver declared in the manifest gets it from API 26 on.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
