/*
 * Single-choice selection for deductible red packets. Tapping an eligible row clears the row at
 * the activity's selectedIndex and toggles the tapped row. After a fresh selection, the list's
 * click listener is detached, and 200 ms later DeductibleListenerReenableRunnable calls the
 * activity's createGuideOverlay.
 */
package com.qz.qian.activity;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.qz.qian.http.bean.RedpacketBase;

class DeductibleRedPacketItemClickListener implements AdapterView.OnItemClickListener
{
	final SelectDeductibleRedPacketActivity activity;
	
	DeductibleRedPacketItemClickListener(SelectDeductibleRedPacketActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		RedpacketBase base = activity.adapter.getItem(position);
		if (base == null || base.getRedPacketType() == -1 || base.isOverdueFlag() || base.isUseFlag() || base.isHeader() || base.isDisableTag()) return;
		
		// 去掉前面一个
		if (activity.selectedIndex >= 0 && activity.selectedIndex != position)
		{
			RedpacketBase packetBase = activity.adapter.getItem(activity.selectedIndex);
			packetBase.setIsSelected(false);
		}
		
		boolean selected = base.isSelected();
		base.setIsSelected(!selected);
		activity.adapter.notifyDataSetChanged();
		
		// Only a fresh selection detaches the listener; a deselect leaves taps active. While the
		// listener is detached, taps on the list do nothing.
		if (!selected)
		{
			// 选中后移除点击监听，0.2s后继续
			activity.mListview.setOnItemClickListener(null);
			// A Handler built with no arguments binds to the looper of the calling thread, which
			// here is the UI thread handling the click.
			Handler handler = new Handler();
			handler.postDelayed(new DeductibleListenerReenableRunnable(this), 200);
		}
	}
}
