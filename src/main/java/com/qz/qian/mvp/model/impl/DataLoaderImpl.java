/*
 * Sends the promotion report through the group service and returns its Subscription, so the caller
 * can cancel it; the callback receives the untyped result.
 */
package com.qz.qian.mvp.model.impl;

import com.qz.qian.http.RetrofitManager;
import com.qz.qian.http.ResultCallback;
import com.qz.qian.mvp.model.DataLoader;

import rx.Subscription;

public class DataLoaderImpl implements DataLoader {

    @Override
    public Subscription load(RetrofitManager httpClient, ResultCallback callback) {
        return httpClient.getGroupService().reportPromotion(callback);
    }

}
