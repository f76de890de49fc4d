/*
 * Confirm button of a dialog on the modify-phone screen. It dismisses the dialog, then finishes
 * the activity with RESULT_OK and an extra need_repeat_check_id_card set to true for the caller.
 */
package com.qz.qian.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.qz.qian.dialog.MessageDialog2;

class ModifyPhoneDialogConfirmListener implements View.OnClickListener {
	final ModifyPhoneNumberActivity activity;
	final MessageDialog2 dialog;

	ModifyPhoneDialogConfirmListener(
			ModifyPhoneNumberActivity mActivity, MessageDialog2 mDialog2) {
		activity = mActivity;
		dialog = mDialog2;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		Intent intent = new Intent();
		intent.putExtra("need_repeat_check_id_card", true);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
