/*
 * Connects the OkHttpUtils file-download callbacks to a DownloadListener. The base FileCallBack
 * writes the response into the given directory and file name. Each lifecycle step logs details
 * from the owning FileDownloader and then forwards the event to the listener.
 */
package com.qz.qian.http.download;

import com.qz.qian.utils.Logger;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;
import okhttp3.Request;

class DownloadCallback extends FileCallBack {

    /**
     * Read only for its url, directory and fileName fields in the start log.
     */
    final FileDownloader owner;

    final DownloadListener listener;

    DownloadCallback(FileDownloader owner, String destFileDir, String destFileName, DownloadListener listener) {
        super(destFileDir, destFileName);
        this.owner = owner;
        this.listener = listener;
    }

    /**
     * Empty hook that onResponse calls with the saved file; a subclass can override it.
     */
    public void onFileSaved(File file) {
    }

    @Override
    public void onResponse(File file) {
        onFileSaved(file);
    }

    @Override
    public void onBefore(Request request) {
        Logger.logDebug("FileDownloader", "开始下载，下载路径 = " + owner.url + "， 保存路径 = " + owner.directory + File.separator + owner.fileName);
        listener.onStart(request);
    }

    @Override
    public void inProgress(float progress, long total) {
        // Progress is only logged, because the listener has no progress method.
        Logger.logDebug("FileDownloader", "下载进度 " + progress);
    }

    @Override
    public void onError(Call call, Exception e) {
        Logger.logDebug("FileDownloader", "下载失败：" + e.getMessage());
        listener.onFailure(call, e);
    }

    @Override
    public void onAfter() {
        Logger.logDebug("FileDownloader", "下载成功");
        // The listener's completion signal comes from onAfter, not from onResponse.
        listener.onComplete();
    }
}
