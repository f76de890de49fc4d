/*
 * Base activity that adds a gesture-lock check, driven by the app moving between background and
 * foreground, plus two dialog helpers. When the app is no longer in the foreground, onStop stamps
 * the lock time in UserSession and clears the shared lockChecked flag. onResume runs the check
 * once per return, with that flag as its guard. If a session token exists and more than 300000 ms
 * have passed since the stamp, it opens pattern setup when no pattern is stored, or the unlock
 * screen otherwise.
 */
package com.qz.qian.custom;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.qz.qian.BaseWebActivity;
import com.qz.qian.R;
import com.qz.qian.gustruelock.LockActivity;
import com.qz.qian.gustruelock.LockSetupActivity;
import com.qz.qian.tools.Constants;

import java.util.List;

public class KeyPatternActivity extends BaseWebActivity {
	/**
	 * Both dialog helpers assign this field, so opening a second dialog replaces the reference to
	 * the first.
	 */
	Dialog dialog;
	MyApplication app = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = MyApplication.getInstance();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * Builds a title-less dialog from my_dialog_notice; the confirm button and the top-right
	 * cancel image each get a listener that holds this activity.
	 */
	public void showNoticeDialog(String title, String msg) {
		dialog = new Dialog(this, R.style.dialog_kuang);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.my_dialog_notice);

		TextView message = (TextView) dialog.findViewById(R.id.notice_message);
		TextView titleText = (TextView) dialog.findViewById(R.id.notice_title);
		titleText.setText(title);
		message.setText(msg);

		Button confirm = (Button) dialog.findViewById(R.id.confirm);
		confirm.setOnClickListener(new NoticeConfirmListener(this));

		ImageView notify_right_cancel_btn = (ImageView) dialog
				.findViewById(R.id.notify_right_cancel_btn);
		notify_right_cancel_btn.setOnClickListener(new NoticeCancelListener(this));
		dialog.show();
	}

	/**
	 * The first argument is shown with 元 appended and the second with 红包 appended, e.g. "5"
	 * becomes "5元".
	 */
	public void showRedPacketDialog(String hongbao, String hongbao2) {
		dialog = new Dialog(this, R.style.dialog_kuang);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.toast_reg);
	
		ImageView cancelImageView = (ImageView) dialog.findViewById(R.id.close);
		TextView hongbao1TextView = (TextView) dialog.findViewById(R.id.toast_txt1);
		TextView hongbao2TextView = (TextView) dialog.findViewById(R.id.toast_txt2);
		hongbao1TextView.setText(hongbao + "元");
		hongbao2TextView.setText(hongbao2 + "红包");

		cancelImageView.setOnClickListener(new RedPacketCloseListener(this));
		dialog.show();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (!isAppInForeground()) { // 程序退到后台
			long time = System.currentTimeMillis();
			SharedPreferences settings = getSharedPreferences(
					Constants.LOCK_PREF_FILE, MODE_PRIVATE);
			String pattern = settings.getString(Constants.LOCK_PATTERN_KEY,
					null);
			// A stamp of "0" makes the next check see far more than 300000 ms elapsed, since now
			// minus 0 is the full current time, which sends a logged-in user to pattern setup.
			if (pattern == null) {
				// 没有手势密码时将时间设为0
				UserSession.setLockTime("0");
			} else {
				UserSession.setLockTime(time + "");
			}
			// Clearing the flag lets the next onResume run the lock check again.
			MyApplication.getInstance().lockChecked = false;
		}
	}

	/* 程序启动或者从后台切到前台 */
	@Override
	protected void onResume() {
		super.onResume();
		// Only the first resume after a trip to the background gets past this guard; later resumes
		// of any subclass return here until onStop clears the flag.
		if (MyApplication.getInstance().lockChecked) {
			return;
		} else {
			MyApplication.getInstance().lockChecked = true;
		}
		long time1 = Long.parseLong(UserSession.getLockTime());
		long time2 = System.currentTimeMillis();
		// Only logged-in sessions are checked. Example: a stamp of 1000000 and a current time of
		// 1300001 differ by 300001, just over the limit, so a lock screen opens; a difference of
		// exactly 300000 does not.
		if (!TextUtils.isEmpty(UserSession.getSessionToken())) {
			// 已过五分钟
			if ((time2 - time1) > 300000) {
				SharedPreferences settings = getSharedPreferences(
						Constants.LOCK_PREF_FILE, MODE_PRIVATE);
				String pattern = settings.getString(
						Constants.LOCK_PATTERN_KEY, null);
				// With no pattern stored, the stamp is reset to 0, which keeps every later check
				// past the limit until a pattern is saved.
				if (pattern == null) {
					// 用户没有手势密码，跳转到手势密码设置页面
					UserSession.setLockTime("0");
					startActivity(new Intent(this, LockSetupActivity.class));
				} else {
					// 用户有密码，跳转到输入密码页面
					Intent intent = new Intent(this, LockActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					// Sets the shared lockState and failCount fields alongside the unlock screen;
					// LockActivity sets failCount back to 0 on success.
					app.lockState = 1;
					app.failCount = 1;
				}
			}
		}
	}

	/* 判断程序处于前台还是后台 */
	public boolean isAppInForeground() {
		android.app.ActivityManager mActivityManager = (android.app.ActivityManager) getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();
		List<android.app.ActivityManager.RunningAppProcessInfo> appProcesses = mActivityManager
				.getRunningAppProcesses();
		// A null process list is treated as the app being in the background.
		if (appProcesses == null) {
			return false;
		}
		// Matches only the process named after the app's package, and only when its importance is
		// exactly IMPORTANCE_FOREGROUND.
		for (android.app.ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}

}
