/*
 * Fetches homepage data from the message service and keeps a downloaded copy of the start page
 * image. cacheImage decides which URL to download, a ModelCallback reports the download's
 * progress, and applyCacheResult stores the resulting path in UserPrefs according to the action
 * code it carries.
 */
package com.qz.qian.mvp.model.impl;

import android.content.Context;
import android.text.TextUtils;

import com.qz.qian.http.RetrofitManager;
import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.HomepageDataBean;
import com.qz.qian.http.download.FileDownloader;
import com.qz.qian.mvp.model.HomepageModel;
import com.qz.qian.prefs.UserPrefs;

import rx.Subscription;

public class HomepageModelImpl implements HomepageModel {

    /**
     * Action code carried through ModelCallback so applyCacheResult knows which preference to
     * write.
     */
    private static final int SAVE_START_PAGE = 4;

    private final Context context;

    public HomepageModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public Subscription loadHomepage(RetrofitManager httpClient, ResultCallback<HomepageDataBean> callback) {
        return httpClient.getMessageService().getHomepage(callback);
    }

    @Override
    public void cacheStartPage(String startPageUrl, String originUrl) {
        cacheImage(SAVE_START_PAGE, startPageUrl, originUrl);
    }

    /**
     * Three cases: a non-empty url that differs from cacheUrl deletes the old cached file and
     * downloads url; an empty url, or one equal to cacheUrl, downloads cacheUrl again if that is
     * non-empty; with both empty nothing runs.
     */
    private void cacheImage(int action, String url, String cacheUrl) {
        FileDownloader downloader = null;
        if (!TextUtils.isEmpty(url) && !TextUtils.equals(url, cacheUrl)) {
            downloader = new FileDownloader(context, url);
            downloader.deleteFile(cacheUrl);
        } else if (!TextUtils.isEmpty(cacheUrl)) {
            downloader = new FileDownloader(context, cacheUrl);
        }
        if (downloader != null)
            downloader.download(new ModelCallback(this, action, downloader));
    }

    /**
     * Called by ModelCallback on start, failure and completion; action codes other than
     * SAVE_START_PAGE are ignored.
     */
    void applyCacheResult(int action, String filePath) {
        switch (action) {
            case SAVE_START_PAGE:
                UserPrefs.setStartPageUrl(filePath);
                break;
        }
    }

}
