/*
 * Tests BindBankCardActivity by starting it directly with an explicit intent, after logging in
 * NEW_USER with a real name. submit types a number and taps confirm. As on the add page, binding
 * succeeds only when PayService is bound and answers paid. The static paid answer is reset after
 * each test.
 */
package com.qz.qian.bankcard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.widget.EditText;

import com.qz.qian.R;
import com.qz.qian.activity.BindBankCardActivity;
import com.qz.qian.prefs.UserPrefs;
import com.yintong.secure.service.PayService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The older bind page, which nothing starts: through its intent, its own number check and bind path. */
public class BindBankCardTest extends BankCardTestSupport {

    /**
     * Set fresh by open before each test.
     */
    BindBankCardActivity a;

    @Before
    public void open() {
        login(NEW_USER);
        user(NEW_USER).realName = "李明";
        a = launch(new Intent(context(), BindBankCardActivity.class));
    }

    @After
    public void unpaid() {
        PayService.answerPaid(false);
    }

    void submit(String number) {
        ((EditText) a.findViewById(R.id.number_edittext)).setText(number);
        click(a, R.id.sure_button);
    }

    @Test
    public void bindsTheCardOncePaid() {
        // Connects bindService to PayService; the refusal test does without it, since its numbers
        // are refused before any payment.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(context(), PayService.class), Robolectric.setupService(PayService.class).onBind(null));
        assertEquals("请绑定本人的银行卡，绑定后将作为充值和提现的唯一银行卡", text(a, R.id.tips_text_view));
        submit("6217000010001234567");
        // The number is shown regrouped by four.
        assertEquals("6217 0000 1000 1234 567", text(a, R.id.number_edittext));
        waitFor(() -> "用户中途取消支付操作".equals(dialogMessage()));
        // The payment was cancelled, so nothing is bound yet.
        assertNull(server.state().card(NEW_USER));

        PayService.answerPaid(true);
        // Resubmits the number already in the field, now paid.
        click(a, R.id.sure_button);
        waitFor(a::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(UserPrefs.bankStatusOn, UserPrefs.getBankStatus());
        assertEquals("中国建设银行", server.state().card(NEW_USER).bankName);
    }

    @Test
    public void shortAndUnknownNumbersAreRefused() {
        submit("6217000010");
        // No waitFor: this ten-digit number is refused by the time click returns, with this page's
        // own message.
        assertEquals("请输入有效的银行卡号", ShadowToast.getTextOfLatestToast());
        submit("9999000010001234567");
        waitFor(() -> "暂不支持该银行卡，请查看支持银行及限额".equals(dialogMessage()));
        // The unknown number is never recorded, and the page stays open.
        assertTrue(server.state().addedCards.isEmpty());
        assertFalse(a.isFinishing());
    }
}
