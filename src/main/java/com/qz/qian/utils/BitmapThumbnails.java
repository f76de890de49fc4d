/*
 * Decodes an image file at reduced resolution, then crops it to exactly width by height. A
 * bounds-only pass reads the size, the smaller whole-number scale sets the sample size, and
 * ThumbnailUtils does the centered fit.
 */
package com.qz.qian.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;

public final class BitmapThumbnails {
    public static Bitmap decodeThumbnail(String pathName, int width, int height) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;

        // calc sample size
        BitmapFactory.decodeFile(pathName, opts);
        opts.inJustDecodeBounds = false;
        int width0 = opts.outWidth;
        int height0 = opts.outHeight;
        int widthScale = width0 / width;
        int heightScale = height0 / height;
        // Example: a 4000x3000 image for 200x200 gives 20 and 15, so 15. An image smaller than the
        // target gives 0, which is raised to 1.
        int sampleSize = widthScale < heightScale ? widthScale : heightScale;
        if (sampleSize <= 0) {
            sampleSize = 1;
        }
        opts.inSampleSize = sampleSize;

        Bitmap rawBitmap = BitmapFactory.decodeFile(pathName, opts);
        return ThumbnailUtils.extractThumbnail(rawBitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }
}
