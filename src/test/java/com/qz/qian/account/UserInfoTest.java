/*
 * Tests the account info page opened from the Me tab by a logged-in user. They check what it shows
 * for a verified and an unverified user, which page each row starts and with which extras, and how
 * logout and an expired session clear the stored user. openUserInfo is static and is shared with
 * RealNameTest. It waits until the phone row is filled, since that row is filled from a server
 * reply.
 */
package com.qz.qian.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.qz.qian.R;
import com.qz.qian.activity.CheckIdentityActivity;
import com.qz.qian.activity.LoginActivity;
import com.qz.qian.activity.MyBankCardActivity;
import com.qz.qian.activity.PasswordActivity;
import com.qz.qian.activity.PasswordOperation;
import com.qz.qian.activity.RealNameActivity;
import com.qz.qian.activity.WebViewActivity;
import com.qz.qian.mvp.ui.activity.UserInfoActivity;
import com.qz.qian.prefs.UserPrefs;

import org.junit.Test;

public class UserInfoTest extends AccountTestBase {

    /** Opened from the Me tab with a session; shows the account once user/getUserInfo answers. */
    static UserInfoActivity openUserInfo() {
        Activity me = host();
        UserInfoActivity.start(me);
        UserInfoActivity info = open(me, UserInfoActivity.class);
        // The phone row is empty until the reply arrives, so a non-empty value marks the page as
        // loaded.
        waitFor(() -> !text(info, R.id.account_text_ttpp).isEmpty());
        return info;
    }

    @Test
    public void showsAccountAndOpensItsPages() {
        login(PHONE);
        UserInfoActivity info = openUserInfo();
        assertEquals("账户信息", title(info));
        assertEquals("138****8000", text(info, R.id.account_text_ttpp));
        // The row joins the real name and the ID number, with four spaces between them; only the
        // first four and last four characters of the ID are shown.
        assertEquals("王小明    1101**********1234", text(info, R.id.real_status_text_ttpp));
        // Once the user is verified the real-name row is disabled, so tapping it does nothing.
        assertFalse(info.findViewById(R.id.accountinfo_realstatus_layout).isEnabled());
        assertEquals("修改交易密码", text(info, R.id.modify_trade_password_text));
        assertEquals(View.VISIBLE, info.findViewById(R.id.forget_trade_password_layout).getVisibility());

        tap(info, R.id.accountinfo_bankcard_layout);
        // Each tap is followed at once by a check of the activity it started, so taps and checks
        // must stay paired in this order.
        started(info, MyBankCardActivity.class);
        tap(info, R.id.accountinfo_address_layout);
        assertTrue(started(info, WebViewActivity.class).getStringExtra("web_url").contains("returnUrl=myAddress"));
        tap(info, R.id.accountinfo_change_phone_layout);
        // The identity check is started with nextAction set to 1; ModifyPhoneTest reaches the
        // modify page through this same check.
        assertEquals(1, started(info, CheckIdentityActivity.class).getIntExtra("nextAction", 0));
        tap(info, R.id.accountinfo_change_password_layout);
        assertEquals(PasswordOperation.MODIFY_LOGIN_PWD, started(info, PasswordActivity.class).getSerializableExtra("type"));
        tap(info, R.id.account_tradepass_layout);
        assertEquals(PasswordOperation.MODIFY_PAY_PWD, started(info, PasswordActivity.class).getSerializableExtra("type"));
        tap(info, R.id.forget_trade_password_layout);
        assertEquals(PasswordOperation.FORGET_PAY_PWD, started(info, PasswordActivity.class).getSerializableExtra("type"));
    }

    /** Without a real name the row asks for it, and the pay password row leads there first. */
    @Test
    public void unverifiedUserIsSentToRealName() {
        login("13900139000");
        UserInfoActivity info = openUserInfo();
        assertEquals("未实名认证", text(info, R.id.real_status_text_ttpp));
        assertEquals("设置交易密码", text(info, R.id.modify_trade_password_text));
        // Without a real name the forget-pay-password row is hidden.
        assertEquals(View.GONE, info.findViewById(R.id.forget_trade_password_layout).getVisibility());
        tap(info, R.id.accountinfo_realstatus_layout);
        started(info, RealNameActivity.class);
        // The pay password row also leads to the real-name page first, not to the password page.
        tap(info, R.id.account_tradepass_layout);
        started(info, RealNameActivity.class);
    }

    /** Logout: the logged-out broadcast clears the stored user and the page closes back to the tabs. */
    @Test
    public void logoutClearsTheUser() {
        login(PHONE);
        UserInfoActivity info = openUserInfo();
        assertEquals(PHONE, UserPrefs.getPhone());
        tap(info, R.id.account_logout);
        // Clearing follows the logout request, so the test waits for the token to empty before
        // checking the phone.
        waitFor(() -> UserPrefs.getOauthToken().isEmpty());
        assertEquals("", UserPrefs.getPhone());
        assertTrue(info.isFinishing());
    }

    /** An expired session clears the user and opens login. */
    @Test
    public void expiredTokenOpensLogin() {
        login(PHONE);
        // The phone is stored by hand so that its clearing can be checked below.
        UserPrefs.setPhone(PHONE);
        // Expiring this phone's tokens on the server makes the page's request fail as an expired
        // session.
        server.state().expireTokens(PHONE);
        Activity me = host();
        UserInfoActivity.start(me);
        UserInfoActivity info = open(me, UserInfoActivity.class);
        // Instead of showing the account, the page starts login and finishes itself.
        started(info, LoginActivity.class);
        assertTrue(info.isFinishing());
        assertEquals("", UserPrefs.getOauthToken());
        assertEquals("", UserPrefs.getPhone());
    }
}
