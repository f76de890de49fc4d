// Stand-in for the Sina Weibo share SDK (com.sina.weibo.sdk), not served here.
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public class Utility {

    public static String generateGUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
