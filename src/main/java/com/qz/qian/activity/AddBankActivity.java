/*
 * Lets a user enter a bank card number and submit it for checking and binding. updateCommitState
 * shows the clear icon and enables the commit button only while there is text. Committing strips
 * spaces, shows loading and sends the number to getBankTips with BankTipsCallback2. queryBankInfo
 * and submitBindCard send the add and bind requests through their own callbacks, and returnResult
 * hands the card and allowed amount back with result code 200.
 */
package com.qz.qian.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qz.qian.R;
import com.qz.qian.http.RetrofitManager;
import com.qz.qian.http.api.ApiUrlBuilder;
import com.qz.qian.http.bean.MyBankCardDataBean;
import com.qz.qian.prefs.UserPrefs;
import com.qz.qian.utils.CommonUtils;
import com.qz.qian.utils.Logger;

/**
 * 添加银行卡页面
 */
public class AddBankActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG6 = AddBankActivity.class.getSimpleName();


    @Bind(R.id.activity_add_bank_clear)
    ImageView clear;
    @Bind(R.id.activity_add_bank_edit_text)
    EditText addBankInputNumberEt;
    @Bind(R.id.activity_add_bank_user_name_value)
    TextView addBankUserNameValue;
    @Bind(R.id.activity_add_bank_user_idCard_value)
    TextView addBankUserIdCardValue;
    @Bind(R.id.activity_add_bank_change_commit_btn)
    Button addBankCommitBtn;

    @Bind(R.id.activity_add_bank_support_bank_tv)
    TextView addBankSupportBankTv;

    //Data
    String cardNumberSeparator = " ";
    boolean isCardNumberValid;
    //是否绑定银行卡流程
    boolean isBindCard = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank);
        ButterKnife.bind(this);
        // Defaults to false, so only pages opened through startForBindCard see true.
        isBindCard = getIntent().getBooleanExtra("isBindCard", false);
        createLoadingDialog();
        createSecondaryDialog();
    }


    private void createLoadingDialog() {
        //设置标题
        setTitle(R.string.add_bank_title);
        addBankCommitBtn.setOnClickListener(this);
        // The button starts disabled, and updateCommitState enables it once it is given a
        // non-empty number.
        addBankCommitBtn.setEnabled(false);
        clear.setOnClickListener(this);
        addBankInputNumberEt.addTextChangedListener(new BankCardNumberWatcher2(this));
        addBankSupportBankTv.setOnClickListener(this);
    }

    private void createSecondaryDialog() {
        String name = UserPrefs.getRealName();
        String cardId = UserPrefs.getCardId();
        addBankUserNameValue.setText(name);
        // The id number is shown only after CommonUtils.maskBankCard has processed it.
        addBankUserIdCardValue.setText(CommonUtils.maskBankCard(cardId));
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, AddBankActivity.class);
        // Both launchers use request code 200, and returnResult also sets result code 200.
        activity.startActivityForResult(intent, 200);
    }

    public static void startForBindCard(Activity activity) {
        Intent intent = new Intent(activity, AddBankActivity.class);
        intent.putExtra("isBindCard", true);
        activity.startActivityForResult(intent, 200);
    }

    void updateCommitState(String cardNum) {
        // A null string counts as empty; only the clear icon and commit button change here, and
        // the number is not validated.
        if (!TextUtils.isEmpty(cardNum)) {
            clear.setVisibility(View.VISIBLE);
            addBankCommitBtn.setEnabled(true);
        } else {
            clear.setVisibility(View.GONE);
            addBankCommitBtn.setEnabled(false);
        }
    }

    /**
     * 验证用户输入的银行卡是否合法
     */
    private void checkBankCard(final String bankCardNum) {
        RetrofitManager retrofitManager = RetrofitManager.getInstance(this);

        subscription = retrofitManager.getMessageService().getBankTips(bankCardNum,
                new BankTipsCallback2(this, bankCardNum));
    }

    /**
     * 查询银行卡信息
     */
    final void queryBankInfo(final String bankCardNum) {

        RetrofitManager retrofitManager = RetrofitManager.getInstance(this);
        subscription = retrofitManager.getAccountService().addBankCard(bankCardNum,
                new AddBankCardCallback2(this, bankCardNum));
    }

    private void createGuideOverlay() {
        if (addBankInputNumberEt != null) {
            // Empties the input; setText also fires any attached TextWatcher, including the
            // BankCardNumberWatcher2 added in createLoadingDialog.
            addBankInputNumberEt.setText("");// 清空输入框信息
        }
    }

    /**
     * Acts only when the trimmed text is non-empty, so input made only of spaces does nothing;
     * otherwise every space is removed (6222 0202 1234 becomes 622202021234), loading is shown and
     * the number goes to checkBankCard.
     */
    private void onCommitClick() {
        // 确定当前用户输入的银行卡号可以进行查询
        if (null != addBankInputNumberEt
                && !TextUtils.isEmpty(addBankInputNumberEt.
                getText().toString().trim())) {
            //获取当前键入的银行卡号
            String bankCardNumber = addBankInputNumberEt.getText().toString().replace(" ", "");
            //显示进度框
            showLoading();
            //检查当前输入的银行卡号的合法性
            checkBankCard(bankCardNumber);
        }
    }

    /**
     * 完成添加返回
     */
    void returnResult(String allowAmount, MyBankCardDataBean bankCardDataBean) {
        // Returns the card bean under MyBankCardDataBean and the allowed amount under allowAmount,
        // then closes the page.
        Intent intent = new Intent();
        intent.putExtra("MyBankCardDataBean", bankCardDataBean);
        intent.putExtra("allowAmount", allowAmount);
        setResult(200, intent);
        finish();
    }


    @Override
    protected String getPageName() {
        return TAG6;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_add_bank_clear:// 点击清除事件
                createGuideOverlay();
                break;
            case R.id.activity_add_bank_change_commit_btn:// 提交银行卡
                onCommitClick();
                break;
            case R.id.activity_add_bank_support_bank_tv:// 查阅支持的银行及限额
                openSupportedBanks();
                break;
        }
    }

    //支持银行及限额
    void openSupportedBanks() {
        String url = ApiUrlBuilder.getInstance(this).getSupportBankUrl(this);
        Logger.logDebug(TAG6, "支持银行及限额url = " + url);
        String name = getString(R.string.about_support_bank);
        WebViewActivity.start(this, name, url);
    }


    void submitBindCard(String bindBankName, String number) {
        // Spaces are removed here as well, so callers may pass the number as it was typed.
        String cardNumber = number.replace(" ", "");//去除空格

        //发送绑卡请求
        RetrofitManager retrofitManager = RetrofitManager.getInstance(this);
        // Sends the stripped number together with the bank name; BindBankCardCallback2 receives
        // the response.
        subscription = retrofitManager.getAccountService().bindBankCard(cardNumber,
                bindBankName,
                new BindBankCardCallback2(this));
    }


}
