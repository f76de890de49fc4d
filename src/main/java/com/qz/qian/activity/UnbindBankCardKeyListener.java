/*
 * Blocks the back key on a dialog. Returning true for KEYCODE_BACK consumes both the press and the
 * release, so back does not dismiss the dialog; all other keys pass through.
 */
package com.qz.qian.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class UnbindBankCardKeyListener implements DialogInterface.OnKeyListener
{
	final UnbindBankCardActivity activity;
	
	UnbindBankCardKeyListener(UnbindBankCardActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
	{
		if ((keyCode == KeyEvent.KEYCODE_BACK))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
}
