/*
 * Downloads an update package on a background thread started from onStartCommand, and reports each
 * stage of the download. Callers start it through download(). The static downloading flag lets
 * only one download run at a time; finishDownload clears it after success or failure and also
 * stops the service. downloadFile records the url's state in UserPrefs before and after the
 * transfer, and sends start, progress, success or failure broadcasts through UpdateReceiver.
 */
package com.qz.qian.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.qz.qian.R;
import com.qz.qian.http.bean.UpdateFileBean;
import com.qz.qian.notification.UpdateNotification;
import com.qz.qian.prefs.UserPrefs;
import com.qz.qian.receiver.UpdateReceiver;
import com.qz.qian.utils.Logger;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包: 进度、成功、失败以本地广播通知升级窗口和通知栏, 下载状态按url存储
 */
public class DownloadService extends Service {
    private static final String TAG = DownloadService.class.getSimpleName();
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_SAVE_PATH = "savePath";

    /**
     * The flag is static and volatile so that isDownloading() on the UI thread sees the value the
     * download thread sets in finishDownload.
     */
    private static volatile boolean downloading;

    public static void download(Context context, String url, String savePath) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_SAVE_PATH, savePath);
        context.startService(intent);
    }

    public static boolean isDownloading() {
        return downloading;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // One download at a time; a start while one runs is ignored.
        if (intent == null || downloading) {
            // With START_NOT_STICKY the system does not restart a killed service unless new start
            // intents are pending, so an interrupted download is not resumed.
            return START_NOT_STICKY;
        }
        downloading = true;
        String url = intent.getStringExtra(EXTRA_URL);
        String savePath = intent.getStringExtra(EXTRA_SAVE_PATH);
        // The receiver is registered before the thread starts, so it already exists when
        // downloadFile sends its first broadcast.
        new UpdateNotification(getApplicationContext()).registerReceiver();
        new DownloadThread(this, url, savePath).start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 下载文件, 在下载线程中执行
     */
    void downloadFile(String url, String savePath) {
        // The state is stored per url, so a later check for the same url sees downloading, success
        // or failure.
        UserPrefs.setUserScopedValue(url, UpdateFileBean.STATUS_DOWNLOADING);
        UpdateReceiver.sendUpdateStart(this);
        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("response code " + conn.getResponseCode());
            }
            // getContentLength returns -1 when the server sends no length; in that case no
            // progress is ever sent.
            int total = conn.getContentLength();
            File file = new File(savePath);
            file.getParentFile().mkdirs();
            in = conn.getInputStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            long done = 0;
            int lastProgress = -1;
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
                done += count;
                // Progress is a percentage, sent only when it changes.
                if (total > 0 && (int) (done * 100 / total) != lastProgress) {
                    lastProgress = (int) (done * 100 / total);
                    UpdateReceiver.sendUpdateProgress(this, lastProgress);
                }
            }
            out.flush();
            onDownloadSuccess(url, savePath);
        } catch (IOException e) {
            Logger.logInfo(TAG, "download failed: " + e);
            onDownloadFailure(url);
        } finally {
            // close swallows IOExceptions, so a failing close cannot change the outcome already
            // reported.
            close(in);
            close(out);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    void onDownloadSuccess(String url, String savePath) {
        UserPrefs.setUserScopedValue(url, UpdateFileBean.STATUS_SUCCESS);
        UpdateReceiver.sendUpdateSuccess(this, savePath);
        finishDownload();
    }

    void onDownloadFailure(String url) {
        UserPrefs.setUserScopedValue(url, UpdateFileBean.STATUS_FAILURE);
        UpdateReceiver.sendUpdateFailure(this, getString(R.string.update_app_failure));
        finishDownload();
    }

    private void finishDownload() {
        downloading = false;
        stopSelf();
    }

    private static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
