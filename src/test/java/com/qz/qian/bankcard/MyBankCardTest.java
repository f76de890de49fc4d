/*
 * Tests MyBankCardActivity as reached from the My bank tab, for PHONE, who has a card, and
 * NEW_USER, who has none. With a card it checks the number, bank, limits and logo, the
 * complete-info link, and the unbind tips view added to the window's decor view. Without a card,
 * the bind tap passes the real-name and pay-password gates in that order. completeInfoPage and
 * tipsView reach what a plain view lookup cannot: a clickable span and a decor-level child.
 */
package com.qz.qian.bankcard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qz.qian.R;
import com.qz.qian.activity.AddBankActivity;
import com.qz.qian.activity.CheckIdentityActivity;
import com.qz.qian.activity.MyBankCardActivity;
import com.qz.qian.activity.PasswordActivity;
import com.qz.qian.activity.RealNameActivity;
import com.qz.qian.activity.WebViewActivity;
import com.qz.qian.prefs.UserPrefs;
import com.qz.qian.widgets.ShowUnbindBankTipsView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** My bank card, from the My bank tab: the card or the bind gates, and unbinding's start. */
public class MyBankCardTest extends BankCardTestSupport {

    @Test
    public void showsCardLimitsAndCompleteInfoThenUnbindTipsLeadToIdentityCheck() {
        MyBankCardActivity a = launch(openMyBankCardFromTab(PHONE));
        // Waits for the masked number, which shows once the card has loaded.
        waitFor(() -> text(a, R.id.bank_card_number_text).equals("6222 **** **** 3334"));
        assertEquals("中国工商银行", text(a, R.id.bank_card_desc_text));
        assertEquals("5万元", text(a, R.id.one_time_point_text));
        assertEquals("20万元", text(a, R.id.one_day_point_text));
        ImageView logo = (ImageView) a.findViewById(R.id.bank_card_logo_img);
        // The logo is checked by the drawable resource it was created from.
        assertEquals(R.drawable.bank_gongshang_icon, shadowOf(logo.getDrawable()).getCreatedFromResId());

        String page = completeInfoPage(a);
        // The page URL is passed as the assertion message, so a failure shows it.
        assertTrue(page, page.contains("returnUrl=editBankInfo") && page.endsWith("bankId=501"));

        assertEquals(View.VISIBLE, a.findViewById(R.id.pop_menu_second_button_text).getVisibility());
        // The unbind tap starts no activity here; instead it adds the tips view.
        assertNull(click(a, R.id.pop_menu_second_button_layout));
        ShowUnbindBankTipsView tips = tipsView(a);
        // The close icon removes the tips view from the decor.
        tips.findViewById(R.id.unbind_bank_icon).performClick();
        assertNull(tipsView(a));
        click(a, R.id.pop_menu_second_button_layout);
        // The tips' text starts CheckIdentityActivity with nextAction 2 and removes the tips.
        tipsView(a).findViewById(R.id.unbind_bank_text).performClick();
        Intent check = nextStarted(a);
        assertStarts(CheckIdentityActivity.class, check);
        assertEquals(2, check.getIntExtra("nextAction", 0));
        assertNull(tipsView(a));
    }

    /** A withdrawal in process blocks unbinding (in review or refused: UnbindResultTest). */
    @Test
    public void unbindWhileCashingShowsWhy() {
        server.state().card(PHONE).cashing = true;
        MyBankCardActivity a = launch(openMyBankCardFromTab(PHONE));
        // The click sits inside the poll because an early click may come before the card status
        // has loaded; each poll taps again until the dialog shows.
        waitFor(() -> {
            a.findViewById(R.id.pop_menu_second_button_layout).performClick();
            return "您有一笔提现正在处理中，暂不能解绑银行卡".equals(dialogMessage());
        });
        // Blocked unbinding shows neither the tips nor a new screen.
        assertNull(tipsView(a));
        assertNull(nextStarted(a));
    }

    @Test
    public void noCardGatesRealNameThenPayPasswordThenAddCard() {
        MyBankCardActivity a = launch(openMyBankCardFromTab(NEW_USER));
        // With no card, the unbind button is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.pop_menu_second_button_text).getVisibility());
        assertStarts(RealNameActivity.class, click(a, R.id.no_bank_card_bind_card_layout));
        // Prefs are set directly between taps; each tap opens the first gate still unmet: real
        // name, then pay password, then the add page in bind mode.
        UserPrefs.setRealStatus(UserPrefs.realStatusPassed);
        assertStarts(PasswordActivity.class, click(a, R.id.no_bank_card_bind_card_layout));
        UserPrefs.setPayPwdFlag(UserPrefs.payPwdSetValue);
        Intent add = click(a, R.id.no_bank_card_bind_card_layout);
        assertStarts(AddBankActivity.class, add);
        assertTrue(add.getBooleanExtra("isBindCard", false));
        // The hint opens the supported-banks page.
        Intent page = click(a, R.id.no_bank_card_hint_text);
        assertTrue(page.getStringExtra("web_url").contains("returnUrl=supportBank"));
    }

    /** The card list comes back empty (the card is gone on the server): the card last shown stays, and its link still names it. */
    @Test
    public void emptyCardListKeepsTheCardLastShown() {
        MyBankCardActivity a = launch(openMyBankCardFromTab(PHONE));
        waitFor(() -> text(a, R.id.bank_card_number_text).equals("6222 **** **** 3334"));
        server.state().cards.clear();
        // A second page instance, started after the server's cards were cleared.
        MyBankCardActivity b = launch(new Intent(context(), MyBankCardActivity.class));
        // The loading dialog is the latest one right after launch, and the wait ends when the load
        // finishes.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        // The number and bankId from the first load still show, so the empty list does not clear
        // them.
        assertEquals("6222 **** **** 3334", text(b, R.id.bank_card_number_text));
        assertTrue(completeInfoPage(b).endsWith("bankId=501"));
    }

    /** Taps the hint's complete-info link and returns the web page it opens. */
    static String completeInfoPage(MyBankCardActivity a) {
        // A span cannot be tapped by id, so the first ClickableSpan in the hint is clicked
        // directly.
        TextView hint = (TextView) a.findViewById(R.id.hint_text);
        ((Spanned) hint.getText()).getSpans(0, hint.length(), ClickableSpan.class)[0].onClick(hint);
        Intent page = nextStarted(a);
        assertStarts(WebViewActivity.class, page);
        return page.getStringExtra("web_url");
    }

    static ShowUnbindBankTipsView tipsView(MyBankCardActivity a) {
        // Scans only the decor view's direct children; returns null when no tips view is attached.
        ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof ShowUnbindBankTipsView) return (ShowUnbindBankTipsView) decor.getChildAt(i);
        }
        return null;
    }
}
