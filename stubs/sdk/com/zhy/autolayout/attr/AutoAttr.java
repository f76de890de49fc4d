// Stand-in for com.zhy.autolayout.attr.AutoAttr (AutoLayout 1.4.x, not served here).
// A size in design px, scaled to the screen by width or by height and set on a view.
package com.zhy.autolayout.attr;

import android.view.View;

import com.zhy.autolayout.utils.AutoUtils;

public abstract class AutoAttr {
    protected int pxVal;
    protected int baseWidth;
    protected int baseHeight;

    /**
     * baseWidth/baseHeight are flag sets saying which attributes scale by width or by height;
     * 0 leaves each attribute on its default base.
     */
    public AutoAttr(int pxVal, int baseWidth, int baseHeight) {
        this.pxVal = pxVal;
        this.baseWidth = baseWidth;
        this.baseHeight = baseHeight;
    }

    public void apply(View view) {
        int val;
        if (contains(baseWidth, attrVal())) {
            val = AutoUtils.getPercentWidthSize(pxVal);
        } else if (contains(baseHeight, attrVal())) {
            val = AutoUtils.getPercentHeightSize(pxVal);
        } else if (defaultBaseWidth()) {
            val = AutoUtils.getPercentWidthSize(pxVal);
        } else {
            val = AutoUtils.getPercentHeightSize(pxVal);
        }
        if (val > 0) {
            val = Math.max(val, 1);
        }
        execute(view, val);
    }

    private static boolean contains(int flags, int flag) {
        return (flags & flag) != 0;
    }

    protected abstract int attrVal();

    protected abstract boolean defaultBaseWidth();

    protected abstract void execute(View view, int val);
}
