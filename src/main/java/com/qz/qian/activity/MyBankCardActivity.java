/*
 * Shows the user's bank card screen. On every resume it swaps in a fragment chosen by the stored
 * bank status, and it shows an unbind action in the title bar only when a card is bound. The card
 * fragment sends its data back through onBankCardChanged. That cached data decides what closePage
 * does: show a pending-cash message, open a result screen, or show an unbind tips overlay.
 */
package com.qz.qian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.qz.qian.R;
import com.qz.qian.dialog.MessageDialog2;
import com.qz.qian.fragment.BaseFragment;
import com.qz.qian.fragment.bankcard.BankCardListener;
import com.qz.qian.fragment.bankcard.HaveBankCardFragment;
import com.qz.qian.fragment.bankcard.NoBankCardFragment;
import com.qz.qian.http.bean.MyBankCardDataBean;
import com.qz.qian.prefs.UserPrefs;
import com.qz.qian.widgets.ShowUnbindBankTipsView;

/**
 * 我的银行卡界面
 */
public class MyBankCardActivity extends BaseActivity implements BankCardListener {

    private static final String logTag = MyBankCardActivity.class.getSimpleName();
    private MyBankCardDataBean bankCardData;
    private HaveBankCardFragment haveBankCardFragment;

    public static void start(Context ctx) {
        Intent intent = new Intent(ctx, MyBankCardActivity.class);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bank_card);
        setTitleText(getString(R.string.mybank_mybankcard));
        setRightTextValue(getResources().getString(R.string.unbind_bank_txt));
        // The unbind text is set here but stays hidden until loadBankCardFragment checks the bank
        // status.
        setRightTextVisible(View.GONE);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Running after resume lets the fragment transaction commit once the activity's state has
        // been restored. It also picks up bank status changes each time the screen comes back into
        // view.
        loadBankCardFragment();
    }

    private void loadBankCardFragment() {
        BaseFragment fragment;
        String bankStatus = UserPrefs.getBankStatus();
        // Only bankStatusOn shows HaveBankCardFragment and the unbind text. That fragment is kept
        // and reused, while NoBankCardFragment is created fresh each time.
        if (TextUtils.equals(UserPrefs.bankStatusOn, bankStatus)) {
            if (haveBankCardFragment == null) {
                haveBankCardFragment = new HaveBankCardFragment();
            }
            fragment = haveBankCardFragment;
            setRightTextVisible(View.VISIBLE);
            ((HaveBankCardFragment) fragment).setListener(this);
        } else {
            fragment = new NoBankCardFragment();
            setRightTextVisible(View.GONE);
        }

        // replace swaps out whatever fragment currently sits in contentView, so repeated resumes
        // never stack fragments on top of each other.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.contentView, fragment, "")
                .commit();
    }

    @Override
    protected String getPageName() {
        return logTag;
    }

    @Override
    public void onBankCardChanged(MyBankCardDataBean bankCardData) {
        // Cached for createLoadingDialog. It stays null until the fragment calls back, and while
        // it is null closePage does nothing.
        this.bankCardData = bankCardData;
    }

    @Override
    protected void closePage() {
        createLoadingDialog();
    }

    private void createLoadingDialog() {
        if (bankCardData != null) {
            //若提现正在处理中
            if (bankCardData.getDisposeCash() == 1) {
                String disposingMsg = bankCardData.getDisposingMsg();

                // Falls back to the built-in message when the data carries an empty or null text.
                if (TextUtils.isEmpty(disposingMsg)) {
                    disposingMsg = getString(R.string.unbind_bank_dispose_cash);
                }

                MessageDialog2 dialog = new MessageDialog2(this, null, disposingMsg);
                dialog.show();
            } else if (bankCardData.getAuditting() == 1) {
                //审核中
                UnbindBankCardResultActivity.start(this, ResultStatus.Handling);
            }
            //解绑失败
            else if (bankCardData.getAuditting() == 3) {
                UnbindBankCardResultActivity.start(this, ResultStatus.Failed);
            } else {
                createSecondaryDialog();
            }
        }
    }

    ShowUnbindBankTipsView unbindTipsView;

    private void createSecondaryDialog() {
        // The overlay is built once and reused, so its two listeners are attached only on the
        // first call.
        if (unbindTipsView == null) {
            unbindTipsView = new ShowUnbindBankTipsView(this);
            unbindTipsView.setOnCloseListener(new MyBankCardUnbindListener(this));
            unbindTipsView.setOnUnbindBankListener(new MyBankCardUnbindConfirmListener(this));
        }
        unbindTipsView.show(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the overlay only while it is attached to a parent. Otherwise the key goes to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && unbindTipsView != null && unbindTipsView.getParent() != null) {
            unbindTipsView.dismiss(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
