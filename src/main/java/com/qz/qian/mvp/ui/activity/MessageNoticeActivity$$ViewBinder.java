/*
 * Wires the notice screen's views into MessageNoticeActivity. bind finds each required view in the
 * source and casts it into its field. The two tab buttons, the right layout and the back button
 * each get a click listener object built from this binder and the target. unbind clears only the
 * four fields, so the listeners set on the views stay attached.
 */
package com.qz.qian.mvp.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class MessageNoticeActivity$$ViewBinder<T extends MessageNoticeActivity> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131493167, "field 'mLeftBtn' and method 'clickLeftRB'");
    target.mLeftBtn = finder.castView(view, 2131493167, "field 'mLeftBtn'");
    view.setOnClickListener(new ClickLeftRbListener(this,target));
    view = finder.findRequiredView(source, 2131493168, "field 'mRightBtn' and method 'clickRightRB'");
    target.mRightBtn = finder.castView(view, 2131493168, "field 'mRightBtn'");
    view.setOnClickListener(new ClickRightRbListener(this,target));
    view = finder.findRequiredView(source, 2131493169, "field 'mRightLayout' and method 'readAll'");
    target.mRightLayout = finder.castView(view, 2131493169, "field 'mRightLayout'");
    view.setOnClickListener(new ReadAllClickListener(this,target));
    // The pager gets a field but no click listener.
    target.mViewPager = finder.castView(finder.findRequiredView(source, 2131493170, "field 'mViewPager'"), 2131493170, "field 'mViewPager'");
    view = finder.findRequiredView(source, 2131493166, "method 'back'");
    view.setOnClickListener(new BackClickListener(this,target));
  }

  @Override public void unbind(T target) {
    target.mLeftBtn = null;
    target.mRightBtn = null;
    target.mRightLayout = null;
    target.mViewPager = null;
  }
}
