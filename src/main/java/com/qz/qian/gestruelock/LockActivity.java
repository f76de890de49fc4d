/*
 * Asks the user to redraw the saved gesture pattern and sends them to login after too many misses.
 * onCreate restores the remaining-attempt count, binds the views, reads the saved pattern, shows
 * the user's name and registers itself as the Lock9View's PatternCallback. Each finished gesture
 * reaches onPatternComplete, whose return value tells the view whether to show its error state.
 * The forget and other-login links both open one shared CommonDialog, whose buttons are handled by
 * LoginClickListener and DismissClickListener.
 */
package com.qz.qian.gestruelock;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qz.qian.R;
import com.qz.qian.activity.BaseActivity;
import com.qz.qian.activity.LoginActivity;
import com.qz.qian.dialog.CommonDialog;
import com.qz.qian.prefs.UserPrefs;
import com.qz.qian.utils.CommonUtils;
import com.qz.qian.utils.RegexUtils;

public class LockActivity extends BaseActivity implements View.OnClickListener,PatternCallback {

    private static final String TAG = LockActivity.class.getSimpleName();
    @Bind(R.id.lock_validate_username)
    TextView mLockValidateUserName;
    @Bind(R.id.lock_validate_count)
    TextView mLockValidateCount;
    @Bind(R.id.lock_validate_lock9view)
    Lock9View mLockValidateLock9view;
    @Bind(R.id.lock_validate_forget)
    TextView mLockValidateForget;
    @Bind(R.id.lock_validate_other)
    TextView mLockValidateOther;

    private String savedPattern;
    private boolean isFromLogin = false;
    /**
     * Counts down on each wrong pattern of at least four cells, and is kept across recreation by
     * onSaveInstanceState.
     */
    private int remainingAttempts = 5;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before any input, so recreating the activity does not refill the attempts.
        if (savedInstanceState != null) {
            remainingAttempts = savedInstanceState.getInt("remaining_attempts", remainingAttempts);
        }

        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_lock_validate, null);
        setContentView(rootView);
        // Views must be bound before createLoadingDialog touches them.
        ButterKnife.bind(this);
        initFromIntent();
        createLoadingDialog();
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    private void initFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            isFromLogin = intent.getBooleanExtra("is_from_login", false);
        }
        savedPattern = UserPrefs.getLockKey();
        // finish() only schedules closing; onCreate still goes on into createLoadingDialog.
        if (TextUtils.isEmpty(savedPattern)) {
            finish();
        }
    }

    private void createLoadingDialog() {
        String realNameStatus = UserPrefs.getRealStatus();
        String realName = UserPrefs.getRealName();
        // Name priority: the verified real name, else the masked phone, else a display name built
        // from the user name.
        if (TextUtils.equals(UserPrefs.realStatusPassed, realNameStatus) && !TextUtils.isEmpty(realName)) {
            mLockValidateUserName.setText(realName);
        } else {
            String phone = UserPrefs.getPhone();
            String userName = UserPrefs.getUserName();
            if (TextUtils.isEmpty(phone)) {
                String userDisplayName = getDisplayName(userName);
                mLockValidateUserName.setText(userDisplayName);
            } else {
                phone = CommonUtils.maskPhoneNumber(phone);
                mLockValidateUserName.setText(phone);
            }
        }

        mLockValidateLock9view.setCallBack(this);
        mLockValidateForget.setOnClickListener(this);
        mLockValidateOther.setOnClickListener(this);
    }

    /**
     * Returns null for an empty user name. Otherwise it masks the digits RegexUtils extracts when
     * they form a valid phone number, or the whole user name when they do not.
     */
    private String getDisplayName(String userName) {
        if (TextUtils.isEmpty(userName)) {
            return null;
        }

        String parseName = RegexUtils.extractDigits(userName, 11);
        if (TextUtils.isEmpty(parseName)) {
            return CommonUtils.maskPhoneNumber(userName);
        }

        if (!RegexUtils.isValidPhoneNumber(parseName)) {
            return CommonUtils.maskPhoneNumber(userName);
        }

        return CommonUtils.maskPhoneNumber(parseName);
    }


    /**
     * Package-private because LoginClickListener and DismissClickListener dismiss it through the
     * activity.
     */
    CommonDialog dialog;

    private void showDialog(String tips) {
        // Built once and reused for both prompts; only the message changes between calls.
        if (dialog == null) {
            dialog = new CommonDialog(this);
            dialog.hideTitle();
            dialog.setConfirmListener(new LoginClickListener(this));
            dialog.setCancelListener(new DismissClickListener(this));
        }

        dialog.setMessage(tips);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lock_validate_forget:
                showDialog(getString(R.string.password_prompt));
                break;
            case R.id.lock_validate_other:
                showDialog(getString(R.string.login_prompt));
                break;
            default:
                break;
        }
    }


    @Override
    public boolean onPatternComplete(String password) {
        // validCheck becomes true only for a wrong pattern, so the method returns false only then
        // and Lock9View shows the error. Short patterns and a match return true, which clears the
        // grid.
        boolean validCheck = false;
        if (!TextUtils.isEmpty(password)) {
            // Patterns under four cells are rejected without spending an attempt.
            if (password.length() < 4) {
                mLockValidateCount.setTextColor(getResources().getColor(R.color.lock_hint_error_color));
                mLockValidateCount.setText(R.string.gesture_tips_error_zip);
                LockSetupActivity.shakeView(this, mLockValidateCount);
            } else if (TextUtils.equals(savedPattern, password)) {
                // Recording the current time as the background time restarts the window that
                // LockManager.checkLockOnResume measures.
                UserPrefs.setBackgroundTime(String.valueOf(System.currentTimeMillis()));
                finish();
            } else {
                validCheck = true;
                remainingAttempts--;
                mLockValidateCount.setTextColor(getResources().getColor(R.color.lock_hint_error_color));
                mLockValidateCount.setText(getString(R.string.gesture_tips_error_count, remainingAttempts));
                LockSetupActivity.shakeView(this, mLockValidateCount);
                // For example, starting from 5, the fifth miss leaves 0: preferences are cleared
                // and login opens with the forget flag.
                if (remainingAttempts <= 0) {
                    UserPrefs.clearUserPrefs();
                    LoginActivity.startWithForgetFlag(this, true);
                    finish();
                }
            }
        }
        return !validCheck;
    }

    @Override
    public boolean shouldTrackGestureLock() {
        return false;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key skips super.onKeyDown and is reported as unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read back in onCreate.
        outState.putInt("remaining_attempts", remainingAttempts);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

}
