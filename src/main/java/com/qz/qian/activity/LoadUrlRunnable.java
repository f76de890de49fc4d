/*
 * Runnable that loads one URL into the given WebView when run, so the load can be posted and
 * happen later.
 */
package com.qz.qian.activity;

import android.webkit.WebView;

class LoadUrlRunnable implements Runnable {
    final BaseWebActivity activity;
    final WebView webView;
    final String url;

    LoadUrlRunnable(BaseWebActivity activity, WebView webView, String url) {
        this.activity = activity;
        this.webView = webView;
        this.url = url;
    }

    @Override
    public void run() {
        webView.loadUrl(url);
    }
}
