/*
 * Attaches ModifyLoginPasswordFragment's four view fields to views found by id in the given source
 * and clears them on unbind.
 */
package com.qz.qian.fragment;

import android.view.View;

import butterknife.ButterKnife;

public class ModifyLoginPasswordFragment$$ViewBinder<T extends ModifyLoginPasswordFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: a missing view or one of the wrong type makes binding fail with an
    // exception.
    view = finder.findRequiredView(source, 2131493479, "field 'mOldEditText'");
    target.mOldEditText = finder.castView(view, 2131493479, "field 'mOldEditText'");
    view = finder.findRequiredView(source, 2131493480, "field 'mNewEditText1'");
    target.mNewEditText1 = finder.castView(view, 2131493480, "field 'mNewEditText1'");
    view = finder.findRequiredView(source, 2131493481, "field 'mNewEditText2'");
    target.mNewEditText2 = finder.castView(view, 2131493481, "field 'mNewEditText2'");
    view = finder.findRequiredView(source, 2131493482, "field 'mSureButton'");
    target.mSureButton = finder.castView(view, 2131493482, "field 'mSureButton'");
  }

  @Override public void unbind(T target) {
    // Called through ButterKnife.unbind in onDestroyView so the fragment keeps no references to
    // destroyed views.
    target.mOldEditText = null;
    target.mNewEditText1 = null;
    target.mNewEditText2 = null;
    target.mSureButton = null;
  }
}
