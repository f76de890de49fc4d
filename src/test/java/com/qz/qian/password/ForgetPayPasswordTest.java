/*
 * Exercises PasswordActivity's forgotten-pay-password screen against the backend state: ask for an
 * SMS code, then enter the card, the code and six digits on the number keyboard, and submit. The
 * first test opens the screen as the account page does and checks the masked phone and the new
 * hash. The second test injects a TestScheduler so the 60-second resend countdown runs in virtual
 * time. It then shows that a wrong card or code leaves the stored hash at its starting value.
 */
package com.qz.qian.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.qz.qian.R;
import com.qz.qian.activity.PasswordActivity;
import com.qz.qian.activity.PasswordOperation;
import com.qz.qian.prefs.UserPrefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import rx.schedulers.TestScheduler;

public class ForgetPayPasswordTest extends PasswordTestBase {

    /**
     * This must equal the card the backend has bound to PHONE; the wrong card used below differs
     * only in its last four digits.
     */
    static final String CARD = "6222021001112223334";

    @Test
    public void resetsThePayPasswordWithCardAndCode() {
        login(PHONE);
        UserPrefs.setPhone(PHONE);
        PasswordActivity a = open(ModifyLoginPasswordTest.fromAccountPage(R.id.forget_trade_password_layout));
        assertEquals("找回交易密码", title(a));
        // The phone stored in UserPrefs is shown with its middle four digits masked.
        assertEquals("138****8000", text(a, R.id.fd_phoneno));
        tap(a, R.id.fd_getverify);
        // the reply clears the code field and starts the countdown
        waitFor(() -> server.state().lastSmsCode(PHONE) != null && text(a, R.id.fd_getverify).endsWith("秒"));
        type(a, R.id.fd_cardno, CARD);
        type(a, R.id.fd_verify, server.state().lastSmsCode(PHONE));
        keys(a, R.id.fd_passwd_igl, R.id.number_key_board, "135790");
        tap(a, R.id.fd_ok);
        waitFor(a::isFinishing);
        assertEquals("交易密码重置成功", ShadowToast.getTextOfLatestToast());
        assertEquals(md5("135790"), server.state().user(PHONE).payPasswordHash());
    }

    /** A new code may be asked for 60 s after the last; a wrong card or code changes nothing. */
    @Test
    public void resendsAfter60sAndRefusesWrongCardOrCode() {
        // Taken before the screen opens, so that the countdown, once started, counts in virtual
        // time.
        TestScheduler clock = testClock();
        login(PHONE);
        PasswordActivity a = open(PasswordOperation.FORGET_PAY_PWD, null, null);
        tap(a, R.id.fd_getverify);
        waitFor(() -> server.state().lastSmsCode(PHONE) != null);
        // the countdown is subscribed on another thread
        waitFor(() -> {
            // triggerActions runs only the work due at the current virtual time, so it is repeated
            // until the other thread has subscribed and the first tick, 60 seconds, shows.
            clock.triggerActions();
            return "60秒".equals(text(a, R.id.fd_getverify));
        });
        assertFalse(a.findViewById(R.id.fd_getverify).isEnabled());
        // 60 - 59 leaves one second on the label. The main looper must idle because label updates
        // are posted to it.
        clock.advanceTimeBy(59, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1秒", text(a, R.id.fd_getverify));
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("获取验证码", text(a, R.id.fd_getverify));
        // Counting the log proves that the tap sent exactly one new code.
        int sent = server.state().smsLog.size();
        tap(a, R.id.fd_getverify);
        waitFor(() -> {
            clock.triggerActions();
            return server.state().smsLog.size() == sent + 1 && "60秒".equals(text(a, R.id.fd_getverify));
        });

        keys(a, R.id.fd_passwd_igl, R.id.number_key_board, "135790");
        type(a, R.id.fd_cardno, "6222021001112220000");
        type(a, R.id.fd_verify, "12345");
        // A five-digit code keeps the submit button disabled, so nothing can be sent.
        assertFalse(a.findViewById(R.id.fd_ok).isEnabled());
        type(a, R.id.fd_verify, server.state().lastSmsCode(PHONE));
        tap(a, R.id.fd_ok);
        waitFor(() -> "银行卡号与绑定的银行卡不符".equals(ShadowToast.getTextOfLatestToast()));
        type(a, R.id.fd_cardno, CARD);
        // Chooses a six-digit code that differs from the one actually sent.
        type(a, R.id.fd_verify, "000000".equals(server.state().lastSmsCode(PHONE)) ? "111111" : "000000");
        tap(a, R.id.fd_ok);
        waitFor(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        // The pay password is still the one the account started with.
        assertEquals(md5("123456"), server.state().user(PHONE).payPasswordHash());
    }
}
