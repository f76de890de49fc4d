/*
 * Drives the wallet screens against the test backend. openWallet logs in and waits for the total
 * profit the server sends, openOut goes from there to the take-out screen and waits for the amount
 * that can go out, and submit fills in the out form and sends it. Each test then checks what the
 * screens show and, for money moves, what the backend state holds afterwards. The wallet figures
 * load asynchronously, so every step that depends on a response waits with until before it
 * asserts.
 */
package com.qz.qian.tender;

import static com.qz.qian.tender.Screens.column;
import static com.qz.qian.tender.Screens.open;
import static com.qz.qian.tender.Screens.text;
import static com.qz.qian.tender.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.qz.qian.R;
import com.qz.qian.activity.ProductDetailWebViewActivity;
import com.qz.qian.activity.QbbRecordDetailActivity;
import com.qz.qian.activity.QbbRecordsListActivity;
import com.qz.qian.activity.QianBaoBaoActivity;
import com.qz.qian.activity.QianBaoBaoOutActivity;
import com.qz.qian.activity.WebViewPayResultActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import backend.BackendState;
import backend.BackendState.WalletRecord;

public class WalletTest extends com.qz.qian.AppTestBase {

    /** The wallet screen, through its intent, with the figures of account/bmTenderDetail. */
    private QianBaoBaoActivity openWallet(String phone, String totalProfit) {
        // Login comes first because the wallet's request is made for the signed-in phone. The
        // profit text signals that the response has been bound, so callers can read the other
        // figures without waiting again.
        login(phone);
        QianBaoBaoActivity wallet = Screens.build(new Intent(context(), QianBaoBaoActivity.class), QianBaoBaoActivity.class);
        until(() -> text(wallet, R.id.mTotalProfitTextView).equals(totalProfit));
        return wallet;
    }

    private QianBaoBaoOutActivity openOut() {
        QianBaoBaoActivity wallet = openWallet(PHONE, "36.52");
        assertEquals("0.62", text(wallet, R.id.mYestodayProfitTextView));
        wallet.findViewById(R.id.mOutButton).performClick();
        QianBaoBaoOutActivity out = open(wallet, QianBaoBaoOutActivity.class);
        // The out screen fetches its own limit. Waiting for the 5000.00 text makes sure the limit
        // is loaded before submit, since the over-limit check compares against it.
        until(() -> text(out, R.id.mCanOutMoneyTextView).equals("可转出金额 5000.00 元"));
        return out;
    }

    /**
     * Both fields are set before the click, so the screen checks the amount and the password
     * together when the button is pressed.
     */
    private static void submit(QianBaoBaoOutActivity out, String money, String password) {
        ((EditText) out.findViewById(R.id.mOutMoneyEditText)).setText(money);
        ((EditText) out.findViewById(R.id.mPasswordEditText)).setText(password);
        out.findViewById(R.id.mSureButton).performClick();
    }

    /** Balance and profits → take out 1000 with the pay password → the result page; the money is in the balance. */
    @Test
    public void takeOutToTheBalance() {
        QianBaoBaoOutActivity out = openOut();
        submit(out, "1000", "123456");
        // The out screen finishing is the sign that the server accepted the move; only after that
        // are the started result page and the backend state read.
        until(out::isFinishing);
        assertTrue(Screens.started(out, WebViewPayResultActivity.class).getStringExtra("url").contains("bmOutResult"));
        BackendState.User u = server.state().user(PHONE);
        // The 5000 that could go out drops by the 1000 taken out.
        assertEquals(4000, u.bmTotal, 0);
        assertEquals(13580.5, u.balance, 0);
    }

