/*
 * Dialog for SetPayPasswordFragment whose abandon action finishes the fragment's host activity.
 */
package com.qz.qian.fragment;

import android.content.Context;

import com.qz.qian.dialog.AbandonTradePasswordDialog;

class SetPayPasswordDialog extends AbandonTradePasswordDialog {
    final SetPayPasswordFragment fragment;

    SetPayPasswordDialog(SetPayPasswordFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected void onAbandon() {
        fragment.getActivity().finish();
    }
}
