/*
 * Lets the user retry a failed ID photo upload by tapping that slot's tip. The tapped view picks
 * the slot key, the local image path and any path already uploaded. The slot index comes from
 * pictureIndexMap, and the state at that index comes from uploadStates. When ossClientValid is
 * false, the activity's unbind request is sent instead of a new upload.
 */
package com.qz.qian.activity;

import android.text.TextUtils;
import android.view.View;

import com.qz.qian.R;

/**
 * Taps on the slot tips retry only a slot whose state is Failed; unknown ids leave uploadKey null
 * and do nothing.
 */
class RetryUploadClickListener implements View.OnClickListener {
    final UnbindBankCardActivity activity;

    RetryUploadClickListener(UnbindBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        String imagePath = null;
        String uploadedPath = null;
        String uploadKey = null;
        switch (viewId) {
            case R.id.unbind_bank_idCard_font_tips:
                uploadKey = "upload_front_picture";

                imagePath = activity.frontImagePath;
                uploadedPath = activity.frontUploadedPath;
                break;
            case R.id.unbind_bank_idCard_back_tips:
                uploadKey = "upload_back_picture";

                imagePath = activity.backImagePath;
                uploadedPath = activity.backUploadedPath;
                break;
            case R.id.unbind_bank_idCard_and_user_tips:
                uploadKey = "upload_all_picture";

                imagePath = activity.allImagePath;
                uploadedPath = activity.allUploadedPath;
                break;
        }
        if (!TextUtils.isEmpty(uploadKey)) {
            // The map value is unboxed, so a key missing from pictureIndexMap would throw; all
            // three keys used here must be in the map.
            int index = activity.pictureIndexMap.get(uploadKey);
            UploadState state = activity.uploadStates.get(index);
            if (state == UploadState.Failed) {
                // With no uploaded path the local image is uploaded again; otherwise the uploaded
                // path is what goes to uploadPicture.
                if (TextUtils.isEmpty(uploadedPath)) {
                    // UploadStateHandler sets ossClientValid to false on the RequestTimeTooSkewed
                    // and InvalidAccessKeyId error codes. In that case both branches call
                    // requestUnbind with the same arguments, whatever uploadedPath holds.
                    if (!activity.ossClientValid) {
                        activity.requestUnbind(uploadKey, uploadedPath, true);
                    } else {
                        activity.uploadPicture(uploadKey, imagePath);
                    }
                } else {
                    if (!activity.ossClientValid) {
                        activity.requestUnbind(uploadKey, uploadedPath, true);
                    } else {
                        activity.uploadPicture(uploadKey, uploadedPath);
                    }
                }
            }
        }
    }
}