    /** Above what can go out: refused on the screen, nothing sent; a wrong pay password: the server's message. */
    @Test
    public void outAboveTheLimitOrWithWrongPasswordIsRefused() {
        QianBaoBaoOutActivity out = openOut();
        // 5000.01 is one cent over the 5000.00 limit. The toast is read at once, without waiting,
        // so the refusal happens on the screen before any request is sent.
        submit(out, "5000.01", "123456");
        assertEquals("转出金额不能超过可转出金额", ShadowToast.getTextOfLatestToast());
        submit(out, "100", "654321");
        // This refusal comes back from the server, so the test waits for the toast.
        until(() -> "交易密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The button is enabled again after the failed request, so the user can retry.
        assertTrue(out.findViewById(R.id.mSureButton).isEnabled());
        // bmTotal still at 5000 shows that neither attempt moved any money.
        assertEquals(5000, server.state().user(PHONE).bmTotal, 0);
    }

    /** The product page; records: the moves in and out; an in record → its detail with the interest timeline; a failed out record. */
    @Test
    public void recordsAndInRecordDetail() {
        QianBaoBaoActivity wallet = openWallet(PHONE, "36.52");
        wallet.findViewById(R.id.mInButton).performClick();
        // The in button opens the product page for the wallet product, not a form.
        assertEquals("1007", Screens.started(wallet, ProductDetailWebViewActivity.class).getStringExtra("borrowId"));
        wallet.findViewById(R.id.pop_menu_second_button_layout).performClick();
        QbbRecordsListActivity records = open(wallet, QbbRecordsListActivity.class);
        // Tab 0 of the pager holds the in records and tab 1 the out records. The in rows use the
        // item_qbb_out_record_money id for their amount.
        ListView in = Screens.list(records, R.id.mViewPager, 0), out = Screens.list(records, R.id.mViewPager, 1);
        // The two tabs load independently, so the wait covers both before either one is read.
        until(() -> column(in, R.id.item_qbb_out_record_money).size() == 2 && column(out, R.id.money_text).size() == 2);
        assertEquals(Arrays.asList("3000.00元", "2500.00元"), column(in, R.id.item_qbb_out_record_money));
        assertEquals(Arrays.asList("转出成功", "转出失败"), column(out, R.id.tv_status));

        // Row 0 of the in tab is the 3000.00 record.
        in.performItemClick(null, 0, 0);
        QbbRecordDetailActivity detail = open(records, QbbRecordDetailActivity.class);
        ListView timeline = (ListView) detail.findViewById(R.id.detail_in_listView);
        until(() -> timeline.getAdapter() != null);
        assertEquals("+3000.00", text(detail, R.id.detail_money));
        assertEquals(3, timeline.getAdapter().getCount());
        // An in record hides the out section and shows its three-row timeline instead.
        assertEquals(View.GONE, detail.findViewById(R.id.detail_out_layout).getVisibility());

        // Row 1 of the out tab is the failed record, as the status column above shows.
        out.performItemClick(null, 1, 1);
        QbbRecordDetailActivity failed = open(records, QbbRecordDetailActivity.class);
        assertEquals("-300.00", text(failed, R.id.detail_money));
        assertEquals("转出失败", text(failed, R.id.detail_out_tip_text1));
    }

    /** A user who never used the wallet sees the blank state. */
    @Test
    public void noRecordsShowBlankState() {
        QianBaoBaoActivity wallet = openWallet("13900139000", "0.00");
        wallet.findViewById(R.id.pop_menu_second_button_layout).performClick();
        QbbRecordsListActivity records = open(wallet, QbbRecordsListActivity.class);
        // The blank layout is not inside the list but in the page that holds it, two levels up.
        View blank = ((View) Screens.list(records, R.id.mViewPager, 0).getParent().getParent()).findViewById(R.id.blank_layout);
        until(() -> blank.getVisibility() == View.VISIBLE);
        assertEquals("暂无数据", text(blank, R.id.emptyMessage));
    }

    /** A failed load-more of the in or out records is tried again for the same page. */
    @Test
    public void failedLoadMoreAsksForTheSamePageAgain() {
        // The backend state is shared with the server thread, so records are added under its lock
        // before any screen asks for them.
        synchronized (server) {
            BackendState st = server.state();
            for (int i = 0; i < 42; i++) {
                WalletRecord w = new WalletRecord();
                w.id = "" + (9000 + i);
                w.phone = PHONE;
                // i % 2 alternates types 1 and 2, so each kind gets 21 of the 42 records. They are
                // one minute apart, going back from now.
                w.type = 1 + i % 2;
                w.money = 100;
                w.status = "1";
                w.at = st.now() - i * 60000L;
                st.walletRecords.add(w);
            }
        }
        QianBaoBaoActivity wallet = openWallet(PHONE, "36.52");
        wallet.findViewById(R.id.pop_menu_second_button_layout).performClick();
        QbbRecordsListActivity records = open(wallet, QbbRecordsListActivity.class);
        // Each tab holds its 21 new records plus the two that recordsAndInRecordDetail shows, 23
        // in all, which is the count passed here.
        Screens.failedLoadMore(server, Screens.list(records, R.id.mViewPager, 0), R.id.item_qbb_out_record_money,
                "member/getBabyMoneyRecord", 23);
        Screens.failedLoadMore(server, Screens.list(records, R.id.mViewPager, 1), R.id.money_text,
                "member/getBabyMoneyRecord", 23);
    }
}
