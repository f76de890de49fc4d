/*
 * Reacts to a text-and-flag result: only the text "share" has an effect, and its flag shows or
 * hides the activity's right icon.
 */
package com.qz.qian.activity;

import android.text.TextUtils;
import android.view.View;

class ProductDetailShareCallback implements StringBooleanCallback {

    final ProductDetailWebViewActivity activity;

    ProductDetailShareCallback(final ProductDetailWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextResult(String text, boolean b) {
        if (TextUtils.equals(text, "share")) {
            // true gives VISIBLE and false gives GONE, so a hidden icon also frees its layout
            // space.
            if (b) {
                activity.setRightIconVisible(View.VISIBLE);
            } else {
                activity.setRightIconVisible(View.GONE);
            }
        }
    }
}
