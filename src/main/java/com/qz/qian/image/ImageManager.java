/*
 * Lazily created singleton wrapping a Glide-backed loader. setErrorResource returns this so it can
 * be chained before load, and the error drawable stays set for all later loads.
 */
package com.qz.qian.image;

import android.content.Context;
import android.widget.ImageView;

import com.qz.qian.MyApplication;

/**
 * 图片加载管理器
 */
public class ImageManager {

    private static ImageManager instance;
    private ImageLoader loader;

    public static ImageManager getInstance() {
        if (null == instance) {
            synchronized (ImageManager.class) {
                if (null == instance) {
                    // Built from the application context, so the shared loader holds no activity.
                    instance = new ImageManager(MyApplication.getInstance().getApplicationContext());
                }
            }
        }
        return instance;
    }

    private ImageManager(Context context) {
        loader = new GlideImageLoader(context);
    }

    public ImageManager setErrorResource(int resourceId) {
        loader.setErrorResource(resourceId);
        return this;
    }

    /**
     * 加载图片
     */
    public void load(String imageUrl, ImageView target) {
        loader.load(imageUrl, target);
    }

}
