package com.qz.qian.activity;

import android.view.View;
import android.widget.AdapterView;

import com.qz.qian.adapter.RedpacketViewHolder;

class RedPacketItemClickListener implements AdapterView.OnItemClickListener
{
	final SelectRedPacketActivity activity;
	
	RedPacketItemClickListener(SelectRedPacketActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		final RedpacketViewHolder holder = (RedpacketViewHolder) view.getTag();
		// Clicks that arrive before the adapter is set are ignored.
		if (activity.adapter == null) return;
		// The row id, as a string, is the selection key. The row's packet is passed with it.
		activity.adapter.toggleSelection("" + id, activity.adapter.getPacket(position));
	}
}
