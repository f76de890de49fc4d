/*
 * Robolectric tests that drive the purchase confirmation page against an in-process backend
 * reached through `server`. Each test opens the page for a phone and product id, types an amount,
 * and checks the page's text, button state and toasts. `pick` chains the red packet pickers into
 * this flow: it opens the picker the page requested, clicks a row and feeds the picker's result
 * back to the page. Backend state is edited or read only while holding the `server` monitor.
 */
package com.qz.qian.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.qz.qian.MyApplication;
import com.qz.qian.R;
import com.qz.qian.activity.ProductConfirmActivity;
import com.qz.qian.activity.SelectCashRedPacketActivity;
import com.qz.qian.activity.SelectDeductibleRedPacketActivity;
import com.qz.qian.activity.SelectRedPacketActivity;
import com.qz.qian.activity.WebViewPayResultActivity;
import com.qz.qian.http.bean.RedpacketBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import backend.BackendState;

/** Confirm a purchase: pay info, amount, red packets, balance and bank split, pay. */
public class ProductConfirmTest extends TradeTestBase {

    /** Picks the packet at the position in the picker the confirm page opened and hands the result back. */
    static void pick(ProductConfirmActivity a, int button, Class<? extends Activity> picker, int position) {
        tap(a, button);
        // The intent the confirm page started is used both to open the picker and as the request
        // in receiveResult, so the page matches the returned result to its own request.
        Intent request = started(a, picker);
        Activity p = open(picker, request);
        ListView list = p.findViewById(R.id.redpacket_listview);
        // A real row view comes from the adapter, and the position also serves as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // The cash picker needs a separate confirm tap; for the other pickers the row click alone
        // is expected to set the result.
        if (p instanceof SelectCashRedPacketActivity) tap(p, R.id.select_red_packet_button);
        // The picker's result code and data are delivered to the confirm page's result callback
        // without the picker actually finishing.
        shadowOf(a).receiveResult(request, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
    }

    /** Balance and both red packets: the income and the split are shown; the tender goes through, the result page opens. */
    @Test
    public void buyWithBalanceAndRedPackets() {
        ProductConfirmActivity a = confirm(PHONE, "1002");
        assertEquals("账户余额 12580.50 元", text(a, R.id.my_money_touzi_zhunbeijin_all));
        assertEquals("中国工商银行(6222 **** **** 3334)", text(a, R.id.my_money_bank_name));
        type(a, R.id.purchase_buy_money, "5000");
        assertTrue(text(a, R.id.purchase_income_money_value).startsWith("预计收益 1"));
        pick(a, R.id.purchase_deductible_redpacket_btn, SelectDeductibleRedPacketActivity.class, 0);
        pick(a, R.id.purchase_cash_redpacket_btn, SelectCashRedPacketActivity.class, 0);
        assertEquals("50 元", text(a, R.id.purchase_deductible_redpacket_used));
        assertEquals("10 元", text(a, R.id.purchase_cash_redpacket_used));
        // 5000 less the 50 deductible and 10 cash packets leaves 4940, all paid from the 12580.50
        // balance, so the bank share is 0.00.
        assertEquals("4940.00 元", text(a, R.id.my_money_touzi_zhunbeijin_yong));
        assertEquals("0.00 元", text(a, R.id.my_money_bank_used_money_much));

        pay(a, "123456");
        // The tender completes asynchronously, so the test waits until the confirm page closes
        // itself.
        waitFor(a::isFinishing);
        // the result page loads the tender's result URL, refreshes the user (login broadcast), back closes it
        WebViewPayResultActivity page = open(WebViewPayResultActivity.class, started(a, WebViewPayResultActivity.class));
        assertEquals("投资结果", text(page, R.id.pop_menu_title_text));
        String url = shadowOf((android.webkit.WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.contains("returnUrl=tenderResult") && url.contains("orderNo=TD") && url.contains("native_view=true"));
        java.util.List<Intent> sent = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("qian_login", sent.get(sent.size() - 1).getAction());
        page.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertTrue(page.isFinishing());
        // The backend is read under the same monitor that guards the writes in the other tests.
        synchronized (server) {
            BackendState st = server.state();
            // 12580.50 − 4940 = 7640.50, so the balance was charged only the part the packets did
            // not cover.
            assertEquals(7640.50, st.user(PHONE).balance, 0.001);
            assertEquals(125000, st.product(1002).sold, 0.001);
            for (BackendState.RedPacket rp : st.redPackets) if (!rp.id.equals("604")) assertTrue(rp.id, rp.used);
        }
    }

    /** The amount is held to what is left and must reach the minimum; red packets are judged by the amount entered. */
    @Test
    public void amountChecksAndRedPacketEligibility() {
        ProductConfirmActivity a = confirm(PHONE, "1006");
        type(a, R.id.purchase_buy_money, "5000");
        // For product 1006 the typed 5000 is cut back to 2000, the amount left, and that amount is
        // still payable.
        assertEquals("2000", text(a, R.id.purchase_buy_money));
        assertTrue(a.findViewById(R.id.purchase_btn).isEnabled());
        type(a, R.id.purchase_buy_money, "50");
        // 50 is below the minimum, so purchase is disabled, and the cash packet button only shows
        // a toast instead of opening a picker.
        assertFalse(a.findViewById(R.id.purchase_btn).isEnabled());
        tap(a, R.id.purchase_cash_redpacket_btn);
        assertEquals("投资金额不能少于起投金额", ShadowToast.getTextOfLatestToast());

        a = confirm(PHONE, "1002");
        type(a, R.id.purchase_buy_money, "1000");
        tap(a, R.id.purchase_deductible_redpacket_btn);
        Intent request = started(a, SelectDeductibleRedPacketActivity.class);
        ArrayList<RedpacketBase> deduct = request.getParcelableArrayListExtra("allRedIds");
        // At an amount of 1000, the second deductible packet arrives with type -1, and clicking it
        // below does not close the picker.
        assertEquals(-1, deduct.get(1).getRedPacketType());
        SelectDeductibleRedPacketActivity picker = open(SelectDeductibleRedPacketActivity.class, request);
        ListView list = picker.findViewById(R.id.redpacket_listview);
        // A null row view is passed here, so only the position drives the picker's choice.
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 1, 1);
        assertFalse(picker.isFinishing());

        type(a, R.id.purchase_buy_money, "6000");
        pick(a, R.id.purchase_deductible_redpacket_btn, SelectDeductibleRedPacketActivity.class, 0);
        assertEquals("50 元", text(a, R.id.purchase_deductible_redpacket_used));
        // Changing the amount after a packet was chosen drops the choice with a toast, and the
        // balance share returns to the full 7000.00.
        type(a, R.id.purchase_buy_money, "7000");
        assertEquals("投资金额改变,请重新选择红包", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(a, R.id.purchase_deductible_redpacket_used));
        assertEquals("7000.00 元", text(a, R.id.my_money_touzi_zhunbeijin_yong));
    }

    /** Cash red packets may total only the share of the amount the pay info gives. */
    @Test
    public void cashRedPacketCap() {
        // Adds a second cash packet of 20, valid for one day (86400000 ms) from the backend clock.
        synchronized (server) {
            BackendState.RedPacket rp = new BackendState.RedPacket();
            rp.id = "605";
            rp.phone = PHONE;
            rp.name = "加码红包";
            rp.type = 1;
            rp.money = 20;
            rp.expireAt = server.state().now() + 86400000L;
            server.state().redPackets.add(rp);
        }
        ProductConfirmActivity a = confirm(PHONE, "1002");
        type(a, R.id.purchase_buy_money, "2500");
        tap(a, R.id.purchase_cash_redpacket_btn);
        SelectCashRedPacketActivity p = open(SelectCashRedPacketActivity.class, started(a, SelectCashRedPacketActivity.class));
        ListView list = p.findViewById(R.id.redpacket_listview);
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 1, 1);
        // At 2500 the cap is 25.00. The first packet gives 10, and adding 20 would make 30, so the
        // click is refused and the total stays at 10.
        assertEquals("所选红包总额不能超过25.00元", ShadowToast.getTextOfLatestToast());
        assertEquals("10", text(p, R.id.select_red_already_amount));
    }

