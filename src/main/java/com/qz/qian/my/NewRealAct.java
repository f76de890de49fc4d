/*
 * Collects three text inputs for real-name verification and sends them as a signed request.
 * onCreate reads the login token, then sets up the action bar and the input fields. Text watchers
 * enable the next button only while all three fields are non-empty, and focus and text changes
 * switch the field backgrounds. A click on next copies the trimmed text of payPasswordEdit,
 * nameEdit and statusEdit into realName, idNumber and source. submitVerify then builds parallel
 * key/value lists with the token, those values, the device id, app id, service and sign type,
 * appends a signature from RequestSigner, shows a loading dialog and runs RealNameTask on a new
 * thread with verifyHandler.
 */
package com.qz.qian.my;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qz.qian.R;
import com.qz.qian.dialog.DialogFactory;
import com.qz.qian.dialog.LoadingDialog;
import com.qz.qian.custom.KeyPatternActivity;
import com.qz.qian.custom.MyApplication;
import com.qz.qian.custom.RequestSigner;
import com.qz.qian.tools.AppStateUtils;
import com.qz.qian.tools.Constants;
import com.qz.qian.tools.task.RealNameTask;

import java.util.ArrayList;

public class NewRealAct extends KeyPatternActivity {

	private RealNameHandler verifyHandler;
	Button nextButton;
	EditText payPasswordEdit,nameEdit,statusEdit;
	LinearLayout nameLayout,statusLayout;
	private DialogFactory dialogFactory;
	/**
	 * Set only when the next button is clicked: realName from payPasswordEdit, idNumber from
	 * nameEdit and source from statusEdit.
	 */
	String realName,idNumber,source;

	MyApplication app26;
	private String userToken = "";
	private Toast toast;

	/**
	 * Parallel lists where entry i of paramKeys names entry i of paramValues; resetParams rebuilds
	 * both for each submit.
	 */
	private ArrayList<String> paramKeys = null;
	private ArrayList<String> paramValues = null;
	/**
	 * A new dialog is created for each submit and shown before the task thread starts.
	 */
	LoadingDialog loadingDialog = null;
	RequestSigner signer = new RequestSigner();

	/**
	 * Starts this screen with an explicit intent and no extras; no FLAG_ACTIVITY_NEW_TASK is set,
	 * so a context that is not an Activity cannot start it this way.
	 */
	public static void buildDeviceInfo(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, NewRealAct.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be in place before initActionBar and initWebView look up views by id.
		this.setContentView(R.layout.my_new_real);
		dialogFactory = new DialogFactory();
		app26 = (MyApplication) getApplication();

		verifyHandler = new RealNameHandler(this);
		
		SharedPreferences sp = this.getSharedPreferences(Constants.PREFS_NAME, android.content.Context.MODE_PRIVATE);
		// Read once here; a token changed later in preferences is not picked up until the screen
		// is recreated.
		userToken = sp.getString(Constants.USER_TOKEN, "");
		
		initActionBar();
		initWebView();
	}

