/*
 * Checks the withdrawal records page opened from the balance page. rows collects the adapter
 * positions of record rows (data type 1) and skips month headers, so tests can read a row's texts
 * with rowText at its real position; records counts those rows. The paging test adds 25
 * withdrawals to the backend before opening the page.
 */
package com.qz.qian.balance;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.qz.qian.R;
import com.qz.qian.activity.TradeRecordsListActivity;
import com.qz.qian.http.bean.WithdrawRecordListItemViewDataBean;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import backend.BackendState;

/** The withdrawal records page (from the balance page), its records grouped by month. */
public class WithdrawRecordsTest extends BalanceTestSupport {

    /** Positions of the record rows (month headers left out). */
    static List<Integer> rows(ListView list) {
        List<Integer> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Stores positions rather than items, so the caller can bind the row again at that
            // position.
            if (item instanceof WithdrawRecordListItemViewDataBean && ((WithdrawRecordListItemViewDataBean) item).getDataType() == 1) rows.add(i);
        }
        return rows;
    }

    static int records(ListView list) {
        return rows(list).size();
    }

    /** The balance page's records entry opens 提现记录 with the withdrawals by month, newest first. */
    @Test
    public void withdrawalsByMonthNewestFirst() {
        TradeRecordsListActivity page = launch(click(openBalancePage(), R.id.activity_account_balance_withdrawals_record_layout));
        assertEquals("提现记录", text(page, R.id.pop_menu_title_text));
        ListView list = find(page, ListView.class);
        waitFor(() -> records(list) == 2);
        // Position 0 is a month header, so the first record row comes after it.
        assertEquals(0, ((WithdrawRecordListItemViewDataBean) list.getAdapter().getItem(0)).getDataType());
        int failed = rows(list).get(0);
        // The failed withdrawal comes first, then the paid one with its 2.00 fee.
        assertEquals("1000.00元", rowText(list, failed, R.id.item_record_money_withdraw));
        assertEquals("提现失败", rowText(list, failed, R.id.item_record_status));
        int paid = rows(list).get(1);
        assertEquals("2000.00元", rowText(list, paid, R.id.item_record_money_withdraw));
        assertEquals("手续费2.00元", rowText(list, paid, R.id.item_record_money_fee));
        assertEquals("提现成功", rowText(list, paid, R.id.item_record_status));
    }

    /** 20 withdrawals a page; a load-more that fails is asked again, not skipped. */
    @Test
    public void loadMoreAfterAFailedPage() {
        // Seeds before login and before the page opens, so the first request already sees the new
        // withdrawals.
        for (int i = 0; i < 25; i++) {
            BackendState.Withdrawal w = new BackendState.Withdrawal();
            w.id = "X" + i;
            w.phone = PHONE;
            w.money = 100;
            w.status = 1;
            w.at = state().now();
            state().withdrawals.add(w);
        }
        login(PHONE);
        ListView list = find(Robolectric.buildActivity(TradeRecordsListActivity.class).setup().get(), ListView.class);
        // The 2 existing withdrawals plus the 25 added make 27, and the first page shows 20.
        waitFor(() -> records(list) == 20);
        // The offline load fails and keeps 20 rows, and the retry brings the other 7.
        whileOffline(() -> loadMore(list));
        assertEquals(20, records(list));
        loadMore(list);
        waitFor(() -> records(list) == 27);
    }
}
