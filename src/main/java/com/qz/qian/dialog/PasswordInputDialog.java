/*
 * Asks for the trade password before an operation and shows either a rate or an amount depending
 * on type. The constructor only stores values. Views are looked up, wired and filled in onCreate,
 * which runs at first show, so before then getPassword returns an empty string and setAmountText
 * does nothing. The eye icon, forgot-password link and agreement link get their own listeners.
 * Confirm and cancel clicks still go through CommonDialog.onClick to the listeners the caller
 * sets.
 */
package com.qz.qian.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.qz.qian.R;
import com.qz.qian.utils.CommonUtils;
import com.qz.qian.widgets.SpecialCharFilter;

/**
 * 交易密码输入弹窗
 */
public class PasswordInputDialog extends CommonDialog {
    /**
     * Kept for resource lookups here and in AgreementLinkListener and PasswordTextWatcher.
     */
    Context context;
    /**
     * Package-visible so the listener and watcher classes can read and change these.
     */
    EditText passwordInput;
    TextView confirmButton;
    ImageView eyeIcon;
    /**
     * Starts true to match the open-eye icon set in initViews.
     */
    boolean passwordVisible = true;
    private TextView amountView;
    private TextView forgotPayPwdView;

    private TextView hintView;
    private View hintContainer;


    /**
     * type chooses the title and displayed value in applyMode; repayMode chooses the hint text for
     * types 1 to 3.
     */
    private double rate;
    private double amount;
    private int type;
    private int repayMode;

    /**
     * Only stores the values; nothing reads them until onCreate.
     */
    public PasswordInputDialog(Context context, int type, int repayMode, double amount, double rate) {
        super(context, R.layout.layout_password_dialog);
        this.context = context;
        this.type = type;
        this.amount = amount;
        this.rate = rate;
        this.repayMode = repayMode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        applyMode();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Runs after super.onCreate, so it overrides the base class's touch-outside setting.
        setCanceledOnTouchOutside(false);
        eyeIcon = (ImageView) findViewById(R.id.password_visible_icon);
        eyeIcon.setImageResource(R.drawable.login_eye_icon);
        amountView = (TextView) findViewById(R.id.dialog_amount);
        passwordInput = (EditText) findViewById(R.id.editText_password);
        hintView = (TextView) findViewById(R.id.dialog_message);
        hintContainer = findViewById(R.id.dialog_detail);
        confirmButton = (TextView) findViewById(R.id.dialog_confirm);
        forgotPayPwdView = (TextView) findViewById(R.id.tv_forgot_pay_pwd);
        forgotPayPwdView.setOnClickListener(new ForgotPasswordListener(this));
        eyeIcon.setOnClickListener(new PasswordVisibilityListener(this));
        findViewById(R.id.auto_investment_protocol).setOnClickListener(new AgreementLinkListener(this));
        // Watchers run in the order they were added, so the filter sees each edit before the
        // colour watcher does.
        passwordInput.addTextChangedListener(new SpecialCharFilter(passwordInput));
        passwordInput.addTextChangedListener(new PasswordTextWatcher(this));
        // Starts grey; PasswordTextWatcher switches it to red once non-blank text is entered.
        confirmButton.setTextColor(context.getResources().getColor(R.color.text_md_gray));
    }

    /**
     * Type 0 shows the rate in the amount field, and types 1 to 3 show the amount; any other type
     * leaves the title and amount as laid out. Both handled branches hide the hint view, and only
     * repayMode 2 shows the detail container.
     */
    private void applyMode() {
        if (type == 0) {
            setTitle(R.string.login_pwd_title_qt);
            setAmountText(rate);
            hintView.setVisibility(View.GONE);
            hintContainer.setVisibility(View.GONE);
        } else if (type == 1 || type == 2
                || type == 3) {
            setTitle(R.string.tx_title);
            setAmountText(amount);
            hintView.setVisibility(View.GONE);
            // A repayMode other than 1 or 2 leaves the hint text and container as the layout
            // defines them.
            if (repayMode == 1) {
                hintView.setText(R.string.repay_mode_exp);
                hintContainer.setVisibility(View.GONE);
            } else if (repayMode == 2) {
                hintView.setText(R.string.repay_mode_cashback);
                hintContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Prefixes the yuan sign to the text from CommonUtils.formatTwoDecimals.
     */
    public void setAmountText(double amount) {
        if (amountView != null) {
            String amountStr = "￥" + CommonUtils.formatTwoDecimals(amount);
            amountView.setText(amountStr);
        }
    }

    /**
     * Trims surrounding spaces and returns "" before onCreate has found the input.
     */
    public String getPassword(){
        if (passwordInput != null) {
            return passwordInput.getText().toString().trim();
        }
        return "";
    }

    public boolean isPasswordVisible() {
        return passwordVisible;
    }

}
