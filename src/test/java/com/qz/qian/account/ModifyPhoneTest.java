/*
 * Covers changing the account phone. Each test logs in, passes the identity check for the current
 * number and opens the modify page from the intent that check started. The check activity and that
 * intent are kept in fields so the modify page's result can be fed back into the check page with
 * receiveResult, showing whether the check closes or stays open. Tests change server state
 * directly, through its clock offset and its SMS code store, to reach the timeout and transport
 * failures.
 */
package com.qz.qian.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.TextView;

import com.qz.qian.R;
import com.qz.qian.activity.CheckIdentityActivity;
import com.qz.qian.activity.ModifyPhoneNumberActivity;
import com.qz.qian.prefs.UserPrefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ModifyPhoneTest extends AccountTestBase {

    /**
     * Target number for the change; the tests expect no account to hold it, unlike 13900139000,
     * which they expect to be taken.
     */
    static final String NEW_PHONE = "13600136000";

    /**
     * Set by openModify and read after the modify page finishes, so a test must call openModify
     * before using either field.
     */
    private CheckIdentityActivity check;
    private IntentForResult started;

    /** The phone page, reached through the identity check of the account page. */
    private ModifyPhoneNumberActivity openModify() {
        login(PHONE);
        check = CheckIdentityTest.openCheck(PHONE);
        // The check is passed with the code the server last issued for the current phone, so no
        // code is made up by the test.
        started = CheckIdentityTest.passCheck(check, PHONE, server.lastSmsCode(PHONE));
        return open(started.intent, ModifyPhoneNumberActivity.class);
    }

    private void sendCode(ModifyPhoneNumberActivity modify, String phone) {
        type(modify, R.id.modify_phone_number_editText, phone);
        tap(modify, R.id.modify_phone_sendverify_button);
    }

    /**
     * Reads the text of the view with this id in the newest dialog that was shown.
     */
    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    /** Code to the new number, member/resetPhone, and the result closes the identity check too. */
    @Test
    public void changePhone() {
        ModifyPhoneNumberActivity modify = openModify();
        sendCode(modify, NEW_PHONE);
        // A send-button label ending in the seconds suffix means the countdown has started, which
        // marks the code as sent.
        waitFor(() -> text(modify, R.id.modify_phone_sendverify_button).endsWith("秒"));
        type(modify, R.id.modify_phone_verify_editText, server.lastSmsCode(NEW_PHONE));
        tap(modify, R.id.modify_phone_next_button);
        waitFor(modify::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(modify).getResultCode());
        assertEquals(NEW_PHONE, server.state().userByToken(UserPrefs.getOauthToken()).phone);
        // The old number no longer leads to a user, and the first stored card has followed the
        // user to the new number.
        assertNull(server.state().user(PHONE));
        assertEquals(NEW_PHONE, server.state().cards.get(0).phone);

        // Handing the modify page's OK result to the check page makes the check finish too.
        shadowOf(check).receiveResult(started.intent, shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());
        assertTrue(check.isFinishing());
    }

    /** A malformed or taken number, or a short code, is refused; a transport failure leaves the page as it is. */
    @Test
    public void badInputIsRefused() {
        ModifyPhoneNumberActivity modify = openModify();
        // A number beginning with 2 is refused before any request, so the toast is checked without
        // waiting.
        sendCode(modify, "23600136000");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        sendCode(modify, "13900139000");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("该手机号已被注册，请更换其他手机号", dialogText(R.id.dialog_message));
        ShadowDialog.getLatestDialog().dismiss();

        type(modify, R.id.modify_phone_number_editText, NEW_PHONE);
        // A five-digit code counts as short and is refused on the device before the next step goes
        // out.
        type(modify, R.id.modify_phone_verify_editText, "12345");
        tap(modify, R.id.modify_phone_next_button);
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());

        // With the server's code store set to null the send fails, and the page reports it as a
        // network failure; the toast is reset so that the wait sees only this reply.
        server.state().smsCodes = null;
        ShadowToast.reset();
        sendCode(modify, NEW_PHONE);
        waitFor(() -> "网络请求失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(modify.isFinishing());
        // The failed send leaves the account on its old number.
        assertEquals(PHONE, server.state().userByToken(UserPrefs.getOauthToken()).phone);
    }

    /** Once the identity check has timed out the page sends the user back to check again. */
    @Test
    public void expiredIdentityCheckGoesBack() {
        ModifyPhoneNumberActivity modify = openModify();
        // Moving the server clock eleven minutes ahead puts the identity check past its timeout,
        // so the next send is answered with the timeout dialog.
        server.state().clockOffset = 11 * 60000L;
        sendCode(modify, NEW_PHONE);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("身份验证已超时，请重新验证", dialogText(R.id.dialog_message));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        assertTrue(modify.isFinishing());
        // Confirming finishes the page with need_repeat_check_id_card set to true, which the check
        // page receives.
        assertTrue(shadowOf(modify).getResultIntent().getBooleanExtra("need_repeat_check_id_card", false));
    }

    /** Back asks first; leaving also asks the identity page for a new check. */
    @Test
    public void backAsksToLeave() {
        ModifyPhoneNumberActivity modify = openModify();
        // onKeyDown is called directly with a back key event; the page must answer with a dialog
        // and stay open.
        modify.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定放弃修改手机号吗？", dialogText(R.id.dialog_message));
        assertFalse(modify.isFinishing());
        ask.findViewById(R.id.dialog_confirm).performClick();
        assertTrue(modify.isFinishing());
        shadowOf(check).receiveResult(started.intent, shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());
        // Unlike a finished change, this result leaves the check page open, with its code field
        // emptied so a new code can be typed.
        assertFalse(check.isFinishing());
        assertEquals("", text(check, R.id.check_identity_verify_et));
    }
}
