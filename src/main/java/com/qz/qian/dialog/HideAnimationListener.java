/*
 * Animation listener for hiding a RecordFilterOverlay: its filter and mask views are set GONE and
 * expanded is set to false only when the hide animation ends, so both views stay visible while it
 * runs.
 */
package com.qz.qian.dialog;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {

    final RecordFilterOverlay owner;

    HideAnimationListener(RecordFilterOverlay owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.filterView.setVisibility(View.GONE);
        owner.maskView.setVisibility(View.GONE);
        owner.expanded = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }


}
