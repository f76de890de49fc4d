/*
 * Base dialog for this package. It inflates either the default layout or a caller-given one into a
 * transparent-themed window, and routes clicks on the confirm, cancel, neutral and close buttons
 * to caller-set listeners. Construction looks up the title and message views. onCreate, which runs
 * at first show, applies the width ratio, animation style and touch-outside setting, and wires
 * whichever of the four buttons the layout contains. The width and animation setters therefore
 * matter only before the first show. show and dismiss do nothing while the owning activity is
 * finishing.
 */
package com.qz.qian.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qz.qian.R;
import com.qz.qian.utils.Logger;

public class CommonDialog extends Dialog implements View.OnClickListener {
    /**
     * Null when the inflated layout has no dialog_title or dialog_message view; setTitle,
     * setMessage and hideTitle check for this.
     */
    private TextView titleView = null;
    private TextView messageView = null;
    /**
     * Holds the content panel once setContentViews has run and is null before that.
     */
    private View contentView = null;

    /**
     * Confirm, cancel and neutral clicks do not dismiss the dialog by themselves unless
     * afterClickListener is set, so listeners call dismiss when they need it.
     */
    private View.OnClickListener confirmListener = null;
    private View.OnClickListener cancelListener = null;
    private View.OnClickListener neutralListener = null;
    private View.OnClickListener afterClickListener = null;

    /**
     * Applied in onCreate. A subclass that calls setCanceledOnTouchOutside after super.onCreate
     * overrides it.
     */
    private boolean cancelableOnTouchOutside = true;
    /**
     * Fraction of screen width used as the window width in onCreate; for example 1080 px × 0.9
     * gives 972 px.
     */
    private float widthRatio = 0.9f;
    /**
     * Window animation style resource, read only in onCreate.
     */
    int animationStyle = R.style.Theme_Dialog_Animation;

    /**
     * The layout is inflated without a parent, so its root's own layout_ attributes are not
     * applied; onCreate sets the width instead.
     */
    public CommonDialog(Context context) {
        super(context, R.style.TransparentDialog);
        LayoutInflater inflater = this.getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.dialog_normal_layout, null);
        setContentView(dialogLayout);

