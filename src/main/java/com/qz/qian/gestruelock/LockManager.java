/*
 * Decides when the gesture lock appears, using a stored background timestamp and the application's
 * needsRefresh flag. onEnterBackground records when the app left the foreground and clears the
 * flag. The next checkLockOnResume sets the flag again, so its check runs once per return. If a
 * login token exists and more than five minutes have passed, it opens the lock screen, or the
 * setup screen when no pattern is saved. clearGestureLock resets both the pattern and the
 * timestamp.
 */
package com.qz.qian.gestruelock;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.qz.qian.MyApplication;
import com.qz.qian.prefs.UserPrefs;

import java.util.List;

public final class LockManager {

    public static void startSetup(Context context) {
        LockSetupActivity.start(context);
    }

    public static void startLock(Context context) {
        Intent intent = new Intent(context, LockActivity.class);
        // Needed because the context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Drops the saved pattern after a login or registration, so the next lock check asks for a
     * new one.
     */
    public static void clearGestureLock(Context context) {
        UserPrefs.setLockKey("");
        // A zero timestamp makes any later elapsed time exceed the five-minute limit.
        UserPrefs.setBackgroundTime(String.valueOf(0));
        MyApplication.getInstance().needsRefresh = false;
    }

    public static void onEnterBackground() {
        if (!isAppForeground()) {
            long backgroundTime = System.currentTimeMillis();
            // Without a saved pattern the time is stored as 0, so the next resume always passes
            // the time test.
            if (TextUtils.isEmpty(UserPrefs.getLockKey())) {
                backgroundTime = 0;
            }
            UserPrefs.setBackgroundTime(String.valueOf(backgroundTime));
            MyApplication.getInstance().needsRefresh = false;
        }
    }

    public static void checkLockOnResume(Context context) {
        // The flag is set before the check, so further resumes stay quiet until onEnterBackground
        // clears it again.
        if (!MyApplication.getInstance().needsRefresh) {
            MyApplication.getInstance().needsRefresh = true;
            // The stored value must be a numeric string, or Long.parseLong throws.
            long backgroundTime = Long.parseLong(UserPrefs.getBackgroundTime());
            long currentTime = System.currentTimeMillis();
            // lock again after five minutes in the background
            if (!TextUtils.isEmpty(UserPrefs.getOauthToken()) && (currentTime - backgroundTime) > 300000L) {
                String savedPattern = UserPrefs.getLockKey();
                if (TextUtils.isEmpty(savedPattern)) {
                    // Zeroing the time makes the next resume check trigger again if setup is left
                    // without saving.
                    UserPrefs.setBackgroundTime(String.valueOf(0));
                    startSetup(context);
                } else {
                    startLock(context);
                }
            }
        }
    }

    /**
     * 判断app是否在前台
     */
    public static boolean isAppForeground() {
        // Returns true only when a running process named after this package has
        // IMPORTANCE_FOREGROUND; a null process list counts as background.
        ActivityManager am = (ActivityManager) MyApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);

        final String packageName = MyApplication.getInstance().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        if (list != null) {
            for (ActivityManager.RunningAppProcessInfo runningInfo : list) {
                if (runningInfo.processName.equals(packageName)&& runningInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }
}
