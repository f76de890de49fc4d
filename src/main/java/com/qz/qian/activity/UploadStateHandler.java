/*
 * Applies upload states sent by UploadCallback to UnbindBankCardActivity on the handler's thread.
 * Each message carries an UploadStateData whose tag selects the slot through pictureIndexMap.
 * Uploading shows a percentage, and Success stores the returned path and sets the Success state.
 * Failed clears the path, shows the failed text and may mark the storage client invalid.
 */
package com.qz.qian.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.qz.qian.R;
import com.qz.qian.http.bean.UploadStateData;

import java.lang.ref.WeakReference;

class UploadStateHandler extends Handler {
    /**
     * Held weakly so a pending message does not keep a closed activity alive; messages that arrive
     * after the activity is collected are dropped.
     */
    private WeakReference<UnbindBankCardActivity> activityRef;

    public UploadStateHandler(UnbindBankCardActivity activity) {
        activityRef = new WeakReference<UnbindBankCardActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        UnbindBankCardActivity activity = activityRef.get();
        if (activity != null) {
            Bundle bundle = msg.getData();
            UploadStateData uploadStateData = bundle.getParcelable("key_upload_state_data");
            String uploadKey = uploadStateData.tag;
            // The map value is unboxed, so the tag must be one of the keys in pictureIndexMap.
            int index = activity.pictureIndexMap.get(uploadKey);
            if (uploadStateData != null) {
                if (uploadStateData.state == UploadState.Uploading.ordinal()) {
                    String progressText = activity.getString(R.string.uploading_percent,
                            (int) (uploadStateData.currentSize * 1.0F / uploadStateData.totalSize * 100));
                    activity.setState(index, UploadState.Uploading, progressText, false);
                } else if (uploadStateData.state == UploadState.Success.ordinal()) {
                    activity.setEncodedPath(index, uploadStateData.uploadImgpath);
                    activity.setState(index, UploadState.Success, null, true);
                } else if (uploadStateData.state == UploadState.Failed.ordinal()) {
                    activity.setEncodedPath(index, null);
                    activity.setState(index, UploadState.Failed, activity.getString(R.string.upload_failed), false);

                    String errorCode = uploadStateData.errorCode;
                    // These two error codes set ossClientValid to false, after which a tap on a
                    // failed slot's tip sends the unbind request instead of uploading.
                    // AccessDenied and all other codes leave the flag as it is.
                    if (TextUtils.equals("RequestTimeTooSkewed", errorCode)) {
                        // 本地时间偏斜,或AccessKeyId无效.
                        activity.ossClientValid = false;
                    } else if (TextUtils.equals("InvalidAccessKeyId", errorCode)) {
                        activity.ossClientValid = false;
                    } else if (TextUtils.equals("AccessDenied", errorCode)) {
                    }
                }
            }
        }
    }
}
