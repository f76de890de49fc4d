/*
 * Finds the two tab radio buttons and the pager by resource id, each required, casts each to its
 * field's type and stores it on the fragment; unbind clears the same three fields.
 */
package com.qz.qian.fragment;

import android.view.View;

import butterknife.ButterKnife;

public class QianBaoBaoRecordListFragment$$ViewBinder<T extends com.qz.qian.fragment.QianBaoBaoRecordListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131493520, "field 'mLeftRadioButton'");
    target.mLeftRadioButton = finder.castView(view, 2131493520, "field 'mLeftRadioButton'");
    view = finder.findRequiredView(source, 2131493521, "field 'mRightRadioButton'");
    target.mRightRadioButton = finder.castView(view, 2131493521, "field 'mRightRadioButton'");
    view = finder.findRequiredView(source, 2131493522, "field 'mViewPager'");
    // The pager is cast to the fragment's own pager type, so the layout must use that class at
    // this id.
    target.mViewPager = finder.castView(view, 2131493522, "field 'mViewPager'");
  }

  @Override public void unbind(T target) {
    target.mLeftRadioButton = null;
    target.mRightRadioButton = null;
    target.mViewPager = null;
  }
}
