/*
 * Drives the app's "more" tab: it shows a login or real-name summary for the current session,
 * wires each menu row to a click handler, starts an update check through the Umeng update agent,
 * and turns WeChat SDK responses into toasts. onCreate must set the layout, then run
 * initActionBar, then initViews, and only then refreshAccountInfo, because the refresh writes into
 * views that initViews looks up. The account summary is rebuilt from UserSession on create,
 * restart and resume, so it follows logins made on other screens. Three broadcast receivers are
 * registered at the end of onCreate and removed together in onDestroy.
 */
package com.qz.qian.more;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qz.qian.MyGuideActivity;
import com.qz.qian.R;
import com.qz.qian.WebBannerViewNeedAccesTokenActivity;
import com.qz.qian.WebViewAct;
import com.qz.qian.custom.GuideFlags;
import com.qz.qian.custom.KeyBackStopActivity;
import com.qz.qian.custom.MyApplication;
import com.qz.qian.custom.UserSession;
import com.qz.qian.login.LoginGaiAct;
import com.qz.qian.tools.AppStateUtils;
import com.qz.qian.tools.Constants;
import com.qz.qian.tools.RoundImageView;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

/**
 * Implements IWXAPIEventHandler so this activity can receive WeChat request and response
 * callbacks; only responses are acted on.
 */
