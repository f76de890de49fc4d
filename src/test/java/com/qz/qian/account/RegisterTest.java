/*
 * Tests registration as reached from login with an unknown number. The login screen and the intent
 * it started are kept in fields so the registration result can be handed back to login.
 * openRegister returns only once the server has issued an SMS code and the send button shows its
 * countdown, because the page sends the code as soon as it opens. The tests cover a full sign-up
 * with a referrer, the voice code offered after the countdown, and the checks on code, password
 * and referrer made on the device and on the server.
 */
package com.qz.qian.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.qz.qian.R;
import com.qz.qian.activity.LoginActivity;
import com.qz.qian.activity.ProtocolActivity;
import com.qz.qian.activity.RegisterActivity;
import com.qz.qian.prefs.UserPrefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class RegisterTest extends AccountTestBase {

    static final String NEW_PHONE = "13700137000";

    /**
     * Kept so that registerWithSmsCodeLogsIn can pass the registration result back into login.
     */
    private LoginActivity login;
    private ShadowActivity.IntentForResult started;

    /** Login with an unknown phone opens registration, which sends the SMS code at once. */
    private RegisterActivity openRegister() {
        Activity tabs = host();
        LoginActivity.startForResult(tabs, 33);
        login = open(tabs, LoginActivity.class);
        type(login, R.id.login_phone, NEW_PHONE);
        tap(login, R.id.login_next);
        started = startedForResult(login, RegisterActivity.class);
        RegisterActivity reg = open(started.intent, RegisterActivity.class);
        // Both conditions are needed: the code must exist on the server before a test can type it,
        // and the countdown label shows that the page has taken the reply.
        waitFor(() -> server.lastSmsCode(NEW_PHONE) != null && text(reg, R.id.reg_verify_code_btn).endsWith("秒"));
        return reg;
    }

    @Test
    public void registerWithSmsCodeLogsIn() {
        RegisterActivity reg = openRegister();
        // The intro masks the new phone the same way login does, keeping the first three and last
        // four digits.
        assertEquals("验证码已发送至手机137****7000", text(reg, R.id.reg_top_intro));
        // Opening the protocol page does not close registration; the form is filled in afterwards
        // on the same page.
        tap(reg, R.id.reg_protocol);
        ProtocolActivity protocol = open(reg, ProtocolActivity.class);
        assertEquals("注册协议", title(protocol));

        type(reg, R.id.reg_verify_code, server.lastSmsCode(NEW_PHONE));
        type(reg, R.id.reg_password, "newpass123");
        // An existing user's phone as referrer, which the server records as the new account's
        // inviter.
        type(reg, R.id.reg_recommend_phone_number, PHONE);
        tap(reg, R.id.reg_btn);
        waitFor(reg::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(reg).getResultCode());
        assertEquals(NEW_PHONE, server.state().userByToken(UserPrefs.getOauthToken()).phone);
        assertEquals(PHONE, server.state().user(NEW_PHONE).inviter);

        // Login answers an OK from registration by finishing with 20, the same result code a
        // password login gives.
        shadowOf(login).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
        assertEquals(20, shadowOf(login).getResultCode());
    }

    /** After the 60 s countdown the voice code is offered; it asks first, then calls and counts down again. */
    @Test
    public void voiceCodeAfterCountdown() {
        RegisterActivity reg = openRegister();
        // Advancing the main looper by 61 seconds runs out the 60-second countdown, after which
        // the button label resets and the voice option shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", text(reg, R.id.reg_verify_code_btn));
        assertEquals(View.VISIBLE, reg.findViewById(R.id.reg_verify_with_voice).getVisibility());

        // The last SMS code is kept so the wait below can tell that the voice call issued a new
        // one.
        String smsCode = server.lastSmsCode(NEW_PHONE);
        tap(reg, R.id.reg_verify_with_voice);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(ask);
        ask.findViewById(R.id.dialog_confirm).performClick();
        waitFor(() -> !smsCode.equals(server.lastSmsCode(NEW_PHONE)));
        waitFor(() -> text(reg, R.id.reg_verify_code_btn).endsWith("秒"));
        // The server's SMS log marks the latest send as a voice one.
        assertTrue(server.state().smsLog.get(server.state().smsLog.size() - 1).contains("voice"));
    }

    /** The button waits for a 4-character code and an 8-20 character password; the server refuses a wrong code or referrer. */
    @Test
    public void badInputIsRefused() {
        RegisterActivity reg = openRegister();
        // In each of the two pairs below one field is just under its limit, first a
        // three-character code and then a seven-character password, and either keeps the button
        // off.
        type(reg, R.id.reg_verify_code, "123");
        type(reg, R.id.reg_password, "abcdefgh");
        assertFalse(reg.findViewById(R.id.reg_btn).isEnabled());
        type(reg, R.id.reg_verify_code, "1234");
        type(reg, R.id.reg_password, "abcdefg");
        assertFalse(reg.findViewById(R.id.reg_btn).isEnabled());

        type(reg, R.id.reg_password, "abcdefgh");
        // A well-formed but wrong code passes the device checks and is refused by the server.
        tap(reg, R.id.reg_btn);
        waitFor(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));

        type(reg, R.id.reg_verify_code, server.lastSmsCode(NEW_PHONE));
        type(reg, R.id.reg_recommend_phone_number, "13600136000");
        tap(reg, R.id.reg_btn);
        waitFor(() -> "推荐人不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reg.isFinishing());
        // None of the failed tries creates the account.
        assertEquals(null, server.state().user(NEW_PHONE));
    }
}
