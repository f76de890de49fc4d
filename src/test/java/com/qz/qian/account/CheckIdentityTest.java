/*
 * Robolectric tests of the identity check screen. They reach it from the account page or through
 * its static starter, send the SMS code, fill code, name and ID fields and tap next. The tests
 * check which screen it starts, with which request code and which pass code from the backend's
 * state. Inputs are rejected locally or by the server, and the screen handles results from the
 * phone-change page. The static helpers are package-visible, so other tests in the package can
 * reuse them.
 */
package com.qz.qian.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.qz.qian.R;
import com.qz.qian.activity.CheckIdentityActivity;
import com.qz.qian.activity.ModifyPhoneNumberActivity;
import com.qz.qian.activity.UnbindBankCardActivity;
import com.qz.qian.mvp.ui.activity.UserInfoActivity;
import com.qz.qian.prefs.UserPrefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

public class CheckIdentityTest extends AccountTestBase {

    /** "Change phone" on the account page: the identity check, with its SMS code sent. */
    static CheckIdentityActivity openCheck(String phone) {
        // The account page is opened through UserInfoTest's helper, which depends on the state set
        // up by the caller.
        UserInfoActivity info = UserInfoTest.openUserInfo();
        tap(info, R.id.accountinfo_change_phone_layout);
        CheckIdentityActivity check = open(info, CheckIdentityActivity.class);
        tap(check, R.id.check_identity_send_verify_btn);
        // The send button only shows a countdown ending in 秒 after the code request is accepted,
        // so this waits for a real send.
        waitFor(() -> text(check, R.id.check_identity_send_verify_btn).endsWith("秒"));
        return check;
    }

    /** The verified seed user's identity checked with code, name and ID number: on to the phone change. */
    static IntentForResult passCheck(CheckIdentityActivity check, String phone, String code) {
        type(check, R.id.check_identity_verify_et, code);
        // This name and ID match the seed user; the last test shows that an ID ending in 5 instead
        // is refused by the server.
        type(check, R.id.check_identity_realname_et, "王小明");
        type(check, R.id.check_identity_id_card_number_et, "110101199003071234");
        tap(check, R.id.check_identity_next_btn);
        return startedForResult(check, ModifyPhoneNumberActivity.class);
    }

    @Test
    public void verifiedUserChecksCodeNameAndId() {
        login(PHONE);
        CheckIdentityActivity check = openCheck(PHONE);
        assertEquals("身份验证", title(check));
        // The phone is masked to its first three and last four digits.
        assertEquals("验证码将发送至 138****8000", text(check, R.id.check_identity_phone_number));
        assertEquals(View.VISIBLE, check.findViewById(R.id.check_identity_real_lay).getVisibility());
        IntentForResult next = passCheck(check, PHONE, server.lastSmsCode(PHONE));
        // The phone page is started for result with request code 18, and it gets the server's pass
        // code under "pass".
        assertEquals(18, next.requestCode);
        assertEquals(server.state().user(PHONE).passCode, next.intent.getStringExtra("pass"));

        // the phone page asks for a new check: the fields are emptied; its success closes this page
        Intent again = new Intent().putExtra("need_repeat_check_id_card", true);
        // A result that asks for a new check empties the code and ID fields, and the page stays
        // open.
        shadowOf(check).receiveResult(next.intent, Activity.RESULT_OK, again);
        assertEquals("", text(check, R.id.check_identity_verify_et));
        assertEquals("", text(check, R.id.check_identity_id_card_number_et));
        assertFalse(check.isFinishing());
        // An OK result with no data counts as success and finishes the page.
        shadowOf(check).receiveResult(next.intent, Activity.RESULT_OK, null);
        assertTrue(check.isFinishing());
    }

    /** Unbinding a card (type 2); a user without a real name gives the code only. */
    @Test
    public void unbindPathWithCodeOnly() {
        // A second seed user who has no real name on file.
        login("13900139000");
        // login() stores only the token, so the phone is set by hand for the screen's masked
        // number and send.
        UserPrefs.setPhone("13900139000");
        Activity cards = host();
        // Start type 2 is the card-unbind path.
        CheckIdentityActivity.start(cards, 2);
        CheckIdentityActivity check = open(cards, CheckIdentityActivity.class);
        // Without a real name, the name and ID section is hidden and only the code is asked for.
        assertEquals(View.GONE, check.findViewById(R.id.check_identity_real_lay).getVisibility());
        tap(check, R.id.check_identity_send_verify_btn);
        // The wait covers both the server having a code and the countdown, so the code read next
        // is not null.
        waitFor(() -> server.lastSmsCode("13900139000") != null && text(check, R.id.check_identity_send_verify_btn).endsWith("秒"));
        type(check, R.id.check_identity_verify_et, server.lastSmsCode("13900139000"));
        tap(check, R.id.check_identity_next_btn);
        IntentForResult next = startedForResult(check, UnbindBankCardActivity.class);
        // This path uses request code 17 and the extra key "passCode", not "pass".
        assertEquals(17, next.requestCode);
        assertEquals(server.state().user("13900139000").passCode, next.intent.getStringExtra("passCode"));
    }

    /** Short code, short name and a malformed ID are refused here; a wrong ID by the server. */
    @Test
    public void badInputIsRefused() {
        login(PHONE);
        CheckIdentityActivity check = openCheck(PHONE);
        String code = server.lastSmsCode(PHONE);
        // Each row holds code, name, ID and the expected toast. The first three are refused by the
        // screen; the fourth passes local checks and is refused by the server.
        String[][] cases = {
                {"12345", "王小明", "110101199003071234", "请输入6位短信验证码"},
                {code, "王", "110101199003071234", "请输入正确的真实姓名"},
                {code, "王小明", "11010119900307123A", "请输入正确的身份证号码"},
                {code, "王小明", "110101199003071235", "姓名或身份证号码不正确"},
        };
        for (String[] c : cases) {
            // Clearing toasts keeps the previous row's toast from satisfying this row's wait.
            ShadowToast.reset();
            type(check, R.id.check_identity_verify_et, c[0]);
            type(check, R.id.check_identity_realname_et, c[1]);
            type(check, R.id.check_identity_id_card_number_et, c[2]);
            tap(check, R.id.check_identity_next_btn);
            waitFor(() -> c[3].equals(ShadowToast.getTextOfLatestToast()));
        }
        assertFalse(check.isFinishing());
        // No row passed, so the server never issued a pass code.
        assertEquals(null, server.state().user(PHONE).passCode);
    }
}
