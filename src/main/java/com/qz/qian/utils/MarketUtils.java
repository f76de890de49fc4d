package com.qz.qian.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class MarketUtils {

    /**
     * 打开应用市场中packageName的详情页，没有可用的应用市场时回调callback
     */
    public static void openMarket(Context context, String packageName, Callback callback) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // NEW_TASK lets startActivity work when the context is not an Activity, such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // With a null callback the failure is dropped without any notice.
            if (callback != null) {
                callback.onDone();
            }
        }
    }
}
