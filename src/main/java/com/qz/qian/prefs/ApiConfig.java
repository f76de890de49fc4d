/*
 * Builds the app's external storage paths from one base directory, which is read once when the
 * class is first loaded.
 */
package com.qz.qian.prefs;

import android.os.Environment;

/**
 * Files the app keeps on the external storage: the device id (kept across reinstalls) and the
 * image disk cache.
 */
public class ApiConfig {

    private static final String APP_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/qian/";

    /** 设备标识文件所在目录 (ends with "/") */
    public static String deviceIdDir = APP_DIR + "device/";
    /**
     * The full device id path is deviceIdDir followed by this name, which works because
     * deviceIdDir already ends with "/".
     */
    public static String deviceIdFileName = "deviceId.txt";

    /** 图片缓存目录 */
    public static String IMAGE_CACHE_PATH = APP_DIR + "imageCache";
}
