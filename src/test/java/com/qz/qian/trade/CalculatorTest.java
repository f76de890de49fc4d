/*
 * Tests the interest calculator dialog and the repayment plan screen. calculator opens a product's
 * detail page, taps its calculator button and returns the dialog it shows. result types an amount
 * and reads the figure the dialog recomputes, and row builds one plan row to read a single field.
 * For some products the same button starts RepaymentPlanActivity instead of a dialog, and the plan
 * tests open that intent themselves; a tender's plan comes from the server and needs a signed-in
 * user.
 */
package com.qz.qian.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.qz.qian.R;
import com.qz.qian.activity.ProductDetailWebViewActivity;
import com.qz.qian.activity.RepaymentPlanActivity;
import com.qz.qian.dialog.InterestCalculatorDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import backend.BackendState;

/** Jobs 2 and 3: the interest calculator and the repayment plan, from the product detail's calculator button. */
public class CalculatorTest extends TradeTestBase {

    /**
     * Fails at once if the button showed any other dialog, so a product whose button opens the
     * plan screen cannot be used here.
     */
    static Dialog calculator(String borrowId) {
        ProductDetailWebViewActivity a = ProductDetailTest.detail(borrowId).get();
        tap(a, R.id.productdetail_calculator_button);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof InterestCalculatorDialog);
        return d;
    }

    /**
     * The result is read straight after setText, so the dialog has to recompute synchronously when
     * the text changes.
     */
    static String result(Dialog d, String amount) {
        ((EditText) d.findViewById(R.id.input_interest_amount)).setText(amount);
        return ((TextView) d.findViewById(R.id.txt_interest_result)).getText().toString();
    }

    /** Day product: amount × rate × days / 36500; month product: × months / 1200; above the product amount is refused. */
    @Test
    public void interestByAmountAndPeriod() {
        Dialog d = calculator("1001");
        assertEquals("天", ((TextView) d.findViewById(R.id.txt_interest_unit)).getText().toString());
        assertEquals("7", ((TextView) d.findViewById(R.id.input_interest_period)).getText().toString());
        // Product 1001 counts in days, with a default period of 7.
        assertEquals("23.01", result(d, "10000"));
        // A lone decimal point counts as zero rather than causing an error.
        assertEquals("0.00", result(d, "."));
        // 1000.5 is about a tenth of 10000, so the interest is about a tenth of 23.01, which
        // rounds to 2.30.
        assertEquals("2.30", result(d, "1000.5"));
        // An amount above the product amount brings the toast, and the result shows 23.01 instead
        // of a figure for 100001.
        assertEquals("23.01", result(d, "100001"));
        assertEquals("已超出项目金额", ShadowToast.getTextOfLatestToast());
        ((EditText) d.findViewById(R.id.input_interest_period)).setText("14");
        // Doubling the period to 14 days doubles the interest. The result is 46.03 rather than
        // 46.02 because the doubling happens before rounding.
        assertEquals("46.03", ((TextView) d.findViewById(R.id.txt_interest_result)).getText().toString());

        // Product 1004 counts in months.
        d = calculator("1004");
        assertEquals("月", ((TextView) d.findViewById(R.id.txt_interest_unit)).getText().toString());
        assertEquals("1000.00", result(d, "10000"));
    }

    /**
     * Inflates the row with no recycled view and reads the text of the given child id.
     */
    static String row(ListView list, int position, int id) {
        ListAdapter adapter = list.getAdapter();
        return ((TextView) adapter.getView(position, null, list).findViewById(id)).getText().toString();
    }

    /** Style 3 (monthly interest): the plan runs monthly to the product's last repayment; the income follows the amount. */
    @Test
    public void repaymentPlanComputedFromTheProduct() {
        ProductDetailWebViewActivity detail = ProductDetailTest.detail("1002").get();
        tap(detail, R.id.productdetail_calculator_button);
        // For 1002 the calculator button starts the plan screen, not a dialog. The intent is kept
        // so the product length it carries can be read.
        Intent intent = started(detail, RepaymentPlanActivity.class);
        RepaymentPlanActivity plan = open(RepaymentPlanActivity.class, intent);
        assertEquals("收益计算", text(plan, R.id.pop_menu_title_text));
        ListView list = plan.findViewById(R.id.repayment_plan_listview);
        assertEquals(3, list.getAdapter().getCount());

        // As in the dialog, a lone decimal point gives zero income.
        type(plan, R.id.repayment_plan_buy_money, ".");
        assertEquals("0.00", text(plan, R.id.repayment_plan_income));
        type(plan, R.id.repayment_plan_buy_money, "10000");
        int days = intent.getIntExtra("productLongTime", 0);
        // The expected income uses the day formula with the day count from the intent and a rate
        // of 9. For example, 365 days on 10000 would give 900.00.
        String income = new DecimalFormat("0.00").format(days * 10000 * 9.0 / 36500);
        assertEquals(income, text(plan, R.id.repayment_plan_income));
        // The capital comes back in the last row; the rows before it pay interest only.
        assertEquals("10000.00", row(list, 2, R.id.capital_tv));
        double sum = 0;
        for (int i = 0; i < 3; i++) sum += Double.parseDouble(row(list, i, R.id.interest_tv));
        // Each row's interest is rounded to cents, so the sum can drift from the total by about a
        // cent; the 0.011 tolerance allows for that.
        assertEquals(Double.parseDouble(income), sum, 0.011);
    }

    /** A transfer product's plan starts at the tender it came from: its first repayment a month after it. */
    @Test
    public void repaymentPlanOfATransferFromItsTender() {
        ProductDetailWebViewActivity detail = ProductDetailTest.detail("1006").get();
        tap(detail, R.id.productdetail_calculator_button);
        RepaymentPlanActivity plan = open(RepaymentPlanActivity.class, started(detail, RepaymentPlanActivity.class));
        ListView list = plan.findViewById(R.id.repayment_plan_listview);
        Calendar first = Calendar.getInstance();
        // The loop keeps the last tender with id 701. The first repayment falls one calendar month
        // after that tender's time.
        for (BackendState.Tender t : server.state().tenders) if (t.id.equals("701")) first.setTimeInMillis(t.at);
        first.add(Calendar.MONTH, 1);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(first.getTime()), row(list, 0, R.id.date_tv));
        // The transfer has four monthly rows, against three for product 1002.
        assertEquals(4, list.getAdapter().getCount());
    }

    /** From a tender (its intent): the server's plan, trade/tenderPlan. */
    @Test
    public void repaymentPlanOfATender() {
        // The tender plan belongs to the user, so it needs a sign-in.
        signIn(PHONE);
        Intent intent = new Intent(context(), RepaymentPlanActivity.class)
                .putExtra("IsFromTenderDetail", true).putExtra("tenderId", "701");
        RepaymentPlanActivity plan = open(RepaymentPlanActivity.class, intent);
        ListView list = plan.findViewById(R.id.repayment_plan_listview);
        // The rows come from trade/tenderPlan asynchronously.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        assertEquals("还款计划", text(plan, R.id.pop_menu_title_text));
        // The amount input section is hidden, since the figures are fixed by the tender.
        assertEquals(View.GONE, plan.findViewById(R.id.repayment_plan_top_lay).getVisibility());
        assertEquals("0.00", row(list, 0, R.id.capital_tv));
        // The first month pays interest only, 70.83, with no capital.
        assertEquals("70.83", row(list, 0, R.id.interest_tv));
        assertEquals("10000.00", row(list, 2, R.id.capital_tv));
    }
}
