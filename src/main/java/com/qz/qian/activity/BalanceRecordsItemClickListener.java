/*
 * Opens the detail screen for a tapped balance record, but only when the list activity is in page
 * type 2 and the tapped row is a record (data type 1) rather than a separator; the record's id is
 * passed to BalanceRecordsDetailActivity.start.
 */
package com.qz.qian.activity;

import android.view.View;
import android.widget.AdapterView;

import com.qz.qian.http.bean.BalanceRecordListItemViewDataBean;

class BalanceRecordsItemClickListener implements AdapterView.OnItemClickListener {
    final BalanceRecordsListActivity activity;

    BalanceRecordsItemClickListener(BalanceRecordsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        if (activity.pageType != 2)
            return;

        BalanceRecordListItemViewDataBean item = activity.adapter.getItem(position);
        if (item.getDataType() == 1) {
            BalanceRecordsDetailActivity.start(activity, item.getDataBean().getId());
        }
    }
}
