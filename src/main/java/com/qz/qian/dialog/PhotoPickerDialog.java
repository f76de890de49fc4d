/*
 * Bottom dialog offering camera, gallery and cancel choices. init makes the window full width,
 * anchors it to the bottom over a dimmed background and routes the three buttons to onClick.
 * onClick maps the tapped id to a PhotoAction, hands it to the listener and then closes the
 * dialog.
 */
package com.qz.qian.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.qz.qian.R;

/**
 * 图片挑选对话框
 */
public class PhotoPickerDialog extends CommonDialog implements View.OnClickListener {

    private PhotoPickerListener listener;

    public PhotoPickerDialog(Context context, PhotoPickerListener listener) {
        super(context, R.layout.dialog_photo_picker);
        this.listener = listener;
        init();
    }

    private void init() {
        setWidthRatio(1f);
        setAnimationStyle(R.style.dialog_from_bottom_animation);
        setCanceledOnTouchOutside(true);

        Window win = this.getWindow();
        WindowManager.LayoutParams winParam = win.getAttributes();
        win.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        winParam.width = WindowManager.LayoutParams.MATCH_PARENT;
        winParam.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // A dimAmount of 0.5 darkens what lies behind by half; the edited attributes take effect
        // once passed back through setAttributes.
        winParam.dimAmount = 0.5f;
        getWindow().setAttributes(winParam);

        bindClick(R.id.pick_camera);
        bindClick(R.id.pick_gallery);
        bindClick(R.id.pick_cancel);
    }

    private void bindClick(int id) {
        findViewById(id).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.pick_camera:
                notifyResult(PhotoAction.TAKE_PHOTO);
                break;
            case R.id.pick_gallery:
                notifyResult(PhotoAction.GALLERY);
                break;
            case R.id.pick_cancel:
                notifyResult(PhotoAction.CANCEL);
                break;
        }
        // The dialog closes after any click, including ids the switch does not list.
        dismiss();
    }

    private void notifyResult(PhotoAction action) {
        // A null listener is allowed; the choice is then dropped and the dialog still closes.
        if (listener != null) {
            listener.onPicked(action);
        }
    }

}
