/*
 * Dismisses the interest calculator on a close-icon tap. setupView attaches it, replacing
 * CommonDialog's own close wiring.
 */
package com.qz.qian.dialog;

import android.view.View;

class InterestCalculatorCloseListener implements View.OnClickListener {
    final InterestCalculatorDialog dialog;

    InterestCalculatorCloseListener(InterestCalculatorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
