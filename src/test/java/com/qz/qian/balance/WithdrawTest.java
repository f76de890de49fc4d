/*
 * Drives the withdraw page as a user reaches it from the balance page, and checks both what the
 * page shows and what the test server records. openWithdraw opens the page and waits for its data.
 * enter fills in the amount and the pay password, and submit taps confirm. Each test then reads
 * views, toasts, dialogs or the next started intent. It also inspects server.state() for balance,
 * freeze, card flags and the list of withdrawals. Server state changed after the page has opened
 * still takes effect at submit, so the check runs on submission rather than on opening.
 */
package com.qz.qian.balance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.qz.qian.R;
import com.qz.qian.activity.AddBankActivity;
import com.qz.qian.activity.BalanceWithdrawActivity;
import com.qz.qian.activity.PasswordActivity;
import com.qz.qian.activity.PasswordOperation;
import com.qz.qian.activity.WebViewActivity;
import com.qz.qian.activity.WebViewPayResultActivity;
import com.qz.qian.dialog.MessageDialog2;

import org.junit.Test;

import java.time.Duration;

import backend.BackendState;

/** Withdrawing from the balance page: amounts and fee, pay password, the request and its result. */
public class WithdrawTest extends BalanceTestSupport {

    /** The withdraw page as the balance page opens it, once its data has arrived. */
    BalanceWithdrawActivity openWithdraw() {
        BalanceWithdrawActivity page = launch(click(openBalancePage(), R.id.activity_account_balance_withdrawals_textView));
        // Waits until the bank line has text, taken as the sign that the page's data has loaded;
        // asserting earlier could read views that are still empty.
        waitFor(() -> text(page, R.id.withdrawBankTextView).length() > 0);
        return page;
    }

    static void enter(Activity page, String money, String password) {
        ((EditText) page.findViewById(R.id.withdrawMoneyEditText)).setText(money);
        ((EditText) page.findViewById(R.id.withdrawPwdEditText)).setText(password);
    }

    static void submit(Activity page) {
        drain(page);
        page.findViewById(R.id.withdrawsureButton).performClick();
    }

    @Test
    public void withdrawShowsTheResultAndHoldsTheMoney() {
        BalanceWithdrawActivity page = openWithdraw();
        assertEquals("可提现金额 12580.50 元", text(page, R.id.canWithdrawMoney));
        assertEquals("其中免手续费金额 3104.16 元", text(page, R.id.freeBalanceWithdrawMoney));
        assertEquals("中国工商银行（6222 **** **** 3334）", text(page, R.id.withdrawBankTextView));
        // The confirm button starts disabled while the amount and password are empty.
        assertFalse(page.findViewById(R.id.withdrawsureButton).isEnabled());
        // 0.2% of what exceeds the fee-free part: 0.002 * (5000 - 3104.16) = 3.79, rounded to 4
        enter(page, "5000", "123456");
        assertEquals("手续费 4.00 元", text(page, R.id.withdraw_fee));
        // The credited amount is the amount minus the fee: 5000 - 4 = 4996.
        assertEquals("实际到账 4996.00 元", text(page, R.id.withdraw_actual_amountCredited));
        submit(page);
        // A one-slot array lets the waitFor lambda keep the intent it polled, since a lambda
        // cannot assign a local variable.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextStarted(page)) != null);
        Intent result = started[0];
        assertStarts(WebViewPayResultActivity.class, result);
        assertEquals("提现结果", result.getStringExtra("title"));
        assertTrue(result.getStringExtra("url").contains("returnUrl=cashResult"));
        assertTrue(result.getStringExtra("url").contains("orderNo=W3"));
        // The balance falls by the 5000 asked, not 5004: the fee comes out of the amount, as the
        // credited 4996 shows.
        assertEquals(7580.50, user(PHONE).balance, 0.001);
        assertEquals(5200, user(PHONE).freeze, 0.001);
        assertTrue(state().card(PHONE).cashing);
        // the page closes a second later
        assertFalse(page.isFinishing());
        // Advances the main looper's clock by one second so the page's delayed close runs; without
        // it, isFinishing stays false.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(page.isFinishing());
    }

