/*
 * Gives every Animation.AnimationListener callback an empty body, so a subclass needs no stubs for
 * the callbacks it ignores.
 */
package com.qz.qian.anim;

import android.view.animation.Animation;

/**
 * Empty Animation.AnimationListener; subclasses override only the callbacks they need.
 */
public abstract class AnimationListenerAdapter implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
