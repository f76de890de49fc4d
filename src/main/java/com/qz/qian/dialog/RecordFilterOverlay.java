/*
 * Adds a dimming mask and a RecordListFilterView to a caller's container and slides the filter in
 * and out over the mask. The constructor adds both views at once. expand and collapse then play
 * show and hide animations guarded by the expanded flag. The mask's click listener and the
 * animation listeners receive this overlay to reach its package-visible state, and collapse also
 * notifies the action callback.
 */
package com.qz.qian.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.qz.qian.R;
import com.qz.qian.widgets.FilterSelectListener;
import com.qz.qian.widgets.RecordListFilterView;

/**
 * 筛选框弹层
 */
public class RecordFilterOverlay {
    private ViewGroup parent;
    private Context context;
    private ActionCallback listener;
    /**
     * Set true at the start of expand, before the animation finishes.
     */
    boolean expanded;
    View maskView;
    RecordListFilterView filterView;
    private FilterSelectListener filterSelectListener;

    public RecordFilterOverlay(Context context, ViewGroup parent, ActionCallback listener, FilterSelectListener filterSelectListener) {
        this.context = context;
        this.parent = parent;
        this.listener = listener;
        this.filterSelectListener = filterSelectListener;
        initViews();
    }

    /**
     * The mask is added first, so the filter view, added later, draws above it.
     */
    private void initViews() {
        maskView = createMaskView();
        filterView = createFilterView();
        parent.addView(maskView);
        parent.addView(filterView);
    }

    private RecordListFilterView createFilterView() {
        RecordListFilterView filterView = new RecordListFilterView(context);
        filterView.setOnFilterSelectListener(filterSelectListener);
        // A fixed id lets the container find the filter by R.id.record_list_filter_view.
        filterView.setId(R.id.record_list_filter_view);
        return filterView;
    }

    private View createMaskView() {
        View view = new View(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Grey 102 at alpha 153 of 255, which is about 60% opacity.
        int red = 102;
        int alpha = 153;
        view.setBackgroundColor(Color.argb(alpha, red, red, red));
        // Clicks on the mask go to CancelClickListener, and long clicks to
        // ConsumeLongClickListener.
        view.setOnClickListener(new CancelClickListener(this));
        view.setOnLongClickListener(new ConsumeLongClickListener(this));
        return view;
    }

    /**
     * Does nothing if already expanded.
     */
    public void expand() {
        if (!expanded) {
            filterView.setVisibility(View.GONE);

            maskView.setVisibility(View.VISIBLE);
            // Set before the animations start, so a second expand during the slide-in is ignored.
            expanded = true;
            Animation maskAnimation = AnimationUtils.loadAnimation(context,
                    R.anim.alpha_show);
            maskView.startAnimation(maskAnimation);
            Animation showAnimation = AnimationUtils
                    .loadAnimation(context, R.anim.translate_filter_show_anim);
            showAnimation.setAnimationListener(new ShowAnimationListener(this));
            filterView.startAnimation(showAnimation);

        }
    }

    /**
     * Does nothing unless expanded.
     */
    public void collapse() {
        if (expanded) {
            Animation maskAnimation = AnimationUtils.loadAnimation(context,
                    R.anim.alpha_hide);
            maskView.startAnimation(maskAnimation);
            Animation translateAnimation = AnimationUtils.loadAnimation(context,
                    R.anim.translate_filter_hide_anim);
            translateAnimation.setAnimationListener(new HideAnimationListener(this));
            filterView.startAnimation(translateAnimation);

            // The callback fires as the hide animation starts, not when it ends.
            if (listener != null) {
                listener.onAction();
            }
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

}