    /** The fee rule of the page: nothing within the fee-free part, at least 1 yuan beyond it. */
    @Test
    public void feeAndAmountChecks() {
        BalanceWithdrawActivity page = openWithdraw();
        enter(page, "3000", "");
        // 3000 lies within the fee-free 3104.16, so there is no fee and the full amount is
        // credited.
        assertEquals("手续费 0.00 元", text(page, R.id.withdraw_fee));
        assertEquals("实际到账 3000.00 元", text(page, R.id.withdraw_actual_amountCredited));
        // The button stays disabled with an empty password, whatever the amount.
        assertFalse(page.findViewById(R.id.withdrawsureButton).isEnabled());
        enter(page, "3200", "123456");
        // 3200 exceeds the fee-free part by 95.84; 0.2% of that is 0.19, which is raised to the
        // 1-yuan minimum.
        assertEquals("手续费 1.00 元", text(page, R.id.withdraw_fee));

        enter(page, "20000", "123456");
        submit(page);
        // The button is enabled again once the refusal is handled, and the toast names the
        // withdrawable maximum.
        waitFor(() -> page.findViewById(R.id.withdrawsureButton).isEnabled());
        assertEquals("提现金额不能超过可提现金额12580.50元", lastToast());
        enter(page, "1000", "111111");
        submit(page);
        // A wrong pay password is refused with a toast and starts nothing.
        waitFor(() -> "支付密码错误".equals(lastToast()));
        assertNull(nextStarted(page));
        // The withdrawals list stays at two entries and the balance is unchanged, so neither
        // refused attempt was recorded.
        assertEquals(2, state().withdrawals.size());
        assertEquals(12580.50, user(PHONE).balance, 0.001);

        // The forgot link opens PasswordActivity for FORGET_PAY_PWD.
        Intent forgot = click(page, R.id.withdrawPwdForgetTextView);
        assertStarts(PasswordActivity.class, forgot);
        assertEquals(PasswordOperation.FORGET_PAY_PWD, forgot.getSerializableExtra("type"));
    }

    @Test
    public void blockedWhileTheBankCardChanges() {
        BalanceWithdrawActivity page = openWithdraw();
        // Set after the page has loaded, so the block comes from the check made on submit, not on
        // opening.
        state().card(PHONE).auditting = 1;
        enter(page, "1000", "123456");
        submit(page);
        waitFor(() -> dialogMessage(MessageDialog2.class) != null);
        assertEquals("您的银行卡正在变更审核中，暂时不能提现", dialogMessage(MessageDialog2.class));
        // After the dialog the button is usable again, and no withdrawal has been added.
        assertTrue(page.findViewById(R.id.withdrawsureButton).isEnabled());
        assertEquals(2, state().withdrawals.size());
    }

    /** Without a card the page starts binding one; with details to complete it opens their page; either way it closes. */
    @Test
    public void cardMissingOrIncomplete() {
        // The balance page is opened once and reused to start the withdraw page twice.
        Activity balance = openBalancePage();
        BackendState.Card card = state().card(PHONE);
        // With the user's card removed, the withdraw page finishes itself and starts the add-card
        // page in bind mode.
        state().cards.remove(card);
        BalanceWithdrawActivity page = launch(click(balance, R.id.activity_account_balance_withdrawals_textView));
        waitFor(page::isFinishing);
        Intent bind = nextStarted(page);
        assertStarts(AddBankActivity.class, bind);
        assertTrue(bind.getBooleanExtra("isBindCard", false));

        // The same card object is put back flagged needComplete; the page then opens the bank-info
        // web page naming the card in bankId, and finishes.
        card.needComplete = true;
        state().cards.add(card);
        BalanceWithdrawActivity page2 = launch(click(balance, R.id.activity_account_balance_withdrawals_textView));
        waitFor(page2::isFinishing);
        Intent complete = nextStarted(page2);
        assertStarts(WebViewActivity.class, complete);
        assertTrue(complete.getStringExtra("web_url").contains("returnUrl=editBankInfo"));
        assertTrue(complete.getStringExtra("web_url").contains("bankId=501"));
    }

    @Test
    public void noNetworkLeavesThePageUsable() {
        BalanceWithdrawActivity page = openWithdraw();
        enter(page, "1000", "123456");
        // No waitFor follows: the toast must already show when whileOffline returns, and the page
        // stays open for a retry.
        whileOffline(() -> submit(page));
        assertEquals("网络连接不可用，请检查网络设置", lastToast());
        assertTrue(page.findViewById(R.id.withdrawsureButton).isEnabled());
        assertFalse(page.isFinishing());
    }
}
