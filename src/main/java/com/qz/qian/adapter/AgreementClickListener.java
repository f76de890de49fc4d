/*
 * Click handler for the agreement link in a transfer record's detail row. On click it asks the
 * adapter to open the agreement for this record's tender id and the shared borrow id.
 */
package com.qz.qian.adapter;

import android.view.View;

import com.qz.qian.http.bean.TransferRecordListBean;

class AgreementClickListener implements View.OnClickListener {

    final TransferRecordAdapter adapter;
    final TransferRecordListBean.ResultData.TenderRecord record;

    AgreementClickListener(TransferRecordAdapter adapter, TransferRecordListBean.ResultData.TenderRecord record) {
        this.adapter = adapter;
        this.record = record;
    }

    @Override
    public void onClick(View v) {
        adapter.openAgreement(record.getTenderId(), adapter.commonData.borrowId);

    }
}
