/*
 * Sets a badge by broadcasting the count to one specific launcher, using that launcher's own
 * action and the extra keys package, count and class.
 */
package com.qz.qian.utils.badge.vendor;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.qz.qian.utils.badge.BadgeCounter;
import com.qz.qian.utils.badge.BadgeException;

import java.util.Arrays;
import java.util.List;

public class LauncherBadgeCounter implements BadgeCounter {
    @Override
    public void applyBadgeCount(Context context, ComponentName componentName, int badgeCount) throws BadgeException {
        // 发送广播给Launcher
        Intent intent = new Intent("com.anddoes.launcher.COUNTER_CHANGED");
        intent.putExtra("package", componentName.getPackageName());
        intent.putExtra("count", badgeCount);
        intent.putExtra("class", componentName.getClassName());
        context.sendBroadcast(intent);
    }

    @Override
    public List<String> getSupportedPackages() {
        // The single package returned matches the prefix of the action sent above. Arrays.asList
        // gives a fixed-size list, so callers cannot add to it.
        return Arrays.asList("com.anddoes.launcher");
    }
}
