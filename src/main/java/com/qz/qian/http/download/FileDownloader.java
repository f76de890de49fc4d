/*
 * Keeps one URL's file in the start-page storage directory and reads it back as a bitmap. The
 * constructor fixes the URL, the directory and a file name computed from the URL. download fetches
 * the file only when it is absent, and loadBitmap decodes whatever file is on disk.
 */
package com.qz.qian.http.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.qz.qian.utils.DigestUtils;
import com.qz.qian.utils.StorageUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;

public class FileDownloader {

    String url;

    String directory;

    String fileName;

    public FileDownloader(Context context, String url) {
        initialize(context, url);
    }

    private void initialize(Context context, String url){
        this.url = url;
        this.directory = getCacheDirectory(context);
        // Uses the same DigestUtils.digestUtf8 mapping as deleteFile, so both resolve a URL to the
        // same file.
        this.fileName = toFileName(url);
    }

    private String getCacheDirectory(Context context){
        return StorageUtils.getStartPageDir(context);
    }

    private String toFileName(String url){
        return DigestUtils.digestUtf8(url);
    }

    public FileDownloader download(DownloadListener listener){
        File file = new File(directory, fileName);
        // When the file already exists the request is skipped entirely, so the listener gets no
        // callbacks at all.
        if (!file.exists()){
            OkHttpUtils.get().url(url).build().execute(new DownloadCallback(this, directory, fileName, listener));
        }
        return this;
    }

    /**
     * Returns null when the file is missing or BitmapFactory cannot decode it.
     */
    public Bitmap loadBitmap(){
        Bitmap bitmap = null;
        try {
            File file = new File(directory, fileName);
            if (file.exists()){
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Deletes the cached file for the URL passed in, not this instance's URL, inside this
     * instance's directory; a null or empty URL does nothing.
     */
    public FileDownloader deleteFile(String url){
        if (!TextUtils.isEmpty(url)){
            String fileName = DigestUtils.digestUtf8(url);
            File file = new File(directory, fileName);
            if (file.exists()){
                file.delete();
            }
        }
        return this;
    }

    public String getUrl() {
        return url;
    }
}
