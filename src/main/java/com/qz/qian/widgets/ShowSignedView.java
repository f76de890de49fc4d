/*
 * Sign-in hint view that inflates its layout into itself, caches the icon and text views, and
 * passes taps on the whole view to a SignedViewClickListener built with this view. Both
 * constructors require an AttributeSet.
 */
package com.qz.qian.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.qz.qian.R;

/**
 * 签到提示View
 */
public class ShowSignedView extends LinearLayout {
    private ImageView icon;

    private TextView text;

    /**
     * Starts at 1500; this class only stores the value and returns it from getStayTime.
     */
    private long stayTime = 1500;

    public ShowSignedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ShowSignedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * 添加布局和点击监听
     */
    private void initView() {
        // 添加布局
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot true places the layout's views inside this view, which is why findViewById
        // below finds them.
        inflater.inflate(R.layout.view_signed, this, true);

        icon = (ImageView) findViewById(R.id.icon);
        text = (TextView) findViewById(R.id.text);

        // 绑定点击
        bindClick();
    }

    /**
     * 绑定点击
     */
    private void bindClick() {
        setOnClickListener(new SignedViewClickListener(this));
    }

    public long getStayTime() {
        return stayTime;
    }

    public void setStayTime(long stayTime) {
        this.stayTime = stayTime;
    }
}
