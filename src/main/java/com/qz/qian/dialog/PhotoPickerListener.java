/*
 * Receives the PhotoAction chosen in PhotoPickerDialog, before the dialog is dismissed.
 */
package com.qz.qian.dialog;

/**
 * 图片选择器选取事件
 */
public interface PhotoPickerListener {

    void onPicked(PhotoAction action);

}
