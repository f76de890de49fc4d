/*
 * Entry point that creates a fresh customer phone dialog on every call and shows it over the given
 * activity.
 */
package com.qz.qian.utils;

import android.app.Activity;

public class DialogUtils {
    /**
     * 弹出联系客服dialog
     */
    public static void showCustomerPhoneDialog(Activity context){
        CustomerPhoneDialog dialog = new CustomerPhoneDialog();
        dialog.show(context);
    }
}
