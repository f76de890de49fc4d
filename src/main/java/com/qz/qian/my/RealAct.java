/*
 * Collects a real name and ID card number and submits them to open an account. An extra phone
 * verification section is shown and sent only when the stored real-name status is "0". onCreate
 * reads the token and that status from shared preferences, and initWebView uses the status to show
 * or hide the verification layout. The listeners copy form text into fields and call
 * verifyPhoneCode or submitRealName. Each request fills the keys/values lists, signs the same
 * pairs, shows a loading dialog and runs a task on a new thread that reports through
 * requestHandler.
 */
package com.qz.qian.my;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.qz.qian.tools.task.RealNameTask2;
import com.qz.qian.tools.task.VerifyPhoneTask2;

import java.util.ArrayList;

public class RealAct extends KeyPatternActivity {
    /**
     * Request values copied from the form by the listeners. phone, phoneCode and loginPassword are
     * used only when realNameStatus is "0".
     */
    String phone;
    String phoneCode;
    String loginPassword;
    String realName;
    String idCard;


    TextView phoneView;
    TextView phoneVerifyView;
    TextView phonePasswordView;
    Button phoneVerifyButton;
    EditText realNameView;
    EditText realStatusView;
    private Button nextButton;
    private LinearLayout verifyLayout;

    private DialogFactory dialogFactory;
    private RequestHandler2 requestHandler;

    MyApplication app;
    private Toast toast;

    /**
     * Parallel lists of parameter names and values for the current request, replaced by resetLists
     * before each one.
     */
    private ArrayList<String> keys = null;
    private ArrayList<String> values = null;

    LoadingDialog progressDialog = null;
    RequestSigner paramSigner = new RequestSigner();

