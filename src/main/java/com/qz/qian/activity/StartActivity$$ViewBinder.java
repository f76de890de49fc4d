/*
 * Looks up the view pager and page indicator of a StartActivity by their numeric view ids, casts
 * them, and stores them in its fields; unbind clears both fields again.
 */
package com.qz.qian.activity;

import android.view.View;

public class StartActivity$$ViewBinder<T extends com.qz.qian.activity.StartActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131493287, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, 2131493287, "field 'mViewPager'");
    view = finder.findRequiredView(source, 2131493288, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, 2131493288, "field 'mIndicator'");
  }

  /**
   * Nulls both view fields so the activity no longer holds the bound views.
   */
  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.mIndicator = null;
  }
}
