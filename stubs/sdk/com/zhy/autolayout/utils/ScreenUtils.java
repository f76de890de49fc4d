// Stand-in for com.zhy.autolayout.utils.ScreenUtils (AutoLayout 1.4.x, not served here).
package com.zhy.autolayout.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class ScreenUtils {

    /**
     * Screen width and height in px: the whole display when useDeviceSize, else the area the
     * display metrics report.
     */
    public static int[] getScreenSize(Context context, boolean useDeviceSize) {
        int[] size = new int[2];
        WindowManager w = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = w.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        if (useDeviceSize) {
            // getRealMetrics needs API 17, and unlike AutoLayout this stub makes no version check
            // before calling it.
            d.getRealMetrics(metrics);
        } else {
            d.getMetrics(metrics);
        }
        size[0] = metrics.widthPixels;
        size[1] = metrics.heightPixels;
        return size;
    }
}
