/*
 * Assigns LockSetupActivity's tips text, Lock9View and reset button when ButterKnife.bind runs in
 * onCreate, and nulls them in unbind from onDestroy. Each view is looked up by numeric id and cast
 * to the field's declared type, so the fields must stay visible within the package.
 */
package com.qz.qian.gestruelock;

import android.view.View;

import butterknife.ButterKnife;

public class LockSetupActivity$$ViewBinder<T extends LockSetupActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131493138, "field 'mGestureSetupTips'");
    target.mGestureSetupTips = finder.castView(view, 2131493138, "field 'mGestureSetupTips'");
    view = finder.findRequiredView(source, 2131493139, "field 'mGestureSetupLock9view'");
    target.mGestureSetupLock9view = finder.castView(view, 2131493139, "field 'mGestureSetupLock9view'");
    view = finder.findRequiredView(source, 2131493140, "field 'mGestureSetupReset'");
    target.mGestureSetupReset = finder.castView(view, 2131493140, "field 'mGestureSetupReset'");
  }

  @Override public void unbind(T target) {
    target.mGestureSetupTips = null;
    target.mGestureSetupLock9view = null;
    target.mGestureSetupReset = null;
  }
}
