/*
 * Adapts a java.net.CookieHandler to OkHttp's CookieJar. saveFromResponse turns each response
 * cookie into a Set-Cookie string for the handler and copies any JSESSIONID value into
 * ApiConstants.nullPlaceholder, which AuthInterceptor sends back as a Cookie header.
 * loadForRequest asks the handler for Cookie and Cookie2 headers and splits them with parseCookies
 * and its index and whitespace helpers.
 */
package com.qz.qian.http;

import java.io.IOException;
import java.net.CookieHandler;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import com.qz.qian.http.api.ApiConstants;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class CookieHandlerJar implements CookieJar {

	private final CookieHandler cookieHandler;

	public CookieHandlerJar(CookieHandler cookieHandler) {
		this.cookieHandler = cookieHandler;
	}

	@Override public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
		if (cookieHandler != null) {
			List<String> cookieStrings = new ArrayList<>();
			for (Cookie cookie : cookies) {
				cookieStrings.add(cookie.toString());

				// The name match ignores case; if several JSESSIONID cookies arrive, the last one
				// in the list wins.
				if ("JSESSIONID".equalsIgnoreCase(cookie.name())) {
					ApiConstants.nullPlaceholder = cookie.value();
				}
			}
			Map<String, List<String>> multimap
					= Collections.singletonMap("Set-Cookie", cookieStrings);
			try {
				// Store failures are dropped, so a cookie the handler cannot save is simply not
				// offered later; the JSESSIONID copy above is still kept.
				cookieHandler.put(url.uri(), multimap);
			} catch (IOException ignored) {
			}
		}
	}

	@Override public List<Cookie> loadForRequest(HttpUrl url) {
		Map<String, List<String>> cookieHeaders = Collections.emptyMap();
		try {
			// An empty map is passed as the request headers. A lookup failure yields no cookies
			// rather than failing the request.
			cookieHeaders = cookieHandler.get(url.uri(), cookieHeaders);
		} catch (IOException e) {
			return Collections.emptyList();
		}

		List<Cookie> cookies = null;
		for (Map.Entry<String, List<String>> entry : cookieHeaders.entrySet()) {
			String key = entry.getKey();
			if (("Cookie".equalsIgnoreCase(key) || "Cookie2".equalsIgnoreCase(key))
					&& !entry.getValue().isEmpty()) {
				for (String header : entry.getValue()) {
					if (cookies == null) cookies = new ArrayList<>();
					cookies.addAll(parseCookies(url, header));
				}
			}
		}

		// Returns a read-only list, or an empty list when no Cookie header had values.
		return cookies != null
				? Collections.unmodifiableList(cookies)
				: Collections.<Cookie>emptyList();
	}

	/**
	 * Splits a header on ';' or ',' and trims each name and value. It skips entries whose name
	 * starts with $ (such as $Path) and strips one pair of surrounding quotes, and each cookie
	 * gets the request host as its domain. Example: " a=1; $Path=/; b=\"x\"" yields a=1 and b=x,
	 * and an entry with no '=' gets an empty value.
	 */
	private List<Cookie> parseCookies(HttpUrl url, String cookiesHeader) {
		List<Cookie> cookies = new ArrayList<>();
		int pos = 0;
		int limit = cookiesHeader.length();

		while (pos < limit) {
			// With no separator left, the last cookie runs to the end of the header.
			int cookieDefEnd = indexOfAny(cookiesHeader, pos, limit, ";,");
			int pairEnd = indexOfChar(cookiesHeader, pos, cookieDefEnd, '=');
			String name = substringTrimmed(cookiesHeader, pos, pairEnd);

			if (name.startsWith("$")) {
				pos = cookieDefEnd + 1;
				continue;
			}

			String value = pairEnd < cookieDefEnd
					? substringTrimmed(cookiesHeader, pairEnd + 1, cookieDefEnd)
					: "";
			if (value.startsWith("\"") && value.endsWith("\"")) {
				value = value.substring(1, value.length() - 1);
			}

			Cookie.Builder builder = new Cookie.Builder();
			builder.name(name)
					.value(value)
					.domain(url.host());
			cookies.add(builder.build());

			pos = cookieDefEnd + 1;
		}

		return cookies;
	}

	private String substringTrimmed(String s, int start, int end) {
		start = skipLeadingWhitespace(s, start, end);
		end = skipTrailingWhitespace(s, start, end);
		return s.substring(start, end);
	}

	private int indexOfAny(String target, int start, int end, String chars) {
		for (int i = start; i < end; i++) {
			if (chars.indexOf(target.charAt(i)) != -1) return i;
		}
		return end;
	}

	private int indexOfChar(String target, int start, int end, char c) {
		for (int i = start; i < end; i++) {
			if (target.charAt(i) == c) return i;
		}
		return end;
	}

	private int skipLeadingWhitespace(String target, int start, int end) {
		for (int i = start; i < end; i++) {
			switch (target.charAt(i)) {
				case '\t':
				case '\n':
				case '\f':
				case '\r':
				case ' ':
					continue;
				default:
					return i;
			}
		}
		return end;
	}

	private int skipTrailingWhitespace(String target, int start, int end) {
		for (int i = end - 1; i >= start; i--) {
			switch (target.charAt(i)) {
				case '\t':
				case '\n':
				case '\f':
				case '\r':
				case ' ':
					continue;
				default:
					return i + 1;
			}
		}
		// An all-whitespace range collapses to start, so substringTrimmed returns an empty string
		// for it.
		return start;
	}
}
