package com.qz.qian.utils;

class UploadProgressListener implements com.a.a.a.a.a.b_2<com.a.a.a.a.d.s> {
    final OssUploader outer;

    UploadProgressListener(OssUploader outer){
        this.outer = outer;
    }

    @Override
    public void a(com.a.a.a.a.d.s request, long currentSize, long totalSize) {
        // Logger is a no-op; sizes pass unchanged to callback.onProgress, which may be absent.
        Logger.logInfo(OssUploader.tag, "" + outer.uploadName + " + resumableUpload, currentSize: " + currentSize +
                " totalSize: " + totalSize);
        if(outer.callback != null){
            outer.callback.onProgress(currentSize, totalSize);
        }
    }
}
