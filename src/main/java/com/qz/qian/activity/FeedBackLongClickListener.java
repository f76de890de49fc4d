/*
 * Long-pressing opens the test host input page. Returning false leaves the event unconsumed.
 */
package com.qz.qian.activity;

import android.view.View;

class FeedBackLongClickListener implements View.OnLongClickListener {
	final FeedBackActivity activity;

	FeedBackLongClickListener(FeedBackActivity mActivity) {
		activity = mActivity;
	}

	@Override
	public boolean onLongClick(View v) {
		TestInputHostActivity.launch(activity);
		return false;
	}
}
