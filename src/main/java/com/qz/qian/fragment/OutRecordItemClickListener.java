/*
 * Opens QbbRecordDetailActivity for the tapped row of QbbOutRecordListFragment's list, passing
 * that row's record with the OUT direction.
 */
package com.qz.qian.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.qz.qian.activity.QbbRecordDetailActivity;
import com.qz.qian.activity.RecordDirection;
import com.qz.qian.http.bean.QianBaoBaoRecordListDataBean.ResultDataBean.QianBaoBaoRecordDataBean;

class OutRecordItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final QbbOutRecordListFragment fragment;

    OutRecordItemClickListener(QbbOutRecordListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position is used directly as the adapter index, so any header view added to
        // the list would shift it.
        QianBaoBaoRecordDataBean dataItem = fragment.adapter.getItem(position);
        QbbRecordDetailActivity.start(fragment.getActivity(), RecordDirection.OUT, dataItem);
    }
}
