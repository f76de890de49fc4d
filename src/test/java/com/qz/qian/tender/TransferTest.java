/*
 * Tests the transfer centre and the screens it leads to. openCentre logs in and goes from My
 * investments to the centre, and openApply goes on from there to the apply screen of the single
 * transferable tender. The tests cover the rate stepper and range checks, the transferred list's
 * detail with its links and buyers, paging of the buyers, blank states, leaving right after a
 * retry, and failed load-mores on both lists. Extra tenders and transfers are added to the server
 * state under its lock before login, so the first replies already include them.
 */
package com.qz.qian.tender;

import static com.qz.qian.tender.Screens.column;
import static com.qz.qian.tender.Screens.fromMyBank;
import static com.qz.qian.tender.Screens.open;
import static com.qz.qian.tender.Screens.row;
import static com.qz.qian.tender.Screens.started;
import static com.qz.qian.tender.Screens.text;
import static com.qz.qian.tender.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.qz.qian.R;
import com.qz.qian.activity.ApplyTransferActivity;
import com.qz.qian.activity.TransferActivity;
import com.qz.qian.activity.TransferRecordActivity;
import com.qz.qian.activity.WebViewActivity;
import com.qz.qian.activity.WebViewPayResultActivity;
import com.qz.qian.activity.ProductDetailWebViewActivity;
import com.qz.qian.mvp.ui.activity.MyTenderActivity;
import com.qz.qian.mvp.ui.activity.TransferDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import backend.BackendState;
import backend.BackendState.Tender;
import backend.BackendState.Transfer;

public class TransferTest extends com.qz.qian.AppTestBase {

    /** My investments' "转让" → the transfer centre (the transferable tenders, the transferred ones). */
    private TransferActivity openCentre(String phone) {
        // The centre is built from the start the investments screen queued.
        return open(centreOpener(phone), TransferActivity.class);
    }

    private MyTenderActivity centreOpener(String phone) {
        login(phone);
        MyTenderActivity tenders = fromMyBank(0, MyTenderActivity.class);
        // The title's second menu button starts the centre.
        tenders.findViewById(R.id.pop_menu_second_button_layout).performClick();
        return tenders;
    }

    private ApplyTransferActivity openApply() {
        TransferActivity centre = openCentre(PHONE);
        ListView able = Screens.list(centre, R.id.activity_transfer_ViewPager, 0);
        // The test user has exactly one transferable tender.
        until(() -> column(able, R.id.tv_product_name).size() == 1);
        assertEquals("钱生钱-年年旺1期", column(able, R.id.tv_product_name).get(0));
        row(able, 0).findViewById(R.id.apply_transfer).performClick();
        ApplyTransferActivity apply = open(centre, ApplyTransferActivity.class);
        // The screen is ready once the rate field shows its starting value from the server's
        // reply.
        until(() -> text(apply, R.id.apply_transfer_input_et).equals("10.00"));
        return apply;
    }

    /** A transferable tender → the transfer settings: price and fee from debt/calcCnfg, the applied rate goes out. */
    @Test
    public void applyForTransfer() {
        ApplyTransferActivity apply = openApply();
        assertEquals("20000.00", text(apply, R.id.apply_transfer_total_sum));
        assertEquals("100.00", text(apply, R.id.apply_transfer_servicefee));
        // Add and minus step the rate by 0.01: 10.00 becomes 10.01, then 10.00 again.
        apply.findViewById(R.id.apply_transfer_add_btn).performClick();
        assertEquals("10.01", text(apply, R.id.apply_transfer_input_et));
        apply.findViewById(R.id.apply_transfer_min_btn).performClick();
        assertEquals("10.00", text(apply, R.id.apply_transfer_input_et));
        apply.findViewById(R.id.pop_menu_second_button_layout).performClick();
        assertTrue(started(apply, WebViewActivity.class).getStringExtra("web_url").contains("transferHelp"));
        ((EditText) apply.findViewById(R.id.apply_transfer_input_et)).setText("11");
        // A typed 11, inside the range, leaves the error tip empty.
        assertEquals("", text(apply, R.id.apply_transfer_input_error_tips));
        apply.findViewById(R.id.apply_transfer_commit_btn).performClick();
        // The server already holds one transfer, so a second entry shows the submit arrived; it is
        // appended at index 1.
        until(() -> server.state().transfers.size() == 2);
        Transfer t = server.state().transfers.get(1);
        assertEquals("703", t.tenderId);
        assertEquals(11.0, t.apr, 0);
        assertEquals(30, t.status);
        // The result page opens only after the server answers, so hasStarted is polled without
        // draining before started() takes it.
        until(() -> Screens.hasStarted(apply, WebViewPayResultActivity.class));
        assertTrue(started(apply, WebViewPayResultActivity.class).getStringExtra("url").contains("transferResult"));
    }

