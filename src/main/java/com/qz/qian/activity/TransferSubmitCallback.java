/*
 * Handles the transfer submit reply. On success it hides loading, calls postCommitDelay on the
 * activity and opens the transfer result web page under the apply-transfer title string. On
 * failure it only hides loading.
 */
package com.qz.qian.activity;

import com.qz.qian.R;
import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.api.ApiUrlBuilder;
import com.qz.qian.http.bean.HttpBeanBase;

class TransferSubmitCallback implements ResultCallback {
    final ApplyTransferActivity activity;

    TransferSubmitCallback(ApplyTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpBeanBase httpBeanBase) {
        activity.hideLoading();
        // 转让顺利, 则跳转到结果页面显示.
        activity.postCommitDelay();
        WebViewPayResultActivity.start(activity, activity.getString(R.string.apply_transfer_title),
                ApiUrlBuilder.getInstance(activity).buildTransferResultUrl(activity));
    }

    @Override
    public void onFailure(HttpBeanBase httpBeanBase) {
        activity.hideLoading();
    }
}
