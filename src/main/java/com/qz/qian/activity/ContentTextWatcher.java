/*
 * Copies the feedback text length into the activity's counter view after every edit.
 */
package com.qz.qian.activity;

import android.text.Editable;

import com.qz.qian.utils.SimpleTextWatcher;

/**
 * Writes the typed length into the current-count view, which FeedBackActivity reads on submit.
 */
class ContentTextWatcher extends SimpleTextWatcher {
	final FeedBackActivity activity;

	ContentTextWatcher(FeedBackActivity mActivity) {
		activity = mActivity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// length() counts UTF-16 chars, so an emoji adds 2 and spaces count as well.
		activity.mCurrentTextView.setText(String.valueOf(s.length()));
	}
}
