/*
 * Stand-in for okhttputils (com.zhy.http.okhttp, hongyang, 2.x API without request ids), which is
 * not served here. Only the members the app calls; the work is handed on to OkHttp 3.
 */
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {

    private static OkHttpUtils instance;

    private final OkHttpClient okHttpClient;
    private final Handler delivery;

    public OkHttpUtils(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient == null ? new OkHttpClient() : okHttpClient;
        this.delivery = new Handler(Looper.getMainLooper());
    }

    public static OkHttpUtils getInstance() {
        if (instance == null) {
            synchronized (OkHttpUtils.class) {
                if (instance == null) {
                    instance = new OkHttpUtils(null);
                }
            }
        }
        return instance;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /** Callbacks of the app run on the main thread. */
    public Handler getDelivery() {
        return delivery;
    }
}
