/*
 * Tests the real-name page, opened from the account page by a user who has no real name yet. After
 * the name and ID number go to the server, the page stores the real status and name and then
 * either starts the pay password setup or just closes, depending on whether the server already
 * holds a pay password. The enabled state of the confirm button, a refused ID and the customer
 * phone dialog are covered too.
 */
package com.qz.qian.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.qz.qian.R;
import com.qz.qian.activity.PasswordActivity;
import com.qz.qian.activity.PasswordOperation;
import com.qz.qian.activity.RealNameActivity;
import com.qz.qian.mvp.ui.activity.UserInfoActivity;
import com.qz.qian.prefs.UserPrefs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RealNameTest extends AccountTestBase {

    /**
     * A test-server user with no real name; UserInfoTest also expects this number to show as
     * unverified.
     */
    static final String UNVERIFIED = "13900139000";

    /** The real-name row of the account page. */
    private RealNameActivity openRealName() {
        // Logging in as the unverified user keeps the real-status row enabled, so the tap below
        // opens this page.
        login(UNVERIFIED);
        UserInfoActivity info = UserInfoTest.openUserInfo();
        tap(info, R.id.accountinfo_realstatus_layout);
        RealNameActivity real = open(info, RealNameActivity.class);
        assertEquals("实名认证", title(real));
        return real;
    }

    /** Certified, the user info reloaded, then on to set the pay password that is not set yet. */
    @Test
    public void certifyThenSetPayPassword() {
        RealNameActivity real = openRealName();
        type(real, R.id.username_editText, "李小华");
        // An 18-character ID ending in X is accepted, so the ID check does not demand digits only.
        type(real, R.id.identity_editText, "11010119900101123X");
        tap(real, R.id.button_confirm);
        waitFor(real::isFinishing);
        assertEquals("实名认证成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", UserPrefs.getRealStatus());
        assertEquals("李小华", UserPrefs.getRealName());
        // The password page is started with type SET_PAY_PWD, not one of the modify types.
        assertEquals(PasswordOperation.SET_PAY_PWD, started(real, PasswordActivity.class).getSerializableExtra("type"));
    }

    @Test
    public void payPasswordAlreadySetJustCloses() {
        // A pay password set on the server before login is what makes this run skip the password
        // step.
        server.state().user(UNVERIFIED).payPassword = "654321";
        RealNameActivity real = openRealName();
        type(real, R.id.username_editText, "李小华");
        type(real, R.id.identity_editText, "110101199001011237");
        tap(real, R.id.button_confirm);
        waitFor(real::isFinishing);
        assertEquals("1", UserPrefs.getRealStatus());
        // Drains every activity the page started and checks that none of them is the password
        // page.
        for (Intent i; (i = shadowOf(real).getNextStartedActivity()) != null; )
            assertFalse(i.getComponent().getClassName().equals(PasswordActivity.class.getName()));
    }

    /** Confirm waits for both fields; a bad ID number is refused and the status stays unverified. */
    @Test
    public void badIdentityIsRefused() {
        RealNameActivity real = openRealName();
        type(real, R.id.username_editText, "李小华");
        assertFalse(real.findViewById(R.id.button_confirm).isEnabled());
        // A ten-digit ID enables confirm but is refused after the request, leaving the real status
        // empty and no name on the server.
        type(real, R.id.identity_editText, "1101011990");
        tap(real, R.id.button_confirm);
        waitFor(() -> "请输入正确的身份证号码".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(real.isFinishing());
        assertEquals("", UserPrefs.getRealStatus());
        assertNull(server.state().user(UNVERIFIED).realName);
    }

    @Test
    public void customerPhoneDialogDials() {
        RealNameActivity real = openRealName();
        tap(real, R.id.phone_textView);
        Dialog d = ShadowDialog.getLatestDialog();
        // The dialog shows the service number, and confirming starts ACTION_DIAL, which opens the
        // dialer with the number without placing the call.
        assertEquals("400-000-0000", ((android.widget.TextView) d.findViewById(R.id.textView)).getText().toString());
        d.findViewById(R.id.ensureLayout).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }
}
