/*
 * Shows a customer-service phone dialog. show builds and displays an AlertDialog, inflates the
 * layout, binds its views with ButterKnife, then sizes the window to a fraction of screen width
 * with a fixed animation style. Tapping confirm dials the number read from a string resource and
 * dismisses the dialog; cancel only dismisses it, and so does a touch outside.
 */
package com.qz.qian.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qz.qian.R;

import butterknife.Bind;
import butterknife.ButterKnife;

class CustomerPhoneDialog implements View.OnClickListener {

    private AlertDialog dialog;
    /**
     * Fraction of the screen width; on a 1080-pixel-wide display the window becomes 972 pixels
     * wide.
     */
    private float widthRatio = 0.9f;
    int animStyle = R.style.dialog_1;
    private Context context;
    private String phoneNumber;
    @Bind(R.id.textView) TextView mPhoneText;
    @Bind(R.id.cancelLayout) LinearLayout mCancelLayout;
    @Bind(R.id.ensureLayout) LinearLayout mEnsureLayout;

    private void showDialog(Activity activity) {
        // The application context, not the activity, is what later reads the phone string and
        // places the call.
        context = activity.getApplicationContext();
        dialog = new AlertDialog.Builder(activity).create();
        // AlertDialog installs its own content when shown, so the custom view is set only after
        // show().
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        View view = createDialogView();
        applyDialogWindow();
        dialog.setContentView(view);
    }
    private void applyDialogWindow() {
        // 获得屏幕尺寸
        DisplayMetrics dm = new DisplayMetrics();
        dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 获得窗口参数
        android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // 设置窗口大小
        lp.width = (int) (dm.widthPixels * widthRatio);
        lp.windowAnimations = animStyle;

        dialog.getWindow().setAttributes(lp);
    }
    private View createDialogView() {
        View view = dialog.getLayoutInflater().inflate(
                R.layout.dialog_customer_phone, null, false);
        //注册 butterknife
        ButterKnife.bind(this, view);
        // The same number read here is the one passed to callPhone when confirm is tapped.
        phoneNumber = context.getResources().getString(R.string.portrait_help_phone);
        mPhoneText.setText(phoneNumber);
        mEnsureLayout.setOnClickListener(this);
        mCancelLayout.setOnClickListener(this);
        return view;
    }
    public void show(Activity activity) {
        showDialog(activity);
    }
    @Override
    public void onClick(View v) {
        // A click on any other id falls through without dismissing the dialog.
        switch (v.getId()){
            case R.id.ensureLayout:
                InstallIntentUtils.callPhone(context, phoneNumber);
                dialog.dismiss();
                break;
            case R.id.cancelLayout:
                dialog.dismiss();
                break;
        }
    }
}
