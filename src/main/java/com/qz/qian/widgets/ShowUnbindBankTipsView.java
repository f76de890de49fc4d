/*
 * Overlay tip view that lays itself over an activity's window. It inflates its layout into itself
 * and gives the root, icon and text each their own click listener built with this view. show and
 * dismiss add it to or remove it from the activity's decor view. The two listener fields are only
 * stored here, never called.
 */
package com.qz.qian.widgets;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.qz.qian.R;

public class ShowUnbindBankTipsView extends LinearLayout {

    /**
     * Package-private and set only through setOnUnbindBankListener; nothing in this class invokes
     * it.
     */
    UnbindBankListener unbindBankListener;

    CloseListener closeListener;

    private ImageView icon;

    private TextView text;

    public ShowUnbindBankTipsView(Context context) {
        super(context);
        initView();
    }

    public ShowUnbindBankTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ShowUnbindBankTipsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_unbind_bank, this, true);

        icon = (ImageView) findViewById(R.id.unbind_bank_icon);
        text = (TextView) findViewById(R.id.unbind_bank_text);

        bindClick();

        // Separate listeners on icon and text, so taps on them are handled apart from the root
        // listener set in bindClick.
        icon.setOnClickListener(new UnbindIconClickListener(this));
        text.setOnClickListener(new UnbindTextClickListener(this));
    }

    private void bindClick() {
        setOnClickListener(new UnbindRootClickListener(this));
    }

    public void show(Activity act) {
        addToWindow(act);
    }

    /**
     * The decor view is the window's top-level view, so this covers the activity's content;
     * calling show again before dismiss fails, because a view that already has a parent cannot be
     * added.
     */
    private void addToWindow(Activity act) {
        ((ViewGroup) act.getWindow().getDecorView()).addView(this);
    }

    /**
     * Pass the same activity used for show; that decor view is the one holding this view.
     */
    public void dismiss(Activity act) {
        ((ViewGroup) act.getWindow().getDecorView()).removeView(this);
    }

    public void setOnCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setOnUnbindBankListener(UnbindBankListener listener) {
        this.unbindBankListener = listener;
    }

}
