/*
 * Opens ShowPhotoActivity with the local path of a tapped ID photo, but only once that slot's
 * upload state is Success.
 */
package com.qz.qian.activity;

import android.view.View;

import com.qz.qian.R;

class ShowPhotoClickListener implements View.OnClickListener {
    final UnbindBankCardActivity activity;

    ShowPhotoClickListener(UnbindBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Index -1 marks an unknown view id, and nothing happens. The indexes 0, 1 and 2 are used
        // directly as positions in uploadStates, in the same order as the cases.
        int index = -1;
        String path = null;
        switch (viewId) {
            case R.id.unbind_bank_idCard_font:
                index = 0;
                path = activity.frontImagePath;
                break;
            case R.id.unbind_bank_idCard_back:
                index = 1;
                path = activity.backImagePath;
                break;
            case R.id.unbind_bank_idCard_and_user:
                index = 2;
                path = activity.allImagePath;
                break;
        }

        if (index != -1) {
            UploadState state = activity.uploadStates.get(index);
            if (state == UploadState.Success) {
                ShowPhotoActivity.start(activity, path);
            }
        }
    }
}
