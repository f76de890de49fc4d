// Stand-in for com.zhy.autolayout.config.AutoLayoutConifg (AutoLayout 1.4.x, not served here;
// the misspelt name is the library's). Holds the design size from the manifest meta-data
// design_width/design_height and the screen size.
package com.zhy.autolayout.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.zhy.autolayout.utils.ScreenUtils;

public class AutoLayoutConifg {
    private static final String KEY_DESIGN_WIDTH = "design_width";
    private static final String KEY_DESIGN_HEIGHT = "design_height";
    private static final AutoLayoutConifg sInstance = new AutoLayoutConifg();

    private int mScreenWidth;
    private int mScreenHeight;
    private int mDesignWidth;
    private int mDesignHeight;
    private boolean initialized;

    public static AutoLayoutConifg getInstance() {
        return sInstance;
    }

    public int getScreenWidth() {
        return mScreenWidth;
    }

    public int getScreenHeight() {
        return mScreenHeight;
    }

    public int getDesignWidth() {
        return mDesignWidth;
    }

    public int getDesignHeight() {
        return mDesignHeight;
    }

    public void checkParams() {
        if (mDesignHeight <= 0 || mDesignWidth <= 0) {
            throw new RuntimeException(
                    "you must set " + KEY_DESIGN_WIDTH + " and " + KEY_DESIGN_HEIGHT + "  in your manifest file.");
        }
    }

    public synchronized void init(Context context) {
        if (initialized) {
            return;
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (info != null && info.metaData != null) {
                mDesignWidth = info.metaData.getInt(KEY_DESIGN_WIDTH);
                mDesignHeight = info.metaData.getInt(KEY_DESIGN_HEIGHT);
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("you must set " + KEY_DESIGN_WIDTH + " and " + KEY_DESIGN_HEIGHT
                    + "  in your manifest file.", e);
        }
        // The screen size is always read with false here; this stub has no useDeviceSize() switch,
        // unlike AutoLayout, whose init passes that flag on to ScreenUtils.getScreenSize.
        int[] screenSize = ScreenUtils.getScreenSize(context, false);
        mScreenWidth = screenSize[0];
        mScreenHeight = screenSize[1];
        checkParams();
        initialized = true;
    }
}
