/*
 * Customer service contact page. onCreate binds the views, sets the title through init and
 * createLoadingDialog, then attaches listeners in createSecondaryDialog. Tapping the top image
 * opens the customer phone dialog. Long-pressing any of the five contact texts copies the matching
 * string resource to the clipboard and confirms with a toast.
 */
package com.qz.qian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qz.qian.R;
import com.qz.qian.utils.ClipboardUtils;
import com.qz.qian.utils.DialogUtils;
import com.qz.qian.utils.ToastUtil;

public class CustomServiceActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener {

    private static final String TAG = CustomServiceActivity.class.getSimpleName();

    /**
     * Starts the page with no extras, and nothing in it reads the intent.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CustomServiceActivity.class);
        context.startActivity(intent);
    }

    /**
     * 顶部打电话
     */
    @Bind(R.id.custom_service_call_img)
    ImageView mCustomServiceCallImg;

    /**
     * 微信公众号
     */
    @Bind(R.id.custom_service_weixin_text)
    TextView mCustomServiceWeixinText;

    /**
     * QQ群
     */
    @Bind(R.id.custom_service_qq_text)
    TextView mCustomServiceQQText;

    /**
     * 微博
     */
    @Bind(R.id.custom_service_weibo_text)
    TextView mCustomServiceWeiboText;

    /**
     * 投资群1
     */
    @Bind(R.id.custom_service_invest_group1_text)
    TextView mCustomServiceInvestGroup1Text;

    /**
     * 投资群2
     */
    @Bind(R.id.custom_service_invest_group2_text)
    TextView mCustomServiceInvestGroup2Text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_service);
        ButterKnife.bind(this);

        init();
        // Listeners are attached only after ButterKnife.bind, because they dereference the bound
        // fields.
        createSecondaryDialog();
    }

    @Override
    protected void onResume() {
        // Adds nothing beyond the superclass behaviour.
        super.onResume();
    }

    private void init() {

        createLoadingDialog();
    }

    /**
     * 设置标题
     */
    private void createLoadingDialog() {
        setTitleText(getString(R.string.title_custodial_service));
    }

    /**
     * 设置点击和长按监听
     */
    private void createSecondaryDialog() {
        // Only the image gets a click listener. The five texts react only to a long press, so a
        // short tap on them does nothing here.
        mCustomServiceCallImg.setOnClickListener(this);
        mCustomServiceWeixinText.setOnLongClickListener(this);
        mCustomServiceQQText.setOnLongClickListener(this);
        mCustomServiceWeiboText.setOnLongClickListener(this);
        mCustomServiceInvestGroup1Text.setOnLongClickListener(this);
        mCustomServiceInvestGroup2Text.setOnLongClickListener(this);
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.custom_service_call_img:
                // Other ids fall through with no action, since only the call image is registered
                // with this listener.
                createGuideOverlay();
                break;
        }
    }

    private void createGuideOverlay() {

        DialogUtils.showCustomerPhoneDialog(this);
    }

    @Override
    public boolean onLongClick(View v) {

        switch (v.getId()) {
            case R.id.custom_service_weixin_text:
                ClipboardUtils.copyToClipboard(this, getString(R.string.custom_service_weixin));
                ToastUtil.getInstance().showToast(getString(R.string.copy_success));
                break;

            case R.id.custom_service_qq_text:
                ClipboardUtils.copyToClipboard(this, getString(R.string.custom_service_qq));
                ToastUtil.getInstance().showToast(getString(R.string.copy_success));
                break;

            case R.id.custom_service_weibo_text:
                ClipboardUtils.copyToClipboard(this, getString(R.string.custom_service_weibo));
                ToastUtil.getInstance().showToast(getString(R.string.copy_success));
                break;

            case R.id.custom_service_invest_group1_text:
                ClipboardUtils.copyToClipboard(this, getString(R.string.custom_service_weixin_group1));
                ToastUtil.getInstance().showToast(getString(R.string.copy_success));
                break;
            case R.id.custom_service_invest_group2_text:
                ClipboardUtils.copyToClipboard(this, getString(R.string.custom_service_weixin_group2));
                ToastUtil.getInstance().showToast(getString(R.string.copy_success));
                break;
        }

        return false;
    }
}
