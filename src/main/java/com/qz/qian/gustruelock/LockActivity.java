/*
 * Unlock screen that compares a drawn gesture with the pattern stored in the lock preferences.
 * With no stored pattern it finishes at once; otherwise it shows the masked phone number or a
 * welcome text and reacts to PatternListener callbacks from LockPatternView. A correct pattern
 * records the unlock time, zeroes failCount, restamps the lock time and closes the screen. Each
 * wrong pattern of four or more cells uses up one of five tries, and the count survives recreation
 * through the saved instance state. The last failure blanks the stored login details and opens the
 * login screen.
 */
package com.qz.qian.gustruelock;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.qz.qian.R;
import com.qz.qian.custom.MyApplication;
import com.qz.qian.custom.UserSession;
import com.qz.qian.login.LoginGaiAct;
import com.qz.qian.tools.Constants;

import java.util.List;

public class LockActivity extends Activity implements PatternListener {
	/**
	 * Decoded from the stored string in onCreate; drawn patterns are compared with List.equals, so
	 * length and order must both match.
	 */
	private List<PatternCell> pattern;
	private LockPatternView lockPatternView;
	private TextView forgetText, otherText, countText, nameText;
	private static String flagJ = "is";
	private MyApplication app;
	Dialog dialog;

	/**
	 * Counts down only on wrong patterns of at least four cells; saved and restored under
	 * "remaining_tries".
	 */
	private int remainingTries = 5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			remainingTries = savedInstanceState.getInt("remaining_tries", remainingTries);
		}

		getIntent();

		SharedPreferences settings = getSharedPreferences(
				Constants.LOCK_PREF_FILE, MODE_PRIVATE);
		String patternString = settings.getString(Constants.LOCK_PATTERN_KEY,
				null);
		// Without a stored pattern there is nothing to unlock, so the screen closes before any
		// view or listener is set up.
		if (patternString == null) {
			finish();
		} else {
			app = (MyApplication) this.getApplication();
			pattern = LockPatternView.stringToPattern(patternString);
			setContentView(R.layout.activity_lock);
			lockPatternView = (LockPatternView) findViewById(R.id.lock_pattern);
			countText = (TextView) findViewById(R.id.count);
			lockPatternView.setOnPatternListener(this);
			lockPatternView.setTactileFeedbackEnabled(false); // 此属性直接影响起震动反应速率
			forgetText = (TextView) findViewById(R.id.forget);
			otherText = (TextView) findViewById(R.id.other);
			nameText = (TextView) findViewById(R.id.name);
			SharedPreferences myPreferences = getSharedPreferences(
					Constants.LOGIN_PREF_FILE, MODE_PRIVATE);
			String phoneString = myPreferences.getString(
					Constants.WELCOME_NAME_KEY, "示例平台欢迎你!");
			String strConnect = myPreferences.getString(
					Constants.WELCOME_TEXT_KEY, "示例平台欢迎你!");
			// The welcome text is used only when an empty name was stored; a missing key already
			// yields the default.
			if (TextUtils.isEmpty(phoneString)) {
				nameText.setText(strConnect);
			} else {
				nameText.setText(maskPhone(phoneString));
			}

			forgetText.setOnClickListener(new ForgetClickListener(this));

			otherText.setOnClickListener(new OtherClickListener(this));

		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("remaining_tries", remainingTries);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true consumes Back, so the user cannot leave the unlock screen with it.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/*
	 * 显示确认对话框
	 */
	private void showLockDialog(String title) {
		// Builds a title-less dialog from my_dialog_lock with the given text as its title; confirm
		// and cancel each get a listener that holds this activity.
		dialog = new Dialog(this, R.style.dialog_kuang);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.my_dialog_lock);

		TextView message = (TextView) dialog.findViewById(R.id.title);
		message.setText(title);
		Button confirm = (Button) dialog.findViewById(R.id.confirm);
		Button cancel = (Button) dialog.findViewById(R.id.cancel);

		confirm.setOnClickListener(new ConfirmClickListener(this));
		cancel.setOnClickListener(new CancelClickListener(this));
		dialog.show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public void onPatternStart() {
		Log.d(LockActivity.class.getSimpleName(), "onPatternStart");
	}

	@Override
	public void onPatternCleared() {
		Log.d(LockActivity.class.getSimpleName(), "onPatternCleared");
	}

	@Override
	public void onPatternCellAdded(List<PatternCell> pattern) {
		Log.d(LockActivity.class.getSimpleName(), "onPatternCellAdded");
		Log.e(LockActivity.class.getSimpleName(),
				"pattern cell added");
	}

	@Override
	public void onPatternDetected(List<PatternCell> uiPattern) {
		Log.d(LockActivity.class.getSimpleName(), "onPatternDetected");
		if (uiPattern.equals(this.pattern)) {
			// The unlock time is kept in seconds, while the lock stamp below is in milliseconds,
			// the unit KeyPatternActivity compares against.
			app.unlockTime = (int) (System.currentTimeMillis() / 1000);
			app.failCount = 0;
			long time2 = System.currentTimeMillis();
			// Restamping restarts the five-minute window checked in KeyPatternActivity.onResume.
			UserSession.setLockTime(time2 + "");

			finish();
		} else {
			lockPatternView.setDisplayMode(DisplayMode.Wrong);
			// A pattern under four cells shows a hint without using up a try.
			if (uiPattern.size() < 4) {
				countText
						.setText(R.string.lockpattern_recording_incorrect_too_short);
				lockPatternView.clearPattern();
				lockPatternView.enableInput();
				lockPatternView.setDisplayMode(DisplayMode.Wrong);
			} else {
				// Example: starting at 5, the first wrong pattern shows 4 left, and the fifth
				// brings the count to 0, which triggers the logout below.
				remainingTries--;
				countText.setText("密码绘制错误，还可以绘制" + remainingTries
						+ "次");
				lockPatternView.clearPattern();
				lockPatternView.enableInput();
				if (remainingTries <= 0) {
					// Every stored login field is set to an empty string, and commit writes them
					// synchronously before the login screen starts.
					SharedPreferences myPreferences = getSharedPreferences(
							Constants.LOGIN_PREF_FILE, MODE_PRIVATE);
					SharedPreferences.Editor editor = myPreferences.edit();
					editor.putString(Constants.ACCOUNT_KEY, "");
					editor.putString(Constants.TOKEN_KEY, "");
					editor.putString(Constants.PHONE_KEY, "");
					editor.putString(Constants.PASSWORD_KEY, "");
					editor.putString(Constants.UID_KEY, "");
					editor.putString(Constants.SESSION_KEY, "");
					editor.putString(Constants.ADDRESS_KEY, "");
					editor.putString(Constants.EMAIL_KEY, "");
					editor.putString(Constants.REAL_NAME_KEY, "");
					editor.putString(Constants.AVATAR_KEY, "");
					editor.commit();

					startActivity(new Intent(LockActivity.this,
							LoginGaiAct.class));
					finish();
				}
			}
		}
	}

	/**
	 * Replaces characters 3 to 6 with four asterisks, e.g. "13812345678" becomes "138****5678".
	 * The input needs at least seven characters, and replace changes every occurrence of that
	 * four-character run.
	 */
	private static String maskPhone(String phone) {
		if (!TextUtils.isEmpty(phone)) {
			String replace = "****";
			String substring = phone.substring(3, 7);
			return phone.replace(substring, replace);
		}
		return "";
	}

}
