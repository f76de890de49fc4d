/*
 * Toggles a cash red packet's selection when its row is tapped. It keeps the activity's running
 * selectedAmount in step and refuses any selection that would push the total past canUsedMoney.
 * Rows that are null, of type -1, overdue, used, headers or disabled are ignored.
 */
package com.qz.qian.activity;

import android.view.View;
import android.widget.AdapterView;

import com.qz.qian.R;
import com.qz.qian.http.bean.RedpacketBase;
import com.qz.qian.utils.CommonUtils;
import com.qz.qian.utils.ToastUtil;

class CashRedPacketItemClickListener implements AdapterView.OnItemClickListener
{
	final SelectCashRedPacketActivity activity;
	
	CashRedPacketItemClickListener(SelectCashRedPacketActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		RedpacketBase base = activity.adapter.getItem(position);
		if (base == null || base.getRedPacketType() == -1 || base.isOverdueFlag() || base.isUseFlag() || base.isHeader() || base.isDisableTag()) return;
		boolean beSelected = base.isSelected();
		
		if(beSelected)
		{
			activity.selectedAmount -= base.getRedPacketAmount();
		}
		else
		{
			// For example, with canUsedMoney 100 and 80 already selected, a 30 packet would make
			// 110, so a toast is shown and nothing changes.
			if(activity.selectedAmount + base.getRedPacketAmount() > activity.canUsedMoney)
			{
				ToastUtil.getInstance().showToast(activity.getString(R.string.no_more_than_money, activity.canUsedMoney));
				return;
			}
			activity.selectedAmount += base.getRedPacketAmount();
		}
		
		// The flag flips only after the amount check has passed, so the amount and the flags agree
		// before the list and the total label are redrawn.
		base.setIsSelected(!beSelected);
		activity.adapter.notifyDataSetChanged();
		activity.selectRedAlreadyAmount.setText(CommonUtils.formatInteger(activity.selectedAmount));
	}
}
