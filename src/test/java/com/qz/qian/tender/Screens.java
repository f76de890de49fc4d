/*
 * Helpers the tender tests share. until and settle drive the main looper by hand and move the
 * simulated clock 16 ms a round, which lets the pull-to-refresh layouts' self-posting animations
 * finish. fromMyBank, open and build follow the app from the tabs to a screen by taking the intent
 * it started and building that activity with zero animation durations. column, row, list and all
 * read what lists and pagers show, and failedLoadMore scripts a second page that fails once and
 * then succeeds.
 */
package com.qz.qian.tender;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.qz.qian.R;
import com.qz.qian.activity.MainTabActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import in.srain.cube.views.ptr.PtrFrameLayout;

/** Steps the issue-8 tests share: reach a screen the way the app does, read what a list shows. */
final class Screens {

    private Screens() {
    }

    /**
     * Like AppTestBase.waitFor, but runs the main looper a few tasks at a time and moves the clock
     * on 16 ms a round, so the pull-to-refresh animations (which post themselves until their time
     * has passed) come to an end; once the condition holds, they are let finish.
     */
    static void until(Callable<Boolean> condition) {
        // The 15-second limit is wall time, since the server answers on its own threads and not on
        // the simulated clock.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                tick();
                if (Boolean.TRUE.equals(condition.call())) {
                    // Settling after success lets animations that the reply started finish before
                    // the test goes on.
                    settle();
                    return;
                }
                // A short real sleep gives the server threads time to deliver between rounds.
                Thread.sleep(5);
            }
        } catch (Exception e) {
            // An exception from the condition, e.g. a cast on a missing view, fails the test at
            // once instead of being retried.
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }

    /** Lets running animations end: ticks until nothing has been due for five rounds. */
    static void settle() {
        int quiet = 0;
        // quiet counts consecutive idle ticks and any busy tick resets it to 0; the 2000-tick cap,
        // 32 seconds of simulated time at 16 ms, ends the wait even if an animation never stops.
        for (int i = 0; i < 2000 && quiet < 5; i++) quiet = tick() ? quiet + 1 : 0;
    }

    /** Runs what is due (at most 200 tasks), then moves the clock on; true if nothing was left due. */
    private static boolean tick() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The 200-task cap keeps a task that reposts itself with no delay from looping forever
        // within one tick.
        for (int i = 0; i < 200 && !looper.isIdle(); i++) looper.runOneTask();
        boolean idle = looper.isIdle();
        // The clock moves even when tasks remain, so delayed posts come due in later rounds.
        ShadowSystemClock.advanceBy(Duration.ofMillis(16));
        return idle;
    }

    /** Opens the My bank tab and taps its menu item; returns the screen that item started. */
    static <T extends Activity> T fromMyBank(int item, Class<T> cls) {
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        tabs.findViewById(R.id.tab_my_bank_container).performClick();
        GridView grid = (GridView) tabs.findViewById(R.id.my_bank_menu_grid);
        // The menu position is also passed as the item id.
        grid.performItemClick(null, item, item);
        return open(tabs, cls);
    }

    /** Creates and shows the last activity of this class that the given one started. */
    static <T extends Activity> T open(Activity from, Class<T> cls) {
        // Settling first lets the start that the click posted take place before the queue is read.
        settle();
        return build(started(from, cls), cls);
    }

    /**
     * Creates and shows the activity of the intent. Its pull-to-refresh layouts animate at once:
     * their scroll animations run on a clock that only moves when a test moves it.
     */
    static <T extends Activity> T build(Intent intent, Class<T> cls) {
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        for (PtrFrameLayout ptr : all(a.getWindow().getDecorView(), PtrFrameLayout.class)) {
            // Zero durations let closing and loading finish without waiting on the clock.
            ptr.setDurationToClose(0);
            ptr.setDurationToCloseHeader(0);
            ptr.setLoadingMinTime(0);
        }
        return a;
    }

    /** The last intent the activity started for this class (others, such as side pages, are skipped). */
    static Intent started(Activity from, Class<?> cls) {
        Intent found = null;
        // Every start queued by the activity is drained and the last match kept; the others taken
        // on the way are gone for later calls.
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; )
            if (i.getComponent().getClassName().equals(cls.getName())) found = i;
        assertNotNull("not started: " + cls.getSimpleName(), found);
        return found;
    }

    static boolean hasStarted(Activity from, Class<?> cls) {
        // Peeks without removing, so a later started() still finds the same intent.
        Intent i = shadowOf(from).peekNextStartedActivity();
        return i != null && i.getComponent().getClassName().equals(cls.getName());
    }

    /**
     * The list shows a first page of 20; a load-more that fails (the endpoint out of order) is
     * tried again for the same page, so all rows end up shown.
     */
    static void failedLoadMore(backend.BackendServer server, ListView list, int nameId, String endpoint, int total) {
        // The first page must be full, 20 rows, before load-more is tried.
        until(() -> column(list, nameId).size() == 20);
        // The endpoint stays in failing until the failure toast shows, then is cleared so the
        // second tap succeeds.
        server.failing.add(endpoint);
        loadMore(list);
        until(() -> "网络请求失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // Resetting toasts keeps a later wait for the same text from matching this old toast.
        ShadowToast.reset();
        server.failing.clear();
        loadMore(list);
        until(() -> column(list, nameId).size() == total);
    }

    /** Taps the list's load-more footer. */
    static void loadMore(ListView list) {
        // A fresh view of the last adapter position, the footer, is built and clicked; this holds
        // only while the footer is the adapter's last item.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
    }

    /**
     * Taps the view once what is due has run, as a user's tap comes: ButterKnife's click listeners
     * ignore a tap until the looper has run after the previous one.
     */
    static void tap(View v) {
        settle();
        v.performClick();
    }

    /** What the list's load-more footer says. */
    static String footer(ListView list) {
        // Reads the same last position as loadMore and casts it, so the footer view must itself be
        // a TextView.
        return ((TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getText().toString();
    }

    /** A bare activity that a screen's static starter can start from. */
    static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row the adapter of the list shows at this position (header rows counted). */
    static View row(AbsListView list, int position) {
        Adapter a = list.getAdapter();
        // Each call builds a new view without a convertView; it is not attached to the list.
        return a.getView(position, null, list);
    }

    /** Texts of the view with this id in each data row of the list. */
    static java.util.List<String> column(AbsListView list, int id) {
        java.util.List<String> out = new java.util.ArrayList<>();
        Adapter a = list.getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++) {
            // Positions whose item is null are skipped, which leaves out rows without data.
            if (a.getItem(i) == null) continue;
            View v = a.getView(i, null, list).findViewById(id);
            // Rows without a view of this id add nothing.
            if (v != null) out.add(((TextView) v).getText().toString());
        }
        return out;
    }

    /** The list of the page at this position of the activity's fragment pager. */
    static ListView list(android.support.v4.app.FragmentActivity a, int pagerId, int position) {
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) a.findViewById(pagerId);
        // Relies on getItem returning the fragment already shown, whose view exists; the first
        // ListView found under it is used.
        android.support.v4.app.Fragment f = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(position);
        return all(f.getView(), ListView.class).get(0);
    }

    /** All views of the given class under root, depth first. */
    static <V extends View> java.util.List<V> all(View root, Class<V> cls) {
        java.util.List<V> out = new java.util.ArrayList<>();
        // The root itself is checked first, so the list comes in pre-order.
        if (cls.isInstance(root)) out.add(cls.cast(root));
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(all(((ViewGroup) root).getChildAt(i), cls));
        return out;
    }
}
