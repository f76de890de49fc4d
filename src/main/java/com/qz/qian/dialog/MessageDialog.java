/*
 * Message dialog built on the dialog_message layout: the constructor fills the title and message
 * views and wires the confirm button to a listener that only dismisses. The title view is made
 * visible only when a non-empty title is given; otherwise it keeps the visibility the layout gives
 * it.
 */
package com.qz.qian.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.qz.qian.R;

public class MessageDialog extends CommonDialog{

    public MessageDialog(Context context, String title, String message) {
        super(context, R.layout.dialog_message);
        showTitle(title);
        showMessage(message);
        setConfirmListener(new MessageDismissListener(this));
    }

    private void showTitle(String title) {
        if (!TextUtils.isEmpty(title)){
            TextView tvTitle = (TextView) getWindow().findViewById(R.id.dialog_title);
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }
    }

    private void showMessage(String message) {
        TextView tvMessage = (TextView) getWindow().findViewById(R.id.dialog_message);
        tvMessage.setText(message);
    }

}