    /** A rate above the highest is refused as typed, one below the lowest stops the submit; both say why. */
    @Test
    public void rateOutsideTheRangeIsRefused() {
        ApplyTransferActivity apply = openApply();
        EditText rate = (EditText) apply.findViewById(R.id.apply_transfer_input_et);
        rate.setText("12");
        // Appending 5 would make 125, above the top rate, so the field refuses the character and
        // keeps "12".
        rate.getText().append("5");
        assertEquals("12", rate.getText().toString());
        assertEquals("转让利率不能高于12.00%", text(apply, R.id.apply_transfer_input_error_tips));
        // A rate below the lowest is kept in the field, but the error shows and submit is
        // disabled.
        rate.setText("7.5");
        assertEquals("转让利率不能低于8.00%", text(apply, R.id.apply_transfer_input_error_tips));
        assertFalse(apply.findViewById(R.id.apply_transfer_commit_btn).isEnabled());
    }

    /** The description page; the transferred tab → the transfer's detail with its countdown → its buyers. */
    @Test
    public void transferredTenderDetailAndBuyers() {
        TransferActivity centre = openCentre(PHONE);
        // The centre's own menu button opens the same help page as the apply screen.
        centre.findViewById(R.id.pop_menu_second_button_layout).performClick();
        assertTrue(started(centre, WebViewActivity.class).getStringExtra("web_url").contains("transferHelp"));
        // The right radio button switches the pager to the transferred tab, list index 1.
        centre.findViewById(R.id.activity_transfer_RightRadioButton).performClick();
        ListView done = Screens.list(centre, R.id.activity_transfer_ViewPager, 1);
        until(() -> column(done, R.id.tv_transferred_name).size() == 1);
        assertEquals("转让中", column(done, R.id.tv_transfer_status).get(0));
        done.performItemClick(null, 0, 0);
        TransferDetailActivity detail = open(centre, TransferDetailActivity.class);
        until(() -> text(detail, R.id.transfer_product_name_text).equals("转让-钱生钱-月月盈1期"));
        assertEquals("钱生钱-月月盈1期", text(detail, R.id.original_product_name_text));
        assertEquals("转让中", text(detail, R.id.audit_status_text));
        // The remaining time is shown while the transfer is in progress.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.audit_rest_time_text).getVisibility());
        // Screens.tap settles before each click, because ButterKnife ignores a click until the
        // looper has run after the previous one.
        Screens.tap(detail.findViewById(R.id.transfer_product_detail_layout));
        assertEquals("1006", started(detail, ProductDetailWebViewActivity.class).getStringExtra("borrowId"));
        Screens.tap(detail.findViewById(R.id.original_product_detail_layout));
        // The transfer product and the original product open with different ids.
        assertEquals("1008", started(detail, ProductDetailWebViewActivity.class).getStringExtra("borrowId"));
        Screens.tap(detail.findViewById(R.id.transfer_protocol_layout));
        assertTrue(started(detail, WebViewActivity.class).getStringExtra("web_url").contains("bondProtocol"));

        Screens.tap(detail.findViewById(R.id.my_recent_deal_layout));
        TransferRecordActivity buyers = open(detail, TransferRecordActivity.class);
        ExpandableListView groups = (ExpandableListView) buyers.findViewById(R.id.common_ptr_ListView);
        // The adapter is null until the first reply, so it is checked before its group count.
        until(() -> groups.getExpandableListAdapter() != null && groups.getExpandableListAdapter().getGroupCount() == 3);
        // Group 0 is the header row, built fresh here to read its count text.
        View header = groups.getExpandableListAdapter().getGroupView(0, false, null, groups);
        assertEquals("共2笔投资", text(header, R.id.header_text));
    }

