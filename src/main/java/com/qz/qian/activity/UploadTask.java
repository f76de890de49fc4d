/*
 * Runnable that uploads one local file with OssUploader. It uses the activity's ossClient and
 * bucketName, together with its own object key, bucket name and callback.
 */
package com.qz.qian.activity;

import com.qz.qian.utils.OssUploader;

class UploadTask implements Runnable {
    final UnbindBankCardActivity activity;
    final String filePath;
    final String objectKey;
    final String bucketName;
    final UploadCallback listener;

    UploadTask(UnbindBankCardActivity activity, String filePath, String objectKey, String bucketName,
               UploadCallback listener) {
        this.activity = activity;
        this.filePath = filePath;
        this.objectKey = objectKey;
        this.bucketName = bucketName;
        this.listener = listener;
    }

    @Override
    public void run() {
        OssUploader uploader = new OssUploader(filePath, activity.ossClient, activity.bucketName, objectKey,
                bucketName, listener);
        // The upload gets the application context, not the activity.
        uploader.upload(activity.getApplicationContext());
    }
}
