/*
 * Handles a tap on the red-packet list header by asking the owning adapter's context, when it is a
 * MyRedpacketActivity, to create its loading dialog; other contexts ignore the tap.
 */
package com.qz.qian.adapter;

import android.view.View;

import com.qz.qian.activity.MyRedpacketActivity;

class HeaderClickListener implements View.OnClickListener {

    final MyRedpacketAdapter owner;

    HeaderClickListener(MyRedpacketAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        //获取红包
        if(owner.context2 instanceof MyRedpacketActivity)
            ((MyRedpacketActivity) owner.context2).createLoadingDialog();
    }
}
