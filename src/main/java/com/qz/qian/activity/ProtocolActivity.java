/*
 * Shows the protocol screen: start launches it without extras, and onCreate inflates the layout,
 * binds views and sets a title from a string resource.
 */
package com.qz.qian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.qz.qian.R;

public class ProtocolActivity extends BaseActivity {
    /**
     * This is an instance field, unlike the static TAG in the sibling activities; getPageName
     * returns it as the page name.
     */
    private final String TAG = ProtocolActivity.class.getSimpleName();

    public final static void start(Context context) {
        Intent intent = new Intent(context, ProtocolActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
        ButterKnife.bind(this);
        
        initTitle();
    }
    
    private void initTitle() {
        setTitleText(getString(R.string.title_activity_protocol));
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}
