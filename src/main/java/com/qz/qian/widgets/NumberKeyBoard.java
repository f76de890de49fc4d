/*
 * Builds a numeric keypad from a header row and a GridView of twelve keys, shown and hidden with
 * slide animations. The constructor must run initKeys before initViews, because the grid adapter
 * is created over the keys list. showKeyboard and hideKeyboard start an animation only when
 * keyboardShown says the opposite state; these methods do not change the flag themselves, leaving
 * that to the animation listeners built with this view. Key clicks, long clicks and the header's
 * hide button go to listener objects that receive this view, and itemClickCallback is set through
 * setOnItemClickCallback.
 */
package com.qz.qian.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.qz.qian.R;
import com.qz.qian.adapter.HolderListAdapter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 *
 *  数字键盘
 */
public class NumberKeyBoard extends LinearLayout {
    ArrayList<String> keys;
    private HolderListAdapter<String> adapter;
    private GridView gridView;
    KeyboardListener itemClickCallback;

    boolean keyboardShown;

    public NumberKeyBoard(Context context) {
        this(context, null);
    }

    public NumberKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initKeys();
        initViews();
    }

    public void showKeyboard() {
        if (!keyboardShown) {
            Animation slideUp = AnimationUtils.loadAnimation(getContext(), R.anim.keyboard_slide_in_bottom);
            slideUp.setAnimationListener(new KeyboardShowListener(this));
            startAnimation(slideUp);
        }
    }

    public void hideKeyboard() {
        if (keyboardShown) {
            Animation slideUp = AnimationUtils.loadAnimation(getContext(), R.anim.keyboard_slide_out_bottom);
            slideUp.setAnimationListener(new KeyboardHideListener(this));
            startAnimation(slideUp);
        }
    }

    public boolean isKeyboardShown() {
        return keyboardShown;
    }

    public void setOnItemClickCallback(KeyboardListener itemClickCallback) {
        this.itemClickCallback = itemClickCallback;
    }

    private void initKeys() {
        String[] numbers = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "0"};
        // The list is cleared before filling, so repeated calls never duplicate keys.
        if (keys == null) {
            keys = new ArrayList<String>();
        }
        keys.clear();
        keys.addAll(Arrays.asList(numbers));

        // Trace: after addAll the list is 1-9 then 0; last holds "0", the two action keys make it
        // twelve long, then index 9 takes 清空 and index 10 takes "0", giving 1-9, 清空, 0, 删除 in grid
        // order.
        String last = keys.get(keys.size() - 1);
        keys.add("清空");
        keys.add("删除");

        keys.set(keys.size() - 3, keys.get(keys.size() - 2));
        keys.set(keys.size() - 2, last);
    }

    private void initViews() {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.TRANSPARENT);
        LinearLayout layout = createHeaderView();
        initGridView();
        addView(layout);
        addView(gridView);
    }

    private LinearLayout createHeaderView() {
        LinearLayout view = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_keyboard_header, this, false);
        view.findViewById(R.id.tv_hide_keyboard).setOnClickListener(new KeyboardCloseListener(this));
        return view;
    }

    private void initGridView() {
        gridView = (GridView) LayoutInflater.from(getContext()).inflate(R.layout.view_keyboard_grid, this, false);
        adapter = new KeyboardKeyAdapter(this, getContext(), R.layout.item_keyboard_key, keys);
        gridView.setAdapter(adapter);
        gridView.setOnItemLongClickListener(new KeyboardLongClickListener(this));
        gridView.setOnItemClickListener(new KeyboardItemClickListener(this));
    }
}
