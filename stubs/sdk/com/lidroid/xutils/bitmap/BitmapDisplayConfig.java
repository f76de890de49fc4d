// Stand-in for xUtils 2 (com.lidroid.xutils) BitmapDisplayConfig, which is not served.
// Only what the app passes through its load callbacks.
package com.lidroid.xutils.bitmap;

/**
 * Empty here, unlike xUtils' config, which holds drawables and size limits.
 */
public class BitmapDisplayConfig {
}
