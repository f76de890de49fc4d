/*
 * Handles broadcasts from the JPush SDK, most of which are only logged. When a notification is
 * tapped, the open is reported to JPush. The payload's "url" field is mapped to a target code
 * stored in MyApplication.pendingCount, the stored unread count is raised and a badge refresh is
 * broadcast. MainTabActivity is then started with the push extras plus KEY_IS_PUSH.
 */
package com.qz.qian.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.qz.qian.MyApplication;
import com.qz.qian.activity.MainTabActivity;
import com.qz.qian.prefs.UserPrefs;
import com.qz.qian.utils.Logger;
import com.qz.qian.utils.TopActivityChecker;

import org.json.JSONException;
import org.json.JSONObject;

public class MyJPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        TopActivityChecker.isPackageOnTop(context,context.getPackageName());

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) { // 接收Registration Id

            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);

            Logger.logWarn("MyJPushReceiver", "[MyReceiver] " + "接收Registration Id" + " : " + regId);

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) { // 接收自定义消息

            Logger.logWarn("MyJPushReceiver", "[MyReceiver] " + "接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) { // 接收到推送的通知

            Logger.logWarn("MyJPushReceiver", "[MyReceiver] " + "接收到推送下来的通知");
            // The notification id is only logged; nothing is opened on arrival.
            int notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Logger.logWarn("MyJPushReceiver", "[MyReceiver] " + "接收到推送下来的通知的ID: " + notificationId);
            // 不手动跳转

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) { // 用户点击推送通知

            Logger.logWarn("MyJPushReceiver", "[MyReceiver] " + "用户点击打开了通知");
            // 打开自定义的Activity
            JPushInterface.reportNotificationOpened(context, bundle.getString(JPushInterface.EXTRA_MSG_ID)); //打开了通知
            Intent i = new Intent(context, MainTabActivity.class);
            // The marker goes into the same bundle that is copied into the activity intent, so
            // MainTabActivity receives it with the push extras.
            bundle.putBoolean("KEY_IS_PUSH", true);
            i.putExtras(bundle);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);//NEW_TASK：从广播启动需要新的任务栈；SINGLE_TOP：ACT位于栈顶时由OnNewIntent处理
            // Runs before startActivity, so pendingCount and the unread count are already updated
            // when the launch is requested.
            handleNotificationOpen(context, i);
            context.startActivity(i);

        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {

            Logger.logWarn("MyJPushReceiver", "[MyReceiver] " + "用户收到到RICH PUSH CALLBACK: " + bundle
                    .getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {

            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Logger.logInfo("MyJPushReceiver",
                    "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {

            Logger.logWarn("MyJPushReceiver", "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    private void handleNotificationOpen(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // getExtras on the new intent returns the bundle put in before the call; with no extras,
        // neither the target nor the badge is touched.
        if (intent == null || bundle == null) {
            return;
        }
        // 待处理的推送页面
        if(bundle != null){
            // The target code is kept globally for later use; for example, extra {"url":"ACCOUNT"}
            // stores 2.
            int target = resolvePushTarget(bundle.getString(JPushInterface.EXTRA_EXTRA));
            MyApplication.pendingCount = target;
        }else{
            MyApplication.pendingCount = 0;
        }
        // The unread count rises by one on every tapped notification.
        updateUnreadBadge(context);
    }

    /**
     * Maps the payload's url to a target code. An empty extra gives 0, HOME gives 0, PROLIST gives
     * 1, ACCOUNT gives 2 and REDPACKET gives 21. Any url containing "http" gives 4. Any other
     * string also gives 0.
     */
    public int resolvePushTarget(String extra){
        int pushTarget = 0;
        Logger.logWarn("MyJPushReceiver", "[MyReceiver] " + "用户点击打开了通知 --打开首页 openNativeAppPage 285" + extra);
        if(!TextUtils.isEmpty(extra)){
            // "HOME" is the default, so JSON that is malformed or lacks a "url" key makes
            // getString throw and the result falls through to target 0.
            String url = "HOME";
            try {
                 url = new JSONObject(extra).getString("url");
            } catch (JSONException e) {
                 e.printStackTrace();
            }
            Logger.logDebug("push bundle", "推送"+url);
            if(TextUtils.equals(url, "HOME")){
                pushTarget = 0;
            }else if(TextUtils.equals(url, "PROLIST")) {
                pushTarget = 1;
                // Besides the target code, PROLIST also sets the global isInitialized flag.
                MyApplication.isInitialized = true;
            }else if(TextUtils.equals(url, "ACCOUNT")){
                pushTarget = 2;
            }else if(TextUtils.equals(url, "REDPACKET")){
                pushTarget = 21;
            }else if(url.contains("http") || url.contains("https")){
                pushTarget = 4;
                // For a link, the url itself is stored in MyApplication.userToken.
                MyApplication.userToken = url;
            }
        }
        return pushTarget;
    }
    private void updateUnreadBadge(Context context) {
        // 更新角标：
        UserPrefs.setUnreadMessageCount(UserPrefs.getUnreadMessageCount() + 1);
        // The stored count is raised first, so when MessageReceiver handles the broadcast it reads
        // a positive count and shows the badge.
        MessageReceiver.sendUnreadBroadcast(context);
    }
}