        titleView = (TextView)findViewById(R.id.dialog_title);
        messageView = (TextView)findViewById(R.id.dialog_message);
    }

    /**
     * Same setup with a caller's layout. Ids missing from that layout leave titleView or
     * messageView null.
     */
    public CommonDialog(Context context, int layoutId) {
        super(context, R.style.TransparentDialog);
        LayoutInflater inflater = this.getLayoutInflater();
        View dialogLayout = inflater.inflate(layoutId, null);
        setContentView(dialogLayout);

        titleView = (TextView)findViewById(R.id.dialog_title);
        messageView = (TextView)findViewById(R.id.dialog_message);
    }

    /**
     * Read only in onCreate, so it must be set before the first show.
     */
    public void setWidthRatio(float widthRatio) {
        this.widthRatio = widthRatio;
    }

    /**
     * Like the width ratio, this has no effect once the dialog has been created.
     */
    public void setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before subclass onCreate code, so subclasses can still change this setting
        // afterwards.
        this.setCanceledOnTouchOutside(cancelableOnTouchOutside);
        // Window width is the screen width scaled by widthRatio; the height is left as is.
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);

        WindowManager.LayoutParams lp= getWindow().getAttributes();
        lp.width = (int)(dm.widthPixels * widthRatio);
        lp.windowAnimations = animationStyle;
        getWindow().setAttributes(lp);

        // Each button present in the layout is routed to this dialog's onClick; absent ids are
        // skipped.
        View confirmButton = findViewById(R.id.dialog_confirm);
        if(confirmButton != null) {
            confirmButton.setOnClickListener(this);
        }
        View cancelButton = findViewById(R.id.dialog_cancel);
        if(cancelButton != null) {
            cancelButton.setOnClickListener(this);
        }
        View neutralButton = findViewById(R.id.dialog_neutral);
        if(neutralButton != null) {
            neutralButton.setOnClickListener(this);
        }
        View closeBtn = findViewById(R.id.dialog_close);
        if(closeBtn != null) {
            closeBtn.setOnClickListener(this);
        }
    }

    /**
     * Needs a LinearLayout with id dialog_content_panel in the layout. It clears the panel and
     * adds the views in array order, so an empty array leaves the panel empty. contentView then
     * refers to the panel, not to the passed views.
     */
    public void setContentViews(final View[] view) {
        LinearLayout layout = (LinearLayout)findViewById(R.id.dialog_content_panel);
        layout.removeAllViews();
        for(View v : view) {
            layout.addView(v);
        }
        contentView = layout;
    }

    /**
     * Returns null until setContentViews has run.
     */
    public View getContentView() {
        return contentView;
    }

    @Override
    public void setTitle(CharSequence title) {
        if(titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void setTitle(int resId) {
        if(titleView != null) {
            titleView.setText(resId);
        }
    }

    /**
     * Also forces the message view visible, whereas setTitle leaves the title's visibility
     * unchanged.
     */
    public void setMessage(CharSequence message) {
        if(messageView != null) {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        }
    }

    public void hideTitle(){
        if(titleView != null) {
            titleView.setVisibility(View.GONE);
        }
    }

    public void setConfirmListener(View.OnClickListener listener) {
        confirmListener = listener;
    }

    public void setCancelListener(View.OnClickListener listener) {
        cancelListener = listener;
    }

    /**
     * Dispatches by view id. The close button dismisses directly, and an id with no listener set
     * does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_confirm:
                if (confirmListener != null)
                    confirmListener.onClick(v);
                break;
            case R.id.dialog_cancel:
                if (cancelListener != null)
                    cancelListener.onClick(v);
                break;
            case R.id.dialog_neutral:
                if (neutralListener != null)
                    neutralListener.onClick(v);
                break;
            case R.id.dialog_close:
                dismiss();
                break;
        }
        // When set, it runs after any button's handling, including close, and the dialog is then
        // dismissed.
        if (afterClickListener != null) {
            afterClickListener.onClick(v);
            dismiss();
        }
    }

    @Override
    public void show() {
        // Skips showing only when the context is an Activity that is finishing; any other context
        // shows normally.
        if(!(getContext() instanceof Activity) || !((Activity) getContext()).isFinishing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        // Uses the same finishing check, and catches any exception from dismissing, logging it as
        // a warning under the tag "Debug".
        try {
            if(!(getContext() instanceof Activity) || !((Activity) getContext()).isFinishing())
            super.dismiss();
        } catch (Exception e) {
            Logger.logWarn("Debug", e.toString());
        }
    }

    /**
     * Takes a string resource id, not a literal string, and has no effect if the confirm view is
     * missing or is not a TextView.
     */
    public void setConfirmText(int text){

        View confirmButton = findViewById(R.id.dialog_confirm);
        if(confirmButton != null && confirmButton instanceof TextView) {
            ((TextView) confirmButton).setText(text);
        }
    }

    /**
     * Takes a colour value, not a colour resource id.
     */
    public void setCancelTextColor(int color){
        View cancelButton = findViewById(R.id.dialog_cancel);
        if(cancelButton != null && cancelButton instanceof TextView) {
            ((TextView) cancelButton).setTextColor(color);
        }
    }

    /**
     * Has no null check, so the layout must contain dialog_progress_bar, as it must contain the
     * ids used by setHeaderBackground and showExtraView.
     */
    public void hideProgressBar(){
        ProgressBar progressBar = (ProgressBar)findViewById(R.id.dialog_progress_bar);
        progressBar.setVisibility(View.GONE);
    }

    public void setHeaderBackground(int res){
        View headerPanel = findViewById(R.id.dialog_header_panel);
        headerPanel.setBackgroundResource(res);
    }

    public void showExtraView() {
        findViewById(R.id.message_detail_extra_layout).setVisibility(View.VISIBLE);
    }

}
