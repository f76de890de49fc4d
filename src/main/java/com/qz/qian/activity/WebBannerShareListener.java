package com.qz.qian.activity;

import android.text.TextUtils;
import android.view.View;

/**
 * Reacts only to the "share" tag; failure hides the share icon with GONE.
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
                activity.setRightIconVisible(View.VISIBLE);
            } else {
                activity.setRightIconVisible(View.GONE);
            }
        }
    }
}
