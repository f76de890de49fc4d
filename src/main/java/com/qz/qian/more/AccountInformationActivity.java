/*
 * Shows the signed-in user's account details and pay-password options, fetched from the server.
 * requestData builds a signed getLatestStatus request and runs a DataLoadTask on a new thread with
 * the handler field. handleResponse turns a reply string into the value fields and stored
 * preferences, and updateViews then copies those fields into the views and switches rows by
 * real-name status. Data is requested in onCreate and again on each onRestart, and onClick routes
 * taps to the password, real-name and logout flows.
 */
package com.qz.qian.more;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qz.qian.BaseWebActivity;
import com.qz.qian.R;
import com.qz.qian.custom.KeyPatternActivity;
import com.qz.qian.custom.MyApplication;
import com.qz.qian.custom.SignUtil;
import com.qz.qian.custom.UserSession;
import com.qz.qian.dialog.LoadingDialogUtil;
import com.qz.qian.login.LoginGaiAct;
import com.qz.qian.my.ForgetPasswordAct;
import com.qz.qian.my.NewRealAct;
import com.qz.qian.my.UpdatePasswordAct;
import com.qz.qian.tools.Constants;
import com.qz.qian.tools.JsonUtils;
import com.qz.qian.tools.LoginSync;
import com.qz.qian.tools.ToastHelper;
import com.qz.qian.tools.task.DataLoadTask;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账户信息
 */
