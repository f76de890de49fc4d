/*
 * Thin wrappers that read the screen size from AutoLayout's ScreenUtils and return one entry of
 * the two-element array it gives back.
 */
package com.qz.qian.utils;

import android.content.Context;

public class ScreenUtils {
    /**
     * 获取屏幕宽度
     * @param context
     * @return
     */
    public static int getScreenWidth(final Context context){
        // Index 0 of the returned array holds the width and index 1 holds the height;
        // getScreenHeight reads the second entry.
        int[] screenWH = com.zhy.autolayout.utils.ScreenUtils.getScreenSize(context, false);
        return screenWH[0];
    }
    /**
     * 获取屏幕高度
     * @param context
     * @return
     */
    public static int getScreenHeight(final Context context){
        int[] screenWH = com.zhy.autolayout.utils.ScreenUtils.getScreenSize(context, false);
        return screenWH[1];
    }
}
