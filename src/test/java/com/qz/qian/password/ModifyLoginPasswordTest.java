/*
 * Tests PasswordActivity in its change-login-password mode against the backend's stored hash.
 * fromAccountPage, which the pay-password tests reuse, opens the account page from a host
 * activity. It waits for the page to load, taps a row and returns the intent that row sends, so
 * screens are tested with the extras their real caller supplies. The second test covers local
 * checks that never reach the server and a refusal from the server that keeps the screen open.
 */
package com.qz.qian.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.qz.qian.R;
import com.qz.qian.activity.PasswordActivity;
import com.qz.qian.activity.PasswordOperation;
import com.qz.qian.mvp.ui.activity.UserInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import backend.BackendState;

public class ModifyLoginPasswordTest extends PasswordTestBase {

    /** The intent the account page's "change login password" row starts PasswordActivity with. */
    static Intent fromAccountPage(int row) {
        // host starts UserInfoActivity, and started captures that intent so the page can be built
        // with it.
        Activity me = host();
        UserInfoActivity.start(me);
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, started(me, UserInfoActivity.class)).setup().get();
        // Waits until the account data has filled the page, so the row is tapped on a loaded
        // screen.
        waitFor(() -> !text(info, R.id.account_text_ttpp).isEmpty());
        tap(info, row);
        return started(info, PasswordActivity.class);
    }

    @Test
    public void changesTheLoginPassword() {
        login(PHONE);
        PasswordActivity a = open(fromAccountPage(R.id.accountinfo_change_password_layout));
        assertEquals("修改登录密码", title(a));
        type(a, R.id.edt_pwd_old, "abc12345");
        type(a, R.id.edt_pwd_new1, "new2pass8");
        type(a, R.id.edt_pwd_new2, "new2pass8");
        tap(a, R.id.bt_update);
        waitFor(a::isFinishing);
        assertEquals("登录密码修改成功", ShadowToast.getTextOfLatestToast());
        BackendState.User u = server.state().user(PHONE);
        assertEquals(md5("new2pass8"), u.passwordHash());
        // After a change the backend keeps only the hash and clears the plain password field.
        assertNull(u.password);
    }

    /** Too short keeps the button off, other characters are refused; different new passwords and a wrong old one change nothing. */
    @Test
    public void refusesBadInput() {
        login(PHONE);
        PasswordActivity a = open(PasswordOperation.MODIFY_LOGIN_PWD, null, null);
        type(a, R.id.edt_pwd_old, "abc12345");
        type(a, R.id.edt_pwd_new1, "short1");
        type(a, R.id.edt_pwd_new2, "short1");
        // Six characters are too few, so the button stays off.
        assertFalse(a.findViewById(R.id.bt_update).isEnabled());

        type(a, R.id.edt_pwd_new1, "new2pass8");
        ((EditText) a.findViewById(R.id.edt_pwd_new1)).append("!");
        assertEquals("密码只能包含字母和数字", ShadowToast.getTextOfLatestToast());
        assertEquals("new2pass8", text(a, R.id.edt_pwd_new1));
        type(a, R.id.edt_pwd_new2, "new2pass9");
        tap(a, R.id.bt_update);
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());

        type(a, R.id.edt_pwd_old, "wrong123");
        type(a, R.id.edt_pwd_new2, "new2pass8");
        tap(a, R.id.bt_update);
        waitFor(() -> "原登录密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        // After the server refuses, the button is enabled again so the user can retry.
        assertTrue(a.findViewById(R.id.bt_update).isEnabled());
        assertEquals(md5("abc12345"), server.state().user(PHONE).passwordHash());
    }
}
