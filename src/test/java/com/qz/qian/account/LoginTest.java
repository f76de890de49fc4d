/*
 * Drives the login screen through its two steps, phone then password, against the test server. It
 * checks what each outcome leaves behind: the result code handed to the caller, the stored token
 * and flags, the login broadcast, the hand-off to registration, the input checks, the
 * wrong-password countdown and the gesture lock. Every test starts from openLogin, which opens the
 * screen for a result so that result codes can be read afterwards. loginAs runs both steps and
 * returns once the screen is finishing. The phone step waits on a server reply, so each test waits
 * for the password panel before typing a password.
 */
package com.qz.qian.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.qz.qian.R;
import com.qz.qian.activity.LoginActivity;
import com.qz.qian.activity.RegisterActivity;
import com.qz.qian.prefs.UserPrefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class LoginTest extends AccountTestBase {

    /**
     * Starts login for a result from a host activity so shadowOf(login).getResultCode can be read
     * later; 33 is the request code the host passes, and no test asserts on it.
     */
    private LoginActivity openLogin() {
        Activity tabs = host();
        LoginActivity.startForResult(tabs, 33);
        return open(tabs, LoginActivity.class);
    }

    /** Phone, then password: the token and user are stored, the login broadcast goes out, the caller gets 20. */
    @Test
    public void knownPhoneLogsInWithPassword() {
        LoginActivity login = openLogin();
        type(login, R.id.login_phone, PHONE);
        tap(login, R.id.login_next);
        // The password panel appears only after the phone lookup replies, so waiting for it keeps
        // the password entry after that reply.
        waitFor(() -> login.findViewById(R.id.login_password_linear).getVisibility() == View.VISIBLE);
        // The tip keeps the first three and last four of the eleven digits and masks the middle
        // four with stars.
        assertEquals("138****8000", text(login, R.id.login_phone_tips));

        type(login, R.id.login_password, "abc12345");
        tap(login, R.id.login_password_button);
        waitFor(login::isFinishing);
        assertEquals(20, shadowOf(login).getResultCode());
        assertEquals(PHONE, server.state().userByToken(UserPrefs.getOauthToken()).phone);
        assertEquals("1", UserPrefs.getRealStatus());
        // Broadcasts are read from the application shadow, and the login notice must be the last
        // one sent, so any broadcast sent after it would fail this check.
        List<Intent> sent = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals("qian_login", last.getAction());
        assertTrue(last.getBundleExtra("bundle").getBoolean("is_login"));
    }

    @Test
    public void unknownPhoneGoesToRegistration() {
        LoginActivity login = openLogin();
        type(login, R.id.login_phone, "13700137000");
        tap(login, R.id.login_next);
        // An unknown number is not refused: login starts registration for a result with request
        // code 18 and passes the typed number as phoneNumber.
        IntentForResult reg = startedForResult(login, RegisterActivity.class);
        assertEquals(18, reg.requestCode);
        assertEquals("13700137000", reg.intent.getStringExtra("phoneNumber"));
    }

    /** An empty phone cannot be sent, a short one is refused here, a malformed one by the server. */
    @Test
    public void badPhonesStayOnPhoneStep() {
        LoginActivity login = openLogin();
        // Typing a digit and then a blank leaves a phone field holding only a space, and the next
        // button must then be off.
        type(login, R.id.login_phone, "1");
        type(login, R.id.login_phone, " ");
        assertFalse(login.findViewById(R.id.login_next).isEnabled());
        // Seven digits enable the button, but the length check refuses them on the device, so the
        // toast is read at once without waitFor.
        type(login, R.id.login_phone, "1380013");
        tap(login, R.id.login_next);
        assertEquals("请输入完整的11位手机号码", ShadowToast.getTextOfLatestToast());

        // Eleven digits beginning with 2 pass the length check and are refused only by the server,
        // hence the wait for the toast.
        type(login, R.id.login_phone, "23800138000");
        tap(login, R.id.login_next);
        waitFor(() -> "请输入正确的手机号码".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, login.findViewById(R.id.login_password_linear).getVisibility());
        assertFalse(login.isFinishing());
    }

    /** Wrong passwords: the first a toast, the next ones a notice with the tries left, the fifth locks. */
    @Test
    public void wrongPasswordsCountDownThenLock() {
        LoginActivity login = openLogin();
        type(login, R.id.login_phone, PHONE);
        tap(login, R.id.login_next);
        waitFor(() -> login.findViewById(R.id.login_password_linear).getVisibility() == View.VISIBLE);
        // Expected dialog text for each try, by index. A null entry means no dialog is checked on
        // that try; the second try expects a message with the tries left and the fifth a lock
        // title.
        String[] dialogs = {null, "密码错误，还可尝试3次", null, null, "账户已锁定"};
        for (int i = 0; i < 5; i++) {
            type(login, R.id.login_password, "wrong" + i + "xx");
            // Clearing the toast before the tap makes the waitFor below see this try's reply
            // rather than the previous one.
            ShadowToast.reset();
            // The dialog count taken before the tap proves that a new dialog appeared, not one
            // left over from the last try.
            int before = ShadowDialog.getShownDialogs().size();
            tap(login, R.id.login_password_button);
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            if (i == 0) assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
            if (dialogs[i] != null) {
                Dialog d = ShadowDialog.getLatestDialog();
                assertTrue(ShadowDialog.getShownDialogs().size() > before);
                // The countdown notice is read from the dialog message and the lock notice from
                // the dialog title, chosen by how the expected text begins.
                String shown = ((android.widget.TextView) d.findViewById(dialogs[i].startsWith("密码") ? R.id.dialog_message : R.id.dialog_title)).getText().toString();
                assertEquals(dialogs[i], shown);
            }
        }
        assertFalse(login.isFinishing());
        // After five failures no token has been stored.
        assertEquals("", UserPrefs.getOauthToken());
    }

    private void loginAs(LoginActivity login, String phone, String password) {
        type(login, R.id.login_phone, phone);
        tap(login, R.id.login_next);
        waitFor(() -> login.findViewById(R.id.login_password_linear).getVisibility() == View.VISIBLE);
        type(login, R.id.login_password, password);
        tap(login, R.id.login_password_button);
        waitFor(login::isFinishing);
    }

    /** The same user keeps the gesture lock, unless they came from "forgot gesture" on the lock screen. */
    @Test
    public void forgotGestureLoginClearsTheLock() {
        // Seeding the last user and a lock key makes the first login a return of the same user,
        // which must keep the key.
        UserPrefs.setLastLoginUserName(PHONE);
        UserPrefs.setLockKey("0124");
        loginAs(openLogin(), PHONE, "abc12345");
        assertEquals("0124", UserPrefs.getLockKey());

        Activity lock = host();
        // The forget flag is the only difference in the second login, so the cleared key follows
        // from it.
        LoginActivity.startWithForgetFlag(lock, true);
        loginAs(open(lock, LoginActivity.class), PHONE, "abc12345");
        assertEquals("", UserPrefs.getLockKey());
    }
}
