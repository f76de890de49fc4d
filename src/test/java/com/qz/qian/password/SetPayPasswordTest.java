/*
 * Tests PasswordActivity in its set-pay-password mode for an account that has none. Six digits are
 * entered twice on the number keyboard, and the first entry moves to the confirm step after a 300
 * ms delay. Once the password is set, the page goes on to the page its PayScene asks for, or stays
 * on a mismatch or a server refusal. Leaving before the password is set asks for confirmation, and
 * the back key first hides the keyboard.
 */
package com.qz.qian.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.qz.qian.R;
import com.qz.qian.activity.AddBankActivity;
import com.qz.qian.activity.PasswordActivity;
import com.qz.qian.activity.PasswordOperation;
import com.qz.qian.activity.PayScene;
import com.qz.qian.prefs.UserPrefs;

import com.qz.qian.activity.ProductConfirmActivity;
import com.qz.qian.activity.RechargeBalanceActivity;
import com.qz.qian.http.bean.BorrowBaseBean;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class SetPayPasswordTest extends PasswordTestBase {

    /**
     * An account with no pay password, so the set screen is valid for it.
     */
    static final String NO_PAY_PASSWORD = "13900139000";

    /** Types six digits on the number keyboard; the first entry moves on to the confirm step after 300 ms. */
    static void enter(PasswordActivity a, String digits) {
        // keys idles only the work already due; the 300 ms idle that follows lets the delayed step
        // change run.
        keys(a, R.id.fragment_set_pay_password_input, R.id.fragment_set_pay_password_keyboard, digits);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void setsThePayPasswordThenBindsTheCard() {
        login(NO_PAY_PASSWORD);
        PasswordActivity a = open(PasswordOperation.SET_PAY_PWD, PayScene.BIND_BANK_CARD, null);
        assertEquals("设置交易密码", title(a));
        // The seventh key falls on full boxes and is dropped, so the confirm step starts empty.
        enter(a, "1234567");
        assertEquals("请再次输入交易密码", text(a, R.id.fragment_set_pay_password_textview_hint));
        assertEquals("", boxes(a, R.id.fragment_set_pay_password_input));
        enter(a, "123456");
        tap(a, R.id.fragment_set_pay_password_btn_set);
        started(a, AddBankActivity.class);
        assertTrue(a.isFinishing());
        assertEquals("交易密码设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals(md5("123456"), server.state().user(NO_PAY_PASSWORD).payPasswordHash());
        // The local flag is updated as well as the server.
        assertEquals(UserPrefs.payPwdSetValue, UserPrefs.getPayPwdFlag());
    }

    /** Leaving the page within 300 ms of a key. */
    @Test
    public void leavingRightAfterAKey() {
        login(NO_PAY_PASSWORD);
        ActivityController<PasswordActivity> c = Robolectric.buildActivity(PasswordActivity.class,
                intent(PasswordOperation.SET_PAY_PWD, PayScene.BIND_BANK_CARD, null)).setup();
        // One key press may leave delayed work posted.
        keys(c.get(), R.id.fragment_set_pay_password_input, R.id.fragment_set_pay_password_keyboard, "1");
        // The test makes no assertions; it passes as long as the delayed work does not fail after
        // the activity has been destroyed.
        c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** After the password is set the page goes on to what its scene asked: buying or recharging. */
    @Test
    public void goesOnToTheScenesPage() {
        login(NO_PAY_PASSWORD);
        BorrowBaseBean product = new BorrowBaseBean();
        product.setId(1001);
        PasswordActivity a = open(PasswordOperation.SET_PAY_PWD, PayScene.BUY_PRODUCT, product);
        enter(a, "123456");
        enter(a, "123456");
        tap(a, R.id.fragment_set_pay_password_btn_set);
        // The product bean given to the set screen is passed on unchanged to the confirm page.
        assertEquals(1001, ((BorrowBaseBean) started(a, ProductConfirmActivity.class).getParcelableExtra("productDataBean")).getId());

        // Clears the server-side password so the second setting is accepted.
        server.state().user(NO_PAY_PASSWORD).payPasswordMd5 = null;
        a = open(PasswordOperation.SET_PAY_PWD, PayScene.RECHARGE_BALANCE, null);
        enter(a, "123456");
        enter(a, "123456");
        tap(a, R.id.fragment_set_pay_password_btn_set);
        started(a, RechargeBalanceActivity.class);
    }

    /** A different confirm entry sends nothing; a refusal of the stand-in keeps the page. */
    @Test
    public void refusesMismatchAndServerError() {
        login(NO_PAY_PASSWORD);
        PasswordActivity a = open(PasswordOperation.SET_PAY_PWD, null, null);
        enter(a, "123456");
        enter(a, "654321");
        tap(a, R.id.fragment_set_pay_password_btn_set);
        assertEquals("两次输入的交易密码不一致", ShadowToast.getTextOfLatestToast());
        assertNull(server.state().user(NO_PAY_PASSWORD).payPasswordHash());

        // Six deletes clear whatever the boxes hold before 123456 is typed again.
        keys(a, R.id.fragment_set_pay_password_input, R.id.fragment_set_pay_password_keyboard, "dddddd123456");
        // The account now has a pay password, so the server refuses the request.
        server.state().user(NO_PAY_PASSWORD).payPassword = "111111";
        tap(a, R.id.fragment_set_pay_password_btn_set);
        waitFor(() -> "您已设置交易密码".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
    }

    /** Leaving before the password is set asks first: title back and the back key (which first hides the keyboard). */
    @Test
    public void leavingAsksToConfirm() {
        login(NO_PAY_PASSWORD);
        PasswordActivity a = open(PasswordOperation.SET_PAY_PWD, null, null);
        // Two digits make the page count as unfinished, so leaving asks first.
        enter(a, "12");
        a.findViewById(R.id.pop_menu_first_button_layout).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("确定放弃设置交易密码?", ((TextView) d.findViewById(R.id.dialog_title)).getText().toString());
        d.findViewById(R.id.dialog_cancel).performClick();
        assertFalse(d.isShowing());
        assertFalse(a.isFinishing());

        View keyboard = a.findViewById(R.id.fragment_set_pay_password_keyboard);
        // The first back press only hides the keyboard; the second asks to confirm leaving.
        back(a);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.GONE, keyboard.getVisibility());
        assertFalse(a.isFinishing());
        back(a);
        d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.findViewById(R.id.dialog_confirm).performClick();
        assertTrue(a.isFinishing());
    }
}
