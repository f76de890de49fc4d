/*
 * Pull-to-refresh header for a PtrFrameLayout. It is a vertical, centred layout of two text views
 * built in code: a fixed slogan, with a state line below it. The frame calls the PtrUIHandler
 * methods as a pull moves through reset, prepare, refresh and complete. Each call rewrites only
 * the state line. Position changes refine the hint while the finger is down.
 */
package com.qz.qian.widgets.slogan;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * 首页下拉刷新的头部：显示标语和刷新状态
 */
public class SloganView extends LinearLayout implements PtrUIHandler {
    private TextView sloganText;
    private TextView stateText;

    public SloganView(Context context) {
        this(context, null);
    }

    public SloganView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Sixteen dp becomes pixels and is cut to an int; at density 2 this gives 32px top and
        // bottom.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);

        sloganText = new TextView(context);
        sloganText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        sloganText.setTextColor(Color.parseColor("#666666"));
        sloganText.setText("安心理财 · 稳健收益");
        // The add order sets the vertical order, so the slogan sits above the state line.
        addView(sloganText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        stateText = new TextView(context);
        stateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        stateText.setTextColor(Color.parseColor("#999999"));
        addView(stateText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        stateText.setText("下拉刷新");
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        // Reset and prepare both return to the pull hint, so a new pull never shows the last
        // result.
        stateText.setText("下拉刷新");
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        stateText.setText("下拉刷新");
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        stateText.setText("正在刷新…");
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        stateText.setText("刷新完成");
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
        // While pulled by hand, tell whether letting go now starts a refresh.
        if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
            // If the refresh offset is 120 and the content is at 130, the hint asks the user to
            // release; at 100 it asks them to keep pulling. Outside touch or the prepare state the
            // text is left as the other callbacks set it.
            int offsetToRefresh = frame.getOffsetToRefresh();
            stateText.setText(indicator.getCurrentPosY() >= offsetToRefresh ? "释放刷新" : "下拉刷新");
        }
    }
}
