/*
 * Dismisses the given dialog, then finishes the activity with RESULT_OK and an Intent whose
 * need_repeat_check_id_card extra is true. The dismiss comes first, so the dialog is not left
 * showing over a finishing activity.
 */
package com.qz.qian.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.qz.qian.dialog.MessageDialog2;

class UnbindBankCardDialogListener implements View.OnClickListener
{
	final UnbindBankCardActivity activity;
	final MessageDialog2 dialog;
	
	UnbindBankCardDialogListener(UnbindBankCardActivity activity, MessageDialog2 dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v)
	{
		dialog.dismiss();
		Intent backIntent = new Intent();
		backIntent.putExtra("need_repeat_check_id_card", true);
		activity.setResult(Activity.RESULT_OK, backIntent);
		activity.finish();
	}
}
