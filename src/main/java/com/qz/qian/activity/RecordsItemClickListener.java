/*
 * Applies the chosen record type to BalanceRecordsListActivity and then collapses its filter
 * dialog, so selecting and closing happen as one step.
 */
package com.qz.qian.activity;

import com.qz.qian.dialog.RecordType;
import com.qz.qian.widgets.FilterSelectListener;

class RecordsItemClickListener implements FilterSelectListener {
    final BalanceRecordsListActivity activity;

    RecordsItemClickListener(BalanceRecordsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilterSelected(RecordType recordType) {
        activity.applyFilter(recordType);
        activity.filterDialog.collapse();
    }
}
