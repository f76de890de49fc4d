/*
 * Runs the recharge screen opened from the balance page against the backend and PayService.
 * openRecharge waits until the bound card shows, and enter and submit then drive the amount and
 * the button. confirmPassword answers the pay dialog that the withholding and LianLian channels
 * show. Each test reads the outcome from the started intent, the toast, the dialog and the button
 * state, and from the backend's balance, funds and orders. PayService's answer is reset after
 * every test, so a paid answer never carries into the next one.
 */
package com.qz.qian.balance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.qz.qian.R;
import com.qz.qian.activity.AddBankActivity;
import com.qz.qian.activity.PayFirstWithholdingActivity;
import com.qz.qian.activity.RechargeBalanceActivity;
import com.qz.qian.activity.WebViewActivity;
import com.qz.qian.dialog.MessageDialog;
import com.qz.qian.dialog.MessageDialog2;
import com.qz.qian.dialog.PasswordInputDialog;
import com.qz.qian.http.bean.MyBankCardDataBean;
import com.yintong.secure.service.PayService;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendState;

/** Recharging the balance from the balance page: card and amount, channel, pay, result. */
public class RechargeTest extends BalanceTestSupport {

    @After
    public void unpaid() {
        PayService.answerPaid(false);
    }

    RechargeBalanceActivity openRecharge() {
        // The recharge text on the balance page starts the screen, and the wait on the bank name
        // means the card request has answered.
        RechargeBalanceActivity page = launch(click(openBalancePage(), R.id.activity_account_balance_recharge_text));
        waitFor(() -> text(page, R.id.recharge_balance_bank_name_tv).startsWith("中国工商银行"));
        return page;
    }

    /**
     * Sets the amount field; the button's enabled state follows the text, as the tests assert
     * right after entering.
     */
    static void enter(Activity page, String amount) {
        ((EditText) page.findViewById(R.id.recharge_balance_input_money_et)).setText(amount);
    }

    static void submit(Activity page) {
        // Drains before the click, so the nextStarted that follows returns only what this submit
        // starts.
        drain(page);
        page.findViewById(R.id.recharge_balance_btn).performClick();
    }

    /** Types the pay password into the pay dialog (shown in clear, as the withholding channel wants) and confirms it. */
    static void confirmPassword(String password) {
        // Must follow a wait for the dialog: with none shown, d is null and the next line throws.
        Dialog d = shownDialog(PasswordInputDialog.class);
        ((EditText) d.findViewById(R.id.editText_password)).setText(password);
        d.findViewById(R.id.dialog_confirm).performClick();
    }

    @Test
    public void rechargeByWithholdingShowsTheResult() {
        RechargeBalanceActivity page = openRecharge();
        assertEquals("中国工商银行(6222 **** **** 3334)", text(page, R.id.recharge_balance_bank_name_tv));
        // The limit line reads the card's per-payment and per-day limits; the 5.0 and 20.0 here
        // match the 50000 and 200000 that the later checks use.
        assertEquals("单笔限额5.0万元，单日限额20.0万元", text(page, R.id.recharge_balance_bank_limit_intro_tv));
        assertEquals("最低充值100元", ((EditText) page.findViewById(R.id.recharge_balance_input_money_et)).getHint().toString());
        // With no amount entered, the button starts disabled.
        assertFalse(page.findViewById(R.id.recharge_balance_btn).isEnabled());
        enter(page, "500");
        assertTrue(page.findViewById(R.id.recharge_balance_btn).isEnabled());
        submit(page);
        waitFor(() -> shownDialog(PasswordInputDialog.class) != null);
        confirmPassword("123456");
        // On success the screen finishes itself and starts the result page.
        waitFor(page::isFinishing);
        Intent result = nextStarted(page);
        assertStarts(WebViewActivity.class, result);
        assertEquals("充值结果", result.getStringExtra("title"));
        assertTrue(result.getStringExtra("web_url").contains("returnUrl=rechargeResult"));
        // 12580.50 + 500 = 13080.50, so the backend credited the full amount.
        assertEquals(13080.50, user(PHONE).balance, 0.001);
        // The last fund booked is the recharge, of kind 6, with the amount 500.
        BackendState.Fund booked = state().funds.get(state().funds.size() - 1);
        assertEquals(6, booked.kind);
        assertEquals(500, booked.money, 0);
    }

