/*
 * Announces a change in login state by broadcasting an intent with the action qian_login. The
 * boolean is stored under is_login inside a Bundle extra named bundle, so receivers must unpack
 * that bundle first.
 */
package com.qz.qian.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class LoginBroadcast {

    public static void sendLoginBroadcast(Context context, boolean isLogin){
        Intent it = new Intent();
        it.setAction("qian_login");
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_login", isLogin);
        it.putExtra("bundle", bundle);
        context.sendBroadcast(it);
    }
}
