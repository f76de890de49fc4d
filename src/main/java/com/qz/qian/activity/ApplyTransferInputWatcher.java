/*
 * Reacts to each edit of the transfer-rate field on ApplyTransferActivity by reading the
 * activity's loaded calcConfig and updating its decrease, increase and commit buttons, the error
 * tip and the calculation preview. The activity must have loaded calcConfig with result data
 * before any non-empty input is accepted; until then all these controls stay disabled and the
 * preview is reset. A parsed rate is checked against the config's lowest and highest APR. The step
 * buttons then only offer moves toward the allowed range, and commit is enabled only for a rate on
 * or between the bounds.
 */
package com.qz.qian.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.qz.qian.http.bean.TransferCalcCnfgBean;
import com.qz.qian.utils.CommonUtils;

class ApplyTransferInputWatcher implements TextWatcher {

    final ApplyTransferActivity activity;

    ApplyTransferInputWatcher(ApplyTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        if (!TextUtils.isEmpty(s.toString())) {

            // Without loaded config there are no bounds to check against, so every control is
            // locked and the preview cleared.
            if (activity.calcConfig == null || activity.calcConfig.getResultData() == null)
            {
                activity.mApplyTransferMinBtn.setEnabled(false);
                activity.mApplyTransferAddBtn.setEnabled(false);
                activity.resetCalcResult();
                activity.mApplyTransferInputErrorTips.setText("");
                activity.mApplyTransferCommitBtn.setEnabled(false);
                return;
            }

            TransferCalcCnfgBean.ResultDataBean resultData = activity.calcConfig.getResultData();


            String inputText = activity.mApplyTransferInputEt.getText().toString();
            // A lone decimal point is handled here because Double.parseDouble throws on "."; it is
            // treated like an empty value, except that the increase button stays enabled.
            if (TextUtils.equals(".", inputText)) {
                activity.mApplyTransferMinBtn.setEnabled(false);
                activity.mApplyTransferAddBtn.setEnabled(true);
                activity.resetCalcResult();
                activity.mApplyTransferInputErrorTips.setText("");
                activity.mApplyTransferCommitBtn.setEnabled(false);
                return;
            }

            // The preview is refreshed before the bounds checks, so a rate outside the range still
            // shows its calculated result next to the error tip.
            activity.showCalcResult(activity.calcConfig, Double.parseDouble(s.toString()));

            double rate = Double.parseDouble(inputText);
            // A rate equal to a bound is valid. With a lowest APR of 6, an input of 6 enables
            // commit with no tip, while 5.5 shows the minimum tip and disables commit; in both
            // cases only stepping up is offered.
            if (rate <= resultData.getLowestApr()) {
                activity.mApplyTransferMinBtn.setEnabled(false);
                activity.mApplyTransferAddBtn.setEnabled(true);
                if (rate < resultData.getLowestApr()) {
                    activity.mApplyTransferInputErrorTips.setText("转让利率不能低于"
                            + CommonUtils.formatTwoDecimals(resultData.getLowestApr()) + "%");
                    activity.mApplyTransferCommitBtn.setEnabled(false);
                } else {
                    activity.mApplyTransferInputErrorTips.setText("");
                    activity.mApplyTransferCommitBtn.setEnabled(true);
                }

            } else if (rate >= resultData.getHighestApr()) {
                // Mirrors the lower-bound branch: at or above the highest APR only stepping down
                // is offered, and only a value strictly above it is rejected.
                activity.mApplyTransferMinBtn.setEnabled(true);
                activity.mApplyTransferAddBtn.setEnabled(false);
                if (rate > resultData.getHighestApr()) {
                    activity.mApplyTransferInputErrorTips.setText("转让利率不能高于"
                            + CommonUtils.formatTwoDecimals(resultData.getHighestApr()) + "%");
                    activity.mApplyTransferCommitBtn.setEnabled(false);
                } else {
                    activity.mApplyTransferInputErrorTips.setText("");
                    activity.mApplyTransferCommitBtn.setEnabled(true);
                }
            } else {
                activity.mApplyTransferMinBtn.setEnabled(true);
                activity.mApplyTransferAddBtn.setEnabled(true);
                activity.mApplyTransferInputErrorTips.setText("");
                activity.mApplyTransferCommitBtn.setEnabled(true);
            }
            // Puts the cursor at the end of the current text after each edit that passes the
            // checks above.
            activity.mApplyTransferInputEt.setSelection(inputText.length());
        } else {
            activity.mApplyTransferMinBtn.setEnabled(false);
            // With an empty field the increase button is still offered when bounds are known, so
            // the user can step up from nothing.
            if (activity.calcConfig != null && activity.calcConfig.getResultData() != null)
            {
                activity.mApplyTransferAddBtn.setEnabled(true);
            }else{
                activity.mApplyTransferAddBtn.setEnabled(false);
            }


            activity.resetCalcResult();
            activity.mApplyTransferInputErrorTips.setText("");
            activity.mApplyTransferCommitBtn.setEnabled(false);
        }
    }
}
