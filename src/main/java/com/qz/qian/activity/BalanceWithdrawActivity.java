/*
 * Runs the balance withdrawal form. It shows the withdrawable amount and the non-Baobao balance,
 * takes an amount and a payment password, shows the fee and the net credited amount, and submits
 * the request against the stored bank card. onCreate binds views, then sets the title, attaches
 * text watchers and click listeners, and draws the amounts with their initial values before
 * loadAccount fetches withdrawal info. The amounts live in string fields. calculateFee updates
 * withdrawFee and actualAmount, and refreshFees and refreshAmounts turn them into formatted text.
 * The confirm button is disabled while a request is loading, and updateSureButton enables it only
 * when both inputs are filled.
 */
package com.qz.qian.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qz.qian.R;
import com.qz.qian.dialog.MessageDialog2;
import com.qz.qian.http.RetrofitManager;
import com.qz.qian.http.api.ApiUrlBuilder;
import com.qz.qian.http.bean.MyBankCardDataBean;
import com.qz.qian.utils.BankIconMapper;
import com.qz.qian.utils.CommonUtils;
import com.qz.qian.utils.Logger;
import com.qz.qian.widgets.MessageType;

public class BalanceWithdrawActivity extends BaseActivity implements View.OnClickListener {
	static final String TAG = BalanceWithdrawActivity.class.getSimpleName();

	@Bind(R.id.canWithdrawMoney)
	TextView mCanWithdrawMoneyTextView;
	@Bind(R.id.freeBalanceWithdrawMoney)
	TextView mFreeBalanceWithdrawMoney;

	@Bind(R.id.withdrawMoneyEditText)
	EditText mWithdrawMoneyEditText;
	@Bind(R.id.withdraw_fee)
	TextView mBalanceWithdrawFee;
	@Bind(R.id.withdraw_actual_amountCredited)
	TextView mBalanceWithdrawActualAmountCredited;

	@Bind(R.id.withdrawPwdEditText)
	EditText mWithdrawPwdEditText;
	@Bind(R.id.withdrawPwdForgetTextView)
	TextView mWithdrawPwdForgetTextView;

	@Bind(R.id.withdrawBankImageView)
	ImageView mWithdrawBankImageView;
	@Bind(R.id.withdrawBankTextView)
	TextView mWithdrawBankTextView;

	@Bind(R.id.withdrawsureButton)
	Button mWithdrawSureButton;

	/**
	 * Amounts are kept as decimal text and formatted to the pattern "0.00" only when shown.
	 */
	String feeRate = "0.00";
	String withdrawFee = "0.00";
	private String actualAmount = "0.00";
	String canWithdrawMoney;// 可提现金额
	String freeBalance;//非余额宝余额

	public static void start(Context context) {
		Intent intent = new Intent(context, BalanceWithdrawActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_balance_withdraw);
		ButterKnife.bind(this);

		// Has to follow ButterKnife.bind, because every step in it touches bound views.
		createLoadingDialog();
		loadAccount();
	}

	private void createLoadingDialog() {
		createSecondaryDialog();
		createGuideOverlay();
		// Draws the labels with the current field values before any account data has arrived.
		refreshAmounts();
		refreshFees();
	}

	private void createSecondaryDialog() {
		setTitleText(getResources().getString(R.string.balance_withdraw));

	}

	private void createGuideOverlay() {
		// One watcher class serves both inputs, told apart by WithdrawInputType.
		mWithdrawMoneyEditText.addTextChangedListener(new WithdrawInputWatcher(this, WithdrawInputType.MONEY));
		mWithdrawPwdEditText.addTextChangedListener(new WithdrawInputWatcher(this, WithdrawInputType.PASSWORD));

		mWithdrawPwdForgetTextView.setOnClickListener(this);
		mWithdrawSureButton.setOnClickListener(this);

	}


	private void loadAccount() {
		showTipWithMessage(MessageType.MsgDot, getString(R.string.loading));
		subscription = RetrofitManager.getInstance(this)
				.getAccountService()
				.getWithdrawInfo(new WithdrawDataCallback(this));//加载银行卡信息
	}


	private String bankCardId;//银行卡id

	/**
	 * Sets the bank icon from the short name, shows the short name with the hidden card number,
	 * and stores the card id that submitWithdraw sends.
	 */
	void showBankCard(String errorMessage, MyBankCardDataBean account) {
		String bankShortName = account.getBankShortName();
		int drawableId = BankIconMapper.getBankIconResource(bankShortName);
		mWithdrawBankImageView.setImageResource(drawableId);
		String bankText = getString(R.string.bank_short_text, bankShortName, account.getHiddenCardNo());
		mWithdrawBankTextView.setText(bankText);

		bankCardId = account.getId();
	}

	/**显示金额信息*/
	final void refreshAmounts() {
		String temp = canWithdrawMoney;
		temp = CommonUtils.formatWithPattern(temp, "0.00");

		final String canWithdrawMoneyText = getString(R.string.can_withdraw_money, temp);

		String bold = temp;
		// Colours the formatted amount red inside the full label.
		highlightAmount(mCanWithdrawMoneyTextView, canWithdrawMoneyText, bold);

		String temp2 = freeBalance;
		temp2 = CommonUtils.formatWithPattern(temp2, "0.00");
		final String withdrawMoneyText = getString(R.string.free_balance_withdraw_money, temp2);
		mFreeBalanceWithdrawMoney.setText(withdrawMoneyText);
	}


