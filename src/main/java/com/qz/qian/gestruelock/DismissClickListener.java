/*
 * Cancel action of LockActivity's dialog: it closes the dialog and leaves the lock screen in
 * place.
 */
package com.qz.qian.gestruelock;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final LockActivity activity;

    DismissClickListener(LockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
