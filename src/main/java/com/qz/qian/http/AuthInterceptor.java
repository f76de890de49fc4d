/*
 * Rewrites every outgoing GET and POST so it carries signed parameters, then inspects the reply.
 * intercept sends the request through buildGetRequest or buildPostRequest. Both get a merged map
 * from buildSignedParams (the request's own params, a service name, the CommonParams values and a
 * sign) and rebuild the URL query or form body from it, adding the stored JSESSIONID cookie and a
 * User-Agent. After the call proceeds, a qian_resp header updates the app's server time, and the
 * body is logged without being consumed. Requests with other methods pass through unchanged.
 */
package com.qz.qian.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.qz.qian.MyApplication;
import com.qz.qian.http.api.ApiConstants;
import com.qz.qian.utils.CommonUtils;
import com.qz.qian.utils.Logger;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

class AuthInterceptor implements Interceptor {
	private static final Charset UTF8 = Charset.forName("UTF-8");

	private final CommonParams commonParams;

	public AuthInterceptor(CommonParams commonParams) {
		this.commonParams = commonParams;
	}

	@Override public Response intercept(Chain chain) throws IOException {
		Request request = chain.request();

		Logger.logDebug("HttpClient", "here is method ============= " + request.method());
		if ("POST".equalsIgnoreCase(request.method())) request = buildPostRequest(request, commonParams);
		else if ("GET".equalsIgnoreCase(request.method())) request = buildGetRequest(request, commonParams);

		Response response = chain.proceed(request);

		// The server can send its clock as JSON in this header; it is parsed into TimeResponse and
		// handed to MyApplication on every response that carries it.
		String timeStr = response.header("qian_resp");
		if (!TextUtils.isEmpty(timeStr)) {
			TimeResponse resp = new Gson().fromJson(timeStr, TimeResponse.class);
			MyApplication.setServerTime(resp.getSystemTime());
			Logger.logDebug("HttpClient", "here is system time ============= " + resp.getSystemTime());
		}

		ResponseBody responseBody = response.body();
		BufferedSource source = responseBody.source();
		// Buffers the whole body in memory. Reading from a clone of that buffer leaves the
		// original bytes in place for the converter that reads the response later.
		source.request(Long.MAX_VALUE);
		Buffer buffer = source.buffer();

		Charset charset = UTF8;
		MediaType contentType = responseBody.contentType();
		if (contentType != null) charset = contentType.charset(UTF8);

		// contentLength is -1 when the length is unknown, so only a body known to be empty skips
		// the log.
		if (responseBody.contentLength() != 0) {
			Logger.logDebug("HttpClient", "here is response ============= " + buffer.clone().readString(charset));
		}

		return response;
	}

	private Request buildPostRequest(Request request, CommonParams commonParams) throws IOException {
		Map<String, String> params = buildSignedParams(request, commonParams);
		if (params != null) {
			String log = request.url().toString() + "?";
			FormBody.Builder formBuilder = new FormBody.Builder();
			// params is a HashMap, so the fields are sent in no fixed order.
			for (Map.Entry<String, String> entry : params.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();
				formBuilder.add(key, value);
				log += key + "=" + value + "&";
			}

			Logger.logDebug("HttpClient", "here is url ============= " + log);
			FormBody formBody = formBuilder.build();
			Request.Builder builder = request.newBuilder();
			// Resends the stored JSESSIONID as a Cookie header on top of whatever the cookie jar
			// adds.
			if (!TextUtils.isEmpty(ApiConstants.nullPlaceholder)) {
				builder.addHeader("Cookie", "JSESSIONID=" + ApiConstants.nullPlaceholder);
			}
			builder.addHeader("User-Agent", CommonUtils.getUserAgent(commonParams.getContext()));
			// The original body is replaced by this form, so a POST body that is not a FormBody
			// keeps nothing but its URL query pairs (see formParams).
			request = builder.post(formBody).build();
		}

		return request;
	}

	private Request buildGetRequest(Request request, CommonParams commonParams) throws IOException {
		Map<String, String> params = buildSignedParams(request, commonParams);
		if (params != null) {
			String urlString = request.url().toString();
			urlString = urlString.substring(0, urlString.indexOf(".html")) + ".html";

			HttpUrl.Builder urlBuilder = request.url().newBuilder(urlString);
			String log = urlString + "?";
			for (Map.Entry<String, String> entry : params.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();
				urlBuilder.addQueryParameter(key, value);
				log += key + "=" + value + "&";
			}

			Logger.logDebug("HttpClient", "here is url ============= " + log);
			Request.Builder builder = request.newBuilder();
			if (!TextUtils.isEmpty(ApiConstants.nullPlaceholder)) {
				builder.addHeader("Cookie", "JSESSIONID=" + ApiConstants.nullPlaceholder);
			}
			builder.addHeader("User-Agent", CommonUtils.getUserAgent(commonParams.getContext()));
			request = builder.url(urlBuilder.build()).build();
		}

		return request;
	}

	/**
	 * 生成签名参数
	 */
	private Map<String, String> buildSignedParams(Request request, CommonParams commonParams) {
		Map<String, String> params;

		String method = request.method();
		if ("GET".equalsIgnoreCase(method)) {
			params = queryParams(request);
		} else if ("POST".equalsIgnoreCase(method)) {
			params = formParams(request);
		} else {
			return null;
		}

		// 添加service
		String url = request.url().encodedPath();
		// The service name is the text after the last '/' up to the first '.' in the path, e.g.
		// "/app/user/login.html" gives "login". A service param supplied by the caller is kept.
		String service = url.substring(url.lastIndexOf("/") + 1, url.indexOf("."));
		if (!params.containsKey("service")) {
			params.put("service", service);
		}

		// 添加公共参数和签名
		params.putAll(commonParams.buildCommonParams());
		// The sign is computed while the map holds no sign key, so it covers the request, service
		// and common parameters but not itself.
		params.put("sign", CommonUtils.toQueryString(params));

		return params;
	}

	/**
	 * 从 query 中提取参数
	 */
	private Map<String, String> queryParams(Request request) {
		Map<String, String> params = new HashMap<>();
		int size = request.url().querySize();
		for (int i = 0; i < size; i++) {
			params.put(request.url().queryParameterName(i), request.url().queryParameterValue(i));
		}

		return params;
	}

	/**
	 * 从 form 中提取参数
	 */
	private Map<String, String> formParams(Request request) {
		Map<String, String> params = new HashMap<>();

		RequestBody body = request.body();
		if (body instanceof FormBody) {
			FormBody formBody = (FormBody) body;

			int size = formBody.size();
			for (int i = 0; i < size; i++) {
				params.put(formBody.name(i), formBody.value(i));
			}
		}

		// Form fields go in first and URL query pairs after them, so a name present in both keeps
		// the query value. A body that is not a FormBody adds nothing.
		int size = request.url().querySize();
		if (size > 0) {
			for (int i = 0; i < size; i++) {
				params.put(request.url().queryParameterName(i), request.url().queryParameterValue(i));
			}
		}

		return params;
	}
}
