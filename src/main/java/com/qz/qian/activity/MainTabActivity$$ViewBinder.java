/*
 * Binds the nine view fields of MainTabActivity from a view hierarchy through ButterKnife's
 * Finder, and clears them again on unbind. bind looks up each view by its numeric id and casts it
 * to the field's declared type, so the target's layout must already be set when it runs. unbind
 * nulls the same fields, so the activity no longer holds its tab views.
 */
package com.qz.qian.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class MainTabActivity$$ViewBinder<T extends MainTabActivity> implements ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, which in ButterKnife throws when the id is absent. A layout
   * missing any of these views therefore fails here, with the quoted field name in the message,
   * rather than leaving a null field.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131493153, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, 2131493153, "field 'mViewPager'");
    view = finder.findRequiredView(source, 2131493155, "field 'mHomepageImageView'");
    target.mHomepageImageView = finder.castView(view, 2131493155, "field 'mHomepageImageView'");
    view = finder.findRequiredView(source, 2131493156, "field 'mHomepageTextView'");
    target.mHomepageTextView = finder.castView(view, 2131493156, "field 'mHomepageTextView'");
    view = finder.findRequiredView(source, 2131493158, "field 'mProductlistImageView'");
    target.mProductlistImageView = finder.castView(view, 2131493158, "field 'mProductlistImageView'");
    view = finder.findRequiredView(source, 2131493159, "field 'mProductlistTextView'");
    target.mProductlistTextView = finder.castView(view, 2131493159, "field 'mProductlistTextView'");
    view = finder.findRequiredView(source, 2131493161, "field 'mMybankImageView'");
    target.mMybankImageView = finder.castView(view, 2131493161, "field 'mMybankImageView'");
    view = finder.findRequiredView(source, 2131493162, "field 'mMybankTextView'");
    target.mMybankTextView = finder.castView(view, 2131493162, "field 'mMybankTextView'");
    view = finder.findRequiredView(source, 2131493164, "field 'mMoreImageView'");
    target.mMoreImageView = finder.castView(view, 2131493164, "field 'mMoreImageView'");
    view = finder.findRequiredView(source, 2131493165, "field 'mMoreTextView'");
    target.mMoreTextView = finder.castView(view, 2131493165, "field 'mMoreTextView'");
  }

  /**
   * Nulls the same nine fields that bind filled. Any tab code that runs after this sees null
   * views.
   */
  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.mHomepageImageView = null;
    target.mHomepageTextView = null;
    target.mProductlistImageView = null;
    target.mProductlistTextView = null;
    target.mMybankImageView = null;
    target.mMybankTextView = null;
    target.mMoreImageView = null;
    target.mMoreTextView = null;
  }
}
