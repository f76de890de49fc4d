/*
 * The three outcomes a photo picker reports: take a photo, pick from the gallery, or cancel.
 */
package com.qz.qian.dialog;

/**
 * 图片动作
 */
public enum PhotoAction {

    TAKE_PHOTO, GALLERY, CANCEL

}
