package com.qz.qian.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qz.qian.R;
import com.qz.qian.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载中点动画的dialog
 */
public class LoadingDialog {
	private Context context;
	private Dialog dialog;
	private View contentView;
	private TextView messageView;
	private ImageView iconView;
	private LinearLayout dotsContainer;
	private Handler handler;
	/**
	 * One runnable is reused for every animation step and reposts itself through nextDot.
	 */
	private DotsRunnable dotsRunnable;

	// define each dot in the container
	private List<ImageView> dots = null;

	// dot index for animation
	private int dotIndex = 0;

	// total count of dots, default total is 3
	private int dotCount = 3;

	// interval of two neighbour dots, default value is 300ms
	private int intervalMillis = 300;

	private int themeResId;

	// constructor with interval ms
	public LoadingDialog(Context context, int dotCount, int intervalMillis, int themeResId) {
		this.context = context;
		this.dotCount = dotCount;
		this.intervalMillis = intervalMillis;
		this.themeResId = themeResId;

		initViews();
	}

	private void initViews() {
		contentView = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);
		messageView = (TextView) contentView.findViewById(R.id.message);
		iconView = (ImageView) contentView.findViewById(R.id.icon);
		dotsContainer = (LinearLayout) contentView.findViewById(R.id.dots);

		// dotCount should be at least 1, because nextDot takes dotIndex modulo dots.size().
		dots = new ArrayList<>(dotCount);

		// add weight layout for each dot according to no. of dot
		for (int i = 0; i < dotCount; i++) {
			final ImageView dot = new ImageView(context);
			// Width 0 with weight 1 spreads the dots evenly across the container.
			final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,
					ViewGroup.LayoutParams.WRAP_CONTENT, 1);
			int p = DensityUtils.dp2px(context, 5);
			dot.setPadding(p, p, p, p);

			dot.setLayoutParams(lp);

			// The first dot starts focused, matching dotIndex 0.
			if (i == 0) {
				dot.setImageResource(R.drawable.dot_focused);
			} else {
				dot.setImageResource(R.drawable.dot_normal);
			}

			dotsContainer.addView(dot);
			dots.add(dot);
		}

		// Handler() binds to the constructing thread's looper, so construct this on the UI thread.
		handler = new Handler();
		dotsRunnable = new DotsRunnable(this);

		initDialog();
	}

	private void initDialog() {
		dialog = new Dialog(context, themeResId);
		dialog.setContentView(contentView);
		// Back and outside touches cannot close it; only dismiss() does.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * 
	 * set message associated with dialog if...
	 * 
	 * @param message
	 *            text to show
	 */
	public void setMessage(CharSequence message) {
		messageView.setText(message);
	}

	/**
	 * 
	 * make the logo icon of dialog visibility if you need...
	 * 
	 * @param isVisible
	 *            icon may need to be shown
	 */
	public void setIconVisible(boolean isVisible) {
		if (isVisible) {
			iconView.setVisibility(View.VISIBLE);
		} else {
			iconView.setVisibility(View.GONE);
		}
	}

	/**
	 * 
	 * make the message visible or gone
	 * 
	 * @param isVisible
	 *            message may need to be shown
	 */
	public void setMessageVisible(boolean isVisible) {
		if (isVisible) {
			messageView.setVisibility(View.VISIBLE);
		} else {
			messageView.setVisibility(View.GONE);
		}
	}

	/**
	 * 
	 * make the dot visibility
	 * 
	 * @param isVisible
	 *            dots may need to be shown
	 */
	public void setDotsVisible(boolean isVisible) {
		if (isVisible) {
			dotsContainer.setVisibility(View.VISIBLE);
		} else {
			dotsContainer.setVisibility(View.GONE);
		}
	}

	public void show() {
		// Skipping a second show avoids posting a second runnable, which would make the dots
		// advance twice as fast.
		if (dialog != null && dialog.getWindow() != null && !dialog.isShowing()) {
			dialog.show();
			// The animation starts only if the dots are shown at this moment.
			if (dotsContainer.isShown()) {
				handler.postDelayed(dotsRunnable, intervalMillis);
			}
		}
	}

	/**
	 * Advances the highlight cyclically. With 3 dots, dotIndex 4 gives offset 1, so the second dot
	 * is focused. dotIndex is never reset between shows.
	 */
	final void nextDot() {
		dotIndex++;

		int offset = dotIndex % dots.size();

		for (int i = 0; i < dots.size(); i++) {
			if (offset == i) {
				dots.get(i).setImageResource(R.drawable.dot_focused);
			} else {
				dots.get(i).setImageResource(R.drawable.dot_normal);
			}
		}

		// keep animating while the dialog exists
		if (dialog != null && handler != null)
			handler.postDelayed(dotsRunnable, intervalMillis);
	}

	/**
	 * 
	 * close dialog
	 */
	public void dismiss() {
		// checking whether dialog is shown on screen
		if (dialog != null && dialog.isShowing()) {
			// Removing all callbacks is what ends the self-reposting dot loop.
			if (dialog.getWindow() != null) {
				dialog.dismiss();
			}
			// stop the dot animation
			handler.removeCallbacksAndMessages(null);
		}
	}
}
