/*
 * Handler subclass that holds its BaseWebActivity and overrides nothing.
 */
package com.qz.qian.activity;

import android.os.Handler;

class BaseWebHandler extends Handler {
    final BaseWebActivity activity;

    BaseWebHandler(BaseWebActivity activity) {
        this.activity = activity;
    }
}