    /** Without a card the balance must cover the amount; a balance spent meanwhile is refused by the server. */
    @Test
    public void notEnoughBalance() {
        synchronized (server) {
            // With no card, the whole amount must come from the 12580.50 balance, so 20000
            // disables purchase and 10000 enables it.
            server.state().cards.clear();
        }
        ProductConfirmActivity a = confirm(PHONE, "1002");
        type(a, R.id.purchase_buy_money, "20000");
        assertFalse(a.findViewById(R.id.purchase_btn).isEnabled());
        type(a, R.id.purchase_buy_money, "10000");
        assertTrue(a.findViewById(R.id.purchase_btn).isEnabled());
        synchronized (server) {
            // The balance is cut only on the server after the page loaded, so the page still
            // allows the 10000 tender and the server has to refuse it.
            server.state().user(PHONE).balance = 100;
        }
        pay(a, "123456");
        waitFor(() -> "账户余额不足".equals(ShadowToast.getTextOfLatestToast()));
        // A refused tender keeps the page open with purchase enabled, so the user can retry.
        assertFalse(a.isFinishing());
        assertTrue(a.findViewById(R.id.purchase_btn).isEnabled());
    }

    /** SelectRedPacketActivity through its intent: packets up to the percent of the amount; the selection comes back. */
    @Test
    public void selectRedPacketByPercent() {
        ArrayList<RedpacketBase> packets = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            RedpacketBase rp = new RedpacketBase();
            rp.setRedpacketId(700 + i);
            rp.setRedPacketAmount(10 * i);
            rp.setRedpacketName("红包" + i);
            packets.add(rp);
        }
        // The picker takes its packets from the static MyApplication.redpacketList rather than the
        // intent, so that list must be set before opening it.
        MyApplication.redpacketList = packets;
        Intent intent = new Intent(context(), SelectRedPacketActivity.class).putExtra("payProductMoney", 2000.0)
                .putExtra("redPacketPercent", 0.01).putParcelableArrayListExtra("selectedRedIds", new ArrayList<RedpacketBase>());
        SelectRedPacketActivity a = open(SelectRedPacketActivity.class, intent);
        assertEquals("红包最多抵扣投资金额的1%", text(a, R.id.select_red_packet_percent));
        // 2000 × 0.01 = 20 is the most the packets may total.
        assertEquals("本次最多可使用20元红包", text(a, R.id.select_red_packet_condition));
        ListView list = a.findViewById(R.id.redpacket_listview);
        for (int i : new int[] {0, 1}) list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
        // 10 + 20 = 30 exceeds 20, so the second click is refused and the total stays at 10.
        assertEquals("红包金额合计不能超过20元", ShadowToast.getTextOfLatestToast());
        assertEquals("已选10元", text(a, R.id.select_red_already_amount));
        tap(a, R.id.pop_menu_second_button_layout);
        // The confirm tap returns code 201 with only packet 701 in the selection.
        assertEquals(201, shadowOf(a).getResultCode());
        ArrayList<RedpacketBase> chosen = shadowOf(a).getResultIntent().getParcelableArrayListExtra("selectedRedBeanList");
        assertEquals(1, chosen.size());
        assertEquals(701, chosen.get(0).getRedpacketId());
    }
}
