/*
 * Tests the balance page reached from the My bank tab, and the gates behind its withdraw and
 * recharge buttons. The first test follows the tab menu and checks the amounts, the description
 * web view and the page each button starts. The second keeps one page alive through an
 * ActivityController and changes the server user step by step: real name, pay password, then a
 * card that still needs details. After each change it calls openMyBank with the expected balance,
 * and sometimes pause/resume, so that each button leads to the next missing step.
 */
package com.qz.qian.balance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.qz.qian.R;
import com.qz.qian.activity.AccountBalanceActivity;
import com.qz.qian.activity.AddBankActivity;
import com.qz.qian.activity.BalanceRecordsListActivity;
import com.qz.qian.activity.BalanceWithdrawActivity;
import com.qz.qian.activity.PasswordActivity;
import com.qz.qian.activity.PasswordOperation;
import com.qz.qian.activity.PayScene;
import com.qz.qian.activity.RealNameActivity;
import com.qz.qian.activity.RechargeBalanceActivity;
import com.qz.qian.activity.TradeRecordsListActivity;
import com.qz.qian.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import backend.BackendState;

/** The account balance page, from the My bank tab, with its recharge and withdraw gates. */
public class AccountBalanceTest extends BalanceTestSupport {

    @Test
    public void balancePageFromMyBankTab() {
        login(PHONE);
        // Menu item 2 of the My bank tab leads to the balance page; openMyBank is given the
        // balance text the tab should show.
        Intent intent = tapMenu(openMyBank("12580.50"), 2);
        assertStarts(AccountBalanceActivity.class, intent);
        AccountBalanceActivity page = launch(intent);
        waitFor(() -> text(page, R.id.activity_account_balance_balance_money_textView).equals("12580.50"));
        // The withdrawable amount here equals the whole balance.
        assertEquals("12580.50", text(page, R.id.activity_account_balance_withdrawals_money_textView));
        WebView desc = page.findViewById(R.id.activity_account_balance_webView);
        // The description is a web page whose URL names accountDesc as returnUrl.
        assertTrue(shadowOf(desc).getLastLoadedUrl().contains("returnUrl=accountDesc"));

        assertStarts(BalanceWithdrawActivity.class, click(page, R.id.activity_account_balance_withdrawals_textView));
        assertStarts(RechargeBalanceActivity.class, click(page, R.id.activity_account_balance_recharge_text));
        assertStarts(TradeRecordsListActivity.class, click(page, R.id.activity_account_balance_withdrawals_record_layout));
        // The balance records list is reached through the pop menu's second button rather than
        // through a page button.
        assertStarts(BalanceRecordsListActivity.class, click(page, R.id.pop_menu_second_button_layout));
        // None of these clicks closes the balance page.
        assertFalse(page.isFinishing());
    }

    /** Each step the user lacks (real name, pay password, card, card details) is where withdraw and recharge lead. */
    @Test
    public void gatesLeadToTheFirstMissingStep() {
        String phone = "13900139000";
        login(phone);
        openMyBank("0.00");
        // Built directly through Robolectric rather than from the tab, so the controller can pause
        // and resume this same page later.
        ActivityController<AccountBalanceActivity> c = Robolectric.buildActivity(AccountBalanceActivity.class).setup();
        AccountBalanceActivity page = c.get();
        // the layout shows "0.00" with both buttons off before the reply; the reply turns recharge on
        waitFor(() -> page.findViewById(R.id.activity_account_balance_recharge_text).isEnabled());
        assertEquals("0.00", text(page, R.id.activity_account_balance_balance_money_textView));
        assertFalse(page.findViewById(R.id.activity_account_balance_withdrawals_textView).isEnabled());

        // the balance reloads on every resume; with money the withdraw button is on
        user(phone).balance = 100;
        // Pausing and resuming reloads the balance, picking up the 100 now set on the server.
        c.pause().resume();
        waitFor(() -> page.findViewById(R.id.activity_account_balance_withdrawals_textView).isEnabled());
        Intent withdraw = click(page, R.id.activity_account_balance_withdrawals_textView);
        // With money but no real name, both buttons lead to the real-name page, and recharge also
        // passes its scene as type.
        assertStarts(RealNameActivity.class, withdraw);
        Intent recharge = click(page, R.id.activity_account_balance_recharge_text);
        assertStarts(RealNameActivity.class, recharge);
        assertEquals(PayScene.RECHARGE_BALANCE, recharge.getSerializableExtra("type"));

        user(phone).realName = "李四";
        user(phone).cardId = "110101199105064321";
        // After every server change openMyBank is called again before the next click, the same
        // order at each gate.
        openMyBank("100.00");
        withdraw = click(page, R.id.activity_account_balance_withdrawals_textView);
        assertStarts(PasswordActivity.class, withdraw);
        assertEquals(PasswordOperation.SET_PAY_PWD, withdraw.getSerializableExtra("type"));
        recharge = click(page, R.id.activity_account_balance_recharge_text);
        assertStarts(PasswordActivity.class, recharge);
        // Recharge passes its scene to the password page as interfaceType, while withdraw passes
        // SET_PAY_PWD as type.
        assertEquals(PayScene.RECHARGE_BALANCE, recharge.getSerializableExtra("interfaceType"));

        user(phone).payPassword = "654321";
        openMyBank("100.00");
        withdraw = click(page, R.id.activity_account_balance_withdrawals_textView);
        // With a pay password but no card, withdraw starts card binding with isBindCard set to
        // true, while recharge opens its page directly.
        assertStarts(AddBankActivity.class, withdraw);
        assertTrue(withdraw.getBooleanExtra("isBindCard", false));
        assertStarts(RechargeBalanceActivity.class, click(page, R.id.activity_account_balance_recharge_text));

        BackendState.Card card = new BackendState.Card();
        card.id = "502";
        card.phone = phone;
        card.bankName = "招商银行";
        card.cardNo = "6225880012345678";
        // needComplete marks the card as still lacking details, the last gate.
        card.needComplete = true;
        state().cards.add(card);
        user(phone).balance = 200;
        openMyBank("200.00");
        // Resuming with a balance of 200 and waiting for that value shows the page holds the new
        // data before the click.
        c.pause().resume();
        waitFor(() -> text(page, R.id.activity_account_balance_balance_money_textView).equals("200.00"));
        withdraw = click(page, R.id.activity_account_balance_withdrawals_textView);
        assertStarts(WebViewActivity.class, withdraw);
        assertTrue(withdraw.getStringExtra("web_url"), withdraw.getStringExtra("web_url").contains("returnUrl=editBankInfo"));
        // The card-details page URL carries the card's id, 502, as bankId.
        assertTrue(withdraw.getStringExtra("web_url").contains("bankId=502"));
    }
}