	/**显示手续费与实际到账金额*/
	final void refreshFees() {

		String fee = withdrawFee;
		fee = CommonUtils.formatWithPattern(fee, "0.00");

		String feeText = getString(R.string.withdraw_fee, fee);
		mBalanceWithdrawFee.setText(feeText);

		String amount = actualAmount;
		amount = CommonUtils.formatWithPattern(amount, "0.00");

		final String actualAmountText = getString(R.string.actual_amount_credited, amount);

		String bold = amount;

		highlightAmount(mBalanceWithdrawActualAmountCredited, actualAmountText, bold);
	}


	/**
	 * Colours the first occurrence of value in source red. If value is not found, the text is
	 * shown with no colour, and an empty value gives plain text. For example, with source
	 * "Available 12.50" and value "12.50", the span covers the five characters starting at index
	 * 10.
	 */
	private void highlightAmount(TextView target, final String source, final String value) {
		if (TextUtils.isEmpty(value)) {
			target.setText(source);
		} else {
			Spannable s = new SpannableString(source);
			int index = source.indexOf(value);
			if (index != -1) {
				ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.red));
				s.setSpan(redSpan, index, index + value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			target.setText(s);
		}
	}

	/**计算手续费*/
	final void calculateFee() {
		//当前输入金额
		String money = mWithdrawMoneyEditText.getText().toString().trim();

		// If the amount, the non-Baobao balance or the rate is empty, there is no fee, and the
		// credited amount is the raw input text, or "0.00" when the input is empty.
		if (TextUtils.isEmpty(money)
				|| TextUtils.isEmpty(freeBalance)//非宝宝余额
				|| TextUtils.isEmpty(feeRate)) {
			withdrawFee = "0.00";
			if (!TextUtils.isEmpty(money)) {
				actualAmount = money;
			} else {
				actualAmount = "0.00";
			}
		} else {

			double val = Double.parseDouble(money);
			double fee = 0.0d;
			double balanceAmount = 0.0d;//用户非余额宝金额
			double rate = 0.0d;
			// Only the balance and rate parses are caught; if either fails, that value stays 0.
			try {
				balanceAmount = Double.parseDouble(freeBalance);
				rate = Double.parseDouble(feeRate);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

			//手续费 = 费率 *（提现金额-非余额宝余额）
			fee = rate * (val - balanceAmount);

			// Fees of 0 or less become 0, fees up to 1 become 1, and larger fees are rounded to
			// the nearest whole unit. With rate 0.005, amount 1000 and balance 200, the fee is 4
			// and 996 is credited; with amount 300, 0.5 becomes 1.
			if (fee <= 0)
				fee = 0;
			else if (fee <= 1) {
				fee = 1;
			} else {
				fee = Math.round(fee);//四舍五入
			}

			double value = val - fee;//实际到账 = 提现金额 - 手续费
			// Yields text such as "4.0". This method only updates the fields; refreshFees turns
			// them into "4.00" on screen.
			withdrawFee = String.valueOf(fee);
			actualAmount = String.valueOf(value);
		}
	}

	@Override
	protected String getPageName() {
		return TAG;
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.withdrawPwdForgetTextView:{
				openPasswordReset();
			}
			break;
			case R.id.withdrawsureButton:{
				submitWithdraw();
			}
			break;
			default:
				break;
		}
	}

	private void openPasswordReset() {
		// Opens the forgotten payment password flow with no extra arguments.
		PasswordActivity.start(this, PasswordOperation.FORGET_PAY_PWD, null, null);
	}


	private void submitWithdraw() {

		String str_withdrawong_value = mWithdrawMoneyEditText.getText().toString().trim();
		String str_withdrawong_pwd = mWithdrawPwdEditText.getText().toString();
		String bankId = bankCardId;

		// Disables the confirm button before sending, so repeated taps cannot start a second
		// request while this one is pending.
		setLoading(true);
		subscription = RetrofitManager.getInstance(this)
				.getAccountService()
				.withdrawBalance(str_withdrawong_value, str_withdrawong_pwd, bankId, new WithdrawSubmitCallback(this));//申请提现
	}

	/**
	 * Falls back to the default failure text when the message is empty.
	 */
	public static void showMessage(Activity context, String message) {
		if (TextUtils.isEmpty(message)) {
			message = context.getString(R.string.withdrawSubmitFailMsg);
		}
		MessageDialog2 md = new MessageDialog2(context, null, message);
		md.show();
	}

	void setLoading(boolean loading) {
		if (loading) {
			showLoading();
		} else {
			hideLoading();
		}
		mWithdrawSureButton.setEnabled(!loading);
	}

	/**
	 * Builds the edit-bank-info URL for this card, logs it, opens it in a web view and finishes
	 * the withdrawal page.
	 */
	void openBankCardPage(final MyBankCardDataBean account) {
		String cardId = account.getId();
		final String url = ApiUrlBuilder.getInstance(this)
				.buildEditBankInfoUrl(this, cardId);
		Logger.logDebug(TAG, "完善银行卡信息url = " + url);
		WebViewActivity.start(this, getResources().getString(R.string.bank_card_manager), url);
		finish();//结束提现页面
	}

	final void scheduleButtonEnable() {//延迟操作
		// Posts WithdrawFinishRunnable on the confirm button to run one second later.
		mWithdrawSureButton.postDelayed(new WithdrawFinishRunnable(this), 1000);
	}

	final void updateSureButton() {
		String money = mWithdrawMoneyEditText.getText().toString().trim();
		String pwd = mWithdrawPwdEditText.getText().toString();
		// The amount is checked after trimming but the password is not, so a password of spaces
		// still enables the button.
		if (TextUtils.isEmpty(money)
				|| TextUtils.isEmpty(pwd)) {
			mWithdrawSureButton.setEnabled(false);
		} else {
			mWithdrawSureButton.setEnabled(true);
		}
	}
}
