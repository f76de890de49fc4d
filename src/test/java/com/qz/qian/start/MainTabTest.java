/*
 * Exercises MainTabActivity's pager, in which index 0 is home, 1 the product list, 2 my bank and
 * the tab labels are coloured app_main when selected. Asking for my bank without a session starts
 * LoginActivity and leaves the pager where it was; the result code 20 then moves it to my bank.
 * Push jump codes are set in MyApplication.pendingCount, and userToken is read on create or on
 * resume. Exit needs two back presses.
 */
package com.qz.qian.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.TextView;

import com.qz.qian.MyApplication;
import com.qz.qian.R;
import com.qz.qian.activity.MainTabActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The main tabs, login before my bank, the push jump codes, back twice. */
public class MainTabTest extends StartTestBase {

    @Before
    public void noUpdate() {
        server.state().update.latestVersionCode = 1;
    }

    @Test
    public void tabsSwitchAndMyBankAsksForLoginFirst() {
        MainTabActivity a = mainTab();
        ViewPager pager = a.findViewById(R.id.mainTabShowView);
        a.findViewById(R.id.tab_productlist_container).performClick();
        assertEquals(1, pager.getCurrentItem());
        a.findViewById(R.id.tab_my_bank_container).performClick();
        Intent login = nextStarted(a);
        assertEquals(".activity.LoginActivity", started(login));
        // The pager stays on the product list while the login screen is open.
        assertEquals(1, pager.getCurrentItem());
        // the login screen stores the session and answers 20: the tab asked for follows
        login(PHONE);
        // Only the result code 20 switches to the tab that was asked for; the intent passed back
        // is null.
        shadowOf(a).receiveResult(login, 20, null);
        assertEquals(2, pager.getCurrentItem());
        int selected = a.getResources().getColor(R.color.app_main);
        assertEquals(selected, ((TextView) a.findViewById(R.id.myBankText)).getCurrentTextColor());
        assertTrue(selected != ((TextView) a.findViewById(R.id.productListText)).getCurrentTextColor());
    }

    @Test
    public void pushJumpCodesOpenRedPacketsOrPage() {
        login(PHONE);
        // Code 21, read while the activity is created, starts MyRedpacketActivity and selects
        // index 2.
        MyApplication.pendingCount = 21;
        ActivityController<MainTabActivity> c = Robolectric.buildActivity(MainTabActivity.class).setup();
        ViewPager pager = c.get().findViewById(R.id.mainTabShowView);
        assertEquals(".activity.MyRedpacketActivity", started(nextStarted()));
        assertEquals(2, pager.getCurrentItem());
        // 4: the pushed page opens over the tab shown
        MyApplication.userToken = server.baseUrl() + "forward.html?returnUrl=activity";
        // Code 4 opens the URL stored in userToken; pause then resume makes the activity read the
        // new code.
        MyApplication.pendingCount = 4;
        c.pause().resume();
        Intent page = nextStarted();
        assertEquals(".activity.WebViewActivity", started(page));
        assertTrue(page.getExtras().toString().contains(MyApplication.userToken));
        assertEquals(2, pager.getCurrentItem());
        assertEquals(selectedText(c.get()), "我的银行");
    }

    @Test
    public void backTwiceExits() throws Exception {
        MainTabActivity a = mainTab();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // exitOf runs the key press and returns null when nothing exits. The first press only
        // shows the exit-twice toast, and the second press exits with status 0 and finishes the
        // activity.
        assertEquals(null, exitOf(() -> a.onKeyDown(KeyEvent.KEYCODE_BACK, back)));
        assertFalse(a.isFinishing());
        assertEquals(a.getString(R.string.app_exit_twice), ShadowToast.getTextOfLatestToast());
        assertEquals(Integer.valueOf(0), exitOf(() -> a.onKeyDown(KeyEvent.KEYCODE_BACK, back)));
        assertTrue(a.isFinishing());
    }

    /**
     * Returns the text of the first tab label coloured app_main, checking them in pager order, or
     * null if no label has that colour.
     */
    static String selectedText(MainTabActivity a) {
        int selected = a.getResources().getColor(R.color.app_main);
        for (int id : new int[] {R.id.homepageText, R.id.productListText, R.id.myBankText, R.id.moreText}) {
            TextView t = a.findViewById(id);
            if (t.getCurrentTextColor() == selected) return t.getText().toString();
        }
        return null;
    }
}
