/*
 * Hosts the wallet record list. onCreate sets the title and puts a new
 * QianBaoBaoRecordListFragment into the R.id.content container.
 */
package com.qz.qian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.qz.qian.R;
import com.qz.qian.fragment.QianBaoBaoRecordListFragment;

public class QbbRecordsListActivity extends BaseActivity {
    private static final String TAG = QbbRecordsListActivity.class.getSimpleName();

    public static void start(Context context) {
        Intent intent = new Intent(context, QbbRecordsListActivity.class);
        context.startActivity(intent);
    }

    private QianBaoBaoRecordListFragment recordListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_list);
        ButterKnife.bind(this);

        setupTitle();

        this.recordListFragment = new QianBaoBaoRecordListFragment();
        // Each onCreate replaces whatever the container holds with a freshly created fragment,
        // tagged with an empty string.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, recordListFragment, "").commit();
    }

    private void setupTitle() {
        setTitleText("记录");
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}
