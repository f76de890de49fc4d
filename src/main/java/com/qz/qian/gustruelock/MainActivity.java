/*
 * Entry screen for the gesture lock: on creation it opens LockActivity when a pattern is stored,
 * its unlock action clears the lock preferences, and its lock action opens LockSetupActivity.
 */
package com.qz.qian.gustruelock;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.qz.qian.R;
import com.qz.qian.tools.Constants;

public class MainActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		SharedPreferences settings = getSharedPreferences(Constants.LOCK_PREF_FILE, MODE_PRIVATE);
		String patternString = settings.getString(Constants.LOCK_PATTERN_KEY, null);
		
		
	
		// Without a stored pattern the screen stays as it is.
		if (patternString != null) {
			startActivity(new Intent(this, LockActivity.class));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.unlock:
			SharedPreferences settings = getSharedPreferences(Constants.LOCK_PREF_FILE, MODE_PRIVATE);
			// clear removes every key in the lock preferences file, the pattern included, and
			// commit writes the change synchronously.
			settings.edit().clear().commit();
			break;
			
		case R.id.lock:
			startActivity(new Intent(this, LockSetupActivity.class));
			break;
		}
	}
}
