/*
 * Tests the My investments screen against the test server. One test covers the holding and
 * returned tabs, the sort popup, a row's detail with its product and protocol links, and the repay
 * plan. Another covers the blank state for a user without tenders, and a third covers a failed
 * load-more that is asked again. Each test logs in, opens the screen through the My bank menu with
 * Screens.fromMyBank, and waits with Screens.until because the lists fill only when the server's
 * replies have been handled on the main looper.
 */
package com.qz.qian.tender;

import static com.qz.qian.tender.Screens.column;
import static com.qz.qian.tender.Screens.fromMyBank;
import static com.qz.qian.tender.Screens.open;
import static com.qz.qian.tender.Screens.started;
import static com.qz.qian.tender.Screens.text;
import static com.qz.qian.tender.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.qz.qian.R;
import com.qz.qian.activity.MyTenderRecordsDetailActivity;
import com.qz.qian.activity.ProductDetailWebViewActivity;
import com.qz.qian.activity.WebViewActivity;
import com.qz.qian.activity.RepayPlanActivity;
import com.qz.qian.mvp.ui.activity.MyTenderActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import backend.BackendState;
import backend.BackendState.Tender;

import java.util.Arrays;
import java.util.List;

public class MyInvestmentsTest extends com.qz.qian.AppTestBase {

    static final String YEAR = "钱生钱-年年旺1期", MONTH1 = "钱生钱-月月盈1期", MONTH0 = "钱生钱-月月盈0期";

    /** My bank → my investments: holding tenders left, returned right; a row → detail → repay plan. */
    @Test
    public void holdingAndReturnedTendersToRepayPlan() {
        login(PHONE);
        MyTenderActivity tenders = fromMyBank(0, MyTenderActivity.class);
        ListView[] lists = lists(tenders);
        // Both holding tenders must be listed before their order is checked.
        until(() -> column(lists[0], R.id.qz_product_name).size() == 2);
        // the next return first, the stored sort's default; the sort popup switches to the newest tender first
        assertEquals(Arrays.asList(MONTH1, YEAR), column(lists[0], R.id.qz_product_name));
        tenders.findViewById(R.id.regular_financial_sort).performClick();
        // The sort choices live in the latest popup window the app showed; its first entry
        // switches to newest first.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.dropdown_view_layout_1).performClick();
        until(() -> column(lists[0], R.id.qz_product_name).get(0).equals(YEAR));
        assertEquals(Arrays.asList(YEAR, MONTH1), column(lists[0], R.id.qz_product_name));
        // The right radio button shows the returned tab, whose list is lists[1].
        tenders.findViewById(R.id.title_right_radio_btn).performClick();
        until(() -> column(lists[1], R.id.qz_product_name).size() == 1);
        assertEquals(MONTH0, column(lists[1], R.id.qz_product_name).get(0));

        // A null view at position 0 opens the first holding row, which after the resort is the
        // year tender.
        lists[0].performItemClick(null, 0, 0);
        MyTenderRecordsDetailActivity detail = open(tenders, MyTenderRecordsDetailActivity.class);
        until(() -> text(detail, R.id.name_text_view).equals(YEAR));
        assertEquals("已回款 0/12 期", text(detail, R.id.tenderRepaymentRecordsDetailPlanValue));
        assertEquals("20000.00", text(detail, R.id.tender_money_text_view));
        detail.findViewById(R.id.name_area).performClick();
        // started() drains the detail's queued starts and keeps the last one for the class, so
        // each link is checked on its own intent.
        assertEquals("1004", started(detail, ProductDetailWebViewActivity.class).getStringExtra("borrowId"));
        detail.findViewById(R.id.protocol_area).performClick();
        String protocol = started(detail, WebViewActivity.class).getStringExtra("web_url");
        // The URL is passed as the message so a failure shows what was built.
        assertTrue(protocol, protocol.contains("returnUrl=protocol") && protocol.endsWith("&tenderId=703&borrowId=1004"));

        detail.findViewById(R.id.tenderRepaymentRecordsDetailReturnPlanLay).performClick();
        RepayPlanActivity plan = open(detail, RepayPlanActivity.class);
        ListView rows = (ListView) plan.findViewById(R.id.id_common_listview);
        // The count includes any header row the list adds, so 13 covers the 12 periods shown in
        // the detail plus one.
        until(() -> rows.getAdapter().getCount() == 13);
        assertEquals("待收本金20000.00元，待收利息1099.81元", text(plan, R.id.repay_plan_top_intro));
    }

    /** A user without tenders sees the blank state on the first tab. */
    @Test
    public void noTendersShowBlankState() {
        login("13900139000");
        MyTenderActivity tenders = fromMyBank(0, MyTenderActivity.class);
        // The blank layout sits under the list's grandparent, not inside the list, so it is looked
        // up from there.
        View blank = ((View) lists(tenders)[0].getParent().getParent()).findViewById(R.id.blank_layout);
        until(() -> blank.getVisibility() == View.VISIBLE);
        assertEquals("暂无数据", text(blank, R.id.emptyMessage));
    }

    /** A failed load-more is tried again for the same page: 23 holding tenders end up all shown. */
    @Test
    public void failedLoadMoreAsksForTheSamePageAgain() {
        synchronized (server) {
            BackendState st = server.state();
            Tender year = st.tenders.get(2);
            // Twenty-one copies plus the user's two holding tenders make 23, more than the first
            // page of 20, so a second page is needed.
            for (int i = 0; i < 21; i++) {
                Tender t = new Tender();
                t.id = "" + (9000 + i);
                t.phone = PHONE;
                t.productId = year.productId;
                t.money = 1000;
                // Each copy is one minute older than the one before, giving distinct tender times
                // in a fixed order.
                t.at = year.at - i * 60000L;
                // The plan list is shared with the original tender, not copied.
                t.plan = year.plan;
                st.tenders.add(t);
            }
        }
        login(PHONE);
        ListView list = lists(fromMyBank(0, MyTenderActivity.class))[0];
        Screens.failedLoadMore(server, list, R.id.qz_product_name, "member/returnRecord2", 23);
    }

    static ListView[] lists(MyTenderActivity a) {
        // Index 0 is the holding page and index 1 the returned page of the same pager.
        return new ListView[]{Screens.list(a, R.id.vpg_sub_mine_tender, 0), Screens.list(a, R.id.vpg_sub_mine_tender, 1)};
    }
}
