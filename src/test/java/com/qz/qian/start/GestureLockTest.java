/*
 * Tests the gesture lock across a login. The first screen after login asks the user to set a
 * pattern, which needs at least four points drawn twice. lockAfterTimeout sends the tabs to the
 * background, backdates the stored background time by five minutes and resumes them, which opens
 * the lock screen. On that screen the right pattern unlocks, and five wrong patterns clear the
 * token and open login. draw feeds touch events through the centres of the pad's cells.
 */
package com.qz.qian.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.qz.qian.R;
import com.qz.qian.gestruelock.Lock9View;
import com.qz.qian.prefs.UserPrefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** Set a pattern; after five minutes in the background it is asked for; five misses log out. */
public class GestureLockTest extends StartTestBase {

    @Test
    public void patternSetThenAskedAfterTimeoutAndFiveMissesLogOut() {
        server.state().update.latestVersionCode = 1;
        login(PHONE);
        UserPrefs.setPhone(PHONE);
        // logged in without a pattern: the first screen that tracks the lock asks to set one
        mainTab();
        Activity setup = launch(nextStarted());
        Lock9View pad = setup.findViewById(R.id.gesture_setup_lock9view);
        // Three points are fewer than four, so the pattern is refused.
        draw(pad, 0, 1, 2);
        assertEquals("至少连接4个点，请重新绘制", text(setup, R.id.gesture_setup_tips));
        draw(pad, 0, 1, 2, 5, 8);
        assertEquals("请再次绘制手势密码", text(setup, R.id.gesture_setup_tips));
        draw(pad, 0, 1, 2, 5, 8);
        assertTrue(setup.isFinishing());
        assertEquals("手势密码设置成功", ShadowToast.getTextOfLatestToast());

        Activity lock = lockAfterTimeout();
        assertEquals("138****8000", text(lock, R.id.lock_validate_username));
        Lock9View pad2 = lock.findViewById(R.id.lock_validate_lock9view);
        draw(pad2, 0, 3, 6, 7);
        // One miss out of five leaves four tries.
        assertEquals("手势密码错误，还可以再输入4次", text(lock, R.id.lock_validate_count));
        // Lets 1.5 s pass before the next drawing.
        later(1500);
        draw(pad2, 0, 1, 2, 5, 8);
        assertTrue(lock.isFinishing());

        lock = lockAfterTimeout();
        pad2 = lock.findViewById(R.id.lock_validate_lock9view);
        // The fifth miss ends the tries, which logs the user out.
        for (int i = 0; i < 5; i++) {
            later(1500);
            draw(pad2, 8, 7, 6, 3);
        }
        assertTrue(lock.isFinishing());
        assertEquals("", UserPrefs.getOauthToken());
        assertEquals(".activity.LoginActivity true", describe(nextStarted()));
    }

    /** The tabs go to the background, stay there over five minutes and come back. */
    Activity lockAfterTimeout() {
        // The process is marked as cached so the app sees itself as in the background when the
        // tabs stop.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(context().getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        ActivityManager am = (ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Collections.singletonList(process));
        tabs.pause().stop();
        // The timestamp must have been written just now, when the tabs stopped.
        long stamp = Long.parseLong(UserPrefs.getBackgroundTime());
        assertTrue(System.currentTimeMillis() - stamp < 60000);
        // Moving the timestamp back 5 × 60000 ms makes the absence look five minutes long, so
        // resuming asks for the pattern.
        UserPrefs.setBackgroundTime("" + (stamp - 5 * 60000));
        assertFalse(tabs.get().isFinishing());
        tabs.restart().resume();
        return launch(nextStarted());
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Draws a pattern through the cells (0 to 8, row by row) with the finger. */
    static void draw(Lock9View pad, int... cells) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            View cell = pad.getChildAt(cells[i]);
            // The touch point is the cell's centre, halfway between its edges.
            float x = (cell.getLeft() + cell.getRight()) / 2f, y = (cell.getTop() + cell.getBottom()) / 2f;
            // The first cell presses down and each later one moves, each 1 ms after the last; the
            // up event on the last cell finishes the pattern.
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == cells.length - 1) pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_UP, x, y, 0));
        }
    }
}
