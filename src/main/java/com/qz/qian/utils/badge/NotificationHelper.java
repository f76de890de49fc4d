/*
 * Sets or clears the unread count on this app's launcher icon. setBadgeCount first looks up the
 * app's launch component, then getBadgeCounter resolves the current home-screen app and picks the
 * first counter in COUNTERS that lists its package, falling back to a BroadcastBadgeCounter. A
 * BadgeException from the counter is logged and turned into false, so callers only ever see a
 * boolean.
 */
package com.qz.qian.utils.badge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.qz.qian.utils.Logger;
import com.qz.qian.utils.badge.vendor.BroadcastBadgeCounter;
import com.qz.qian.utils.badge.vendor.LauncherBadgeCounter;

import java.util.Arrays;
import java.util.List;

/**
 * 设置/清除桌面图标上的未读角标，按当前桌面launcher选用对应的BadgeCounter
 */
public class NotificationHelper {
    private static final String TAG = "NotificationHelper";
    /**
     * Launcher-specific counters, tried in order; a home app that none of them lists gets the
     * broadcast counter.
     */
    private static final List<BadgeCounter> COUNTERS = Arrays.<BadgeCounter>asList(new LauncherBadgeCounter());

    public static boolean setBadgeCount(Context context, int badgeCount) {
        ComponentName componentName = getLauncherComponent(context);
        // No launch intent means there is no icon to badge, so false is returned before any
        // counter is tried.
        if (componentName == null) {
            return false;
        }
        try {
            getBadgeCounter(context).applyBadgeCount(context, componentName, badgeCount);
            return true;
        } catch (BadgeException e) {
            Logger.logWarn(TAG, "unable to apply badge count: " + e.getMessage());
            return false;
        }
    }

    public static boolean clearBadge(Context context) {
        // A count of zero is what clears the badge.
        return setBadgeCount(context, 0);
    }

    private static ComponentName getLauncherComponent(Context context) {
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return launchIntent == null ? null : launchIntent.getComponent();
    }

    private static BadgeCounter getBadgeCounter(Context context) {
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        // The package of the resolved home activity identifies the launcher whose counter is
        // wanted.
        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(homeIntent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfo != null && resolveInfo.activityInfo != null) {
            String launcherPackage = resolveInfo.activityInfo.packageName;
            for (BadgeCounter counter : COUNTERS) {
                if (counter.getSupportedPackages().contains(launcherPackage)) {
                    return counter;
                }
            }
        }
        // A new broadcast counter is created on every call that finds no matching listed counter.
        return new BroadcastBadgeCounter();
    }
}
