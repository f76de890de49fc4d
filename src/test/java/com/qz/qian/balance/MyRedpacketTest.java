/*
 * Checks the red packet list reached from the My bank tab and from a notification push. packets
 * reads the adapter and skips the header item, so list positions are one ahead of packet indexes:
 * position 1 is packets(list).get(0). Each test waits for a packet count, and the paging test adds
 * 25 packets to the backend before the page opens.
 */
package com.qz.qian.balance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.qz.qian.R;
import com.qz.qian.activity.MainTabActivity;
import com.qz.qian.activity.MyRedpacketActivity;
import com.qz.qian.activity.WebViewActivity;
import com.qz.qian.http.bean.RedpacketBase;
import com.qz.qian.receiver.MyJPushReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.BackendState;
import cn.jpush.android.api.JPushInterface;

/** My red packets, from the My bank tab and from a push, paged, with the rules page from the header. */
public class MyRedpacketTest extends BalanceTestSupport {

    /** The red packets listed, header left out. */
    static List<RedpacketBase> packets(ListView list) {
        // Keeps adapter order and drops only the items whose isHeader is true.
        List<RedpacketBase> packets = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof RedpacketBase && !((RedpacketBase) item).isHeader()) packets.add((RedpacketBase) item);
        }
        return packets;
    }

    @Test
    public void redPacketsFromMyBankTab() {
        login(PHONE);
        // Menu position 4 is the red packets item.
        Intent intent = tapMenu(openMyBank("12580.50"), 4);
        assertStarts(MyRedpacketActivity.class, intent);
        MyRedpacketActivity page = launch(intent);
        assertEquals("我的红包", text(page, R.id.pop_menu_title_text));
        ListView list = find(page, ListView.class);
        waitFor(() -> packets(list).size() == 3);
        // usable ones first, the one expiring soonest first; the used one last, greyed and tagged
        assertEquals(602, packets(list).get(0).getRedpacketId());
        assertEquals(601, packets(list).get(1).getRedpacketId());
        assertEquals(603, packets(list).get(2).getRedpacketId());
        // Position 1 holds the first packet, 602, because position 0 is the header.
        assertEquals("投资抵扣红包", rowText(list, 1, R.id.rp_banner_title));
        assertEquals("50", rowText(list, 1, R.id.rp_item_amount));
        assertEquals("单笔投资满5000元可用", rowText(list, 1, R.id.rp_item_name));
        // Position 3 holds 603, the used packet, whose tag shows; the usable 602 at position 1 has
        // its tag gone.
        assertEquals(View.VISIBLE, row(list, 3).findViewById(R.id.rp_item_tag).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.rp_item_tag).getVisibility());

        // the header at the top opens the red packet rules
        drain(page);
        // The header's click view is looked up in a freshly bound row 0, and the drain before it
        // leaves the queue to this click's intent.
        row(list, 0).findViewById(R.id.rps_header).performClick();
        Intent rules = nextStarted(page);
        assertStarts(WebViewActivity.class, rules);
        assertEquals("红包使用说明", rules.getStringExtra("title"));
        assertTrue(rules.getStringExtra("web_url").contains("returnUrl=redpacket"));
    }

    /** A push about red packets opens the tabs, which open the red packets. */
    @Test
    public void pushOpensRedPackets() {
        login(PHONE);
        // The extras carry JSON whose url field the receiver uses to pick the screen to open.
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"url\":\"REDPACKET\"}");
        new MyJPushReceiver().onReceive(context(), push);
        // The receiver starts the tabs from the application context, so the intent is queued on
        // the application and not on an activity.
        Intent tabs = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertStarts(MainTabActivity.class, tabs);
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, tabs).setup().get();
        Intent[] started = new Intent[1];
        // Each pass empties the tabs' queue and keeps a red packet intent once one appears,
        // skipping other starts such as the update dialog; the one-element array lets the lambda
        // store the result.
        waitFor(() -> {
            for (Intent i; (i = nextStarted(main)) != null; ) if (i.getComponent().getClassName().equals(MyRedpacketActivity.class.getName())) started[0] = i;
            return started[0] != null;
        });
        MyRedpacketActivity page = launch(started[0]);
        waitFor(() -> packets(find(page, ListView.class)).size() == 3);
    }

    /** 20 a page; a load-more that fails is asked again. */
    @Test
    public void pagedWithLoadMore() {
        login(PHONE);
        for (int i = 0; i < 25; i++) {
            BackendState.RedPacket p = new BackendState.RedPacket();
            p.id = String.valueOf(700 + i);
            p.phone = PHONE;
            p.name = "活动红包";
            p.type = 1;
            p.money = 5;
            p.minTender = 500;
            // Expiry grows one day per packet: packet 700 expires in one day, packet 724 in 25
            // days.
            p.expireAt = state().now() + 86400000L * (i + 1);
            state().redPackets.add(p);
        }
        MyRedpacketActivity page = Robolectric.buildActivity(MyRedpacketActivity.class).setup().get();
        ListView list = find(page, ListView.class);
        // The first page shows 20 of the 28 packets, the 3 already listed plus the 25 added.
        waitFor(() -> packets(list).size() == 20);
        // The failed load keeps the 20 packets, and the retry brings the remaining 8.
        whileOffline(() -> loadMore(list));
        assertEquals(20, packets(list).size());
        loadMore(list);
        waitFor(() -> packets(list).size() == 28);
    }
}
