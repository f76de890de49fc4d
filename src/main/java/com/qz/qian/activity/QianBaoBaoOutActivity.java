/*
 * Hosts the screen for moving money out of the wallet balance. start launches it without extras,
 * and onCreate sets the title and places a new QianBaoBaoBalanceOutFragment in the content
 * container.
 */
package com.qz.qian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.qz.qian.R;
import com.qz.qian.fragment.QianBaoBaoBalanceOutFragment;

public class QianBaoBaoOutActivity extends BaseActivity {
    private static final String TAG = QianBaoBaoOutActivity.class.getSimpleName();

    public static void start(Context context) {
        Intent intent = new Intent(context, QianBaoBaoOutActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_fragment);
        ButterKnife.bind(this);

        setTitleText(getString(R.string.qianbaobaobalanceout));
        showOutFragment();
    }

    private void showOutFragment() {
        QianBaoBaoBalanceOutFragment fragment = new QianBaoBaoBalanceOutFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment, "").commit();
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void onDestroy() {
        // Unlike the sibling activities, this one releases its ButterKnife bindings here after
        // super.onDestroy.
        super.onDestroy();
        ButterKnife.unbind(this);
    };

}
