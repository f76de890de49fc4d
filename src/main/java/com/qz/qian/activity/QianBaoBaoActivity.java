/*
 * Hosts the wallet balance page. onCreate copies the balance, yesterday's profit and total profit
 * from the launch Intent into the arguments of a new QianBaoBaoBalanceFragment, then places that
 * fragment in the content container. The right-hand title text reads "记录".
 */
package com.qz.qian.activity;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.qz.qian.R;
import com.qz.qian.fragment.QianBaoBaoBalanceFragment;

public class QianBaoBaoActivity extends BaseActivity {
    private static final String TAG = QianBaoBaoActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_fragment);
        ButterKnife.bind(this);

        final String balance = getIntent().getStringExtra("balance");
        // The extra key is spelled "yestodayProfit", and the same key is used for the fragment
        // argument, so sender, activity and fragment must all use this spelling.
        final String yesterdayProfit = getIntent().getStringExtra("yestodayProfit");
        final String totalProfit = getIntent().getStringExtra("totalProfit");
        setTitleText("钱宝宝");
        setRightTextValue("记录");

        QianBaoBaoBalanceFragment fragment = new QianBaoBaoBalanceFragment();
        Bundle arguments = new Bundle();
        arguments.putString("balance", balance);
        arguments.putString("yestodayProfit", yesterdayProfit);
        arguments.putString("totalProfit", totalProfit);
        fragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment, "").commit();
    }

    /**
     * Launches QbbRecordsListActivity and does not call super, so this activity is not finished by
     * this method.
     */
    @Override
    protected void closePage() {
        QbbRecordsListActivity.start(this);
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}
