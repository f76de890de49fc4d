/*
 * Handles the add-card request for BindBankCardActivity. Both outcomes hide the loading indicator,
 * and a success that carries a card id passes that id on to the activity's card verification
 * request.
 */
package com.qz.qian.activity;

import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.AddBankCardDataBean;
import com.qz.qian.http.bean.HttpBeanBase;

class AddBankCardCallback implements ResultCallback {
    final BindBankCardActivity activity;

    AddBankCardCallback(BindBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpBeanBase httpBeanBase) {
        onBankCardAdded((AddBankCardDataBean) httpBeanBase);
    }

    @Override
    public void onFailure(HttpBeanBase httpBeanBase) {
        activity.hideLoading();
    }

    public void onBankCardAdded(AddBankCardDataBean result) {
        activity.hideLoading();
        // Each level of the response is null-checked; if any level is missing, loading is hidden
        // but no verification follows, so the user stays on the form.
        if (result != null && result.getResultData() != null &&
                result.getResultData().getBankCardDataBean() != null) {
            String cardId = result.getResultData().getBankCardDataBean().getId();
            activity.requestCardVerify(cardId);
        }
    }
}
