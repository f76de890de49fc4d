/*
 * Keeps the application context rather than the passed one, so holding it does not keep an
 * activity alive.
 */
package com.qz.qian.activity;

import android.content.Context;

import com.qz.qian.utils.ShareCallback;

class AppContextHolder implements ShareCallback {
    private Context appContext;

    public AppContextHolder(Context context) {
        appContext = context.getApplicationContext();
    }
}
