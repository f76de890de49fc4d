/*
 * Shows a swipeable intro guide on first launch or after an app update, and otherwise forwards
 * straight to LoginingAct. onCreate compares the launch flag and version name stored in the
 * "start" preferences with the installed version. It sends a one-time signed activation report on
 * a background thread and then ties the indicator dots to the MyScrollLayout pages. Page changes
 * arrive through onPageSelected and move the disabled dot via selectDot. The start button stores
 * the flag and the current version, so the guide is skipped until the version name changes.
 */
package com.qz.qian;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;

import com.qz.qian.custom.MyApplication;
import com.qz.qian.tools.AppStateUtils;
import com.qz.qian.tools.Constants;
import com.qz.qian.tools.request.PromotionStatTask;

import java.util.ArrayList;

/**
 * 启动页
 */
public class NewStartAct extends Activity implements OnScreenChangeListener {
	/**
	 * Preferences file "start" holding "istart", "versionName" and "activate"; read in onCreate
	 * and written by the start button and the activation step.
	 */
	SharedPreferences prefs;
	private MyScrollLayout scrollLayout;
	private RelativeLayout mainLayout;
	private Button startButton;
	private LinearLayout indicatorLayout;
	private ImageView[] pageDots;

	/**
	 * Index of the page whose dot is disabled; it stays within 0..pageCount-1 because selectDot
	 * rejects any other value.
	 */
	private int currentPage;
	private int pageCount;
	private MyApplication app;
	/**
	 * Parallel lists: entry i of keys pairs with entry i of values, and resetLists replaces both
	 * on every report.
	 */
	private ArrayList<String> keys = null;
	private ArrayList<String> values = null;
	com.qz.qian.custom.RequestSigner signer = new com.qz.qian.custom.RequestSigner();
	private Context context = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_start);

		// initialize app
		app = (MyApplication) this.getApplication();
		// initialize a context
		context = NewStartAct.this;

		prefs = getSharedPreferences("start", Context.MODE_PRIVATE);
		String start = prefs.getString("istart", "");
		String prev_version = prefs.getString("versionName", "");
		// Both conditions must hold: a stored "yes" with version "1.2" while "1.3" is installed
		// falls to the else branch and the guide shows again.
		if (start.equals("yes") && prev_version.equals(getVersionName())) {
			app.firstLaunch = false;
			Intent intent = new Intent(NewStartAct.this, LoginingAct.class);
			startActivity(intent);
			NewStartAct.this.finish();
		} else {
			app.firstLaunch = true;
		}
		// activate report
		String activated = prefs.getString("activate", "");
		// The flag is committed before the report is sent, so the report goes out at most once for
		// these preferences, even if the request does not succeed.
		if (!activated.equals("yes")) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("activate", "yes");
			editor.commit();
			reportStartup();
		}
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	/**
	 * 当前安装的版本名
	 */
	final String getVersionName() {
		String appVersionName = "";

		try {
			PackageInfo pi = this.getPackageManager().getPackageInfo(getPackageName(), 0);
			// Appending "" yields a non-null string even if versionName is null; on
			// NameNotFoundException the method returns "".
			appVersionName = pi.versionName + "";
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return appVersionName;
	}

	private void initViews() {
		scrollLayout = (MyScrollLayout) findViewById(R.id.ScrollLayout);
		indicatorLayout = (LinearLayout) findViewById(R.id.llayout);
		mainLayout = (RelativeLayout) findViewById(R.id.mainRLayout);
		startButton = (Button) findViewById(R.id.startBtn);
		startButton.setOnClickListener(startClickListener);
		RelativeLayout app1 = (RelativeLayout) findViewById(R.id.app1);
		RelativeLayout app2 = (RelativeLayout) findViewById(R.id.app2);
		RelativeLayout app4 = (RelativeLayout) findViewById(R.id.app4);
		RelativeLayout app5 = (RelativeLayout) findViewById(R.id.app5);
		int width = getWindowManager().getDefaultDisplay().getWidth();
		System.out.println("width = " + width);
		// Only a display width of exactly 480 or 1280 pixels swaps the page backgrounds; any other
		// width keeps the drawables set in the layout.
		if (width == 480) {
			app1.setBackgroundDrawable(getResources().getDrawable(R.drawable.app1_480));
			app2.setBackgroundDrawable(getResources().getDrawable(R.drawable.app2_480));
			app4.setBackgroundDrawable(getResources().getDrawable(R.drawable.app4_480));
			app5.setBackgroundDrawable(getResources().getDrawable(R.drawable.app5_480));
		} else if (width == 1280) {
			app1.setBackgroundDrawable(getResources().getDrawable(R.drawable.app1_1280));
			app2.setBackgroundDrawable(getResources().getDrawable(R.drawable.app2_1280));
			app4.setBackgroundDrawable(getResources().getDrawable(R.drawable.app4_1280));
			app5.setBackgroundDrawable(getResources().getDrawable(R.drawable.app5_1280));
		}
		// One dot per page: the indicator layout must hold at least as many ImageView children as
		// the scroll layout has pages, in the same order.
		pageCount = scrollLayout.getChildCount();
		pageDots = new ImageView[pageCount];

		for (int i = 0; i < pageCount; i++) {
			pageDots[i] = (ImageView) indicatorLayout.getChildAt(i);
			pageDots[i].setEnabled(true);
			pageDots[i].setTag(i);
		}

		currentPage = 0;
		// A disabled dot marks the current page; every other dot was enabled in the loop above.
		pageDots[currentPage].setEnabled(false);

		scrollLayout.setOnScreenChangeListener(this);
	}

	/**
	 * 按键监听
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// 按下键盘上返回按钮
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			// Back on key-down closes the guide, and the event is still passed on to the
			// superclass.
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				this.finish();
			}
			return super.dispatchKeyEvent(event);
		} else if (event.getAction() == KeyEvent.ACTION_UP) {
			return super.dispatchKeyEvent(event);
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * 监听滑动到其他界面事件
	 */
	@Override
	public void onPageSelected(int curScreen) {
		selectDot(curScreen);
	}

	private View.OnClickListener startClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Storing "yes" and the current version here makes the next onCreate skip the guide
			// until the installed version name differs.
			Intent intent = new Intent(NewStartAct.this, LoginingAct.class);
			startActivity(intent);
			NewStartAct.this.finish();
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("istart", "yes");
			editor.putString("versionName", getVersionName());
			editor.commit();
		}
	};

	/**
	 * 选中点点
	 * 
	 * @param id
	 */
	private void selectDot(int id) {
		// An out-of-range index is ignored: with 4 pages, 4 or -1 leave the dots unchanged, and
		// reselecting the current page changes nothing either.
		if ((id < 0) || (id > pageCount - 1)) {
			return;
		}

		if (currentPage != id) {
			pageDots[currentPage].setEnabled(true);
			pageDots[id].setEnabled(false);
			currentPage = id;
		}
	}

	/**
	 * Collects the request fields as parallel lists in a fixed order, signs them, appends the
	 * signature last and hands both lists to PromotionStatTask on a new thread, so onCreate does
	 * not wait for it.
	 */
	private void reportStartup() {
		resetLists();
		keys.add(Constants.APP_ID_KEY);
		values.add(MyApplication.appId);
		keys.add(Constants.SERVICE_KEY);
		values.add("promotionStat");
		keys.add(Constants.SIGN_ALGORITHM_KEY);
		values.add(app.signAlgorithm);
		keys.add("source");
		values.add(com.qz.qian.tools.Constants.getSource(context));
		keys.add("idfa");
		values.add(AppStateUtils.getIdfa(this));
		keys.add(Constants.PLATFORM_KEY);
		values.add(Constants.PLATFORM);
		keys.add(Constants.DEVICE_ID_KEY);
		values.add(Constants.getDeviceId(this));
		// signed over all "key=value" pairs collected so far
		String[] keysArray = new String[keys.size()];
		for (int i = 0; i < keys.size(); i++) {
			keysArray[i] = keys.get(i) + "=" + values.get(i);
		}
		// The array keeps insertion order, e.g. keys [a, b] with values [1, 2] give ["a=1",
		// "b=2"], so reordering the adds above changes what is signed; the sign entry added next
		// is not part of it.
		String signature = signer.sign(keysArray);
		keys.add(Constants.SIGN_KEY);
		values.add(signature);

		new Thread(new PromotionStatTask(this, app, keys, values)).start();
	}

	/**
	 * Fresh lists keep entries from an earlier report out of this one.
	 */
	private void resetLists() {
		keys = null;
		values = null;
		keys = new ArrayList<String>();
		values = new ArrayList<String>();
		System.gc();
	}
}
