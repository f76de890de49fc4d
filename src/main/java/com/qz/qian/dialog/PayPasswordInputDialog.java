/*
 * Dialog with a pay-password EditText and a TextView, both filled by its view binder; it passes a
 * null context to its parent.
 */
package com.qz.qian.dialog;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.qz.qian.R;

public class PayPasswordInputDialog extends CommonDialog {

    @Bind(R.id.pay_password)
    EditText payPassword;
    @Bind(R.id.forget_jypassword)
    TextView forgetJypassword;

    protected PayPasswordInputDialog() {
        super(null);
    }

}
