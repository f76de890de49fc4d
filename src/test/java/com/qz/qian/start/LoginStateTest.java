/*
 * Sends the app's login broadcast after storing a session and checks three results: the user is
 * fetched, the session cookies are set for the server's base URL, and the home tab reloads. The
 * logout broadcast then clears the stored token, the real name and the cookies, and the tab goes
 * back to the guest view. The order matters, because the logout must come after the tabs' own
 * user-info replies have arrived.
 */
package com.qz.qian.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.webkit.CookieManager;

import com.qz.qian.activity.MainTabActivity;
import com.qz.qian.mvp.ui.fragment.HomepageFragment;
import com.qz.qian.prefs.UserPrefs;
import com.qz.qian.utils.LoginBroadcast;

import org.junit.Test;

/** The login broadcast fetches the user and sets the web cookies; logout clears them; tabs follow. */
public class LoginStateTest extends StartTestBase {

    @Test
    public void loginAndLogoutReachUserCookiesAndTabs() {
        server.state().update.latestVersionCode = 1;
        MainTabActivity a = mainTab();
        View home = fragment(a, HomepageFragment.class).getView();
        assertTrue(shown(home).contains("[新手专享标]"));

        // login() stores the session and returns its token, without telling the app; the broadcast
        // on the next line is what triggers the fetch.
        String token = login(PHONE);
        LoginBroadcast.sendLoginBroadcast(a, true);
        waitFor(() -> "王小明".equals(UserPrefs.getRealName()));
        String cookies = CookieManager.getInstance().getCookie(server.baseUrl());
        assertTrue(cookies, cookies.contains("oauthToken=" + token) && cookies.contains("cookie.name.user=" + PHONE));
        // the home tab reloads for the user, who has invested: no new-hand product
        waitFor(() -> shown(home).contains("[钱生钱-月月盈2期]"));
        // the tabs' own user-info replies land before the logout, not after it
        quiet();

        LoginBroadcast.sendLoginBroadcast(a, false);
        later(10);
        // After logout the prefs hold empty strings rather than the old values.
        assertEquals("", UserPrefs.getOauthToken());
        assertEquals("", UserPrefs.getRealName());
        cookies = CookieManager.getInstance().getCookie(server.baseUrl());
        assertTrue(cookies, !cookies.contains(token) && !cookies.contains(PHONE));
        waitFor(() -> shown(home).contains("[新手专享标]"));
    }
}
