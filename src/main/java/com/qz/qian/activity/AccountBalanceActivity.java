/*
 * Runs the account balance page. It binds the views, sets the title and right-hand text, hands the
 * web view to the base web activity and attaches click listeners; on every resume it re-requests
 * the balance and reloads the account description page. The balance request goes to
 * AccountBalanceCallback, and updateBalanceView shows the balance fields and decides whether
 * withdrawing is enabled. The withdraw button walks a chain of checks (real-name status, pay
 * password, bound card, card details) and opens the first page that still needs completing;
 * recharge checks only the first two.
 */
package com.qz.qian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qz.qian.R;
import com.qz.qian.http.RetrofitManager;
import com.qz.qian.http.api.ApiUrlBuilder;
import com.qz.qian.prefs.UserPrefs;
import com.qz.qian.utils.FontUtil;
import com.qz.qian.utils.Logger;

/**
 * 账户余额页
 *
 */
public class AccountBalanceActivity extends BaseWebActivity implements View.OnClickListener {
    //Constant
    private static final String TAG4 = AccountBalanceActivity.class.getSimpleName();
    /**
     * These fields are package-visible and not assigned in this class; updateBalanceView shows
     * both strings and parses balance as a number.
     */
    String balance;
    String withdrawals;

    /**
     * These are read by checkWithdrawEligibility and openBankCardCompletion; like the balance
     * strings, they are not assigned in this class.
     */
    boolean needBankCardInfo;
    int bankCardId;

    @Bind(R.id.activity_account_balance_balance_money_textView)
    TextView mBalanceMoneyTextView;
    @Bind(R.id.activity_account_balance_withdrawals_money_textView)
    TextView mWithdrawalsMoneyTextView;
    @Bind(R.id.activity_account_balance_webView)
    WebView mWebView;
    @Bind(R.id.activity_account_balance_webView_blank_view)
    View mWebViewBlankView;

    //底部按钮
    @Bind(R.id.activity_account_balance_withdrawals_textView)
    TextView mWithdrawalsTextView;
    @Bind(R.id.activity_account_balance_withdrawals_record_layout)
    LinearLayout accountBalanceWithdrawalsRecordLayout;

    @Bind(R.id.activity_account_balance_recharge_text)
    TextView accountBalanceRechargeText;


    public static void buildAppInfo(Context context) {
        Intent i = new Intent(context, AccountBalanceActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_balance);
        ButterKnife.bind(this);
        createSecondaryDialog();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and on every return from another page, so a withdrawal or recharge
        // made elsewhere shows up here without a manual refresh.
        refreshData();
        loadAccountDesc();
    }

    /**
     * 重试时重新请求余额
     */
    @Override
    public void onRetry() {
        super.onRetry();
        // Only the balance is re-requested on retry; the description web page loads again only on
        // the next resume.
        refreshData();
    }

    private void createSecondaryDialog() {
        createGuideOverlay();
        loadWebView();
        setupClickListeners();
    }

    private void createGuideOverlay() {
        setTitle(R.string.account_money_activity_title);
        String value = getResources().getString(R.string.account_earnings_record);
        setRightTextValue(value);
        accountBalanceWithdrawalsRecordLayout.setOnClickListener(this);
    }

    /**
     * Overridden so that closePage opens the balance records list.
     */
    @Override
    protected void closePage() {
        openBalanceRecords();
    }

    /**
     * 更新界面
     */
    final void updateBalanceView() {
        FontUtil.applyFont(this, mBalanceMoneyTextView);
        mBalanceMoneyTextView.setText(balance);
        mWithdrawalsMoneyTextView.setText(withdrawals);

        // Recharge is enabled whenever the figures are shown; only withdrawal depends on the
        // balance.
        accountBalanceRechargeText.setEnabled(true);
        try {
            // Withdrawal is enabled only for a positive number: 12.50 enables it, while 0, a null
            // or empty string, or text such as abc that makes parseDouble throw all disable it.
            if (!TextUtils.isEmpty(balance) && Double.parseDouble(balance) > 0) {
                mWithdrawalsTextView.setEnabled(true);
            } else {
                mWithdrawalsTextView.setEnabled(false);
            }
        } catch (Exception e) {
            mWithdrawalsTextView.setEnabled(false);
        }
    }

