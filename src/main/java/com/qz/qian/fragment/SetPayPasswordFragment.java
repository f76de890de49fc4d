/*
 * Runs a two-step pay-password setup on a custom number keyboard: keystrokes fill a first entry,
 * and once it is complete the screen switches to a confirm step that fills a second one.
 * confirmMode picks which string each keyboard callback updates, and checkInputValid reacts to
 * completeness by moving to the confirm step or by enabling the set button. The button sends the
 * first entry through setPayPwd only when both entries match.
 */
package com.qz.qian.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qz.qian.R;
import com.qz.qian.http.RetrofitManager;
import com.qz.qian.utils.ToastUtil;
import com.qz.qian.widgets.KeyboardListener;
import com.qz.qian.widgets.NumberKeyBoard;
import com.qz.qian.widgets.PayPasswordInputView;

import rx.Subscription;

public class SetPayPasswordFragment extends BaseFragment implements View.OnClickListener, KeyboardListener {
    private final static String TAG = SetPayPasswordFragment.class.getSimpleName();

    @Bind(R.id.fragment_set_pay_password_textview_hint)
    TextView mHintTextView;
    @Bind(R.id.fragment_set_pay_password_input)
    PayPasswordInputView mInputView;
    @Bind(R.id.fragment_set_pay_password_btn_set)
    Button mButton;
    @Bind(R.id.fragment_set_pay_password_keyboard)
    NumberKeyBoard mNumberKeyBoard;

    /**
     * password holds the first entry and confirmPassword the second; each is replaced by whatever
     * the input view returns after every edit.
     */
    private String password = "";
    private String confirmPassword = "";
    /**
     * False during the first entry and set to true by switchToConfirmStep; nothing here sets it
     * back.
     */
    private boolean confirmMode;

    private Subscription subscription;

    private SetPayPasswordHandler handler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_set_pay_password, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so listeners are registered again and the number keyboard is
        // reopened each time the fragment returns.
        initViews();
    }

    private void initViews() {
        setupInputView();

        // setup numberkeyboard
        mNumberKeyBoard.setOnItemClickCallback(this);
        mNumberKeyBoard.showKeyboard();
    }

    private void setupInputView() {
        mInputView.setBorderDrawables(R.drawable.bg_pay_password_in_focus, R.drawable.bg_pay_password_out_focus);
        mInputView.setFocusable(true);
        mInputView.setOnClickListener(this);
        mInputView.setOnFocusChangeListener(new PayPasswordFocusListener(this));

        mButton.setOnClickListener(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_set_pay_password_input:
                mNumberKeyBoard.showKeyboard();
                break;
            case R.id.fragment_set_pay_password_btn_set:
                submitPassword();
                break;
        }
    }

    private void showHintDialog() {
        new SetPayPasswordDialog(this, getActivity());
    }

    public void onBackPressed() {
        // A back press first closes an open number keyboard; only when the keyboard is already
        // hidden does the hint dialog get built.
        if (mNumberKeyBoard.isKeyboardShown()) {
            mNumberKeyBoard.hideKeyboard();
        } else {
            showHintDialog();
        }
    }

    final boolean checkInputValid() {
        String input = confirmMode ? confirmPassword : password;
        // Trace of the switch: the first entry becomes complete, switchToConfirmStep clears the
        // confirm entry through onClear, and that call re-enters here with the cleared confirm
        // entry, so the now visible button is disabled until the second entry is complete.
        if (mInputView.isComplete(input)) {
            if (confirmMode) {
                mButton.setEnabled(true);
            } else {
                switchToConfirmStep();
            }
            return true;
        } else {
            mButton.setEnabled(false);
            return false;
        }
    }

    private void submitPassword() {
        // A mismatch only shows a toast; no request is made and both entries are kept.
        if (!TextUtils.equals(confirmPassword, password)) {
            ToastUtil.getInstance().showToast(getString(R.string.pay_password_1));
            return;
        }

        showLoading();
        // The subscription is kept so that onDestroyView can cancel a request that is still
        // running.
        subscription = RetrofitManager.getInstance(getActivity()).getDeviceService().setPayPwd(password, new SetPayPasswordCallback(this));
    }

    private void switchToConfirmStep() {
        confirmMode = true;
        mHintTextView.setText(getString(R.string.pay_password_2));
        mButton.setVisibility(View.VISIBLE);

        onClear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Pending delayed messages are dropped before the views are unbound, so none is delivered
        // to a fragment without views.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        ButterKnife.unbind(this);

        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void onClear() {
        if (confirmMode) {
            confirmPassword = mInputView.clearInput();
        } else {
            password = mInputView.clearInput();
        }
        checkInputValid();
    }

    @Override
    public void onKeyInput(String key) {
        if (confirmMode) {
            confirmPassword = mInputView.appendDigit(key);
        } else {
            password = mInputView.appendDigit(key);
        }

        // In the first step the check is not run here: a what=0 message is queued 300 ms later on
        // SetPayPasswordHandler, one per keystroke, with earlier messages left in the queue.
        if (confirmMode) {
            checkInputValid();
        } else {
            if (handler == null) {
                handler = new SetPayPasswordHandler(this);
            }
            handler.sendEmptyMessageDelayed(0, 300);
        }
    }

    @Override
    public void onDelete() {
        if (confirmMode) {
            confirmPassword = mInputView.deleteLast();
        } else {
            password = mInputView.deleteLast();
        }
        checkInputValid();
    }
}
