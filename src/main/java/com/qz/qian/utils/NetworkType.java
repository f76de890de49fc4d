/*
 * Connection states returned by getNetworkType; MOBILE wins when mobile and wifi are both
 * connected.
 */
package com.qz.qian.utils;

public enum NetworkType {
	OFFLINE,
	MOBILE,
	WIFI,
}
