// Stand-in for com.zhy.autolayout.attr.MarginLeftAttr (AutoLayout 1.4.x, not served here).
package com.zhy.autolayout.attr;

import android.view.View;
import android.view.ViewGroup;

public class MarginLeftAttr extends AutoAttr {
    /** Flag of this attribute in baseWidth/baseHeight, as in the real Attrs.MARGIN_LEFT. */
    public static final int MARGIN_LEFT = 1 << 6;

    public MarginLeftAttr(int pxVal, int baseWidth, int baseHeight) {
        super(pxVal, baseWidth, baseHeight);
    }

    @Override
    protected int attrVal() {
        return MARGIN_LEFT;
    }

    @Override
    protected boolean defaultBaseWidth() {
        return true;
    }

    @Override
    protected void execute(View view, int val) {
        if (!(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.leftMargin = val;
    }
}
