/*
 * Wires MyTenderActivity's two title radio buttons and pager. Each required view is found in the
 * source and cast into its field. The radio buttons get listener objects built from this binder
 * and the target, and the sort trigger view gets only a click listener, with no field. unbind
 * nulls the three fields and leaves the listeners on the views.
 */
package com.qz.qian.mvp.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class MyTenderActivity$$ViewBinder<T extends MyTenderActivity> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131493524, "field 'mLeftRadioButton' and method 'clickLeftRadioButton'");
    target.mLeftRadioButton = finder.castView(view, 2131493524, "field 'mLeftRadioButton'");
    view.setOnClickListener(new MyTenderLeftRadioListener(this,target));
    view = finder.findRequiredView(source, 2131493525, "field 'mRightRadioButton' and method 'clickRightRadioButton'");
    target.mRightRadioButton = finder.castView(view, 2131493525, "field 'mRightRadioButton'");
    view.setOnClickListener(new MyTenderRadioClickListener(this,target));
    target.mViewPager = finder.castView(finder.findRequiredView(source, 2131493527, "field 'mViewPager'"), 2131493527, "field 'mViewPager'");
    view = finder.findRequiredView(source, 2131493526, "method 'showSortView'");
    view.setOnClickListener(new MyTenderSortClickListener(this,target));
  }

  @Override public void unbind(T target) {
    target.mLeftRadioButton = null;
    target.mRightRadioButton = null;
    target.mViewPager = null;
  }
}
