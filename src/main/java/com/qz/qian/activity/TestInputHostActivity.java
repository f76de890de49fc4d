/*
 * Hosts a test screen with one text input and one confirm button. It can be opened through launch,
 * and onCreate only sets the layout and binds the two views; it attaches no listeners to them.
 */
package com.qz.qian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qz.qian.R;

public class TestInputHostActivity extends BaseActivity{

    /*Layout*/
    @Bind(R.id.TestHost_InputEditText)EditText testInput;
    @Bind(R.id.TestHost_ConfirmBtn)Button testBtn;

    /*Logic*/
    public static final String TAG= TestInputHostActivity.class.getSimpleName();

    public static void launch(Context context){
        Intent intent = new Intent(context, TestInputHostActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_host);
        // The bind must follow setContentView, or the views cannot be found.
        ButterKnife.bind(this);
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}
