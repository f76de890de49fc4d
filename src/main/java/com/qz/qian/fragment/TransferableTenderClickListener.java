/*
 * Click listener for a tender row's apply-transfer button. It reaches the activity through the
 * adapter's fragment and opens ApplyTransferActivity with the bean's tender id converted to a
 * string.
 */
package com.qz.qian.fragment;

import android.view.View;

import com.qz.qian.activity.ApplyTransferActivity;
import com.qz.qian.http.bean.TransferableTenderListBean.ResultData.TransferableTenderBean;

class TransferableTenderClickListener implements View.OnClickListener {
    final TransferableTenderAdapter adapter;
    final TransferableTenderBean bean;

    TransferableTenderClickListener(TransferableTenderAdapter adapter, TransferableTenderBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        ApplyTransferActivity.start(adapter.fragment.getActivity(), String.valueOf(bean.getTenderId()));
    }
}