    @Test
    public void amountChecks() {
        RechargeBalanceActivity page = openRecharge();
        // Zero and a lone decimal point both keep the button disabled, so neither reaches submit.
        enter(page, "0");
        assertFalse(page.findViewById(R.id.recharge_balance_btn).isEnabled());
        enter(page, ".");
        assertFalse(page.findViewById(R.id.recharge_balance_btn).isEnabled());
        // Remembers the order count, to show later that the rejected amounts create no order.
        int orders = state().orders.size();
        enter(page, "99.5");
        submit(page);
        // The toast is posted, so the looper must run before it is read.
        idle();
        // 99.5 enables the button but is below the 100 minimum, which the page checks on submit
        // without starting anything.
        assertEquals("充值金额不能低于100元", lastToast());
        assertNull(nextStarted(page));

        // above the card's limit per payment: the channel query answers with a message
        enter(page, "60000");
        // 60000 is above the card's 50000 per payment: the query answers with a message dialog,
        // the button comes back enabled and no order is made.
        submit(page);
        waitFor(() -> dialogMessage(MessageDialog.class) != null);
        assertEquals("超出银行卡单笔限额50000.00元", dialogMessage(MessageDialog.class));
        assertTrue(page.findViewById(R.id.recharge_balance_btn).isEnabled());
        assertEquals(orders, state().orders.size());
    }

    @Test
    public void withoutCardTheUserPicksOne() {
        // Keeps the card object so it can be put back once AddBankActivity has answered with it.
        BackendState.Card card = state().card(PHONE);
        state().cards.remove(card);
        RechargeBalanceActivity page = launch(click(openBalancePage(), R.id.activity_account_balance_recharge_text));
        waitFor(() -> text(page, R.id.recharge_balance_bank_name_tv).equals("请选择银行卡"));
        enter(page, "500");
        // A valid amount is not enough without a card.
        assertFalse(page.findViewById(R.id.recharge_balance_btn).isEnabled());
        // Tapping the bank name opens AddBankActivity to bind a card.
        Intent add = click(page, R.id.recharge_balance_bank_name_tv);
        assertStarts(AddBankActivity.class, add);

        // AddBankActivity answers with the card it bound
        state().cards.add(card);
        MyBankCardDataBean bound = new MyBankCardDataBean();
        bound.setId("501");
        bound.setBankShortName("中国工商银行");
        bound.setHiddenCardNo("6222 **** **** 3334");
        bound.setPerDayLimit("200000");
        // receiveResult delivers the result to onActivityResult at once, so the page shows the
        // card without a wait.
        shadowOf(page).receiveResult(add, Activity.RESULT_OK,
                new Intent().putExtra("MyBankCardDataBean", bound).putExtra("allowAmount", "50000"));
        assertEquals("中国工商银行(6222 **** **** 3334)", text(page, R.id.recharge_balance_bank_name_tv));
        assertTrue(page.findViewById(R.id.recharge_balance_btn).isEnabled());
        submit(page);
        waitFor(() -> shownDialog(PasswordInputDialog.class) != null);
    }

    @Test
    public void blockedWhileTheBankCardChanges() {
        // A card under audit blocks the recharge: the page shows the audit dialog, keeps the
        // balance and stays open with the button enabled.
        state().card(PHONE).auditting = 1;
        RechargeBalanceActivity page = openRecharge();
        enter(page, "500");
        submit(page);
        waitFor(() -> dialogMessage(MessageDialog2.class) != null);
        assertEquals("银行卡变更审核中，暂不能充值或投资", dialogMessage(MessageDialog2.class));
        assertEquals(12580.50, user(PHONE).balance, 0.001);
        assertTrue(page.findViewById(R.id.recharge_balance_btn).isEnabled());
        assertFalse(page.isFinishing());
    }

