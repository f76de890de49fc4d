package com.qz.qian.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.f_2;
import com.bumptech.glide.load.b.e;

/**
 * Glide 适配器
 */
public class GlideImageLoader extends ImageLoader {

    /**
     * Package-private, so only code in this package, such as ImageManager, creates it.
     */
    GlideImageLoader(Context context) {
        super(context);
    }

    private com.bumptech.glide.a_2 applyOptions(com.bumptech.glide.a_2 requestBuilder) {
        // Drawables that were never set are not passed to the request builder.
        if (placeholder != null) {
            requestBuilder.a(placeholder);
        }
        if (errorImage != null) {
            requestBuilder.b(errorImage);
        }
        requestBuilder.a(e.SOURCE);
        return requestBuilder;
    }

    @Override
    void load(String url, ImageView target) {
        applyOptions(f_2.b(context).a(url)).a(target);
    }

}