public class MoreAct extends KeyBackStopActivity implements View.OnClickListener,
		IWXAPIEventHandler {

	Context context = null;
	private RelativeLayout suggestionLayout;
	private RelativeLayout updateLayout;
	private RelativeLayout phoneLayout;
	boolean updateChecked;
	private TextView helpCenterView;
	ImageView messageRedDot;
	private String lastUserId;
	SharedPreferences prefs;
	MyApplication app;
	private TextView accountNameView;
	private TextView realNameStatusView;
	private ImageView realNameIcon;
	private RoundImageView headImage;
	TextView updateTextView;

	/**
	 * Each receiver is given this activity when it is built. All three stay registered from the
	 * end of onCreate until onDestroy, so a new receiver must be added to both registerReceivers
	 * and unregisterReceivers.
	 */
	private BroadcastReceiver messageReceiver = new MessageAnnouncementReceiver(
			MoreAct.this);
	private BroadcastReceiver loginReceiver = new LoginReceiver(MoreAct.this);
	private BroadcastReceiver userStatusReceiver = new UserStatusReceiver(
			MoreAct.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more);
		context = this;
		app = (MyApplication) getApplication();
		initActionBar();
		initViews();
		if (GuideFlags.shouldShowGuide(this, "guideMore")) {
			MyGuideActivity.start(this, "guideMore");
		}
		refreshAccountInfo();
		registerReceivers();
	}

	/**
	 * The right-hand text hidden here is reused as the help-center button and made visible again
	 * by initViews, so this method must run before initViews.
	 */
	private void initActionBar() {
		TextView backBtn = (TextView) findViewById(R.id.actionbar_side_left_iconfont);
		backBtn.setVisibility(View.GONE);

		TextView title = (TextView) findViewById(R.id.actionbar_side_name);
		title.setVisibility(View.VISIBLE);
		title.setText("更多");

		LinearLayout rightLayout = (LinearLayout) findViewById(R.id.actionbar_side_right_linear);
		rightLayout.setVisibility(View.GONE);
		TextView textView = (TextView) findViewById(R.id.actionbar_side_right_text);
		textView.setVisibility(View.GONE);

	}

	@Override
	public void onResume() {
		super.onResume();
		// Rebuilding here picks up login, logout or verification changes made while another screen
		// was in front.
		refreshAccountInfo();
		// The same page name goes to onPageStart here and to onPageEnd in onPause, so each
		// analytics page visit opens and closes as one pair.
		MobclickAgent.onPageStart("更多");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("更多");
		MobclickAgent.onPause(this);
	}

	public void registerReceivers() {
		IntentFilter messageFilter = new IntentFilter();
		messageFilter.addAction("消息公告");
		registerReceiver(messageReceiver, messageFilter);

		// The login and logout actions both go to loginReceiver, which is removed by a single call
		// in unregisterReceivers.
		IntentFilter iF = new IntentFilter();
		iF.addAction("qian_login");
		registerReceiver(loginReceiver, iF);

		IntentFilter logoutF = new IntentFilter();
		logoutF.addAction("qian_login_out");
		registerReceiver(loginReceiver, logoutF);

		IntentFilter userStatusFilter = new IntentFilter();
		userStatusFilter.addAction("qian_user_status_success");
		registerReceiver(userStatusReceiver, userStatusFilter);
	}

	private void unregisterReceivers() {
		unregisterReceiver(messageReceiver);
		unregisterReceiver(loginReceiver);
		unregisterReceiver(userStatusReceiver);
	}

	public void initViews() {
		headImage = (RoundImageView) findViewById(R.id.more_my_account_head);

		// This is the same view that initActionBar hid; it is relabelled and shown here so the
		// help-center link takes the place of the plain right-hand text.
		helpCenterView = (TextView) findViewById(R.id.actionbar_side_right_text);
		helpCenterView.setText(getResources().getString(
				R.string.main_more_help_center));
		helpCenterView.setOnClickListener(this);
		helpCenterView.setVisibility(View.VISIBLE);

		accountNameView = ((TextView) findViewById(R.id.more_my_account_name));
		realNameStatusView = ((TextView) findViewById(R.id.more_my_account_real_name_status));
		realNameIcon = (ImageView) findViewById(R.id.more_my_account_real_name_true_icon);

		findViewById(R.id.actionbar_side_left).setVisibility(View.GONE);
		findViewById(R.id.more_my_account).setOnClickListener(this);

		findViewById(R.id.more_active).setOnClickListener(
				new ActiveClickListener(this));

		messageRedDot = (ImageView) findViewById(R.id.more_messagere_btn);

		// Mode 0 is MODE_PRIVATE. The message red dot is hidden only when app.extraText exactly
		// matches the stored last user id; any difference shows it, and a missing key falls back
		// to the empty default.
		prefs = this.getSharedPreferences(Constants.SHARED_PREFS_NAME, 0);
		lastUserId = prefs.getString(Constants.LAST_USER_ID_KEY, "");
		if (app.extraText.equals(lastUserId)) {
			messageRedDot.setVisibility(View.GONE);
		} else {
			messageRedDot.setVisibility(View.VISIBLE);
		}
		findViewById(R.id.more_about).setOnClickListener(
				new AboutClickListener(this));
		findViewById(R.id.more_message).setOnClickListener(
				new MessageClickListener(this));
		findViewById(R.id.more_help).setOnClickListener(
				new HelpClickListener(this));
		findViewById(R.id.main_more_qian360_bbs).setOnClickListener(this);

		updateLayout = (RelativeLayout) findViewById(R.id.more_update);
		updateTextView = (TextView) findViewById(R.id.tv_updata);
		// 检测到更新时不自动弹出提示框
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateListener(new UpdateListener2(MoreAct.this));
		// The check starts at once. With auto popup turned off, the result reaches only the
		// UpdateListener2 that was given this activity.
		UmengUpdateAgent.update(this);
		updateLayout.setOnClickListener(new UpdateClickListener(this));

		suggestionLayout = (RelativeLayout) findViewById(R.id.more_suggestion);
		suggestionLayout.setOnClickListener(new SuggestionClickListener(this));
		phoneLayout = (RelativeLayout) findViewById(R.id.more_phone);
		phoneLayout.setOnClickListener(new PhoneClickListener(this));
		findViewById(R.id.main_more_bottom_call_number_iv)
				.setOnClickListener(this);
		findViewById(R.id.rl_more_about).setOnClickListener(
				new AboutRowClickListener(this));
	}

	/**
	 * Chooses the text for three cases. With no session token, it shows the please-login prompt
	 * and the gray head. With a token and real-name status "1", it shows the user name, the
	 * verified label and the tick icon. With a token and any other status, null included, it puts
	 * the masked ID card number in the name slot with the not-verified label.
	 */
	final void refreshAccountInfo() {
		String accountName;
		String realNameStatus;
		if (TextUtils.isEmpty(UserSession.getSessionToken())) {
			accountName = getResources().getString(
					R.string.main_more_act_please_login);
			realNameStatus = getResources().getString(
					R.string.main_more_goto_invest_product);
			realNameIcon.setVisibility(View.GONE);
			headImage.setImageResource(R.drawable.more_head_gray);
		} else {
			String realNameStatusStr = UserSession.getRealNameStatus();
			if (TextUtils.equals(realNameStatusStr, "1")) {
				accountName = UserSession.getUserName();
				realNameStatus = getResources().getString(
						R.string.main_more_already_real_name);
				realNameIcon.setVisibility(View.VISIBLE);
			} else {
				accountName = AppStateUtils.maskIdCard(UserSession.getIdCard());
				realNameStatus = getResources().getString(
						R.string.main_more_no_real_name);
				realNameIcon.setVisibility(View.GONE);
			}
			headImage.setImageResource(R.drawable.more_head);
		}

		realNameStatusView.setText(realNameStatus);
		accountNameView.setText(accountName);

	}
	
	/**
	 * Returns the version label prefix plus versionName, or an empty string if the package lookup
	 * throws.
	 */
	final String getVersionText() {
		String versionText = "";
		try {
			versionText = "当前版本号："+this.getPackageManager().getPackageInfo(
					this.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionText; 
	}

	@Override
	public void onReq(BaseReq req) {
	}

	/**
	 * ERR_AUTH_DENIED is reported as a send failure, and every code not listed gets the general
	 * error text; each case ends in one long toast.
	 */
	@Override
	public void onResp(BaseResp resp) {
		String result;

		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			result = "发送成功";
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = "取消";
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = "发送失败";
			break;
		default:
			result = "出现异常";
			break;
		}
		Toast.makeText(this, result, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onClick(View v) {
		// Only views that were given this activity as their listener arrive here: the help link,
		// the account row, the call icon and the forum row. The other rows have their own listener
		// classes.
		switch (v.getId()) {
		case R.id.actionbar_side_right_text:// "更多"页面的"帮助中心"按钮
			String url = Constants.HELP_CENTER_URL;
			StringBuilder builder = new StringBuilder(String.valueOf(url));
			builder.append("?")
					.append(Constants.APP_ID_PARAM)
					.append("=")
					.append(Constants.APP_ID)
					.append("&")
					.append(Constants.DEVICE_PARAM)
					.append("=")
					.append(Constants.getDeviceInfo(this))
					.toString();
			WebViewAct.start(this,
					getString(R.string.title_help_center),
					Constants.HELP_CENTER_URL);
			break;
		case R.id.more_my_account:
			// With no token the user is sent to login; with a token,
			// AccountInformationActivity.buildDeviceInfo is called with this activity.
			if (TextUtils.isEmpty(UserSession.getSessionToken())) {
				LoginGaiAct.start5(this);
			} else {
				AccountInformationActivity.buildDeviceInfo(this);
			}
			break;
		case R.id.main_more_bottom_call_number_iv:
			new CallNumberDialog(this).show();
			break;
		case R.id.main_more_qian360_bbs:
			// Opens the forum page with its title, the fixed "3" argument and the forum message
			// and image constants.
			WebBannerViewNeedAccesTokenActivity
					.start(this,
							Constants.FORUM_URL,
							"钱庄社区",
							"3",
							Constants.FORUM_MESSAGE,
							Constants.FORUM_IMAGE_URL);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// onResume also runs after this and refreshes the summary once more.
		refreshAccountInfo();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the receivers registered in onCreate. unregisterReceivers must stay matched to
		// registerReceivers, since unregistering a receiver that was never registered throws
		// IllegalArgumentException.
		unregisterReceivers();
	}
}
