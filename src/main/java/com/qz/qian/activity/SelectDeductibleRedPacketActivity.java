/*
 * Lets the user choose at most one deductible red packet and returns the full list with result
 * code 202. The packets arrive as a parcelable list extra, and initData records the index of the
 * first packet already selected. A tap on an enabled row moves the selection there and closes the
 * page at once. Both the back press and exitPage go through createGuideOverlay, which puts the
 * adapter's packets into the result and finishes.
 */
package com.qz.qian.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qz.qian.R;
import com.qz.qian.adapter.MyRedpacketAdapter;
import com.qz.qian.http.bean.RedpacketBase;

import java.util.ArrayList;

/**
 * 选择可抵扣红包
 */
public class SelectDeductibleRedPacketActivity extends BaseActivity {
    private static final String simpleName = SelectDeductibleRedPacketActivity.class
            .getSimpleName();
    private ArrayList<RedpacketBase> redPackets;
    @Bind(R.id.redpacket_listview)
    ListView mListview;

    public static void start(Activity context, ArrayList<RedpacketBase> allPackets) {
        Intent intent = new Intent(context, SelectDeductibleRedPacketActivity.class);
        intent.putParcelableArrayListExtra("allRedIds", allPackets);
        context.startActivityForResult(intent, 202);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the cash picker's layout; its bottom bar with the total and confirm button is
        // hidden in createLoadingDialog.
        setContentView(R.layout.activity_select_cash_red_packet);
        ButterKnife.bind(this);

        initData();
        createLoadingDialog();
    }

    private void initData() {
        // Only the first selected packet is remembered; selectedIndex stays -1 when none is
        // selected or the extra is missing.
        redPackets = getIntent().getParcelableArrayListExtra("allRedIds");
        if (redPackets != null) {
            for (int i = 0; i < redPackets.size(); i++) {
                RedpacketBase selectRedpacketBase = redPackets.get(i);
                if (selectRedpacketBase.isSelected()) {
                    selectedIndex = i;
                    break;
                }
            }
        }
    }

    private void createLoadingDialog() {
        createSecondaryDialog();
        findViewById(R.id.select_red_packet_bottom_lay).setVisibility(View.GONE);
        adapter = new MyRedpacketAdapter(this, redPackets);
        mListview.setAdapter(adapter);
        // 设置只选择一个红包
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Disabled packets (and the "unusable" header row) ignore clicks, as in the cash picker.
                if (!redPackets.get(position).isEnable()) {
                    return;
                }
                // Switching rows clears the old flag before setting the new one, so only one
                // packet is selected: with 2 selected, tapping 5 unsets 2, sets 5 and stores 5.
                // Retapping the current row, or making a first pick, just sets the flag.
                if (selectedIndex >= 0 && selectedIndex != position) {
                    redPackets.get(selectedIndex).setIsSelected(false);
                    redPackets.get(position).setIsSelected(true);
                } else if (selectedIndex == position) {
                    redPackets.get(position).setIsSelected(true);
                } else {
                    // 首次选择
                    redPackets.get(position).setIsSelected(true);
                }
                selectedIndex = position;
                adapter.notifyDataSetChanged();
                // Choosing a packet closes the page at once, so there is no separate confirm step.
                exitPage();
            }
        });
    }


    MyRedpacketAdapter adapter;
    /**
     * -1 means nothing is selected yet.
     */
    int selectedIndex = -1;


    private void createSecondaryDialog() {
        setTitleText(getString(R.string.deduct_red_packet));
    }

    @Override
    protected String getPageName() {
        return simpleName;
    }


    final void createGuideOverlay() {
        // 传递所有的红包
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("allRedBeanList", adapter.getRedpackets());
        // Result code 202 equals the request code used by start.
        setResult(202, intent);
        finish();
    }

    @Override
    protected void exitPage() {
        createGuideOverlay();
    }

    @Override
    public void onBackPressed() {
        // Back also returns the list as a result instead of cancelling, so leaving this way still
        // delivers the packets with code 202.
        exitPage();
    }
}
