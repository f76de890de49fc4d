/*
 * Drives a purchase payment screen: start and startWithPhone pack the purchase values into a
 * nested "bundle" extra plus a bank list, and onCreate unpacks them, works out the amount to pay
 * and fills the views. The next button goes through submit: while bankCardToken is empty and the
 * channel is not 201 it asks for a pay order, otherwise channel 3 sends a pay code with the token
 * and channel 201 sends an SMS code to the entered phone. The submit button goes through payNow,
 * which packs the inputs and state into PayInfoData for PayManager. Each request stores its handle
 * in the shared subscription field and reports back through a callback object built with this
 * activity. Picking a new card in onActivityResult swaps the bank fields and clears the token, so
 * the next submit starts over with a pay order.
 */
package com.qz.qian.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qz.qian.R;
import com.qz.qian.http.bean.BankDataBean;
import com.qz.qian.http.bean.MyBankCardDataBean;
import com.qz.qian.http.RetrofitManager;
import com.qz.qian.http.api.ProtocolUrls;
import com.qz.qian.pay.PayInfoData;
import com.qz.qian.pay.PayManager;
import com.qz.qian.prefs.UserPrefs;
import com.qz.qian.utils.BankIconMapper;
import com.qz.qian.utils.CommonUtils;
import com.qz.qian.utils.Logger;
import com.qz.qian.widgets.SpecialCharFilter;

import java.util.ArrayList;

