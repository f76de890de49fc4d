// Stand-in for xUtils 2 (com.lidroid.xutils) BitmapUtils, which is not served.
// Only the members the app calls: it loads a bitmap from a URL (http/https, file:// or a plain
// path) on a thread pool, keeps it in a memory cache and in the disk cache folder, and reports to
// the callback on the main thread.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapUtils {
    private final String diskCachePath;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getRowBytes() * value.getHeight();
        }
    };
    private int connectTimeout = 15000;
    private int threadPoolSize = 3;
    private ExecutorService executor;

    public BitmapUtils(Context context, String diskCachePath) {
        this.diskCachePath = TextUtils.isEmpty(diskCachePath)
                ? new File(context.getCacheDir(), "xBitmapCache").getAbsolutePath() : diskCachePath;
    }

    public BitmapUtils configDefaultConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public synchronized BitmapUtils configThreadPoolSize(int threadPoolSize) {
        if (threadPoolSize > 0 && executor == null) {
            this.threadPoolSize = threadPoolSize;
        }
        return this;
    }

    public <T extends View> void display(final T container, final String uri, final BitmapLoadCallBack<T> callBack) {
        final BitmapDisplayConfig config = new BitmapDisplayConfig();
        if (TextUtils.isEmpty(uri)) {
            callBack.onLoadFailed(container, uri, null);
            return;
        }
        Bitmap cached = memoryCache.get(uri);
        if (cached != null) {
            callBack.onLoadCompleted(container, uri, cached, config, BitmapLoadFrom.MEMORY_CACHE);
            return;
        }
        // Nothing binds the load to the container here, unlike xUtils, which cancels an earlier
        // load for the same view and drops its late result. With reused views, a slow earlier load
        // can report after a later one.
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                BitmapLoadFrom from = BitmapLoadFrom.DISK_CACHE;
                Bitmap bitmap = null;
                try {
                    File file = localFile(uri);
                    if (file == null) {
                        file = new File(diskCachePath, md5(uri));
                        if (!file.exists()) {
                            download(uri, file);
                            from = BitmapLoadFrom.URI;
                        }
                    }
                    // This decodes at full size, unlike xUtils, which samples the image down to
                    // the display config's maximum size. Large pictures therefore take more memory
                    // here.
                    bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                } catch (Exception e) {
                    bitmap = null;
                }
                final Bitmap result = bitmap;
                final BitmapLoadFrom loadFrom = from;
                if (result != null) {
                    memoryCache.put(uri, result);
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            callBack.onLoadCompleted(container, uri, result, config, loadFrom);
                        } else {
                            callBack.onLoadFailed(container, uri, null);
                        }
                    }
                });
            }
        });
    }

    private synchronized ExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(threadPoolSize);
        }
        return executor;
    }

    private static File localFile(String uri) {
        if (uri.startsWith("file://")) {
            return new File(uri.substring("file://".length()));
        }
        if (uri.startsWith("/")) {
            return new File(uri);
        }
        return null;
    }

    private void download(String uri, File target) throws Exception {
        File dir = target.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
        connection.setConnectTimeout(connectTimeout);
        connection.setReadTimeout(connectTimeout);
        File temp = new File(target.getPath() + ".tmp");
        InputStream in = null;
        OutputStream out = null;
        try {
            if (connection.getResponseCode() / 100 != 2) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode() + " for " + uri);
            }
            in = connection.getInputStream();
            out = new FileOutputStream(temp);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            if (in != null) in.close();
            if (out != null) out.close();
            connection.disconnect();
        }
        if (!temp.renameTo(target)) {
            temp.delete();
            throw new java.io.IOException("cannot write " + target);
        }
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
