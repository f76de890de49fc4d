/*
 * Holds one mutable static link to the app's store download page.
 */
package com.qz.qian.prefs;

public class AppLinks {
    /** 应用商店外链 */
    public static String storeUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.qz.qian";
}
