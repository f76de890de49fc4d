package com.qz.qian.activity;

import android.text.TextUtils;
import android.view.View;

/**
 * Reacts only to the "share" tag; failure uses GONE, so the view also gives up its space.
 */
class WebBannerShareListener implements StringBooleanCallback {
    final WebBannerNeedAccessTokenActivity activity;

    WebBannerShareListener(WebBannerNeedAccessTokenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextResult(String tag, boolean success) {
        if (TextUtils.equals(tag, "share")) {
            if (success) {
                activity.setTitleVisible(View.VISIBLE);
            } else {
                activity.setTitleVisible(View.GONE);
            }
        }
    }
}
