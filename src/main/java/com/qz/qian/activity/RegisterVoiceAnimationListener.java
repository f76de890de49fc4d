/*
 * When the listened animation ends, sets the voice verification view to GONE, so it no longer
 * takes layout space.
 */
package com.qz.qian.activity;

import android.view.View;
import android.view.animation.Animation;

import com.qz.qian.anim.AnimationListenerAdapter;

class RegisterVoiceAnimationListener extends AnimationListenerAdapter {

    final RegisterActivity activity;

    RegisterVoiceAnimationListener(final RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        activity.mRegVerifyWithVoice.setVisibility(View.GONE);
    }
}
