/*
 * Lets the signed-in user bind a phone number in two steps: first request an SMS code, then submit
 * that code to bind. Each button's listener reads the form fields into the activity's fields and
 * calls verifyPhoneCode or bindPhone. Both methods fill the shared keys/values lists, sign the
 * same pairs with RequestSigner, show a loading dialog and start a background task that reports
 * through requestHandler. The phone number and login password are captured only on the first step,
 * so the code must be requested before binding.
 */
package com.qz.qian.my;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qz.qian.R;
import com.qz.qian.custom.KeyPatternActivity;
import com.qz.qian.custom.MyApplication;
import com.qz.qian.custom.RequestSigner;
import com.qz.qian.dialog.DialogFactory;
import com.qz.qian.dialog.LoadingDialog;
import com.qz.qian.tools.Constants;
import com.qz.qian.tools.task.BindPhoneTask;
import com.qz.qian.tools.task.VerifyPhoneTask2;

import java.util.ArrayList;

public class PhoneAct extends KeyPatternActivity {
    /**
     * Filled in by the click listeners and read by bindPhone; phone and loginPassword are set only
     * by the verification click, so a bind request carries the values captured at the latest such
     * click.
     */
    String phone;
    String phoneCode;
    String loginPassword;
    TextView phoneView;
    TextView phoneVerifyView;
    TextView phonePasswordView;
    Button phoneVerifyButton;
    private Button phoneSubmitButton;

    private DialogFactory dialogFactory;
    private RequestHandler requestHandler;

    private MyApplication app;
    private Toast toast;

    /**
     * Parallel lists: entry i of keys names entry i of values. resetLists replaces both with new
     * lists before each request.
     */
    private ArrayList<String> keys = null;
    private ArrayList<String> values = null;

    LoadingDialog progressDialog = null;
    RequestSigner paramSigner = new RequestSigner();

