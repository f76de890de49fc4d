/*
 * Relays one download's progress to HomepageModelImpl under a fixed action code: the stored path
 * is set to an empty string when the download starts or fails, and to the downloader's getUrl
 * value when it completes.
 */
package com.qz.qian.mvp.model.impl;

import com.qz.qian.http.download.DownloadListener;
import com.qz.qian.http.download.FileDownloader;

import okhttp3.Call;
import okhttp3.Request;

class ModelCallback implements DownloadListener {

    final HomepageModelImpl owner;
    final int action;
    final FileDownloader request;

    ModelCallback(HomepageModelImpl owner, int action, FileDownloader request) {
        this.owner = owner;
        this.action = action;
        this.request = request;
    }

    @Override
    public void onStart(Request request) {
        owner.applyCacheResult(action, "");
    }

    @Override
    public void onFailure(Call call, Exception e) {
        owner.applyCacheResult(action, "");
    }

    @Override
    public void onComplete() {
        owner.applyCacheResult(action, request.getUrl());
    }

}
