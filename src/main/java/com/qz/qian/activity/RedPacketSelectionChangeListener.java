/*
 * On each selection change, recomputes the activity's amounts from the adapter's selected packets,
 * then redraws the list so the rows show the new selection.
 */
package com.qz.qian.activity;

import com.qz.qian.adapter.OnSelectionChangedListener;

class RedPacketSelectionChangeListener implements OnSelectionChangedListener
{
	final SelectRedPacketActivity activity;
	
	RedPacketSelectionChangeListener(SelectRedPacketActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onSelectionChanged()
	{
		activity.updateAmounts(activity.adapter.getSelectedPackets());
		activity.adapter.notifyDataSetChanged();
	}
}
