/*
 * Lets the user create a gesture pattern by drawing it twice. As the Lock9View's PatternCallback,
 * it moves from SetupStep.Start to FirstComplete on the first valid pattern. When the second
 * pattern matches, it saves the pattern with the current time and closes. A mismatch keeps the
 * first pattern and returns false so the grid shows the error. The reset button, shown after the
 * first pattern, restarts from Start, and the static shakeView is also used by LockActivity.
 */
package com.qz.qian.gestruelock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qz.qian.R;
import com.qz.qian.activity.BaseActivity;
import com.qz.qian.prefs.UserPrefs;
import com.qz.qian.utils.ToastUtil;

public class LockSetupActivity extends BaseActivity implements View.OnClickListener, PatternCallback {
    private static final String TAG = LockSetupActivity.class.getSimpleName();

    @Bind(R.id.gesture_setup_tips)
    TextView mGestureSetupTips;
    @Bind(R.id.gesture_setup_lock9view)
    Lock9View mGestureSetupLock9view;
    @Bind(R.id.gesture_setup_reset)
    Button mGestureSetupReset;

    /**
     * Advanced only by onFirstPatternEntered and confirmPattern, and put back to Start by
     * createLoadingDialog.
     */
    private SetupStep step = SetupStep.Start;
    /**
     * The 0-based digit string from the first entry, compared against the second; empty before
     * that.
     */
    private String firstPattern = "";

    /**
     * Unlike LockManager.startLock, this adds no NEW_TASK flag.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LockSetupActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_lock_setup, null);
        setContentView(rootView);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    private void initViews() {
        // Resets the step and tips before the callback is attached, so the first pattern is
        // handled as Start.
        createLoadingDialog();
        mGestureSetupLock9view.setCallBack(this);
        mGestureSetupReset.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // The only registered click source is the reset button, which discards the first pattern
        // and starts over.
        createLoadingDialog();
    }

    @Override
    public boolean onPatternComplete(String password) {
        // Returns false only when the confirmation differs from the first pattern. Short patterns
        // and the first entry return true, so the grid clears for the next try.
        boolean validCheck = false;
        if (!TextUtils.isEmpty(password)) {
            // A pattern under four cells shows the error tip but does not advance the step.
            if(password.length()<4){
                mGestureSetupTips.setTextColor(getResources().getColor(R.color.lock_hint_error_color));
                mGestureSetupTips.setText(R.string.gesture_tips_error_zip);
                shakeView(this,mGestureSetupTips);
            }else if (step == SetupStep.Start) {
                onFirstPatternEntered(password);
            } else if (step == SetupStep.FirstComplete) {
                validCheck = !confirmPattern(password);
            }
        }
        return !validCheck;
    }

    private void createLoadingDialog() {
        // Resets setup to its first step: clears the stored pattern, restores the setup tip and
        // hides the reset button.
        firstPattern = "";
        step = SetupStep.Start;
        mGestureSetupTips.setTextColor(getResources().getColor(R.color.colorPrimary));
        mGestureSetupTips.setText(R.string.gesture_tips_setup);
        mGestureSetupReset.setVisibility(View.GONE);
    }

    private void onFirstPatternEntered(String password) {
        this.firstPattern = password;
        step = SetupStep.FirstComplete;
        mGestureSetupTips.setTextColor(getResources().getColor(R.color.colorPrimary));
        mGestureSetupTips.setText(R.string.gesture_tips_confirm);
        mGestureSetupReset.setVisibility(View.VISIBLE);
        mGestureSetupReset.setText(R.string.reset_gesture_password);
    }

    private boolean confirmPattern(String secondPassword) {
        boolean result = false;
        if (TextUtils.equals(firstPattern, secondPassword)) {
            step = SetupStep.SecondComplete;
            UserPrefs.setLockKey(firstPattern);
            // This stored time is what LockManager.checkLockOnResume measures elapsed time from.
            UserPrefs.setBackgroundTime(String.valueOf(System.currentTimeMillis()));
            ToastUtil.getInstance().showToast(getString(R.string.gesture_password_setup_success_tips));
            finish();
            result = true;
        } else {
            // The first pattern is kept, so the next attempt is compared with it again.
            step = SetupStep.FirstComplete;
            mGestureSetupTips.setTextColor(getResources().getColor(R.color.lock_hint_error_color));
            mGestureSetupTips.setText(R.string.gesture_tips_error);
            shakeView(this,mGestureSetupTips);
            mGestureSetupReset.setVisibility(View.VISIBLE);
            mGestureSetupReset.setText(R.string.reset_gesture_password);
        }
        return result;
    }

    @Override
    public boolean shouldTrackGestureLock() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * 错误密码验证错误后动画
     */
    public static void shakeView(Context context, View animView) {
        // A null view is skipped, and the animation is loaded fresh on each call.
        if (animView != null) {
            Animation animation;
            animation = AnimationUtils.loadAnimation(context, R.anim.shake);
            animView.startAnimation(animation);
        }
    }
}
