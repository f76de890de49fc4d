/*
 * Tests PayFirstWithholdingActivity, the screen that pays the bank part of a purchase.
 * withholding() reaches it from the confirm page by buying 20000 of product 1002, more than the
 * balance. last(kind) returns the newest backend order of a kind. Tests set the card's signed
 * flag, channel, the server's settle delay or clock offset under the server lock before the screen
 * reads them. They then check SMS codes, result polling and the protocol link per channel.
 */
package com.qz.qian.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.qz.qian.R;
import com.qz.qian.activity.AddBankActivity;
import com.qz.qian.activity.PayFirstWithholdingActivity;
import com.qz.qian.activity.ProductConfirmActivity;
import com.qz.qian.activity.WebViewActivity;
import com.qz.qian.activity.WebViewPayResultActivity;
import com.qz.qian.http.api.ProtocolUrls;
import com.qz.qian.http.bean.MyBankCardDataBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.BackendState;

/** Bank withholding pay (PayFirstWithholdingActivity) for the bank part of a purchase. */
public class WithholdingTest extends TradeTestBase {

    /** The confirm page buys 20000 (the bank part by card); the pay channel sends it to the withholding screen. */
    PayFirstWithholdingActivity withholding() {
        ProductConfirmActivity confirm = confirm(PHONE, "1002");
        type(confirm, R.id.purchase_buy_money, "20000");
        tap(confirm, R.id.purchase_btn);
        // The purchase tap goes through the pay channel, which starts the withholding screen
        // instead of the password dialog.
        return follow(confirm, PayFirstWithholdingActivity.class);
    }

    BackendState.Order last(String kind) {
        synchronized (server) {
            BackendState.Order found = null;
            // The loop keeps overwriting the match, so the newest order of that kind is returned,
            // or null if there is none.
            for (BackendState.Order o : server.state().orders) if (o.kind.equals(kind)) found = o;
            return found;
        }
    }

    /** First withholding of a card (201): SMS code by trade/sendMsg, a wrong code is refused, then paid and bought. */
    @Test
    public void firstWithholdingWithSmsCode() {
        synchronized (server) {
            // An unsigned card takes the first-withholding path, which needs an SMS code.
            server.state().card(PHONE).signed = false;
        }
        PayFirstWithholdingActivity a = withholding();
        // Worked numbers: the balance pays 12580 of the 20000, leaving 7420.00 for the card and
        // 0.50 in the balance afterwards.
        assertEquals("￥7420.00", text(a, R.id.pay_money));
        assertEquals(PHONE, text(a, R.id.pay_card_number));
        tap(a, R.id.pay_next_btn);
        // The send button turns into a countdown ending in "秒" once the server has issued a code.
        waitFor(() -> server.lastSmsCode(PHONE) != null && text(a, R.id.pay_next_btn).endsWith("秒"));
        assertFalse(a.findViewById(R.id.pay_next_btn).isEnabled());

        // The wrong code goes into pay_name, with 123456 in pay_verfy_code; the server refuses it
        // and the screen stays open.
        type(a, R.id.pay_name, "000000");
        type(a, R.id.pay_verfy_code, "123456");
        tap(a, R.id.pay_submit_btn);
        waitFor(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());

        type(a, R.id.pay_name, server.lastSmsCode(PHONE));
        tap(a, R.id.pay_submit_btn);
        waitFor(a::isFinishing);
        assertTrue(started(a, WebViewPayResultActivity.class).getStringExtra("url").contains("returnUrl=tenderResult"));
        synchronized (server) {
            assertTrue(server.state().card(PHONE).signed);
            // The card is signed after the first payment, and the 0.50 the purchase left is all
            // that remains of the balance.
            assertEquals(0.50, server.state().user(PHONE).balance, 0.001);
        }
        tap(a, R.id.pay_password_agreement_text);
        // This channel's agreement link opens the H5 protocol URL; channel 3 opens
        // deductionProtocolUrl instead.
        assertEquals(ProtocolUrls.deductionProtocolH5Url, started(a, WebViewActivity.class).getStringExtra("web_url"));
    }

