/*
 * Bank card binding screen: after setting its layout through BaseActivity's title-bar wrapper and
 * binding views, it watches the number field and, on the confirm button, checks cardNumber and
 * sends it to the message service. The layout must be set before ButterKnife.bind and setTitle,
 * since both need the inflated views and the title bar helper. Each request strips spaces from
 * cardNumber and hands its result to a callback object built with this activity.
 */
package com.qz.qian.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qz.qian.R;
import com.qz.qian.http.RetrofitManager;
import com.qz.qian.utils.ToastUtil;

/**
 * 绑定银行卡
 */
public class BindBankCardActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG11 = BindBankCardActivity.class.getSimpleName();
    @Bind(R.id.tips_text_view)
    TextView mTipsTextView;
    @Bind(R.id.number_edittext)
    EditText mNumberEditText;
    @Bind(R.id.sure_button)
    Button mSureButton;
    /**
     * Read by submitCard and the request methods; this class never assigns it itself.
     */
    String cardNumber;
    String spaceSeparator = " ";
    boolean verifying;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_bank_card);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        mTipsTextView.setText(Html.fromHtml(getString(R.string.bind_bank_card_hint)));
        initTitle();
        initNumberInput();
        initSureButton();
    }

    private void initTitle() {
        setTitle(R.string.add_bank);
    }

    private void initNumberInput() {
        mNumberEditText.addTextChangedListener(new BankCardNumberWatcher(this));
    }

    private void initSureButton() {
        mSureButton.setOnClickListener(this);
    }

    @Override
    protected String getPageName() {
        return TAG11;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sure_button:
                submitCard();
                break;
            default:
                break;
        }
    }

    private void submitCard() {
        // The 14-character minimum counts spaces, because they are stripped only later: "6222 0000
        // 0000" is 14 characters holding 12 digits and passes, while anything shorter gets a
        // toast.
        if (!TextUtils.isEmpty(cardNumber) && cardNumber.length() >= 14) {
            requestBindCard();
        } else {
            ToastUtil.getInstance().showToast(getString(R.string.please_input_effective_bank_card_number));
        }
    }

    private void requestBindCard() {
        // Shows the primary loading dialog before the request is sent.
        showLoading();
        String realNumber = cardNumber.replace(" ", "");
        RetrofitManager.getInstance(this).getMessageService()
                .getBankTips(realNumber, new BankTipsCallback(this));
    }

    /**
     * Strips spaces like requestBindCard and sends the number to addBankCard, without showing a
     * loading dialog.
     */
    final void requestCardInfo() {
        String realNumber = cardNumber.replace(" ", "");
        RetrofitManager.getInstance(this).getAccountService()
                .addBankCard(realNumber, new AddBankCardCallback(this));
    }

    /**
     * Sends the stripped number together with the given verification code to bindBankCard.
     */
    void requestCardVerify(String verifyCode) {
        String realNumber = cardNumber.replace(" ", "");
        RetrofitManager.getInstance(this).getAccountService()
                .bindBankCard(realNumber, verifyCode,
                        new BindBankCardCallback(this));
    }
}
