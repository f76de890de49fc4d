/*
 * Turns a relative address from the server into a full one by putting ApiConstants.getBaseUrl() in
 * front; empty addresses and absolute http or https ones come back unchanged.
 */
package com.qz.qian.utils;

import android.text.TextUtils;

import com.qz.qian.http.api.ApiConstants;

public class UrlUtils {

    /**
     * 服务器返回的相对地址补全为完整地址，已是完整地址的原样返回
     */
    public static String getFullUrl(String url) {
        if (TextUtils.isEmpty(url) || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        String baseUrl = ApiConstants.getBaseUrl();
        // Removes one doubled slash: a base ending in "/" plus "/img/a.png" gives base +
        // "img/a.png". When neither side has a slash, none is inserted.
        if (baseUrl.endsWith("/") && url.startsWith("/")) {
            url = url.substring(1);
        }
        return baseUrl + url;
    }
}
