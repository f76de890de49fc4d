/*
 * Shows the user's linked bank card. Each resume first draws the card cached in UserPrefs, then
 * requests the card list. BankCardListCallback then replaces the display with the first card from
 * the server and reports it to the listener. showBankCard fills in the bank name, icon,
 * background, masked number and per-deal and per-day limits. It then builds a hint whose clickable
 * tail, a BankCardLinkSpan, opens a web page for completing that card's details.
 */
package com.qz.qian.fragment.bankcard;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qz.qian.R;
import com.qz.qian.activity.WebViewActivity;
import com.qz.qian.fragment.BaseFragment;
import com.qz.qian.http.RetrofitManager;
import com.qz.qian.http.api.ApiUrlBuilder;
import com.qz.qian.http.bean.MyBankCardDataBean;
import com.qz.qian.prefs.UserPrefs;
import com.qz.qian.utils.BankIconMapper;
import com.qz.qian.utils.Logger;

import rx.Subscription;

/**
 * 我的- 有银行卡(界面). 
 */
public class HaveBankCardFragment extends BaseFragment {

	@Bind(R.id.bank_card_logo_img) ImageView mBankCardBankImageView;
	@Bind(R.id.bank_card_desc_text) TextView mBankCardBankTextView;
	@Bind(R.id.bank_card_number_text) TextView mBankCardNumberTextView;
	@Bind(R.id.bank_card_layout) LinearLayout mBankCardInfoLayout;
	@Bind(R.id.hint_text) TextView mBankCardHintTextView;
	@Bind(R.id.one_time_point_text) TextView mOneTimeLimitTextView;
	@Bind(R.id.one_day_point_text) TextView mOneDayLimitTextView;
    