    /** The buyers come page by page (the next one once the first is shown) until the last. */
    @Test
    public void buyersLoadPageByPage() {
        synchronized (server) {
            BackendState st = server.state();
            Tender buyer = st.tenders.get(3);
            // Twenty-one copies join the two existing buyers of the product, 23 buyers in all;
            // with the header group, the first page of 20 shows 21 groups and the full list 24.
            for (int i = 0; i < 21; i++) {
                Tender t = new Tender();
                t.id = "" + (9000 + i);
                t.phone = buyer.phone;
                t.productId = buyer.productId;
                t.money = 10;
                // Each copy is one millisecond older than the one before, keeping a fixed order.
                t.at = buyer.at - i;
                t.plan = buyer.plan;
                st.tenders.add(t);
            }
        }
        login(PHONE);
        android.app.Activity host = Screens.host();
        // The screen's static starter runs from the bare host, so open() finds the start in the
        // host's queue.
        TransferRecordActivity.launch(host, "1006");
        TransferRecordActivity buyers = open(host, TransferRecordActivity.class);
        ExpandableListView groups = (ExpandableListView) buyers.findViewById(R.id.common_ptr_ListView);
        until(() -> groups.getExpandableListAdapter().getGroupCount() == 21);
        Screens.loadMore(groups);
        until(() -> groups.getExpandableListAdapter().getGroupCount() == 24);
        // Once every buyer is shown, the footer says there is no more.
        assertEquals("没有更多了", Screens.footer(groups));
    }

    /** Without a transferable tender the list shows its blank state. */
    @Test
    public void noTransferableTenderShowsBlankState() {
        TransferActivity centre = openCentre("13900139000");
        // The blank layout sits under the list's grandparent, so it is looked up from there.
        View blank = ((View) Screens.list(centre, R.id.activity_transfer_ViewPager, 0).getParent().getParent()).findViewById(R.id.blank);
        until(() -> blank.getVisibility() == View.VISIBLE);
        assertEquals("暂无可转让资产", text(blank, R.id.emptyMessage));
    }

    /** Leaving the centre within half a second of a retry on its failed list of transferred tenders. */
    @Test
    public void leavingRightAfterARetry() {
        // Failing the endpoint before the centre opens makes the transferred list's first load
        // fail, bringing up its blank state with a retry.
        server.failing.add("debt/transferredTender");
        // The controller is kept so the test can drive the centre through pause, stop and destroy.
        ActivityController<TransferActivity> c = Robolectric.buildActivity(TransferActivity.class, started(centreOpener(PHONE), TransferActivity.class)).setup();
        View blank = ((View) Screens.list(c.get(), R.id.activity_transfer_ViewPager, 1).getParent().getParent()).findViewById(R.id.blank);
        until(() -> blank.getVisibility() == View.VISIBLE);
        blank.findViewById(R.id.retry_action).performClick();
        // Destroying right after the retry, then running 600 ms of looper time, lets the retry's
        // callbacks arrive after the screen is gone; the test passes if nothing throws.
        c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** A failed load-more of either list is tried again for the same page. */
    @Test
    public void failedLoadMoreAsksForTheSamePageAgain() {
        synchronized (server) {
            BackendState st = server.state();
            Tender year = st.tenders.get(2);
            // Twenty-two tenders and 22 transfers join the user's one transferable tender and one
            // transfer, so each list totals 23, more than one page of 20.
            for (int i = 0; i < 22; i++) {
                Tender t = new Tender();
                t.id = "" + (9000 + i);
                t.phone = PHONE;
                t.productId = year.productId;
                t.money = 1000;
                t.at = year.at;
                t.plan = year.plan;
                st.tenders.add(t);
                Transfer d = new Transfer();
                d.id = "" + (9100 + i);
                d.tenderId = t.id;
                d.phone = PHONE;
                d.productId = 1006;
                d.status = 2;
                // The transfers are dated at the server's current time.
                d.applyAt = st.now();
                st.transfers.add(d);
            }
        }
        TransferActivity centre = openCentre(PHONE);
        // The two lists are checked one after the other, each failing its own endpoint once.
        Screens.failedLoadMore(server, Screens.list(centre, R.id.activity_transfer_ViewPager, 0), R.id.tv_product_name,
                "debt/transferableTender", 23);
        Screens.failedLoadMore(server, Screens.list(centre, R.id.activity_transfer_ViewPager, 1), R.id.tv_transferred_name,
                "debt/transferredTender", 23);
    }
}
