/*
 * First RxJava step: opens a stream on the given URL string with java.net.URL. It returns null
 * when the URL is malformed or opening fails, and the stream then goes to GifStreamDecoder.
 */
package com.qz.qian.widgets;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import rx.functions.Func1;

class UrlStreamLoader implements Func1 {
    final FloatButton button;

    UrlStreamLoader(final FloatButton button) {
        this.button = button;
    }

    @Override
    public Object call(final Object o) {
        return openUrlStream((String) o);
    }

    public InputStream openUrlStream(final String url) {
        InputStream result = null;

        try {
            URL imageUrl = new URL(url);
            result = imageUrl.openStream();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }
}
