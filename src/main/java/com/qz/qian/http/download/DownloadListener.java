/*
 * Receives the start, failure and completion events of a FileDownloader download.
 */
package com.qz.qian.http.download;

import okhttp3.Call;
import okhttp3.Request;

public interface DownloadListener {

    void onStart(Request request);

    void onFailure(Call call, Exception e);

    void onComplete();

}
