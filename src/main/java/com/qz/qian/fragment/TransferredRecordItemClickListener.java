/*
 * Opens TransferDetailActivity for the tapped row of TransferredRecordListFragment's list, using
 * that row's borrow id.
 */
package com.qz.qian.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.qz.qian.http.bean.TransferredTenderListBean.ResultData.TransferredTenderBean;
import com.qz.qian.mvp.ui.activity.TransferDetailActivity;

class TransferredRecordItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final TransferredRecordListFragment fragment;

    TransferredRecordItemClickListener(TransferredRecordListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 点击item，进入标的详情。
        TransferredTenderBean dataItem = fragment.adapter.getItem(position);
        // The click position is used directly as the adapter index.
        String productId = dataItem.getBorrowId();
        // Rows whose borrow id is null or empty ignore the tap.
        if (!TextUtils.isEmpty(productId)) {
            // 转让详情
            TransferDetailActivity.start(fragment.getActivity(), productId);
        }
    }
}
