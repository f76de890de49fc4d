package com.qz.qian.adapter;

import android.view.View;

/**
 * Set on the header row each time getGroupView binds it.
 */
class HeaderClickListener implements android.view.View.OnClickListener {

    final TransferRecordAdapter adapter;

    HeaderClickListener(TransferRecordAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

    }
}
