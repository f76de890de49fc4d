/*
 * Passes the photo picker choice on to UnbindBankCardActivity: taking a photo opens the camera,
 * the gallery choice opens the gallery, and cancel or any other value does nothing.
 */
package com.qz.qian.activity;

import com.qz.qian.dialog.PhotoAction;
import com.qz.qian.dialog.PhotoPickerListener;

class PhotoSourceListener implements PhotoPickerListener {
    final UnbindBankCardActivity activity;

    PhotoSourceListener(UnbindBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPicked(PhotoAction photoAction) {
        if (photoAction == PhotoAction.TAKE_PHOTO) {
            activity.openCamera();
        } else if (photoAction == PhotoAction.GALLERY) {
            activity.openGallery();
        } else if (photoAction == PhotoAction.CANCEL) {
        }
    }
}
