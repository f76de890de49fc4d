/*
 * Builds a screen from a fixed top panel (a title and two buttons from sp_pop_panel_layout) with a
 * caller-supplied content layout placed below it inside one FrameLayout. The constructor must
 * create the root, bind the panel and then add the content in that order, because the content's
 * position uses the panel's measured height. Subclasses supply the two button actions.
 * PopupFirstClickListener and PopupSecondClickListener read the package-private button views to
 * decide whether to call those actions. Setters return this, so calls can be chained.
 */
package com.qz.qian.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qz.qian.R;

public abstract class PopupPanel
{
	private Context context;

	private FrameLayout rootLayout;

	private LinearLayout panelLayout;

	private LinearLayout firstButtonLayout;

	private LinearLayout secondButtonLayout;

	private TextView titleText;

	/**
	 * Package-private, like the button views below, so the click listeners can check their
	 * visibility.
	 */
	TextView firstButtonText;

	TextView secondButtonText;

	private View dividerView;

	private LayoutInflater inflater;

	View contentView;

	View firstButtonView;

	View secondButtonView;

	public PopupPanel(Context context, int layoutId)
	{
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		createRootLayout();
		bindViews();
		inflateContentView(layoutId);
	}

	private void createRootLayout()
	{
		rootLayout = new FrameLayout(context);
		ViewGroup.LayoutParams rootParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(rootParams);
	}

	private void bindViews()
	{
		// Passing rootLayout as the parent attaches the panel to it and returns rootLayout itself,
		// so the lookups below search the whole frame.
		View rootView = inflater
				.inflate(R.layout.sp_pop_panel_layout, rootLayout);
		panelLayout = (LinearLayout)rootView
				.findViewById(R.id.pop_menu_panel_layout);
		firstButtonLayout = (LinearLayout)panelLayout
				.findViewById(R.id.pop_menu_first_button_layout);
		secondButtonLayout = (LinearLayout)panelLayout
				.findViewById(R.id.pop_menu_second_button_layout);
		firstButtonView = panelLayout.findViewById(R.id.pop_menu_first_button);
		secondButtonView = panelLayout
				.findViewById(R.id.pop_menu_second_button);
		titleText = (TextView)panelLayout.findViewById(R.id.pop_menu_title_text);
		firstButtonText = (TextView)panelLayout
				.findViewById(R.id.pop_menu_first_button_text);
		secondButtonText = (TextView)panelLayout
				.findViewById(R.id.pop_menu_second_button_text);
		dividerView = panelLayout.findViewById(R.id.divider);
		firstButtonLayout.setOnClickListener(new PopupFirstClickListener(this));
		secondButtonLayout.setOnClickListener(new PopupSecondClickListener(this));
	}

	private void inflateContentView(int layoutId)
	{
		// Inflated without a parent, so the layout's own root params are dropped and contentParams
		// decides its size.
		contentView = inflater.inflate(layoutId, null);
		FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Unspecified specs let the panel take its natural height. Example: a panel measuring 120
		// pixels gives the content a 120-pixel top margin, so the content starts under the panel
		// instead of behind it.
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		panelLayout.measure(w, h);
		int height = panelLayout.getMeasuredHeight();
		contentParams.topMargin = height;
		rootLayout.addView(contentView, contentParams);
	}

	/**
	 * Returns the whole frame, panel and content together, not contentView; this is the view a
	 * caller should display.
	 */
	public FrameLayout getContentView()
	{
		return rootLayout;
	}

	protected abstract void onFirstButtonClick();

	protected abstract void onSecondButtonClick();

	public PopupPanel setTitle(String title)
	{
		titleText.setText(title);
		return this;
	}

	public PopupPanel setTitleVisibility(int visibility)
	{
		titleText.setVisibility(visibility);
		return this;
	}

	public PopupPanel setTitleColor(int color)
	{
		titleText.setTextColor(color);
		return this;
	}

	public PopupPanel setPanelBackgroundColor(int color)
	{
		panelLayout.setBackgroundColor(color);
		// The divider gets the same color as the panel, so it blends into it.
		dividerView.setBackgroundColor(color);
		return this;
	}

	/**
	 * Setting text also makes it visible, which enables the first button's click; if both its text
	 * and its icon are hidden, taps are ignored.
	 */
	public PopupPanel setLeftText(String text)
	{
		firstButtonText.setText(text);
		firstButtonText.setVisibility(View.VISIBLE);
		return this;
	}

	/**
	 * Like setLeftText, this makes the second button's text visible and so enables its click.
	 */
	public PopupPanel setRightText(String text)
	{
		secondButtonText.setText(text);
		secondButtonText.setVisibility(View.VISIBLE);
		return this;
	}

	public PopupPanel setRightText(int textId)
	{
		secondButtonText.setText(textId);
		secondButtonText.setVisibility(View.VISIBLE);
		return this;
	}

	public PopupPanel setLeftTextVisibility(int visibility)
	{
		firstButtonText.setVisibility(visibility);
		return this;
	}

	public PopupPanel setLeftIconVisibility(int visibility)
	{
		firstButtonView.setVisibility(visibility);
		return this;
	}

	public PopupPanel setRightTextVisibility(int visibility)
	{
		secondButtonText.setVisibility(visibility);
		return this;
	}

	public PopupPanel setRightIconVisibility(int visibility)
	{
		secondButtonView.setVisibility(visibility);
		return this;
	}

	public PopupPanel setLeftIcon(int resId)
	{
		firstButtonView.setBackgroundResource(resId);
		firstButtonView.setVisibility(View.VISIBLE);
		return this;
	}

	public PopupPanel setRightIcon(int resId)
	{
		secondButtonView.setBackgroundResource(resId);
		secondButtonView.setVisibility(View.VISIBLE);
		return this;
	}

}
