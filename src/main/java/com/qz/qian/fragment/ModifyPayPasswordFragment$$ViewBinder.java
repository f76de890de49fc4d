/*
 * Attaches ModifyPayPasswordFragment's four view fields to views found by id in the given source
 * and clears them on unbind.
 */
package com.qz.qian.fragment;

import android.view.View;

import butterknife.ButterKnife;

public class ModifyPayPasswordFragment$$ViewBinder<T extends ModifyPayPasswordFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing view or one of the wrong type makes these required lookups throw, so the layout
    // must hold all four.
    view = finder.findRequiredView(source, 2131493483, "field 'mPwdEditText'");
    target.mPwdEditText = finder.castView(view, 2131493483, "field 'mPwdEditText'");
    view = finder.findRequiredView(source, 2131493485, "field 'mInputView'");
    target.mInputView = finder.castView(view, 2131493485, "field 'mInputView'");
    view = finder.findRequiredView(source, 2131493486, "field 'mSureButton'");
    target.mSureButton = finder.castView(view, 2131493486, "field 'mSureButton'");
    view = finder.findRequiredView(source, 2131493487, "field 'mNumberKeyBoard'");
    target.mNumberKeyBoard = finder.castView(view, 2131493487, "field 'mNumberKeyBoard'");
  }

  @Override public void unbind(T target) {
    // Run by ButterKnife.unbind in onDestroyView; afterwards the fields are null.
    target.mPwdEditText = null;
    target.mInputView = null;
    target.mSureButton = null;
    target.mNumberKeyBoard = null;
  }
}
