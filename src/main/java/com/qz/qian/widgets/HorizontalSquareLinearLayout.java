/*
 * Makes the layout square from its width: it takes its default size, then measures its children
 * with the measured width as an exact spec for both dimensions.
 */
package com.qz.qian.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zhy.autolayout.AutoLinearLayout;

public class HorizontalSquareLinearLayout extends AutoLinearLayout {
    public HorizontalSquareLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childWidthSpec = View.MeasureSpec.makeMeasureSpec(getMeasuredWidth(), View.MeasureSpec.EXACTLY);
        // Passing the width spec as the height spec too makes the height equal the width.
        super.onMeasure(childWidthSpec, childWidthSpec);
    }
}
