/*
 * Sets the text it receives as the screen title, but only when WebBannerNeedAccessTokenActivity
 * has no title yet, whether empty or null.
 */
package com.qz.qian.activity;

import android.text.TextUtils;

class WebBannerTitleListener implements StringCallback {
    final WebBannerNeedAccessTokenActivity activity;

    WebBannerTitleListener(WebBannerNeedAccessTokenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onText(String result) {
        if (TextUtils.isEmpty(activity.title)) {
            activity.setTitleText(result);
        }
    }
}
