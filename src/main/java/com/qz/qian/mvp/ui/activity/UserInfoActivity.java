/*
 * Shows the account page with account name, bank card count, real-name status and trade-password
 * rows, and sends each row tap to another screen. onCreate binds views and creates a
 * UserInfoPresenter2; onResume calls presenter.start on every return to the page. initView sets
 * the title and calls loadUserInfo then requestUserInfo, and showUserInfo, the UserInfoView
 * callback, fills the rows and switches their state by the isReal and isTrade flags.
 */
package com.qz.qian.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qz.qian.R;
import com.qz.qian.activity.BaseActivity;
import com.qz.qian.activity.CheckIdentityActivity;
import com.qz.qian.activity.MyBankCardActivity;
import com.qz.qian.activity.PasswordActivity;
import com.qz.qian.activity.PasswordOperation;
import com.qz.qian.activity.RealNameActivity;
import com.qz.qian.activity.WebViewActivity;
import com.qz.qian.http.api.ApiUrlBuilder;
import com.qz.qian.mvp.presenter.UserInfoPresenter2;
import com.qz.qian.mvp.ui.view.UserInfoView;
import com.qz.qian.utils.LoginBroadcast;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * 用户信息表
 */
public class UserInfoActivity extends BaseActivity implements UserInfoView {
    @Bind(R.id.account_text_ttpp) TextView mAccountTextView;
    @Bind(R.id.accountinfo_realstatus_layout) LinearLayout mAccountinfoRealstatusLayout;
    @Bind(R.id.real_status_text_ttpp) TextView mRealStatusTextView;
    @Bind(R.id.real_status_arrow) ImageView mRealStatusArrow;
    @Bind(R.id.accountinfo_bank_cnt) TextView mAccountinfoBankCnt;
    @Bind(R.id.modify_trade_password_text) TextView mModifyTradePasswordTextView;
    @Bind(R.id.forget_trade_password_layout) LinearLayout mForgetTradePasswordLayout;

    private static final String TAG = UserInfoActivity.class.getSimpleName();
    private UserInfoPresenter2 presenter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, UserInfoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
        presenter = new UserInfoPresenter2(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume rather than once in onCreate, so coming back from a sub-screen
        // triggers start again.
        presenter.start();

    }



    @Override
    public void initView() {
        setTitle(R.string.title_accountinfo);
        presenter.loadUserInfo();
        presenter.requestUserInfo();
    }

    @Override
    public void showUserInfo(String account, String bankCnt, String name, String idNo,
                             boolean isReal, boolean isTrade) {
        mAccountTextView.setText(account);
        mAccountinfoBankCnt.setText(bankCnt);

        // The cast requires the status text's parent to supply AutoLinearLayout params; a
        // different parent layout type would throw here.
        AutoLinearLayout.LayoutParams params = (AutoLinearLayout.LayoutParams) mRealStatusTextView.getLayoutParams();

        int relativeLeftMargin;
        // Verified users get margin 30, grey "name    idNo" text, no arrow and a disabled row so
        // it cannot be tapped; unverified users get margin 15, red prompt text, the arrow and an
        // enabled row that opens real-name verification.
        if (isReal) {
            relativeLeftMargin = 30;
            mRealStatusArrow.setVisibility(View.GONE);
            mAccountinfoRealstatusLayout.setEnabled(false);
            mRealStatusTextView.setTextColor(getResources().getColor(R.color.textDarkGrey));
            mRealStatusTextView.setText(name + "    " + idNo);
        } else {
            relativeLeftMargin = 15;
            mRealStatusArrow.setVisibility(View.VISIBLE);
            mAccountinfoRealstatusLayout.setEnabled(true);
            mRealStatusTextView.setTextColor(getResources().getColor(R.color.btnRedColor));
            mRealStatusTextView.setText(R.string.real_verify);
        }
        // The chosen margin is applied by adding a MarginLeftAttr to the params' AutoLayoutInfo.
        params.getAutoLayoutInfo().addAttr(new com.zhy.autolayout.attr.MarginLeftAttr(relativeLeftMargin, 0, 0));

        // update trade password item & forget password item
        updateTradePasswordItem(isTrade);
    }

    private void updateTradePasswordItem(boolean isTrade) {
        // The label switches between two string resources, and the forget row is visible only when
        // isTrade is true.
        if (isTrade) {
            mModifyTradePasswordTextView.setText(R.string.accountinfo_trade_pass);
            mForgetTradePasswordLayout.setVisibility(View.VISIBLE);
        } else {
            mModifyTradePasswordTextView.setText(R.string.setting_trade_password);
            mForgetTradePasswordLayout.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.accountinfo_realstatus_layout) void gotoRealNameAuthentication() {
        // Both extra arguments are passed as null.
        RealNameActivity.start(this, null, null);
    }

    @OnClick(R.id.accountinfo_bankcard_layout) void gotoBankCard() {
        MyBankCardActivity.start(this);
    }

    @OnClick(R.id.accountinfo_address_layout) void gotoAddress() {
        // WebView
        WebViewActivity.start(this, getString(R.string.accountinfo_address),
                ApiUrlBuilder.getInstance(this).buildMyAddressUrl(this));
    }

    @OnClick(R.id.accountinfo_change_phone_layout) void gotoChangePhoneNumber() {
        // Step 1 : Check Identity
        CheckIdentityActivity.start(this, 1);
    }

    @OnClick(R.id.accountinfo_change_password_layout) void gotoModifyLoginPassword() {
        PasswordActivity.start(UserInfoActivity.this, PasswordOperation.MODIFY_LOGIN_PWD, null, null);
    }

    @OnClick(R.id.account_tradepass_layout) void gotoSetOrModifyTradePassword() {
        // Decision order: with security enabled the pay password is modified; otherwise a verified
        // user sets a new one, and an unverified user is first sent to real-name verification.
        if (presenter.isSecurityEnabled()) {
            // 已开启安全模式(修改支付密码)
            PasswordActivity.start(this, PasswordOperation.MODIFY_PAY_PWD, null, null);
        } else {
            // 未开启安全模式
            if (presenter.isVerified()) {
                // 已验证
                PasswordActivity.start(this, PasswordOperation.SET_PAY_PWD, null, null);
            } else {
                // 未验证
                RealNameActivity.start(this, null, null);
            }
        }
    }

    @OnClick(R.id.forget_trade_password_layout) void gotoResetTradePassword() {
        // Reset trade password
        PasswordActivity.start(this, PasswordOperation.FORGET_PAY_PWD, null, null);
    }

    @OnClick(R.id.account_logout) void exit() {
        // Sends the login broadcast with false and then finishes this page.
        LoginBroadcast.sendLoginBroadcast(this, false);
        finish();
    }

    @Override
    public Context createLoadingDialog() {
        return this;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void onDestroy() {
        // Unbinds views first, then cancels the presenter's pending request.
        super.onDestroy();
        ButterKnife.unbind(this);
        presenter.cancelRequest();
    }
}
