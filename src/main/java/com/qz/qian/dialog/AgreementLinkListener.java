/*
 * Opens the auto-investment deduction agreement in WebViewActivity when the agreement link in
 * PasswordInputDialog is tapped. The dialog's stored context is used both to launch the activity
 * and to load the title string.
 */
package com.qz.qian.dialog;

import android.view.View;

import com.qz.qian.R;
import com.qz.qian.activity.WebViewActivity;
import com.qz.qian.http.api.ProtocolUrls;

class AgreementLinkListener implements View.OnClickListener {
    final PasswordInputDialog dialog;

    AgreementLinkListener(PasswordInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        WebViewActivity.start(dialog.context, dialog.context.getString(R.string.auto_investment_open_protocol_title), ProtocolUrls.deductionProtocolH5Url);
    }
}
