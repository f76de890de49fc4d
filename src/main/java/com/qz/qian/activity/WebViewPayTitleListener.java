/*
 * Sets the text it receives as the screen title, but only when WebViewPayResultActivity has no
 * title yet, whether empty or null.
 */
package com.qz.qian.activity;

import android.text.TextUtils;

class WebViewPayTitleListener implements StringCallback {
    final WebViewPayResultActivity activity;

    WebViewPayTitleListener(WebViewPayResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onText(String result) {
        if (TextUtils.isEmpty(activity.title)) {
            activity.setTitleText(result);
        }
    }
}
