/*
 * Shows the outcome of a bank-card unbind request: start packs a ResultStatus code into the
 * intent, and onCreate reads it back and fills the icon, title, detail and retry button to match.
 * Handling gets the success icon with waiting texts and no retry button. Any other status gets the
 * failure icon, operator texts and a visible retry button. The retry button opens
 * CheckIdentityActivity and later posts UnbindResultFinishRunnable, while the customer-service
 * text opens the phone dialog.
 */
package com.qz.qian.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qz.qian.R;
import com.qz.qian.utils.DialogUtils;

/**
 * Description: 解绑银行卡结果页
 */
public class UnbindBankCardResultActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = UnbindBankCardResultActivity.class.getSimpleName();

    /**
     * Overwritten in onCreate from the intent; the default only holds until then.
     */
    private ResultStatus resultState = ResultStatus.Handling;
    /*********************************  Get View ID  ********************************/
    @Bind(R.id.unbind_bank_ret_img) ImageView unbindBankRetImg;
    @Bind(R.id.unbind_bank_ret_title) TextView unbindBankRetTitle;
    @Bind(R.id.unbind_bank_ret_detail) TextView unbindBankRetDetail;
    @Bind(R.id.unbind_bank_ret_repeat_btn) Button unbindBankRetRepeatBtn;
    @Bind(R.id.unbind_bank_ret_custom_service) TextView unbindBankRetCustomService;

    /*********************************    Events    *******************************/
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unbind_bank_card_result);
        ButterKnife.bind(this);

        // Must run before the display step below, which branches on resultState; the views are
        // already bound by the previous line.
        loadResultState();
        createLoadingDialog();
        bindListeners();
    }

    @Override protected String getPageName() {
        return TAG;
    }

    private void loadResultState() {
        Bundle extras = getIntent().getExtras();
        resultState = ResultStatus.fromCode(extras.getInt("unbind_bank_result_state"));
    }

    private void createLoadingDialog() {
        setTitle(R.string.result_status);
        // Only Handling takes the waiting layout; every other status, whatever its code, takes the
        // failure layout.
        if (resultState == ResultStatus.Handling) {
            createSecondaryDialog();
        } else {
            createGuideOverlay();
        }
    }

    private void createSecondaryDialog() {
        unbindBankRetImg.setImageResource(R.drawable.icon_rc_success);
        unbindBankRetTitle.setText(R.string.unbind_bank_wait_title);
        unbindBankRetDetail.setText(R.string.unbind_bank_wait_detail);
        unbindBankRetRepeatBtn.setVisibility(View.GONE);
    }

    private void createGuideOverlay() {
        unbindBankRetImg.setImageResource(R.drawable.icon_rc_fail);
        unbindBankRetTitle.setText(R.string.place_operator_title);
        unbindBankRetDetail.setText(R.string.place_operator_detail);
        unbindBankRetRepeatBtn.setVisibility(View.VISIBLE);
    }

    private void bindListeners() {
        unbindBankRetCustomService.setOnClickListener(this);
        unbindBankRetRepeatBtn.setOnClickListener(this);
    }

    public static void start(Activity activity, ResultStatus resultState) {
        Intent intent = new Intent(activity, UnbindBankCardResultActivity.class);
        int defValue = ResultStatus.Handling.getCode();
        // A null status is sent as Handling's code, so the page then shows the waiting state.
        int code = resultState != null ? resultState.getCode() : defValue;
        intent.putExtra("unbind_bank_result_state", code);
        activity.startActivity(intent);
    }

    @Override public void onClick(View view) {
        switch (view.getId()) {
            case R.id.unbind_bank_ret_repeat_btn: {
                // Waits the dismiss_dialog duration plus 100 ms (for example 400 ms if that
                // integer is 300) before the runnable posted on the button runs, which is after
                // the identity-check page has been started.
                int delay = getResources().getInteger(R.integer.dismiss_dialog) + 100;
                CheckIdentityActivity.start(this, 2);
                unbindBankRetRepeatBtn.postDelayed(new UnbindResultFinishRunnable(this), delay);
            }
            break;
            case R.id.unbind_bank_ret_custom_service: {
                DialogUtils.showCustomerPhoneDialog(this);
            }
            break;
        }
    }
}
