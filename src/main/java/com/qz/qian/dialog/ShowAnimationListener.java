/*
 * Animation listener for showing a RecordFilterOverlay: it makes the filter view visible as soon
 * as the animation starts, so the view is on screen while it animates; end and repeat need no
 * action.
 */
package com.qz.qian.dialog;

import android.view.View;
import android.view.animation.Animation;

class ShowAnimationListener implements Animation.AnimationListener {

    final RecordFilterOverlay owner;

    ShowAnimationListener(RecordFilterOverlay owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        owner.filterView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
