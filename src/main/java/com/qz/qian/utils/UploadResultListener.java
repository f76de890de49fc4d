package com.qz.qian.utils;

import com.a.a.a.a.e_2;

class UploadResultListener implements com.a.a.a.a.a.a_2<com.a.a.a.a.d.s, com.a.a.a.a.d.t> {

    final OssUploader outer;
    UploadResultListener(OssUploader outer){

        this.outer = outer;
    }

    @Override
    public void a(com.a.a.a.a.d.s request, com.a.a.a.a.d.t result) {
        // Logger calls have no effect here, but result.h() and result.c() are still evaluated.
        Logger.logInfo(OssUploader.tag, outer.uploadName + " + resumableUpload, success!");
        Logger.logInfo(OssUploader.tag, outer.uploadName + result.h());
        Logger.logInfo(OssUploader.tag, outer.uploadName + result.c());
        if(outer.callback != null){
            outer.callback.onFailure(result.a());
        }
    }

    @Override
    public void a(com.a.a.a.a.d.s request, com.a.a.a.a.b_2 clientException, e_2 serviceException) {
        // Either exception may be null. Only the service one supplies errorCode, so a failure with
        // only a client exception reports onError(null).
        String errorCode = null;
        // 请求异常
        if (clientException != null) {
            // 本地异常如网络异常等
            Logger.logInfo(OssUploader.tag, outer.uploadName + ", clientExcepion--->>>");
            clientException.printStackTrace();
        }
        if (serviceException != null) {
            // 服务异常
            Logger.logInfo(OssUploader.tag, outer.uploadName + ", serviceException--->>> ErrorCode: " + serviceException.b());
            Logger.logInfo(OssUploader.tag, outer.uploadName + ", serviceException--->>> RequestId: " + serviceException.c());
            Logger.logInfo(OssUploader.tag, outer.uploadName + ", serviceException--->>> HostId: " + serviceException.d());
            Logger.logInfo(OssUploader.tag, outer.uploadName + ", serviceException--->>> RawMessage: " + serviceException.e());
            errorCode = serviceException.b();
        }
        if(outer.callback != null){
            outer.callback.onError(errorCode);
        }
    }
}
