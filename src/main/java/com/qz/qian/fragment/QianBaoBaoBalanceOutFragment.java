package com.qz.qian.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qz.qian.R;
import com.qz.qian.activity.BaseActivity;
import com.qz.qian.activity.PasswordActivity;
import com.qz.qian.activity.PasswordOperation;
import com.qz.qian.http.RetrofitManager;
import com.qz.qian.utils.CommonUtils;
import com.qz.qian.utils.ToastUtil;

import rx.Subscription;

/**
 * Handles a withdrawal from the wallet: shows how much can be taken out, takes an amount and a pay
 * password, checks the amount and submits it. Each resume resets the limit to zero, shows it,
 * attaches text watchers, then requests the real limit through getCanOutInfo, whose callback
 * receives this fragment. Submitting validates against canOutMoney and sends the entered text
 * through submitBalanceOut, showing the host's loading state while the button is disabled. The
 * host activity must be a BaseActivity, since loading is shown through a cast.
 */
public class QianBaoBaoBalanceOutFragment extends BaseFragment
        implements View.OnClickListener {

    static final String TAG = QianBaoBaoBalanceOutFragment.class.getSimpleName();
    /**
     * Withdrawable limit: 0 until set, and the cap that submitOut checks an amount against.
     */
    private double canOutMoney;

    private Subscription subscription;

    @Bind(R.id.mCanOutMoneyTextView)
    TextView mCanOutMoneyTextView;

    @Bind(R.id.mOutMoneyEditText)
    EditText mOutMoneyEditText;
    @Bind(R.id.mPasswordEditText)
    EditText mPasswordEditText;

    @Bind(R.id.mForgetPasswordTextView)
    TextView mForgetPasswordTextView;

    @Bind(R.id.mSureButton) Button mSureButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_qian_bao_bao_balance_out,
                container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resets the limit to zero before anything is drawn, so a limit from an earlier resume is
        // never shown or checked.
        setCanOutMoney(null);
        initData();
        loadData();
    }

    void setCanOutMoney(String money) {
        try {
            // Null or empty text gives 0, and so does text that is not a number; "100.50" gives
            // 100.5.
            if (TextUtils.isEmpty(money)) {
                canOutMoney = 0.0d;
            } else {
                canOutMoney = Double.parseDouble(money);
            }
        } catch (NumberFormatException e) {
            canOutMoney = 0.0d;
        }
    }

    private void initData() {
        initInputWatchers();
    }

    private void initInputWatchers() {
        showCanOutMoney();
        ToClickWatcher watcher = new ToClickWatcher(this);
        mOutMoneyEditText.addTextChangedListener(watcher);
        mPasswordEditText.addTextChangedListener(watcher);
    }

    final void bindClickListeners() {
        mForgetPasswordTextView.setOnClickListener(this);
        mSureButton.setOnClickListener(this);
    }

    final void showCanOutMoney() {
        String text = getString(R.string.hint_qian_bao_bao_balance_out_6, CommonUtils
                .formatWithPattern(String.valueOf(canOutMoney), "0.00"));
        mCanOutMoneyTextView.setText(Html.fromHtml(text));
    }

    private void loadBalance() {
        ((BaseActivity) getActivity()).showLoading();
        subscription = RetrofitManager.getInstance(getActivity()).getAccountService().getCanOutInfo(new BalanceOutCanOutCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mForgetPasswordTextView:
                PasswordActivity.start
                        (getActivity(), PasswordOperation.FORGET_PAY_PWD, null, null);
                break;
            case R.id.mSureButton:
                submitOut();
                break;
            default:
                break;
        }
    }

    private void submitOut() {
        String outMoney = mOutMoneyEditText.getText().toString().trim();
        // The amount is trimmed, but the password is taken exactly as typed.
        String pw = mPasswordEditText.getText().toString();

        // With either field empty, nothing happens and no message is shown.
        if (!TextUtils.isEmpty(outMoney) && !TextUtils.isEmpty(pw)) {

            try {
                // Example with canOutMoney 50: "0" or "-1" gives error 1, "60" gives error 2,
                // "abc" throws and gives error 1, and "20" passes.
                double m = Double.parseDouble(outMoney);
                if (m <= 0.0d) {
                    ToastUtil.getInstance().showToast(getString(R.string.error_qian_bao_bao_balance_out_1));
                    return;
                } else if (m > canOutMoney) {
                    ToastUtil.getInstance().showToast(getString(R.string.error_qian_bao_bao_balance_out_2));
                    return;
                }
            } catch (NumberFormatException e) {
                ToastUtil.getInstance().showToast(getString(R.string.error_qian_bao_bao_balance_out_1));
                return;
            }

            // Disabling the button before the request stops a second tap from submitting again
            // while it runs. The trimmed text, not the parsed number, is what gets sent.
            setLoading(true);
            subscription = RetrofitManager.getInstance(getActivity()).getAccountService().submitBalanceOut(outMoney, pw, new BalanceOutSubmitCallback(this));
        }
    }

    void setLoading(boolean loading) {
        // When detached, neither the loading state nor the button changes.
        if (getActivity() != null) {
            if (loading) {
                ((BaseActivity) getActivity()).showLoading();
            } else {
                ((BaseActivity) getActivity()).hideLoading();
            }
            mSureButton.setEnabled(!loading);
        }
    }

    @Override
    protected void loadData() {
        loadBalance();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        if (subscription != null) {
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
    }
}
