/*
 * Middle RxJava step: reads an InputStream fully with commons-io IOUtils and decodes the bytes
 * into a GifDrawable for the FloatButton.
 */
package com.qz.qian.widgets;

import java.io.IOException;
import java.io.InputStream;

import pl.droidsonroids.gif.GifDrawable;
import rx.functions.Func1;

class GifStreamDecoder implements Func1 {
    final FloatButton button;

    GifStreamDecoder(final FloatButton button) {
        this.button = button;
    }

    @Override
    public Object call(final Object o) {
        return decodeGif((InputStream) o);
    }

    public GifDrawable decodeGif(final InputStream inputStream) {
        GifDrawable result = null;

        // A null stream, which UrlStreamLoader returns on failure, yields null. So does an
        // IOException. GifDrawableSubscriber skips either.
        if (inputStream != null) {
            try {
                byte[] bytes = org.apache.commons.io.IOUtils.toByteArray(inputStream);
                result = new GifDrawable(bytes);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return result;
    }
}
