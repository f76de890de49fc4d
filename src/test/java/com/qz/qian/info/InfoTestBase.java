/*
 * Helpers the info tests share on top of AppTestBase. open builds a Robolectric activity through
 * setup; started and follow scan the intents an activity started and open the one for a given
 * screen. later, animate and await move the main looper on, with animate and await stepping task
 * by task for screens whose animation reposts itself. rows reads a list's data items. started
 * consumes the intents it scans, so each call sees only the intents started since the previous
 * scan.
 */
package com.qz.qian.info;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.qz.qian.AppTestBase;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Shared steps of this package's tests: open a screen, follow what it starts, read list rows. */
abstract class InfoTestBase extends AppTestBase {

    /** A crash on another thread is printed, instead of the app's CrashHandler ending the whole run (lead told). */
    @Before
    public void reportBackgroundCrashes() {
        // The default handler is process-wide, so it is set again before every test.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the activity through create, start, resume and visible, so its views exist
        // and its first requests have been sent on return.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(context(), type));
    }

    /** The first intent the activity started for the given screen (others, e.g. the update dialog, are skipped). */
    static Intent started(Activity from, Class<? extends Activity> type) {
        for (Intent i; (i = nextStarted(from)) != null; ) {
            // Intents without a component, such as dial or market ones, are skipped here and are
            // lost to later scans.
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) return i;
        }
        return null;
    }

    /** Opens the screen the activity started, from the intent it started it with. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = started(from, type);
        // A missing start fails with the screen's name instead of a null pointer inside open.
        assertNotNull(type.getSimpleName() + " not started", intent);
        return open(type, intent);
    }

    /** Lets the app's delayed steps run (the lists' empty state shows 300 ms later). */
    static void later(long millis) {
        // idleFor moves the paused looper's clock by millis and runs every task that falls due by
        // then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Runs the main looper frame by frame (16 ms) for the given time. The pull-to-refresh animates
     * by posting itself each frame, which idleFor would run forever without moving the clock.
     */
    static void animate(long millis) {
        ShadowPausedLooper looper = Shadow.extract(Looper.getMainLooper());
        for (long t = 0; t < millis; t += 16) {
            // At most 100 tasks per frame, so a task that reposts itself with no delay cannot trap
            // the loop.
            for (int i = 0; i < 100 && !looper.isIdle(); i++) looper.runOneTask();
            // Under Robolectric this sleep moves the fake clock by 16 ms, which makes the next
            // frame's delayed tasks due.
            SystemClock.sleep(16);
        }
    }

    /**
     * waitFor that runs the looper frame by frame (AppTestBase.waitFor's idle() never ends while the
     * pull-to-refresh animates) and allows 30 s (the first request of a run can take 10 s).
     */
    static void await(Callable<Boolean> condition) {
        try {
            // Between tries the loop sleeps 20 ms of real time and runs animate(50), which is four
            // frames at t = 0, 16, 32 and 48.
            for (long end = System.currentTimeMillis() + 30000; !condition.call(); Thread.sleep(20)) {
                // Fails with this message once 30 s of wall time have passed.
                assertTrue("condition not met in time", System.currentTimeMillis() < end);
                animate(50);
            }
        } catch (Exception e) {
            // Exceptions from the condition or from the sleep become assertion failures. The
            // timeout's AssertionError is an Error, not an Exception, so it passes through
            // unwrapped.
            throw new AssertionError(e);
        }
    }

    /** The data rows of a list (a load-more footer has no item). */
    static List<Object> rows(ListView list) {
        List<Object> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // A null item marks the footer and is skipped. A list with no adapter yields an empty
            // result.
            if (adapter.getItem(i) != null) rows.add(adapter.getItem(i));
        }
        return rows;
    }
}
