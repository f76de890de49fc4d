/*
 * Reports whether a given package appears to be in the foreground. From Lollipop it asks
 * UsageStatsManager for stats covering the last 10 seconds and takes the package with the latest
 * last-used time. On older versions it reads the top activity of the first running task.
 */
package com.qz.qian.utils;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public class TopActivityChecker
{
	private static final String TAG = TopActivityChecker.class
			.getSimpleName();

	private TopActivityChecker()
	{
		
	}
	
	@SuppressWarnings("deprecation")
	public static boolean isPackageOnTop(Context context, String packageName)
	{
	    // Stays false when the usage stats service cannot be obtained.
	    boolean onTop = false;
	    String topApp = null;
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
	    {
	        UsageStatsManager usageStatsManager = null;
	        try
	        {
	            usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
	        }
	        catch (Exception e)
	        {
	            e.printStackTrace();
	        }

	        if (usageStatsManager != null)
	        {
	            long endTime = System.currentTimeMillis();
	            long startTime = endTime - 10000; //查询10秒前到现在的状态。
	            // Example: at an endTime of 1,000,000 ms the window starts at 990,000 ms. An empty
	            // or null result leaves topApp null, so any non-null package name gives false.
	            List<UsageStats> appList = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, startTime, endTime);
	            if (appList != null)
	            {
	                //按照ts大小，从小到大排队，选出ts最大的，即为最近的ACTIVITY。
	                SortedMap<Long, UsageStats> sorted = new TreeMap<Long, UsageStats>();
	                for (UsageStats usageStats : appList)
	                {
	                    // Keyed by last-used time, so two packages with the same time keep only
	                    // the later one in the list. Example: A at 5,000 and B at 9,000 give
	                    // lastKey 9,000, so topApp is B.
	                    sorted.put(usageStats.getLastTimeUsed(), usageStats);
	                }
	                if (!sorted.isEmpty())
	                {
	                    topApp = sorted.get(sorted.lastKey()).getPackageName();
	                }
	            }
	            onTop = TextUtils.equals(packageName, topApp);
	        }
	    }
	    else
	    {
	        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
	        // getRunningTasks(1) returns the most recently active task first, and its top
	        // activity's package is compared.
	        topApp = activityManager.getRunningTasks(1).get(0).topActivity.getPackageName();
	        onTop = topApp != null && topApp.equals(packageName);
	    }

	    return onTop;
	}
}
