/*
 * Close handler for the unbind tip that dismisses the activity's own unbindTipsView field rather
 * than the view passed in.
 */
package com.qz.qian.activity;

import com.qz.qian.widgets.CloseListener;
import com.qz.qian.widgets.ShowUnbindBankTipsView;

class MyBankCardUnbindListener implements CloseListener {
	final MyBankCardActivity activity;

	MyBankCardUnbindListener(MyBankCardActivity mActivity) {
		activity = mActivity;
	}
	
	@Override
	public void onConfirm(ShowUnbindBankTipsView view) {
		activity.unbindTipsView.dismiss(activity);
	}
}
