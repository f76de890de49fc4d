/*
 * Completion handler for OssUploader's resumable upload. On success it hands the uploaded object's
 * location to the callback's onComplete. On failure it passes client and service exception details
 * to Logger and calls onError with the service error code. Both paths read the uploader's
 * uploadName and callback fields directly.
 */
package com.qz.qian.utils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;

class UploadResultListener implements OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult> {

    final OssUploader outer;
    UploadResultListener(OssUploader outer){

        this.outer = outer;
    }

    @Override
    public void onSuccess(ResumableUploadRequest request, ResumableUploadResult result) {
        // Logger calls have no effect here, but result.getETag() and result.getObjectKey() are still evaluated.
        Logger.logInfo(OssUploader.tag, outer.uploadName + " + resumableUpload, success!");
        Logger.logInfo(OssUploader.tag, outer.uploadName + result.getETag());
        Logger.logInfo(OssUploader.tag, outer.uploadName + result.getObjectKey());
        if(outer.callback != null){
            // getLocation is the stored object's address as OSS returns it, and this string is
            // what onComplete receives.
            outer.callback.onComplete(result.getLocation());
        }
    }

    @Override
    public void onFailure(ResumableUploadRequest request, ClientException clientException, ServiceException serviceException) {
        // Stays null when only a client-side exception occurred, such as a network failure, so
        // onError(null) means no service error code was received.
        String errorCode = null;
        // 请求异常
        if (clientException != null) {
            // 本地异常如网络异常等
            Logger.logInfo(OssUploader.tag, outer.uploadName + ", clientExcepion--->>>");
            // The client exception's stack trace goes to standard error; it carries no error code
            // for the callback.
            clientException.printStackTrace();
        }
        // Both exceptions may be non-null at once; only the service exception sets the code.
        if (serviceException != null) {
            // 服务异常
            Logger.logInfo(OssUploader.tag, outer.uploadName + ", serviceException--->>> ErrorCode: " + serviceException.getErrorCode());
            Logger.logInfo(OssUploader.tag, outer.uploadName + ", serviceException--->>> RequestId: " + serviceException.getRequestId());
            Logger.logInfo(OssUploader.tag, outer.uploadName + ", serviceException--->>> HostId: " + serviceException.getHostId());
            Logger.logInfo(OssUploader.tag, outer.uploadName + ", serviceException--->>> RawMessage: " + serviceException.getRawMessage());
            errorCode = serviceException.getErrorCode();
        }
        // onError runs even when both exceptions are null, and in that case it receives null.
        if(outer.callback != null){
            outer.callback.onError(errorCode);
        }
    }
}
