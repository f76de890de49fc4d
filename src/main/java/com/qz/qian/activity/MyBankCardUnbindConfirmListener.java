/*
 * When the unbind tip is confirmed, dismisses that tip view and starts the identity check activity
 * with the argument 2.
 */
package com.qz.qian.activity;

import com.qz.qian.widgets.ShowUnbindBankTipsView;
import com.qz.qian.widgets.UnbindBankListener;

class MyBankCardUnbindConfirmListener implements UnbindBankListener {
	final MyBankCardActivity activity;

	MyBankCardUnbindConfirmListener(MyBankCardActivity mActivity) {
		activity = mActivity;
	}
	
	@Override
	public void onConfirm(ShowUnbindBankTipsView view) {
		view.dismiss(activity);
		CheckIdentityActivity.start(activity, 2);
	}
}
