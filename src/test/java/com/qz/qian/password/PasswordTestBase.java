package com.qz.qian.password;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.qz.qian.AppTestBase;
import com.qz.qian.activity.PasswordActivity;
import com.qz.qian.activity.PasswordOperation;
import com.qz.qian.activity.PayScene;
import com.qz.qian.http.bean.BorrowBaseBean;
import com.qz.qian.widgets.NumberKeyBoard;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

/** Steps the password tests share: open a screen from its caller's intent, type, tap, use the number keyboard. */
abstract class PasswordTestBase extends AppTestBase {

    private final Throwable[] crash = new Throwable[1];

    /** RxAndroid hands a callback's exception to the thread's handler, not to the test: record it. */
    @Before
    public void catchCrashes() {
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crash[0] = e);
    }

    @After
    public void noCrash() {
        Thread.currentThread().setUncaughtExceptionHandler(null);
        if (crash[0] != null) throw new AssertionError("the app crashed", crash[0]);
    }

    static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Waits until an activity of this class is started (others are skipped). */
    static Intent started(Activity from, Class<?> cls) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent i; found[0] == null && (i = shadowOf(from).getNextStartedActivity()) != null; )
                if (i.getComponent().getClassName().equals(cls.getName())) found[0] = i;
            return found[0] != null;
        });
        return found[0];
    }

    static PasswordActivity open(Intent intent) {
        return Robolectric.buildActivity(PasswordActivity.class, intent).setup().get();
    }

    /** Opens the screen as its callers do, with PasswordActivity.start. */
    static PasswordActivity open(PasswordOperation op, PayScene scene, BorrowBaseBean bean) {
        Activity from = host();
        PasswordActivity.start(from, op, scene, bean);
        return open(started(from, PasswordActivity.class));
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void tap(Activity a, int id) {
        View v = a.findViewById(id);
        assertTrue("disabled: " + a.getResources().getResourceEntryName(id), v.isEnabled());
        v.performClick();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String title(Activity a) {
        return text(a, com.qz.qian.R.id.pop_menu_title_text);
    }

    /** Taps the input boxes (which show the keyboard) and presses the keys: digits, 'd' = delete. */
    static void keys(Activity a, int inputId, int keyboardId, String keys) {
        a.findViewById(inputId).performClick();
        // the keyboard takes keys once its slide-in animation has started
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
        NumberKeyBoard kb = (NumberKeyBoard) a.findViewById(keyboardId);
        GridView grid = (GridView) kb.getChildAt(1);
        for (char c : keys.toCharArray()) {
            int pos = c == 'd' ? 11 : c == '0' ? 10 : c - '1';
            grid.performItemClick(null, pos, pos);
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The back key, as the system delivers it. */
    static void back(Activity a) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** The hash the stand-in keeps for a password the app sent (the app sends upper-case MD5). */
    static String md5(String password) {
        return com.qz.qian.utils.DigestUtils.digestUtf8(password).toLowerCase();
    }

    /** The digits the six boxes show. */
    static String boxes(Activity a, int inputId) {
        StringBuilder sb = new StringBuilder();
        ViewGroup row = (ViewGroup) ((ViewGroup) a.findViewById(inputId)).getChildAt(1);
        for (int i = 0; i < row.getChildCount(); i += 2) sb.append(((TextView) row.getChildAt(i)).getText());
        return sb.toString();
    }
}
