/*
 * Background thread that prepares one download. It reads the URL's content length. If a file
 * already at savePath has exactly that length, it reports success without downloading. Otherwise
 * it clears the per-user value stored under the URL and calls service.downloadFile on this thread.
 * Any exception is reported to the service as a failure.
 */
package com.qz.qian.service;

import com.qz.qian.prefs.UserPrefs;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

class DownloadThread extends Thread {

    final DownloadService service;
    final String url;
    final String savePath;

    DownloadThread(DownloadService service, String url, String savePath) {
        this.service = service;
        this.url = url;
        this.savePath = savePath;
    }

    @Override
    public void run() {
        try {
            URL url1 = new URL(url);
            // 获取HttpURLConnection连接对象
            HttpURLConnection conn = (HttpURLConnection)
                    url1.openConnection();
            // 获取连接中文件的长度
            int length = conn.getContentLength();

            File file = new File(savePath);
            // getContentLength returns -1 when the server sends no length, so an existing file
            // then never matches and is downloaded again.
            if (file.exists()) {
                // 判断如果存在同名文件，并且大小一致，就不再下载了
                if ((int) file.length() == length) {
                    service.onDownloadSuccess(url, savePath);
                    return;
                } else {
                    // The per-user value stored under the URL is cleared before a fresh download.
                    UserPrefs.setUserScopedValue(url, "");
                }

            }
            // 下载文件
            service.downloadFile(url, savePath);
        } catch (Exception e) {
            e.printStackTrace();
            // Failures from the URL, the connection or downloadFile all end here with the URL
            // reported to the service.
            service.onDownloadFailure(url);
        }
    }


}
