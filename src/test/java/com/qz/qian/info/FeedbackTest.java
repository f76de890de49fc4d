/*
 * Submits feedback through FeedBackActivity and checks what reaches the backend's feedbacks list.
 * The submit button is the title bar's second button. The app refuses empty text, and text over
 * 150 characters, with a toast before any request. Blank text passes the app's check but the
 * server refuses it, and the page stays open. The last test shows that the hidden test-host button
 * works on a long press even while it is GONE.
 */
package com.qz.qian.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qz.qian.R;
import com.qz.qian.activity.AboutActivity;
import com.qz.qian.activity.FeedBackActivity;
import com.qz.qian.activity.TestInputHostActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

/** Feedback (user/feedback), its length checks, and the hidden test-host input. */
public class FeedbackTest extends InfoTestBase {

    @Test
    public void feedbackFromTheAboutPage() {
        AboutActivity about = open(AboutActivity.class);
        about.findViewById(R.id.activity_about_feedback_layout).performClick();
        FeedBackActivity feedback = follow(about, FeedBackActivity.class);
        ((EditText) feedback.findViewById(R.id.feed_content_ed)).setText("希望增加指纹登录");
        // The counter shows the current length, so the eight characters typed give 8.
        assertEquals("8", ((TextView) feedback.findViewById(R.id.current_num_text)).getText().toString());

        // the title bar's right text submits
        feedback.findViewById(R.id.pop_menu_second_button_layout).performClick();
        // The page finishes only after the server accepts, so this wait covers the whole request.
        waitFor(feedback::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        synchronized (server) {
            // The list holds exactly the one text, so the earlier empty state and no duplicate
            // send are both checked.
            assertEquals(Collections.singletonList("希望增加指纹登录"), server.state().feedbacks);
        }
    }

    @Test
    public void emptyOrTooLongFeedbackIsNotSentAndARefusedOneKeepsThePage() {
        FeedBackActivity feedback = open(FeedBackActivity.class);
        EditText input = (EditText) feedback.findViewById(R.id.feed_content_ed);
        View submit = feedback.findViewById(R.id.pop_menu_second_button_layout);
        submit.performClick();
        assertEquals("请输入您的宝贵意见", ShadowToast.getTextOfLatestToast());

        // 151 characters is one more than the 150 allowed.
        char[] tooLong = new char[151];
        Arrays.fill(tooLong, '好');
        input.setText(new String(tooLong));
        submit.performClick();
        assertEquals("不能超过150个字", ShadowToast.getTextOfLatestToast());

        // blanks pass the app's count but the server refuses them: the page stays open
        input.setText("   ");
        submit.performClick();
        // The server's refusal reuses the empty-input toast. The extra 500 ms gives any pending
        // finish time to run before the page is checked.
        waitFor(() -> ShadowToast.getTextOfLatestToast().equals("请输入您的宝贵意见"));
        later(500);
        assertFalse(feedback.isFinishing());
        synchronized (server) {
            // Neither refused attempt was stored by the backend.
            assertTrue(server.state().feedbacks.isEmpty());
        }
    }

    @Test
    public void longPressOnTheHiddenButtonOpensTheTestHost() {
        FeedBackActivity feedback = open(FeedBackActivity.class);
        View hidden = feedback.findViewById(R.id.testInputHostBtn);
        assertEquals(View.GONE, hidden.getVisibility());
        // The long-click listener fires even though the view is GONE, which is the only way to
        // reach the test host here.
        hidden.performLongClick();
        TestInputHostActivity host = follow(feedback, TestInputHostActivity.class);
        assertTrue(host.findViewById(R.id.TestHost_InputEditText).isShown());
        assertTrue(host.findViewById(R.id.TestHost_ConfirmBtn).isShown());
    }
}
