/*
 * Binds the photo viewer's root layout, photo view and progress bar by resource id, casting each
 * to its field's type. unbind sets all three fields back to null so the activity no longer holds
 * the views.
 */
package com.qz.qian.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class ShowPhotoActivity$$ViewBinder<T extends com.qz.qian.activity.ShowPhotoActivity> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks the id, and its message names the field being
    // bound.
    view = finder.findRequiredView(source, 2131493285, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, 2131493285, "field 'rootLayout'");
    view = finder.findRequiredView(source, 2131492972, "field 'photoView'");
    target.photoView = finder.castView(view, 2131492972, "field 'photoView'");
    view = finder.findRequiredView(source, 2131493286, "field 'progressBar'");
    target.progressBar = finder.castView(view, 2131493286, "field 'progressBar'");
  }

  @Override
  public void unbind(T target) {
    target.rootLayout = null;
    target.photoView = null;
    target.progressBar = null;
  }
}
