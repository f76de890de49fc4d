/*
 * Image view that always draws its picture as an oval, because both constructors switch the
 * rounded image view into oval mode.
 */
package com.qz.qian.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * 圆形图片(头像)
 */
public class RoundImageView extends RoundedImageView {

    public RoundImageView(Context context) {
        super(context);
        setOval(true);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOval(true);
    }
}
