// Stand-in for com.zhy.autolayout.utils.AutoUtils (AutoLayout 1.4.x, not served here).
// Sizes given in code in design px are scaled to the screen as the library does. The view
// methods scale nothing: the layouts of this build are in dp, not design px.
package com.zhy.autolayout.utils;

import android.view.View;

import com.zhy.autolayout.config.AutoLayoutConifg;

public class AutoUtils {
    public static void auto(View view) {
        // Only the layout config is initialised here; AutoLayout's auto also scales the view's
        // size, padding, margins and text size from design px.
        autoSize(view);
    }

    public static void autoSize(View view) {
        AutoLayoutConifg.getInstance().init(view.getContext());
    }

    public static int getPercentWidthSize(int val) {
        int screenWidth = AutoLayoutConifg.getInstance().getScreenWidth();
        int designWidth = AutoLayoutConifg.getInstance().getDesignWidth();
        return designWidth <= 0 ? val : (int) (val * 1.0f / designWidth * screenWidth);
    }

    public static int getPercentHeightSize(int val) {
        int screenHeight = AutoLayoutConifg.getInstance().getScreenHeight();
        int designHeight = AutoLayoutConifg.getInstance().getDesignHeight();
        return designHeight <= 0 ? val : (int) (val * 1.0f / designHeight * screenHeight);
    }
}
