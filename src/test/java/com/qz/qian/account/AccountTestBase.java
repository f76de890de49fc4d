/*
 * Helpers shared by the account screen tests, on top of AppTestBase. A test starts from host(),
 * calls a screen's static starter, and takes the started intent with started or startedForResult,
 * which pump the looper until it appears. open builds the activity from that intent. type, tap and
 * text then work on views by id and handle the app's custom edit text classes. A per-test uncaught
 * exception handler records crashes on the test thread, and noCrash fails the test with them
 * afterwards.
 */
package com.qz.qian.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qz.qian.AppTestBase;
import com.qz.qian.widgets.ClearEditText;
import com.qz.qian.widgets.PasswordEditText;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Steps the account tests share: start a screen from the intent its caller made, type, tap, read. */
public abstract class AccountTestBase extends AppTestBase {

    /**
     * The array holds the crash so the handler lambda can write to it; only the latest crash is
     * kept.
     */
    private final Throwable[] crash = new Throwable[1];

    /**
     * A callback that throws on the main looper is handed by RxAndroid to the thread's uncaught
     * exception handler (the app's CrashHandler), not to the test: record it and fail the test.
     */
    @Before
    public void catchCrashes() {
        // The handler is set on the current thread only, which overrides the default handler that
        // AppTestBase cleared.
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crash[0] = e);
    }

    @After
    public void noCrash() {
        // The handler is removed before the check, so it is gone even when the check throws.
        Thread.currentThread().setUncaughtExceptionHandler(null);
        if (crash[0] != null) throw new AssertionError("the app crashed", crash[0]);
    }

    /** A bare activity that callers' static start methods can start from. */
    protected static Activity host() {
        // setup() takes the bare activity through create, start and resume, so it can start
        // others.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Waits until an activity of this class is started (started ones of other classes are skipped). */
    protected static Intent started(Activity from, Class<?> cls) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Intents are drained from the queue until one names the class. The ones skipped are
            // dropped for good, so later calls will not see them.
            for (Intent i; found[0] == null && (i = shadowOf(from).getNextStartedActivity()) != null; )
                if (i.getComponent().getClassName().equals(cls.getName())) found[0] = i;
            return found[0] != null;
        });
        return found[0];
    }

    /** As started, for startActivityForResult, with the request code. */
    protected static IntentForResult startedForResult(Activity from, Class<?> cls) {
        IntentForResult[] found = new IntentForResult[1];
        waitFor(() -> {
            for (IntentForResult i; found[0] == null && (i = shadowOf(from).getNextStartedActivityForResult()) != null; )
                if (i.intent.getComponent().getClassName().equals(cls.getName())) found[0] = i;
            return found[0] != null;
        });
        return found[0];
    }

    /** Creates, starts and resumes the activity with the intent it was started with. */
    protected static <T extends Activity> T open(Intent intent, Class<T> cls) {
        // Robolectric gives the built activity the caller's intent, so it reads the same extras as
        // in the app.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static <T extends Activity> T open(Activity from, Class<T> cls) {
        return open(started(from, cls), cls);
    }

    protected static void type(Activity a, int id, String text) {
        View v = a.findViewById(id);
        // The app's two edit classes are checked first. Any other view is cast to EditText and
        // throws ClassCastException if it is not one.
        if (v instanceof ClearEditText) ((ClearEditText) v).setText(text);
        else if (v instanceof PasswordEditText) ((PasswordEditText) v).setText(text);
        else ((EditText) v).setText(text);
    }

    /** Taps a view, which must be enabled as the user would find it. */
    protected static void tap(Activity a, int id) {
        View v = a.findViewById(id);
        // A disabled view fails with its resource entry name, instead of a click that silently
        // does nothing.
        assertTrue("disabled: " + a.getResources().getResourceEntryName(id), v.isEnabled());
        v.performClick();
    }

    protected static String text(Activity a, int id) {
        View v = a.findViewById(id);
        if (v instanceof ClearEditText) return ((ClearEditText) v).getText().toString();
        if (v instanceof PasswordEditText) return ((PasswordEditText) v).getText().toString();
        // Views other than the two edit classes must be TextViews.
        return ((TextView) v).getText().toString();
    }

    protected static String title(Activity a) {
        // The title is read from the shared pop-menu title bar id.
        return text(a, com.qz.qian.R.id.pop_menu_title_text);
    }
}
