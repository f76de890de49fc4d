/*
 * Sets a launcher badge by sending one broadcast that carries the count and the target component's
 * package and class names. It is fire-and-forget, with no check that any receiver exists, and it
 * never throws BadgeException.
 */
package com.qz.qian.utils.badge.vendor;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.qz.qian.utils.badge.BadgeCounter;
import com.qz.qian.utils.badge.BadgeException;

import java.util.ArrayList;
import java.util.List;

/**
 * 发送Broadcast来更新Badge信息
 */
public class BroadcastBadgeCounter implements BadgeCounter {
    @Override
    public void applyBadgeCount(Context context, ComponentName componentName, int badgeCount) throws BadgeException {
        Intent intentBadgeUpdate = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intentBadgeUpdate.putExtra("badge_count", badgeCount);
        intentBadgeUpdate.putExtra("badge_count_package_name", componentName.getPackageName());
        intentBadgeUpdate.putExtra("badge_count_class_name", componentName.getClassName());
        context.sendBroadcast(intentBadgeUpdate);
    }

    @Override
    public List<String> getSupportedPackages() {
        // An empty list: this counter names no launcher package of its own.
        return new ArrayList<String>(0);
    }
}
