/*
 * Lets the user choose a rate for transferring a tender, steps it by 0.01 between configured
 * lowest and highest values, and shows the fee, interest and return amounts before submitting.
 * start passes the tender id in the Intent; onCreate binds the views, reads that id, wires
 * listeners and input, then requests the calculation config for that id. The +/- handlers read the
 * current input, check it against calcConfig and enable or disable the two buttons. showCalcResult
 * and resetCalcResult fill the four result fields through applyFormValues, and the commit button
 * sends the input text with the tender id.
 */
package com.qz.qian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qz.qian.R;
import com.qz.qian.http.RetrofitManager;
import com.qz.qian.http.api.ApiUrlBuilder;
import com.qz.qian.http.bean.TransferCalcCnfgBean;
import com.qz.qian.utils.BigDecimalUtils;
import com.qz.qian.utils.CommonUtils;
import com.qz.qian.utils.EditTextSelectionUtils;
import com.qz.qian.utils.Logger;

/**
 * 申请转让
 */
public class ApplyTransferActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = ApplyTransferActivity.class.getSimpleName();
    private String tenderId;

    public static void start(Context context, String tenderId) {
        Intent intent = new Intent(context, ApplyTransferActivity.class);
        intent.putExtra("tenderId", tenderId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_transfer);
        // Binding has to run before guideOverlay and createSecondaryDialog, which dereference the
        // bound fields, and loadTenderId has to run before loadCalcConfig because the request is
        // keyed by tenderId.
        ButterKnife.bind(this);

        loadTenderId();
        guideOverlay();
        createSecondaryDialog();
        loadCalcConfig();
    }

    private void loadTenderId() {
        // With no extras tenderId stays null, and that null is then passed to both the config
        // request and the submit request.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            tenderId = extras.getString("tenderId");
        }
    }

    /**
     * Only sets the page title and the right-hand icon; no dialog is created here.
     */
    private void createLoadingDialog() {
        setTitle(R.string.label_transfer_setting);
        setRightIcon(R.mipmap.pop_two_icon);
    }

    /**
     * 初始化标题和输入框
     */
    private void createSecondaryDialog() {
        createLoadingDialog();
        EditTextSelectionUtils.disableTextSelection(mApplyTransferInputEt);
        // Places the cursor after any existing text, so typing appends to it.
        mApplyTransferInputEt.setSelection(mApplyTransferInputEt.getText().length());
    }

    @Override
    protected void closePage() {
        // Overrides the base page hook to open the transfer help page in a WebView screen.
        openDescription(this);
    }

    /**
     * 添加监听
     */
    private void guideOverlay() {
        mApplyTransferMinBtn.setOnClickListener(this);  //降
        mApplyTransferAddBtn.setOnClickListener(this);  //加
        mApplyTransferProtocolText.setOnClickListener(this);    //协议
        mApplyTransferCommitBtn.setOnClickListener(this);   //申请转让

        // The watcher receives this activity; it fires for the setText calls in the +/- handlers
        // as well as for typing.
        ApplyTransferInputWatcher watcher = new ApplyTransferInputWatcher(this);
        mApplyTransferInputEt.addTextChangedListener(watcher);
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    /**
     * 第一次加载配置文件
     */
    private void loadCalcConfig() {
        showLoading();
        // The Retrofit subscription is stored in the inherited subscription field, and the
        // callback gets this activity so it can report back.
        subscription = RetrofitManager.getInstance(this).getClientService().getCalcConfig(tenderId, new TransferCalcCallback(this));
    }

    /**
     * Holds the lowest and highest rates and the money figures used by the step buttons and
     * resetCalcResult. No code in this class assigns it, and while it or its result data is null
     * the step handlers stop after resetting the results.
     */
    TransferCalcCnfgBean calcConfig;
    @Bind(R.id.apply_transfer_total_sum)
    TextView mApplyTransferTotalSum;
    @Bind(R.id.apply_transfer_servicefee_rate)
    TextView mApplyTransferServiceFeeRate;
    @Bind(R.id.apply_transfer_servicefee)
    TextView mApplyTransferServiceFee;
    @Bind(R.id.apply_transfer_pay_interest)
    TextView mApplyTransferPayInterest;
    @Bind(R.id.apply_transfer_remain_interest)
    TextView mApplyTransferRemainInterest;
    @Bind(R.id.apply_transfer_returned_sum)
    TextView mApplyTransferReturnedSum;

    @Bind(R.id.apply_transfer_min_btn)
    Button mApplyTransferMinBtn;
    @Bind(R.id.apply_transfer_input_et)
    EditText mApplyTransferInputEt;
    @Bind(R.id.apply_transfer_add_btn)
    Button mApplyTransferAddBtn;
    @Bind(R.id.apply_transfer_input_error_tips)
    TextView mApplyTransferInputErrorTips;
    @Bind(R.id.apply_transfer_protocol_text)
    TextView mApplyTransferProtocolText;
    @Bind(R.id.apply_transfer_commit_btn)
    Button mApplyTransferCommitBtn;

    /**
     * 折让总额度
     *
     * @param value
     */
    void showTotalSum(double value) {
        mApplyTransferTotalSum.setText(CommonUtils.formatTwoDecimals(value));
    }

    /**
     * 服务费率
     *
     * @param value
     */
    void showServiceFeeRate(double value) {
        // The value is printed as a raw double and read as a percent, e.g. 0.5 becomes 按转让金额0.5%计.
        String text = "按转让金额" + String.valueOf(value) + "%计";
        mApplyTransferServiceFeeRate.setText(text);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apply_transfer_min_btn:   //减
                onMinClicked();
                break;
            case R.id.apply_transfer_add_btn:   //加
                onAddClicked();
                break;
            case R.id.apply_transfer_protocol_text: {    //协议
                openProtocol(this);
                break;
            }
            case R.id.apply_transfer_commit_btn:
                onCommitClicked(); //申请转让
        }
    }

    private void onAddClicked() {
        String inputText = mApplyTransferInputEt.getText().toString();
        double apr = 0;
        // Empty input or a lone "." leaves apr at 0 and keeps the current results; otherwise the
        // results are cleared before the config is checked, so stale interest figures disappear
        // even when the step is refused.
        if (!TextUtils.isEmpty(inputText) && !TextUtils.equals(".", inputText)) {
            apr = Double.parseDouble(inputText);
            resetCalcResult();
        }
        if (null == calcConfig || null == calcConfig.getResultData()) {
            return;
        }
        TransferCalcCnfgBean.ResultDataBean config = calcConfig.getResultData();
        // Example with highest 12.00: 11.98 steps to 11.99 and leaves + enabled; 11.99 steps to
        // 12.00, which equals the limit, so the text is set and + is disabled; 11.995 would give
        // 12.005, over the limit, so + is disabled and the text stays unchanged.
        if (apr >= config.getHighestApr()) {
            mApplyTransferAddBtn.setEnabled(false);
        } else {
            double add = BigDecimalUtils.add(apr, 0.01); //当前的加上0.01
            if(add > config.getHighestApr()){
                mApplyTransferAddBtn.setEnabled(false);
            } else {
                if (add == config.getHighestApr()) {
                    mApplyTransferAddBtn.setEnabled(false);
                    mApplyTransferInputEt.setText(CommonUtils.formatTwoDecimals(add));
                } else {
                    mApplyTransferAddBtn.setEnabled(true);
                    mApplyTransferInputEt.setText(CommonUtils.formatTwoDecimals(add));
                }
                // Once the new value is above the lowest rate, - is enabled again so the user can
                // step back down.
                if (add > config.getLowestApr()) {
                    mApplyTransferMinBtn.setEnabled(true);
                }
            }
        }
    }

    private void onMinClicked() {
        String inputText = mApplyTransferInputEt.getText().toString();
        double apr = 0;
        if (!TextUtils.isEmpty(inputText) && !TextUtils.equals(".", inputText)) {
            apr = Double.parseDouble(inputText);
            resetCalcResult();
        }
        if (null == calcConfig || null == calcConfig.getResultData()) {
            return;
        }
        TransferCalcCnfgBean.ResultDataBean config = calcConfig.getResultData();
        // A value already at or above the highest rate disables + even though this click moves
        // down; + is enabled again below once the result falls under the limit.
        if (apr >= config.getHighestApr()) {
            mApplyTransferAddBtn.setEnabled(false);
        }
        // Example with lowest 8.00: 8.02 becomes 8.01 with - still enabled; 8.01 becomes 8.00,
        // equal to the limit, so - is disabled; a value at or below 8.00 only disables - without
        // changing the text.
        if(apr <= config.getLowestApr()){
            mApplyTransferMinBtn.setEnabled(false);
        } else {
            double subtract = BigDecimalUtils.subtract(apr, 0.01); //减去0.01
            if (subtract < config.getLowestApr()) {
                mApplyTransferMinBtn.setEnabled(false);
            } else {
                if (subtract == config.getLowestApr()){
                    mApplyTransferMinBtn.setEnabled(false);
                    mApplyTransferInputEt.setText(CommonUtils.formatTwoDecimals(subtract));
                } else {
                    mApplyTransferMinBtn.setEnabled(true);
                    mApplyTransferInputEt.setText(CommonUtils.formatTwoDecimals(subtract));
                }
                if(subtract < config.getHighestApr()){
                    mApplyTransferAddBtn.setEnabled(true);
                }
            }
        }
    }

    /**
     * 点击打开协议
     *
     * @param context
     */
    public static void openProtocol(Context context) {
        String linkUrl = ApiUrlBuilder.getInstance(context).getBondProtocolUrl(context);
        Logger.logDebug(TAG, "转让协议url = " + linkUrl);
        WebViewActivity.start(context, context.getString(R.string.bond_protocol_title), linkUrl);
    }

    /**
     * 点击打开说明
     *
     * @param context
     */
    public static void openDescription(Context context) {
        String linkUrl = ApiUrlBuilder.getInstance(context).getTransferHelpUrl(context);
        Logger.logDebug(TAG, "转让说明url = " + linkUrl);
        WebViewActivity.start(context, context.getString(R.string.bond_description), linkUrl);
    }

    /**
     * 转让按钮点击事件
     */
    private void onCommitClicked() {
        // The rate is sent as the trimmed text, not as a parsed number; empty text sends nothing
        // and gives no feedback.
        String creditorApr = mApplyTransferInputEt.getText().toString().trim();
        if (!TextUtils.isEmpty(creditorApr)) {
            showLoading();
            subscription = RetrofitManager.getInstance(this).getClientService().goToTransferBorrow(creditorApr, tenderId, new TransferSubmitCallback(this));
        }
    }

    /**
     * 延时一秒执行
     */
    final void postCommitDelay() {
        // Posting through the commit button's view runs ApplyTransferFinishRunnable on the UI
        // thread one second later.
        mApplyTransferCommitBtn.postDelayed(new ApplyTransferFinishRunnable(this), 1000L);
    }
    /**
     * 计算金额界面填充数据
     *
     * @param bean
     * @param apr
     */
    void showCalcResult(TransferCalcCnfgBean bean, double apr) {

        // Without result data the commit button is disabled and the four result fields keep
        // whatever they showed before.
        if (null == bean || null == bean.getResultData()) {
            mApplyTransferCommitBtn.setEnabled(false);
            return;
        }

        TransferCalcCnfgBean.ResultDataBean config = bean.getResultData();
        FormFieldValues values = new FormFieldValues();

        // The fee rate is a percent, so fee = forSaleMoney × feeRate × 0.01, independent of apr.
        // Worked example used below: forSaleMoney 10000 and feeRate 0.5 give 50.00.
        double serviceFee = BigDecimalUtils.multiplyAll(config.getForSaleMoney(), config.getFeeRate(), 0.01);
        values.label = CommonUtils.formatTwoDecimals(serviceFee);

        double payInterestValue = 0;
        // Pay interest on a 365-day year: apr 10 over 73 days gives 10000 × 10 × 73 × 0.01 / 365 =
        // 200.00; zero or negative interestDay gives 0.
        if (config.getInterestDay() > 0) {
            payInterestValue = BigDecimalUtils.divide(
                    BigDecimalUtils.multiplyAll(config.getForSaleMoney(), apr, config.getInterestDay(), 0.01),
                    365.0);
        }
        values.value = CommonUtils.formatTwoDecimals(payInterestValue);

        // Uses the rounded, displayed pay interest parsed back from its string, so the remaining
        // and returned figures agree with what is shown; with totalInterest 150 this is 150 − 200
        // = −50.
        double remainInterestValue = BigDecimalUtils.subtract(config.getTotalInterest(), Double.parseDouble(values.value));
        values.unit = CommonUtils.formatTwoDecimals(remainInterestValue);

        double returnValue = 0;
        // A negative remainder is also deducted from the returned sum, giving 10000 − 50 − 50 =
        // 9900.00 in the example; otherwise only the fee is deducted.
        if (remainInterestValue < 0) {
            returnValue = BigDecimalUtils.subtractAll(config.getForSaleMoney(), Double.parseDouble(values.label), Math.abs(remainInterestValue));
        } else {
            returnValue = BigDecimalUtils.subtract(config.getForSaleMoney(), Double.parseDouble(values.label));
        }
        values.hint = CommonUtils.formatTwoDecimals(returnValue);

        applyFormValues(values);
    }

    /**
     * 重置计算结果
     */
    final void resetCalcResult() {

        FormFieldValues values = new FormFieldValues();
        // The fee depends only on the config, so it survives a reset, while the interest and
        // return fields go back to 0.00 until a new result arrives.
        if (null != calcConfig && null != calcConfig.getResultData()) {
            TransferCalcCnfgBean.ResultDataBean config = calcConfig.getResultData();
            double serviceFee = BigDecimalUtils.multiplyAll(config.getForSaleMoney(), config.getFeeRate(), 0.01);
            values.label = CommonUtils.formatTwoDecimals(serviceFee);
        } else {
            values.label = "0.00";
        }

        values.value = "0.00";
        values.unit = "0.00";
        values.hint = "0.00";

        applyFormValues(values);
    }

    /**
     * 根据新的数据，刷新页面内容
     *
     * @param values
     */
    private void applyFormValues(FormFieldValues values) {
        // FormFieldValues is reused with generic names: label carries the service fee, value the
        // pay interest, unit the remaining interest and hint the returned sum.
        mApplyTransferServiceFee.setText(values.label);
        mApplyTransferPayInterest.setText(values.value);
        mApplyTransferRemainInterest.setText(values.unit);
        mApplyTransferReturnedSum.setText(values.hint);
    }

}
