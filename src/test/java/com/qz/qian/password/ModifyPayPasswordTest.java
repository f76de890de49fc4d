/*
 * Tests PasswordActivity in its change-pay-password mode: the login password goes in a text field
 * and six digits go in on a number keyboard. Success is checked in the backend's stored hash. The
 * second test uses the keyboard's delete and long-press clear, shows that the button waits for
 * complete input, and shows that the back key first hides the keyboard.
 */
package com.qz.qian.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.qz.qian.R;
import com.qz.qian.activity.PasswordActivity;
import com.qz.qian.activity.PasswordOperation;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class ModifyPayPasswordTest extends PasswordTestBase {

    @Test
    public void changesThePayPassword() {
        login(PHONE);
        PasswordActivity a = open(ModifyLoginPasswordTest.fromAccountPage(R.id.account_tradepass_layout));
        assertEquals("修改交易密码", title(a));
        type(a, R.id.edt_pwd_log, "abc12345");
        keys(a, R.id.edt_pwd_trd_igl, R.id.number_key_board_tpwd, "654321");
        // boxes reads the six display boxes, so this checks what the user sees rather than a
        // hidden field.
        assertEquals("654321", boxes(a, R.id.edt_pwd_trd_igl));
        tap(a, R.id.bt_update_tpwd);
        waitFor(a::isFinishing);
        assertEquals("交易密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(md5("654321"), server.state().user(PHONE).payPasswordHash());
        // As with the login password, only the hash remains after a change.
        assertNull(server.state().user(PHONE).payPassword);
    }

    /** The keyboard fills, deletes and clears the boxes; the button waits for six digits and the login password; a wrong login password changes nothing. */
    @Test
    public void refusesIncompleteOrWrongPassword() {
        login(PHONE);
        PasswordActivity a = open(PasswordOperation.MODIFY_PAY_PWD, null, null);
        keys(a, R.id.edt_pwd_trd_igl, R.id.number_key_board_tpwd, "65432");
        type(a, R.id.edt_pwd_log, "wrong123");
        assertFalse(a.findViewById(R.id.bt_update_tpwd).isEnabled());
        // a long press on delete empties the boxes; delete takes the last digit
        GridView grid = (GridView) ((ViewGroup) a.findViewById(R.id.number_key_board_tpwd)).getChildAt(1);
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 11, 11);
        assertEquals("", boxes(a, R.id.edt_pwd_trd_igl));
        // The 9 is deleted and replaced by 1, which gives 654321.
        keys(a, R.id.edt_pwd_trd_igl, R.id.number_key_board_tpwd, "654329d1");
        assertEquals("654321", boxes(a, R.id.edt_pwd_trd_igl));
        tap(a, R.id.bt_update_tpwd);
        waitFor(() -> "登录密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertEquals(md5("123456"), server.state().user(PHONE).payPasswordHash());

        // the back key hides the number keyboard first, then leaves
        back(a);
        // Hiding the keyboard is animated; 300 ms lets it end before visibility is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.GONE, a.findViewById(R.id.number_key_board_tpwd).getVisibility());
        assertFalse(a.isFinishing());
        back(a);
        assertTrue(a.isFinishing());
    }
}
