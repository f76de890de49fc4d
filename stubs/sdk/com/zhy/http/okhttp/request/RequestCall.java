/*
 * Stand-in for okhttputils (com.zhy.http.okhttp): runs one request on OkHttp and hands the result
 * to a Callback on the main thread (onBefore, then onResponse or onError, then onAfter).
 */
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {

    private final Request request;
    private Call call;

    public RequestCall(Request request) {
        this.request = request;
    }

    public <T> void execute(final Callback<T> callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        // A null callback fails here, whereas okhttputils skips onBefore and falls back to its
        // default callback.
        callback.onBefore(request);
        call = utils.getOkHttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailure(utils, call, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.code() >= 400 && response.code() <= 599) {
                        sendFailure(utils, call, new IOException("request failed, response's code is : " + response.code()), callback);
                        return;
                    }
                    final T result = callback.parseNetworkResponse(response);
                    utils.getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result);
                            callback.onAfter();
                        }
                    });
                } catch (Exception e) {
                    sendFailure(utils, call, e, callback);
                } finally {
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    private static <T> void sendFailure(OkHttpUtils utils, final Call call, final Exception e, final Callback<T> callback) {
        utils.getDelivery().post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e);
                callback.onAfter();
            }
        });
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }
}
