/*
 * Checks the my bank tab for the seed user. It covers the first unread notice dialog and its read
 * mark on the server, the total that counts up to the account figure, the eye toggle that masks
 * the amounts as "****", the six-item menu grid and the pull-down reload. The amounts are read
 * only after waitFor sees the server's total and later(1500) lets the count-up end.
 */
package com.qz.qian.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.qz.qian.R;
import com.qz.qian.activity.MainTabActivity;
import com.qz.qian.fragment.MyBankFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The my bank tab: amounts behind the eye, the menu, the server notice, pull to refresh. */
public class MyBankTabTest extends StartTestBase {

    @Test
    public void myBankShowsAccountMenuAndNotice() {
        server.state().update.latestVersionCode = 1;
        loginAs(PHONE);
        MainTabActivity a = mainTab();
        a.findViewById(R.id.tab_my_bank_container).performClick();
        View tab = fragment(a, MyBankFragment.class).getView();
        waitFor(() -> shown(tab).contains("12580.50"));
        // quiet() waits for outstanding server replies, so the notice dialog and its read call
        // come before the checks below.
        quiet();
        // the first unread notice pops up and is marked read on the server
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("银行卡升级通知", ((TextView) notice.findViewById(R.id.dialog_title)).getText().toString());
        // The dialog marks notice 1101 as read on the server; waitFor polls the server state for
        // it.
        waitFor(() -> server.state().user(PHONE).readNotices.contains("1101"));
        notice.findViewById(R.id.dialog_confirm).performClick();
        assertTrue(describe(nextStarted(a)).contains("returnUrl=bankUpgrade"));
        assertFalse(notice.isShowing());

        // the total counts up to the server's figure; the eye hides and shows the amounts
        later(1500);
        TextView total = tab.findViewById(R.id.my_bank_account_numbers);
        // Only the form of the total is checked (digits, a point, two decimals), not its value.
        assertTrue(total.getText().toString(), total.getText().toString().matches("\\d+\\.\\d\\d"));
        String shown = shown(tab);
        assertTrue(shown, shown.contains("[我的投资][2笔待回款]") && shown.contains("[我的红包][2个可用]"));
        tab.findViewById(R.id.my_bank_open_eyes).performClick();
        assertEquals("****", total.getText().toString());
        tab.findViewById(R.id.my_bank_open_eyes).performClick();
        assertTrue(total.getText().toString().matches("\\d+\\.\\d\\d"));

        GridView menu = tab.findViewById(R.id.my_bank_menu_grid);
        String[] screens = {"mvp.ui.activity.MyTenderActivity", "activity.ProductCalendarNavActivity",
                "activity.AccountBalanceActivity", "returnUrl=mall", "activity.MyRedpacketActivity",
                "activity.MyBankCardActivity"};
        for (int i = 0; i < screens.length; i++) {
            // Each grid cell is clicked with its own child view and position; screens[i] must
            // appear in the description of the started intent.
            menu.performItemClick(menu.getChildAt(i), i, i);
            String opened = describe(nextStarted(a));
            assertTrue(opened, opened.contains(screens[i]));
        }

        // pulling the header down a third of the screen reloads
        synchronized (server) {
            server.state().user(PHONE).balance = 100;
        }
        View scroll = tab.findViewById(R.id.my_bank_pull_scroll);
        long t = SystemClock.uptimeMillis();
        // The drag goes down from y 100 in steps of 40 (120, 160, … 400), eight moves, and is
        // released at 400, 300 px lower, with event times matching the distances. This is enough
        // for the scroll to reload, and the new balance of 100 proves it did.
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 120; y <= 400; y += 40) scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 400, 0));
        waitFor(() -> shown(tab).contains("[账户余额][100.00]"));
    }
}
