/*
 * Runs a runnable on the next animation frame. From API 16 it uses JellyBeanViewCompat; older
 * versions post it after 16 ms, about one frame at 60 fps.
 */
package com.qz.qian.widgets;

import android.os.Build;
import android.view.View;

public class ViewUtils {
    public static void postOnAnimation(final View view, final Runnable runnable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            JellyBeanViewCompat.postOnAnimation(view, runnable);
        } else {
            view.postDelayed(runnable, 16);
        }
    }
}
