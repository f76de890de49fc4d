/*
 * Reacts when a transfer-record group expands. For any group other than the first, it walks all
 * groups and collapses each other group while the expanded group reports as expanded. Expanding
 * group 0 leaves the other groups open.
 */
package com.qz.qian.activity;

import android.widget.ExpandableListView;

class TransferRecordGroupExpandListener implements ExpandableListView.OnGroupExpandListener
{
	final TransferRecordActivity activity;
	
	TransferRecordGroupExpandListener(TransferRecordActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onGroupExpand(int groupPosition)
	{
		if (groupPosition != 0)
		{
			for (int i = 0; i < activity.adapter.getGroupCount(); i++)
			{
				if (groupPosition != i)// 非选择项
				{
					if (activity.mListView.isGroupExpanded(groupPosition))
					{
						activity.mListView.collapseGroup(i);
					}
				}
			}
		}
	}
}
