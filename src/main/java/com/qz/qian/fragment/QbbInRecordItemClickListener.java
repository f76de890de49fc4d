/*
 * Item-click handler for QbbInRecordListFragment's list: it reads the tapped record from the
 * fragment's adapter and hands it to QbbRecordDetailActivity.start together with the fragment's
 * activity.
 */
package com.qz.qian.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.qz.qian.activity.QbbRecordDetailActivity;
import com.qz.qian.activity.RecordDirection;
import com.qz.qian.http.bean.QianBaoBaoRecordListDataBean;

class QbbInRecordItemClickListener implements AdapterView.OnItemClickListener {
    final QbbInRecordListFragment fragment;

    QbbInRecordItemClickListener(QbbInRecordListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Opens the detail screen for the tapped record with direction IN.
     */
    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The raw list position is used directly as the adapter index, so this holds only while
        // the list has no header rows before the records.
        QianBaoBaoRecordListDataBean.ResultDataBean.QianBaoBaoRecordDataBean item =
                fragment.adapter.getItem(position);
        QbbRecordDetailActivity.start(fragment.getActivity(), RecordDirection.IN, item);
    }
}
