/*
 * Lets the user select red packets against a cap equal to a share of the payment, and returns the
 * chosen ones with result code 201. onCreate looks up the views by hand and reads the shared
 * MyApplication.redpacketList. It takes the payment, the preselected list and the percentage from
 * the intent, then builds a RedpacketAdapter that is given the cap maxDeduct. The adapter's change
 * listener and an item click listener handle taps, and updateAmounts refreshes the shown cap and
 * selected total. closePage, the inherited hook this class overrides, sends
 * adapter.getSelectedPackets back and finishes.
 */
package com.qz.qian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qz.qian.MyApplication;
import com.qz.qian.R;
import com.qz.qian.adapter.RedpacketAdapter;
import com.qz.qian.http.bean.RedpacketBase;
import com.qz.qian.utils.CommonUtils;
import com.qz.qian.utils.TimeUtils;

import java.util.ArrayList;

public class SelectRedPacketActivity extends BaseActivity {
    private static final String simpleName = SelectRedPacketActivity.class
            .getSimpleName();
    TextView conditionText;
    TextView selectedAmountText;
    ListView listView;
    TextView percentText;
    private ArrayList<RedpacketBase> allPackets;
    /**
     * The default 0.05 is replaced by the intent extra, whose own default is 0.
     */
    private double percent = 0.05;
    private double maxDeduct = 0;
    RedpacketAdapter adapter;
    private double payMoney;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_cash_red_packet);
        ButterKnife.bind(this);
        initView();
        createLoadingDialog();
        // selectedPackets is set inside createLoadingDialog, so these calls must stay in this
        // order.
        updateAmounts(selectedPackets);
    }

    private void initView() {
        // No view binder exists for this screen, so its views are looked up here.
        listView = (ListView) findViewById(R.id.redpacket_listview);
        conditionText = (TextView) findViewById(R.id.select_red_packet_condition);
        selectedAmountText = (TextView) findViewById(R.id.select_red_already_amount);
        percentText = (TextView) findViewById(R.id.select_red_packet_percent);
        setTitleText(getString(R.string.select_red_packet_title));
        setRightTextValue("确定");
    }

    @Override
    protected void closePage() {
        createSecondaryDialog();
    }

    private void createLoadingDialog() {
        allPackets = MyApplication.redpacketList;
        payMoney = getIntent().getDoubleExtra("payProductMoney", 0);
        selectedPackets = getIntent().getParcelableArrayListExtra("selectedRedIds");
        percent = getIntent().getDoubleExtra("redPacketPercent", 0);
        // The cap is the payment times the percentage, so 2000 at 0.05 gives 100.
        maxDeduct = payMoney * percent;
        // The percentage is shown as a whole number: 0.05 becomes 5, and 0.125 is truncated to 12.
        String percentStr = getString(R.string.select_red_packet_percent, (int) (percent * 100) + "");
        percentText.setText(percentStr);
        percentText.setVisibility(View.VISIBLE);

        adapter = new RedpacketAdapter(this, allPackets, selectedPackets, maxDeduct);
        listView.setAdapter(adapter);
        adapter.setListener(new RedPacketSelectionChangeListener(this));
        listView.setOnItemClickListener(new RedPacketItemClickListener(this));
    }

    public void updateAmounts(ArrayList<RedpacketBase> selectedPackets) {
        double selectedAmount = TimeUtils.sumUnusedRedpacketAmount(selectedPackets);
        double allAmount = TimeUtils.sumUnusedRedpacketAmount(allPackets);
        // The cap is lowered to the total of unused packets, so a cap of 100 with 80 available
        // shows 80.
        if (maxDeduct > allAmount) {
            maxDeduct = allAmount;
        }
        // The shown cap is truncated to an integer before formatting.
        conditionText.setText(getString(R.string.select_red_packet_order_condition, CommonUtils.formatInteger(CommonUtils.truncateToInteger(maxDeduct))));
        selectedAmountText.setText(getString(R.string.select_red_packet_total, CommonUtils.formatInteger(selectedAmount)));

    }


    @Override
    protected String getPageName() {
        return simpleName;
    }

    private ArrayList<RedpacketBase> selectedPackets;


    private void createSecondaryDialog() {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("selectedRedBeanList", adapter.getSelectedPackets());
        // Result code 201 is the same value the cash picker returns.
        setResult(201, intent);
        finish();
    }


}