    private String userToken = "";
    /**
     * Status from shared preferences; an absent value gives "", which counts as anything other
     * than "0", so the phone section is hidden and its fields are not sent.
     */
    String realNameStatus = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_real);

        dialogFactory = new DialogFactory();
        app = (MyApplication) getApplication();
        requestHandler = new RequestHandler2(RealAct.this);

        SharedPreferences settings = getSharedPreferences(Constants.PREFS_NAME, 0);
        userToken = settings.getString(Constants.KEY_TOKEN, "");
        realNameStatus = settings.getString(Constants.KEY_REAL_NAME_STATUS, "");

        initActionBar();
        initWebView();
    }

    private void initActionBar() {
        TextView otherView = (TextView) findViewById(R.id.actionbar_side_left_iconfont);
        otherView.setVisibility(View.VISIBLE);
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "iconfont.ttf");
        otherView.setTypeface(typeFace);
        otherView.setTextSize(25);
        otherView.setOnClickListener(new RealBackIconListener());

        TextView backView = (TextView) findViewById(R.id.actionbar_side_left);
        backView.setVisibility(View.VISIBLE);
        backView.setText(R.string.main_tab_text_result);
        backView.setOnClickListener(new RealBackTextListener());

        TextView nameView = (TextView) findViewById(R.id.actionbar_side_name);
        nameView.setVisibility(View.VISIBLE);
        nameView.setText("实名认证");

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.actionbar_side_right_linear);
        linearLayout.setVisibility(View.GONE);

        TextView textView = (TextView) findViewById(R.id.actionbar_side_right_text);
        textView.setVisibility(View.GONE);
        textView.setText(R.string.main_tab_text_login);
    }

    public void initWebView() {
        verifyLayout = (LinearLayout) findViewById(R.id.linear_verify);
        phoneView = (TextView) findViewById(R.id.phone);
        phoneVerifyView = (TextView) findViewById(R.id.phone_verify);
        phonePasswordView = (TextView) findViewById(R.id.phone_password);
        phoneVerifyButton = (Button) findViewById(R.id.phone_verify_btn);
        realNameView = (EditText) findViewById(R.id.real_name);
        realStatusView = (EditText) findViewById(R.id.real_status);
        nextButton = (Button) findViewById(R.id.real_next_btn);

        //判断是否需要进行验证
        if (realNameStatus.equals("0")) {
            verifyLayout.setVisibility(View.VISIBLE);
        } else {
            verifyLayout.setVisibility(View.GONE);
        }

        phoneVerifyButton.setOnClickListener(new RealVerifyListener());
        nextButton.setOnClickListener(new RealNextListener());
    }

    class RealBackIconListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }

    class RealBackTextListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(RealAct.this, MyHomeAct.class);
            startActivity(intent);
            finish();
        }
    }

    class RealVerifyListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Asking for a code only requires the password field to be non-empty; the phone number
            // is taken as typed.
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

    class RealNextListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Name and ID number are checked in that order, and the first empty one stops the
            // submit with its own message.
            String str = realNameView.getText().toString();
            if (str == null || str.equals("")) {
                showToast("请输入姓名");
                return;
            }
            realName = realNameView.getText().toString();

            str = realStatusView.getText().toString();
            if (str == null || str.equals("")) {
                showToast("请输入身份证号码");
                return;
            }
            idCard = realStatusView.getText().toString();

            // In the "0" case, the phone number and SMS code are read here without an emptiness
            // check; only the password field is tested before loginPassword is set.
            if (realNameStatus.equals("0")) {//需要验证手机
                str = phonePasswordView.getText().toString();
                if (str == null || str.equals("")) {
                    showToast("请输入登录密码");
                    return;
                }
                phone = phoneView.getText().toString();
                phoneCode = phoneVerifyView.getText().toString();

                str = phonePasswordView.getText().toString();
                if (str == null || str.equals("")) {
                    showToast("请输入登录密码");
                    return;
                }
                loginPassword = phonePasswordView.getText().toString();
            }
            submitRealName();
        }
    }

    /**
     * Requests an SMS code with action identifyPhoneCode using the same five signed pairs as the
     * phone-binding screen, plus sign. The task is given RequestHandler2 rather than the other
     * screen's handler.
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

        progressDialog = dialogFactory.createLoadingDialog(RealAct.this, "正在验证信息..");
        progressDialog.show();
        Thread mThread = new Thread(new VerifyPhoneTask2(RealAct.this, app, requestHandler,
                keys, values));
        mThread.start();
    }

    /**
     * Builds the account-opening request with action openYjfAccount. With status "0" it sends
     * token, name, ID, phone, code, password, app id, action and algorithm, then sign: ten
     * entries. Otherwise the three phone fields are dropped, leaving seven entries.
     */
    final void submitRealName() {
        resetLists();
        keys.add(Constants.KEY_TOKEN);
        values.add(userToken);
        keys.add(Constants.KEY_REAL_NAME);
        values.add(realName);
        keys.add(Constants.KEY_ID_CARD);
        values.add(idCard);
        // The status test here and the one choosing valStr below must agree, so that the sent
        // pairs and the signed pairs are the same set in the same order.
        if (realNameStatus.equals("0")) {
            keys.add("phone");
            values.add(phone);
            keys.add("phoneCode");
            values.add(phoneCode);
            keys.add("loginPassword");
            values.add(loginPassword);
        }
        keys.add(Constants.KEY_APP_ID);
        values.add(MyApplication.appId);
        keys.add(Constants.KEY_ACTION);
        values.add("openYjfAccount");
        keys.add(Constants.KEY_SIGN_ALGORITHM);
        values.add(app.signAlgorithm);

        // Each branch lists the same pairs as keys/values above, in the same order; the sign entry
        // is added only after signing.
        String[] valStr = null;
        if (realNameStatus.equals("0")) {
            valStr = new String[]{Constants.KEY_TOKEN + "=" + userToken,
                    Constants.KEY_REAL_NAME + "=" + realName,
                    Constants.KEY_ID_CARD + "=" + idCard,
                    "phone=" + phone,
                    "phoneCode=" + phoneCode,
                    "loginPassword=" + loginPassword,
                    Constants.KEY_APP_ID + "=" + MyApplication.appId,
                    Constants.KEY_ACTION + "=openYjfAccount",
                    Constants.KEY_SIGN_ALGORITHM + "=" + app.signAlgorithm};
        } else {
            valStr = new String[]{Constants.KEY_TOKEN + "=" + userToken,
                    Constants.KEY_REAL_NAME + "=" + realName,
                    Constants.KEY_ID_CARD + "=" + idCard,
                    Constants.KEY_APP_ID + "=" + MyApplication.appId,
                    Constants.KEY_ACTION + "=openYjfAccount",
                    Constants.KEY_SIGN_ALGORITHM + "=" + app.signAlgorithm};
        }

        String sign = paramSigner.sign(valStr);
        keys.add(Constants.KEY_SIGN);
        values.add(sign);

        // The dialog is shown before the worker thread starts. The RealNameTask2 instance gets the
        // freshly built lists and the handler made in onCreate.
        progressDialog = dialogFactory.createLoadingDialog(RealAct.this, "正在验证信息..");
        progressDialog.show();
        Thread mThread = new Thread(new RealNameTask2(RealAct.this, app, requestHandler,
                keys, values));
        mThread.start();
    }

    /**
     * New lists are assigned rather than clearing the old ones, so a task still holding the
     * previous lists keeps them unchanged.
     */
    private void resetLists() {
        keys = null;
        values = null;
        keys = new ArrayList<String>();
        values = new ArrayList<String>();
        System.gc();
    }

    /**
     * Reuses one Toast inflated from the custom layout on first use. Later calls only replace the
     * text and show it again.
     */
    private void showToast(String toastString) {
        if (toast == null) {
            toast = new Toast(RealAct.this);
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
