/*
 * Receives the ShareChannel tapped in ShareDialog, before the dialog is dismissed.
 */
package com.qz.qian.dialog;

/**
 * 分享监听器
 */
public interface ShareListener {

    void onShare(ShareChannel channel);

}
