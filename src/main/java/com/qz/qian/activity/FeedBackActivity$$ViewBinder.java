/*
 * Connects FeedBackActivity's content field, its two counter texts and the hidden test text to
 * their fields in bind, and nulls the same four fields in unbind.
 */
package com.qz.qian.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.qz.qian.R;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id, or a view that cannot be cast to the field's type, stops binding with an error
   * naming the quoted field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.feed_content_ed, "field 'mContentEditText'");
    target.mContentEditText = finder.castView(view, R.id.feed_content_ed, "field 'mContentEditText'");
    view = finder.findRequiredView(source, R.id.current_num_text, "field 'mCurrentTextView'");
    target.mCurrentTextView = finder.castView(view, R.id.current_num_text, "field 'mCurrentTextView'");
    view = finder.findRequiredView(source, R.id.max_num_text, "field 'mMaxTextView'");
    target.mMaxTextView = finder.castView(view, R.id.max_num_text, "field 'mMaxTextView'");
    view = finder.findRequiredView(source, R.id.testInputHostBtn, "field 'testInputHostBtn'");
    target.testInputHostBtn = finder.castView(view, R.id.testInputHostBtn, "field 'testInputHostBtn'");
  }

  @Override public void unbind(T target) {
    target.mContentEditText = null;
    target.mCurrentTextView = null;
    target.mMaxTextView = null;
    target.testInputHostBtn = null;
  }
}
