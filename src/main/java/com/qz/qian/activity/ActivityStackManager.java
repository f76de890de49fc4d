/*
 * Keeps one process-wide stack of open activities, so the app can finish them all at once or reach
 * its MainTabActivity from anywhere. Callers push and remove activities. exitApp pops and finishes
 * every entry, then ends the process. Each of the three refresh methods first finishes every
 * non-MainTabActivity on the stack, then calls a share handler on the MainTabActivity it found.
 * Only getInstance is synchronized.
 */
package com.qz.qian.activity;

import android.app.Activity;
import android.support.v4.util.ArrayMap;

import java.util.Map;
import java.util.Stack;

public class ActivityStackManager {
    private static ActivityStackManager instance;

    private Stack<Activity> activityStack = new Stack<Activity>();
    private Map<Activity, String> activityNames = new ArrayMap<Activity, String>();

    private ActivityStackManager() {
    }

    /**
     * Creates the single instance lazily; synchronized so two threads cannot each create one.
     */
    public synchronized static ActivityStackManager getInstance() {
        if (instance == null) {
            instance = new ActivityStackManager();
        }
        return instance;
    }

    public void removeActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            activityNames.remove(activity);
        }
    }

    public void pushActivity(Activity activity) {
        if (activity != null) {
            activityStack.push(activity);
        }
    }

    /**
     * Pops from the top, so the most recently pushed activity finishes first; null entries are
     * skipped.
     */
    private void finishAllActivities() {
        while (activityStack.size() > 0) {
            Activity activity = activityStack.pop();
            if (activity != null) {
                activity.finish();
            }
        }
        activityNames.clear();
    }

    public void exitApp() {
        finishAllActivities();
        // Ends the process with status 0 once finish has been called on every popped activity.
        System.exit(0);
    }

    public void refreshFirstTab() {
        MainTabActivity activity = findMainTabActivity();
        if (activity != null) {
            activity.onWechatShare();
        }
    }

    public void refreshSecondTab() {
        MainTabActivity activity = findMainTabActivity();
        if (activity != null) {
            activity.onMomentsShare();
        }
    }

    public void refreshThirdTab() {
        MainTabActivity activity = findMainTabActivity();
        if (activity != null) {
            activity.onQqShare();
        }
    }

    // Finishes every activity except MainTabActivity and returns the last MainTabActivity found.
    private MainTabActivity findMainTabActivity() {
        MainTabActivity result = null;
        // Walks from bottom to top, so if several MainTabActivity entries exist the topmost one is
        // returned. Calling finish here does not take the other activities off the stack.
        for (int i = 0, size = activityStack.size(); i < size; i++) {
            Activity activity = activityStack.get(i);
            if (activity instanceof MainTabActivity) {
                result = (MainTabActivity) activity;
            } else {
                activity.finish();
            }
        }
        return result;
    }

}
