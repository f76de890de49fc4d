/*
 * The four targets a share can go to, as reported by ShareDialog.
 */
package com.qz.qian.dialog;

/**
 * 分享渠道
 */
public enum  ShareChannel {

    WEIXIN, WEIXIN_SPACE, WEIBO, QQ

}
