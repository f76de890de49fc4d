/*
 * Message dialog with an optional title, message text and a second button that appears on request.
 * The constructor fills the title and message straight from the window, which the super
 * constructor has already given its content. Confirm and cancel both just dismiss.
 */
package com.qz.qian.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qz.qian.R;

public class MessageDialog2 extends CommonDialog {

    /**
     * Set only when a non-empty title is shown.
     */
    private boolean hasTitle = false;

    /**
     * showTitle must run before setContent, because setContent reads hasTitle.
     */
    public MessageDialog2(Context context, String title, String content) {
        super(context, R.layout.activity_message_dialog);
        showTitle(title);
        setContent(content);
        setConfirmListener(new MessageConfirmDismissListener(this));
        setCancelListener(new MessageCancelDismissListener(this));
    }

    /**
     * An empty or null title leaves the title view as the layout defines it.
     */
    private void showTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            hasTitle = true;
            final TextView alertContent = (TextView) (getWindow().findViewById(R.id.dialog_title));
            alertContent.setText(title);
            alertContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With a title present, the message gets MATCH_PARENT LinearLayout params so it fills the
     * space below the title.
     */
    private void setContent(String content) {
        final TextView alertContent = (TextView) (getWindow().findViewById(R.id.dialog_message));
        alertContent.setText(content);
        if(hasTitle){
            alertContent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Makes the cancel button and its container visible; the cancel listener is already attached
     * by the constructor.
     */
    public void showSecondButton(){
        getWindow().findViewById(R.id.layout_message_dialog).setVisibility(View.VISIBLE);
        ((TextView)getWindow().findViewById(R.id.dialog_cancel)).setVisibility(View.VISIBLE);
    }

}
