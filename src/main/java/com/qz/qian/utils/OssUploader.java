/*
 * Uploads one local image to Alibaba OSS. upload compresses the file, reports the compressed path,
 * then runs a resumable upload in 256 KB parts with checkpoint records kept under external
 * storage. UploadProgressListener and UploadResultListener read the uploadName and callback fields
 * to forward progress, completion and errors. waitUntilFinished blocks the calling thread until
 * the upload ends, so upload belongs off the main thread.
 */
package com.qz.qian.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;

import java.io.File;

public class OssUploader {
    final static String tag = OssUploader.class.getSimpleName();
    private OSS ossClient;
    private String bucketName;
    private String objectKey;
    private String filePath;
    UploadCallback callback;
    /**
     * Shared by every instance; the OSS SDK keeps its resumable checkpoint files here so that an
     * interrupted upload of the same file can continue.
     */
    public static final String recordDir = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/oss_record/";
    String uploadName;

    public OssUploader(String uploadName, OSS ossClient, String bucketName, String objectKey, String filePath, UploadCallback callback){
        this.uploadName = uploadName;
        this.ossClient = ossClient;
        this.bucketName = bucketName;
        this.objectKey = objectKey;
        this.filePath = filePath;
        this.callback = callback;
    }

    public void upload(Context context){
        // The last argument, 1024 * 1024, caps the output near 1 MB; an empty result path ends the
        // upload before any request is made.
        String pathOut = ImageUtils.compressImageFile(context, filePath, 1000, 1024 * 1024); //1M
        if(TextUtils.isEmpty(pathOut)){
            if(callback != null){
                callback.onSuccess(null);
                callback.onError(null);
            }
            return;
        }
        if(callback != null){
            callback.onSuccess(pathOut);
        }
        // From here on the compressed file is uploaded, not the original.
        filePath = pathOut;
        ensureRecordDir();
        // 创建断点上传请求，参数中给出分片上传的断点记录文件的保存文件夹
        ResumableUploadRequest request = new ResumableUploadRequest(bucketName, objectKey, filePath,
                recordDir);
        // A 5 MB image is sent as 20 parts of 256 KB each.
        request.setPartSize(256 * 1024);
        // 设置上传进度回调
        request.setProgressCallback(new UploadProgressListener(this));
        // 异步上传
        ossClient.asyncResumableUpload(request, new UploadResultListener(this)).waitUntilFinished();
    }


    public static void ensureRecordDir(){
        File dir = new File(recordDir);
        if(!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * File.delete removes only an empty directory, so any remaining checkpoint files keep it in
     * place.
     */
    public static void deleteRecordDir(){
        File dir = new File(recordDir);
        if(dir.exists() && dir.isDirectory()) {
            dir.delete();
        }
    }
}
