/*
 * Confirms an investment in one product. It shows how much may be invested, loads payment info,
 * lets the user pick cash and deduction red packets and a bank card, splits the typed amount among
 * red packets, account balance and card, and hands the payment on. onCreate sets up the views with
 * createLoadingDialog, then createGuideOverlay either opens login or requests the pay info through
 * callback objects. createSecondaryDialog is the shared recompute step, run when a card or red
 * packets come back and when the opening amount is forced. It writes investMoney, balanceUsed and
 * bankPayMoney, which onPurchaseClick reads to choose between a bank withholding request and a
 * balance-only payment.
 */
package com.qz.qian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qz.qian.R;
import com.qz.qian.http.RetrofitManager;
import com.qz.qian.http.bean.BankDataBean;
import com.qz.qian.http.bean.BorrowBaseBean;
import com.qz.qian.http.bean.MyBankCardDataBean;
import com.qz.qian.http.bean.PayInfoDataBean;
import com.qz.qian.http.bean.RedpacketBase;
import com.qz.qian.pay.PayInfoData;
import com.qz.qian.pay.PayManager;
import com.qz.qian.prefs.UserPrefs;
import com.qz.qian.utils.BigDecimalUtils;
import com.qz.qian.utils.CommonUtils;
import com.qz.qian.utils.Logger;
import com.qz.qian.utils.TimeUtils;
import com.qz.qian.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class ProductConfirmActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Page name returned by getPageName.
     */
    private static final String TAG21 = ProductConfirmActivity.class.getSimpleName();
    private BorrowBaseBean productBean;
    PayInfoDataBean payInfoBean;
    /**
     * Set only in createLoadingDialog. Special products get the surplus from pay info, or 1 before
     * it arrives. Ordinary products whose minimum fits in what is left get remainingAccount.
     */
    private double startMoney = 0;
    /**
     * Per-payment bank limit shown under the card. It comes from the pay info when a card is bound
     * and from selectedBankCard otherwise, and is reset to 0 when there is no card.
     */
    private double allowAmount =0;
    private String bankShortName = "";
    /**
     * Full cash red packet list handed to the selection screen: usable packets first, then a
     * header item and the disabled ones. loadRedpackets replaces it, and so does the list returned
     * with result code 201.
     */
    private ArrayList<RedpacketBase> cashRedpackets = new ArrayList<>();
    /**
     * Usable subset, rebuilt in place by filterCashRedpackets. createSecondaryDialog only checks
     * whether it is empty, to choose the hint style.
     */
    private ArrayList<RedpacketBase> usableCashRedpackets = new ArrayList<>();;
    /**
     * Packets marked selected in the list the selection screen returned. Their sum is taken off
     * investMoney, and their ids go into every payment request.
     */
    ArrayList<RedpacketBase> selectedCashRedpackets = new ArrayList<>();;
    /**
     * The same three roles for deduction red packets, filled by filterDeductRedpackets and by
     * result code 202.
     */
    private ArrayList<RedpacketBase> deductRedpackets = new ArrayList<>();
    private ArrayList<RedpacketBase> usableDeductRedpackets = new ArrayList<>();
    ArrayList<RedpacketBase> selectedDeductRedpackets = new ArrayList<>();
    /**
     * Part of investMoney paid from the account balance: investMoney minus both red packet sums,
     * capped at the balance.
     */
    private double balanceUsed;
    /**
     * Part left for the bank card after the red packets and the whole balance; once a card is
     * known it is never below 0. When it is above 0, onPurchaseClick goes through
     * requestWithholding.
     */
    private double bankPayMoney;
    @Bind(R.id.purchase_product_can_money)
    TextView purchaseProductMoney;
    @Bind(R.id.purchase_product_money_toast)
    TextView purchaseProductMoneyToast;
    @Bind(R.id.purchase_income_money_value)
    TextView purchaseIncomeMoneyValue;
    @Bind(R.id.purchase_rate_lay)
    RelativeLayout purchaseRateLay;
    @Bind(R.id.purchase_deductible_redpacket_title)
    TextView purchaseDeductibleRedpacketTitle;
    @Bind(R.id.purchase_deductible_redpacket_used)
    TextView purchaseDeductibleRedpacketUse;
    @Bind(R.id.purchase_deductible_redpacket_arrow)
    ImageView purchaseDeductibleRedpacketRight;
    @Bind(R.id.purchase_deductible_redpacket_btn)
    RelativeLayout purchaseDeductibleRedpacketBtn;
    @Bind(R.id.purchase_cash_redpacket_title)
    TextView purchaseCashRedpacketTitle;
    @Bind(R.id.purchase_cash_redpacket_used)
    TextView purchaseCashRedpacketUse;
    @Bind(R.id.purchase_cash_redpacket_arrow)
    ImageView purchaseCashRedpacketRight;
    @Bind(R.id.purchase_cash_redpacket_btn)
    RelativeLayout purchaseCashRedpacketBtn;
    @Bind(R.id.my_money_touzi_zhunbeijin_all)
    TextView myMoneyTouziZhunbeijinAll;
    @Bind(R.id.my_money_touzi_zhunbeijin_yong)
    TextView myMoneyTouziZhunbeijinYong;
    @Bind(R.id.my_money_bank_name)
    TextView myMoneyBankName;
    @Bind(R.id.my_money_bank_used_money_much)
    TextView myMoneyBankUsedMoneyMuch;
    @Bind(R.id.my_money_bank_right_arrow)
    ImageView myMoneyBankRightArrow;
    @Bind(R.id.my_bank_btn)
    LinearLayout myBankBtn;
    @Bind(R.id.purchase_btn)
    Button purchaseBtn;
    @Bind(R.id.purchase_buy_money)
    EditText moneyEditText;
    @Bind(R.id.my_bank_once_pay_limit)
    TextView myBankOncePayLimit;
    @Bind(R.id.my_touzi_zhunbei_btn)
    RelativeLayout myTouziZhunbeiBtn;
    @Bind(R.id.purchase_product_name)
    TextView purchaseProductName;
    @Bind(R.id.repay_address)
    TextView repayAddress;
    @Bind(R.id.bottom_intro_lay)
    LinearLayout bottomIntroLay;
    private boolean isSpecialProduct; // 是否特殊标
    private double lowestAccount; // 产品的最低投资额
    private double remainingAccount; // 产品的剩余可投额度
    private double investMoney; // 产品的申购金额
    /**
     * Card returned from the card screen with request code 200. It is used only when the pay info
     * lists no bound card.
     */
    private MyBankCardDataBean selectedBankCard;
    /**
     * Passes the product as a parcelable extra under the key that onCreate reads back; without it
     * the page finishes at once.
     */
    public static void launch(Context context, BorrowBaseBean productDataBean) {
        Intent intent = new Intent(context, ProductConfirmActivity.class);
        intent.putExtra("productDataBean", productDataBean);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_confirm);
        ButterKnife.bind(this);
        productBean = getIntent().getParcelableExtra("productDataBean");
        // Without a product every later step would dereference null, so the page closes and
        // returns.
        if(productBean == null){
            finish();
            return;
        }
        updateSpecialFlag(); // 预先检查是否是特殊标
        // Runs before the watcher is attached, so an amount it writes into moneyEditText on this
        // first pass does not notify ProductConfirmInputWatcher.
        createLoadingDialog();
        // Added once here: createLoadingDialog runs again when the pay info arrives.
        this.moneyEditText.addTextChangedListener(new ProductConfirmInputWatcher(this));
        createGuideOverlay();
    }
    /**
     * Product type 3 marks a special product; any other value clears the flag.
     */
    private void updateSpecialFlag(){
        if (productBean.getBrType() == 3) {
            isSpecialProduct = true;
        } else {
            isSpecialProduct = false;
        }
    }
    /**
     * Sets the static part of the page and the amount limits. The purchase button starts disabled,
     * and only createSecondaryDialog enables it. remainingAccount is the total minus the amount
     * already invested, e.g. 10000 - 7500 = 2500. It picks one of three layouts: special product,
     * minimum above what is left, or an editable range.
     */
    final void createLoadingDialog() {
        setTitleText("投资");
        setLeftTextVisible(View.GONE);
        purchaseBtn.setOnClickListener(this);
        purchaseBtn.setEnabled(false);
        myBankBtn.setOnClickListener(this);
        purchaseProductName.setText(productBean.getName());
        lowestAccount = CommonUtils.parseAmount(productBean.getLowestAccount());
        remainingAccount = productBean.getAccount() - productBean.getAccoutYes();
        if (isSpecialProduct) {  // 特殊标时，利息、产品金额提示语收起
            bottomIntroLay.setVisibility(View.GONE);
            purchaseIncomeMoneyValue.setVisibility(View.GONE);
            purchaseProductMoneyToast.setVisibility(View.GONE);
            String productMoneyIntro;
            if (payInfoBean != null) {
                // Once pay info exists, the lower bound becomes the product's remaining surplus,
                // and the label shows it as a whole number.
                startMoney = CommonUtils.parseAmount(payInfoBean.getResultData().getSurplusBm()); // 特殊标时更新最低投资门槛
                double left = Double.parseDouble(payInfoBean.getResultData().getSurplusBm());
                productMoneyIntro = getString(R.string.formate_confirm_baobao_can_pay_money, CommonUtils.formatInteger(left));
                purchaseProductMoney.setText(Html.fromHtml(productMoneyIntro));
            } else {
                // Before pay info arrives, a special product shows a fixed start of 1.
                purchaseProductMoney.setText("1元起投");
                startMoney = 1;
            }
        } else {
            bottomIntroLay.setVisibility(View.VISIBLE);
            // Example: minimum 1000 with 500 left. The field gets "500.0" because a double is
            // concatenated, and it is made unfocusable so it cannot be edited. The keyboard is
            // hidden, and createSecondaryDialog recomputes at once, doing nothing while
            // payInfoBean is still null.
            if (lowestAccount > remainingAccount) { // 最低投资超出可投余额时，投资金额=可投余额
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                this.moneyEditText.setText(remainingAccount+"");
                this.moneyEditText.setFocusable(false);
                createSecondaryDialog();
                String productMoneyIntro = getString(R.string.formate_confirm_can_pay_money, remainingAccount);
                purchaseProductMoney.setText(Html.fromHtml(productMoneyIntro));
                purchaseProductMoneyToast.setVisibility(View.VISIBLE);
            } else { // 正常情况下，(产品最低金额-剩余金额)可使用
                // Shows the range from the raw minimum string to the remaining amount, e.g.
                // 1000~2500.
                String usableAmountIntro = getString(R.string.purchase_format_top_intro, productBean.getLowestAccount()
                        + "~" + CommonUtils.formatInteger(remainingAccount));
                purchaseProductMoney.setText(Html.fromHtml(usableAmountIntro));
                purchaseProductMoneyToast.setVisibility(View.GONE);
                startMoney = remainingAccount;
            }
        }
        // Number class without the decimal flag, so the keyboard offers whole amounts only.
        this.moneyEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
    }
    /**
     * Clears an existing list in place rather than replacing it, so other references to that list
     * see it empty. A null list is replaced by a new one, which is why callers always assign the
     * result.
     */
    private ArrayList<RedpacketBase> resetRedpacketList(ArrayList<RedpacketBase> target){
        if(target == null){
            target = new ArrayList<>();
        }else{
            target.clear();
        }
        return target;
    }
    @Override
    protected void  closePage() {
        openRepaymentPlan();
    }
    /**
     * Resets the display for freshly loaded pay info: income at 0.00, the balance, and the first
     * bound card if there is one. Each red packet row is enabled only when its server list is
     * non-empty, and a null list counts as empty. These counts use the unfiltered lists; filtering
     * against the amount happens in loadRedpackets.
     */
    void bindPayInfo(PayInfoDataBean data) {
        String showZero = "0.00";
        purchaseIncomeMoneyValue.setText(Html.fromHtml(getString(R.string.formate_confirm_income_money, showZero)));
        purchaseDeductibleRedpacketBtn.setOnClickListener(this);
        ArrayList<RedpacketBase> unfilteredDeductRedpackets = data.getResultData().getDeductRedpacketList();
        int numUnfilteredDeductRedpackets = unfilteredDeductRedpackets == null ? 0 : unfilteredDeductRedpackets.size();
        if(numUnfilteredDeductRedpackets > 0){
            purchaseDeductibleRedpacketBtn.setClickable(true);
            purchaseDeductibleRedpacketRight.setVisibility(View.VISIBLE);
            purchaseDeductibleRedpacketUse.setTextColor(getResources().getColor(R.color.text_hint));
            purchaseDeductibleRedpacketUse.setText("");
            purchaseDeductibleRedpacketTitle.setTextColor(getResources().getColor(R.color.text_main));
            purchaseDeductibleRedpacketTitle.setText("抵扣红包");
        }else{
            purchaseDeductibleRedpacketBtn.setClickable(false);
            purchaseDeductibleRedpacketRight.setVisibility(View.GONE);
            purchaseDeductibleRedpacketUse.setText("");
            purchaseDeductibleRedpacketTitle.setTextColor(getResources().getColor(R.color.text_disabled));
            purchaseDeductibleRedpacketTitle.setText("抵扣红包(无)");
        }

        ArrayList<RedpacketBase> unfilteredCashRedpackets = data.getResultData().getCashRedpacketList();
        int numUnfilteredCashRedpackets = unfilteredCashRedpackets != null ? unfilteredCashRedpackets.size() : 0;
        purchaseCashRedpacketBtn.setOnClickListener(this);
        if(numUnfilteredCashRedpackets > 0){
            purchaseCashRedpacketBtn.setClickable(true);
            purchaseCashRedpacketRight.setVisibility(View.VISIBLE);
            purchaseCashRedpacketUse.setTextColor(getResources().getColor(R.color.text_hint));
            purchaseCashRedpacketUse.setText("");
            purchaseCashRedpacketTitle.setTextColor(getResources().getColor(R.color.text_main));
            purchaseCashRedpacketTitle.setText("现金红包");
        }else{
            purchaseCashRedpacketBtn.setClickable(false);
            purchaseCashRedpacketRight.setVisibility(View.GONE);
            purchaseCashRedpacketUse.setText("");
            purchaseCashRedpacketTitle.setTextColor(getResources().getColor(R.color.text_disabled));
            purchaseCashRedpacketTitle.setText("现金红包(无)");
        }

        double balance = data.getResultData().getBalance();
        myMoneyTouziZhunbeijinAll.setText(getString(R.string.formate_confirm_account_balance, CommonUtils.formatAmount(balance)));
        myMoneyTouziZhunbeijinYong.setText(getString(R.string.formate_confirm_money, showZero));
        // With a bound card, the card row is not clickable and its arrow is hidden, so the first
        // card is the one used. Without one, the row stays clickable and onClick opens
        // AddBankActivity.
        if(data.getResultData().getBankCardList()!=null && data.getResultData().getBankCardList().size()>0){
            myBankBtn.setClickable(false);
            myMoneyBankRightArrow.setVisibility(View.GONE);
            myMoneyBankUsedMoneyMuch.setTextColor(getResources().getColor(R.color.text_main));
            myMoneyBankUsedMoneyMuch.setText(getString(R.string.formate_confirm_money, CommonUtils.formatTwoDecimals(0)));
            BankDataBean usableBankCard = data.getResultData().getBankCardList().get(0);
            myMoneyBankName.setText(getString(R.string.formate_confirm_account_bank, usableBankCard.getBankShortName(), usableBankCard.getHiddenCardNo()));
            allowAmount  = data.getResultData().getAllowAmount();
            bankShortName = usableBankCard.getBankShortName();
            myBankOncePayLimit.setText(getString(R.string.formate_confirm_bank_can_most_money, CommonUtils.formatTwoDecimals(allowAmount)));
        }else{
            myBankBtn.setClickable(true);
            myMoneyBankUsedMoneyMuch.setTextColor(getResources().getColor(R.color.text_hint));
            myMoneyBankUsedMoneyMuch.setText("未选择");
            myMoneyBankRightArrow.setVisibility(View.VISIBLE);
        }
        // Special products never show the income or red packet rows; the balance row is visible in
        // both cases.
        if (isSpecialProduct) {
            purchaseIncomeMoneyValue.setVisibility(View.GONE);
            purchaseCashRedpacketBtn.setVisibility(View.GONE);
            purchaseDeductibleRedpacketBtn.setVisibility(View.GONE);
            myTouziZhunbeiBtn.setVisibility(View.VISIBLE);
        } else {
            purchaseIncomeMoneyValue.setVisibility(View.VISIBLE);
            purchaseCashRedpacketBtn.setVisibility(View.VISIBLE);
            purchaseDeductibleRedpacketBtn.setVisibility(View.VISIBLE);
            myTouziZhunbeiBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Recomputes everything that depends on the amount. It reads and clamps investMoney, updates
     * the income and red packet rows, splits the amount into balance and bank parts, and decides
     * whether the purchase button is enabled. It returns without change while payInfoBean or its
     * result data is null.
     */
    final void createSecondaryDialog() {
        if (payInfoBean == null||payInfoBean.getResultData()==null) {
            return;
        }
        double acountUse = CommonUtils.truncateToInteger(payInfoBean.getResultData().getBalance());
        investMoney = CommonUtils.parseAmount(this.moneyEditText.getText().toString());
        String arg = this.moneyEditText.getText().toString().trim();
        // A single character whose amount comes out as 0 or less, such as "0", is cleared so the
        // amount cannot start with zero.
        if (investMoney<=0&& arg.length()==1) {
            this.moneyEditText.setText("");
        }
        if (isSpecialProduct) {
            double compeLeft = CommonUtils.parseAmount(payInfoBean.getResultData().getSurplusBm());
            // Clamps to the surplus: the field gets the whole part while investMoney takes the
            // full value. E.g. a surplus of 800.5 with 1000 typed shows "800" and sets investMoney
            // to 800.5.
            if (investMoney > compeLeft) {
                this.moneyEditText.setText((((int) compeLeft))+"");
                investMoney = compeLeft;
                //增加判断，防止数组越界
                String limitText = ((int) compeLeft)+"";
                int length = limitText.length();
                if(length>0){
                    this.moneyEditText.setSelection(length);
                }

            }
            purchaseIncomeMoneyValue.setVisibility(View.GONE); // 特殊标不显示利息
        } else {
            // 当选择的投资金额超过最大剩余金额时，修正投资金额=最大剩余金额
            if (investMoney > remainingAccount) {
                this.moneyEditText.setText(((int) remainingAccount)+"");
                investMoney = remainingAccount;
                //增加判断，防止数组越界
                String limitText = ((int) remainingAccount)+"";
                int length = limitText.length();
                // The cursor goes to the end of the clamped text, except for a one-digit limit.
                // 2500 gives length 4 and position 4, while 7 gives length 1 and position 0.
                if(length >0){
                    if(length-1 > 0){
                        this.moneyEditText.setSelection(length);
                    }else{
                        this.moneyEditText.setSelection(0);
                    }
                }

            }
            showIncome(investMoney); // 非特殊标根据投资金额预估收益
        }
        // 已选现金红包、抵扣红包的金额，特殊标不使用红包
        int cashRedpacketAmount = 0;
        int deductRedpacketAmount = 0;
        if (isSpecialProduct) {
            purchaseCashRedpacketBtn.setVisibility(View.GONE);
            purchaseDeductibleRedpacketBtn.setVisibility(View.GONE);
            myTouziZhunbeiBtn.setVisibility(View.VISIBLE);
        } else {
            purchaseCashRedpacketBtn.setVisibility(View.VISIBLE);
            purchaseDeductibleRedpacketBtn.setVisibility(View.VISIBLE);
            myTouziZhunbeiBtn.setVisibility(View.VISIBLE);
            // Sums the selected cash packets, and a positive sum is shown in the main color.
            // Otherwise the arrow stays visible while any cash packets exist and is hidden only
            // when the list is empty. The hint color is reset only when usable packets exist.
            cashRedpacketAmount = TimeUtils.sumUnusedRedpacketAmount(selectedCashRedpackets);
            if (cashRedpacketAmount > 0) {
                purchaseCashRedpacketUse.setTextColor(getResources().getColor(R.color.app_main));
                purchaseCashRedpacketUse.setText(getString(R.string.formate_confirm_money, cashRedpacketAmount));
                purchaseCashRedpacketRight.setVisibility(View.VISIBLE);
            } else {
                if (usableCashRedpackets.size() > 0) {
                    purchaseCashRedpacketUse.setTextColor(getResources().getColor(R.color.text_hint));
                    purchaseCashRedpacketUse.setText("");
                    purchaseCashRedpacketRight.setVisibility(View.VISIBLE);
                } else {
                    if (cashRedpackets.size() > 0) {
                        purchaseCashRedpacketUse.setText("");
                        purchaseCashRedpacketRight.setVisibility(View.VISIBLE);
                    } else {
                        purchaseCashRedpacketUse.setText("");
                        purchaseCashRedpacketRight.setVisibility(View.GONE);
                    }

                }
            }
            // Same display rules for deduction packets.
            deductRedpacketAmount = TimeUtils.sumUnusedRedpacketAmount(selectedDeductRedpackets);
            if (deductRedpacketAmount > 0) {
                purchaseDeductibleRedpacketUse.setTextColor(getResources().getColor(R.color.app_main));
                purchaseDeductibleRedpacketUse.setText(getString(R.string.formate_confirm_money, deductRedpacketAmount));
                purchaseDeductibleRedpacketRight.setVisibility(View.VISIBLE);
            } else {
                if (usableDeductRedpackets.size() > 0) {
                    purchaseDeductibleRedpacketUse.setTextColor(getResources().getColor(R.color.text_hint));
                    purchaseDeductibleRedpacketUse.setText("");
                    purchaseDeductibleRedpacketRight.setVisibility(View.VISIBLE);
                } else {
                    if (deductRedpackets.size() > 0) {
                        purchaseDeductibleRedpacketUse.setText("");
                        purchaseDeductibleRedpacketRight.setVisibility(View.VISIBLE);
                    } else {
                        purchaseDeductibleRedpacketUse.setText("");
                        purchaseDeductibleRedpacketRight.setVisibility(View.GONE);
                    }

                }
            }
        }
        balanceUsed = investMoney - cashRedpacketAmount - deductRedpacketAmount; // 投资额-红包：希望用余额的部分
        if (balanceUsed >= acountUse) { // 希望用于发起支付的余额>=账户余额，为发起支付的余额赋值账户余额
            balanceUsed = acountUse;
        }
        // Example: 1000 invested, 20 cash, 30 deduction, balance 300. The wished-for 950 is capped
        // to 300 and shown as 300.00.
        myMoneyTouziZhunbeijinYong.setText(getString(R.string.formate_confirm_money, CommonUtils.formatTwoDecimals(balanceUsed)));
        String  bankParticipateShows = "未选择";
        double acountUse2 = CommonUtils.truncateToInteger(payInfoBean.getResultData().getBalance()); // 账户可用余额
        if (payInfoBean.getResultData().getBankCardList().size() > 0) {
            // The bank part subtracts the full balance, not balanceUsed. In the example above,
            // 1000 - 20 - 30 - 300 = 650. A balance of 2000 gives -1050, which the check below
            // turns into 0.
            bankPayMoney = investMoney - cashRedpacketAmount - deductRedpacketAmount - acountUse2;
            BankDataBean bankDataBean = payInfoBean.getResultData().getBankCardList().get(0);
            bankParticipateShows = getString(R.string.formate_confirm_money, CommonUtils.formatTwoDecimals(bankPayMoney));
            myMoneyBankUsedMoneyMuch.setTextColor(getResources().getColor(R.color.text_main));
            myMoneyBankUsedMoneyMuch.setText(bankParticipateShows);
            myBankOncePayLimit.setVisibility(View.VISIBLE);
            allowAmount = payInfoBean.getResultData().getAllowAmount();
            bankShortName = bankDataBean.getBankShortName();
            myBankOncePayLimit.setText(getString(R.string.formate_confirm_bank_can_most_money, CommonUtils.formatTwoDecimals(payInfoBean.getResultData().getAllowAmount())));
            myMoneyBankName.setText(getString(R.string.formate_confirm_account_bank, bankDataBean.getBankShortName(), bankDataBean.getHiddenCardNo()));
        } else if (selectedBankCard != null) {
            bankPayMoney = investMoney - cashRedpacketAmount - deductRedpacketAmount - acountUse2;
            bankParticipateShows = getString(R.string.formate_confirm_money, CommonUtils.formatTwoDecimals(bankPayMoney));
            myMoneyBankUsedMoneyMuch.setTextColor(getResources().getColor(R.color.text_main));
            myMoneyBankUsedMoneyMuch.setText(bankParticipateShows);
            myBankOncePayLimit.setVisibility(View.VISIBLE);
            allowAmount = CommonUtils.parseAmount(selectedBankCard.getAllowAmount());
            bankShortName = selectedBankCard.getBankShortName();
            myBankOncePayLimit.setText(getString(R.string.formate_confirm_bank_can_most_money, CommonUtils.parseAmount(selectedBankCard.getAllowAmount())));
            myMoneyBankName.setText(getString(R.string.formate_confirm_account_bank, selectedBankCard.getBankShortName(), selectedBankCard.getHiddenCardNo()));
        } else {
            // No card at all: the bank part is 0, and the arrow shows so the user can add a card.
            bankPayMoney = 0;
            myMoneyBankUsedMoneyMuch.setTextColor(getResources().getColor(R.color.text_hint));
            myMoneyBankUsedMoneyMuch.setText("未选择");
            allowAmount = 0;
            myBankOncePayLimit.setVisibility(View.GONE);
            myMoneyBankRightArrow.setVisibility(View.VISIBLE);
        }

        // With any card, a zero or negative bank part is shown as 0.00 and stored as 0, so
        // onPurchaseClick takes the balance-only path.
        if (payInfoBean.getResultData().getBankCardList().size() > 0 || selectedBankCard != null) {
            // 设置实际发起银行支付的金额
            if (bankPayMoney > 0) {
                myMoneyBankUsedMoneyMuch.setTextColor(getResources().getColor(R.color.text_main));
                myMoneyBankUsedMoneyMuch.setText(bankParticipateShows);
            }else{
                bankPayMoney = 0;
                myMoneyBankUsedMoneyMuch.setTextColor(getResources().getColor(R.color.text_main));
                String investBank = getString(R.string.formate_confirm_money, CommonUtils.formatTwoDecimals(bankPayMoney));
                myMoneyBankUsedMoneyMuch.setText(investBank);
            }
        }
        double lowestInvest = 0;
        // A minimum that is not a number leaves lowestInvest at 0, which removes the lower bound.
        try {
            lowestInvest = Double.parseDouble(productBean .getLowestAccount());
        }catch (Exception e){}
        // The button stays enabled whenever the minimum is not below what is left. Example with
        // minimum 1000 and 5000 left: 1000 invested with 20 cash, 30 deduction, 300 balance and no
        // card sums to 350, which disables it. With a card the bank part of 650 brings the sum to
        // 1000, which enables it. Investing 500 disables it as below the minimum.
        if ((investMoney > deductRedpacketAmount + (bankPayMoney + balanceUsed + cashRedpacketAmount) || investMoney < lowestInvest) && lowestInvest < remainingAccount) {
            // 投资金额超过红包+余额+银行支付金额，或投资金额 < 最低投资金额
            purchaseBtn.setEnabled(false);
        } else {
            purchaseBtn.setEnabled(true);
        }
    }
    /**
     * Estimated income is rate × days × amount / 36500, which treats the rate as a yearly
     * percentage over 365 days. Days run from now to the last repayment time, parsed from a
     * millisecond string. Example: a rate of 6 plus an extra 1 gives 7, and 7 × 30 × 10000 / 36500
     * ≈ 57.53.
     */
    private void showIncome(double investMoney) {
        double rate = productBean.getApr();
        if (productBean.getExtraApr() > 0) {
            rate += productBean.getExtraApr();
        }
        String lnString = CommonUtils.formatTwoDecimals(rate * (TimeUtils.daysBetweenMillis(System.currentTimeMillis(), Long.parseLong(productBean.getLastRepayTime())) * investMoney) / 36500);
        purchaseIncomeMoneyValue.setVisibility(View.VISIBLE);
        purchaseIncomeMoneyValue.setText(Html.fromHtml(getString(R.string.formate_confirm_income_money, lnString)));
    }
    /**
     * Joins ids with commas and no trailing comma, e.g. 11 and 12 give "11,12". A null or empty
     * list gives an empty string.
     */
    private String joinRedpacketIds(List<RedpacketBase> redpackets) {
        StringBuffer sb = new StringBuffer();
        if (redpackets != null) {
            for (int i = 0; i < redpackets.size(); i++) {
                sb.append(redpackets.get(i).getRedpacketId());
                if (i < redpackets.size() - 1) {
                    sb.append(",");
                }
            }
        }
        return sb.toString();
    }
    /**
     * Without an OAuth token the user is sent to login and no request is made. Otherwise a loading
     * tip is shown and the pay info request is kept in subscription, with its result going to
     * ProductConfirmInfoCallback.
     */
    private void createGuideOverlay() {
        if (TextUtils.isEmpty(UserPrefs.getOauthToken())) {
            LoginActivity.start(this);
        } else {
            showDotTip("加载中");
            subscription = RetrofitManager.getInstance(this).getFileService()
                    .getPayInfo(productBean.getId(), new ProductConfirmInfoCallback(this));
        }
    }
    void loadRedpackets(PayInfoDataBean data) {
        if (data != null && data.getResultData() != null) {
            // isNewHand is true when the stored status equals newHandDoneValue. It lifts the rule
            // that disables every packet when the days left do not exceed the minimum interest
            // days.
            int remainingDays = data.getResultData().getInterestDays(); // 剩余天数
            int bottomDays = data.getResultData().getLeastInterestDays(); // 起息天数
            boolean isNewHand = TextUtils.equals(UserPrefs.getNewHandStatus(), UserPrefs.newHandDoneValue);
            // Cash packets are limited by a usage amount built with multiply from investMoney and
            // getRedPacketUsage, so the result reflects investMoney at the time of the call.
            cashRedpackets = filterCashRedpackets(data.getResultData().getCashRedpacketList(), BigDecimalUtils.multiply(investMoney, data.getResultData().getRedPacketUsage()), remainingDays, bottomDays, isNewHand);
            String productName = productBean.getName();
            // Deduction packets compare investMoney directly with each packet's minimum tender
            // amount.
            deductRedpackets = filterDeductRedpackets(data.getResultData().getDeductRedpacketList(), productName, investMoney, remainingDays, bottomDays, isNewHand);
        }else{
            // Without pay info, both lists are emptied in place.
            cashRedpackets = resetRedpacketList(cashRedpackets);
            deductRedpackets = resetRedpacketList(deductRedpackets);
        }
    }

    /**
     * Sorts cash packets into usable (type 0) and disabled (type -1) and clears every selection
     * flag. A packet is disabled by the day rule or when its amount exceeds usageLeft. Example:
     * usageLeft 50 with packets of 20 and 80 returns [20, header, 80]. As a side effect,
     * usableCashRedpackets is rebuilt in place.
     */
    private ArrayList<RedpacketBase> filterCashRedpackets(ArrayList<RedpacketBase> list, double usageLeft, int remainingDays, int bottomDays, boolean isNewHand){
        usableCashRedpackets = resetRedpacketList(usableCashRedpackets);
        ArrayList<RedpacketBase> disabledCashRedpackets = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (RedpacketBase packet : list) {
                packet.setIsSelected(false);
                if (remainingDays <= bottomDays && !isNewHand) {
                    packet.setRedPacketType(-1);
                    disabledCashRedpackets.add(packet);
                } else {
                    if (packet.getRedPacketAmount() > usageLeft) {
                        packet.setRedPacketType(-1);
                        disabledCashRedpackets.add(packet);
                    } else {
                        packet.setRedPacketType(0);
                        usableCashRedpackets.add(packet);
                    }
                }
            }
        }
        // A header item tagged as disabled goes before the disabled packets only when there is at
        // least one, so an all-usable list has no header.
        if (disabledCashRedpackets.size() > 0) {
            RedpacketBase title = new RedpacketBase();
            title.setIsDisableTag(true);
            disabledCashRedpackets.add(0, title);
        }
        ArrayList<RedpacketBase> orderedCashRedpackets = new ArrayList<>();
        orderedCashRedpackets.addAll(usableCashRedpackets);
        orderedCashRedpackets.addAll(disabledCashRedpackets);
        return orderedCashRedpackets;
    }

    /**
     * Tests deduction packets in order: the day rule, investMoney below the packet's minimum
     * tender amount, remaining days below its minimum tender days, then the product type list. The
     * first failing test marks a packet -1; one that passes all tests is usable with type 1.
     * usableDeductRedpackets is rebuilt in place.
     */
    private ArrayList<RedpacketBase> filterDeductRedpackets(ArrayList<RedpacketBase> list, String productName,double investMoney, int remainingDays, int bottomDays, boolean isNewHand){
        usableDeductRedpackets = resetRedpacketList(usableDeductRedpackets);
        ArrayList<RedpacketBase> disabledDeductRedpackets = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (RedpacketBase packet : list) {
                packet.setIsSelected(false);
                if (remainingDays <= bottomDays && !isNewHand) {
                    packet.setRedPacketType(-1);
                    disabledDeductRedpackets.add(packet);
                } else if (investMoney < packet.getLeastTenderAmount()) {
                    packet.setRedPacketType(-1);
                    disabledDeductRedpackets.add(packet);
                } else if (remainingDays < packet.getLeastTenderDays()) {
                    packet.setRedPacketType(-1);
                    disabledDeductRedpackets.add(packet);
                } else {
                    // An empty limit string splits into one empty keyword, and every name contains
                    // the empty string, so such a packet matches any product.
                    List<String> productTypeLimit = Arrays.asList(packet.getProductTypeLimit().split(","));
                    if (matchesProductType(productName, productTypeLimit)) {
                        packet.setRedPacketType(1);
                        usableDeductRedpackets.add(packet);
                    } else {
                        packet.setRedPacketType(-1);
                        disabledDeductRedpackets.add(packet);
                    }
                }
            }
        }
        if (disabledDeductRedpackets.size() > 0) {
            RedpacketBase title = new RedpacketBase();
            title.setIsDisableTag(true);
            disabledDeductRedpackets.add(0, title);
        }
        ArrayList<RedpacketBase> orderedDeductRedpackets = new ArrayList<>();
        orderedDeductRedpackets.addAll(usableDeductRedpackets);
        orderedDeductRedpackets.addAll(disabledDeductRedpackets);
        return orderedDeductRedpackets;
    }
    /**
     * True when the product name contains any keyword as a substring. A null or empty keyword list
     * also matches.
     */
    private boolean matchesProductType(String productName, List<String> allowedTypes){
        if(allowedTypes == null || allowedTypes.size() == 0){
            return true;
        }
        for (String keyword : allowedTypes) {
            if (productName.contains(keyword)) {
                return true;
            }
        }
        return false;
    }
    private void onPurchaseClick() {
        // Special products stop here with a toast once today's remaining quota is 0 or less.
        if(isSpecialProduct && payInfoBean.getResultData().getBmInTodaySurplus() <= 0){
            ToastUtil.getInstance().showToast(getString(R.string.pay_baobao_count_no));
            return;
        }
        // The card is the first bound card, or else selectedBankCard. With neither, the id is
        // empty and requestWithholding stops with a toast.
        if (bankPayMoney > 0) { // 需要银行支付后，发送发起银行支付或代签约流程
            String bankCardId = "";
            if (payInfoBean.getResultData().getBankCardList().size() > 0) {
                BankDataBean usableBankCard = payInfoBean.getResultData().getBankCardList().get(0);
                bankCardId = usableBankCard.getId() + "";
            } else if (selectedBankCard != null) {
                bankCardId = selectedBankCard.getId() + "";
            }
            requestWithholding(bankCardId, bankPayMoney);
        } else {
            payWithBalanceOnly();
        }
    }
    /**
     * Continues a payment once a pay type is known. The bound card wins over selectedBankCard and
     * sets isPaidOnce; with neither card the call returns. Type 201 opens the withholding screen,
     * type 3 opens it with a phone number, and any other type pays directly through startPayment.
     * The button, disabled in requestWithholding, is enabled again once the screen is opened.
     */
    void startPaymentFlow(int payType, String phoneNumber) {
        String bankCardId = "";
        String shortName = "";
        String hiddenCardNum = "";
        boolean isPaidOnce = false;
        if (payInfoBean.getResultData().getBankCardList().size() > 0) {
            isPaidOnce = true;
            BankDataBean usableBankCard = payInfoBean.getResultData().getBankCardList().get(0);
            bankCardId = usableBankCard.getId() + "";
            shortName = usableBankCard.getBankShortName();
            hiddenCardNum = usableBankCard.getHiddenCardNo();
        } else if (selectedBankCard != null) {
            bankCardId = selectedBankCard.getId() + "";
            shortName = selectedBankCard.getBankShortName();
            // A selected card passes its full number from getCardNo, while a bound card passes its
            // hidden number.
            hiddenCardNum = selectedBankCard.getCardNo();
        } else {
            return;
        }
        ArrayList<RedpacketBase> allRedpackets = getSelectedRedpackets();
        if (payType == 201) {
            PayFirstWithholdingActivity.start(
                    this,
                    bankCardId,
                    shortName,
                    hiddenCardNum,
                    investMoney,
                    productBean.getId() + "",
                    CommonUtils.truncateToInteger(payInfoBean.getResultData().getBalance()),
                    joinRedpacketIds(allRedpackets),
                    TimeUtils.sumUnusedRedpacketAmount(allRedpackets),
                    isSpecialProduct,
                    payType,
                    isPaidOnce,
                    payInfoBean.getResultData().getAllBankCardList()
            );
            purchaseBtn.setEnabled(true);
        } else if (payType == 3) {
            PayFirstWithholdingActivity.startWithPhone(
                    this,
                    bankCardId,
                    shortName,
                    hiddenCardNum,
                    investMoney,
                    productBean.getId() + "",
                    CommonUtils.truncateToInteger(payInfoBean.getResultData().getBalance()),
                    joinRedpacketIds(allRedpackets),
                    TimeUtils.sumUnusedRedpacketAmount(allRedpackets),
                    isSpecialProduct,
                    payType,
                    phoneNumber,
                    isPaidOnce,
                    payInfoBean.getResultData().getAllBankCardList()
            );
            purchaseBtn.setEnabled(true);
        } else {
            startPayment(bankCardId, payType);
        }
    }
    /**
     * Builds a new list with the cash packets first, then the deduction packets; callers build the
     * id string and the total from it.
     */
    private ArrayList<RedpacketBase> getSelectedRedpackets() {
        ArrayList<RedpacketBase> allRedpackets = new ArrayList<>();
        allRedpackets.addAll(selectedCashRedpackets);
        allRedpackets.addAll(selectedDeductRedpackets);
        return allRedpackets;
    }
    /**
     * Includes the balance in the payment only when it is above 0, and otherwise uses the
     * constructor without a balance.
     */
    private void startPayment(String bankCardId, int payType) {
        ArrayList<RedpacketBase> allRedpackets = getSelectedRedpackets();
        String productId = productBean.getId() + "";
        PayInfoData payInfo = null;
        double acountUse = CommonUtils.truncateToInteger(payInfoBean.getResultData().getBalance());
        if (acountUse > 0) {
            payInfo = new PayInfoData(productId, acountUse, investMoney, joinRedpacketIds(allRedpackets),
                    TimeUtils.sumUnusedRedpacketAmount(allRedpackets), bankCardId, payType);
        } else {
            payInfo = new PayInfoData(productId, investMoney, joinRedpacketIds(allRedpackets),
                    TimeUtils.sumUnusedRedpacketAmount(allRedpackets), bankCardId, payType);
        }
        payInfo.setSource(0);
        purchaseBtn.setEnabled(false); // 预先禁止多次点击发起支付
        showLoading();
        PayManager.getInstance(this).pay(this, payInfo, new ProductConfirmPayListener(this));
    }

    /**
     * Used when no bank part is left. It passes the balance, the amount and the red packets with
     * no card or pay type, and reports to ProductConfirmPayCallback.
     */
    private void payWithBalanceOnly() {
        ArrayList<RedpacketBase> allRedpackets = getSelectedRedpackets();

        purchaseBtn.setEnabled(false); // 预先禁止多次点击发起支付
        showLoading();
        PayInfoData payInfo = new PayInfoData(productBean.getId() + "",
                CommonUtils.truncateToInteger(payInfoBean.getResultData().getBalance()),
                investMoney, joinRedpacketIds(allRedpackets), TimeUtils.sumUnusedRedpacketAmount(allRedpackets));
        payInfo.setSource(0);

        PayManager.getInstance(this).pay(this, payInfo, new ProductConfirmPayCallback(this));
    }

    /**
     * Asks for the payment channels for the card and the bank amount, and the answer goes to
     * ProductConfirmChannelCallback. An empty card id stops with a toast before the button is
     * disabled, so the user can retry.
     */
    private void requestWithholding(String bankCardId, double amount) {
        if (TextUtils.isEmpty(bankCardId)) {
            ToastUtil.getInstance().showToast(R.string.bank_card_no_have_information);
            return;
        }
        purchaseBtn.setEnabled(false); // 预先禁止多次点击
        showLoading();
        subscription = RetrofitManager.getInstance(this).getAccountService()
                .getPayChannels(bankCardId, amount, new ProductConfirmChannelCallback(this));
    }
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.purchase_cash_redpacket_btn) {
            onCashRedpacketClick();
        } else if (view.getId() == R.id.my_bank_btn) {
            if (payInfoBean != null && payInfoBean.getResultData() != null) {
                AddBankActivity.start(this);
            }
        } else if (view.getId() == R.id.purchase_btn) {
            onPurchaseClick();
        } else if (view.getId() == R.id.purchase_deductible_redpacket_btn) {
            onDeductRedpacketClick();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.logDebug("所有银行卡列表页返回", "requestCode = " + requestCode);
        if (data != null) {
            if (requestCode == 200) {
                MyBankCardDataBean myBankCardDataBean = data.getParcelableExtra("MyBankCardDataBean");
                if (myBankCardDataBean != null) {
                    selectedBankCard = myBankCardDataBean;
                    createSecondaryDialog();
                    Logger.logDebug("申购页 page data = ", "bank name = " + myBankCardDataBean.getBankShortName() + "--" + myBankCardDataBean.getHiddenCardNo());
                }
            } else if (resultCode == 201) {
                // The returned list replaces cashRedpackets, so the next visit shows the flags as
                // the user left them; the selection is derived from it.
                cashRedpackets = data.getParcelableArrayListExtra("allRedBeanList");
                selectedCashRedpackets = filterSelectedRedpackets(cashRedpackets);
                createSecondaryDialog();
            } else if (resultCode == 202) {
                deductRedpackets = data.getParcelableArrayListExtra("allRedBeanList");
                selectedDeductRedpackets = filterSelectedRedpackets(deductRedpackets);
                createSecondaryDialog();
            }
        }
    }
    /**
     * Keeps the packets flagged selected, in list order, skipping null entries.
     */
    ArrayList<RedpacketBase> filterSelectedRedpackets(ArrayList<RedpacketBase> redpackets){
        ArrayList<RedpacketBase> selected = new ArrayList<>();
        for(RedpacketBase redpacket : redpackets){
            if(redpacket != null && redpacket.isSelected()){
                selected.add(redpacket);
            }
        }
        return selected;
    }
    @Override
    protected String getPageName() {
        return TAG21;
    }
    // 现金红包
    private void onCashRedpacketClick() {
        // Nothing happens when there are no cash packets at all.
        if (cashRedpackets == null || cashRedpackets.size() == 0) {
            return;
        }
        // A zero amount, including before createSecondaryDialog has set one, asks the user to
        // enter an amount first.
        if (investMoney == 0) {
            ToastUtil.getInstance().showToast("请输入投资金额");
        } else {
            if (investMoney < lowestAccount && remainingAccount > lowestAccount) { // 当剩余可投金额小于最小金额时，不提示
                ToastUtil.getInstance().showToast("投资金额不能少于起投金额");
            } else {
                // usageLeft caps the cash packets the user may pick, e.g. 1000 invested with a
                // usage ratio of 0.05 allows 50.
                double redPacketUsage = payInfoBean.getResultData().getRedPacketUsage();
                double usageLeft =  BigDecimalUtils.multiply(investMoney, redPacketUsage);
                SelectCashRedPacketActivity.start(this, cashRedpackets, usageLeft);
            }

        }
    }

    // 抵扣红包
    private void onDeductRedpacketClick() { // 抵扣红包
        if (deductRedpackets == null || deductRedpackets.size() == 0) {
            return;
        }
        if (investMoney == 0) {
            ToastUtil.getInstance().showToast("请输入投资金额");
        } else {
            if (investMoney < lowestAccount && remainingAccount > lowestAccount) { // 当剩余可投金额小于最小金额时，不提示
                ToastUtil.getInstance().showToast("投资金额不能少于起投金额");
            } else {
                // The deduction screen gets only the list; filterDeductRedpackets has already
                // applied its limits.
                SelectDeductibleRedPacketActivity.start(this, deductRedpackets);
            }

        }
    }

    /**
     * Opens the repayment plan with the product's rate, including any positive extra rate, and the
     * days from now to the last repayment. Transfer products use their original tender time as the
     * start; others use their add time.
     */
    private void openRepaymentPlan() {
        long currentMillis = System.currentTimeMillis();
        long lastRepayMillis = Long.parseLong(productBean.getLastRepayTime());
        String t1 = productBean.getAddtime() + "";
        String t2 = productBean.isTransferProduct() ? productBean.getOriginTenderTime() + "" : productBean.getAddtime() + "";
        double apr = productBean.getApr();
        if (productBean.getExtraApr() > 0) {
            apr += productBean.getExtraApr();
        }
        int days = TimeUtils.daysBetweenMillis(currentMillis, lastRepayMillis);
        RepaymentPlanActivity.start(this, true, 0.0, apr, "" + currentMillis,
                true, days, t2, productBean.getLastRepayTime(), remainingAccount);
    }

}
