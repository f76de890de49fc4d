/*
 * Routes a click on the send control, bound through the view binder, to the activity's
 * sendSelectedResult. The debouncing base class suppresses rapid repeat clicks.
 */
package com.qz.qian.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SendSelectedClickListener extends DebouncingOnClickListener
{
	final SelectCashRedPacketActivity$$ViewBinder binder;
	final SelectCashRedPacketActivity activity;
	
	SendSelectedClickListener(SelectCashRedPacketActivity$$ViewBinder binder, SelectCashRedPacketActivity activity)
	{
		this.binder = binder;
		this.activity = activity;
	}
	
	@Override
	public void doClick(View view)
	{
		activity.sendSelectedResult();
	}
}
