/*
 * Runs a runnable on the next animation frame through View.postOnAnimation, which exists from API
 * 16, so callers must check the version first.
 */
package com.qz.qian.widgets;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
class JellyBeanViewCompat {
    static void postOnAnimation(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }
}
