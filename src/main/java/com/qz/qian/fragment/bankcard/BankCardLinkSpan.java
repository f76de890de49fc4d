/*
 * Turns a span of hint text into a blue link. Tapping it asks the owning fragment to open the page
 * for completing the details of the card this span was created with.
 */
package com.qz.qian.fragment.bankcard;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.qz.qian.R;
import com.qz.qian.http.bean.MyBankCardDataBean;

class BankCardLinkSpan extends ClickableSpan {

	final HaveBankCardFragment fragment;
	final MyBankCardDataBean bean;
	
	BankCardLinkSpan(HaveBankCardFragment fragment, MyBankCardDataBean bean) {
		this.fragment = fragment;
		this.bean = bean;
	}
	
	@Override
	public void onClick(View widget) {
		fragment.openCompleteInfoPage(bean);
	}
	
	@Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // The color is set after the superclass styling, so the link keeps its other default
        // styling but is drawn in the blue resource color.
        ds.setColor(fragment.getResources().getColor(R.color.blue));
    }
	
}
