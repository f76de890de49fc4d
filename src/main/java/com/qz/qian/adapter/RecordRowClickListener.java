/*
 * Listener that TransferRecordAdapter sets on each record row's click area; it keeps a reference
 * to that adapter.
 */
package com.qz.qian.adapter;

import android.view.View;

class RecordRowClickListener implements View.OnClickListener {

    final TransferRecordAdapter adapter;

    RecordRowClickListener(TransferRecordAdapter adapter) {
        this.adapter = adapter;
    }

    @Override public void onClick(View v) {

    }
}
