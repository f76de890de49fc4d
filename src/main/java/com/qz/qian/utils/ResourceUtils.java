/*
 * Looks up drawable or color resource ids by name within the app's own package at runtime;
 * getIdentifier returns 0 when no resource has that name.
 */
package com.qz.qian.utils;

import android.content.Context;

public class ResourceUtils {

    public static int getDrawableId(Context context,String id){
        return context.getResources().getIdentifier(id, "drawable", context.getPackageName());
    }

    public static int getColorId(Context context,String id){
        return context.getResources().getIdentifier(id, "color", context.getPackageName());
    }
}
