/*
 * Reports on an OssUploader job: the compressed path, progress in bytes, the uploaded location and
 * an error code.
 */
package com.qz.qian.utils;

public interface UploadCallback {
    void onProgress(long currentSize, long totalSize);
    void onSuccess(String path);
    void onComplete(String uploadedPath);
    void onError(String errorCode);
}
