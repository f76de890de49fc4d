/*
 * Holds the TransferRecordAdapter it was made for, so the header click can reach that adapter.
 */
package com.qz.qian.adapter;

import android.view.View;

/**
 * Set on the header row each time getGroupView binds it.
 */
class TransferHeaderClickListener implements android.view.View.OnClickListener {

    final TransferRecordAdapter adapter;

    TransferHeaderClickListener(TransferRecordAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

    }
}