	/**
	 * 初始化标题栏控件及按钮事件
	 */
	private void initActionBar() {
		// The icon-font arrow closes the screen; the text label next to it is set up the same way
		// but hidden again in initWebView.
		TextView back = (TextView) this
				.findViewById(R.id.actionbar_side_left_iconfont);
		back.setVisibility(View.VISIBLE);
		Typeface iconfont = Typeface.createFromAsset(getAssets(),
				"iconfont.ttf");
		back.setTypeface(iconfont);
		back.setTextSize(25);
		back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();
			}
		});

		TextView myhome = (TextView) this
				.findViewById(R.id.actionbar_side_left);
		myhome.setVisibility(View.VISIBLE);
		myhome.setText(R.string.main_tab_text_result);
		myhome.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();
			}
		});

		TextView nameText = (TextView) this
				.findViewById(R.id.actionbar_side_name);
		nameText.setVisibility(View.VISIBLE);
		nameText.setText("");

		

		// The right-side submit area is hidden, so only the next button in the form submits.
		LinearLayout submit_Linear = (LinearLayout) this
				.findViewById(R.id.actionbar_side_right_linear);
		submit_Linear.setVisibility(View.GONE);
		TextView submitText = (TextView) this
				.findViewById(R.id.actionbar_side_right_text);
		submitText.setVisibility(View.GONE);
		submitText.setText(R.string.main_tab_text_login);

	}

	/**
	 * 初始化输入控件
	 */
	public void initWebView() {

		payPasswordEdit = (EditText) findViewById(R.id.real__pay_password);
		nameEdit = (EditText) findViewById(R.id.real_name);
		statusEdit = (EditText) findViewById(R.id.real_status);
		
		nextButton = (Button) findViewById(R.id.real_next_btn);
		nameLayout = (LinearLayout) findViewById(R.id.real_name_linear);
		statusLayout = (LinearLayout) findViewById(R.id.real_status_linear);

		// Runs after initActionBar made this label visible, so it ends up hidden and only the
		// arrow remains.
		findViewById(R.id.actionbar_side_left).setVisibility(View.GONE);
		
		payPasswordEdit.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {}
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (payPasswordEdit.getText().length() >0) {
					statusLayout.setBackgroundResource(R.drawable.shape_edit_view_on);
 
				}
				else {
					statusLayout.setBackgroundResource(R.drawable.shape_edit_view_defaut);
 
				} 
				
				// All three fields must be non-empty; each watcher repeats this check so a change
				// in any field re-evaluates the button, e.g. clearing one field disables it.
				if (payPasswordEdit.getText().length()>0 &&nameEdit.getText().length() >0 && statusEdit.getText().length() >0 ) {
					nextButton.setEnabled(true);
					nextButton.setBackgroundResource(R.drawable.shape_reg_button_on);
				}
				else {
					nextButton.setEnabled(false);
					nextButton.setBackgroundResource(R.drawable.shape_reg_button_off);
				}
			}
		});

		nameEdit.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {}
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The name field's background is on while it has text and falls back to the
				// default when it is emptied.
				if (nameEdit.getText().length() >0) {
					nameLayout.setBackgroundResource(R.drawable.shape_edit_view_on);
 
				}
				else {
					nameLayout.setBackgroundResource(R.drawable.shape_edit_view_defaut);
 
				} 
				
				if (payPasswordEdit.getText().length()>0 &&nameEdit.getText().length() >0 && statusEdit.getText().length() >0 ) {
					nextButton.setEnabled(true);
					nextButton.setBackgroundResource(R.drawable.shape_reg_button_on);
				}
				else {
					nextButton.setEnabled(false);
					nextButton.setBackgroundResource(R.drawable.shape_reg_button_off);
				}
			}
		});


		statusEdit.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {}
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (statusEdit.getText().length() >0) {
					statusLayout.setBackgroundResource(R.drawable.shape_edit_view_on);
 
				}
				else {
					statusLayout.setBackgroundResource(R.drawable.shape_edit_view_defaut);
 
				} 
				
				if (payPasswordEdit.getText().length()>0 && nameEdit.getText().length() >0 && statusEdit.getText().length() >0 ) {
					nextButton.setEnabled(true);
					nextButton.setBackgroundResource(R.drawable.shape_reg_button_on);
				}
				else {
					nextButton.setEnabled(false);
					nextButton.setBackgroundResource(R.drawable.shape_reg_button_off);
				}
			}
		});

		// Focus changes also switch backgrounds, so whichever of the focus or text events fires
		// last decides how the field looks.
		nameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					nameLayout.setBackgroundResource(R.drawable.shape_edit_view_on);
				}
				else {
					nameLayout.setBackgroundResource(R.drawable.shape_edit_view_defaut);
				}
				
			}
		});
		statusEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					statusLayout.setBackgroundResource(R.drawable.shape_edit_view_on);
				}
				else {
					statusLayout.setBackgroundResource(R.drawable.shape_edit_view_defaut);
				}
			}
		});
		nextButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Trimming happens only here: a field of spaces enables the button because its
				// length is above zero, but it is submitted as an empty string.
				realName = payPasswordEdit.getText().toString().trim();
				idNumber = nameEdit.getText().toString().trim();
				source = statusEdit.getText().toString().trim();
				submitVerify();//实名认证
				
			}
		});
	}
	/**
	 * 实名验证认证
	 */
	final void submitVerify() {
		// Fresh lists so values from an earlier submit are not sent again.
		this.resetParams();
		paramKeys.add(Constants.USER_TOKEN);
		paramValues.add(userToken);
		paramKeys.add(Constants.REAL_NAME);
		paramValues.add(realName);
		paramKeys.add(Constants.ID_NUMBER);
		paramValues.add(idNumber);
		paramKeys.add("idfa");
		// The device id is read here and again for the signed array below.
		paramValues.add(AppStateUtils.getDeviceId(this));
		paramKeys.add("");
		paramValues.add(source);
		paramKeys.add(Constants.APP_ID);
		paramValues.add(MyApplication.appId);
		paramKeys.add(Constants.SERVICE);
		paramValues.add("");// 服务接口名称
		paramKeys.add(Constants.SIGN_TYPE);
		paramValues.add(app26.signAlgorithm);

		// The signature is computed over this separate array, not over paramKeys and paramValues,
		// so a changed parameter has to be changed in both places.
		String[] params = { Constants.USER_TOKEN + "=" + userToken, "" + source, Constants.REAL_NAME + "=" + realName,Constants.ID_NUMBER + "=" + idNumber, "" + AppStateUtils.getDeviceId(this), Constants.APP_ID + "=" + MyApplication.appId, Constants.SERVICE + "",
				Constants.SIGN_TYPE + "=" + app26.signAlgorithm };
		String sign = signer.sign(params);

		// The signature is added after every other parameter.
		paramKeys.add(Constants.SIGN);
		paramValues.add(sign);

		// The loading dialog is shown before the thread starts, so it is visible while the request
		// runs.
		loadingDialog = dialogFactory
				.createLoadingDialog(this, "正在验证信息..");
		loadingDialog.show();

		// The verification request runs off the UI thread, and a new thread is started for each
		// click.
		new Thread(new RealNameTask(this, app26,verifyHandler,
				paramKeys, paramValues)).start();

	}
 
 
	/**
	 * Drops the old lists and creates empty ones; System.gc only asks the runtime for a
	 * collection.
	 */
	private void resetParams() {
		paramKeys = null;
		paramValues = null;
		paramKeys = new ArrayList<String>();
		paramValues = new ArrayList<String>();

		System.gc();
	}

	/**
	 * 自定义样式的Toast
	 * 
	 * @param showToastMsg
	 */
	private void showToast(String showToastMsg) {

		// One Toast with the custom toast layout is built on first use; later calls reuse it and
		// only replace its text before showing it again.
		if (toast == null) {
			toast = new Toast(this);
			toast.setDuration(Toast.LENGTH_SHORT);
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.toast, null);
			TextView txView = ((TextView) layout.findViewById(R.id.toast_txt));
			txView.setText(showToastMsg);
			toast.setView(layout);
			toast.show();
		} else {
			TextView txView = ((TextView) toast.getView().findViewById(
					R.id.toast_txt));
			txView.setText(showToastMsg);
			toast.show();
		}

	}
 

}
