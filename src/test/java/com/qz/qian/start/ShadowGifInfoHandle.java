/*
 * Replaces android-gif-drawable's native GifInfoHandle under Robolectric. Each opened GIF gets a
 * handle from a counter, and its bitmap is stored under that handle until free. Width, height and
 * rendering all read that bitmap, and every GIF counts as one frame, so a GifDrawable shows a
 * still image and schedules no animation.
 */
package com.qz.qian.start;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Host part for android-gif-drawable, whose decoder is a native library built for Android devices
 * that the JVM cannot load: a GIF is decoded by the platform's BitmapFactory and shown as its
 * first frame; anything else fails as the native decoder fails it (NOT_GIF_FILE).
 */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class ShadowGifInfoHandle {
    /**
     * Holds the decoded bitmaps by handle; a concurrent map because decoding may run off the main
     * thread.
     */
    private static final Map<Long, Bitmap> images = new ConcurrentHashMap<>();
    /**
     * The counter is incremented before use, so the first handle is 1 and 0 is never issued.
     */
    private static final AtomicLong next = new AtomicLong();

    /**
     * The empty static initializer replaces the class's own, so the native library is never
     * loaded.
     */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static long openByteArray(byte[] bytes) throws Exception {
        // The check requires more than four bytes starting with the ASCII "GIF8" header.
        // BitmapFactory may still return null for a damaged file, and that case fails the same
        // way.
        Bitmap b = bytes.length > 4 && new String(bytes, 0, 4, "US-ASCII").equals("GIF8")
                ? BitmapFactory.decodeByteArray(bytes, 0, bytes.length) : null;
        if (b == null) {
            // The exception is built by reflection through the library's own fromCode factory, so
            // callers see the same type and code the native decoder would give.
            throw (Exception) ReflectionHelpers.callStaticMethod(Class.forName("pl.droidsonroids.gif.GifIOException"),
                    "fromCode", ClassParameter.from(int.class, 103));
        }
        long handle = next.incrementAndGet();
        images.put(handle, b);
        return handle;
    }

    @Implementation
    protected static int getWidth(long handle) {
        return images.get(handle).getWidth();
    }

    @Implementation
    protected static int getHeight(long handle) {
        return images.get(handle).getHeight();
    }

    @Implementation
    protected static int getNumberOfFrames(long handle) {
        return 1;
    }

    /** Draws the frame; -1: no next frame to schedule. */
    @Implementation
    protected static long renderFrame(long handle, Bitmap buffer) {
        new Canvas(buffer).drawBitmap(images.get(handle), 0, 0, null);
        return -1;
    }

    @Implementation
    protected static void free(long handle) {
        // Freeing drops the bitmap; a handle must not be used after it is freed.
        images.remove(handle);
    }
}
