/*
 * Checks the me tab's header and entries in three states. As a guest, both the header and invite
 * friends lead to login. A logged-in user without a real name sees a masked phone and a link to
 * RealNameActivity, and the header opens UserInfoActivity. A user with a real name sees the name
 * and the verified status. The tab refreshes only when the activity is resumed, so each loginAs is
 * followed by tabs.pause().resume().
 */
package com.qz.qian.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.qz.qian.R;
import com.qz.qian.activity.MainTabActivity;
import com.qz.qian.mvp.ui.fragment.MeFragment;

import org.junit.Test;

/** The me tab: the user header by login and real-name state, and its entries. */
public class MeTabTest extends StartTestBase {

    @Test
    public void meShowsUserAndOpensEntries() {
        server.state().update.latestVersionCode = 1;
        MainTabActivity a = mainTab();
        a.findViewById(R.id.tab_more_container).performClick();
        View me = fragment(a, MeFragment.class).getView();
        assertTrue(shown(me), shown(me).contains("[请登录][未实名认证]"));
        int[] entries = {R.id.account_login, R.id.more_invite_friends_layout, R.id.more_help_center_layout,
                R.id.more_activity_center_layout, R.id.more_member_center_layout, R.id.more_bank_community_layout,
                R.id.more_customer_service_layout, R.id.more_about_layout};
        // This array is parallel to entries; each started intent's description must contain the
        // matching piece.
        String[] opened = {"LoginActivity", "LoginActivity", "returnUrl=helpCenter", "ActivityCenterActivity",
                "returnUrl=memberCenter", "bbs_index.html", "CustomServiceActivity", "AboutActivity"};
        for (int i = 0; i < entries.length; i++) {
            later(10);
            me.findViewById(entries[i]).performClick();
            String intent = describe(nextStarted(a));
            assertTrue(intent, intent.contains(opened[i]));
        }

        // back from logging in: a user without real name sees the masked phone and the link
        loginAs("13900139000");
        tabs.pause().resume();
        TextView status = me.findViewById(R.id.account_real_name_status_textview);
        assertTrue(shown(me), shown(me).contains("[139****9000][还未实名认证哦，立即认证]"));
        Spanned link = (Spanned) status.getText();
        // The call status link is the first ClickableSpan in the status text; calling its onClick
        // acts as a tap on that link.
        link.getSpans(0, link.length(), ClickableSpan.class)[0].onClick(status);
        assertEquals(".activity.RealNameActivity", started(nextStarted(a)));
        later(10);
        me.findViewById(R.id.account_login).performClick();
        assertEquals(".mvp.ui.activity.UserInfoActivity", started(nextStarted(a)));

        loginAs(PHONE);
        tabs.pause().resume();
        assertTrue(shown(me), shown(me).contains("[王小明][已实名认证]"));
    }
}