    /** The LianLian channel: the pay stand-in answers unpaid, and only a test makes it pay. */
    @Test
    public void lianLianPayUnpaidThenPaid() {
        // channel 1 sends the payment through PayService, which bindPayService makes reachable.
        state().card(PHONE).channel = 1;
        bindPayService();
        RechargeBalanceActivity page = openRecharge();
        enter(page, "300");
        submit(page);
        waitFor(() -> shownDialog(PasswordInputDialog.class) != null);
        confirmPassword("123456");
        // An unpaid answer shows a cancel toast and leaves the page open and the balance
        // unchanged.
        waitFor(() -> "用户中途取消支付操作".equals(lastToast()));
        assertFalse(page.isFinishing());
        assertTrue(page.findViewById(R.id.recharge_balance_btn).isEnabled());
        assertEquals(12580.50, user(PHONE).balance, 0.001);

        // Now PayService answers paid, and the balance becomes 12580.50 + 300 = 12880.50.
        PayService.answerPaid(true);
        submit(page);
        waitFor(() -> shownDialog(PasswordInputDialog.class) != null);
        confirmPassword("123456");
        waitFor(page::isFinishing);
        assertStarts(WebViewActivity.class, nextStarted(page));
        assertEquals(12880.50, user(PHONE).balance, 0.001);
    }

    /** A withholding card not yet signed needs an SMS code (201), a quick-pay card a phone (3): both go on to PayFirstWithholdingActivity. */
    @Test
    public void smsChannelsGoToWithholdingPay() {
        // An unsigned withholding card skips the pay dialog: the page finishes at once and hands
        // channel 201, the card id and the amount to PayFirstWithholdingActivity.
        state().card(PHONE).signed = false;
        RechargeBalanceActivity page = openRecharge();
        enter(page, "500");
        submit(page);
        waitFor(page::isFinishing);
        Intent pay = nextStarted(page);
        assertStarts(PayFirstWithholdingActivity.class, pay);
        Bundle b = pay.getBundleExtra("bundle");
        assertEquals(201, b.getInt("payBankChannel"));
        assertEquals("501", b.getString("bankId"));
        assertEquals(500, b.getDouble("buyProductMoney"), 0);

        // channel 3 also goes to PayFirstWithholdingActivity, with the user's phone in the bundle.
        state().card(PHONE).channel = 3;
        // Opens a new page, because the first one has finished.
        page = openRecharge();
        enter(page, "500");
        submit(page);
        RechargeBalanceActivity quick = page;
        waitFor(quick::isFinishing);
        b = nextStarted(page).getBundleExtra("bundle");
        assertEquals(3, b.getInt("payBankChannel"));
        assertEquals("13800138000", b.getString("phoneNumber"));
    }

    /** No network at the channel query or at the payment: the no-network toast, and the page stays usable. */
    @Test
    public void noNetworkLeavesThePageUsable() {
        RechargeBalanceActivity page = openRecharge();
        enter(page, "500");
        // Offline at the channel query: the no-network toast shows, no dialog opens and the button
        // is enabled again.
        whileOffline(() -> submit(page));
        assertEquals("网络连接不可用，请检查网络设置", lastToast());
        assertTrue(page.findViewById(R.id.recharge_balance_btn).isEnabled());

        submit(page);
        waitFor(() -> shownDialog(PasswordInputDialog.class) != null);
        // Offline at the payment, after the query succeeded online: the page stays open and the
        // balance is unchanged.
        whileOffline(() -> confirmPassword("123456"));
        assertTrue(page.findViewById(R.id.recharge_balance_btn).isEnabled());
        assertFalse(page.isFinishing());
        assertEquals(12580.50, user(PHONE).balance, 0.001);
    }
}
