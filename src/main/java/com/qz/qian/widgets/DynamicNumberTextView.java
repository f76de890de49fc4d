/*
 * A single-line, centred TextView that counts up from 0 to a given amount over one second. It uses
 * a nineoldandroids ObjectAnimator on the "number" property, whose setter writes the value with
 * two decimals. A CountUpListener is attached with the full formatted string. showText cancels any
 * running count before writing its text directly.
 */
package com.qz.qian.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.qz.qian.utils.CommonUtils;

import java.text.DecimalFormat;

public class DynamicNumberTextView extends TextView {

    private ObjectAnimator animator;

    public DynamicNumberTextView(Context context) {
        this(context, null);
    }

    public DynamicNumberTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicNumberTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void startNumberAnimation(String number) {
        if (!TextUtils.isEmpty(number)) {
            // The input is normalised to two decimals before parsing, so the animation target and
            // the string given to the listener agree.
            number = CommonUtils.formatWithPattern(number, "0.00");
            float beforeFloat = 0f;
            float afterFloat = Float.parseFloat(number);
            // Above one million the target drops its decimals, for example "1234567.89" animates
            // to 1234567, while the listener still gets "1234567.89".
            if (afterFloat > Math.pow(10, 6) && number.contains(".")) {
                int index = number.indexOf(".");
                afterFloat = Float.parseFloat(number.substring(0, index));
            }
            animator = ObjectAnimator.ofFloat(this, "number", new float[]{beforeFloat, afterFloat});
            animator.setDuration(1000L);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.start();
            animator.addListener(new CountUpListener(this, number));
        }
    }

    public void showText(String number) {
        if (animator != null) {
            // Cancelling first stops a running count from overwriting the text set next.
            animator.cancel();
        }
        setText(number);
    }

    // Called by the animator through the "number" property
    private void setNumber(float number) {
        // Always shows two decimals, for example 12.5 becomes "12.50".
        setText(new DecimalFormat("0.00").format(number));
    }

}
