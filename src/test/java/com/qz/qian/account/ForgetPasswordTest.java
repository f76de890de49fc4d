/*
 * Robolectric tests of the forgot-password flow reached from login. openForget steps through the
 * phone check to the password step, taps forgot, opens the reset screen from its intent and sends
 * an SMS code. It keeps the login activity and the started intent in fields. One test resets the
 * password and passes the result back to login. The other checks when confirm is enabled and that
 * a wrong code is refused without changing the server's password.
 */
package com.qz.qian.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.qz.qian.R;
import com.qz.qian.activity.ForgetPasswordActivity;
import com.qz.qian.activity.LoginActivity;
import com.qz.qian.utils.DigestUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

public class ForgetPasswordTest extends AccountTestBase {

    /**
     * Set by openForget; the tests use them afterward to type into login and to send it the reset
     * result.
     */
    private LoginActivity login;
    private IntentForResult started;

    /** "Forgot password" on the password step of login, for the phone just checked. */
    private ForgetPasswordActivity openForget() {
        Activity tabs = host();
        // Login is started for result with code 33 from a bare host.
        LoginActivity.startForResult(tabs, 33);
        login = open(tabs, LoginActivity.class);
        type(login, R.id.login_phone, PHONE);
        tap(login, R.id.login_next);
        // The password step only shows after the server has checked the phone.
        waitFor(() -> login.findViewById(R.id.login_password_linear).getVisibility() == View.VISIBLE);
        tap(login, R.id.login_forget);
        started = startedForResult(login, ForgetPasswordActivity.class);
        // The reset screen gets the phone from the intent and shows it as already filled in.
        assertEquals(17, started.requestCode);
        ForgetPasswordActivity forget = open(started.intent, ForgetPasswordActivity.class);
        assertEquals(PHONE, text(forget, R.id.retrieve_phone_number));
        tap(forget, R.id.retrieve_get_verify_code_btn);
        // Waits for both the server's code and the countdown, so lastSmsCode is set when the tests
        // read it.
        waitFor(() -> server.lastSmsCode(PHONE) != null && text(forget, R.id.retrieve_get_verify_code_btn).contains("秒"));
        return forget;
    }

    @Test
    public void resetPasswordWithSmsCode() {
        ForgetPasswordActivity forget = openForget();
        // A password is typed into login first, so the test can see that the reset result clears
        // it.
        type(login, R.id.login_password, "typedbefore");
        type(forget, R.id.retrieve_verify_code, server.lastSmsCode(PHONE));
        type(forget, R.id.retrieve_password, "newpass123");
        tap(forget, R.id.retrieve_confirm);
        waitFor(forget::isFinishing);
        assertEquals("密码重置成功，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(forget).getResultCode());
        // The server stores a digest of the new password, compared without regard to case.
        assertTrue(DigestUtils.digestUtf8("newpass123").equalsIgnoreCase(server.state().user(PHONE).passwordHash()));

        // Handing the reset result back to login empties its password field; login stays open.
        shadowOf(login).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(forget).getResultIntent());
        assertEquals("", text(login, R.id.login_password));
        assertFalse(login.isFinishing());
    }

    /** Confirm waits for a 4-character code and an 8-20 character password; a wrong code is refused. */
    @Test
    public void badInputIsRefused() {
        ForgetPasswordActivity forget = openForget();
        type(forget, R.id.retrieve_verify_code, "123");
        type(forget, R.id.retrieve_password, "newpass123");
        // A three-character code keeps confirm disabled.
        assertFalse(forget.findViewById(R.id.retrieve_confirm).isEnabled());
        type(forget, R.id.retrieve_verify_code, "1234");
        type(forget, R.id.retrieve_password, "short");
        // A five-character password keeps confirm disabled.
        assertFalse(forget.findViewById(R.id.retrieve_confirm).isEnabled());

        String code = server.lastSmsCode(PHONE);
        // The code typed always differs from the real one: 111111 if the real code is 000000, else
        // 000000.
        type(forget, R.id.retrieve_verify_code, code.equals("000000") ? "111111" : "000000");
        type(forget, R.id.retrieve_password, "newpass123");
        tap(forget, R.id.retrieve_confirm);
        waitFor(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(forget.isFinishing());
        // The seed password is unchanged after the refused attempt.
        assertEquals("abc12345", server.state().user(PHONE).password);
    }
}
