/*
 * Drives a payment from the password dialog through server requests to the listener's success or
 * failure callback. pay and payAgain show a password dialog whose confirm button calls confirmPay,
 * while payWithTag skips the dialog. Balance-only payments go straight to payByAccount; the others
 * first request a recharge, which RechargeCallback routes to a status query, directly or after
 * SecurePayer, and a confirmed recharge continues to payByAccount unless the type is 3. Callbacks
 * and delayed query tasks call back into this object, so its activity, listener and counters are
 * shared by the whole flow.
 */
package com.qz.qian.pay;

import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.qz.qian.activity.BaseActivity;
import com.qz.qian.dialog.PasswordInputDialog;
import com.qz.qian.http.RetrofitManager;
import com.qz.qian.http.bean.HttpBeanBase;
import com.qz.qian.http.bean.RechargeBalanceDataBean;
import com.qz.qian.utils.Logger;
import com.qz.qian.widgets.MessageType;

public class PayManager {

	/**
	 * Replaced by each pay, payAgain and payWithTag call; showStatus, hideDialogs and every
	 * request use whichever activity was set last.
	 */
	private BaseActivity activity;
	private PayStateListener stateListener;
	/**
	 * Created on the constructing thread, so delayed queries run on that thread's looper.
	 */
	private Handler handler;
	private int attempts; // 尝试记录
	/**
	 * Raised by one for each pay result query sent and zeroed by reset; package-visible so other
	 * classes in this package can read it.
	 */
	int queryCount; // 查询数目

	private PayTag payTag;

	/**
	 * Rebuilt by each pay or payAgain; the click listeners reach it through this field, so it
	 * always refers to the most recent dialog.
	 */
	PasswordInputDialog passwordDialog;

	private static PayManager instance;

	private String statusText; // 状态显示内容

	public PayManager(BaseActivity activity) {
		this.attempts = 0;
		this.handler = new Handler();
		this.activity = activity;
	}

	/**
	 * Lazily creates one shared instance; after the first call the activity argument has no
	 * effect, which is why the pay methods set the activity again.
	 */
	public static PayManager getInstance(BaseActivity activity) {
		if (instance == null) {
			synchronized (PayManager.class) {
				if (instance == null) {
					instance = new PayManager(activity);
				}
			}
		}

		return instance;
	}
	
	private void reset() {
		this.attempts = 0;
		this.queryCount = 0;
		this.statusText = "";
	}

	/**
	 * Shows the submitting status, resets counters, then builds and shows a fresh password dialog;
	 * the payment continues only when ConfirmClickListener calls confirmPay.
	 */
	public void pay(BaseActivity activity, PayInfoData payInfoData, final PayStateListener listener) {
		this.activity = activity;
		showStatus("提交中");
		reset();
		stateListener = listener;
		buildPasswordDialog(payInfoData);
		passwordDialog.show();
		hideDialogs();
	}
	
	
	/**
	 * Same steps as pay.
	 */
	public void payAgain(BaseActivity activity, PayInfoData payInfoData, PayStateListener listener) {
		this.activity = activity;
		showStatus("提交中");
		this.reset();
		stateListener = listener;
		buildPasswordDialog(payInfoData);
		passwordDialog.show();
		hideDialogs();
	}

	/**
	 * The dialog gets the type, channel, remaining card amount and balance amount to display; its
	 * confirm and cancel listeners hold this same payInfo, so the typed password is written into
	 * it.
	 */
	private void buildPasswordDialog(PayInfoData payInfo) {
		passwordDialog = new PasswordInputDialog(activity, payInfo.getType(), payInfo.getChannel(),
				payInfo.getRemainder(), payInfo.getBalanceAmount());
		passwordDialog.setConfirmListener(new ConfirmClickListener(this, payInfo));
		passwordDialog.setCancelListener(new CancelClickListener(this, payInfo));

		passwordDialog.setOnDismissListener(new DismissListener(this));
	}

	/**
	 * Type 0 pays from the balance alone; types 1, 2 and 3 go through a recharge first, and any
	 * other type does nothing. For channel 3 a missing phone, card or SMS code, checked in that
	 * order, only logs and no listener callback fires.
	 */
	final void confirmPay(PayInfoData payInfoData) {
		if (payInfoData.getType() == 0) { // 使用余额支付
			showStatus("提交中");
			payByAccount(payInfoData);

		} else if (payInfoData.getType() == 1 || payInfoData.getType() == 2 || payInfoData.getType() == 3) {
			if (payInfoData.getChannel() == 3) {
				if (TextUtils.isEmpty(payInfoData.getPhone())) { // 预留手机号
					Logger.logInfo("payTools", "预留手机号不能为空");
				} else if (TextUtils.isEmpty(payInfoData.getBankCard())) { // 银行卡信息不完整
					Logger.logInfo("payTools", "银行卡信息不完整");
				} else if (TextUtils.isEmpty(payInfoData.getSmsCode())) { // 手机验证码不能为空
					Logger.logInfo("payTools", "手机验证码不能为空");
				} else {
					requestPay(payInfoData);
				}
			} else {
				requestPay(payInfoData);
			}
		}
	}

	public void payWithTag(BaseActivity activity, PayInfoData payInfoData, final PayStateListener listener,
			PayTag payTag) {
		this.activity = activity;
		// As pay and payAgain do: the result queries of an earlier payment do not count against this one.
		reset();
		stateListener = listener;
		setPayTag(payTag);
		requestPay(payInfoData);
	}

