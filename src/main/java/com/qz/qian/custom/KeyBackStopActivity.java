/*
 * Implements press-Back-twice-to-exit: the first Back press shows a toast, sets exitPrompted and
 * schedules AutoExitTask on a Timer after 2000 ms, and a Back press while the flag is still true
 * finishes the activity.
 */
package com.qz.qian.custom;

import android.view.KeyEvent;
import android.widget.Toast;

import java.util.Timer;

/*
 * 说明：退出程序
 */
public class KeyBackStopActivity extends KeyPatternActivity {
	/**
	 * Static, so every instance of this activity class shares the same flag.
	 */
	static Boolean exitPrompted = false;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			initWebView();
		}
		// Returning false for every key, Back included, leaves the event unconsumed.
		return false;
	}

	private void initWebView() {
		if (!exitPrompted) {
			exitPrompted = true;
			Toast toast = Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT);
			toast.show();
			Timer timer = new Timer(); // 实例化Timer类
			timer.schedule(new AutoExitTask(this), 2000);
		} else {
			finish();
		}
	}

}
