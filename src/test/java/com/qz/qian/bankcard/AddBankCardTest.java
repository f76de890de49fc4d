/*
 * Covers the add-card page in its two uses. For a user with no card it binds one through the pay
 * service's bind payment; for a calling activity it hands the new card back as the result.
 * openForBind sets the user's identity and pay password on the server, then reaches the page
 * through the tabs and My bank card. PayService.answerPaid is static: tests switch it and it is
 * reset after each one.
 */
package com.qz.qian.bankcard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.EditText;

import com.qz.qian.R;
import com.qz.qian.activity.AddBankActivity;
import com.qz.qian.activity.MyBankCardActivity;
import com.qz.qian.activity.WebViewActivity;
import com.qz.qian.http.bean.MyBankCardDataBean;
import com.qz.qian.prefs.UserPrefs;
import com.yintong.secure.service.PayService;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendState;

/** Adding a card: number, bank check, add, the LianLian bind payment, or the card back to the caller. */
public class AddBankCardTest extends BankCardTestSupport {

    @After
    public void unpaid() {
        // Resets the static paid answer so that a test which set it to true cannot change the next
        // test's outcome.
        PayService.answerPaid(false);
    }

    /** A user with real name and pay password but no card, on the add page the no-card page opens. */
    AddBankActivity openForBind() {
        // Real name, ID number and pay password are set on the server before login, so the bind
        // gates of MyBankCardActivity let the tap through to the add page.
        BackendState.User u = user(NEW_USER);
        u.realName = "李明";
        u.cardId = "110101199201011235";
        u.payPassword = "123456";
        MyBankCardActivity cards = launch(openMyBankCardFromTab(NEW_USER));
        return launch(click(cards, R.id.no_bank_card_bind_card_layout));
    }

    static void enter(AddBankActivity a, String number) {
        ((EditText) a.findViewById(R.id.activity_add_bank_edit_text)).setText(number);
    }

    @Test
    public void bindsTheCardThroughLianLianOncePaid() {
        // Registers the PayService binder with the shadow application so the page's bindService
        // call connects to it; without this the bind payment cannot start.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(context(), PayService.class), Robolectric.setupService(PayService.class).onBind(null));
        AddBankActivity a = openForBind();
        assertEquals("李明", text(a, R.id.activity_add_bank_user_name_value));
        // The ID number keeps its first and last four characters: the 18-character
        // 110101199201011235 shows as 1101, ten stars, then 1235.
        assertEquals("1101**********1235", text(a, R.id.activity_add_bank_user_idCard_value));
        assertFalse(a.findViewById(R.id.activity_add_bank_change_commit_btn).isEnabled());
        enter(a, "6217000010001234567");
        // The 19 digits are regrouped by four as they are typed, so the last group holds three.
        assertEquals("6217 0000 1000 1234 567", text(a, R.id.activity_add_bank_edit_text));
        assertTrue(a.findViewById(R.id.activity_add_bank_change_commit_btn).isEnabled());
        assertTrue(server.state().addedCards.isEmpty());

        // First submission with the unpaid answer: the card passes the bank check and is recorded
        // in addedCards with the bank found. The cancelled payment still leaves the user without a
        // bound card and keeps the page open.
        click(a, R.id.activity_add_bank_change_commit_btn);
        waitFor(() -> "用户中途取消支付操作".equals(dialogMessage()));
        assertFalse(a.isFinishing());
        assertEquals("中国建设银行", server.state().addedCards.get(0).bankName);
        assertNull(server.state().card(NEW_USER));

        // Now paid, the same number is submitted again: the page finishes, the bank status pref
        // turns on, and the server binds the digits without spaces.
        PayService.answerPaid(true);
        click(a, R.id.activity_add_bank_change_commit_btn);
        waitFor(a::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(UserPrefs.bankStatusOn, UserPrefs.getBankStatus());
        assertEquals("6217000010001234567", server.state().card(NEW_USER).cardNo);
    }

    @Test
    public void returnsTheAddedCardToItsCaller() {
        login(NEW_USER);
        user(NEW_USER).realName = "李明";
        // A bare Activity acts as the caller: AddBankActivity.start starts the page from it, and
        // launch runs that intent.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AddBankActivity.start(caller);
        AddBankActivity a = launch(nextStarted(caller));
        enter(a, "6225880010001234567");
        click(a, R.id.activity_add_bank_change_commit_btn);
        waitFor(a::isFinishing);
        // The result code is 200, not Activity.RESULT_OK. The card comes back both as allowAmount
        // and as a MyBankCardDataBean parcel, with only its first and last four digits shown.
        assertEquals(200, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        assertEquals("15000.00", result.getStringExtra("allowAmount"));
        MyBankCardDataBean card = result.getParcelableExtra("MyBankCardDataBean");
        assertEquals(server.state().addedCards.get(0).id, card.getId());
        assertEquals("15000.00", card.getAllowAmount());
        assertEquals("招商银行", card.getBankShortName());
        assertEquals("6225 **** **** 4567", card.getHiddenCardNo());
        // No PayService is bound in this test and the user still has no card, so in this mode the
        // page only adds the card and returns it.
        assertNull(server.state().card(NEW_USER));
    }

    @Test
    public void shortUnknownAndStoppedCardsAreRefused() {
        AddBankActivity a = openForBind();
        // This number is ten digits once spaces are removed, and it is refused locally with a
        // toast.
        enter(a, "6217 0000 10");
        click(a, R.id.activity_add_bank_change_commit_btn);
        waitFor(() -> "请输入正确的银行卡号".equals(ShadowToast.getTextOfLatestToast()));
        // Each refused number keeps the page open and adds nothing to addedCards.
        enter(a, "9999000010001234567");
        click(a, R.id.activity_add_bank_change_commit_btn);
        waitFor(() -> "暂不支持该银行卡，请查看支持银行及限额".equals(dialogMessage()));
        enter(a, "6228480010001234567");
        click(a, R.id.activity_add_bank_change_commit_btn);
        // Matched with startsWith, because only the start of this message is asserted.
        waitFor(() -> dialogMessage() != null && dialogMessage().startsWith("农业银行系统升级中"));
        assertTrue(server.state().addedCards.isEmpty());
        assertFalse(a.isFinishing());

        // Clear empties the field and disables the commit button again.
        click(a, R.id.activity_add_bank_clear);
        assertEquals("", text(a, R.id.activity_add_bank_edit_text));
        assertFalse(a.findViewById(R.id.activity_add_bank_change_commit_btn).isEnabled());
        Intent page = click(a, R.id.activity_add_bank_support_bank_tv);
        assertStarts(WebViewActivity.class, page);
        assertTrue(page.getStringExtra("web_url").contains("returnUrl=supportBank"));
    }
}
