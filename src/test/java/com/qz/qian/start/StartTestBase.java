/*
 * Base for the start and update tests. Before each test it clears app singletons left over from
 * the last one, and after each test it lets pending replies land. Robolectric records activity
 * starts instead of running them, so tests pair nextStarted(), which takes the next queued intent,
 * with launch(), which builds that activity. The other helpers drive the main looper by simulated
 * time, send real touch events, turn System.exit into a returned status, and flatten the visible
 * texts of a screen into a bracketed string for assertions.
 */
package com.qz.qian.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.qz.qian.AppTestBase;
import com.qz.qian.activity.ActivityStackManager;
import com.qz.qian.activity.MainTabActivity;
import com.qz.qian.bus.BusHolder;
import com.qz.qian.mvp.ui.fragment.HomepageFragment;
import com.qz.qian.prefs.UserPrefs;
import com.qz.qian.utils.ToastUtil;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.security.Permission;
import java.time.Duration;

/** Base of the start and shell tests: the host part for GIFs and helpers to follow the screens. */
@Config(qualifiers = "w360dp-h640dp", shadows = ShadowGifInfoHandle.class)
public abstract class StartTestBase extends AppTestBase {

    /**
     * Singletons outlive a test in the sandbox, unlike in a new process: the event bus and the
     * local broadcasts with the last test's screens on them, the activity stack, the toast, and
     * ButterKnife's click debounce flag.
     */
    @Before
    public void freshStatics() {
        ReflectionHelpers.setStaticField(BusHolder.class, "instance", null);
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        ReflectionHelpers.setStaticField(ActivityStackManager.class, "instance", null);
        ReflectionHelpers.setStaticField(ToastUtil.class, "instance", null);
        // Setting the flag to true reopens ButterKnife's debounce, so the first click of this test
        // is not swallowed by state left by the previous one.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** Starts the activity the intent names, as the system would. */
    static Activity launch(Intent intent) {
        try {
            // The class is resolved from the component name, so any activity the app names can be
            // built; passing the intent on gives the activity its extras. An intent without a
            // component throws NullPointerException here.
            Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(c, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // An unknown class name fails the test as an assertion rather than as an error.
            throw new AssertionError(e);
        }
    }

    /** The next activity started by anyone in the app, or null. */
    static Intent nextStarted() {
        // Each call removes the intent it returns from the application's queue, so two calls give
        // two different starts.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Gives the name relative to the package, e.g. ".activity.MainTabActivity", and null for a
     * null intent, so an assertEquals on a missing start reports null instead of throwing.
     */
    static String started(Intent intent) {
        return intent == null ? null : intent.getComponent().getShortClassName();
    }

    /**
     * Logs in as the login screen does (session stored, login broadcast, user info saved), for a
     * user who has set a gesture pattern just now.
     */
    void loginAs(String phone) {
        signIn(phone);
        // Both values go straight into UserPrefs; the background time is the current milliseconds
        // written as a decimal string.
        UserPrefs.setLockKey("01258");
        UserPrefs.setBackgroundTime("" + System.currentTimeMillis());
    }

    /** The activity an intent starts and the values of its extras. */
    static String describe(Intent intent) {
        StringBuilder sb = new StringBuilder("" + started(intent));
        if (intent == null) return sb.toString();
        // Only extra values are appended, each after a space and without its key; e.g. an intent
        // for .activity.X with one extra 5 gives ".activity.X 5".
        if (intent.getExtras() != null) for (String key : intent.getExtras().keySet()) sb.append(' ').append(intent.getExtras().get(key));
        return sb.toString();
    }

    /** Lets the replies still on their way arrive in this test, not in the next one. */
    @After
    public void settle() {
        quiet();
    }

    /** The controller of the last main tabs started by mainTab(). */
    ActivityController<MainTabActivity> tabs;

    /** The main tabs after their first network replies (the home data) arrived. */
    MainTabActivity mainTab() {
        // The controller is kept in the field so a test can drive later lifecycle steps on these
        // same tabs.
        tabs = Robolectric.buildActivity(MainTabActivity.class).setup();
        MainTabActivity a = tabs.get();
        // fragment() returns null until a HomepageFragment is attached, and calling getView() on
        // null throws inside the condition; the marker text appears only once the home data has
        // been rendered.
        waitFor(() -> shown(fragment(a, HomepageFragment.class).getView()).contains("起投"));
        return a;
    }

    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> c) {
        // Returns the first fragment in the support manager's list that is an instance of the
        // class, or null when there is none.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (c.isInstance(f)) return c.cast(f);
        return null;
    }

    interface Action {
        void run() throws Exception;
    }

    /**
     * Runs the action with System.exit (the app ends itself on a back press or a crash) turned
     * into an exception; returns the status of an exit on this thread, or null.
     */
    static Integer exitOf(Action action) throws Exception {
        // Every permission check is allowed so the action runs normally; only checkExit throws,
        // carrying the exit status as its message.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) {
            }

            @Override public void checkExit(int status) {
                throw new SecurityException("" + status);
            }
        });
        try {
            action.run();
            return null;
        } catch (SecurityException e) {
            // The status is parsed back from the message; a SecurityException the action throws
            // for another reason fails here with NumberFormatException.
            return Integer.valueOf(e.getMessage());
        } finally {
            // The manager is removed in finally, even when the action throws, so it never outlives
            // this call.
            System.setSecurityManager(null);
        }
    }

    /** A finger tap, which (unlike performClick) a view that is not clickable ignores. */
    static void tap(View v) {
        // Both events share the down time t, and the up event comes 50 ms later in event time;
        // both are at point (1,1), the view's top-left corner.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        // Ten milliseconds of looper time let the click that the up event posts run.
        later(10);
    }

    static void later(long millis) {
        // Runs the main looper's tasks that fall due within this span of simulated time, advancing
        // the clock by it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The texts of the activity's window that are on screen, in layout order, each in brackets. */
    static String shown(Activity a) {
        StringBuilder sb = new StringBuilder();
        texts(a.getWindow().getDecorView(), sb, true);
        return sb.toString();
    }

    /** The texts of the visible views under root, also those scrolled out of sight. */
    static String shown(View root) {
        StringBuilder sb = new StringBuilder();
        texts(root, sb, false);
        return sb.toString();
    }

    static void texts(View v, StringBuilder sb, boolean onScreen) {
        // A view that is not shown, by itself or through an ancestor, ends the walk for its whole
        // subtree; with onScreen, a view with no visible rect in the window is skipped as well,
        // e.g. a row scrolled off.
        if (!v.isShown() || onScreen && !v.getGlobalVisibleRect(new Rect())) return;
        // Empty texts are left out, so a blank TextView adds no "[]".
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append('[').append(((TextView) v).getText()).append(']');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb, onScreen);
    }
}
