/*
 * ImageLoader backed by Glide: load builds a request for the url, applies the placeholder and
 * error drawables when they are set, picks the disk cache strategy and loads into the target view.
 */
package com.qz.qian.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Glide 适配器
 */
public class GlideImageLoader extends ImageLoader {

    GlideImageLoader(Context context) {
        super(context);
    }

    private DrawableRequestBuilder<String> applyOptions(DrawableRequestBuilder<String> requestBuilder) {
        if (placeholder != null) {
            requestBuilder.placeholder(placeholder);
        }
        if (errorImage != null) {
            requestBuilder.error(errorImage);
        }
        // SOURCE keeps the original downloaded data on disk rather than the resized results.
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        return requestBuilder;
    }

    @Override
    void load(String url, ImageView target) {
        applyOptions(Glide.with(context).load(url)).into(target);
    }

}
