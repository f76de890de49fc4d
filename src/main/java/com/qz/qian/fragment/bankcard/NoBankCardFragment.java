/*
 * Screen shown when the user has no linked bank card. It offers a button to bind a card and a link
 * to the supported banks and limits page. Binding checks prerequisites in order: real-name
 * verification, then the payment password, and only then the add-card screen. The prerequisite
 * screens are started with the BIND_BANK_CARD scene.
 */
package com.qz.qian.fragment.bankcard;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qz.qian.R;
import com.qz.qian.activity.AddBankActivity;
import com.qz.qian.activity.PasswordActivity;
import com.qz.qian.activity.PasswordOperation;
import com.qz.qian.activity.PayScene;
import com.qz.qian.activity.RealNameActivity;
import com.qz.qian.activity.WebViewActivity;
import com.qz.qian.fragment.BaseFragment;
import com.qz.qian.http.api.ApiUrlBuilder;
import com.qz.qian.prefs.UserPrefs;
import com.qz.qian.utils.Logger;

/**
 * 我的- 无银行卡(界面). 
 */
public class NoBankCardFragment extends BaseFragment {

	private static final String TAG = NoBankCardFragment.class.getSimpleName();

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_my_no_bank_card, container, false);
		// This attaches the two click handlers through NoBankCardFragment$$ViewBinder. The
		// fragment has no bound view fields.
		ButterKnife.bind(this, v);
		return v;
	}

	@Override
    public void onResume() {
        super.onResume();
        refreshBankCardState();
    }
	
	private void refreshBankCardState() {
	}
	
	@Override
	protected void loadData() {
	}
	
	@Override
    public void onDestroy() {
	    super.onDestroy();
	    ButterKnife.unbind(this);
    }

	@OnClick(R.id.bind_bank_card_btn) 
	void gotoBindBankCard() {
		// Only the first unmet requirement is launched. A user without real-name verification goes
		// there even if no payment password is set yet.
		if (!TextUtils.equals(UserPrefs.getRealStatus(), 
				UserPrefs.realStatusPassed)) { // 如果没有实名认证
			RealNameActivity.start(getActivity(), PayScene.BIND_BANK_CARD, null);
		} else if (!TextUtils.equals(UserPrefs.getPayPwdFlag(), 
				UserPrefs.payPwdSetValue)) { // 如果没有设置支付密码, 先设置支付密码
			PasswordActivity.start(getActivity(), PasswordOperation.SET_PAY_PWD, 
					PayScene.BIND_BANK_CARD, null);
		} else { // 跳转添加银行卡的界面
			AddBankActivity.startForBindCard(getActivity());
		}
	}
	/** 支持银行及限额 */
	@OnClick(R.id.support_bank_text)
	void gotoSupportBankAndLimitCredit() {
		// The URL from ApiUrlBuilder is opened without an empty check, unlike the completion link
		// in HaveBankCardFragment.
		String url = ApiUrlBuilder.getInstance(getActivity()).
				getSupportBankUrl(getActivity());
		Logger.logDebug(TAG, "支持银行及限额url = " + url);
		WebViewActivity.start(getActivity(), 
				getString(R.string.support_bank_and_limit_credit), url);
	}
	
}
