/*
 * Replays a tapped JPush notification by broadcasting ACTION_NOTIFICATION_OPENED to the app's own
 * package. The app answers by starting MainTabActivity with KEY_IS_PUSH; open() checks this and
 * returns that intent, and the test launches it. The extra's "url" decides the route: REDPACKET
 * opens red packets on tab 2, a web address opens that page, and PROLIST selects tab 1. Each
 * opened notification also raises the unread count and sends a badge broadcast.
 */
package com.qz.qian.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.qz.qian.R;
import com.qz.qian.prefs.UserPrefs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.jpush.android.api.JPushInterface;

/** An opened push notification routes into the app; the unread count reaches the badge. */
public class PushTest extends StartTestBase {

    /** JPush tells the app its notification was tapped: the app's main screen comes up. */
    static Intent open(String extra) {
        // Setting the package limits the broadcast to the app's receivers.
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(context().getPackageName());
        push.putExtra(JPushInterface.EXTRA_MSG_ID, "m1").putExtra(JPushInterface.EXTRA_EXTRA, extra);
        context().sendBroadcast(push);
        // later(10) lets the receiver run before the started activity is read.
        later(10);
        Intent main = nextStarted();
        assertEquals(".activity.MainTabActivity", started(main));
        assertTrue(main.getBooleanExtra("KEY_IS_PUSH", false));
        return main;
    }

    @Test
    public void openedPushRoutesAndCountsUnread() {
        server.state().update.latestVersionCode = 1;
        loginAs(PHONE);
        Intent main = open("{\"url\":\"REDPACKET\"}");
        // the opened notification counts as unread and the launcher badge shows
        assertEquals(1, UserPrefs.getUnreadMessageCount());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The badge update is the last broadcast sent, so it is read from the end of the list.
        Intent badge = sent.get(sent.size() - 1);
        assertEquals("android.intent.action.BADGE_COUNT_UPDATE", badge.getAction());
        assertEquals(1, badge.getIntExtra("badge_count", 0));
        Activity tabs = launch(main);
        assertEquals(".activity.MyRedpacketActivity", started(nextStarted()));
        assertEquals(2, ((ViewPager) tabs.findViewById(R.id.mainTabShowView)).getCurrentItem());

        String page = server.baseUrl() + "forward.html?returnUrl=activity";
        launch(open("{\"url\":\"" + page + "\"}"));
        assertTrue(describe(nextStarted()).contains(page));
        tabs = launch(open("{\"url\":\"PROLIST\"}"));
        assertEquals(1, ((ViewPager) tabs.findViewById(R.id.mainTabShowView)).getCurrentItem());
    }
}
