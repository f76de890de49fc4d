/*
 * Recomputes the repayment plan display from the amount field after every edit. The trimmed text
 * becomes a double, which goes to showIncome and, when an adapter exists, to the adapter as
 * principal.
 */
package com.qz.qian.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class RepaymentPlanAmountWatcher implements TextWatcher {

    final RepaymentPlanActivity activity;

    RepaymentPlanAmountWatcher(final RepaymentPlanActivity activity) {

        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

    }

    @Override
    public void afterTextChanged(final Editable s) {
        String moneyStr = activity.repaymentPlanBuyMoney.getText().toString().trim();
        double money = 0;
        if (!TextUtils.isEmpty(moneyStr)) {
            try {
                // Empty or unparseable text leaves 0; for example, "12.5" gives 12.5 and "abc"
                // gives 0.
                money = Double.parseDouble(moneyStr);
            } catch (NumberFormatException e) {
                money = 0;
            }
        }
        activity.showIncome(money);
        // The adapter may not be set yet, so it is updated only when present.
        if (activity.adapter != null) {
            activity.adapter.setPrincipal(money);
        }
    }
}
