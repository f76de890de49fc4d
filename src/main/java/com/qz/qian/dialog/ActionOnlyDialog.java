/*
 * Dialog built from the confirm-only layout, whose confirm button only dismisses it.
 */
package com.qz.qian.dialog;

import android.content.Context;

import com.qz.qian.R;

public class ActionOnlyDialog extends CommonDialog {

    public ActionOnlyDialog(Context context) {
        super(context, R.layout.activity_confrim_dialog);
        setConfirmListener(new ActionOnlyDismissListener(this));
    }

}
