/*
 * Click listener that calls collapse on the RecordFilterOverlay it was built with, whichever view
 * was tapped.
 */
package com.qz.qian.dialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final RecordFilterOverlay owner;

    CancelClickListener(RecordFilterOverlay owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.collapse();
    }

}
