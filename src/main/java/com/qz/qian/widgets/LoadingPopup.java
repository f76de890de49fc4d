/*
 * Full-screen loading overlay built on a PopupWindow. The constructor inflates the layout, takes
 * the image's frame animation, posts AnimationStarter to start it and configures the window. show
 * and dismiss post PopupShower and PopupDismisser, so the window is shown over the activity's
 * content root and dismissed on the UI thread after pending work; both catch and log exceptions
 * instead of propagating them.
 */
package com.qz.qian.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qz.qian.R;

@SuppressWarnings("deprecation")
public final class LoadingPopup {

	static final String TAG = LoadingPopup.class.getSimpleName();

	private TextView messageText;
	private ImageView loadingImage;

	/**
	 * Read directly by PopupShower and PopupDismisser.
	 */
	PopupWindow popupWindow;

	/**
	 * Started by AnimationStarter.
	 */
	AnimationDrawable frameAnimation;
	private View contentView;
	private int theme;
	private Context context;

	public LoadingPopup(Context context) {
		this(context, R.style.customLoadingDialogStyle);
	}

	public LoadingPopup(Context context, int theme) {
		this.context = context;
		this.theme = theme;
		initViews();
	}

	private void initViews() {
		this.contentView = LayoutInflater.from(context).inflate(R.layout.dialog_custom_loading, null);
		popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

		messageText = (TextView) contentView.findViewById(R.id.custom_loading_text);
		loadingImage = (ImageView) contentView.findViewById(R.id.custom_loading_img);
		frameAnimation = (AnimationDrawable) loadingImage.getBackground();
		// The animation is started once per instance, here through a post, not on each show.
		loadingImage.post(new AnimationStarter(this));

		configPopup();
	}

	private void configPopup() {
		popupWindow.setContentView(contentView);

		// A fully transparent background drawable is set on the window.
		ColorDrawable dw = new ColorDrawable(0);
		popupWindow.setBackgroundDrawable(dw);

		// Focusable with a background drawable set, so the back key can dismiss it.
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(false);
	}

	public void show(Activity act) {
		// A missing or finishing activity is skipped.
		if (act == null || act.isFinishing() || this == null) {
			return;
		}

		// Anchors on the first child of the activity's content frame and defers the show until
		// that view's queued work runs.
		ViewGroup parent = (ViewGroup) act.findViewById(android.R.id.content);
		View root = parent.getChildAt(0);
		root.post(new PopupShower(this, root));
	}

	public void dismiss() {
		if (popupWindow != null) {
			// Posted on the popup's own content view, so dismissal waits for that view's queue.
			popupWindow.getContentView().post(new PopupDismisser(this));
		}
	}
}