    @Override
    protected View createLoadingDialog() {
        return mWebViewBlankView;
    }

    private void setupClickListeners() {
        mWithdrawalsTextView.setOnClickListener(this);//提现
        //充值
        accountBalanceRechargeText.setOnClickListener(this);
    }

    private void loadWebView() {
        setWebView(mWebView);
    }


    private void refreshData() {
        requestBalance();
    }


    private void requestBalance() {
        RetrofitManager rm = RetrofitManager.getInstance(this);
        subscription = rm.getDeviceService().getAccountBalance(new AccountBalanceCallback(this));
    }

    private void loadAccountDesc() {
        // The URL is rebuilt on each resume and loaded into the same web view, replacing whatever
        // page it was showing.
        String accountDescUrl = ApiUrlBuilder.getInstance(this).buildAccountDescUrl(this);
        Logger.logDebug(TAG4, "accountDesc Url = " + accountDescUrl);
        mWebView.loadUrl(accountDescUrl);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_account_balance_withdrawals_textView://提现
                onWithdrawClick();
                break;

            case R.id.activity_account_balance_withdrawals_record_layout://流水记录
                openWithdrawRecords();
                break;

            case R.id.activity_account_balance_recharge_text:// 充值点击事件
                onRechargeClick();
                break;
        }
    }

    /**
     * 交易记录
     */
    private void openWithdrawRecords() {
        TradeRecordsListActivity.launch(this);
    }


    /********************************************************************************************/
    /*******************************************提现**********************************************/
    private void onWithdrawClick() {
        checkWithdrawEligibility();
    }

    private void checkWithdrawEligibility() {
        // Dialogs are hidden first, then the conditions are tested in order and only the first
        // unmet one opens a page, so a user without real-name approval goes there even if later
        // steps are also missing.
        hideAllDialogs();

        if (!TextUtils.equals(UserPrefs.getRealStatus(), UserPrefs.realStatusPassed)) {
            RealNameActivity.start(this, null, null);
        }
        // 判断是否设置密码 未设置则设置支付密码页
        else if (!TextUtils.equals(UserPrefs.getPayPwdFlag(), UserPrefs.payPwdSetValue)) {
            PasswordActivity.start(this, PasswordOperation.SET_PAY_PWD, null, null);
        }
        // 判断是否绑定银行卡
        else if (!TextUtils.equals(UserPrefs.getBankStatus(), UserPrefs.bankStatusOn)) {
            AddBankActivity.startForBindCard(this);
        }
        // 银行卡信息需要完善
        else if (needBankCardInfo) {
            openBankCardCompletion();
        }
        // 全部通过
        else {
            BalanceWithdrawActivity.start(this);
        }
    }


    /**
     * 完善银行卡信息
     */
    private void openBankCardCompletion() {
        // The edit URL is built from bankCardId converted to text, so the int field's default of 0
        // becomes "0".
        String completionUrl = ApiUrlBuilder.getInstance(this)
                .buildEditBankInfoUrl(this, String.valueOf(bankCardId));
        Logger.logDebug(TAG4, "完善银行卡信息url = " + completionUrl);
        String editBankInfo = getResources().getString(R.string.complete_bank_info);
        WebViewActivity.start(this, editBankInfo, completionUrl);

    }


    private void openBalanceRecords() {
        BalanceRecordsListActivity.start(this);
    }

    /**
     * 充值点击事件
     */
    private void onRechargeClick() {
        // 已完成实名认证
        if (TextUtils.equals(UserPrefs.getRealStatus(), UserPrefs.realStatusPassed)) {
            // 未创建支付密码
            if (!TextUtils.equals(UserPrefs.payPwdSetValue, UserPrefs.getPayPwdFlag())) {
                // Both this branch and the unverified branch pass PayScene.RECHARGE_BALANCE, while
                // the withdrawal path passes no scene; card binding is not checked before
                // recharge.
                PasswordActivity.start(this,
                        PasswordOperation.SET_PAY_PWD, PayScene.RECHARGE_BALANCE, null);
            }
            // 已创建支付密码
            else {
                RechargeBalanceActivity.start(this);
            }
        }
        // 未认证
        else {
            RealNameActivity.start(this, PayScene.RECHARGE_BALANCE, null);
        }
    }


    @Override
    protected String getPageName() {
        return TAG4;
    }
}
