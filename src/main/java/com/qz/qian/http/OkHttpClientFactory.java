/*
 * Builds the client used for all requests: 30-second read and connect timeouts, AuthInterceptor to
 * sign requests, and a cookie jar backed by a default CookieManager that accepts cookies only from
 * the server that set them.
 */
package com.qz.qian.http;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

class OkHttpClientFactory {
	static OkHttpClient createClient(CommonParams commonParams) {
		return new OkHttpClient.Builder()
				.readTimeout(30000L, TimeUnit.MILLISECONDS)
				.connectTimeout(30000L, TimeUnit.MILLISECONDS)
				.addInterceptor(new AuthInterceptor(commonParams))
				.cookieJar(new CookieHandlerJar(new CookieManager(null, CookiePolicy.ACCEPT_ORIGINAL_SERVER)))
				.build();
	}
}
