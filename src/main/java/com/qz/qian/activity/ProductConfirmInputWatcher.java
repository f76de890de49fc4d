package com.qz.qian.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.qz.qian.utils.ToastUtil;

/**
 * On every amount edit, drops chosen red packets and rebinds the pay info.
 */
class ProductConfirmInputWatcher implements TextWatcher {

    final ProductConfirmActivity activity;

    ProductConfirmInputWatcher(ProductConfirmActivity activity) {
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
        // The toast and filtering run only when either the cash or the deduct list has a
        // selection.
        if ((activity.selectedCashRedpackets != null && activity.selectedCashRedpackets.size() > 0) ||
                (activity.selectedDeductRedpackets != null && activity.selectedDeductRedpackets.size() > 0)) {
            ToastUtil.getInstance().showToast("投资金额改变,请重新选择红包");
            activity.selectedCashRedpackets.clear();
            activity.selectedDeductRedpackets.clear();
        }
       // Rebinding and the secondary dialog run on every edit, with or without red packets
       // selected, once the pay info has arrived.
       if (activity.payInfoBean != null) {
           activity.bindPayInfo(activity.payInfoBean);
       }
        activity.createSecondaryDialog();
        // The packets are sorted again for the new amount, which also unselects them all.
        activity.loadRedpackets(activity.payInfoBean);
    }
}
