/*
 * Shared helpers for the bank-card tests, built on AppTestBase's server, login and nextStarted.
 * Screens are reached the way the app reaches them: openMyBankCardFromTab goes through the main
 * tabs, launch builds the activity an intent names, and click taps and returns what was started.
 * idle and later drive the main looper, so posted and delayed work runs before the assertions;
 * text, assertStarts and dialogMessage read the results.
 */
package com.qz.qian.bankcard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.qz.qian.AppTestBase;
import com.qz.qian.R;
import com.qz.qian.activity.MainTabActivity;
import com.qz.qian.prefs.UserPrefs;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.BackendState;

/** Helpers of the bank-card tests: the screens as the app opens them, taps, texts. */
abstract class BankCardTestSupport extends AppTestBase {

    /**
     * A user with no bound card on the server when a test starts.
     */
    static final String NEW_USER = "13900139000";

    BackendState.User user(String phone) {
        return server.state().user(phone);
    }

    /** Logs in, opens My bank in the main tabs (which loads the user's status) and taps "my bank card". */
    Intent openMyBankCardFromTab(String phone) {
        login(phone);
        // Zeroes the server's latest version code, so the app's update check finds nothing newer.
        server.state().update.latestVersionCode = 0;
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        main.findViewById(R.id.tab_my_bank_container).performClick();
        GridView menu = (GridView) main.findViewById(R.id.my_bank_menu_grid);
        // Six menu items plus the stored phone show that the tab has loaded after this login;
        // tapping earlier could hit a missing item.
        waitFor(() -> menu.getChildCount() == 6 && phone.equals(UserPrefs.getPhone()));
        // the notice dialog too, before the dialogs the test reads
        quiet();
        // Position 5 is the sixth item; view, position and id are passed as the grid itself would
        // pass them.
        menu.performItemClick(menu.getChildAt(5), 5, 5);
        // Skips intents started along the way until the one for MyBankCardActivity, and returns
        // null if none was started.
        Intent i = nextStarted(main);
        while (i != null && !i.getComponent().getClassName().endsWith("MyBankCardActivity")) i = nextStarted(main);
        return i;
    }

    /** Creates and resumes the activity the intent names, as the host would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T launch(Intent intent) {
        try {
            // The class comes from the intent's component name; the cast is unchecked, so a wrong
            // T fails only where the result is used.
            T a = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
            // Idles, then discards every intent started during setup, so the caller's next
            // nextStarted returns only what later actions start.
            idle();
            while (nextStarted(a) != null) ;
            return a;
        } catch (ClassNotFoundException e) {
            // A missing class fails the test as an assertion error.
            throw new AssertionError(e);
        }
    }

    /** Clicks the view and returns the intent the activity started then (or null). */
    static Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idles before reading, so any work the click posted has run.
        idle();
        return nextStarted(a);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper's clock run on half a second (for the screens' delayed posts); true. */
    static boolean later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Returns true so it can sit inside a waitFor condition, as in later() && ..., advancing
        // the clock on each poll.
        return true;
    }

    static void assertStarts(Class<?> expected, Intent intent) {
        // A null intent compares as a null class name, so the test fails with a message instead of
        // a NullPointerException.
        assertEquals(expected.getName(), intent == null ? null : intent.getComponent().getClassName());
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The message of the dialog on top (MessageDialog, MessageDialog2) or null. */
    static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Null when there is no dialog, when it is hidden, or when it has no dialog_message view.
        TextView message = d == null || !d.isShowing() ? null : (TextView) d.findViewById(R.id.dialog_message);
        return message == null ? null : message.getText().toString();
    }
}