	/**
	 * Empty phone and SMS code are sent as null, and the token is sent only for channel 3 when
	 * present. The amount sent is the remainder, not the payable sum: with payable 70 and
	 * balanceAmount 50 the recharge is for 20.
	 */
	private void requestPay(final PayInfoData payInfo) {
		showStatus("提交中");
		String bankCard = payInfo.getBankCard();
		double remainder = payInfo.getRemainder();
		String password = payInfo.getPassword();
		String phone = payInfo.getPhone();
		phone = TextUtils.isEmpty(phone) ? null : phone;
		String smsCode = payInfo.getSmsCode();
		smsCode = TextUtils.isEmpty(smsCode) ? null : smsCode;
		String token = payInfo.getToken();
		token = (payInfo.getChannel() == 3 && !TextUtils.isEmpty(token)) ? token : null;
		final int channel = payInfo.getChannel();
		final int time = payInfo.getSource();
		RetrofitManager.getInstance(activity).getAccountService().recharge(channel, bankCard, remainder,
				token, password, phone, smsCode, time, new RechargeCallback(this, payInfo));
	}

	/**
	 * Serialises the payment info from the recharge response to JSON and hands it to a new
	 * SecurePayer outside test mode; its result comes back through BalancePayCallback.
	 */
	void startRechargePay(final PayInfoData payInfo, RechargeBalanceDataBean bean) {
		SecurePayer payer = new SecurePayer(new BalancePayCallback(this, payInfo, bean));
		String paymentInfArray = new Gson().toJson(bean.getResultData().getPaymentInfo());
		payer.pay(paymentInfArray, activity, false);
	}

	/**
	 * The answer arrives in PayStatusCallback, which may schedule this query again.
	 */
	void queryRechargeStatus(final PayInfoData payInfo, final String orderNo) {
		showStatus("验证中");
		RetrofitManager.getInstance(activity).getAccountService().getRechargeResult(orderNo,
				new PayStatusCallback(this, payInfo, orderNo));
	}

	/**
	 * bizAmount is the total before deduction and deducationAmount is the payable sum; the local
	 * named channel holds the pay type, and for type 0 the card amount sent is 0 whatever the
	 * remainder. Example: total 80, payable 70, remainder 20, type 2 sends 80, 70 and 20.
	 */
	final void payByAccount(final PayInfoData payInfo) {
		String orderId = payInfo.getOrderId();
		double bizAmount = payInfo.getTotal();
		String password = payInfo.getPassword();

		String reason = payInfo.getSubject();
		reason = TextUtils.isEmpty(reason) ? null : reason;
		double deducationAmount = payInfo.getPayable();
		int channel = payInfo.getType();
		double paymentAmount = payInfo.getRemainder();
		paymentAmount = channel == 0 ? 0 : paymentAmount;

		RetrofitManager.getInstance(activity).getFileService().tender(orderId, bizAmount, password, reason,
				deducationAmount, channel, paymentAmount, new AccountPayCallback(this, payInfo));
	}

	void queryPayResult(final String orderId, final String orderNo, final PayInfoData payInfo) {
		showStatus("验证中");
		RetrofitManager.getInstance(activity).getFileService().getTenderResult(orderId, orderNo,
				new PayResultCallback(this, payInfo, orderNo)); // 查询结果
		// Counted after the request is sent, so the first query after reset leaves queryCount at
		// 1.
		queryCount++;
	}

	/**
	 * Each of the three notify methods hides dialogs first and skips the listener if none is set.
	 */
	void notifySuccess(PayInfoData payInfo, HttpBeanBase bean, String payReqNO) {
		hideDialogs();
		if (this.stateListener != null) {
			this.stateListener.onPaySuccess(payInfo, bean, payReqNO);
		}
	}

	void notifyFailure(PayInfoData payInfo, HttpBeanBase bean, String state) {
		hideDialogs();
		if (this.stateListener != null) {
			this.stateListener.onPayFailure(payInfo, bean, state);
		}
	}

	final void notifyPayStart(PayInfoData payInfo) {
		hideDialogs();
		if (this.stateListener != null) {
			this.stateListener.onPayStart(payInfo);
		}
	}

	public void setPayTag(PayTag payTag) {
		this.payTag = payTag;
	}

	/**
	 * Pay result queries use task type 2 and recharge status queries type 1, each after 3000 ms.
	 */
	final void schedulePayResultQuery(PayInfoData payInfo, String orderNo) {
		scheduleCheck(payInfo, 3000, 2, orderNo);
	}

	final void scheduleRechargeStatusQuery(PayInfoData payInfo, String orderNo) {
		scheduleCheck(payInfo, 3000, 1, orderNo);
	}

	/**
	 * Each call posts a new PayQueryTask; nothing here cancels a pending one.
	 */
	private void scheduleCheck(PayInfoData payInfo, int delay, int type, String orderNo) {
		if (this.handler != null) {
			handler.postDelayed(new PayQueryTask(this, type, payInfo, orderNo), delay);
		}
	}

	public void showStatus(String statusText) {
		activity.showSecondaryTip(MessageType.MsgDot, statusText);
	}
	
	public void hideDialogs() {
		activity.hideAllDialogs();
	}

}
