/*
 * Lets the user recharge a balance with a bank card. onCreate binds the views and requests the
 * recharge configuration. showConfigBankCard then shows either the configured card, fixed in
 * place, or a prompt to pick one in AddBankActivity, whose result returns in onActivityResult. The
 * flags hasBankCard and bankCardReady and the card fields bankCard and myBankCard carry state
 * between these steps. A button click runs createGuideOverlay, which checks the minimum amount and
 * requests pay channels; goToPayment then opens a pay screen or hands off to PayManager.
 */
package com.qz.qian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qz.qian.R;
import com.qz.qian.http.RetrofitManager;
import com.qz.qian.http.bean.MyBankCardDataBean;
import com.qz.qian.http.bean.RechargeCnfgDataBean;
import com.qz.qian.http.bean.RechargeCnfgDataBean.BankCard;
import com.qz.qian.http.bean.RechargeCnfgDataBean.ResultData;
import com.qz.qian.pay.PayInfoData;
import com.qz.qian.pay.PayManager;
import com.qz.qian.utils.BankIconMapper;
import com.qz.qian.utils.CommonUtils;
import com.qz.qian.utils.Logger;
import com.qz.qian.utils.TimeUtils;
import com.qz.qian.utils.ToastUtil;

/**
 * @Package com.qz.qian.activity
 * @Description: 充值页面
 */
