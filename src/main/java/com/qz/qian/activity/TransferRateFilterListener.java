/*
 * When the rate input goes above the allowed maximum, shows an error tip with that maximum to two
 * decimals followed by a percent sign.
 */
package com.qz.qian.activity;

import com.qz.qian.utils.CommonUtils;
import com.qz.qian.utils.OnMaxValueListener;

class TransferRateFilterListener implements OnMaxValueListener {
    final ApplyTransferActivity activity;

    TransferRateFilterListener(ApplyTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMaxValue(double max) {
        activity.mApplyTransferInputErrorTips.setText(
                "转让利率不能高于" + CommonUtils.formatTwoDecimals(max) + "%");
    }
}
