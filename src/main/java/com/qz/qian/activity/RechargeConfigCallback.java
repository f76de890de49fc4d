/*
 * Receives the recharge configuration, keeps it on the activity and shows the bank card it
 * describes. A null bean changes nothing.
 */
package com.qz.qian.activity;

import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.HttpBeanBase;
import com.qz.qian.http.bean.RechargeCnfgDataBean;

class RechargeConfigCallback implements ResultCallback {

    final RechargeBalanceActivity activity;

    RechargeConfigCallback(final RechargeBalanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpBeanBase resultBean) {
        final RechargeCnfgDataBean rechargeCnfg = (RechargeCnfgDataBean) resultBean;
        handleConfig(rechargeCnfg);
    }

    public void handleConfig(RechargeCnfgDataBean rechargeCnfg) {
        if (rechargeCnfg == null) {
            return;
        }
        // Stored on the activity and also passed to showConfigBankCard, so the activity keeps the
        // last config received.
        activity.rechargeCnfg = rechargeCnfg;
        activity.showConfigBankCard(rechargeCnfg);
    }

    @Override
    public void onFailure(HttpBeanBase resultBean) {

    }
}