public class RechargeBalanceActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Returned by getPageName().
	 */
	public static final String TAG = RechargeBalanceActivity.class.getSimpleName();

	@Bind(R.id.recharge_balance_first_intro)
	TextView rechargeBalanceFirstIntro;
	@Bind(R.id.recharge_balance_bank_icon_img)
	ImageView rechargeBalanceBankIconImg;
	@Bind(R.id.recharge_balance_bank_name_tv)
	TextView rechargeBalanceBankNameTv;
	@Bind(R.id.recharge_balance_bank_name_lay)
	RelativeLayout rechargeBalanceBankNameLay;
	@Bind(R.id.recharge_balance_first_right_arrow)
	ImageView rechargeBalanceFirstRightArrow;
	@Bind(R.id.recharge_balance_bank_limit_intro_tv)
	TextView rechargeBalanceBankLimitIntroTv;
	@Bind(R.id.recharge_balance_input_money_et)
	EditText rechargeBalanceInputMoneyEt;
	@Bind(R.id.recharge_balance_btn)
	Button rechargeBalanceBtn;

	/**
	 * Opens this page with a plain intent and no extras, so its data comes from the configuration
	 * request.
	 */
	public static void start(Context context) {
		context.startActivity(new Intent(context, RechargeBalanceActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge_balance);
		ButterKnife.bind(this);
		initViews();
		createLoadingDialog();
	}

	private void initViews() {
		rechargeBalanceBtn.setOnClickListener(this);
		rechargeBalanceBankNameTv.setOnClickListener(this);
		setTitle(R.string.recharge_balance);
		rechargeBalanceInputMoneyEt.addTextChangedListener(new RechargeAmountWatcher(this));
	}

	/**
	 * Starts the recharge configuration request and keeps its subscription, replacing whatever
	 * subscription held before; no dialog is built here.
	 */
	private void createLoadingDialog() {
		subscription = RetrofitManager.getInstance(this).getAccountService()
			.getRechargeConfig(new RechargeConfigCallback(this));
	}

	/**
	 * Configuration whose lowest amount sets the input hint and the minimum checked in
	 * createGuideOverlay. While it is null, no hint is set and a button click does nothing.
	 */
	RechargeCnfgDataBean rechargeCnfg;
	/**
	 * Card taken from AddBankActivity's returned result. It is used only when bankCard is null or
	 * has an empty id.
	 */
	private MyBankCardDataBean myBankCard;
	/**
	 * Card from the configuration. When set, it takes priority over myBankCard for both the
	 * recharge id and the payment details.
	 */
	private BankCard bankCard;
	/**
	 * 判断是否存在银行卡是跳转页面前存在的银行卡，本页无法添加银行卡了
	 */
	private boolean hasBankCard = false;
	/**
	 * 银行卡可用的标示
	 */
	private boolean bankCardReady = false;

	/**
	 * Package-private, so other classes in this package can call it with a loaded configuration.
	 * With a card, it fills in the label, limits and icon, then removes the label's click listener
	 * and the arrow, so the card cannot be changed here. Without a card, the label invites a
	 * choice and the button is disabled.
	 */
	void showConfigBankCard(RechargeCnfgDataBean cnfg) {
		hasBankCard = (cnfg.getResultData().getBankCard() != null);
		if (hasBankCard) {
			ResultData rdata = cnfg.getResultData();
			bankCard = cnfg.getResultData()
				.getBankCard();
			String bankShortName = bankCard.getBankShortName();
			String hiddenCardNo = bankCard.getHiddenCardNo();
			String shortName = getString(R.string.withhold_bind_short_card_no, bankShortName, hiddenCardNo);
			rechargeBalanceBankNameTv.setText(shortName);

			// Both the per-transaction and the daily limit come from the configuration here,
			// whereas showSelectedBankCard takes the daily limit from the chosen card.
			String uLimit = TimeUtils.formatRedpacketAmount(rdata.getAllowAmount());
			String dayLimit = TimeUtils.formatRedpacketAmount(rdata.getDayAllowAmount());
			String limitDesc = getString(R.string.open_vip_limit_desc, uLimit, dayLimit);
			rechargeBalanceBankLimitIntroTv.setText(limitDesc);
			rechargeBalanceBankLimitIntroTv.setVisibility(View.VISIBLE);

			rechargeBalanceBankNameTv.setOnClickListener(null);
			rechargeBalanceFirstRightArrow.setVisibility(View.GONE);
			int resId = BankIconMapper.getBankIconResource(bankCard.getBankShortName());
			rechargeBalanceBankIconImg.setImageResource(resId);
			rechargeBalanceBankIconImg.setVisibility(View.VISIBLE);
			rechargeBalanceBtn.setEnabled(true);
			bankCardReady = true;
		} else {
			rechargeBalanceBankNameTv.setText(R.string.choose_withhold_bank_card);
			rechargeBalanceBankNameTv.setOnClickListener(this);
			rechargeBalanceFirstRightArrow.setVisibility(View.VISIBLE);
			rechargeBalanceBankIconImg.setVisibility(View.GONE);
			rechargeBalanceBankLimitIntroTv.setVisibility(View.GONE);
			rechargeBalanceBtn.setEnabled(false);
			bankCardReady = false;
		}
		// Reads the rechargeCnfg field rather than the cnfg argument, so the hint appears only if
		// that field is already set.
		if (rechargeCnfg != null) {
			int lowestAmount = rechargeCnfg.getResultData().getLowestAmount();
			String amountStr = "" + lowestAmount;
			String small = getString(R.string.recharge_balance_hint, amountStr);
			rechargeBalanceInputMoneyEt.setHint(small);
		}
		// Recomputes the button state, so the setEnabled(true) above survives only if an amount is
		// already entered.
		createSecondaryDialog();
	}

	/**
	 * Enables the button only when the text is non-empty, parses to a number above zero and
	 * bankCardReady is true. Examples: an empty field, or "abc" (caught NumberFormatException),
	 * gives 0.0 and disables it. "0" also disables it. "50" with a ready card enables it.
	 */
	final void createSecondaryDialog() {
		String moneyStr = rechargeBalanceInputMoneyEt.getText().toString();
		double money = 0.0;
		if (!TextUtils.isEmpty(moneyStr)) {
			try {
				money = Double.parseDouble(moneyStr);
			} catch (NumberFormatException e) {
				money = 0.0;
			}
		}
		if (!TextUtils.isEmpty(moneyStr) && bankCardReady && money > 0.0) {
			rechargeBalanceBtn.setEnabled(true);
		} else {
			rechargeBalanceBtn.setEnabled(false);
		}
	}

	/**
	 * Shows a card returned from AddBankActivity. The per-transaction limit comes from the
	 * returned allowAmount string and the daily limit from the card. The label keeps its click
	 * listener unless the configuration supplied a card, so the user can choose again.
	 */
	private void showSelectedBankCard(String allowAmount, MyBankCardDataBean card) {
		String bankShortName = card.getBankShortName();
		String hiddenCardNo = card.getHiddenCardNo();
		String shortName = getString(R.string.withhold_bind_short_card_no, bankShortName, hiddenCardNo);
		rechargeBalanceBankNameTv.setText(shortName);

		String uLimit = TimeUtils.formatRedpacketAmount(allowAmount);
		String dayLimit = TimeUtils.formatRedpacketAmount(card.getPerDayLimit());
		String limitDesc = getString(R.string.open_vip_limit_desc, uLimit, dayLimit);
		rechargeBalanceBankLimitIntroTv.setText(limitDesc);
		rechargeBalanceBankLimitIntroTv.setVisibility(View.VISIBLE);

		if (hasBankCard) {
			rechargeBalanceBankNameTv.setOnClickListener(null);
		}
		rechargeBalanceFirstRightArrow.setVisibility(View.GONE);
		int resId = BankIconMapper.getBankIconResource(card.getBankShortName());
		rechargeBalanceBankIconImg.setImageResource(resId);
		rechargeBalanceBankIconImg.setVisibility(View.VISIBLE);
		rechargeBalanceBtn.setEnabled(true);
		bankCardReady = true;
	}

	/**
	 * 进入下一步
	 */
	private void createGuideOverlay() {
		String moneyStr = rechargeBalanceInputMoneyEt.getText().toString()
			.trim();
		double money = 0.0;
		if (!TextUtils.isEmpty(moneyStr)) {
			money = Double.parseDouble(moneyStr);
		}
		if (rechargeCnfg != null) {
			int lowestAmount = rechargeCnfg.getResultData().getLowestAmount();

			String amountStr = "" + lowestAmount;
			// The minimum is inclusive: with a lowest amount of 100, 99.5 shows the toast and 100
			// proceeds.
			if (money < lowestAmount) {
				String message = getString(R.string.recharge_balance_toast_hint, amountStr);
				ToastUtil.getInstance().showToast(message);
			} else {
				String id = "";
				// Prefers the configuration card's id and falls back to myBankCard. If both are
				// missing or empty, id stays empty and the user is asked to choose a card.
				if (bankCard != null && !TextUtils.isEmpty(bankCard.getId())) {
					id = bankCard.getId();
				} else if (myBankCard != null) {
					id = myBankCard.getId();
				}
				if (TextUtils.isEmpty(id)) {
					ToastUtil.getInstance().showToast(R.string.please_choose_bank_card);
				} else {
					requestRecharge(id, money);
				}

			}
		}
	}

	/**
	 * Disables the button and shows loading before the pay-channel request, and nothing in this
	 * method re-enables them. RechargeChannelCallback is given the amount along with this
	 * activity.
	 */
	private void requestRecharge(@NonNull String id, double rechargeAmount) {
		if (TextUtils.isEmpty(id)) {
			ToastUtil.getInstance().showToast(R.string.failed_to_bind_bank_card);
		} else {
			rechargeBalanceBtn.setEnabled(false);
			showLoading();
			subscription = RetrofitManager.getInstance(this).getAccountService()
				.getPayChannels(id, rechargeAmount, new RechargeChannelCallback(this, rechargeAmount));
		}
	}

	/**
	 * Takes the card details from bankCard when present, otherwise from myBankCard, and records
	 * which one in hasCard. Channel 201 opens PayFirstWithholdingActivity.start and channel 3
	 * opens startWithPhone with the jsons string; both then finish this page. Every other channel
	 * is paid through startPay.
	 */
	void goToPayment(double rechargeAmount, int channel, String jsons) {
		String cardNum = "";
		String bankCardNo = "";
		String bankName = "";
		boolean hasCard = false;
		if (bankCard != null) {
			hasCard = true;
			cardNum = "" + bankCard.getId();
			bankName = bankCard.getBankShortName();
			bankCardNo = bankCard.getHiddenCardNo();
		} else {
			cardNum = "" + myBankCard.getId();
			bankName = myBankCard.getBankShortName();
			bankCardNo = myBankCard.getHiddenCardNo();
		}
		if (channel == 201) {
			PayFirstWithholdingActivity.start(this, cardNum, bankName, bankCardNo,
				rechargeAmount, "", 0.0, "", TimeUtils.sumUnusedRedpacketAmount(null),
				false, channel, hasCard, null);
			rechargeBalanceBtn.setEnabled(true);
			finish();
			hideAllDialogs();
		}
		else if (channel == 3) {
			hideAllDialogs();
			PayFirstWithholdingActivity.startWithPhone(this, cardNum, bankName, bankCardNo,
				rechargeAmount, "", 0.0, "", 0.0,
				false, channel, jsons, hasCard, null);
			rechargeBalanceBtn.setEnabled(true);
			finish();
		} else {
			startPay(rechargeAmount, cardNum, channel);
		}
	}

	/**
	 * Builds a PayInfoData with type 3 and source 1, disables the button, shows loading and hands
	 * the payment to PayManager with a RechargePayCallback that carries the amount.
	 */
	private void startPay(double rechargeAmount, String cardNum, int channel) {
		CommonUtils.truncateToInteger(0.0);
		PayInfoData payInfo = new PayInfoData("", rechargeAmount, "",
			TimeUtils.sumUnusedRedpacketAmount(null), cardNum, channel);
		payInfo.setType(3);
		payInfo.setSource(1);

		rechargeBalanceBtn.setEnabled(false);
		showLoading();
		PayManager.getInstance(this)
			.pay(this, payInfo, new RechargePayCallback(this, rechargeAmount));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected String getPageName() {
		return TAG;
	}

	/**
	 * initViews registers this listener on the label and the button but not on the layout.
	 * showConfigBankCard removes it from the label when a card is configured.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.recharge_balance_bank_name_lay:
				AddBankActivity.start(this);
				break;
			case R.id.recharge_balance_bank_name_tv:
				AddBankActivity.start(this);
				break;
			case R.id.recharge_balance_btn:
				createGuideOverlay();
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.logDebug("所有银行卡列表页返回", "requestCode = " + requestCode);
		// Only a non-null result with request code 200 is handled. A returned card becomes
		// myBankCard and is shown; a missing card clears bankCardReady.
		if (data != null && requestCode == 200) {
			MyBankCardDataBean card = data.getParcelableExtra("MyBankCardDataBean");
			String allowAmount = data.getStringExtra("allowAmount");
			if (card != null) {
				myBankCard = card;
				showSelectedBankCard(allowAmount, card);
				Logger.logDebug("申购页 page data = ", "bank name = " + card.getBankShortName() + "--" + card.getHiddenCardNo());
			} else {
				bankCardReady = false;
			}
			// Runs after either branch, so the button reflects the new card state and the current
			// amount.
			createSecondaryDialog();
		}
	}
}
