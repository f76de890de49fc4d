/*
 * Binds SplashActivity's splash image and logo view by finding each required view in the source.
 * The image is cast to its field type and the logo kept as a plain View, and unbind nulls both.
 */
package com.qz.qian.mvp.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ViewBinder<T> {
  @Override public void bind(Finder finder, T target, Object source) {
    target.mSplashView = finder.castView(finder.<View>findRequiredView(source, 2131493127, "field 'mSplashView'"), 2131493127, "field 'mSplashView'");
    target.mLogoView = finder.findRequiredView(source, 2131493128, "field 'mLogoView'");
  }

  @Override public void unbind(T target) {
    target.mSplashView = null;
    target.mLogoView = null;
  }
}
