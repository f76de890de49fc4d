/*
 * Exercises the activity centre's paging against the backend's activity list. Twenty extra past
 * items plus the seed's two make 22, which the app fetches as a first page of 20 and a second page
 * of 2. The load-more footer is tapped once offline and once online, to show that a failed page
 * can be asked for again. Removing the first item and calling onRetry checks that a refresh starts
 * again at page 1. rows counts only real items, so the footer never counts, and the last test
 * empties the list and waits for the blank view.
 */
package com.qz.qian.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.qz.qian.R;
import com.qz.qian.activity.ActivityCenterActivity;
import com.qz.qian.activity.MainTabActivity;
import com.qz.qian.activity.WebBannerNeedAccessTokenActivity;
import com.qz.qian.http.bean.ActivityListDataBean.ResultDataBean.ActivityDataBean;

import org.junit.Test;

import backend.BackendState.ActivityItem;

/** The activity centre (paged list, load more, pull to refresh, open an activity, empty list). */
public class ActivityCentreTest extends InfoTestBase {

    @Test
    public void pagedListFromTheMeTab() {
        synchronized (server) {
            // 20 older activities after the seed's two: a full first page and a second page of two
            for (int i = 1; i <= 20; i++) {
                ActivityItem a = new ActivityItem();
                a.title = "往期活动" + i;
                a.intro = "往期活动介绍" + i;
                a.image = "activity-2.png";
                a.url = "forward.html?returnUrl=activity";
                // Each item is dated 30+i days before the backend's now, at 86400000 ms per day.
                // So i = 1 is 31 days old and i = 20 is 50 days old.
                a.at = server.state().now() - 86400000L * (30 + i);
                server.state().activities.add(a);
            }
        }
        MainTabActivity tabs = open(MainTabActivity.class);
        tabs.findViewById(R.id.tab_more_container).performClick();
        tabs.findViewById(R.id.more_activity_center_layout).performClick();
        ActivityCenterActivity centre = follow(tabs, ActivityCenterActivity.class);
        ListView list = (ListView) centre.findViewById(R.id.activity_activity_center_listView);
        waitFor(() -> rows(list).size() == 20);
        // Row 0 is built here and reused later as the view for the item click.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("春节投资送红包，最高888元", ((TextView) row.findViewById(R.id.activity_center_title)).getText().toString());

        // load more: the footer under the list asks for page 2, again after a failed try
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        offline(true);
        // The footer is the adapter's last position. Offline, the page-2 request fails, so the
        // second tap, made online, must ask again before 22 rows can appear.
        adapter.getView(adapter.getCount() - 1, null, list).performClick();
        offline(false);
        adapter.getView(adapter.getCount() - 1, null, list).performClick();
        waitFor(() -> rows(list).size() == 22);

        // pull to refresh starts again at page 1
        synchronized (server) {
            server.state().activities.remove(0);
        }
        centre.onRetry();
        // await replaces waitFor because the refresh animation keeps posting frames. After the
        // removal 21 items are left, so page 1 is again 20 rows, and the intro check proves that
        // the list was rebuilt rather than kept.
        await(() -> rows(list).size() == 20
                && "邀请好友注册投资，双方各得20元红包".equals(((ActivityDataBean) rows(list).get(0)).getIntro()));

        // a tap opens the activity's page, its relative address completed with the base URL
        list.performItemClick(row, 0, 0);
        // The intent is looked up by its target class, so other intents the centre started before
        // are skipped.
        Intent page = started(centre, WebBannerNeedAccessTokenActivity.class);
        assertEquals(server.baseUrl() + "forward.html?returnUrl=inviteFriend", page.getStringExtra("webUrl"));
        assertEquals("邀请有礼", page.getStringExtra("title"));
        // The default here is false, so only an explicit true extra passes.
        assertTrue(page.getBooleanExtra("showTopRightButton", false));
    }

    @Test
    public void emptyListShowsTheBlankView() {
        synchronized (server) {
            server.state().activities.clear();
        }
        ActivityCenterActivity centre = open(ActivityCenterActivity.class);
        View blank = centre.findViewById(R.id.activity_activity_center_blank_view);
        // The blank view shows 300 ms after the empty answer, so each poll first moves the looper
        // on by 300 ms.
        waitFor(() -> {
            later(300);
            return blank.getVisibility() == View.VISIBLE;
        });
        // The list has no data rows, so the blank view is not shown alongside leftover items.
        assertEquals(0, rows((ListView) centre.findViewById(R.id.activity_activity_center_listView)).size());
    }
}
