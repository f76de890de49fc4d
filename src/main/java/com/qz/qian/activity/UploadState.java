package com.qz.qian.activity;

/**
 * State is sent as ordinal() in UploadStateData and the handler compares against ordinal().
 */
enum UploadState {
    Initial, // 重置状态值.
    Uploading, // 上传中.
    Success, // 上传成功.
    Failed, // 上传失败.
}