public class PayFirstWithholdingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shows the amount to pay; it is set in createLoadingDialog from payMoney.
     */
    private TextView mPayFirstWithholdingPayMoney;
    /**选择的银行卡id*/
    private String bankId;
    /**选择的银行卡名称*/
    private String bankName;
    /**选择的银行卡号*/
    private String bankLastNumber;
    /**账户余额*/
    private double accountBalance;
    /**现金红包总金额*/
    private double allRedPackageMoney;
    /**产品id*/
    private String productId;
    /**申购产品是红包id*/
    private String redPackageIds;
    /**产品申购金额*/
    double buyProductMoney;
    /**实际支付金额*/
    private double payMoney;
    /**token*/
    String bankCardToken;
    /**是否包包*/
    private boolean baoBaoProduct;
    /**银行渠道*/
    private int payBankChannel;
    /**绑卡支付*/
    private boolean bankCardBinded;
    /**
     * Starts checked, matching the pass_light_up icon set in initViews; unchecking it on its own
     * makes isInputIncomplete return true.
     */
    private boolean agreementChecked = true;
    /**
     * Only filled when launched through startWithPhone; with channel 3 it is shown masked in the
     * phone field and sent in place of the masked text.
     */
    private String phoneNumber;

    private ImageView bankLogoImage;
    /**重新绑定银行卡*/
    @Bind(R.id.withholding_reset_bankcard)
    TextView withholdingResetBankcard;
    private TextView bankInfoText;
    /**
     * Holds the phone number: createLoadingDialog fills it with the masked phoneNumber or the
     * stored user phone, and every request reads it as the phone.
     */
    EditText cardNumberInput;
    private EditText nameInput;
    private EditText verifyCodeInput;
    private TextView forgetPasswordText;
    private ArrayList<BankDataBean> allBankList;
    private String userPhone;
    /**
     * Runs payNow; it is kept disabled until isInputIncomplete returns false.
     */
    Button submitButton;
    /**
     * Runs submit, which fetches a pay order, a pay code or an SMS code depending on the channel
     * and the token.
     */
    Button nextButton;
    /**
     * True when the launch carried no product id; requestWithholdingPay then sends source 1
     * instead of 0, and payNow sets type 3 and source 1.
     */
    private boolean productIdEmpty;

    /**
     * Launches the screen for a result with request code 1001; the scalar values go into a Bundle
     * stored under the "bundle" extra, while the bank list is a separate parcelable extra. No
     * phone number is passed, so onCreate leaves phoneNumber null and skips the automatic
     * pay-order request.
     */
    public static void start(Activity fragment, String bankId, String bankName, String bankLastNumber,
             double buyProductMoney, String productId, double accountBalance,
             String redPackageIds, double allRedPackageMoney, boolean isBaoBaoProduct,
             int payBankChannel, boolean isBindedBankCard, ArrayList<BankDataBean> allBankList) {
        Intent intent = new Intent(fragment, PayFirstWithholdingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("bankId", bankId);
        bundle.putString("bankName", bankName);
        bundle.putString("bankLastNumber", bankLastNumber);
        bundle.putString("productId", productId);
        bundle.putDouble("accountBalance", accountBalance);
        bundle.putString("redPackageIds", redPackageIds);
        bundle.putDouble("allRedPackageMoney", allRedPackageMoney);
        bundle.putDouble("buyProductMoney", buyProductMoney);
        bundle.putBoolean("isBaoBaoProduct", isBaoBaoProduct);
        bundle.putInt("payBankChannel", payBankChannel);
        bundle.putBoolean("isBindedBankCard", isBindedBankCard);
        intent.putParcelableArrayListExtra("allBankList", allBankList);
        intent.putExtra("bundle", bundle);
        fragment.startActivityForResult(intent, 1001);
    }

    /**
     * Same as start but also carries phoneNumber; with channel 3 that phone makes onCreate request
     * a pay order right away.
     */
    public static void startWithPhone(Activity fragment, String bankId, String bankName, String bankLastNumber,
                              double buyProductMoney, String productId, double accountBalance,
                              String redPackageIds, double allRedPackageMoney, boolean isBaoBaoProduct,
                              int payBankChannel, String phoneNumber, boolean isBindedBankCard, ArrayList<BankDataBean> allBankList) {
        Intent intent = new Intent(fragment, PayFirstWithholdingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("bankId", bankId);
        bundle.putString("bankName", bankName);
        bundle.putString("bankLastNumber", bankLastNumber);
        bundle.putString("productId", productId);
        bundle.putDouble("accountBalance", accountBalance);
        bundle.putString("redPackageIds", redPackageIds);
        bundle.putDouble("allRedPackageMoney", allRedPackageMoney);
        bundle.putDouble("buyProductMoney", buyProductMoney);
        bundle.putBoolean("isBaoBaoProduct", isBaoBaoProduct);
        bundle.putInt("payBankChannel", payBankChannel);
        bundle.putString("phoneNumber", phoneNumber);
        bundle.putBoolean("isBindedBankCard", isBindedBankCard);
        intent.putParcelableArrayListExtra("allBankList", allBankList);
        intent.putExtra("bundle", bundle);
        fragment.startActivityForResult(intent, 1001);
    }

    private ImageView passwordToggleImage;
    private TextView agreementText;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_paying);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // The bank list is read from the intent itself, not from the nested bundle.
        allBankList = intent.getParcelableArrayListExtra("allBankList");
        Bundle bundle2 = intent.getBundleExtra("bundle");
        // Without the bundle every field keeps its default (channel 0, amounts 0, ids null), so
        // none of the channel-3 branches run.
        if(null != bundle2){
            bankId = bundle2.getString("bankId");
            bankName = bundle2.getString("bankName");
            bankLastNumber = bundle2.getString("bankLastNumber");
            accountBalance = bundle2.getDouble("accountBalance");
            allRedPackageMoney = bundle2.getDouble("allRedPackageMoney");
            productId = bundle2.getString("productId");
            if(TextUtils.isEmpty(productId)){
                productIdEmpty = true;
            }
            else{
                productIdEmpty = false;
            }
            redPackageIds = bundle2.getString("redPackageIds");
            buyProductMoney = bundle2.getDouble("buyProductMoney");
            baoBaoProduct = bundle2.getBoolean("isBaoBaoProduct");
            // For these products the whole purchase amount is paid; otherwise the balance and
            // red-package money are deducted first, e.g. 1000 - 300 - 50 = 650.
            if(baoBaoProduct){
                payMoney = buyProductMoney;
            }
            else{
                payMoney = buyProductMoney - accountBalance - allRedPackageMoney;
            }
            payBankChannel = bundle2.getInt("payBankChannel");
            phoneNumber = bundle2.getString("phoneNumber");
            bankCardBinded = bundle2.getBoolean("isBindedBankCard");
        }
        // Phone shown in the phone field when the channel is not 3.
        userPhone = UserPrefs.getPhone();
        initViews();
        createLoadingDialog();
        // Must run after initViews and createLoadingDialog, because requestWithholdingPay reads
        // the phone field those fill; an empty field makes it return without a request.
        if(payBankChannel == 3
                && !TextUtils.isEmpty(phoneNumber)) {
            requestWithholdingPay(true);
        }
    }

    @Override
    protected String getPageName() {
        return "PayFirstWithholdingActivity";
    }

    /**
     * Looks up the views that are not bound through ButterKnife, sends their clicks to onClick and
     * attaches inputWatcher to the three inputs.
     */
    private void initViews(){
        passwordToggleImage = (ImageView) findViewById(R.id.pay_password_agreement_image);
        passwordToggleImage.setImageResource(R.drawable.pass_light_up);
        bankLogoImage = (ImageView) findViewById(R.id.pay_withholding_bank_logo);
        nextButton = (Button) findViewById(R.id.pay_next_btn);
        mPayFirstWithholdingPayMoney = (TextView) findViewById(R.id.pay_money);
        bankInfoText = (TextView) findViewById(R.id.pay_withholding_selected_bank_card);
        cardNumberInput = (EditText) findViewById(R.id.pay_card_number);
        nameInput = (EditText) findViewById(R.id.pay_name);
        verifyCodeInput = (EditText) findViewById(R.id.pay_verfy_code);
        forgetPasswordText = (TextView) findViewById(R.id.verfiy_get_code_text);
        submitButton = (Button) findViewById(R.id.pay_submit_btn);
        agreementText = (TextView) findViewById(R.id.pay_password_agreement_text);
        // Channel 3 replaces the agreement text with the deduction agreement string.
        if (payBankChannel == 3) {
            agreementText.setText(R.string.qz_deduct_agreement);
        }
        agreementText.getPaint().setAntiAlias(true);
        agreementText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        passwordToggleImage.setOnClickListener(this);
        forgetPasswordText.setOnClickListener(this);
        /** 手机号输入框 */
        cardNumberInput.addTextChangedListener(inputWatcher);
        nameInput.addTextChangedListener(inputWatcher);
        /** 验证码输入框 */
        verifyCodeInput.addTextChangedListener(new SpecialCharFilter(verifyCodeInput));
        verifyCodeInput.addTextChangedListener(inputWatcher);
    }

    /**
     * Sets the title and amount, prefills the phone field with the cursor at its end, then lays
     * out the bank card section through createSecondaryDialog.
     */
    private void createLoadingDialog(){
        setTitleText(getString(R.string.qz_purchase));
        if(!TextUtils.isEmpty("" + payMoney)){
            // The amount is shown with a ￥ prefix and two decimals through
            // CommonUtils.formatTwoDecimals.
            mPayFirstWithholdingPayMoney.setText("￥" + CommonUtils.formatTwoDecimals(payMoney));
        }
        // Channel 3 shows the masked phoneNumber that was passed in; any other channel shows the
        // stored user phone, if there is one.
        if(payBankChannel == 3){
            if(!TextUtils.isEmpty(phoneNumber)) {
                cardNumberInput.setText(CommonUtils.maskPhoneNumber(phoneNumber));
                Editable editable = cardNumberInput.getEditableText();
                Selection.setSelection(editable, editable.length());
            }
        }
        else{
            if(!TextUtils.isEmpty(userPhone)) {
                cardNumberInput.setText(userPhone);
                Editable editable = cardNumberInput.getEditableText();
                Selection.setSelection(editable, editable.length());
            }
        }
        createSecondaryDialog();
        /**默认情况下申请按钮不可用*/
        submitButton.setEnabled(false);
    }

    /**
     * Runs from createLoadingDialog and again after a new card is picked, so each call resets the
     * reset-card listener, the bank text and the logo instead of adding to them.
     */
    private void createSecondaryDialog(){
        String bankInfo = "";
        // Without a bound card the reset link opens AddBankActivity, the text is the bank name and
        // card number on two lines, and the phone field takes phone input.
        if (!bankCardBinded) {
            withholdingResetBankcard.setOnClickListener(this);
            bankInfo += bankName + "\n" + bankLastNumber;
            cardNumberInput.setInputType(InputType.TYPE_CLASS_PHONE);
        }
        else {
            withholdingResetBankcard.setOnClickListener(null);
            if (!TextUtils.isEmpty(bankName) && !TextUtils.isEmpty(bankLastNumber)) {
                bankInfo = getString(R.string.qz_pay_bank_info, bankName, bankLastNumber);
            }
            if (!TextUtils.isEmpty(phoneNumber)) {
                cardNumberInput.setInputType(InputType.TYPE_NULL);
            }
        }
        bankInfoText.setText(bankInfo);
        // The logo is looked up from the bank name, so it also follows a card picked in
        // onActivityResult.
        int id = BankIconMapper.getBankIconResource(bankName);
        bankLogoImage.setImageResource(id);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.pay_submit_btn:
                payNow();
                break;
            case R.id.verfiy_get_code_text:
                PasswordActivity.start(this, PasswordOperation.FORGET_PAY_PWD, null, null);
                break;
            case R.id.pay_next_btn:
                submit();
                break;
            case R.id.withholding_reset_bankcard:
                AddBankActivity.start(this);
                break;
            // Flips the agreement state and its icon, then recomputes whether payNow may be
            // started, since the agreement is one of the conditions in isInputIncomplete.
            case R.id.pay_password_agreement_image:
                if(agreementChecked){
                    passwordToggleImage.setImageResource(R.drawable.pass_invisible);
                    agreementChecked = false;
                }
                else{
                    passwordToggleImage.setImageResource(R.drawable.pass_light_up);
                    agreementChecked = true;
                }
                if(isInputIncomplete()){
                    submitButton.setEnabled(false);
                }
                else{
                    submitButton.setEnabled(true);
                }
                break;
            case R.id.pay_password_agreement_text:
                createGuideOverlay();
                break;
        }
    }

    /**打开协议网页*/
    private void createGuideOverlay(){
        String url;
        String agreementTitle;
        // Channel 3 opens the deduction agreement page with its own title; any other channel opens
        // the H5 page titled with the privacy string.
        if (payBankChannel == 3) {
            url = ProtocolUrls.deductionProtocolUrl;
            agreementTitle = getString(R.string.pay_qz_deduct_agreement);
        }
        else {
            url = ProtocolUrls.deductionProtocolH5Url;
            agreementTitle = getString(R.string.qz_privacy);
        }
        WebViewActivity.start(this, agreementTitle, url);
    }

    private void submit() {
        // Channel 201 never needs the token step; any other channel without a token first requests
        // a pay order. With a token, channel 3 sends a pay code, while any channel other than 3
        // and 201 does nothing.
        if (TextUtils.isEmpty(bankCardToken)
                && payBankChannel != 201) {
            requestWithholdingPay(true);
            return;
        }
        if (payBankChannel == 3) {
            payWithBoundCard();
        }
        else if (payBankChannel == 201) {
            sendVerifyCode();
        }
    }

    /**
     * 支付渠道为201时调用
     */
    private void sendVerifyCode() {
        // Returns before the loading indicator is shown when the phone field is blank, so nothing
        // is sent.
        String cardNumber = cardNumberInput.getText().toString().trim();
        if (TextUtils.isEmpty(cardNumber)) {
            return;
        }
        showLoading();
        subscription = RetrofitManager.getInstance(this).getFileService().sendSmsCode(
                cardNumber, (new PayFirstSendCodeCallback(this)));
    }

    /**先获取支付令牌，再支付*/
    private void requestWithholdingPay(boolean getToken) {
        String cardNumber = cardNumberInput.getText().toString().trim();
        // A '*' in the field means it shows the masked phone, so for channel 3 the real
        // phoneNumber is sent instead.
        if (cardNumber.contains("*") && payBankChannel == 3) {
            cardNumber = phoneNumber;
        }
        int source;
        // Source is 1 when no product id came in, otherwise 0.
        if(productIdEmpty){
            source = 1;
        }
        else{
            source = 0;
        }
        // The check comes after the masked-phone swap, so a masked field with a null phoneNumber
        // also stops here.
        if(TextUtils.isEmpty(cardNumber)) {
            return;
        }
        showLoading();
        // The result arrives in PayFirstOrderCallback; the handle replaces any earlier one in
        // subscription.
        subscription = RetrofitManager.getInstance(this).getAccountService().createPayOrder(
                3, bankId, payMoney, cardNumber, source, new PayFirstOrderCallback(this));
    }

    /**使用令牌进行支付请求*/
    private void payWithBoundCard() {
        // The phone text is only checked for being non-empty; the request itself carries bankId,
        // payMoney and bankCardToken.
        String phone = cardNumberInput.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        showLoading();
        subscription = RetrofitManager.getInstance(this).getAccountService().sendPayCode(
                3, bankId, payMoney, bankCardToken, new PayFirstCodeCallback(this));
    }

    /**进行支付*/
    private void payNow(){
        // Disabled before validation so a second tap cannot start another payment; when input is
        // incomplete it stays disabled until isInputIncomplete is checked again.
        submitButton.setEnabled(false);
        String name = nameInput.getText().toString().trim();
        String cardNumber = cardNumberInput.getText().toString().trim();
        String password = verifyCodeInput.getText().toString().trim();
        if(isInputIncomplete()){
            return;
        }
        // PayInfoData receives the raw balance, purchase and red-package amounts rather than
        // payMoney.
        PayInfoData payInfoData = new PayInfoData(productId, accountBalance, buyProductMoney, redPackageIds
                , allRedPackageMoney, bankId, cardNumber, name, payBankChannel);
        // Only channel 3 carries the token, and it swaps the masked phone text for the real
        // phoneNumber.
        if (payBankChannel == 3) {
            payInfoData.setToken(bankCardToken);
            if (cardNumber.contains("*")) {
                payInfoData.setPhone(phoneNumber);
            }
        }
        payInfoData.setPassword(password);
        // A purchase without a product id is sent with type 3 and source 1.
        if(productIdEmpty) {
            payInfoData.setType(3);
            payInfoData.setSource(1);
        }
        PayManager.getInstance(this).payWithTag(this, payInfoData,
                new PayFirstResultListener(this), new PayFirstPayListener(this));
    }

    /**
     * 验证输入是否齐全
     */
    final boolean isInputIncomplete() {
        // Returns true when the agreement is unchecked or any of the phone, name and code fields
        // is blank after trimming; a name of only spaces counts as blank.
        String name = nameInput.getText().toString().trim();
        String cardNumber = cardNumberInput.getText().toString().trim();
        String verifyCode = verifyCodeInput.getText().toString().trim();

        if (!agreementChecked
                || TextUtils.isEmpty(cardNumber)
                || TextUtils.isEmpty(name)
                || TextUtils.isEmpty(verifyCode)) {
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the loading indicator so it does not outlive the screen.
        hideLoading();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 200 that carry data are handled; a result without a
        // MyBankCardDataBean extra changes nothing.
        if(data != null && requestCode == 200){
            MyBankCardDataBean bank = data.getParcelableExtra("MyBankCardDataBean");
            if(null != bank){
                /**更新银行卡信息*/
                bankName = bank.getBankShortName();
                bankLastNumber = bank.getCardNo();
                bankId = bank.getId();
                // Clearing the token makes the next submit request a fresh pay order for the new
                // card; bankCardBinded is left as it was.
                bankCardToken = null;
                createSecondaryDialog();
                Logger.logDebug("申购页 page data = ", "bank name = " + bank.getBankShortName() + "--" + bank.getCardNo());
            }
        }
    }

    /**
     * Created as a field initializer, so it already exists when onCreate calls initViews, which
     * attaches it to the three inputs.
     */
    private TextWatcher inputWatcher = new PayFirstInputWatcher(this);
}
