/*
 * Shared xUtils BitmapUtils that caches under ApiConfig.IMAGE_CACHE_PATH, with a 60-second default
 * connect timeout and three loading threads.
 */
package com.qz.qian.net;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;
import com.qz.qian.prefs.ApiConfig;

public class ImageLoader extends BitmapUtils {

    public static ImageLoader instance;

    /**
     * The context is used only by the first call, which creates the instance; later calls ignore
     * it.
     */
    public static ImageLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader(context);
                }
            }
        }
        return instance;
    }

    public ImageLoader(Context context) {
        super(context, ApiConfig.IMAGE_CACHE_PATH);
        configDefaultConnectTimeout(60000);
        configThreadPoolSize(3);
    }

}
