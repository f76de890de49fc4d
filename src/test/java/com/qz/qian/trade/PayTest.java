/*
 * Tests the purchase payment flow on the confirm page for product 1002. confirm opens the page
 * with an amount, and pay enters a password and confirms. A purchase covered by the balance goes
 * through the password dialog and then polls for the tender result. A purchase that needs a bank
 * part first runs a pay channel query and has the PayService charge the card before the tender.
 * The backend's orders, card and clock fields are read and set under the server lock to steer
 * these paths.
 */
package com.qz.qian.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.qz.qian.R;
import com.qz.qian.activity.PasswordActivity;
import com.qz.qian.activity.ProductConfirmActivity;
import com.qz.qian.activity.WebViewActivity;
import com.qz.qian.activity.WebViewPayResultActivity;
import com.qz.qian.dialog.MessageDialog2;
import com.qz.qian.http.api.ProtocolUrls;
import com.yintong.secure.service.PayService;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** PayManager: the pay-password dialog, the tender by balance with its result polling, the LianLian bank channel. */
public class PayTest extends TradeTestBase {

    /**
     * Overloads the inherited confirm with the usual phone and product, then types the amount.
     */
    ProductConfirmActivity confirm(String amount) {
        ProductConfirmActivity a = confirm(PHONE, "1002");
        type(a, R.id.purchase_buy_money, amount);
        return a;
    }

    /** A wrong pay password is refused and the page stays; the dialog's links; cancel sends nothing. */
    @Test
    public void passwordDialog() {
        ProductConfirmActivity a = confirm("1000");
        pay(a, "654321");
        waitFor(() -> "交易密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password leaves the page open with the button enabled.
        assertFalse(a.isFinishing());
        assertTrue(a.findViewById(R.id.purchase_btn).isEnabled());

        tap(a, R.id.purchase_btn);
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.tv_forgot_pay_pwd).performClick();
        // Each link in the dialog is checked through the intent it starts.
        assertEquals("FORGET_PAY_PWD", String.valueOf(started(a, PasswordActivity.class).getSerializableExtra("type")));
        d.findViewById(R.id.auto_investment_protocol).performClick();
        assertEquals(ProtocolUrls.deductionProtocolH5Url, started(a, WebViewActivity.class).getStringExtra("web_url"));
        d.findViewById(R.id.dialog_cancel).performClick();
        assertFalse(d.isShowing());
        assertTrue(a.findViewById(R.id.purchase_btn).isEnabled());
        // No order exists after either the refused password or the cancel.
        synchronized (server) {
            assertTrue(server.state().orders.isEmpty());
        }
    }

    /**
     * Returns 0 when the order has not been created yet, so a wait can poll this before the tender
     * request arrives.
     */
    static int queries(BackendServer server, int order) {
        synchronized (server) {
            return server.state().orders.size() > order ? server.state().orders.get(order).queries : 0;
        }
    }

    /** The tender result is asked again every 3 s while the server is processing; after 3 more tries it gives up. */
    @Test
    public void tenderResultPolling() {
        synchronized (server) {
            // An hour of settle time keeps the first order processing through the early result
            // queries.
            server.state().settleMillis = 3600000;
        }
        ProductConfirmActivity a = confirm("1000");
        pay(a, "123456");
        // Two queries while the order is still processing show the retry at work, and the page
        // stays open.
        advanceUntil(() -> queries(server, 0) == 2);
        assertFalse(a.isFinishing());
        synchronized (server) {
            // Moving the server clock an hour ahead lets the order settle, so the third query gets
            // the result and the page finishes.
            server.state().clockOffset = 3600000;
        }
        advanceUntil(a::isFinishing);
        assertEquals(3, queries(server, 0));
        started(a, WebViewPayResultActivity.class);

        // The second order never gets a result here. After four queries, the first one and three
        // retries, the app gives up with the congestion toast and keeps the page open.
        ProductConfirmActivity b = confirm("1000");
        pay(b, "123456");
        advanceUntil(() -> "网络拥堵中，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, queries(server, 1));
        assertFalse(b.isFinishing());
    }

    /** A card on LianLian: the stand-in answers unpaid, so nothing is bought; paid, its notify credits the recharge and the tender follows. */
    @Test
    public void bankPartThroughLianLian() {
        bindPayService();
        synchronized (server) {
            // Channel 1 routes the card's bank part through the PayService bound above.
            server.state().card(PHONE).channel = 1;
        }
        ProductConfirmActivity a = confirm("20000");
        // 7420.00 of the 20000 comes from the card. With 0.50 left in the balance afterwards, the
        // balance covered 12580.50.
        assertEquals("7420.00 元", text(a, R.id.my_money_bank_used_money_much));
        pay(a, "123456");
        // The first payment answer is unpaid, so the app reports a cancelled payment and buys
        // nothing.
        waitFor(() -> "用户中途取消支付操作".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());

        // From here on the payment answers paid, and the server's notify credits the recharge
        // before the tender goes through.
        PayService.answerPaid(true);
        pay(a, "123456");
        waitFor(a::isFinishing);
        // This path ends on a WebViewActivity with the tender result URL, not on
        // WebViewPayResultActivity.
        assertTrue(started(a, WebViewActivity.class).getStringExtra("web_url").contains("returnUrl=tenderResult"));
        synchronized (server) {
            assertEquals(0.50, server.state().user(PHONE).balance, 0.001);
            assertEquals(140000, server.state().product(1002).sold, 0.001);
        }
    }

    /** A card in its change review: the pay channel query is refused with a message dialog; the page stays. */
    @Test
    public void bankPartRefusedWhileTheCardChanges() {
        synchronized (server) {
            // Marks the card as under change review, which makes the pay channel query get
            // refused.
            server.state().card(PHONE).auditting = 1;
        }
        ProductConfirmActivity a = confirm("20000");
        tap(a, R.id.purchase_btn);
        // The refusal comes as a message dialog, not a toast.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog2);
        assertEquals("银行卡变更审核中，暂不能充值或投资", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
        assertTrue(a.findViewById(R.id.purchase_btn).isEnabled());
        assertFalse(a.isFinishing());
    }

    /** Without network the pay channel query and the tender fail with the app's toast; the page stays usable. */
    @Test
    public void noNetworkLeavesThePageUsable() {
        ProductConfirmActivity a = confirm("20000");
        try {
            // The toast is asserted without waiting, so the app checks the network before it sends
            // the channel query.
            offline(true);
            tap(a, R.id.purchase_btn);
            assertEquals("网络连接不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
            assertTrue(a.findViewById(R.id.purchase_btn).isEnabled());
            offline(false);
            // At 1000, as passwordDialog shows, the button opens the password dialog directly. The
            // network goes off only after the dialog is shown, so the tender request is the one
            // that fails.
            type(a, R.id.purchase_buy_money, "1000");
            tap(a, R.id.purchase_btn);
            offline(true);
            Dialog d = ShadowDialog.getLatestDialog();
            ((android.widget.EditText) d.findViewById(R.id.editText_password)).setText("123456");
            d.findViewById(R.id.dialog_confirm).performClick();
            assertEquals("网络连接不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
            assertTrue(a.findViewById(R.id.purchase_btn).isEnabled());
            assertFalse(a.isFinishing());
        } finally {
            offline(false);
        }
    }
}
