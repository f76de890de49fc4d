/*
 * Notice dialog with an optional title and a message, whose confirm button only dismisses it. The
 * text is set in the constructor through the window, because the super constructor has already set
 * the content view.
 */
package com.qz.qian.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.qz.qian.R;

public class NoticeDialog extends CommonDialog {

    public NoticeDialog(Context context, String title, String content) {
        super(context, R.layout.activity_notice_dialog);
        showTitle(title);
        setContent(content);
        setConfirmListener(new NoticeDismissListener(this));
    }

    /**
     * Changes the title view only for a non-empty title.
     */
    private void showTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            final TextView alertContent = (TextView) (getWindow().findViewById(R.id.dialog_title));
            alertContent.setText(title);
            alertContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the text as given, including null or empty.
     */
    private void setContent(String content) {
        final TextView alertContent = (TextView) (getWindow().findViewById(R.id.dialog_message));
        alertContent.setText(content);
    }

}
