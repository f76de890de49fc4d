/*
 * Reacts to the payment outcome on the withholding screen. Success hides loading, opens a result
 * web page and finishes the activity, while failure only hides loading. Start, success and failure
 * all re-enable the submit button.
 */
package com.qz.qian.activity;

import android.text.TextUtils;

import com.qz.qian.MyApplication;
import com.qz.qian.R;
import com.qz.qian.http.bean.HttpBeanBase;
import com.qz.qian.http.api.ApiUrlBuilder;
import com.qz.qian.pay.PayInfoData;
import com.qz.qian.pay.PayStateListener;
import com.qz.qian.prefs.UserPrefs;

class PayFirstResultListener implements PayStateListener {

    final PayFirstWithholdingActivity activity;

    PayFirstResultListener(PayFirstWithholdingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPaySuccess(PayInfoData payInfo,
                             HttpBeanBase resultData, String signContent) {

        // Once loading is hidden, type 3 opens the recharge result page with the activity's buy
        // amount as text. Every other type opens the tender result page, built from the order id
        // and the sign content.
        activity.hideLoading();
        // 拼接h5地址 请求
        if (payInfo.getType() == 3) {
            WebViewActivity.start(activity, "充值结果", ApiUrlBuilder.getInstance(activity).buildRechargeResultUrl(activity, "" + activity.buyProductMoney));
        } else {
            WebViewPayResultActivity.start(activity, activity.getString(R.string.web_title_tender_result),
                    ApiUrlBuilder.getInstance(activity).buildTenderResultUrl(activity, payInfo.getOrderId(), signContent));
            //新手首次投资
            if (TextUtils.equals(UserPrefs.getNewHandStatus(), "1")) {
                // Runs only when the stored new-hand status is exactly "1", and then fetches the
                // user info again after the tender.
                MyApplication.fetchUserInfo(activity);
            }
        }

        activity.submitButton.setEnabled(true);
        activity.finish();
    }

    @Override
    public void onPayFailure(PayInfoData payInfo,
                             HttpBeanBase payResultData, String errorMessage) {

        activity.hideLoading();
        activity.submitButton.setEnabled(true);
    }

    @Override
    public void onPayStart(PayInfoData payData) {
        activity.submitButton.setEnabled(true);
    }
}
