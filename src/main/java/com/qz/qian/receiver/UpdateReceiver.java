/*
 * Base receiver for software-update progress. Static send helpers post start, progress, success
 * and failure intents through LocalBroadcastUtils. A subclass registered for these actions has
 * onReceive dispatch them to its onUpdateProgress, onUpdateSuccess and onUpdateFailure hooks.
 * onReceive has no branch for the start action, so that broadcast reaches no hook here.
 */
package com.qz.qian.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.qz.qian.utils.LocalBroadcastUtils;

/**
 * 更新广播接收类
 *
 */

public abstract class UpdateReceiver extends BroadcastReceiver {

    /**
     * Static, so it is shared by all instances and keeps the last progress value received; it is 0
     * until a progress broadcast arrives.
     */
    public static int progress = 0;
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        if (TextUtils.equals("com.qz.qian.receiver.action.UPDATE_PROGRESS", intent.getAction())) {
            // 更新的进度
            progress = intent.getIntExtra("progress", 0);
            onUpdateProgress(progress);
        }else if (TextUtils.equals("com.qz.qian.receiver.action.UPDATE_SUCCESS", intent.getAction())) {
            // 更新成功
            String message = intent.getStringExtra("message");
            // The message is whatever the sender put in, null included.
            onUpdateSuccess(message);
        }else if (TextUtils.equals("com.qz.qian.receiver.action.UPDATE_FAILURE", intent.getAction())) {
            // 更新失败
            String message = intent.getStringExtra("message");
            onUpdateFailure(message);
        }
    }

    public static void sendUpdateStart(Context context) {
        Intent intent = new Intent();
        intent.setAction("com.qz.qian.receiver.action.UPDATE_START");
        // Carries no extras; only the action marks the start.
        LocalBroadcastUtils.sendLocalBroadcast(context, intent);
    }

    /**
     * 发送更新进度
     *
     * @param progress int
     */
    public static void sendUpdateProgress(Context context, int progress) {
        Intent intent = new Intent();
        intent.setAction("com.qz.qian.receiver.action.UPDATE_PROGRESS");
        // The key must match the one read in onReceive, or the receiver falls back to 0.
        intent.putExtra("progress", progress);
        LocalBroadcastUtils.sendLocalBroadcast(context, intent);
    }

    /**
     * 发送更新成功
     *
     * @param message String
     */
    public static void sendUpdateSuccess(Context context, String message) {
        Intent intent = new Intent();
        intent.setAction("com.qz.qian.receiver.action.UPDATE_SUCCESS");
        // Uses the same "message" key that onReceive reads for success and failure.
        intent.putExtra("message", message);
        LocalBroadcastUtils.sendLocalBroadcast(context, intent);
    }

    /**
     * 发送更新失败
     *
     * @param message String
     */
    public static void sendUpdateFailure(Context context, String message) {
        Intent intent = new Intent();
        intent.setAction("com.qz.qian.receiver.action.UPDATE_FAILURE");
        intent.putExtra("message", message);
        LocalBroadcastUtils.sendLocalBroadcast(context, intent);
    }

    /**
     * 更新进度
     *
     * @param progress int
     */
    public abstract void onUpdateProgress(int progress);

    /**
     * 更新成功
     *
     * @param message String
     */
    public abstract void onUpdateSuccess(String message);

    /**
     * 更新失败
     *
     * @param message String
     */
    public abstract void onUpdateFailure(String message);

}
