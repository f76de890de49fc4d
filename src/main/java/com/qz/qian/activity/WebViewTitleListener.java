/*
 * Sets the text it receives as the screen title, only when WebViewActivity has no title yet,
 * whether empty or null.
 */
package com.qz.qian.activity;

import android.text.TextUtils;

class WebViewTitleListener implements StringCallback {
    final WebViewActivity activity;

    WebViewTitleListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onText(String result) {
        if (TextUtils.isEmpty(activity.title)) {
            activity.setTitleText(result);
        }
    }
}
