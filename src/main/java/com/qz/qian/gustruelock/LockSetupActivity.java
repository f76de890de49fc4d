/*
 * Lets the user create a gesture pattern by drawing it twice, with onPatternDetected driving a
 * state machine held in step. The first pattern of four or more cells is copied into firstPattern
 * and moves to step 2, where updateUi lights the matching preview dots. The next pattern is
 * compared with it, and step 4 either saves it under LOCK_PATTERN_KEY and closes the screen, or
 * shows a mismatch and waits for another try against the same first pattern. Patterns under four
 * cells are rejected without changing step.
 */
package com.qz.qian.gustruelock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.qz.qian.MainTabAct;
import com.qz.qian.R;
import com.qz.qian.custom.KeyPatternActivity;
import com.qz.qian.custom.MyApplication;
import com.qz.qian.tools.Constants;

import java.util.ArrayList;
import java.util.List;

public class LockSetupActivity extends KeyPatternActivity implements View.OnClickListener, PatternListener {
	private LockPatternView lockPatternView;
	private Button resetButton;
	private MyApplication app2;
	private TextView hintText;
	private Toast toast;
	private ImageView dot1, dot2, dot3, dot4, dot5, dot6, dot7, dot8, dot9;

	/***
	 * 步骤 1：输入 2：确认输入 4：比对两次输入
	 */
	private int step;
	/**
	 * Null until the first valid pattern is drawn; onPatternDetected uses its null state, not
	 * step, to decide whether a pattern is a first entry or a confirmation.
	 */
	private List<PatternCell> firstPattern;
	/**
	 * Result of the last comparison, read by step 4 of updateUi.
	 */
	private boolean matched = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_lock_setup);
		app2 = (MyApplication) this.getApplication();
		lockPatternView = (LockPatternView) findViewById(R.id.lock_pattern);
		lockPatternView.setOnPatternListener(this);
		lockPatternView.setTactileFeedbackEnabled(false); // 此属性直接影响起震动反应速率
		dot1 = (ImageView) findViewById(R.id.imageView1);
		dot2 = (ImageView) findViewById(R.id.imageView2);
		dot3 = (ImageView) findViewById(R.id.imageView3);
		dot4 = (ImageView) findViewById(R.id.imageView4);
		dot5 = (ImageView) findViewById(R.id.imageView5);
		dot6 = (ImageView) findViewById(R.id.imageView6);
		dot7 = (ImageView) findViewById(R.id.imageView7);
		dot8 = (ImageView) findViewById(R.id.imageView8);
		dot9 = (ImageView) findViewById(R.id.imageView9);
		hintText = (TextView) findViewById(R.id.hzssmmTextView);
		resetButton = (Button) findViewById(R.id.resetTextView);
		// Starting at step 1 resets the pattern state and all nine preview dots.
		step = 1;
		updateUi();
	}

	private void updateUi() {
		switch (step) {
		case 1:
			hintText.setText("请绘制手势密码");
			resetButton.setVisibility(View.INVISIBLE);
			// Clearing firstPattern is what makes the next detected pattern count as a first entry
			// again.
			firstPattern = null;
			matched = false;
			lockPatternView.clearPattern();
			lockPatternView.enableInput();
			dot1.setBackgroundResource(R.drawable.feature_point);
			dot2.setBackgroundResource(R.drawable.feature_point);
			dot3.setBackgroundResource(R.drawable.feature_point);
			dot4.setBackgroundResource(R.drawable.feature_point);
			dot5.setBackgroundResource(R.drawable.feature_point);
			dot6.setBackgroundResource(R.drawable.feature_point);
			dot7.setBackgroundResource(R.drawable.feature_point);
			dot8.setBackgroundResource(R.drawable.feature_point);
			dot9.setBackgroundResource(R.drawable.feature_point);
			break;
		case 2:
			// Maps each cell to a preview dot as row times three plus column plus one, e.g. row 1,
			// column 2 lights dot6; dots are only switched on here, and step 1 switches them all
			// off.
			for (int i = 0; i < firstPattern.size(); i++) {
				if (firstPattern.get(i).getRow() == 0) {
					if (firstPattern.get(i).getColumn() == 0) {
						dot1.setBackgroundResource(R.drawable.feature_point_cur);
					} else if (firstPattern.get(i).getColumn() == 1) {
						dot2.setBackgroundResource(R.drawable.feature_point_cur);
					} else if (firstPattern.get(i).getColumn() == 2) {
						dot3.setBackgroundResource(R.drawable.feature_point_cur);
					}
				} else if (firstPattern.get(i).getRow() == 1) {
					if (firstPattern.get(i).getColumn() == 0) {
						dot4.setBackgroundResource(R.drawable.feature_point_cur);
					} else if (firstPattern.get(i).getColumn() == 1) {
						dot5.setBackgroundResource(R.drawable.feature_point_cur);
					} else if (firstPattern.get(i).getColumn() == 2) {
						dot6.setBackgroundResource(R.drawable.feature_point_cur);
					}
				} else if (firstPattern.get(i).getRow() == 2) {
					if (firstPattern.get(i).getColumn() == 0) {
						dot7.setBackgroundResource(R.drawable.feature_point_cur);
					} else if (firstPattern.get(i).getColumn() == 1) {
						dot8.setBackgroundResource(R.drawable.feature_point_cur);
					} else if (firstPattern.get(i).getColumn() == 2) {
						dot9.setBackgroundResource(R.drawable.feature_point_cur);
					}
				}
			}

			hintText.setText("请再次绘制手势密码");
			resetButton.setVisibility(View.VISIBLE);
			resetButton.setText("重新设置手势密码");
			lockPatternView.clearPattern();
			lockPatternView.enableInput();
			break;
		// Clears the grid and re-enables input without touching firstPattern or the hint.
		case 3:
			lockPatternView.clearPattern();
			lockPatternView.enableInput();
			break;
		case 4:
			if (matched) {
				// commit writes the pattern string synchronously before the screen finishes.
				getSharedPreferences(Constants.LOCK_PREF_FILE, MODE_PRIVATE)
						.edit().putString(Constants.LOCK_PATTERN_KEY, LockPatternView.patternToString(firstPattern)).commit();
				// The main tab screen opens, and loginDone is set, only when flagE is false.
				if (!app2.flagE) {
					app2.loginDone = true;
					startActivity(new Intent(this, MainTabAct.class));
				}
				showToast("设置成功");
				finish();

				lockPatternView.disableInput();
			} else {
				hintText.setText("密码不一致，请重新绘制！");
				lockPatternView.setDisplayMode(DisplayMode.Wrong);
				lockPatternView.clearPattern();
				lockPatternView.enableInput();
				// firstPattern is kept, so the next valid pattern goes straight to another
				// comparison; updateUi is not rerun, so the mismatch hint stays visible and the
				// preview dots stay lit.
				step = 2;
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.resetTextView:
			// From step 2 the user goes back to drawing a new first pattern; every other step
			// closes the screen without saving.
			if (step == 1) {
				finish();
			} else if (step == 2) {
				step = 1;
				updateUi();
			} else if (step == 3) {
				finish();
			} else if (step == 4) {
				finish();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public void onPatternStart() {

	}

	@Override
	public void onPatternCleared() {

	}

	@Override
	public void onPatternCellAdded(List<PatternCell> pattern) {
	}

	@Override
	public void onPatternDetected(List<PatternCell> pattern) {
		// A rejected pattern leaves step and firstPattern unchanged.
		if (pattern.size() < 4) {
			hintText.setText(R.string.lockpattern_recording_incorrect_too_short);
			lockPatternView.clearPattern();
			lockPatternView.setDisplayMode(DisplayMode.Wrong);
		} else {
			if (firstPattern == null) {
				// A separate copy is stored rather than the list passed in.
				firstPattern = new ArrayList<PatternCell>(pattern);
				step = 2;
				updateUi();
			} else {
				// List.equals compares length and order, so the same cells drawn in another order
				// count as a mismatch.
				if (firstPattern.equals(pattern)) {
					matched = true;
				} else {
					matched = false;
				}
				step = 4;
				updateUi();
			}
		}
	}

	private void showToast(String text) {
		// One Toast is created on first use with the custom toast layout and then reused, with
		// only its text replaced.
		if (toast == null) {
			toast = new Toast(this);
			toast.setDuration(Toast.LENGTH_SHORT);
			LayoutInflater inflater = (LayoutInflater) this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.toast, null);
			TextView hint_msg_text = (TextView) view
					.findViewById(R.id.toast_txt);
			hint_msg_text.setText(text);
			toast.setView(view);
			toast.show();
		} else {
			View view = toast.getView();
			TextView hint_msg_text = (TextView) view
					.findViewById(R.id.toast_txt);
			hint_msg_text.setText(text);
			toast.show();
		}
	}

}
