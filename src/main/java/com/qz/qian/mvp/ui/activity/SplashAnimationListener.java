/*
 * Waits for the splash animation to end and then opens the splash screen's secondary dialog. Start
 * and repeat events do nothing, so a repeating animation triggers nothing until it ends.
 */
package com.qz.qian.mvp.ui.activity;

import android.view.animation.Animation;

class SplashAnimationListener implements Animation.AnimationListener {
  final SplashActivity activity;

  SplashAnimationListener(SplashActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }

  @Override
  public void onAnimationStart(Animation animation) {
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    activity.createSecondaryDialog();
  }
}
