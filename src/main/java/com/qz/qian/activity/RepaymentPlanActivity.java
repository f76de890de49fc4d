/*
 * Shows a repayment schedule in one of two modes, chosen by the IsFromTenderDetail extra. In the
 * detail mode it reads a tenderId and requests the tender plan from the server with a
 * RepaymentPlanCallback. Otherwise it rebuilds the schedule from the product terms passed by
 * start, using TimeUtils for the plan length and repayment dates and a TenderPlanAdapter to list
 * them. When canInputMoney is true the top panel is shown for a typed amount, which
 * RepaymentPlanAmountWatcher observes, and showIncome turns an amount into expected interest.
 */
package com.qz.qian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qz.qian.R;
import com.qz.qian.adapter.TenderPlanAdapter;
import com.qz.qian.http.RetrofitManager;
import com.qz.qian.utils.CommonUtils;
import com.qz.qian.utils.TimeUtils;

import java.text.ParseException;
import java.util.ArrayList;

public class RepaymentPlanActivity extends BaseActivity {
    @Bind(R.id.repayment_plan_buy_money)
    EditText repaymentPlanBuyMoney;
    @Bind(R.id.repayment_plan_income)
    TextView repaymentPlanIncome;
    @Bind(R.id.repayment_plan_top_lay)
    LinearLayout repaymentPlanTopLay;
    @Bind(R.id.repayment_plan_listview)
    ListView repaymentPlanListview;

    private boolean fromTenderDetail;
    private String tenderId;


    /**
     * Stays false in the detail mode, because initData reads it only in the local mode, where the
     * intent's default is true.
     */
    private boolean canInputMoney = false;//是否能输入金额
    private double investMoney = 0;
    private double productApr = 0;
    private String startInvestTime;
    private boolean isDayProduct;
    private int productLongTime;
    private String productAddTime;
    private String repaymentTime;
    private double productBalance;
    /**
     * Result of TimeUtils.calcDelayMillis; it is passed on as a string when the repayment dates
     * are built.
     */
    private long planDays = 0;
    /**
     * Starts empty and is replaced by buildRepaymentTimeList; if parsing throws it keeps the empty
     * list.
     */
    private ArrayList<String> repaymentDates = new ArrayList<>();
    TenderPlanAdapter adapter;

    public static void start(Context context, boolean isCanInputMoney, double investMoney, double productApr, String startInvestTime, boolean isDayProduct, int productLongTime,
                             String productAddTime, String repaymentTime, double productBalance) {
        Intent intent = new Intent(context, RepaymentPlanActivity.class);
        // start launches only the local mode; the detail mode needs IsFromTenderDetail true and a
        // tenderId extra, neither of which this method sets.
        intent.putExtra("IsFromTenderDetail", false);
        intent.putExtra("isCanInputMoney", isCanInputMoney);
        intent.putExtra("investMoney", investMoney);
        intent.putExtra("productApr", productApr);
        intent.putExtra("startInvestTime", startInvestTime);
        intent.putExtra("isDayProduct", isDayProduct);
        intent.putExtra("productLongTime", productLongTime);
        intent.putExtra("productAddTime", productAddTime);
        intent.putExtra("repaymentTime", repaymentTime);
        intent.putExtra("productBalance", productBalance);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repayment_plan);
        ButterKnife.bind(this);

        // initData must come first, since createLoadingDialog picks the title and top panel from
        // the canInputMoney value set there.
        initData();

        createLoadingDialog();

    }

    private void initData() {
        Intent intent = getIntent();
        fromTenderDetail = intent.getBooleanExtra("IsFromTenderDetail", false);
        if (fromTenderDetail) {
            tenderId = intent.getStringExtra("tenderId");
            // Only the tender id is read in this branch, so the product fields keep their defaults
            // and no adapter is created here.
            createSecondaryDialog();

        } else {
            canInputMoney = intent.getBooleanExtra("isCanInputMoney", true);
            investMoney = intent.getDoubleExtra("investMoney", 0);
            productApr = intent.getDoubleExtra("productApr", 0);
            startInvestTime = intent.getStringExtra("startInvestTime");
            isDayProduct = intent.getBooleanExtra("isDayProduct", false);
            productLongTime = intent.getIntExtra("productLongTime", 0);
            productAddTime = intent.getStringExtra("productAddTime");
            repaymentTime = intent.getStringExtra("repaymentTime");
            productBalance = intent.getDoubleExtra("productBalance", 0);

            try {
                // Both calls share one try block. If either throws ParseException, the trace is
                // printed and repaymentDates is not reassigned, so it stays the empty list.
                planDays = TimeUtils.calcDelayMillis(isDayProduct, productLongTime, startInvestTime);
                repaymentDates = TimeUtils.buildRepaymentTimeList(productAddTime, startInvestTime, planDays + "", repaymentTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Guards against a null return from buildRepaymentTimeList; an empty list still gets
            // an adapter with no rows.
            if (repaymentDates != null) {
                adapter = new TenderPlanAdapter(RepaymentPlanActivity.this, investMoney, productApr, repaymentDates, startInvestTime,
                        canInputMoney, productLongTime);
                repaymentPlanListview.setAdapter(adapter);
            }

        }
    }

    private void createLoadingDialog() {

        if (canInputMoney) {//计算收益和计划
            setTitleText(getString(R.string.repay_calc_title));
            repaymentPlanTopLay.setVisibility(View.VISIBLE);
        } else {//只展示还款计划，不计算
            setTitleText(getString(R.string.repay_plan_title));
            repaymentPlanTopLay.setVisibility(View.GONE);
        }

        // The watcher is attached in both modes, even when the input panel is hidden.
        repaymentPlanBuyMoney.addTextChangedListener(new RepaymentPlanAmountWatcher(this));
    }

    protected void showIncome(double investMoney) {
        // Interest is productLongTime times the amount times productApr, divided by 36500; for
        // example 30, 10000 and 7.3 give 30*10000*7.3/36500 = 60.00. The parameter shadows the
        // investMoney field.
        double totalInterest = productLongTime * investMoney * productApr / 36500.0;
        String income = CommonUtils.formatTwoDecimals(totalInterest);
        repaymentPlanIncome.setText(income);

    }


    private void createSecondaryDialog() {
        // Rechecks the mode and requires a non-empty id; showLoading runs only when a request is
        // actually sent.
        if (fromTenderDetail && !TextUtils.isEmpty(tenderId)) {
            showLoading();
            subscription = RetrofitManager.getInstance(this).getFileService()
                    .getTenderPlan(tenderId, new RepaymentPlanCallback(this));
        }

    }

    @Override
    protected String getPageName() {
        // Returns a fixed page label rather than the class name used by the other screens.
        return "还款计划";
    }


}
