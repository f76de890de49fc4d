/*
 * Shows an interest calculator for one borrow item. The user types an amount and a period, and the
 * result view shows CommonUtils.calculateInterest applied to the item's rate plus any extra rate.
 * setupView, run from onCreate, turns the default layout into a closable panel without bottom
 * buttons, fills in the period and its unit from the item, and attaches one watcher per input.
 * Both watchers call updateResult, which caps the amount at the item's account value and
 * recomputes after every edit. For type 112 items in product status 1 or 2, the period is a day
 * count between the last repay time and today.
 */
package com.qz.qian.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.qz.qian.R;
import com.qz.qian.http.bean.BorrowDetailBean;
import com.qz.qian.utils.CommonUtils;
import com.qz.qian.utils.ToastUtil;

/**
 * 计算收益弹窗
 */
public class InterestCalculatorDialog extends CommonDialog {

    /**
     * Used to inflate the calculator layout.
     */
    private Activity activity;

    /**
     * Source of the account cap, rates, type, status and term data; it is read again on every
     * recompute.
     */
    private BorrowDetailBean borrowDetail;

    public InterestCalculatorDialog(Activity activity, BorrowDetailBean borrowDetail) {
        super(activity);
        this.activity = activity;
        this.borrowDetail = borrowDetail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs after the base onCreate has wired the buttons, so setupView's close listener
        // replaces the base one.
        super.onCreate(savedInstanceState);
        setupView();
    }

