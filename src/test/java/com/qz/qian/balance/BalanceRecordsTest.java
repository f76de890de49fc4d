/*
 * Drives the fund-record list reached from the balance page and checks it against the backend's
 * data. The helpers ids and position read the adapter directly and count only rows of data type 1,
 * so month headers never shift the expected ids. The tests combine them with rowText from
 * BalanceTestSupport to read a row's bound texts. Each test logs in, opens the list and waits for
 * a record count, then filters, pages or opens details. Before each tap whose intent it reads, a
 * test drains the intents already started.
 */
package com.qz.qian.balance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.qz.qian.R;
import com.qz.qian.activity.BalanceRecordsDetailActivity;
import com.qz.qian.activity.BalanceRecordsListActivity;
import com.qz.qian.http.bean.BalanceRecordListItemViewDataBean;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** The fund records from the balance page: months, filter by type, pull and load more, and a record's detail. */
public class BalanceRecordsTest extends BalanceTestSupport {

    /** The ids of the record rows, in order (month headers left out). */
    static List<String> ids(ListView list) {
        // Walks every adapter position, so the result keeps adapter order and is empty while
        // nothing has loaded.
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof BalanceRecordListItemViewDataBean && ((BalanceRecordListItemViewDataBean) item).getDataType() == 1)
                ids.add(((BalanceRecordListItemViewDataBean) item).getDataBean().getId());
        }
        return ids;
    }

    /**
     * Returns the adapter position of the record row with the id, or -1 when no record row has it;
     * the position counts the headers above the row, so it can be passed straight to row and
     * rowText.
     */
    static int position(ListView list, String id) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof BalanceRecordListItemViewDataBean && ((BalanceRecordListItemViewDataBean) item).getDataType() == 1
                    && ((BalanceRecordListItemViewDataBean) item).getDataBean().getId().equals(id)) return i;
        }
        return -1;
    }

    @Test
    public void recordsByMonthAndFilteredByType() {
        Intent intent = click(openBalancePage(), R.id.pop_menu_second_button_layout);
        assertStarts(BalanceRecordsListActivity.class, intent);
        BalanceRecordsListActivity page = launch(intent);
        ListView list = find(page, ListView.class);
        // Eleven records is the count this user has in the backend; waiting on the count rather
        // than a fixed delay lets the answer arrive whenever it comes.
        waitFor(() -> ids(list).size() == 11);
        assertEquals("F11", ids(list).get(0));
        // Position 0 is a month header (type 0), so the newest record, F11, sits below it.
        assertEquals(0, ((BalanceRecordListItemViewDataBean) list.getAdapter().getItem(0)).getDataType());
        int p = position(list, "F11");
        assertEquals("钱宝宝转出", rowText(list, p, R.id.rb_name_tv));
        assertEquals("+466.34", rowText(list, p, R.id.rb_amount_tv));
        assertEquals("余额 12580.50 元", rowText(list, p, R.id.rb_recored_balance_tv));
        assertEquals("-1998.00", rowText(list, position(list, "F5"), R.id.rb_amount_tv));

        // a tap on the page before the filter was ever opened does nothing (it used to throw)
        ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // The title bar's second button opens the filter, and choosing the withdrawal type reloads
        // the list with only those records: three of the eleven.
        page.findViewById(R.id.pop_menu_second_button_layout).performClick();
        page.findViewById(R.id.withdraw).performClick();
        waitFor(() -> ids(list).size() == 3);
        assertEquals(List.of("F8", "F7", "F5"), ids(list));
    }

    /** 20 records a page; a load-more that fails is asked again, not skipped. */
    @Test
    public void loadMoreAfterAFailedPage() {
        // Opening the balance page first logs in and loads the account, so the records booked next
        // are fetched only when the list opens.
        android.app.Activity balance = openBalancePage();
        // Holds the server's monitor while booking, so the seeding does not interleave with code
        // that synchronizes on the same object.
        synchronized (server) {
            for (int i = 0; i < 25; i++) state().book(user(PHONE), 5, 2, "活动奖励", 1, 0, 0);
        }
        BalanceRecordsListActivity page = launch(click(balance, R.id.pop_menu_second_button_layout));
        ListView list = find(page, ListView.class);
        // The first page stops at 20 although 36 records exist.
        waitFor(() -> ids(list).size() == 20);
        // The failed request must leave the 20 rows as they are, and the next loadMore asks for
        // the same page again.
        whileOffline(() -> loadMore(list));
        assertEquals(20, ids(list).size());
        loadMore(list);
        // The 11 existing records plus the 25 booked give 36, so the second page brings the
        // remaining 16 and the last row is the oldest, F1.
        waitFor(() -> ids(list).size() == 36);
        assertEquals("F1", ids(list).get(35));
    }

    /** The total records page (through its intent): a record opens its detail, with its sign, fee or red packet. */
    @Test
    public void recordDetail() {
        login(PHONE);
        // Builds the intent by hand instead of tapping through the balance page; pageType 2
        // selects the total records mode named in the method's comment.
        Intent intent = new Intent(context(), BalanceRecordsListActivity.class).putExtra("pageType", 2);
        BalanceRecordsListActivity page = Robolectric.buildActivity(BalanceRecordsListActivity.class, intent).setup().get();
        ListView list = find(page, ListView.class);
        waitFor(() -> ids(list).size() == 11);
        int p = position(list, "F5");
        // In this mode the row's balance field shows the signed amount, not the remaining balance
        // as in the first test.
        assertEquals("-2000.00", rowText(list, p, R.id.rb_recored_balance_tv));
        // Empties the queue so nextStarted returns this click's detail intent; the later clicks
        // need no drain, because each nextStarted has already taken the intent before it.
        drain(page);
        // row binds a fresh view for the position, and performItemClick passes the position as
        // both position and id.
        list.performItemClick(row(list, p), p, p);
        Intent detail = nextStarted(page);
        assertStarts(BalanceRecordsDetailActivity.class, detail);

        BalanceRecordsDetailActivity withdraw = launch(detail);
        // Waits on the amount, because the detail screen fills in from a request after launch.
        waitFor(() -> text(withdraw, R.id.records_detail_money).equals("-2000.00"));
        assertEquals("提现", text(withdraw, R.id.records_detail_name));
        assertEquals("手续费 2.00 元", text(withdraw, R.id.records_detail_money_poundage));
        assertEquals("中国工商银行(尾号3334)", text(withdraw, R.id.records_detail_pay_type_intro_value));

        p = position(list, "F3");
        list.performItemClick(row(list, p), p, p);
        BalanceRecordsDetailActivity invest = launch(nextStarted(page));
        waitFor(() -> text(invest, R.id.records_detail_money).equals("-10000.00"));
        // The investment of 10000.00 used a 10.00 red packet, so the card paid 10000.00 − 10.00 =
        // 9990.00.
        assertEquals("10.00", text(invest, R.id.records_detail_redpacket_value));
        assertEquals("9990.00", text(invest, R.id.records_detail_pay_type_intro_value));

        p = position(list, "F4");
        list.performItemClick(row(list, p), p, p);
        BalanceRecordsDetailActivity repaid = launch(nextStarted(page));
        waitFor(() -> text(repaid, R.id.records_detail_money).equals("+5033.33"));
        // A repayment carries no fee, so the fee line is not shown.
        assertFalse(repaid.findViewById(R.id.records_detail_money_poundage).isShown());
        assertTrue(text(repaid, R.id.records_detail_time_value).length() > 0);
    }
}
