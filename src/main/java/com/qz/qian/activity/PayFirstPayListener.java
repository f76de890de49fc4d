/*
 * Tags a PayFirstWithholdingActivity with the PayTag interface, keeping a reference to that
 * screen.
 */
package com.qz.qian.activity;

import com.qz.qian.pay.PayTag;

class PayFirstPayListener implements PayTag {

    final PayFirstWithholdingActivity activity;

    PayFirstPayListener(PayFirstWithholdingActivity activity) {
        this.activity = activity;
    }
}
