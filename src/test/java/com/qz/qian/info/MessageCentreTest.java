/*
 * Tests the message centre, MessageNoticeActivity, whose two MessageFragment pages are told apart
 * by their isMessage argument: true for messages and false for notices. Signed in, the home tab's
 * data sets the unread count to 2. Opening a message marks it read on the backend, lowers the
 * count to 1 and broadcasts a new badge, and read all marks the rest. Signed out, only notices
 * show, and the messages tab asks for a login with request code 34, then is added after result 20.
 * The last test empties the user's messages to show that the first page comes from the cache
 * offline and that the blank view shows online.
 */
package com.qz.qian.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.qz.qian.R;
import com.qz.qian.activity.LoginActivity;
import com.qz.qian.activity.MainTabActivity;
import com.qz.qian.activity.WebViewActivity;
import com.qz.qian.http.bean.NoticeMessageListDataBean.ResultDataBean.MessageDataBean;
import com.qz.qian.mvp.ui.activity.MessageNoticeActivity;
import com.qz.qian.mvp.ui.fragment.MessageFragment;
import com.qz.qian.prefs.UserPrefs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import backend.BackendState.Message;

/** The message centre (messages and notices tabs, read one, read all, unread badge, cache). */
public class MessageCentreTest extends InfoTestBase {

    @Test
    public void messagesFromTheHomeTab() {
        signIn(PHONE);
        MainTabActivity tabs = open(MainTabActivity.class);
        // the home data gives the unread count, which is stored and broadcast for the launcher badge
        waitFor(() -> UserPrefs.getUnreadMessageCount() == 2);
        quiet();
        tabs.findViewById(R.id.homepage_message_component).performClick();
        MessageNoticeActivity centre = follow(tabs, MessageNoticeActivity.class);

        // logged in, the messages tab is the one shown and marked
        assertEquals(Color.WHITE, ((Button) centre.findViewById(R.id.left_rb)).getCurrentTextColor());
        ListView list = list(centre, true);
        waitFor(() -> rows(list).size() == 3);
        // Message 913 is first, and row 0, built below, belongs to it.
        assertEquals("913", ((MessageDataBean) rows(list).get(0)).getId());
        View row = list.getAdapter().getView(0, null, list);
        // The description is read through text, which descends into the layout to its first
        // TextView.
        assertEquals("您获得一个50元投资抵扣红包，14天内有效。", text(row.findViewById(R.id.qz_message_notice_desc)));
        // The status mark shows while the message is unread and is gone once it has been read.
        assertEquals(View.VISIBLE, row.findViewById(R.id.qz_message_notice_status).getVisibility());

        // opening one marks it read on the server, counts it off and refreshes the launcher badge
        int badges = badges().size();
        list.performItemClick(row, 0, 0);
        // message reads the backend record, so this waits until the server has recorded the read.
        waitFor(() -> message("913").read);
        assertEquals(View.GONE, row.findViewById(R.id.qz_message_notice_status).getVisibility());
        assertEquals(1, UserPrefs.getUnreadMessageCount());
        // later(0) runs only the tasks already due, which lets the badge broadcast go out.
        later(0);
        assertEquals(badges + 1, badges().size());
        // The new broadcast is the one at index badges, and it carries 1: two unread minus the one
        // just read.
        assertEquals(1, (int) badges().get(badges));

        // read all goes to the messages tab through the bus
        centre.findViewById(R.id.right_tab_layout).performClick();
        // 912 is another of the user's messages, and its flag on the backend proves that the
        // read-all request reached the server.
        waitFor(() -> message("912").read);
        // Row 1 is built again from the adapter, so its status mark reflects the updated data.
        View second = list.getAdapter().getView(1, null, list);
        assertEquals(View.GONE, second.findViewById(R.id.qz_message_notice_status).getVisibility());

        // the notices tab: a notice opens its detail page
        centre.findViewById(R.id.right_rb).performClick();
        // The read-all layout is hidden while the notices tab is shown.
        assertEquals(View.GONE, centre.findViewById(R.id.right_tab_layout).getVisibility());
        assertEquals(Color.WHITE, ((Button) centre.findViewById(R.id.right_rb)).getCurrentTextColor());
        ListView notices = list(centre, false);
        waitFor(() -> rows(notices).size() == 2);
        notices.performItemClick(notices.getAdapter().getView(0, null, notices), 0, 0);
        String url = started(centre, WebViewActivity.class).getStringExtra("web_url");
        // The token lies between the fixed prefix and the notice id, so only the two ends are
        // checked. The URL is also the failure message.
        assertTrue(url, url.startsWith(server.baseUrl() + "forward.html?returnUrl=noticeDetail&oauthToken=") && url.endsWith("&id=901"));
    }

