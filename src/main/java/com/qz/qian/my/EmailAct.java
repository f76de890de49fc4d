/*
 * Collects an email address and login password and sends them for verification. At start only the
 * first step layout is visible. The next button trims both inputs, shows a toast for the first
 * empty one, and otherwise calls submitLogin. submitLogin fills parallel name/value lists, signs
 * the raw email and password followed by four key=value pairs, and appends the signature. It then
 * shows a loading dialog and runs an EmailVerifyTask on a new thread, passing it emailHandler and
 * the lists.
 */
package com.qz.qian.my;

import android.content.Context;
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
import com.qz.qian.tools.request.EmailVerifyTask;

import java.util.ArrayList;

public class EmailAct extends KeyPatternActivity {
    private Toast toast;
    private ArrayList<String> paramNames = null;
    private ArrayList<String> paramValues = null;
    LoadingDialog loadingDialog = null;
    RequestSigner signer = new RequestSigner();
    EditText emailNameField;
    /**
     * Despite its name, this field holds the login password, which is read into loginPassword.
     */
    EditText emailStatusField;
    LinearLayout stepOneLayout;
    /**
     * Starts hidden; only stepOneLayout is shown when the screen opens.
     */
    LinearLayout stepTwoLayout;
    String emailAddress;
    String loginPassword;
    Button sideButton;
    TextView titleView;
    private MyApplication app16;
    private Button nextButton;
    private EmailHandler emailHandler;
    private DialogFactory loadingFactory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_email);
        loadingFactory = new DialogFactory();
        app16 = (MyApplication)getApplication();

        // The handler gets a reference to this activity and is passed to every verification task.
        emailHandler = new EmailHandler(EmailAct.this);
        SharedPreferences sp = getSharedPreferences(Constants.PREFS_NAME,MODE_PRIVATE);
        // Falls back to an empty string when no user id is stored.
        savedUserId = sp.getString(Constants.KEY_USER_ID,"");
        // Both setup calls look up views, so they must run after setContentView.
        bindActionBar();
        initWebView();
    }



    private void bindActionBar(){
        TextView sLeft = (TextView)findViewById(R.id.actionbar_side_left_iconfont);
        sLeft.setVisibility(View.VISIBLE);
        Typeface iconfont = Typeface.createFromAsset(getAssets(), "iconfont.ttf");
        sLeft.setTypeface(iconfont);
        sLeft.setTextSize(25f);
        sLeft.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                finish();
            }
        });

        TextView sLeft2 = (TextView)findViewById(R.id.actionbar_side_left);
        sLeft2.setVisibility(View.VISIBLE);
        sLeft2.setText(R.string.main_tab_text_result);
        sLeft2.setOnClickListener(new View.OnClickListener() {
            // Unlike the icon, tapping the left text label does nothing.
            public void onClick(View v) {
            }
        });

        TextView sName = (TextView)findViewById(R.id.actionbar_side_name);
        sName.setVisibility(View.VISIBLE);
        sName.setText("");
        LinearLayout sRightLinear = (LinearLayout)findViewById(R.id.actionbar_side_right_linear);
        sRightLinear.setVisibility(View.GONE);
        TextView sRight = (TextView)findViewById(R.id.actionbar_side_right_text);
        sRight.setVisibility(View.GONE);
        sRight.setText(R.string.main_tab_text_login);
    }
    private String savedUserId = "";
    public void initWebView(){
        stepOneLayout = (LinearLayout)findViewById(R.id.email_linear1);
        stepTwoLayout = (LinearLayout)findViewById(R.id.email_linear2);

        // Sets the initial state: step one shown, step two hidden.
        stepOneLayout.setVisibility(View.VISIBLE);
        stepTwoLayout.setVisibility(View.GONE);

        emailNameField = (EditText)findViewById(R.id.email_name);
        emailStatusField = (EditText)findViewById(R.id.email_status);
        nextButton = (Button)findViewById(R.id.email_next_btn);
        nextButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Trimming means input made only of spaces counts as empty.
                emailAddress = String.valueOf(emailNameField.getText().toString().trim());
                loginPassword = String.valueOf(emailStatusField.getText().toString().trim());
                // Fields are checked in order, so only one toast appears; if both are blank, only
                // the email prompt is shown.
                if(emailAddress==null||"".equals(emailAddress)||emailAddress.length()==0)
                    showToast("请填写邮箱地址");
                else if(loginPassword==null||"".equals(loginPassword)||loginPassword.length()==0)
                    showToast("请填写登陆密码");
                else {
                    // Reached only when both trimmed fields are non-empty.
                    submitLogin();
                }
            }

        });
    }

    final void submitLogin() {
        // New lists replace the old ones, so a task still running keeps its own parameters.
        resetParams();
        paramNames.add("email");paramValues.add(emailAddress);
        paramNames.add("loginPassword");paramValues.add(loginPassword);
        paramNames.add(Constants.KEY_USER_ID);paramValues.add(savedUserId);
        paramNames.add(Constants.KEY_APP_ID);paramValues.add(MyApplication.appId);
        // The request type is the literal "email", and the same literal appears in the signed
        // strings.
        paramNames.add(Constants.KEY_REQUEST_TYPE);paramValues.add("email");
        paramNames.add(Constants.KEY_SIGN_ALGORITHM);paramValues.add(app16.signAlgorithm);
        // values the request signature is computed over
        String[] signChars = {"" + emailAddress,
                ""+loginPassword,
                Constants.KEY_USER_ID + "=" + savedUserId,
                Constants.KEY_APP_ID+"="+ MyApplication.appId,
                Constants.KEY_REQUEST_TYPE+"=email",
                Constants.KEY_SIGN_ALGORITHM+"="+app16.signAlgorithm
        };
        // Unlike the other four entries, the email and password are signed as bare values, not
        // key=value pairs. The signature is appended after signing, so it does not cover itself.
        String signValue = signer.sign(signChars);
        paramNames.add(Constants.KEY_SIGN);paramValues.add(signValue);
        loadingDialog = loadingFactory.createLoadingDialog(this, "正在验证信息..");
        // The dialog is shown before the worker thread starts.
        loadingDialog.show();
        // Verification runs off the main thread, using the handler and lists built above.
        new Thread(new EmailVerifyTask(EmailAct.this, app16, emailHandler, paramNames, paramValues)).start();
    }

    private void resetParams() {
        paramNames = null;
        paramValues = null;
        paramNames = new ArrayList<String>();
        paramValues = new ArrayList<String>();
        System.gc();
    }
    /**
     * 显示吐司通知信息
     * @param info 提示文本
     */
    private void showToast(String info) {
        // Keeps one Toast: the first call inflates the custom layout and later calls only update
        // its text, so quick repeats reuse the same view.
        if (toast == null) {
            toast = new Toast(this);
            toast.setDuration(0);
            LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = li.inflate(R.layout.toast, null);
            TextView toastTxt = (TextView) view.findViewById(R.id.toast_txt);
            toastTxt.setText(info);
            toast.setView(view);
            toast.show();
        } else {
            TextView toastTxt = (TextView) toast.getView().findViewById(R.id.toast_txt);
            toastTxt.setText(info);
            toast.show();
        }
    }


}
