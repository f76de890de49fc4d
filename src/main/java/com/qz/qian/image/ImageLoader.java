/*
 * Base for image loaders: holds the context and the optional placeholder and error drawables that
 * subclasses apply in load.
 */
package com.qz.qian.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * 图片加载器
 */
abstract class ImageLoader {

    protected Context context;
    protected Drawable placeholder;
    protected Drawable errorImage;//图片加载错误时展示图

    ImageLoader(Context context) {
        this.context = context;
    }

    void setPlaceholder(Drawable placeholder) {
        // A null placeholder is rejected with IllegalStateException instead of being stored.
        if (null == placeholder) {
            throw new IllegalStateException("Placeholder image can not be null.");
        }
        this.placeholder = placeholder;
    }

    void setErrorResource(int resourceId) {
        // Resource ids must be positive; 0 or a negative id throws IllegalArgumentException and
        // leaves any earlier error image in place.
        if (resourceId > 0) {
            errorImage = context.getResources().getDrawable(resourceId);
        } else {
            throw new IllegalArgumentException("Error image resource invalid.");
        }
    }

    abstract void load(String url, ImageView target);

}
