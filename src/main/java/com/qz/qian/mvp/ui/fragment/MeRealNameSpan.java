/*
 * Clickable text span that opens the real-name verification screen when tapped. It draws its text
 * in the main_red color with no underline.
 */
package com.qz.qian.mvp.ui.fragment;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.qz.qian.R;
import com.qz.qian.activity.RealNameActivity;

class MeRealNameSpan extends ClickableSpan {
    final MeFragment fragment;

    MeRealNameSpan(MeFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        //跳转到实名认证、开户页面
        RealNameActivity.start(fragment.getActivity(), null, null);
    }

    public void updateDrawState(TextPaint paint) {
        super.updateDrawState(paint);
        // This runs after the base styling, so it replaces the default link color and removes the
        // default underline.
        paint.setColor(fragment.getResources().getColor(R.color.main_red));
        paint.setUnderlineText(false);
    }
}
