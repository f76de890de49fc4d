/*
 * Click handler that holds one ShowSignedView and sets it to GONE on any click, so it also stops
 * taking up layout space.
 */
package com.qz.qian.widgets;

import android.view.View;

/**
 * A tap on the sign-in tip hides it.
 */
final class SignedViewClickListener implements View.OnClickListener {
    final ShowSignedView signedView;

    SignedViewClickListener(ShowSignedView signedView) {
        this.signedView = signedView;
    }

    @Override
    public void onClick(View v) {
        signedView.setVisibility(View.GONE);
    }
}
