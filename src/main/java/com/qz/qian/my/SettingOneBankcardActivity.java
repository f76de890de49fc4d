/*
 * Screen with a single button for binding a bank card. buildSignedUrl builds a signed query URL
 * for the bank card setting address from the stored token, app id, method, sign type, client type
 * and device info. The back key's press is taken here and not passed on to the default handling.
 */
package com.qz.qian.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.qz.qian.R;
import com.qz.qian.custom.MyApplication;
import com.qz.qian.custom.RequestSigner;
import com.qz.qian.tools.Constants;

import java.util.ArrayList;

/**
 * 设置银行卡：一键绑定
 */
public class SettingOneBankcardActivity extends Activity {
    
    private String userToken;
    
    /**
     * Starts this screen from the given context with a plain explicit intent.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, SettingOneBankcardActivity.class);
        context.startActivity(intent);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_setting_to_bankcard);
        // Read once at creation. buildSignedUrl signs with this value.
        userToken = getSharedPreferences(Constants.PREFS_NAME, MODE_PRIVATE).
                getString(Constants.KEY_TOKEN, "");
        findViewById(R.id.setting_one_bankcard).setOnClickListener(new SettingBankcardClickListener(this));
    }
    
    /**
     * Turns the six parameters into name=value strings in list order and signs them, then adds the
     * signature as the last pair, so it is not part of what was signed. The pairs are joined with
     * & after a ?, and the last one has none after it. Example: pairs a=1 and b=2 give
     * base?a=1&b=2.
     */
    final String buildSignedUrl() {
        MyApplication mApp = MyApplication.getInstance();
        ArrayList<String> paramNames = new ArrayList<String>();
        ArrayList<String>paramValues = new ArrayList<String>();
        paramNames.add(Constants.KEY_TOKEN);
        paramValues.add(userToken);
        paramNames.add(Constants.KEY_APP_ID);
        paramValues.add(MyApplication.appId);
        paramNames.add(Constants.KEY_METHOD);
        paramValues.add("setSingleBankCard");
        paramNames.add(Constants.KEY_SIGN_TYPE);
        paramValues.add(mApp.signAlgorithm);
        paramNames.add(Constants.KEY_CLIENT);
        paramValues.add(Constants.CLIENT_TYPE);
        paramNames.add(Constants.KEY_DEVICE);
        paramValues.add(Constants.getDeviceInfo(MyApplication.getInstance().getApplicationContext()));    
        String[] args = new String[paramNames.size()];
        for(int i=0; i<paramNames.size(); i++){
            args[i] = paramNames.get(i)+"="+paramValues.get(i);
        }
        RequestSigner signer = new RequestSigner();
        String signature = signer.sign(args);
        paramNames.add(Constants.KEY_SIGN);
        paramValues.add(signature);
        StringBuffer sbBuffer = new StringBuffer();
        sbBuffer.append(Constants.SETTING_BANKCARD_URL);
        sbBuffer.append("?");
        for(int i=0; i<paramValues.size(); i++){
            sbBuffer.append(paramNames.get(i));
            sbBuffer.append("="); 
            sbBuffer.append(paramValues.get(i));
            if(i<paramValues.size()-1)
                sbBuffer.append("&");
        } 
        String url = sbBuffer.toString().trim();
        return url;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true takes the back key's down event, so it never reaches the superclass. All
        // other keys go to the superclass as usual.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
