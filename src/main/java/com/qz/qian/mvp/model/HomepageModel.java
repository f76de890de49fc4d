/*
 * Loads homepage data over HTTP and caches the start page image locally, given its new URL and the
 * one stored before.
 */
package com.qz.qian.mvp.model;

import com.qz.qian.http.RetrofitManager;
import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.HomepageDataBean;

import rx.Subscription;

public interface HomepageModel {

    Subscription loadHomepage(RetrofitManager httpClient, ResultCallback<HomepageDataBean> callback);

    void cacheStartPage(String url, String originUrl);

}