    @Test
    public void loggedOutShowsNoticesAndLogsInForMessages() {
        MessageNoticeActivity centre = open(MessageNoticeActivity.class);
        ListView notices = list(centre, false);
        waitFor(() -> rows(notices).size() == 2);
        assertEquals(View.GONE, centre.findViewById(R.id.right_tab_layout).getVisibility());

        centre.findViewById(R.id.left_rb).performClick();
        // The login is started for a result, so it is read with its request code rather than
        // through started.
        ShadowActivity.IntentForResult login = shadowOf(centre).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(34, login.requestCode);
        // logged in (result 20): the messages tab is added in front and shown
        signIn(PHONE);
        // Result code 20, with no data, is the successful-login result that makes the page add the
        // messages tab.
        shadowOf(centre).receiveResult(login.intent, 20, null);
        ListView messages = list(centre, true);
        waitFor(() -> rows(messages).size() == 3);
        assertEquals(View.VISIBLE, centre.findViewById(R.id.right_tab_layout).getVisibility());
    }

    @Test
    public void offlineShowsTheCachedFirstPageAndAnEmptyListItsBlankView() {
        signIn(PHONE);
        MessageNoticeActivity centre = open(MessageNoticeActivity.class);
        waitFor(() -> rows(list(centre, true)).size() == 3);

        // the server's messages are gone, but offline the cached first page still shows
        synchronized (server) {
            // Only this user's messages are removed, so the server now answers with an empty first
            // page.
            server.state().messages.removeIf(m -> PHONE.equals(m.phone));
        }
        offline(true);
        // A new activity loads its first page afresh while offline, so its three rows can only
        // come from the cache.
        MessageNoticeActivity offline = open(MessageNoticeActivity.class);
        waitFor(() -> rows(list(offline, true)).size() == 3);

        // online again: the empty list shows the blank view
        offline(false);
        MessageNoticeActivity online = open(MessageNoticeActivity.class);
        // The blank view is looked up inside the messages page's own view, because both pages
        // share the same ids.
        View blank = page(online, true).getView().findViewById(R.id.productlist_blank);
        // The blank view shows 300 ms after the empty answer, so each poll first moves the looper
        // on by 300 ms.
        waitFor(() -> {
            later(300);
            return blank.getVisibility() == View.VISIBLE;
        });
        assertEquals(0, rows(list(online, true)).size());
    }

    private static MessageFragment page(MessageNoticeActivity centre, boolean messages) {
        for (Object f : centre.getSupportFragmentManager().getFragments()) {
            // The page is matched by its isMessage argument, and fragments of other types are
            // skipped.
            if (f instanceof MessageFragment && ((MessageFragment) f).getArguments().getBoolean("isMessage") == messages) {
                return (MessageFragment) f;
            }
        }
        // No matching page fails the test and names the argument that was asked for.
        throw new AssertionError("no page isMessage=" + messages);
    }

    private static ListView list(MessageNoticeActivity centre, boolean messages) {
        // Both pages use the same list id, so the list is looked up inside the chosen page's view.
        return (ListView) page(centre, messages).getView().findViewById(R.id.activity_activity_center_listView);
    }

    private Message message(String id) {
        synchronized (server) {
            // Scans the backend's messages under its lock, and an unknown id fails the test.
            for (Message m : server.state().messages) if (m.id.equals(id)) return m;
        }
        throw new AssertionError(id);
    }

    /** The text of a TextView, or of the first one inside a layout (ExpandableTextView). */
    private static String text(View view) {
        while (!(view instanceof TextView)) view = ((ViewGroup) view).getChildAt(0);
        return ((TextView) view).getText().toString();
    }

    /** badge_count of each launcher badge broadcast so far (MessageReceiver → NotificationHelper). */
    private static List<Integer> badges() {
        List<Integer> counts = new ArrayList<>();
        // getBroadcastIntents keeps every broadcast the application has sent, in order, so the
        // last entry is the newest badge.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            // -1 stands for a badge broadcast that carries no badge_count extra.
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(sent.getAction())) counts.add(sent.getIntExtra("badge_count", -1));
        }
        return counts;
    }
}
