package com.qz.qian.activity;

import android.text.TextUtils;
import android.view.View;

/**
 * Only the "share" tag matters; success shows the share icon, and any failure hides it with GONE.
 */
class WebViewShareListener implements StringBooleanCallback {
    final WebViewActivity activity;

    WebViewShareListener(WebViewActivity activity) {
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
