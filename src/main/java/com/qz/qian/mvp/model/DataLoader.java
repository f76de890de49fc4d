/*
 * Starts a request through the given HTTP client and returns a Subscription the caller can cancel.
 */
package com.qz.qian.mvp.model;

import com.qz.qian.http.RetrofitManager;
import com.qz.qian.http.ResultCallback;

import rx.Subscription;

public interface DataLoader {

    Subscription load(RetrofitManager httpClient, ResultCallback callback);

}
