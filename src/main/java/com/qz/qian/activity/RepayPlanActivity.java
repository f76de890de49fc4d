/*
 * Shows the repayment plan for one id passed in the launching intent. onCreate binds the views,
 * reads the id and puts an empty RepayPlanAdapter on the list. Only when the id is non-empty does
 * it start a getRepayPlan request with a RepayPlanCallback, keeping the request handle in the
 * inherited subscription field. showPlanData fills the summary line and gives the adapter the plan
 * list with an extra first row for the tender date.
 */
package com.qz.qian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qz.qian.R;
import com.qz.qian.adapter.RepayPlanAdapter;
import com.qz.qian.http.RetrofitManager;
import com.qz.qian.http.bean.RepayPlanDataBean;
import com.qz.qian.utils.CommonUtils;

import java.util.ArrayList;

public class RepayPlanActivity extends BaseActivity {
    private RepayPlanAdapter adapter;
    private String threadId;
    @Bind(R.id.repay_plan_top_intro)
    TextView repayPlanTopIntro;
    @Bind(R.id.id_common_listview)
    ListView idCommonListview;

    public static void start(Context context, String threadId) {
        Intent intent = new Intent(context, RepayPlanActivity.class);
        // The extra key is spelled "treadId", and onCreate reads the same spelling, so both sides
        // must change together.
        intent.putExtra("treadId", threadId);
        context.startActivity(intent);
    }

    private final String simpleName = RepayPlanActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repay_plan);
        ButterKnife.bind(this);
        threadId = getIntent().getStringExtra("treadId");
        // initView must run before the request so the adapter exists when data arrives;
        // addHeaderItem skips setItems if the adapter is null.
        initView();
        createLoadingDialog();
    }

    private void initView() {
        setTitle(R.string.repay_plan);
        adapter = new RepayPlanAdapter(this);
        idCommonListview.setAdapter(adapter);
    }

    private void createLoadingDialog() {
        // With a null or empty id no request is made and the list stays empty.
        if (!TextUtils.isEmpty(threadId)) {
            subscription = RetrofitManager.getInstance(this).getFileService()
                    .getRepayPlan(threadId, new RepayPlanCallback(this));
        }
    }

    /**
     * 展示计划数据
     */
    protected void showPlanData(RepayPlanDataBean.ResultData planStr) {
        // A null result leaves the summary text and the list unchanged.
        if (planStr != null) {
            String str = getString(R.string.repay_plan_top_intro, CommonUtils.formatTwoDecimals(planStr.getCapitalSum()),
                    CommonUtils.formatTwoDecimals(planStr.getInterestSum()));
            repayPlanTopIntro.setText(str);

            addHeaderItem(planStr);
        }
    }

    /**
     * 加头部项，显示投标日期
     */
    private void addHeaderItem(RepayPlanDataBean.ResultData planStr) {
        ArrayList<RepayPlanDataBean.RepayPlanItemBean> list = planStr.getList();
        RepayPlanDataBean.RepayPlanItemBean item = new RepayPlanDataBean.RepayPlanItemBean();
        item.setRepayDate(planStr.getTenderDate());
        // Inserts at index 0 of the list held by planStr, so 3 instalments become 4 rows with the
        // tender date first; getList must return a non-null, mutable list.
        list.add(0, item);
        if (adapter != null) {
            adapter.setItems(list);
        }
    }

    @Override
    protected String getPageName() {
        return simpleName;
    }
}