	/**
	 * Holds the latest card request so onDestroy can cancel it. Each resume overwrites it with a
	 * new request.
	 */
	private Subscription subscription;
	/**
	 * Package-visible so BankCardListCallback can notify it. It is assigned through setListener.
	 */
	BankCardListener listener;
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_my_have_bank_card, container, false);
		// Binding here fills the @Bind fields before onResume, which calls showBankCard, and
		// showBankCard dereferences every one of them.
		ButterKnife.bind(this, v);
		return v;
	}
	
	// 在 activity onCreate() 中调用,保证 activity 及其 fragment 以及它们包含的视图都被完全创建以后.
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
    public void onResume() {
        super.onResume();
        // The cached card gives the views content while the network request runs. A successful,
        // non-empty response then overwrites it.
        showCachedBankCard();
        loadData();
    }
	
	/* 显示缓存的银行卡信息 */
	private void showCachedBankCard() {
		// Builds a card from saved preferences only. The saved id lets the hint link build the
		// completion URL before the server answers.
		MyBankCardDataBean bankCard = new MyBankCardDataBean();
		bankCard.setBankShortName(UserPrefs.getShortBankName());
		bankCard.setId(UserPrefs.getBankCardId());
		bankCard.setHiddenCardNo(UserPrefs.getHiddenBankCardNo());
		bankCard.setPerDayLimit(UserPrefs.getBankPerDayLimit());
		bankCard.setPerDealLimit(UserPrefs.getBankPerDealLimit());
		showBankCard(bankCard);
	}

	@Override
    public void onDestroy() {
	    super.onDestroy();
	    // Unbinding nulls the view fields. The pending request is cancelled afterwards only if it
	    // is still subscribed.
	    ButterKnife.unbind(this);
	    if (subscription != null && !subscription.isUnsubscribed()) {
	    	subscription.unsubscribe();
	    }
    }
	
	@Override
	protected void loadData() {
		requestBankCard();
	}
	
	/* 获取我的银行卡 */
	private void requestBankCard() {
		showLoading();
		// The returned Subscription is kept for cancellation. The callback receives this fragment
		// so it can hide loading, notify the listener and redraw.
		subscription = RetrofitManager.getInstance(getActivity()
				).getAccountService().getBankCards(new
				BankCardListCallback(this));
	}
	
	/* 显示银行卡信息 */
	void showBankCard(MyBankCardDataBean bankCard) {
		// 显示银行短名
		String bankShortName = bankCard.getBankShortName();
		// BankIconMapper chooses the icon here and the card background below, both from the same
		// short name.
		int bankResId = BankIconMapper.getBankIconResource(bankShortName);
		mBankCardBankTextView.setText(bankShortName);
		mBankCardBankImageView.setImageResource(bankResId);
		// 显示银行卡背景色
		int bankCardBg = BankIconMapper.getBankBackgroundResource(bankShortName);
		mBankCardInfoLayout.setBackgroundResource(bankCardBg);
		// 显示银行卡号
		String cardNo = bankCard.getHiddenCardNo();
		mBankCardNumberTextView.setText(cardNo);
		// 显示银行卡限额
		String unit = getString(R.string.unit);
		// A null or empty limit leaves its text view unchanged, so text set by an earlier call
		// remains.
		if (!TextUtils.isEmpty(bankCard.getPerDealLimit())) {
			// The amount is divided by 10000 before the unit string is appended. For example,
			// "50000" gives 5.0, which has no fraction, so it shows as "5" plus the unit. "25000"
			// gives 2.5 and shows as "2.5" plus the unit. Text that is not a number makes
			// Float.valueOf throw NumberFormatException.
			float oneTimeWan = Float.valueOf(
					bankCard.getPerDealLimit()) / 10000;
			String oneTimeLimitStr = null;
			/* 整数的话不带小数位. */
			if (oneTimeWan % 1 == 0) {
				oneTimeLimitStr = (int)oneTimeWan + unit;
			} else {
				oneTimeLimitStr = oneTimeWan+ unit; 
			}
			mOneTimeLimitTextView.setText(oneTimeLimitStr);
		}
		// The per-day limit uses the same conversion: "200000" gives 20.0 and shows as "20" plus
		// the unit.
		if (!TextUtils.isEmpty(bankCard.getPerDayLimit())) {
			float oneDayWan =Float.valueOf(
					bankCard.getPerDayLimit()) / 10000;
			String oneDayLimitStr = null;
			/* 整数的话不带小数位. */
			if (oneDayWan % 1 == 0 ) {
				oneDayLimitStr = (int)oneDayWan + unit;
			} else {
				oneDayLimitStr = oneDayWan + unit;
			}
			mOneDayLimitTextView.setText(oneDayLimitStr);
		}
		// The hint is rebuilt on each call, so its link always carries the card just drawn.
		setupHintText(bankCard);
	}

	/* 设置我的银行卡使用提示语. */
	private void setupHintText(MyBankCardDataBean bankCard) {
		// The fixed lead-in sentence is followed by the link text and a closing full stop.
		SpannableStringBuilder ssb = new SpannableStringBuilder("使用工商、建设、浦发、平安、华夏、兴业、中信、邮政等银行卡进行提现需");
		// The span covers the whole link string. Because it is exclusive at both ends, the full
		// stop appended afterwards is not part of the link.
		SpannableString ss = new SpannableString(getString(
				R.string.have_bank_card_nav_text));
		// 添加可点击的样式
		ss.setSpan(new BankCardLinkSpan(this, bankCard), 0,
				ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ssb.append(ss).append("。");
		// A transparent highlight stops the tapped link from flashing a colored background.
		mBankCardHintTextView.setHighlightColor(Color.TRANSPARENT);
		mBankCardHintTextView.setText(ssb.subSequence(0, ssb.length()));
		// LinkMovementMethod routes taps to the ClickableSpan. Without it, the link text would not
		// respond.
		mBankCardHintTextView.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * Called from BankCardLinkSpan. Nothing opens when the URL is empty, which happens when the
	 * card is null or its id is empty, for example a cached card with no saved id.
	 */
	final void openCompleteInfoPage(MyBankCardDataBean bankCard) {
		String url= buildCompleteInfoUrl(bankCard);
		String title = getString(R.string.have_bank_card_nav_text);
		if (!TextUtils.isEmpty(url)) {
			WebViewActivity.start(getActivity(), title, url);
		} 
	}
	
	/* 完善银行卡信息url. */
	private String buildCompleteInfoUrl(MyBankCardDataBean bankCard) {
		// An empty string signals that no page can be opened, and openCompleteInfoPage checks for
		// it.
		String url = "";
		if (bankCard != null && !TextUtils.isEmpty(bankCard.getId())) {
			String cardId = bankCard.getId();
			url = ApiUrlBuilder.getInstance(getActivity()).
					buildEditBankInfoUrl(getActivity(), cardId);
			Logger.logDebug("HaveBankCardFragment", "完善银行卡信息url = " + url);
		}
		return url;
	}
	
	/**
	 * This must be set before a card response arrives, because BankCardListCallback calls the
	 * listener directly on both success and failure.
	 */
	public void setListener(BankCardListener listener) {
		this.listener = listener;
	}
	
}
