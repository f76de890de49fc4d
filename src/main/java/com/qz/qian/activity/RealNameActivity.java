/*
 * Collects a user's name and ID card number and submits them for real-name checking. start encodes
 * a pay scene and, for product purchases, the borrow data into the Intent. onCreate reads the
 * scene back and wires up the inputs and click handlers. Confirm sends both trimmed values through
 * getUserInfoByDevice with a RealNameCallback; tapping the phone text opens a customer-phone
 * dialog.
 */
package com.qz.qian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qz.qian.R;
import com.qz.qian.http.RetrofitManager;
import com.qz.qian.http.bean.BorrowBaseBean;
import com.qz.qian.utils.DialogUtils;

public class RealNameActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = RealNameActivity.class.getSimpleName();


    public static void start(Context context, PayScene payScene, BorrowBaseBean borrowData) {
        Intent intent = new Intent(context, RealNameActivity.class);
        // Only BUY_PRODUCT requires borrowData and adds the "data" extra; a null borrowData in
        // that scene throws IllegalArgumentException. Other scenes send only "type".
        if (payScene == PayScene.BUY_PRODUCT) {
            if (borrowData == null) {
                throw new IllegalArgumentException();
            }
            intent.putExtra("data", borrowData);
        }
        intent.putExtra("type", payScene);
        context.startActivity(intent);
    }

    @Bind(R.id.username_editText)
    EditText mNameEditText;
    @Bind(R.id.identity_editText)
    EditText mCardEditText;
    @Bind(R.id.button_confirm)
    Button mSureButton;
    @Bind(R.id.phone_textView)
    TextView mPhoneTextView;

    PayScene payScene;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name);
        ButterKnife.bind(this);

        readScene();
        setupViews();
    }

    private void readScene() {
        // payScene is null if the activity was started without the "type" extra.
        payScene = (PayScene) getIntent().getSerializableExtra("type");
    }

    private void setupViews() {
        setupTitle();
        setupWatchers();
        bindListeners();
    }

    private void setupTitle() {
        setTitleText(getString(R.string.activity_realname_title));
    }

    private void setupWatchers() {
        // A single RealNameInputWatcher listens to both fields, so it reacts the same way to edits
        // in either one.
        TextWatcher watcher = new RealNameInputWatcher(this);

        mNameEditText.addTextChangedListener(watcher);
        mCardEditText.addTextChangedListener(watcher);

        // The phone string resource is parsed as HTML, so any markup in it is rendered rather than
        // shown as plain text.
        mPhoneTextView.setText(Html.fromHtml(getString(R.string.customer_phone)));
    }

    private void bindListeners() {
        mSureButton.setOnClickListener(this);
        mPhoneTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_confirm:
                submitRealName();
                break;
            case R.id.phone_textView:
                showCustomerPhone();
                break;
        }
    }

    private void submitRealName() {
        final String username = mNameEditText.getText().toString().trim();
        final String card = mCardEditText.getText().toString().trim();

        // If either field is blank after trimming, the method returns with no request and no
        // message to the user.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(card)) {
            return;
        }

        // The loading indicator is shown before the request, and the new call replaces the
        // previous subscription reference.
        showLoading();
        subscription = RetrofitManager.getInstance(this).getDeviceService().getUserInfoByDevice(username,card, new RealNameCallback(this));
    }

    private void showCustomerPhone() {
        DialogUtils.showCustomerPhoneDialog(this);
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}
