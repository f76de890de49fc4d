/*
 * Shared helpers for the balance tests, built on AppTestBase's login, waitFor, nextStarted,
 * offline and server. A test opens My bank, taps an item and turns the started intent into a live
 * activity with launch. click and tapMenu drain the activity's queue of started intents before
 * tapping, so the nextStarted that follows yields exactly the intent the tap caused. Views are
 * found by depth-first search over the window, and list rows are read by asking the adapter to
 * bind a fresh view. idle runs the main looper's pending tasks, so posted work has run before the
 * next assertion.
 */
package com.qz.qian.balance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.qz.qian.AppTestBase;
import com.qz.qian.R;
import com.qz.qian.activity.MainTabActivity;

import org.robolectric.Robolectric;

import backend.BackendState;

/** Helpers of the balance tests: the My bank tab as the app opens it, the screens intents start. */
abstract class BalanceTestSupport extends AppTestBase {

    /** Opens the main tabs on My bank as the logged-in user and waits until the balance item shows the balance. */
    static MainTabActivity openMyBank(String balance) {
        // Builds the tabs through the full create, start and resume sequence, so their requests
        // start as they would in the app.
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        main.findViewById(R.id.tab_my_bank_container).performClick();
        GridView menu = (GridView) main.findViewById(R.id.my_bank_menu_grid);
        // Six children means the grid has been laid out, and the item at position 2 shows the
        // balance only once the account request has answered.
        waitFor(() -> menu.getChildCount() == 6 && shows(menu.getChildAt(2), balance));
        // the update check's dialog too, before the screens the test starts
        quiet();
        return main;
    }

    /** Taps the My bank menu item at position and returns the intent it started. */
    static Intent tapMenu(MainTabActivity main, int position) {
        GridView menu = (GridView) main.findViewById(R.id.my_bank_menu_grid);
        // Drains first, so the next started intent is the one this tap produces and not the update
        // dialog or an earlier screen.
        drain(main);
        // Passes the grid child as the clicked view and the position as the id too.
        menu.performItemClick(menu.getChildAt(position), position, position);
        return nextStarted(main);
    }

    /** Creates and resumes the activity the intent names, as the host would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T launch(Intent intent) {
        try {
            // The class name in the intent's component picks the activity type; a name that can't
            // be loaded becomes an AssertionError, so the test fails on it.
            return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks the view and returns the intent the activity started then. */
    static Intent click(Activity a, int id) {
        drain(a);
        a.findViewById(id).performClick();
        // Lets work posted by the click run before the queue is read.
        idle();
        return nextStarted(a);
    }

    /** Forgets the activities started so far (the queue is the application's, e.g. the update dialog the tabs open). */
    static void drain(Activity a) {
        // Each call removes one intent, and the loop ends at the first null, so an empty queue
        // costs a single call.
        while (nextStarted(a) != null) {
        }
    }

    static void assertStarts(Class<?> expected, Intent intent) {
        // A null intent compares as null against the expected class name, so a missing start fails
        // with an assertion message instead of a NullPointerException.
        assertEquals(expected.getName(), intent == null ? null : intent.getComponent().getClassName());
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** True when the view or one of its descendants is a TextView showing the text. */
    static boolean shows(View v, String text) {
        // Compares the whole text exactly, so the balance 12580.50 does not match a view showing
        // it with a unit after it.
        if (v instanceof TextView) return text.equals(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The first view of the type in the activity's window (the lists bound by number). */
    static <T extends View> T find(Activity a, Class<T> type) {
        // Starts from the decor view, so views in the title bar are searched too.
        return find(a.getWindow().getDecorView(), type);
    }

    static <T extends View> T find(View v, Class<T> type) {
        // Searches depth first and in pre-order: the view itself is tested before its children,
        // and the first match in child order wins; the result is null when no view matches.
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The list's row at position as its adapter binds it. */
    static View row(android.widget.ListView list, int position) {
        // A null convertView makes the adapter inflate and bind a new view each time, so the
        // result is detached from the list's on-screen rows.
        return list.getAdapter().getView(position, null, list);
    }

    static String rowText(android.widget.ListView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** Pulls up for the next page: taps the load-more footer the pull-to-refresh adds under the list. */
    static void loadMore(android.widget.ListView list) {
        // Binds a fresh footer view at the last adapter position and clicks it, which starts the
        // load through the footer's click listener.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
    }

    /** Does the action with the device offline and lets the main looper run what it posted. */
    static void whileOffline(Runnable action) {
        // The finally block turns the network back on even when the action throws, so later steps
        // are not left offline.
        offline(true);
        try {
            action.run();
            // Idling while still offline makes the posted callbacks meet the missing network too.
            idle();
        } finally {
            offline(false);
        }
    }

    /** The message of the showing dialog of the type (MessageDialog, MessageDialog2), or null without one. */
    static String dialogMessage(Class<? extends android.app.Dialog> type) {
        android.app.Dialog d = shownDialog(type);
        // Reads the dialog_message view, so the dialog type must have one; the result is null when
        // no dialog of the type is showing.
        return d == null ? null : ((TextView) d.findViewById(R.id.dialog_message)).getText().toString();
    }

    /** The dialog of the given type shown last, or null. */
    static <T extends android.app.Dialog> T shownDialog(Class<T> type) {
        java.util.List<android.app.Dialog> all = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        // Walks from the newest shown dialog back and skips dismissed ones, so the newest dialog
        // of the type that is still showing is returned.
        for (int i = all.size() - 1; i >= 0; i--) if (type.isInstance(all.get(i)) && all.get(i).isShowing()) return type.cast(all.get(i));
        return null;
    }

    static String lastToast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** The seed user's account balance page, opened from the My bank tab. */
    com.qz.qian.activity.AccountBalanceActivity openBalancePage() {
        login(PHONE);
        // Position 2 of the menu is the item that openMyBank waits on to show the balance text.
        com.qz.qian.activity.AccountBalanceActivity page = launch(tapMenu(openMyBank("12580.50"), 2));
        // Waits until the withdrawal button is enabled before handing the page to the test, which
        // then taps on it.
        waitFor(() -> page.findViewById(R.id.activity_account_balance_withdrawals_textView).isEnabled());
        return page;
    }

    BackendState state() {
        return server.state();
    }

    BackendState.User user(String phone) {
        return state().user(phone);
    }

    static void idle() {
        // Runs the tasks already due on the main looper; delayed tasks need idleFor instead, as
        // TotalAssetsTest uses.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
