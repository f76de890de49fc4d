/*
 * Opens a screen built from activity_trade_records_list. Its own code only sets the toolbar title,
 * running onCreate, then init, then createLoadingDialog. Any list content comes from the layout.
 */
package com.qz.qian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.qz.qian.R;

/**
 * Sets a fixed withdrawal-records title; the layout's WithdrawRecordListFragment lists the withdrawals.
 */
public class TradeRecordsListActivity extends BaseActivity{

    /*Logical Data*/
    private static final String TAG = TradeRecordsListActivity.class.getSimpleName();


    public static void launch(Context context){
        Intent intent = new Intent(context, TradeRecordsListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_records_list);
        // No fields here carry @Bind, so this call binds no views of its own.
        ButterKnife.bind(this);
        init();
    }

    private void init(){
        createLoadingDialog();
    }

    private void createLoadingDialog(){

        // The title is a fixed literal rather than a string resource, so it is not localized.
        setTitleText("提现记录");
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}