    /**
     * Quick pay (3): the pay order comes with the code; a resend after the countdown by account/paySendMsg. Polling
     * of the results: an earlier payment's result queries do not count against this one.
     */
    @Test
    public void quickPayWithPayOrderAndResultPolling() {
        synchronized (server) {
            // With a one-hour settle delay the server leaves orders unsettled until its clock is
            // moved on.
            server.state().settleMillis = 3600000;
        }
        ProductConfirmActivity earlier = confirm(PHONE, "1002");
        type(earlier, R.id.purchase_buy_money, "100");
        pay(earlier, "123456");
        // The earlier purchase of 100 polls until the app gives up with a network toast, leaving
        // its tender order unsettled.
        advanceUntil(() -> "网络拥堵中，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        String earlierTender = last("tender").orderNo;

        synchronized (server) {
            // Channel 3 is quick pay: the screen creates a pay order and sends the code as soon as
            // it opens.
            server.state().card(PHONE).channel = 3;
        }
        PayFirstWithholdingActivity a = withholding();
        // The phone number is shown masked on this channel.
        assertEquals("138****8000", text(a, R.id.pay_card_number));
        waitFor(() -> last("payOrder") != null && server.lastSmsCode(PHONE) != null && text(a, R.id.pay_next_btn).endsWith("秒"));
        String first = server.lastSmsCode(PHONE);
        // The resend is allowed only after the countdown ends, when the button reads "重新获取".
        advanceUntil(() -> a.findViewById(R.id.pay_next_btn).isEnabled());
        assertEquals("重新获取", text(a, R.id.pay_next_btn));
        tap(a, R.id.pay_next_btn);
        waitFor(() -> !first.equals(server.lastSmsCode(PHONE)));

        type(a, R.id.pay_name, server.lastSmsCode(PHONE));
        type(a, R.id.pay_verfy_code, "123456");
        tap(a, R.id.pay_submit_btn);
        // The recharge must be queried twice before the server clock moves an hour and lets it
        // settle.
        advanceUntil(() -> last("recharge") != null && last("recharge").queries >= 2);
        synchronized (server) {
            server.state().clockOffset += 3600000;
        }
        // Then the new tender, not the earlier one, must be queried before the clock moves again
        // so the tender settles and the screen finishes.
        advanceUntil(() -> !last("tender").orderNo.equals(earlierTender) && last("tender").queries >= 1);
        synchronized (server) {
            server.state().clockOffset += 3600000;
        }
        advanceUntil(a::isFinishing);
        started(a, WebViewPayResultActivity.class);
        tap(a, R.id.pay_password_agreement_text);
        assertEquals(ProtocolUrls.deductionProtocolUrl, started(a, WebViewActivity.class).getStringExtra("web_url"));
    }

    /** A card not yet bound (chosen on the confirm page) can be changed here: the new card is shown. */
    @Test
    public void resetBankCard() {
        signIn(PHONE);
        // The bundle carries what the confirm page hands over: card, product, amount, balance and
        // channel 201.
        Intent intent = new Intent(context(), PayFirstWithholdingActivity.class);
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("bankId", "501");
        bundle.putString("bankName", "中国工商银行");
        bundle.putString("bankLastNumber", "6222021001112223334");
        bundle.putString("productId", "1002");
        bundle.putDouble("buyProductMoney", 20000);
        bundle.putDouble("accountBalance", 12580);
        bundle.putInt("payBankChannel", 201);
        intent.putExtra("bundle", bundle);
        PayFirstWithholdingActivity a = open(PayFirstWithholdingActivity.class, intent);
        tap(a, R.id.withholding_reset_bankcard);
        Intent add = started(a, AddBankActivity.class);
        MyBankCardDataBean card = new MyBankCardDataBean();
        card.setBankShortName("中国建设银行");
        card.setCardNo("6217001234567890123");
        card.setId("502");
        // The new card comes back from AddBankActivity with result code 0, and the screen shows
        // its short name and number on two lines.
        shadowOf(a).receiveResult(add, 0, new Intent().putExtra("MyBankCardDataBean", card));
        assertEquals("中国建设银行\n6217001234567890123", text(a, R.id.pay_withholding_selected_bank_card));
    }
}
