/*
 * Long-click listener that does nothing but return true, which marks the long press as handled so
 * it goes no further.
 */
package com.qz.qian.dialog;

import android.view.View;

class ConsumeLongClickListener implements View.OnLongClickListener {

    final RecordFilterOverlay owner;

    ConsumeLongClickListener(RecordFilterOverlay owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View view) {
        return true;
    }

}
