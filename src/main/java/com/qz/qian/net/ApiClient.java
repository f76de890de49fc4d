/*
 * Shares one xUtils HTTP client made on the first getInstance call, with a 25-second socket
 * timeout, three request threads, 500 ms default cache expiry and Apache's default SSL socket
 * factory.
 */
package com.qz.qian.net;

import android.text.TextUtils;

import com.lidroid.xutils.HttpUtils;
import com.qz.qian.http.api.ApiConstants;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class ApiClient extends HttpUtils {

    public static ApiClient instance;

    public static ApiClient getInstance() {
        // Checks again inside the lock so two threads that both saw null build only one client.
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    public ApiClient() {
        configSoTimeout(25000);
        configRequestThreadPoolSize(3);
        configDefaultHttpCacheExpiry(500);

        // 地址不同时不做额外处理
        if (!TextUtils.equals("https://www.lending.example/", ApiConstants.getBaseUrl())) {

        }
        configSSLSocketFactory(SSLSocketFactory.getSocketFactory());
    }

}