    private void setupView() {
        setTitle("计算收益");
        // These three calls rely on the default layout, which the single-argument super
        // constructor inflates.
        hideProgressBar();
        setHeaderBackground(R.drawable.dialog_radius_top_blue_bg);
        showExtraView();
        // Inflated without a parent and then placed into the content panel by setContentViews.
        final View contentLayout = LayoutInflater.from(activity).inflate(R.layout.layout_interest_calculator, null);
        // Hides the confirm and cancel row; the close icon becomes the only way out besides
        // touching outside.
        View bottomView = findViewById(R.id.dialog_button_layout);
        if(bottomView != null) {
            bottomView.setVisibility(View.GONE);
        }
        View close = findViewById(R.id.dialog_close);
        if(close != null) {
            close.setVisibility(View.VISIBLE);
        }
        // After this call, getContentView returns the panel, and the calculator's views are looked
        // up inside it.
        setContentViews(new View[]{contentLayout});
        View contentView = getContentView();
        // Resizes the window for the keyboard and keeps the keyboard hidden when the dialog opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        ImageView dialog_close = (ImageView)findViewById(R.id.dialog_close);
        final TextView resultView = (TextView) contentView.findViewById(R.id.txt_interest_result);
        final EditText amountInput = (EditText) contentView.findViewById(R.id.input_interest_amount);
        final EditText periodInput = (EditText) contentView.findViewById(R.id.input_interest_period);
        final TextView unitView = (TextView) contentView.findViewById(R.id.txt_interest_unit);
        // The period is filled in before the watchers are added, so this initial value does not
        // trigger updateResult.
        unitView.setText(getTermUnit());
        periodInput.setText(getTermCount() + "");
        // Overrides the listener CommonDialog.onCreate set on the same close view.
        dialog_close.setOnClickListener(new InterestCalculatorCloseListener(this));
        amountInput.addTextChangedListener(new AmountChangeWatcher(this, amountInput, periodInput, resultView));
        periodInput.addTextChangedListener(new PeriodChangeWatcher(this, amountInput, periodInput, resultView));
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Called by both watchers after each edit. It parses the inputs, caps the amount, picks the
     * calculation arguments by item type and status, and writes the formatted interest.
     */
    final void updateResult(EditText amountInput, EditText periodInput, TextView resultView) {

        String amountStr = amountInput.getText().toString().trim();
        String periodStr = periodInput.getText().toString();
        double amount;
        double borrowAmount = borrowDetail.getAccount();
        // A negative rate counts as 0, and an extra rate is added only when positive; for example
        // apr 7.5 plus extraApr 1.0 gives 8.5.
        double vipApr = borrowDetail.getApr() > 0 ? borrowDetail.getApr() : 0;

        if (borrowDetail.getExtraApr() > 0) {
            vipApr = vipApr + borrowDetail.getExtraApr();
        }
        // An empty field counts as 0, while unparsable text such as "." shows "0.00" and stops.
        int term;
        try {
            term = !TextUtils.isEmpty(periodStr) ? Integer.parseInt(periodStr) : 0;
            amount = amountStr.equals("") ? 0 : Double.parseDouble(amountStr);
        } catch (NumberFormatException e) {
            resultView.setText("0.00");
            return;
        }
        // For example, with an account of 5000, pasting "60000" shows the toast and sets "6000".
        // That re-enters updateResult, which trims again to "600".
        if (amount > borrowAmount) {
            ToastUtil.getInstance().showToast("已超出项目金额");
            amountInput.setText(amountStr.substring(0, amountStr.length() - 1));
            amountInput.setSelection(amountInput.length());
            // Re-reads the field, so this call continues with the fully trimmed text ("600" in the
            // example above) rather than "6000".
            amountStr = amountInput.getText().toString().trim();
        }
        // Reached when the field is empty, for example after trimming a single digit away.
        if (amountStr == null || amountStr.equals("")) {
            resultView.setText("0.00");
            return;
        }
        // Parsed again from the possibly shortened text instead of reusing amount.
        double money = Double.parseDouble(amountStr);
        String interest;
        // For type 112 in status 1 or 2, passes the fixed string "1" and 0 as the last argument.
        // Other cases pass isday and the term twice. The rate goes through its string form to
        // become a float.
        if (borrowDetail.getType() == 112) {
            if (borrowDetail.getProductStatus() == 1 || borrowDetail.getProductStatus() == 2) {
                interest = CommonUtils.calculateInterest(money, Float.parseFloat(vipApr + ""), 1 + "", term, 0);
            } else {
                interest = CommonUtils.calculateInterest(money, Float.parseFloat(vipApr + ""), borrowDetail.getIsday() + "", term, term);
            }
        } else {
            interest = CommonUtils.calculateInterest(money, Float.parseFloat(vipApr + ""), borrowDetail.getIsday() + "", term, term);
        }
        resultView.setText(interest);
    }

    /**
     * Uses timeLimit, except for type 112 in status 1 or 2, which uses the day count from the last
     * repay date to the current date.
     */
    private int getTermCount() {
        int term = borrowDetail.getTimeLimit();
        if (borrowDetail.getType() == 112 && (borrowDetail.getProductStatus() == 1 || borrowDetail.getProductStatus() == 2)) {
            String time = CommonUtils.formatMillisDate(borrowDetail.getLastRepayTime());
            String current = CommonUtils.getCurrentDate();
            term = (int) CommonUtils.daysBetween(time, current);
        }
        // A negative count, from either source, is clamped to 0.
        if (term < 0) {
            term = 0;
        }
        return term;
    }

    /**
     * Matches getTermCount's cases. Type 112 in status 1 or 2 is always days; otherwise isday 1
     * means days and any other value means months.
     */
    private String getTermUnit() {
        String unit;
        if (borrowDetail.getType() == 112) {
            if (borrowDetail.getProductStatus() == 1 || borrowDetail.getProductStatus() == 2) {
                unit = "天";
                String time = CommonUtils.formatMillisDate(borrowDetail.getLastRepayTime());
                String current = CommonUtils.getCurrentDate();
                int term = (int) CommonUtils.daysBetween(time, current);
            } else {
                if (borrowDetail.getIsday() == 1) {
                    unit = "天";
                } else {
                    unit = "月";
                }
            }
        } else {
            if (borrowDetail.getIsday() == 1) {
                unit = "天";
            } else {
                unit = "月";
            }
        }
        return unit;
    }
}
