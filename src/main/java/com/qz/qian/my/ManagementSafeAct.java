/*
 * Runs the account security screen. onStart loads cached security states from shared preferences
 * and shows them: real-name verification, phone and email binding, and pay-password status. It
 * also wires each settings row and builds the action bar. requestLatestStatus and
 * checkLoginPassword send signed requests on background threads and show a loading dialog. The
 * handle methods parse the server's replies, refresh the rows and write the new states back to the
 * same preferences. onCreate must run first, because it creates the handler, the application
 * reference and the icon typeface that later steps use. initWebView must run before
 * handleSecurityStatusResponse, because it assigns the status views that method updates.
 */
package com.qz.qian.my;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.qz.qian.R;
import com.qz.qian.custom.KeyPatternActivity;
import com.qz.qian.custom.MyApplication;
import com.qz.qian.custom.RequestSigner;
import com.qz.qian.custom.UserSession;
import com.qz.qian.dialog.DialogFactory;
import com.qz.qian.dialog.LoadingDialog;
import com.qz.qian.gustruelock.LockSetupActivity;
import com.qz.qian.login.LoginGaiAct;
import com.qz.qian.tools.Constants;
import com.qz.qian.tools.JsonUtils;
import com.qz.qian.tools.task.DataLoadTask;
import com.qz.qian.tools.task.LoginPasswordTask;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ManagementSafeAct extends KeyPatternActivity {
	/**
	 * Session token read from preferences on every onStart, and empty when none is stored. It is
	 * sent as the first parameter of both requests.
	 */
	private String token;
	
	/**
	 * A single toast that showToast creates on first use and then reuses, so messages replace one
	 * another instead of queuing.
	 */
	private Toast toast;
	
	private MyApplication app;
		
	/**
	 * Icon font loaded once in onCreate. Every icon TextView here gets this typeface so its text
	 * draws as a glyph.
	 */
	private Typeface iconTypeface;
	
	private RelativeLayout lockLayout;
	
	private RelativeLayout loginPasswordLayout;
	private RelativeLayout payPasswordLayout;
	private RelativeLayout forgetPayPasswordLayout;
	private RelativeLayout payPasswordListLayout;
	
	private RelativeLayout realNameLayout;
	private RelativeLayout phoneLayout;
	private RelativeLayout emailLayout;
	
	private TextView realNameStatusText;
	private TextView phoneStatusText;
	private TextView emailStatusText;
	
	private TextView realNameIcon;
	private TextView phoneIcon;
	private TextView emailIcon;
	
	/**
	 * Cached states from preferences, refreshed on each onStart. The value "1" means verified or
	 * bound, and any other value, including the empty default, means not.
	 */
	String realStatus;
	String phoneStatus;
	String emailStatus;
	String payPasswordStatus;
	
	PullToRefreshScrollView refreshScrollView;
	
	RequestSigner requestSigner = new RequestSigner();
	/**
	 * Parallel request lists: entry i of keys names entry i of values. Each request replaces both
	 * lists with new ones through resetRequestLists.
	 */
	private ArrayList<String> keys = null;
	private ArrayList<String> values = null;
	
	private ResponseHandler responseHandler;
	private DialogFactory dialogFactory;
	/**
	 * Recreated by each request, so this holds only the latest loading dialog.
	 */
	LoadingDialog loadingDialog = null;
	/**
	 * Must be non-null whenever handleLockResponse parses a reply, because that method dismisses
	 * it.
	 */
	Dialog confirmDialog;
	
	/**
	 * Page start here pairs with page end in onPause, so the analytics agent times each visit to
	 * this screen.
	 */
	@Override
    public void onResume() {
	    super.onResume();
	    //友盟统计时间
	    MobclickAgent.onPageStart("账户中心");
	    MobclickAgent.onResume(this);          
	}
	@Override
	public void onPause() {
	    super.onPause();
	  //友盟统计时间
	    MobclickAgent.onPageEnd("账户中心");
	    MobclickAgent.onPause(this);   
	}
	
	/**
	 * Handles the reply to the gesture-lock check. On resultCode "1" it closes the confirm dialog
	 * and opens the lock setup screen. On any other code it sends token errors to the login screen
	 * and shows other errors as a toast.
	 */
	private void handleLockResponse(String result){
		// The sentinel "unusual" is checked before any JSON parsing. In this branch the confirm
		// dialog stays open, and result must not be null.
		if (result.equals("unusual")) {
			showToast("连接服务器异常");
		} else {
			try {
				JSONObject resultJSON = new JSONObject(result);
				String resultCode = JsonUtils.getString(resultJSON, "resultCode");
				if (resultCode.equals("1")) {
					
					JSONObject dataJSON = new JSONObject(JsonUtils.getString(resultJSON, "resultData"));
					
					confirmDialog.dismiss();
					
					Intent intent = new Intent(this, LockSetupActivity.class);
					startActivity(intent);
					
				} else {
					// The token comparison uses errorCode passed through decodeText twice, while
					// the toast below shows it decoded once.
					String errorCode = JsonUtils.decodeText(JsonUtils.decodeText(JsonUtils.getString(resultJSON, "errorCode")));
					if(errorCode.equals("TOKEN_NOT_EXIST")){
						Intent intent = new Intent(this, LoginGaiAct.class);
						startActivity(intent);
					}else if(errorCode.equals("TOKEN_EXPIRED")){
						Intent intent = new Intent(this, LoginGaiAct.class);
						startActivity(intent);
					}else{
						showToast(JsonUtils.decodeText(JsonUtils.getString(resultJSON, "errorCode")));
					}
					// The dialog is closed on every non-success code, including after the jump to
					// login. A JSONException skips this step, so the dialog stays open in that
					// case.
					confirmDialog.dismiss();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				showToast(Constants.DEFAULT_ERROR_MSG);
			}
		}
	}
	
	/**
	 * Parses the latest-status reply, updates the three status rows and caches the states. A
	 * missing or expired token opens the login screen instead of showing an error.
	 */
	final void handleSecurityStatusResponse(String result){
		if (result.equals("unusual")) {
			showToast("连接服务器异常");
		} else {
			try {
				JSONObject resultJSON = new JSONObject(result);
				String resultCode = JsonUtils.getString(resultJSON, "resultCode");
				if (resultCode.equals("1")) {
					JSONObject dataJSON = new JSONObject(JsonUtils.getString(resultJSON, "resultData"));
					Map<String, String> securityStatus = new HashMap<String, String>();
					// Writes to the same preferences file that onStart reads, so the next onStart
					// shows these states without a request.
					SharedPreferences preferences = getSharedPreferences(Constants.PREF_NAME, MODE_PRIVATE);
					SharedPreferences.Editor editor = preferences.edit();
					
					editor.putString(Constants.KEY_EMAIL_STATUS, JsonUtils.getString(dataJSON, "emailStatus"));
					editor.putString(Constants.KEY_REAL_STATUS, JsonUtils.getString(dataJSON, Constants.KEY_REAL_STATUS));
					editor.putString(Constants.KEY_PHONE_STATUS, JsonUtils.getString(dataJSON, Constants.KEY_PHONE_STATUS));
					
					// Uses the same mapping as initWebView. For example, realStatus "1" gives the
					// verified text and a visible 25sp icon, while "0" gives the unverified text
					// and hides the icon.
					if(JsonUtils.getString(dataJSON, Constants.KEY_REAL_STATUS).equals("1")){
						realNameStatusText.setText("已认证");
						realNameIcon.setVisibility(View.VISIBLE);
						realNameIcon.setTypeface(iconTypeface);
						realNameIcon.setTextSize(25);
					}else{
						realNameStatusText.setText("未认证");
						realNameIcon.setVisibility(View.GONE);
					}
					
					if(JsonUtils.getString(dataJSON, Constants.KEY_PHONE_STATUS).equals("1")){
						phoneStatusText.setText("已绑定");
						phoneIcon.setVisibility(View.VISIBLE);
						phoneIcon.setTypeface(iconTypeface);
						phoneIcon.setTextSize(25);
					}else{
						phoneStatusText.setText("未绑定");
						phoneIcon.setVisibility(View.GONE);
					}
					
					if(JsonUtils.getString(dataJSON, Constants.KEY_EMAIL_STATUS).equals("1")){
						emailStatusText.setText("已绑定");
						emailIcon.setVisibility(View.VISIBLE);
						emailIcon.setTypeface(iconTypeface);
						emailIcon.setTextSize(25);
					}else{
						emailStatusText.setText("未绑定");
						emailIcon.setVisibility(View.GONE);
					}
					
					// commit writes synchronously. Without it, none of the three putString calls
					// above would reach storage.
					editor.commit();
					//写缓存
					
				} else {
					String errorCode = JsonUtils.decodeText(JsonUtils.decodeText(JsonUtils.getString(resultJSON, "errorCode")));
					if(errorCode.equals("TOKEN_NOT_EXIST")){
						Intent intent = new Intent(this, LoginGaiAct.class);
						startActivity(intent);
					}else if(errorCode.equals("TOKEN_EXPIRED")){
						Intent intent = new Intent(this, LoginGaiAct.class);
						startActivity(intent);
					}else{
						// resultMsg is preferred. When it decodes to empty, the toast falls back
						// to the decoded errorCode.
						String errorMessage = JsonUtils.decodeText(JsonUtils.getString(resultJSON, "resultMsg"));
						showToast(TextUtils.isEmpty(errorMessage) ? JsonUtils.decodeText(JsonUtils.getString(resultJSON, "errorCode")) : errorMessage);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				showToast(Constants.DEFAULT_ERROR_MSG);
			}
		}
	}
	
	/**
	 * Creates the dialog factory, handler and typeface once per instance. onStart and later steps
	 * rely on all three.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myhome_management_safe);
		
		dialogFactory = new DialogFactory();
		app = ((MyApplication) getApplication());
		responseHandler = new ResponseHandler(this);
		
		iconTypeface = Typeface.createFromAsset(getAssets(), "iconfont.ttf");
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		// The cached states default to empty when never stored, which every check below treats as
		// not done.
		SharedPreferences preferences = getSharedPreferences(Constants.PREF_NAME, MODE_PRIVATE);
		token = preferences.getString(Constants.KEY_TOKEN, "");
		realStatus = preferences.getString(Constants.KEY_REAL_STATUS, "");
		phoneStatus = preferences.getString(Constants.KEY_PHONE_STATUS, "");
		emailStatus = preferences.getString(Constants.KEY_EMAIL_STATUS, "");
		payPasswordStatus = preferences.getString(Constants.KEY_PAY_PASSWORD_STATUS, "");
		
		// A userName of "1" on the application object acts as a one-shot flag to show the
		// red-packet dialog with the stored session token and user ID. All three fields are
		// cleared in both branches so the dialog cannot appear again on the next onStart. userName
		// must not be null here.
		if(app.userName.equals("1")){
			showRedPacketDialog(app.sessionToken, app.userId);
			app.userName = "";
			app.sessionToken = "";
			app.userId = "";
		}else{
			app.userName = "";
			app.sessionToken = "";
			app.userId = "";
		}
		
		// Both run on every onStart, so returning to the screen reapplies the cached states and
		// reattaches the listeners.
		initActionBar();
		initWebView();
	}
	
	
	
	private void initActionBar() {
		// The back icon and the back text get separate listeners, but both are made visible so
		// either one can be tapped.
		TextView backIconfont = (TextView)findViewById(R.id.actionbar_side_left_iconfont);
		backIconfont.setVisibility(View.VISIBLE);
		backIconfont.setTypeface(iconTypeface);
		backIconfont.setTextSize(25);
		backIconfont.setOnClickListener(new BackIconClickListener(this));
		
		TextView backText = (TextView)findViewById(R.id.actionbar_side_left);
		backText.setVisibility(View.VISIBLE);
		backText.setText(R.string.my_management);
		backText.setOnClickListener(new BackTextClickListener(this));
		
		TextView titleText = (TextView)findViewById(R.id.actionbar_side_name);		
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(R.string.my_management_safe);
		
		LinearLayout rightLinear = (LinearLayout)findViewById(R.id.actionbar_side_right_linear);
		rightLinear.setVisibility(View.GONE);
		
		TextView rightText = (TextView)findViewById(R.id.actionbar_side_right_text);
		rightText.setVisibility(View.GONE);
	}
	
	/**
	 * Binds the status rows and settings rows, renders the cached states and sets the pay-password
	 * entries. It must run before any status reply arrives, because it assigns the views that
	 * handleSecurityStatusResponse writes to.
	 */
	public void initWebView() {
		TextView jyPasswordText = (TextView)findViewById(R.id.my_management_jy_password_text);
		TextView jyPasswordTishi = (TextView)findViewById(R.id.my_management_jy_password_tishi);
		TextView forgetJyPasswordText = (TextView)findViewById(R.id.my_management_jy_forget_password_text);
		TextView forgetJyPasswordTishi = (TextView)findViewById(R.id.my_management_jy_forget_password_tishi);
		
		refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pullrefresh);
		// BOTH enables pull from the top and from the bottom, and either one fires
		// PullRefreshListener.
		refreshScrollView.setMode(Mode.BOTH);
		refreshScrollView.setOnRefreshListener(new PullRefreshListener(this));
		realNameStatusText = (TextView)findViewById(R.id.real_smrz);
		phoneStatusText = (TextView)findViewById(R.id.real_phone);
		emailStatusText = (TextView)findViewById(R.id.real_email);
		
		realNameIcon = (TextView)findViewById(R.id.real_smrz_if);
		phoneIcon = (TextView)findViewById(R.id.real_phone_if);
		emailIcon = (TextView)findViewById(R.id.real_email_if);

		System.out.println("realStatus = " + realStatus);
		
		if(realStatus.equals("1")){
			realNameStatusText.setText("已认证");
			realNameIcon.setVisibility(View.VISIBLE);
			realNameIcon.setTypeface(iconTypeface);
			realNameIcon.setTextSize(25);
		}else{
			realNameStatusText.setText("未认证");
			realNameIcon.setVisibility(View.GONE);
		}
		
		if(phoneStatus.equals("1")){
			phoneStatusText.setText("已绑定");
			phoneIcon.setVisibility(View.VISIBLE);
			phoneIcon.setTypeface(iconTypeface);
			phoneIcon.setTextSize(25);
		}else{
			phoneStatusText.setText("未绑定");
			phoneIcon.setVisibility(View.GONE);
		}
		
		if(emailStatus.equals("1")){
			emailStatusText.setText("已绑定");
			emailIcon.setVisibility(View.VISIBLE);
			emailIcon.setTypeface(iconTypeface);
			emailIcon.setTextSize(25);
		}else{
			emailStatusText.setText("未绑定");
			emailIcon.setVisibility(View.GONE);
		}
		
		realNameLayout = (RelativeLayout)findViewById(R.id.safe_real_btn);//实名认证
		realNameLayout.setOnClickListener(new RealNameClickListener(this));
		
		phoneLayout = (RelativeLayout)findViewById(R.id.safe_phone_btn);//绑定手机
		phoneLayout.setOnClickListener(new PhoneBindingClickListener(this));
		
		emailLayout = (RelativeLayout)findViewById(R.id.safe_email_btn);//绑定邮箱
		emailLayout.setOnClickListener(new EmailBindingClickListener(this));
		
		lockLayout = (RelativeLayout)findViewById(R.id.my_management_safe_lock);
		//手势面板
		
		lockLayout.setOnClickListener(new LockClickListener(this));
		
		loginPasswordLayout = (RelativeLayout)findViewById(R.id.my_management_login_password);//登录密码
		loginPasswordLayout.setOnClickListener(new LoginPasswordClickListener(this));
		
		payPasswordLayout = (RelativeLayout)findViewById(R.id.my_management_jy_password);//交易密码
		payPasswordLayout.setOnClickListener(new PayPasswordClickListener(this));
		
		forgetPayPasswordLayout = (RelativeLayout)findViewById(R.id.my_management_jy_forget_password);//忘记交易密码
		if(payPasswordStatus.equals("0")){//若用户交易密码状态是未设置
			jyPasswordText.setTextColor(getResources().getColor(R.color.huise));
			jyPasswordTishi.setVisibility(View.VISIBLE);
			forgetJyPasswordText.setTextColor(getResources().getColor(R.color.huise));
			forgetJyPasswordTishi.setVisibility(View.VISIBLE);
		}else{
			// Any value other than "0" lands here, including an empty string when the status was
			// never cached, so the pay-password rows then render in black as usable.
			jyPasswordText.setTextColor(getResources().getColor(R.color.black));
			jyPasswordTishi.setVisibility(View.GONE);
			forgetJyPasswordText.setTextColor(getResources().getColor(R.color.black));
			forgetJyPasswordTishi.setVisibility(View.GONE);
		}		
		forgetPayPasswordLayout.setOnClickListener(new ForgetPayPasswordClickListener(this));
		
		payPasswordListLayout = (RelativeLayout)findViewById(R.id.my_management_my_set_pay_password_list);
		payPasswordListLayout.setOnClickListener(new PayPasswordListClickListener(this));
		
		// the session type decides which pay password entries are shown
		if(TextUtils.equals(UserSession.getSessionType(), Constants.GUEST_SESSION)){
			// In a guest session the single pay-password row and its forget row are shown and the
			// list row is hidden. Any other session type gets the reverse.
			payPasswordListLayout.setVisibility(View.GONE);
			forgetPayPasswordLayout.setVisibility(View.VISIBLE);
			payPasswordLayout.setVisibility(View.VISIBLE);
		}else{
			payPasswordListLayout.setVisibility(View.VISIBLE);
			forgetPayPasswordLayout.setVisibility(View.GONE);
			payPasswordLayout.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * Builds a signed getLatestStatus request and runs DataLoadTask on a new thread, which reports
	 * through responseHandler. With no network it only shows a toast and sends nothing.
	 */
	final void requestLatestStatus() {
		if (JsonUtils.isNetworkAvailable(this)) {
			resetRequestLists();
			keys.add(Constants.KEY_TOKEN);
			values.add(token);
			
			keys.add(Constants.KEY_APP_ID);
			values.add(MyApplication.appId);
			
			keys.add(Constants.KEY_METHOD);
			values.add("getLatestStatus");
			
			keys.add(Constants.KEY_SIGN_ALGORITHM);
			values.add(app.signAlgorithm);
			
			// Mirrors the first four entries of keys and values, in the same order, as key=value
			// strings. Any change to a parameter must be made in both places, or the signature
			// will not match what is sent.
			String[] params =
                {
                    Constants.KEY_TOKEN + "=" + token,
                    Constants.KEY_APP_ID + "=" + MyApplication.appId,
                    Constants.KEY_METHOD + "=getLatestStatus",
                    Constants.KEY_SIGN_ALGORITHM + "=" + app.signAlgorithm,
                };
			// The sign is computed over the other parameters first and then appended, so it is
			// never part of its own input.
			String sign = requestSigner.sign(params);
			keys.add(Constants.KEY_SIGN);
			values.add(sign);

			// Shown before the thread starts, so the dialog is already up when the reply arrives.
			loadingDialog = dialogFactory.createLoadingDialog(this, "正在获取数据..");
			loadingDialog.show();
			
			new Thread(new DataLoadTask(this, app, responseHandler, keys, values)).start();		
		} else {
			Toast.makeText(this, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
		}
	}
	
	
	/**
	 * Sends the entered login password with the same token, app ID, method name and sign algorithm
	 * as requestLatestStatus. The reply goes through LoginPasswordTask instead of DataLoadTask.
	 */
	final void checkLoginPassword(String loginPassword) {
		if (JsonUtils.isNetworkAvailable(this)) {
			resetRequestLists();
			keys.add(Constants.KEY_TOKEN);
			values.add(token);
			
			// The password is the second entry in both the lists and the signed params, and that
			// order must stay the same in both.
			keys.add("loginPassword");
			values.add(loginPassword);
			
			keys.add(Constants.KEY_APP_ID);
			values.add(MyApplication.appId);
			
			keys.add(Constants.KEY_METHOD);
			values.add("getLatestStatus");
			
			keys.add(Constants.KEY_SIGN_ALGORITHM);
			values.add(app.signAlgorithm);
			
			String[] params =
                {
                    Constants.KEY_TOKEN + "=" + token,
                    "loginPassword=" + loginPassword,
                    Constants.KEY_APP_ID + "=" + MyApplication.appId,
                    Constants.KEY_METHOD + "=getLatestStatus",
                    Constants.KEY_SIGN_ALGORITHM + "=" + app.signAlgorithm,
                };
			String sign = requestSigner.sign(params);
			keys.add(Constants.KEY_SIGN);
			values.add(sign);

			loadingDialog = dialogFactory.createLoadingDialog(this, "正在获取数据..");
			loadingDialog.show();

			new Thread(new LoginPasswordTask(this, app, responseHandler, keys, values)).start();			
		} else {
			Toast.makeText(this, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Assigns new lists instead of clearing the old ones. A task still running keeps the lists it
	 * was given, and a new request cannot change them.
	 */
	private void resetRequestLists() {
        keys = null;
        values = null;
        keys = new ArrayList<String>();
        values = new ArrayList<String>();
        System.gc();
	}
	
	/**
	 * The first call creates the toast from the custom layout and sets its text. Later calls only
	 * change the text on the existing view and show it again.
	 */
	final void showToast(String text) {
		if (toast == null) {
			toast = new Toast(this);
			toast.setDuration(Toast.LENGTH_SHORT);
			
			View toastView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.toast, null);
			((TextView) toastView.findViewById(R.id.toast_txt)).setText(text);
			
			toast.setView(toastView);
			toast.show();					
		} else {
			((TextView) toast.getView().findViewById(R.id.toast_txt)).setText(text);
			toast.show();
		}
	}
}
