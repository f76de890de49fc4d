/*
 * Looks up the EditText and button of a TestInputHostActivity by numeric id, casts them into its
 * testInput and testBtn fields, and unbind sets both fields back to null.
 */
package com.qz.qian.activity;

import android.view.View;

public class TestInputHostActivity$$ViewBinder<T extends com.qz.qian.activity.TestInputHostActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131493289, "field 'testInput'");
    target.testInput = finder.castView(view, 2131493289, "field 'testInput'");
    view = finder.findRequiredView(source, 2131493290, "field 'testBtn'");
    target.testBtn = finder.castView(view, 2131493290, "field 'testBtn'");
  }

  @Override public void unbind(T target) {
    target.testInput = null;
    target.testBtn = null;
  }
}
