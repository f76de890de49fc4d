/*
 * Shows and hides an inline loading layout whose image uses a frame animation as background;
 * showing acts at once, hiding is posted to the view's queue and done by LoadingHider, which calls
 * back stopFrameAnimation.
 */
package com.qz.qian.widgets;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qz.qian.R;

public class LoadingHelper {
	public static final String TAG = LoadingHelper.class.getSimpleName();

	/**
	 * Shows the given loading layout and starts its frame animation.
	 */
	public static void showLoading(View v) {
		// A null view is ignored.
		if (v != null) {
			v.setVisibility(View.VISIBLE);
			ImageView imgView = (ImageView) v.findViewById(R.id.custom_loading_img);
			TextView textView = (TextView) v.findViewById(R.id.custom_loading_text);
			startFrameAnimation(imgView);
		}
	}

	/**
	 * Posts hiding of the loading layout and stopping of its frame animation.
	 */
	public static void hideLoading(final View view) {
		if (view != null) {
			// Posting runs the hide on the UI thread after messages already queued for the view.
			view.post(new LoadingHider(view));
		}
	}

	private static void startFrameAnimation(ImageView loadingImage) {
		// The background is cast, so the image must use an AnimationDrawable background or a
		// ClassCastException is thrown.
		AnimationDrawable frameAnimation = (AnimationDrawable) loadingImage.getBackground();
		frameAnimation.start();
	}

	static void stopFrameAnimation(ImageView loadingImage) {
		AnimationDrawable frameAnimation = (AnimationDrawable) loadingImage.getBackground();
		frameAnimation.stop();
	}
}
