/*
 * Upload listener for one ID photo slot in UnbindBankCardActivity, keyed by one of three upload
 * keys. The uploaded path is written straight onto the activity. Progress, completion and errors
 * are packed into an UploadStateData and sent to a Handler. UploadStateHandler then applies them
 * to the slot on the handler's thread.
 */
package com.qz.qian.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.qz.qian.http.bean.UploadStateData;

class UploadCallback implements com.qz.qian.utils.UploadCallback {
    final UnbindBankCardActivity activity;
    private final String uploadKey;
    private Handler handler;

    public UploadCallback(UnbindBankCardActivity activity, String tag, Handler handler) {
        this.activity = activity;
        this.uploadKey = tag;
        this.handler = handler;
    }

    @Override
    public void onSuccess(String uploadedPath) {
        if (TextUtils.equals("upload_front_picture", uploadKey)) {
            activity.frontUploadedPath = uploadedPath;
        } else if (TextUtils.equals("upload_back_picture", uploadKey)) {
            activity.backUploadedPath = uploadedPath;
        } else if (TextUtils.equals("upload_all_picture", uploadKey)) {
            activity.allUploadedPath = uploadedPath;
        }
    }

    @Override
    public void onProgress(long currentSize, long totalSize) {
        // The state is sent as the enum ordinal, so changing the order of UploadState changes the
        // codes the handler compares against.
        sendUploadState(UploadState.Uploading.ordinal(), null, currentSize, totalSize, null);
    }

    @Override
    public void onComplete(String uploadImgpath) {
        sendUploadState(UploadState.Success.ordinal(), uploadImgpath, 0, 0, null);
    }

    @Override
    public void onError(String errorCode) {
        sendUploadState(UploadState.Failed.ordinal(), null, 0, 0, errorCode);
    }

    /**
     * Does nothing when the key is empty or no handler was given. Completion and errors send sizes
     * of 0, and the handler uses the sizes only in the Uploading state.
     */
    public void sendUploadState(int state, String uploadImgpath, long currentSize, long totalSize, String errorCode) {
        if (!TextUtils.isEmpty(uploadKey) && handler != null) {
            Message message = Message.obtain();
            Bundle bundle = new Bundle();
            UploadStateData stateData = new UploadStateData();
            stateData.state = state;
            stateData.uploadImgpath = uploadImgpath;
            stateData.currentSize = currentSize;
            stateData.totalSize = totalSize;
            stateData.errorCode = errorCode;
            // Sets the tag only when the key is one of the three known keys; any other key leaves
            // the tag at the UploadStateData default.
            if (TextUtils.equals("upload_front_picture", uploadKey)) {
                stateData.tag = "upload_front_picture";
            } else if (TextUtils.equals("upload_back_picture", uploadKey)) {
                stateData.tag = "upload_back_picture";
            } else if (TextUtils.equals("upload_all_picture", uploadKey)) {
                stateData.tag = "upload_all_picture";
            }
            bundle.putParcelable("key_upload_state_data", stateData);
            message.setData(bundle);

            // Message.obtain takes a message from the pool; the handler reads the state back from
            // the bundle under key_upload_state_data.
            handler.sendMessage(message);
        }
    }

}
