/*
 * Five badge kinds, combining message, image-message and dot variants.
 */
package com.qz.qian.widgets;

/**
 * 小红点类型
 */
public enum MessageType {
    Msg,
    ImgMsg,
    MsgDot,
    ImgMsgDot,
    Dot
}
