/*
 * Helpers the password tests share: they build PasswordActivity from the intent its caller sends,
 * press number-keyboard keys by grid position, send back-key events, read the digit boxes and hash
 * passwords as the backend stores them. Intents are captured from a host activity's start call
 * rather than built by hand, so the extras match the real callers.
 */
package com.qz.qian.password;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.qz.qian.account.AccountTestBase;
import com.qz.qian.activity.PasswordActivity;
import com.qz.qian.activity.PasswordOperation;
import com.qz.qian.activity.PayScene;
import com.qz.qian.http.bean.BorrowBaseBean;
import com.qz.qian.widgets.NumberKeyBoard;

import org.robolectric.Robolectric;

/** Steps the password tests share: open a screen from its caller's intent, type, tap, use the number keyboard. */
abstract class PasswordTestBase extends AccountTestBase {

    static PasswordActivity open(Intent intent) {
        // setup brings the activity through create, start and resume, so its views are ready to
        // use.
        return Robolectric.buildActivity(PasswordActivity.class, intent).setup().get();
    }

    /** Opens the screen as its callers do, with PasswordActivity.start. */
    static PasswordActivity open(PasswordOperation op, PayScene scene, BorrowBaseBean bean) {
        return open(intent(op, scene, bean));
    }

    /** The intent PasswordActivity.start sends. */
    static Intent intent(PasswordOperation op, PayScene scene, BorrowBaseBean bean) {
        Activity from = host();
        PasswordActivity.start(from, op, scene, bean);
        return started(from, PasswordActivity.class);
    }

    /** Taps the input boxes (which show the keyboard) and presses the keys: digits, 'd' = delete. */
    static void keys(Activity a, int inputId, int keyboardId, String keys) {
        // Tapping the input is what shows the keyboard.
        a.findViewById(inputId).performClick();
        // the keyboard takes keys once its slide-in animation has started
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
        NumberKeyBoard kb = (NumberKeyBoard) a.findViewById(keyboardId);
        GridView grid = (GridView) kb.getChildAt(1);
        for (char c : keys.toCharArray()) {
            // Maps keys to grid positions: '1' to '9' go to 0 to 8, '0' to 10 and 'd' to 11. For
            // example, '5' presses position 4. Position 9 is never pressed.
            int pos = c == 'd' ? 11 : c == '0' ? 10 : c - '1';
            grid.performItemClick(null, pos, pos);
        }
        // Runs work the key presses posted, so the boxes show the digits before the caller reads
        // them.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The back key, as the system delivers it. */
    static void back(Activity a) {
        // Both the down and the up event are sent because the screen may act on either one.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** The hash the stand-in keeps for a password the app sent (the app sends upper-case MD5). */
    static String md5(String password) {
        // The app's digest is lower-cased to match the stored form.
        return com.qz.qian.utils.DigestUtils.digestUtf8(password).toLowerCase();
    }

    /** The digits the six boxes show. */
    static String boxes(Activity a, int inputId) {
        StringBuilder sb = new StringBuilder();
        ViewGroup row = (ViewGroup) ((ViewGroup) a.findViewById(inputId)).getChildAt(1);
        // Only even-indexed children are read as boxes; the odd children in between are skipped.
        for (int i = 0; i < row.getChildCount(); i += 2) sb.append(((TextView) row.getChildAt(i)).getText());
        return sb.toString();
    }
}
