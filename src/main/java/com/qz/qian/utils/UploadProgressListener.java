/*
 * OSS progress callback bound to one OssUploader. It passes a progress message to Logger.logInfo
 * under the uploader's name, then hands the byte counts to its UploadCallback when one is set.
 */
package com.qz.qian.utils;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;

class UploadProgressListener implements OSSProgressCallback<ResumableUploadRequest> {
    final OssUploader outer;

    UploadProgressListener(OssUploader outer){
        this.outer = outer;
    }

    @Override
    public void onProgress(ResumableUploadRequest request, long currentSize, long totalSize) {
        Logger.logInfo(OssUploader.tag, "" + outer.uploadName + " + resumableUpload, currentSize: " + currentSize +
                " totalSize: " + totalSize);
        // currentSize and totalSize pass through unchanged, so a percentage is currentSize * 100 /
        // totalSize; for example 262144 of 1048576 is 25%.
        if(outer.callback != null){
            outer.callback.onProgress(currentSize, totalSize);
        }
    }
}
