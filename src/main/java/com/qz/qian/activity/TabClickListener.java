/*
 * Handles the cancel buttons on the three ID photo slots. The tapped slot's upload state goes back
 * to Initial, its view is refreshed with a null image and setReady is called with false.
 */
package com.qz.qian.activity;

import android.view.View;

import com.qz.qian.R;

class TabClickListener implements View.OnClickListener {
    final UnbindBankCardActivity activity;

    TabClickListener(UnbindBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        int index = -1;
        switch (viewId) {
            case R.id.unbind_bank_cancel_idCard_font:
                index = 0;
                break;
            case R.id.unbind_bank_cancel_idCard_back:
                index = 1;
                break;
            case R.id.unbind_bank_cancel_idCard_and_user:
                index = 2;
                break;
        }

        // An unknown id keeps index -1 and changes nothing; indexes 0 to 2 follow the slot order
        // of uploadStates.
        if (index != -1) {
            activity.uploadStates.set(index, UploadState.Initial);
            activity.refreshView(index, null);
            activity.setReady(index, false);
        }
    }
}
