/*
 * Binds the two tab radio buttons and the no-scroll view pager of a TransferActivity by numeric
 * view id, casting each into its field. unbind nulls all three fields.
 */
package com.qz.qian.activity;

import android.view.View;

public class TransferActivity$$ViewBinder<T extends com.qz.qian.activity.TransferActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131493297, "field 'mLeftRadioButton'");
    target.mLeftRadioButton = finder.castView(view, 2131493297, "field 'mLeftRadioButton'");
    view = finder.findRequiredView(source, 2131493298, "field 'mRightRadioButton'");
    target.mRightRadioButton = finder.castView(view, 2131493298, "field 'mRightRadioButton'");
    view = finder.findRequiredView(source, 2131493299, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, 2131493299, "field 'mViewPager'");
  }

  /**
   * Clears the three fields so the activity stops referencing its views.
   */
  @Override public void unbind(T target) {
    target.mLeftRadioButton = null;
    target.mRightRadioButton = null;
    target.mViewPager = null;
  }
}
