package com.qz.qian.trade;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.qz.qian.AppTestBase;
import com.qz.qian.R;
import com.qz.qian.activity.ProductConfirmActivity;
import com.qz.qian.activity.ProductDetailWebViewActivity;
import com.qz.qian.dialog.PasswordInputDialog;
import com.yintong.secure.service.PayService;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Helpers of the issue-5 tests: sign-in through the app's login broadcast, screens, taps, the JS bridge. */
abstract class TradeTestBase extends AppTestBase {

    /**
     * After each test PayService's answer is set back to false, so a setting left by one test does
     * not reach the next.
     */
    @After
    public void unpaid() {
        PayService.answerPaid(false);
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views are ready on
        // return.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the screen the activity started last (for result or not), which must be of that type. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = started(from, type);
        return open(type, intent);
    }

    /** The next screen the activity starts (waiting for replies that start it), which must be of that type. */
    static Intent started(Activity from, Class<?> type) {
        ShadowActivity s = shadowOf(from);
        // A one-slot array lets the lambda hand back the intent it found.
        Intent[] next = new Intent[1];
        waitFor(() -> {
            // the gesture lock asks a signed-in user for a pattern on the side
            for (Intent i = s.getNextStartedActivity(); i != null; i = s.getNextStartedActivity()) {
                if (!i.getComponent().getClassName().contains(".gestruelock.")) {
                    next[0] = i;
                    return true;
                }
            }
            return false;
        });
        // Fails here if the first non-gesture screen is of another type.
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    static void idleFor(long millis) {
        // Moves Robolectric's main-looper clock on by millis, running the tasks that fall due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Moves the clock on by half seconds (up to two minutes) until the condition holds. */
    static void advanceUntil(java.util.concurrent.Callable<Boolean> condition) {
        try {
            // 240 rounds of 500 ms cover two minutes of looper time. The 30 ms real sleep gives
            // the server and background threads time to answer.
            for (int i = 0; i < 240; i++) {
                if (Boolean.TRUE.equals(condition.call())) return;
                idleFor(500);
                Thread.sleep(30);
            }
        } catch (Exception e) {
            // An exception from the condition is rethrown as an assertion failure.
            throw new AssertionError(e);
        }
        throw new AssertionError("condition not met");
    }

    static void tap(Activity a, int id) {
        // Idling after the click runs the work the click posted, such as dialogs and started
        // screens.
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The page navigates to a qian:// URL; returns the JavaScript the app ran on the page in reply (or null). */
    static String bridge(WebView web, String url) {
        // The client is called directly, as if the page had navigated to the URL.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        shadowOf(Looper.getMainLooper()).idle();
        String last = shadowOf(web).getLastLoadedUrl();
        // A reply counts only if the last loaded URL is a javascript: URL; otherwise the result is
        // null.
        return last != null && last.startsWith("javascript:") ? last : null;
    }

    /** The user signs in and opens the confirm page from the product detail's buy button. */
    ProductConfirmActivity confirm(String phone, String borrowId) {
        signIn(phone);
        ProductDetailWebViewActivity detail = ProductDetailTest.detail(borrowId).get();
        tap(detail, R.id.productdetail_gotobuy_layout);
        ProductConfirmActivity a = follow(detail, ProductConfirmActivity.class);
        // The balance line ends in "元" only once the account data has arrived.
        waitFor(() -> text(a, R.id.my_money_touzi_zhunbeijin_all).contains("元"));
        return a;
    }

    /** Buys: the pay-password dialog comes (after the pay channel, for a bank part) and gets the password. */
    static void pay(ProductConfirmActivity a, String password) {
        // The earlier dialog is kept so the wait needs a new PasswordInputDialog, not one still
        // left from before.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(a, R.id.purchase_btn);
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof PasswordInputDialog);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.editText_password)).setText(password);
        // The confirm click is not followed by idling; callers wait for the outcome themselves.
        d.findViewById(R.id.dialog_confirm).performClick();
    }

}
