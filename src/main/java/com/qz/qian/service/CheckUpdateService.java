/*
 * Started service that checks for an app update when it gets the "com.qz.qian.CheckUpdate" action.
 * It asks the server through RetrofitManager. UpdateCallback hands the resulting bean back to
 * handleUpdateBean, which opens UpdateDialogActivity when the type is "1" or "2". The static
 * appContext is set before the request so it is available when the reply arrives.
 */
package com.qz.qian.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.qz.qian.activity.UpdateDialogActivity;
import com.qz.qian.http.RetrofitManager;
import com.qz.qian.http.bean.UpdateFileBean;
import com.qz.qian.utils.Logger;

public class CheckUpdateService extends Service {

    private static Context appContext;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (null != intent && TextUtils.equals("com.qz.qian.CheckUpdate", intent.getAction())) {
            // The update dialog is started from the application context.
            appContext = getApplicationContext();
            checkUpdate();
            Logger.logDebug("CheckUpdateService", "START_NOT_STICKY");
        }
        // START_NOT_STICKY: the system does not recreate the service after killing it, so a lost
        // check is not retried.
        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    private void checkUpdate() {
        RetrofitManager.getInstance(this)
                .getMessageService()
                .checkUpdate(new UpdateCallback(this));
    }

    final void handleUpdateBean(UpdateFileBean bean) {
        // appContext stays null until a check action has been received, so no dialog can open
        // before that.
        if (appContext == null || bean == null) {
            return;
        }
        String type = bean.getType();
        // Any other type, null included, means no update dialog.
        if (TextUtils.equals("1", type) || TextUtils.equals("2", type)) {
            // 需要更新
            UpdateDialogActivity.start(appContext, bean);
        }
    }
}
