/*
 * Applies the app's slide transition pair to an activity switch; overridePendingTransition only
 * affects the transition already pending, so call it right after startActivity or finish.
 */
package com.qz.qian.utils;

import android.app.Activity;
import android.content.Context;

import com.qz.qian.R;

public class ActivityAnimUtils {
    private static final String tag = ActivityAnimUtils.class.getSimpleName();
    /**
     * The context must really be an Activity, otherwise the cast throws ClassCastException.
     */
    public static void overrideEnterAnim(final Context context){
        ((Activity)context).overridePendingTransition(R.anim.enter_anim, R.anim.exit_anim);
    }

    public static void overrideExitAnim(final Context context){
        ((Activity)context).overridePendingTransition(R.anim.exit_from_left_anim, R.anim.enter_from_left_anim);
    }

}
