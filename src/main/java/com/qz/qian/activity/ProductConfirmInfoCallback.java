/*
 * Receives the pay info for the product confirm screen, then stores and binds it. It builds the
 * loading dialog, loads red packets from the info and builds the secondary dialog, then hides all
 * dialogs. Failure only hides them.
 */
package com.qz.qian.activity;

import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.HttpBeanBase;
import com.qz.qian.http.bean.PayInfoDataBean;

class ProductConfirmInfoCallback implements ResultCallback {

    final ProductConfirmActivity activity;

    ProductConfirmInfoCallback(ProductConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpBeanBase httpBeanBase) {
        onPayInfoLoaded((PayInfoDataBean) httpBeanBase);
    }

    public void onPayInfoLoaded(PayInfoDataBean httpBeanBase){

        // Once this is set, later amount edits in the input watcher rebind this info.
        activity.payInfoBean = httpBeanBase;

        activity.bindPayInfo(activity.payInfoBean);

        activity.createLoadingDialog();

        activity.loadRedpackets(activity.payInfoBean);
        activity.createSecondaryDialog();

        activity.hideAllDialogs();
    }

    @Override
    public void onFailure(HttpBeanBase httpBeanBase) {
        activity.hideAllDialogs();
    }
}
