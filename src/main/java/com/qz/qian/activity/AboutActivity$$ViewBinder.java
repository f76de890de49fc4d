/*
 * Connects the about page's fields to their views. bind looks up each required view by its integer
 * id in source, casts it to the field's type and stores it on the target. unbind sets every one of
 * those seven fields back to null. The quoted field name goes with each lookup so that ButterKnife
 * can name the field in the exception it raises when a required view is absent or of the wrong
 * type.
 */
package com.qz.qian.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class AboutActivity$$ViewBinder<T extends com.qz.qian.activity.AboutActivity>
    implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131493035, "field 'mVersionTextView'");
    target.mVersionTextView = finder.castView(view, 2131493035, "field 'mVersionTextView'");
    view = finder.findRequiredView(source, 2131493036, "field 'mFeedbackLayout'");
    target.mFeedbackLayout = finder.castView(view, 2131493036, "field 'mFeedbackLayout'");
    view = finder.findRequiredView(source, 2131493038, "field 'mCheckUpdateTipsTextView'");
    target.mCheckUpdateTipsTextView = finder.castView(view, 2131493038, "field 'mCheckUpdateTipsTextView'");
    view = finder.findRequiredView(source, 2131493037, "field 'mCheckUpdateLayout'");
    target.mCheckUpdateLayout = finder.castView(view, 2131493037, "field 'mCheckUpdateLayout'");
    view = finder.findRequiredView(source, 2131493039, "field 'mShareLayout'");
    target.mShareLayout = finder.castView(view, 2131493039, "field 'mShareLayout'");
    view = finder.findRequiredView(source, 2131493040, "field 'mRemarkLayout'");
    target.mRemarkLayout = finder.castView(view, 2131493040, "field 'mRemarkLayout'");
    view = finder.findRequiredView(source, 2131493041, "field 'mKnowTextView'");
    target.mKnowTextView = finder.castView(view, 2131493041, "field 'mKnowTextView'");
  }

  /**
   * AboutActivity.onDestroy reaches this through ButterKnife.unbind, so reading any of these
   * fields after that returns null.
   */
  @Override public void unbind(T target) {
    target.mVersionTextView = null;
    target.mFeedbackLayout = null;
    target.mCheckUpdateTipsTextView = null;
    target.mCheckUpdateLayout = null;
    target.mShareLayout = null;
    target.mRemarkLayout = null;
    target.mKnowTextView = null;
  }
}
