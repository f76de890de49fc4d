/*
 * Lets the user pick cash red packets up to a spending limit and returns the whole packet list to
 * the caller. start parks the packets in the shared MyApplication.redpacketList and passes the
 * limit as an extra. onCreate sets the title and deep-copies that shared list so edits stay local,
 * then shows it through a MyRedpacketAdapter and a CashRedPacketItemClickListener. refreshAmount
 * recomputes the selected total and the shown limit, and the confirm button returns the adapter's
 * packets with result code 201.
 */
package com.qz.qian.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qz.qian.MyApplication;
import com.qz.qian.R;
import com.qz.qian.adapter.MyRedpacketAdapter;
import com.qz.qian.http.bean.RedpacketBase;
import com.qz.qian.utils.CommonUtils;
import com.qz.qian.utils.TimeUtils;

import java.util.ArrayList;

public class SelectCashRedPacketActivity extends BaseActivity {
    private static final String simpleName = SelectCashRedPacketActivity.class
            .getSimpleName();
    @Bind(R.id.select_red_packet_condition)
    TextView selectRedPacketCondition;
    @Bind(R.id.select_red_already_amount)
    TextView selectRedAlreadyAmount;
    @Bind(R.id.redpacket_listview)
    ListView redpacketListview;
    private ArrayList<RedpacketBase> redPackets;
    /**
     * Limit read from the intent; refreshAmount lowers it to the total of unused packets when it
     * is larger.
     */
    double canUsedMoney = 0;

    public static void start(Activity context, ArrayList<RedpacketBase> allPackets, double canUsedMoney) {
        Intent intent = new Intent(context, SelectCashRedPacketActivity.class);
        // The list travels through a static field instead of the intent, so it must be set before
        // the activity is created.
        MyApplication.redpacketList = allPackets;
        intent.putExtra("canUsedRedPacketMoney", canUsedMoney);
        context.startActivityForResult(intent, 201);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_cash_red_packet);
        ButterKnife.bind(this);

        createLoadingDialog();

        // refreshAmount iterates redPackets, so the list must be loaded first.
        createSecondaryDialog();
        refreshAmount();
    }

    private void createLoadingDialog() {
        setTitleText(getString(R.string.cash_red_packet));
    }

    private void createSecondaryDialog() {
        // 深复制数据
        redPackets = CommonUtils.deepCopyList(MyApplication.redpacketList);
        canUsedMoney = getIntent().getDoubleExtra("canUsedRedPacketMoney", 0);
        adapter = new MyRedpacketAdapter(this, redPackets);
        redpacketListview.setAdapter(adapter);
        // Disabled packets ignore clicks; a packet that would take the total over canUsedMoney is refused.
        redpacketListview.setOnItemClickListener(new CashRedPacketItemClickListener(this));
    }

    double selectedAmount = 0;

    /**
     * 更新已选取的可用金额；
     */
    public void refreshAmount() {
        // Reset before summing so repeated calls do not accumulate; selected packets of 10 and 20
        // give 30 on every call.
        selectedAmount = 0;
        for (RedpacketBase bean : redPackets) {
            if (bean.isSelected()) {
                selectedAmount += bean.getRedPacketAmount();
            }

        }

        selectRedAlreadyAmount.setText(CommonUtils.formatInteger(selectedAmount));

        // 上限不超过红包总额
        double maxCanUserdMoney = TimeUtils.sumUnusedRedpacketAmount(redPackets);
        // The cap only lowers the limit: a limit of 100 with 60 in unused packets shows 60, and
        // the lowered value stays for later calls.
        if (canUsedMoney > maxCanUserdMoney) {
            canUsedMoney = maxCanUserdMoney;
        }
        selectRedPacketCondition.setText(getString(R.string.select_red_packet_order_condition, CommonUtils.formatInteger(canUsedMoney)));
    }


    MyRedpacketAdapter adapter;


    @Override
    protected String getPageName() {
        return simpleName;
    }


    @OnClick(R.id.select_red_packet_button)
    void sendSelectedResult() {
        // 传递所有的红包
        Intent intent = new Intent();
        // The result carries every packet with its selection flag, not only the chosen ones.
        intent.putParcelableArrayListExtra("allRedBeanList", adapter.getRedpackets());
        // Result code 201 matches the request code used by start.
        setResult(201, intent);
        finish();
    }


}