    /**
     * Session token read from shared preferences in onCreate; it is an empty string when none is
     * stored and is sent unchanged in both requests.
     */
    private String userToken = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_phone);

        dialogFactory = new DialogFactory();
        app = (MyApplication) getApplication();
        requestHandler = new RequestHandler(PhoneAct.this);
        userToken = getSharedPreferences(Constants.PREFS_NAME, 0).
                getString(Constants.KEY_TOKEN, "");

        initActionBar();
        initWebView();
    }

    private void initActionBar() {
        TextView otherView = (TextView) findViewById(R.id.actionbar_side_left_iconfont);
        otherView.setVisibility(View.VISIBLE);
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "iconfont.ttf");
        otherView.setTypeface(typeFace);
        otherView.setTextSize(25);
        // The icon only closes this screen, while the text label below also opens MyHomeAct before
        // closing.
        otherView.setOnClickListener(new PhoneBackIconListener());

        TextView backView = (TextView) findViewById(R.id.actionbar_side_left);
        backView.setVisibility(View.VISIBLE);
        backView.setText(R.string.main_tab_text_result);
        backView.setOnClickListener(new PhoneBackTextListener());

        TextView nameView = (TextView) findViewById(R.id.actionbar_side_name);
        nameView.setVisibility(View.VISIBLE);
        nameView.setText("手机绑定");

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.actionbar_side_right_linear);
        // The right-hand action bar items are hidden; the login text is set but stays invisible.
        linearLayout.setVisibility(View.GONE);

        TextView textView = (TextView) findViewById(R.id.actionbar_side_right_text);
        textView.setVisibility(View.GONE);
        textView.setText(R.string.main_tab_text_login);
    }

    public void initWebView() {
        phoneView = (TextView) findViewById(R.id.phone);
        phoneVerifyView = (TextView) findViewById(R.id.phone_verify);
        phonePasswordView = (TextView) findViewById(R.id.phone_password);
        phoneVerifyButton = (Button) findViewById(R.id.phone_verify_btn);
        phoneVerifyButton.setOnClickListener(new PhoneVerifyListener());
        phoneSubmitButton = (Button) findViewById(R.id.phone_secces_btn);
        phoneSubmitButton.setOnClickListener(new PhoneSubmitListener());
    }

    class PhoneBackIconListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }

    class PhoneBackTextListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(PhoneAct.this, MyHomeAct.class);
            startActivity(intent);
            finish();
        }
    }

    class PhoneVerifyListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Only the password field must be non-empty before a code is requested; the phone text
            // is sent as typed.
            String str = phonePasswordView.getText().toString();
            if (str == null || str.equals("")) {
                showToast("请输入登录密码");
                return;
            }
            phone = phoneView.getText().toString();

            loginPassword = phonePasswordView.getText().toString();
            verifyPhoneCode();
        }
    }

    class PhoneSubmitListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            String str = phoneVerifyView.getText().toString();
            if (str == null || str.equals("")) {
                showToast("请输入短信验证码");
                return;
            }
            phoneCode = phoneVerifyView.getText().toString();
            bindPhone();
        }
    }

    /**
     * Builds the bind request from seven parameters (token, phone, code, password, app id, action
     * "phone", sign algorithm). The same seven pairs are then signed as "key=value" strings, and
     * the signature is appended as an eighth parameter.
     */
    final void bindPhone() {
        resetLists();
        keys.add(Constants.KEY_TOKEN);
        values.add(userToken);
        keys.add("phone");
        values.add(phone);
        keys.add("phoneCode");
        values.add(phoneCode);
        keys.add("loginPassword");
        values.add(loginPassword);
        keys.add(Constants.KEY_APP_ID);
        values.add(MyApplication.appId);
        keys.add(Constants.KEY_ACTION);
        values.add("phone");
        keys.add(Constants.KEY_SIGN_ALGORITHM);
        values.add(app.signAlgorithm);

        // valStr repeats the pairs of keys/values in the same order; the sign entry itself is not
        // part of what is signed.
        String[] valStr = {Constants.KEY_TOKEN + "=" + userToken,
                "phone=" + phone,
                "phoneCode=" + phoneCode,
                "loginPassword=" + loginPassword,
                Constants.KEY_APP_ID + "=" + MyApplication.appId,
                Constants.KEY_ACTION + "=phone",
                Constants.KEY_SIGN_ALGORITHM + "=" + app.signAlgorithm};
        String sign = paramSigner.sign(valStr);
        keys.add(Constants.KEY_SIGN);
        values.add(sign);

        // The dialog is shown on the UI thread before the worker starts. The task gets the current
        // lists and the handler built in onCreate around this activity.
        progressDialog = dialogFactory.createLoadingDialog(PhoneAct.this, "正在验证信息..");
        progressDialog.show();
        Thread mThread = new Thread(new BindPhoneTask(PhoneAct.this, app, requestHandler, keys, values));
        mThread.start();
    }

    /**
     * Requests the SMS code with action identifyPhoneCode. Phone comes before the token here,
     * unlike bindPhone, and valStr follows the same order, giving five signed pairs plus sign, six
     * entries in all.
     */
    final void verifyPhoneCode() {
        resetLists();
        keys.add("phone");
        values.add(phone);
        keys.add(Constants.KEY_TOKEN);
        values.add(userToken);
        keys.add(Constants.KEY_APP_ID);
        values.add(MyApplication.appId);
        keys.add(Constants.KEY_ACTION);
        values.add("identifyPhoneCode");
        keys.add(Constants.KEY_SIGN_ALGORITHM);
        values.add(app.signAlgorithm);

        String[] valStr = {"phone=" + phone,
                Constants.KEY_TOKEN + "=" + userToken,
                Constants.KEY_APP_ID + "=" + MyApplication.appId,
                Constants.KEY_ACTION + "=identifyPhoneCode",
                Constants.KEY_SIGN_ALGORITHM + "=" + app.signAlgorithm};
        String sign = paramSigner.sign(valStr);
        keys.add(Constants.KEY_SIGN);
        values.add(sign);

        progressDialog = dialogFactory.createLoadingDialog(PhoneAct.this, "正在验证信息..");
        progressDialog.show();
        Thread mThread = new Thread(new VerifyPhoneTask2(PhoneAct.this, app, requestHandler,
                keys, values));
        mThread.start();
    }

    /**
     * Assigning new lists instead of clearing the old ones means lists already handed to a running
     * task are not emptied or extended by the next request.
     */
    private void resetLists() {
        keys = null;
        values = null;
        keys = new ArrayList<String>();
        values = new ArrayList<String>();
        System.gc();
    }

    /**
     * One Toast is created on first use with the custom toast layout. Later calls only rewrite its
     * text view and show it again, so a single instance is reused for all messages.
     */
    private void showToast(String toastString) {
        if (toast == null) {
            toast = new Toast(PhoneAct.this);
            toast.setDuration(Toast.LENGTH_SHORT);
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View contentView = inflater.inflate(R.layout.toast, null);
            TextView textView = (TextView) contentView.findViewById(R.id.toast_txt);
            textView.setText(toastString);
            toast.setView(contentView);
            toast.show();
        } else {
            TextView textView = (TextView) toast.getView().findViewById(R.id.toast_txt);
            textView.setText(toastString);
            toast.show();
        }
    }
}
