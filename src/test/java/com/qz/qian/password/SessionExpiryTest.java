/*
 * Checks how the app reacts when the server reports that a session has expired or never existed.
 * On the main tabs, a background request triggers a login started for result, and the tabs stay
 * open. On an ordinary page, a request without a session opens login and closes the page. In both
 * cases the stored user is cleared.
 */
package com.qz.qian.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.qz.qian.R;
import com.qz.qian.activity.LoginActivity;
import com.qz.qian.activity.MainTabActivity;
import com.qz.qian.activity.PasswordActivity;
import com.qz.qian.activity.PasswordOperation;
import com.qz.qian.prefs.UserPrefs;
import com.qz.qian.start.ShadowGifInfoHandle;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** A TOKEN_EXPIRED or TOKEN_NOT_EXIST answer clears the stored user and opens login. */
public class SessionExpiryTest extends PasswordTestBase {

    /** On the tabs (which stay, waiting for the login result 32): the session ended on the server. */
    @Test
    @Config(shadows = ShadowGifInfoHandle.class)
    public void expiredSessionOnTheTabsAsksForLogin() {
        server.state().update.latestVersionCode = 1;
        login(PHONE);
        UserPrefs.setPhone(PHONE);
        // Tokens are expired on the server only, so the app still believes it is logged in.
        server.state().expireTokens(PHONE);
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        IntentForResult[] login = new IntentForResult[1];
        // Started activities are drained one at a time until the login intent appears. Other
        // intents are consumed and skipped, because the tabs may start something else first.
        waitFor(() -> {
            for (IntentForResult i; login[0] == null && (i = shadowOf(tabs).getNextStartedActivityForResult()) != null; )
                if (i.intent.getComponent().getClassName().equals(LoginActivity.class.getName())) login[0] = i;
            return login[0] != null;
        });
        // 32 is the request code the tabs use when they wait for the login result.
        assertEquals(32, login[0].requestCode);
        assertFalse(tabs.isFinishing());
        assertEquals("", UserPrefs.getOauthToken());
        assertEquals("", UserPrefs.getPhone());
    }

    /** On any other page (which closes): a request made without a session. */
    @Test
    public void missingSessionOnAPageOpensLogin() {
        // A phone is stored but nobody is logged in, so the code request goes out without a token.
        UserPrefs.setPhone(PHONE);
        PasswordActivity a = open(PasswordOperation.FORGET_PAY_PWD, null, null);
        tap(a, R.id.fd_getverify);
        started(a, LoginActivity.class);
        assertTrue(a.isFinishing());
        assertEquals("", UserPrefs.getPhone());
        // The button is enabled again after the failed request.
        assertTrue(a.findViewById(R.id.fd_getverify).isEnabled());
    }
}
