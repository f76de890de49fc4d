/*
 * Handles the transfer configuration reply in ApplyTransferActivity. On success it stores the
 * config on the activity and limits the rate input to the range from the lowest to the highest APR
 * with a DecimalRangeFilter. It then fills in the default APR and refreshes the total sum, the fee
 * rate and the calculated result. The commit button is enabled only when the config has result
 * data. On failure the rate input is disabled.
 */
package com.qz.qian.activity;

import android.text.InputFilter;

import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.HttpBeanBase;
import com.qz.qian.http.bean.TransferCalcCnfgBean;
import com.qz.qian.utils.CommonUtils;
import com.qz.qian.utils.DecimalRangeFilter;

class TransferCalcCallback implements ResultCallback {
    final ApplyTransferActivity activity;

    TransferCalcCallback(ApplyTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpBeanBase httpBeanBase) {
        handleTransferCalcConfig((TransferCalcCnfgBean) httpBeanBase);
    }

    @Override
    public void onFailure(HttpBeanBase httpBeanBase) {
        activity.hideLoading();
        // With no config there are no bounds for the rate, so the rate input is switched off.
        activity.mApplyTransferInputEt.setEnabled(false);
    }

    /**
     * 查询转让配置参数成功后, 设置利率输入范围并刷新界面.
     */
    public void handleTransferCalcConfig(TransferCalcCnfgBean configBean) {
        activity.hideLoading();
        if (activity != null) {
            // The config is stored even when null, so later steps read the latest reply.
            activity.calcConfig = configBean;

            if (activity.calcConfig != null && activity.calcConfig.getResultData() != null) {
                TransferCalcCnfgBean.ResultDataBean data = activity.calcConfig.getResultData();
                // The maximum listener writes an error tip that shows the highest rate; the
                // empty-input listener does nothing.
                InputFilter filter = new DecimalRangeFilter(data.getLowestApr(), data.getHighestApr(),
                        new TransferRateFilterListener(activity), new TransferRateEmptyListener(activity));
                InputFilter[] filters = new InputFilter[]{filter};
                activity.mApplyTransferInputEt.setFilters(filters);
                // The filter is set before this text, so the default APR also passes through the
                // range check.
                activity.mApplyTransferInputEt.setText(CommonUtils.formatTwoDecimals(data.getApr()));
                // 总的可转让金额.
                activity.showTotalSum(data.getForSaleMoney());

                // 刷新界面-费率.
                activity.showServiceFeeRate(data.getFeeRate());
                // 刷新界面, 显示计算结果.
                activity.showCalcResult(activity.calcConfig, data.getApr());
                activity.mApplyTransferCommitBtn.setEnabled(true);
            } else {
                activity.mApplyTransferCommitBtn.setEnabled(false);
            }
        }
    }
}
