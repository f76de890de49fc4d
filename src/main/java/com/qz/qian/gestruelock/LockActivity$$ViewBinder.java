/*
 * Fills LockActivity's five view fields when ButterKnife.bind runs in onCreate, and nulls them in
 * unbind, which onDestroy calls. Each view is looked up by numeric id in source through
 * findRequiredView, then castView converts it to the field's declared type. The quoted string
 * names the field being bound. Because the fields are package-private, this binder has to stay in
 * the same package, and it must run before initFromIntent and createLoadingDialog use the fields.
 */
package com.qz.qian.gestruelock;

import android.view.View;

import butterknife.ButterKnife;

public class LockActivity$$ViewBinder<T extends LockActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131493130, "field 'mLockValidateUserName'");
    target.mLockValidateUserName = finder.castView(view, 2131493130, "field 'mLockValidateUserName'");
    view = finder.findRequiredView(source, 2131493131, "field 'mLockValidateCount'");
    target.mLockValidateCount = finder.castView(view, 2131493131, "field 'mLockValidateCount'");
    view = finder.findRequiredView(source, 2131493132, "field 'mLockValidateLock9view'");
    target.mLockValidateLock9view = finder.castView(view, 2131493132, "field 'mLockValidateLock9view'");
    view = finder.findRequiredView(source, 2131493133, "field 'mLockValidateForget'");
    target.mLockValidateForget = finder.castView(view, 2131493133, "field 'mLockValidateForget'");
    view = finder.findRequiredView(source, 2131493134, "field 'mLockValidateOther'");
    target.mLockValidateOther = finder.castView(view, 2131493134, "field 'mLockValidateOther'");
  }

  /**
   * Drops the view references so the destroyed activity's views are no longer held.
   */
  @Override public void unbind(T target) {
    target.mLockValidateUserName = null;
    target.mLockValidateCount = null;
    target.mLockValidateLock9view = null;
    target.mLockValidateForget = null;
    target.mLockValidateOther = null;
  }
}
