/*
 * Shows the about page: on creation it binds the views, sets the title and version label, wires
 * the five clickable rows to one click handler and starts an update check that does not show the
 * check dialog. Clicks are routed by view id to feedback, a check that does show the dialog,
 * sharing, the app market or a web page about the app. Each request is stored in the inherited
 * subscription field, so a new check replaces the reference to the previous one.
 */
package com.qz.qian.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qz.qian.R;
import com.qz.qian.http.RetrofitManager;
import com.qz.qian.http.api.ApiConstants;
import com.qz.qian.utils.CommonUtils;
import com.qz.qian.utils.MarketUtils;

/**
 * 关于页面
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {
    //Constant
    private static final String TAG2 = AboutActivity.class.getSimpleName();

    //Members
    @Bind(R.id.activity_about_url_version_textView)
    TextView mVersionTextView;
    @Bind(R.id.activity_about_feedback_layout)
    LinearLayout mFeedbackLayout;
    @Bind(R.id.activity_about_check_update_tips_textView)
    TextView mCheckUpdateTipsTextView;
    @Bind(R.id.activity_about_check_update_layout)
    LinearLayout mCheckUpdateLayout;
    @Bind(R.id.activity_about_share_layout)
    LinearLayout mShareLayout;
    @Bind(R.id.activity_about_remark_layout)
    LinearLayout mRemarkLayout;

    @Bind(R.id.activity_about_know_textView)
    TextView mKnowTextView;


    public static void start(Context context) {
        Intent i = new Intent(context, AboutActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // This must run before setupInfo and createSecondaryDialog, which use the bound views;
        // calling them first would throw a NullPointerException.
        ButterKnife.bind(this);
        setupInfo();
        createSecondaryDialog();
        // On entry the check starts with false, while the check-update row passes true; the flag
        // is only handed on to CheckUpdateCallback, which acts on it.
        checkUpdate(false);
    }

    private void setupInfo() {
        createLoadingDialog();
        // The version name gets a V prefix, so a version name of 2.3.1 is shown as V2.3.1.
        mVersionTextView.setText("V" + CommonUtils.getAppVersionName(this));
        // setFlags replaces every paint flag, anti-aliasing included, with underline alone, so
        // setAntiAlias has to come after it to turn smoothing back on.
        mKnowTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mKnowTextView.getPaint().setAntiAlias(true);
    }

    private void createLoadingDialog() {
        String title = getString(R.string.title_activity_about);
        setTitleText(title);
    }

    private void createSecondaryDialog() {
        mFeedbackLayout.setOnClickListener(this);
        mCheckUpdateLayout.setOnClickListener(this);
        mShareLayout.setOnClickListener(this);
        mRemarkLayout.setOnClickListener(this);
        mKnowTextView.setOnClickListener(this);
    }


    private void checkUpdate(boolean isShowCheckDialog) {
        RetrofitManager manager = RetrofitManager.getInstance(this);
        // The request is kept in the inherited subscription field, overwriting any earlier one
        // such as the check started in onCreate.
        subscription = manager.getMessageService().checkUpdate(new CheckUpdateCallback(this, isShowCheckDialog));
    }

    private void createGuideOverlay() {
        // The URL is base + "forward.html?returnUrl=aboutus&" + systemType pair + "&" + version
        // pair. The values are appended without URL encoding.
        String url = ApiConstants.getBaseUrl() + "forward.html?returnUrl=aboutus&"
                + ApiConstants.systemTypeParam + "=" + ApiConstants.systemTypeValue
                + "&" + ApiConstants.versionParam + "=" + CommonUtils.getAppVersionName(this);
        String title = getString(R.string.about_know_text);
        WebViewActivity.start(this, title, url);
    }

    private void openAppMarket() {
        // Opens the market listing for this app's own package, passing a ToastCallback bound to
        // this activity.
        MarketUtils.openMarket(this, this.getPackageName(), new ToastCallback(this));
    }

    @Override
    protected String getPageName() {
        return TAG2;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_about_feedback_layout:
                FeedBackActivity.start(this);
                break;
            case R.id.activity_about_check_update_layout:
                checkUpdate(true);
                break;
            case R.id.activity_about_share_layout:
                shareDefaultWechat();
                break;
            case R.id.activity_about_remark_layout:
                openAppMarket();
                break;
            case R.id.activity_about_know_textView:
                createGuideOverlay();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

}
