/*
 * Drives the bank card list's second title-bar button to the unbind result page, once with the
 * card's auditting value at 1 (in review) and once at 3 (refused). open logs in, turns the bank
 * status on and sets auditting on the backend state before MyBankCardActivity launches, so that
 * the page's first request already sees it. It then waits for the click to yield an intent and
 * launches that intent itself. icon reads the resource id that the result image was created from.
 */
package com.qz.qian.bankcard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qz.qian.R;
import com.qz.qian.activity.CheckIdentityActivity;
import com.qz.qian.activity.MyBankCardActivity;
import com.qz.qian.activity.UnbindBankCardResultActivity;
import com.qz.qian.prefs.UserPrefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The unbind result page my bank card opens for a request in review or refused. */
public class UnbindResultTest extends BankCardTestSupport {

    UnbindBankCardResultActivity open(int auditting) {
        login(PHONE);
        UserPrefs.setBankStatus(UserPrefs.bankStatusOn);
        server.state().card(PHONE).auditting = auditting;
        MyBankCardActivity cards = launch(new Intent(context(), MyBankCardActivity.class));
        Intent[] result = new Intent[1];
        // click yields null until it starts something, so the loop retries until the card data has
        // arrived. The one-slot array lets the lambda hand the intent it finally got out to the
        // code after waitFor.
        waitFor(() -> (result[0] = click(cards, R.id.pop_menu_second_button_layout)) != null);
        assertStarts(UnbindBankCardResultActivity.class, result[0]);
        return launch(result[0]);
    }

    static int icon(UnbindBankCardResultActivity a) {
        // The drawable's creating resource id is compared, so the test tells the success and
        // failure icons apart without comparing bitmaps.
        return shadowOf(((ImageView) a.findViewById(R.id.unbind_bank_ret_img)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void inReviewShowsWaitingWithoutCheckAgain() {
        UnbindBankCardResultActivity a = open(1);
        assertEquals(R.drawable.icon_rc_success, icon(a));
        assertEquals("解绑申请处理中", text(a, R.id.unbind_bank_ret_title));
        // In review, the page hides the repeat button, so there is no check-identity path from it.
        assertEquals(View.GONE, a.findViewById(R.id.unbind_bank_ret_repeat_btn).getVisibility());
        click(a, R.id.unbind_bank_ret_custom_service);
        assertEquals("400-000-0000", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textView)).getText().toString());
    }

    @Test
    public void refusedShowsFailureAndChecksIdentityAgain() {
        UnbindBankCardResultActivity a = open(3);
        assertEquals(R.drawable.icon_rc_fail, icon(a));
        assertEquals("解绑申请未通过", text(a, R.id.unbind_bank_ret_title));
        Intent check = click(a, R.id.unbind_bank_ret_repeat_btn);
        assertStarts(CheckIdentityActivity.class, check);
        // The default of 0 can't match 2, so a missing nextAction extra fails this check as well.
        assertEquals(2, check.getIntExtra("nextAction", 0));
        later();
        // The page is checked for finishing only after later(), so the test doesn't depend on when
        // the finish runs.
        assertTrue(a.isFinishing());
    }
}