public class AccountInformationActivity extends KeyPatternActivity implements
		View.OnClickListener {
	/**
	 * Static entry point that starts this screen from any Context, with no extras.
	 */
	public static void buildDeviceInfo(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, AccountInformationActivity.class);
		context.startActivity(intent);
	}

	private TextView noRealNameText;
	private ImageView realNameIcon;
	private TextView accountNameText;
	private TextView userNameText;
	private TextView sexText;
	private TextView idCardText;

	private View changePayPasswordLayout;
	private View forgetPayPasswordLayout;
	private View settingPayPasswordLayout;

	/**
	 * Filled by handleResponse and shown by updateViews. After an unverified reply, the name, sex
	 * and ID fields all hold "--".
	 */
	private String accountNameValue;
	private String userNameValue;
	private String sexValue;
	private String idCardValue;

	/**
	 * Decides which pay-password rows updateViews shows. It stays false until a reply with
	 * real-name status "1" arrives.
	 */
	private boolean realNameVerified = false;

	Dialog loadingDialog;
	/**
	 * Created along with the activity and handed to DataLoadTask, so the background task has a
	 * Handler bound to this activity's thread.
	 */
	Handler handler = new AccountInformationHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_information);
		initWebView();
		requestData();
	}
	/**
	 * 初始化标题
	 */
	private void initWebView() {
		TextView titleTextView = (TextView) findViewById(R.id.actionbar_side_name);
		titleTextView.setText(R.string.account_infor);

		noRealNameText = (TextView) findViewById(R.id.account_infor_no_real_name);
		realNameIcon = (ImageView) findViewById(R.id.account_infor_is_real_name);
		accountNameText = (TextView) findViewById(R.id.account_infor_account_name_value);
		userNameText = (TextView) findViewById(R.id.account_infor_user_name_value);
		sexText = (TextView) findViewById(R.id.account_infor_sex_value);
		idCardText = (TextView) findViewById(R.id.account_infor_id_card_value);
		changePayPasswordLayout = findViewById(R.id.account_infor_change_pay_password_list);
		forgetPayPasswordLayout = findViewById(R.id.account_infor_forget_pay_password_lay);
		settingPayPasswordLayout = findViewById(R.id.account_infor_setting_pay_password_list);

		settingPayPasswordLayout.setOnClickListener(this);
		noRealNameText.setOnClickListener(this);

		findViewById(R.id.account_infor_change_pay_password_list)
				.setOnClickListener(this);
		findViewById(R.id.account_infor_forget_pay_password_lay)
				.setOnClickListener(this);
		findViewById(R.id.account_infor_modify_login_password)
				.setOnClickListener(this);
		findViewById(R.id.account_infor_login_out).setOnClickListener(this);

		TextView tv_back = (TextView) findViewById(R.id.actionbar_side_left_iconfont);
		tv_back.setVisibility(View.VISIBLE);
		Typeface typeFace =Typeface.createFromAsset(getAssets(),"iconfont.ttf");
		tv_back.setTypeface(typeFace);
		tv_back.setTextSize(25);
		// The back arrow uses its own listener object because onClick has no case for it. The text
		// back button is removed from the layout with GONE.
		tv_back.setOnClickListener(new AccountInformationClickListener(this));
		findViewById(R.id.actionbar_side_left).setVisibility(View.GONE);
	}

	/**
	 * Empty values leave whatever text the layout already holds. Verified users see the change and
	 * forget pay-password rows and no real-name prompt; unverified users see the prompt and only
	 * the setting row, so exactly one of the two row groups is visible.
	 */
	private void updateViews() {
		if (!TextUtils.isEmpty(accountNameValue)) {
			accountNameText.setText(accountNameValue);
		}

		if (!TextUtils.isEmpty(userNameValue)) {
			userNameText.setText(userNameValue);
		}

		if (!TextUtils.isEmpty(idCardValue)) {
			idCardText.setText(idCardValue);
		}

		if (!TextUtils.isEmpty(sexValue)) {
			sexText.setText(sexValue);
		}

		if (realNameVerified) {
			realNameIcon.setVisibility(View.VISIBLE);
			noRealNameText.setVisibility(View.GONE);

			changePayPasswordLayout.setVisibility(View.VISIBLE);
			forgetPayPasswordLayout.setVisibility(View.VISIBLE);
			settingPayPasswordLayout.setVisibility(View.GONE);
		} else {
			realNameIcon.setVisibility(View.GONE);
			noRealNameText.setVisibility(View.VISIBLE);

			changePayPasswordLayout.setVisibility(View.GONE);
			forgetPayPasswordLayout.setVisibility(View.GONE);
			settingPayPasswordLayout.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Each parameter goes into attribute and value at the same index, and urlAll repeats the same
	 * name=value pairs for signing. The sign is appended last, so a new parameter must be added in
	 * both places.
	 */
	private void requestData() {
		ArrayList<String> attribute = new ArrayList<String>();
		ArrayList<String> value = new ArrayList<String>();
		MyApplication myApplication = MyApplication.getInstance();
		String token = UserSession.getToken();
		// When offline, no request is made and the current views stay as they are.
		if (JsonUtils.isNetworkAvailable(this)) {
			attribute.add(Constants.TOKEN);
			value.add(token);
			attribute.add(Constants.PARAM_APP_ID);
			value.add(MyApplication.appId);
			attribute.add(Constants.PARAM_METHOD);
			value.add("getLatestStatus");
			attribute.add(Constants.PARAM_SIGN_ALGORITHM);
			value.add(MyApplication.getInstance().signAlgorithm);

			String[] urlAll = {
					Constants.TOKEN + "=" + token,
					Constants.PARAM_APP_ID + "=" + MyApplication.appId,
					Constants.PARAM_METHOD + "=" + "getLatestStatus",
					Constants.PARAM_SIGN_ALGORITHM + "=" + myApplication.signAlgorithm };
			SignUtil jgsUtil = new SignUtil();
			String sign = jgsUtil.sign(urlAll);
			attribute.add(Constants.PARAM_SIGN);
			value.add(sign);

			// The dialog is created once and then reused, since requestData runs again on every
			// onRestart.
			if (loadingDialog == null) {
				LoadingDialogUtil loadingDialogUtil = new LoadingDialogUtil();
				loadingDialog = loadingDialogUtil
						.createLoadingDialog(this, "正在获取数据..");
			}
			loadingDialog.show();
			// The load runs on a plain thread; its result comes back through handler, not as a
			// return value of this method.
			new Thread(new DataLoadTask(this, myApplication, handler,
					attribute, value)).start();
		} else {
			ToastHelper.getInstance(
					myApplication).show("请检查网络连接是否正");
		}
	}

	private void handleResponse(String response) {

		// The fixed reply "unusual" is treated as a connection failure and is not parsed.
		if (response.equals("unusual")) {
			ToastHelper.getInstance(this)
					.show("连接服务器异常");
		} else {
			try {
				JSONObject totalJsonObject = new JSONObject(response);
				String errerCode = JsonUtils.getString(totalJsonObject, "resultCode");
				String errerMsg = "";
				// A resultCode of "1" means success. The payload in resultData is itself a JSON
				// string, so it is parsed a second time.
				if (errerCode.equals("1")) {
					JSONObject dataJsonObject = new JSONObject(
							JsonUtils.getString(totalJsonObject, "resultData"));

					idCardValue = JsonUtils.getString(dataJsonObject, Constants.ID_CARD);
					idCardValue = maskString(idCardValue);

					sexValue = JsonUtils.getString(dataJsonObject, Constants.SEX);
					// Sex codes map 1 to male and 2 to female; anything else, including empty,
					// maps to undisclosed.
					if ("1".equals(sexValue)) {
						sexValue = "男";
					} else if ("2".equals(sexValue)) {
						sexValue = "女";
					} else {
						sexValue = "保密";
					}

					accountNameValue = JsonUtils.getString(dataJsonObject, Constants.ACCOUNT_NAME);
					userNameValue = JsonUtils.getString(dataJsonObject, Constants.USER_NAME);

					realNameVerified = TextUtils.equals(JsonUtils.getString(dataJsonObject,
							Constants.REAL_NAME_STATUS), "1");
					// Unverified accounts show "--" for name, sex and ID even when the server sent
					// values, while the account name is still shown.
					if (!realNameVerified) {
						userNameValue = sexValue = idCardValue = "--";
					}
					// The raw status values and user name are saved under USER_PREFS, the same
					// file that logout blanks.
					SharedPreferences sp = getSharedPreferences(
							Constants.USER_PREFS, Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sp.edit();

					editor.putString(Constants.EMAIL_STATUS, JsonUtils.getString(dataJsonObject, "emailStatus"));
					editor.putString(Constants.REAL_NAME_STATUS, JsonUtils.getString(dataJsonObject,
							Constants.REAL_NAME_STATUS));
					editor.putString(Constants.MOBILE_STATUS, JsonUtils.getString(dataJsonObject,
							Constants.MOBILE_STATUS));
					editor.putString(Constants.USER_NAME, JsonUtils.getString(dataJsonObject,
							Constants.USER_NAME));
					editor.commit();

					updateViews();
				} else {
					// On failure the code reads errorCode instead. A missing or expired token both
					// send the user to the login screen and close this one.
					errerCode = JsonUtils.getString(totalJsonObject, "errorCode");
					if (errerCode.equals("TOKEN_NOT_EXIST")) {
						startActivity(new Intent(this,
								LoginGaiAct.class));
						finish();
					} else if (errerCode.equals("TOKEN_EXPIRED")) {// 过期
						startActivity(new Intent(this,
								LoginGaiAct.class));
						finish();
					} else {
						// The toast text comes from resultMsg and falls back to the errorCode when
						// that yields an empty message.
						errerMsg = JsonUtils.getMessage(JsonUtils.getString(totalJsonObject, "resultMsg"));
						if (TextUtils.isEmpty(errerMsg)) {
							errerMsg = JsonUtils.getMessage(JsonUtils.getString(totalJsonObject, "errorCode"));
						}
						ToastHelper.getInstance(this)
								.show(errerMsg);
					}
				}
			} catch (JSONException e) {
				// A parse failure stops before updateViews, so the views keep their previous text
				// and only the parse-error toast appears.
				e.printStackTrace();
				ToastHelper.getInstance(
						this).show(Constants.DATA_PARSE_ERROR);
			}
		}
	}

	/**
	 * Keeps the first and last four characters and stars everything between. For example,
	 * ABCDEFGHIJKL (12 characters) has the middle EFGH and becomes ABCD****IJKL. Null, empty, or
	 * strings of 8 characters or fewer come back unchanged.
	 */
	private String maskString(String srcString) {
		if (!TextUtils.isEmpty(srcString) && srcString.length() > 8) {
			String prtString = srcString.substring(4, srcString.length() - 4);
			StringBuilder star = new StringBuilder();
			for (int i = 0; i < prtString.length(); i++) {
				star.append("*");
			}
			return srcString.replaceFirst(prtString, star.toString());
		}

		return srcString;
	}

	/**
	 * Blanks every session key in USER_PREFS and commits, clears cookies, and resets the shared
	 * tab host. The LoginSync notification comes last, after the stored session is already blank.
	 */
	private void logout() {
		SharedPreferences sp = getSharedPreferences(
				Constants.USER_PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();

		editor.putString(Constants.LOGIN_ACCOUNT, "");
		editor.putString(Constants.TOKEN, "");
		editor.putString(Constants.REAL_NAME_STATUS, "");
		editor.putString(Constants.MOBILE_STATUS, "");
		editor.putString(Constants.EMAIL_STATUS, "");
		editor.putString(Constants.USER_ID, "");
		editor.putString(Constants.NICK_NAME, "");
		editor.putString(Constants.HEAD_IMAGE, "");
		editor.putString(Constants.USER_LEVEL, "");
		editor.putString(Constants.USER_NAME, "");
		editor.commit();
		BaseWebActivity.clearCookies(this);

		MyApplication application = MyApplication.getInstance();
		// Tab 0 is both stored in currentTab and selected on the application's tabHost.
		application.currentTab = 0;
		application.tabHost.setCurrentTab(application.currentTab);
		
		LoginSync.notifyLogout(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.account_infor_no_real_name:
			NewRealAct.buildDeviceInfo(this);
			break;
		case R.id.account_infor_modify_login_password:
			intent = new Intent(this, UpdatePasswordAct.class);
			// One password screen serves both flows: the login extra is "1" for the login password
			// and "2" for the pay password.
			intent.putExtra("login", "1");
			startActivity(intent);
			break;
		case R.id.account_infor_change_pay_password_list:
			intent = new Intent(this, UpdatePasswordAct.class);
			intent.putExtra("login", "2");
			startActivity(intent);
			break;
		case R.id.account_infor_forget_pay_password_lay:
			startActivity(new Intent(this, ForgetPasswordAct.class));
			break;
		case R.id.account_infor_setting_pay_password_list: {
			// A status of "0" sends the user to real-name verification first. Any other value,
			// including empty, opens ForgetPasswordAct.
			if (TextUtils.equals(UserSession.getRealNameStatus(), "0")) {
				startActivity(new Intent(this, NewRealAct.class));
			} else {
				// 设置支付密码  
				startActivity(new Intent(this, ForgetPasswordAct.class));
			}
		}
			break;
		case R.id.account_infor_login_out:
			// logout runs before finish, so the session is cleared while this activity is still
			// usable as a Context.
			logout();
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 界面可见的时候进行数据更新
	 */
	@Override
	protected void onRestart() {
		// Refetches whenever the user comes back, for example after a real-name or password screen
		// started from here, so the rows reflect the latest status.
		super.onRestart();
		requestData();
	}
}
