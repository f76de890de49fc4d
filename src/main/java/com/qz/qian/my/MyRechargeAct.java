/*
 * Shows the bank cards a logged-in user can recharge from, and loads that card list from the
 * server. onCreate reads the token and bind status from shared preferences. Without a token the
 * screen closes; otherwise initWebView sets up the action bar, initViews binds the views, and
 * startRecharge sends a signed request on a background thread while a loading dialog shows.
 * handleRechargeList turns a JSON response into bankList, one string map per card. onRestart reads
 * flags on the shared application object to close, rebuild or reset the screen, and it clears the
 * session fields it uses.
 */
package com.qz.qian.my;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.qz.qian.R;
import com.qz.qian.custom.KeyPatternActivity;
import com.qz.qian.custom.MyApplication;
import com.qz.qian.custom.RequestSigner;
import com.qz.qian.dialog.DialogFactory;
import com.qz.qian.dialog.LoadingDialog;
import com.qz.qian.tools.Constants;
import com.qz.qian.tools.JsonUtils;
import com.qz.qian.tools.task.RechargeTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyRechargeAct extends KeyPatternActivity{
	
	/**
	 * Loaded from the iconfont.ttf asset in initWebView; initViews reads it, so initWebView must
	 * run first.
	 */
	private Typeface iconTypeface;
	
	private RechargeHandler uiHandler;
	/**
	 * Read once in onCreate from shared preferences with a default of "", so it is never null
	 * after onCreate.
	 */
	private String userToken;
	private String userPhone;
	/**
	 * Also read from preferences in onCreate. "1" picks the bind-a-card prompt in initViews; any
	 * other value picks the real-name prompt.
	 */
	String bindStatus;
	Button commitButton;     //确定充值
	EditText moneyInput;     //充值金额
	private Button rebindButton;
	
	LinearLayout noBankLayout; 
	ScrollView scrollView;
	
	/**
	 * Ten fixed card slots plus an "other bank" row, each slot with its own layout, icon,
	 * selection mark, name and card-tail views, matched by the digit in the name.
	 */
	RelativeLayout bankLayout1,bankLayout2,bankLayout3,bankLayout4,bankLayout5;
	RelativeLayout bankLayout6,bankLayout7,bankLayout8,bankLayout9,bankLayout10;
	RelativeLayout bankLayoutOther;  //其他银行
	ImageView bankIcon1,bankIcon2,bankIcon3,bankIcon4,bankIcon5;
	ImageView bankIcon6,bankIcon7,bankIcon8,bankIcon9,bankIcon10;
	ImageView selectedIcon1,selectedIcon2,selectedIcon3,selectedIcon4,selectedIcon5;
	ImageView selectedIcon6,selectedIcon7,selectedIcon8,selectedIcon9,selectedIcon10;
	TextView bankName1,bankName2,bankName3,bankName4,bankName5;
	TextView bankName6,bankName7,bankName8,bankName9,bankName10;
	TextView cardTail1,cardTail2,cardTail3,cardTail4,cardTail5;
	TextView cardTail6,cardTail7,cardTail8,cardTail9,cardTail10;
	
	private Toast toast;
	/**
	 * paramKeys and paramValues are parallel lists: the entry at index i of each forms one request
	 * parameter, so they must always be added to in pairs.
	 */
	private ArrayList<String> paramKeys = null;
	private ArrayList<String> paramValues = null;
	/**
	 * The raw rechargeList string from the last successful response, kept unparsed.
	 */
	String rechargeListJson; //充值列表
	/**
	 * Refilled by handleRechargeList; each map holds one card's fields under keys such as account,
	 * bankName, bankId, maxLimit, reachTime and isPact.
	 */
	List<Map<String, String>> bankList = new ArrayList<Map<String, String>>(); //银行卡列表
	LoadingDialog progressDialog = null;   //进度条
	private DialogFactory dialogFactory;
	/**
	 * Turns the ordered key=value strings in startRecharge into the sign parameter.
	 */
	RequestSigner requestSigner = new RequestSigner();  //签名生成类
	
	/**
	 * The shared application object; onRestart reads and clears its flags and session fields.
	 */
	private MyApplication app21;
	String payPasswordText = "";
	
	String moneyText = "";
	String maxLimitText;
	String reachTimeText;
	String bankNameText = "";
	String bankIdText = "";
	String accountText = "";
	
	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart("");      //页面名称
		com.umeng.analytics.MobclickAgent.onResume(this);  
	}
	
	@Override  
    public void onPause() {  
        super.onPause();  
        com.umeng.analytics.MobclickAgent.onPageEnd("");  
        com.umeng.analytics.MobclickAgent.onPause(this);  
    }  
	
	@Override
	protected void onRestart() {
		super.onRestart();
		
		// The flag is cleared before finishing so it acts only once, because it lives on the
		// application object and outlives this activity.
		if(app21.needFinish){
			app21.needFinish = false;
			finish();
		}
		// Reruns both init methods, so the views are bound again and startRecharge fetches a fresh
		// card list.
		if(app21.needRefresh){
			initWebView();
			initViews();
			app21.needRefresh = false;
		}
		
		// userName, sessionToken and userId are cleared in both branches, so a value of "1"
		// triggers the dialog only on the first restart after it was set.
		if(app21.userName.equals("1")){
			showRedPacketDialog(app21.sessionToken, app21.userId);
			app21.userName = "";
			app21.sessionToken = "";
			app21.userId = "";
		} else {
			app21.userName = "";
			app21.sessionToken = "";
			app21.userId = "";
		}
		
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge);
		
		dialogFactory = new DialogFactory();
		
		app21 = (MyApplication) this.getApplication();
		uiHandler = new RechargeHandler(this);
		
		// 查询用户信息
		SharedPreferences settings = getSharedPreferences(Constants.PREFS_NAME, 0);
		userToken = settings.getString(Constants.KEY_TOKEN, "");
		userPhone = settings.getString(Constants.KEY_PHONE, "");
		bindStatus = settings.getString(Constants.KEY_BIND_STATUS, "");
		
		// getString was given "" as its default, so an empty string means no stored token; the
		// activity closes before any view is set up.
		if ("".equals(userToken) || null == userToken) {
			finish();
		} else {
			// The order matters: initWebView loads iconTypeface, and initViews uses it.
			initWebView();
			initViews();
		}
	}
	
	private void initWebView() {		
		
		TextView actionbarIcon = (TextView) findViewById(R.id.actionbar_side_left_iconfont);        
		actionbarIcon.setVisibility(View.VISIBLE);
		iconTypeface = Typeface.createFromAsset(getAssets(),"iconfont.ttf");
		actionbarIcon.setTypeface(iconTypeface);   //设置字体
		actionbarIcon.setTextSize(25);
		actionbarIcon.setOnClickListener(new BackIconClickListener2(this));  //标题返回键
		
		TextView actionbarLeft = (TextView) findViewById(R.id.actionbar_side_left);
		actionbarLeft.setVisibility(View.VISIBLE);
		actionbarLeft.setText(R.string.main_tab_text_result);           
		actionbarLeft.setOnClickListener(new LeftTextClickListener(this));
		
        TextView actionbarName = (TextView) findViewById(R.id.actionbar_side_name);
        actionbarName.setVisibility(View.VISIBLE);
        actionbarName.setText("");
		
        LinearLayout actionbarRightLinear = (LinearLayout) findViewById(R.id.actionbar_side_right_linear);
        actionbarRightLinear.setVisibility(View.GONE);
		TextView actionbarRightText = (TextView) findViewById(R.id.actionbar_side_right_text);
		actionbarRightText.setVisibility(View.GONE);
		actionbarRightText.setText(R.string.main_tab_text_login);
	}
	
	
	private void initViews() {	
		
		noBankLayout = (LinearLayout) findViewById(R.id.no_bank_linear);
		rebindButton = (Button) findViewById(R.id.re_binding);
		scrollView = (ScrollView) findViewById(R.id.scroll);
	
		TextView moneyIcon = (TextView) findViewById(R.id.iconfont_money_re);
		TextView noBankText1 = (TextView) findViewById(R.id.no_bank_text_one);
		TextView noBankText2 = (TextView) findViewById(R.id.no_bank_text_two);
		// Both branches set the same icon typeface and size. They differ only in glyph, colour and
		// prompt text: bind a card when already verified, or verify identity first.
		if(bindStatus.equals("1")){  //已经实名认证
			moneyIcon.setTypeface(iconTypeface);
			moneyIcon.setText(R.string.iconfont_bank);
			moneyIcon.setTextSize(80);
			moneyIcon.setTextColor(getResources().getColor(R.color.huise));
			noBankText1.setText("");
			noBankText2.setText("只有绑定银行卡才能充值");
			rebindButton.setText("马上绑定银行卡");
		} else {
			moneyIcon.setTypeface(iconTypeface);
			moneyIcon.setText(R.string.iconfont_money);
			moneyIcon.setTextSize(80);
			moneyIcon.setTextColor(getResources().getColor(R.color.yollew));
			noBankText1.setText("");
			noBankText2.setText("只有实名认证了才能绑定银行卡");
			rebindButton.setText("马上进行实名认证");
		}
		
		rebindButton.setOnClickListener(new BindButtonClickListener(this));
		
		bankLayout1 = (RelativeLayout) findViewById(R.id.re_bank1);
		bankLayout2 = (RelativeLayout) findViewById(R.id.re_bank2);
		bankLayout3 = (RelativeLayout) findViewById(R.id.re_bank3);
		bankLayout4 = (RelativeLayout) findViewById(R.id.re_bank4);
		bankLayout5 = (RelativeLayout) findViewById(R.id.re_bank5);
		bankLayout6 = (RelativeLayout) findViewById(R.id.re_bank6);
		bankLayout7 = (RelativeLayout) findViewById(R.id.re_bank7);
		bankLayout8 = (RelativeLayout) findViewById(R.id.re_bank8);
		bankLayout9 = (RelativeLayout) findViewById(R.id.re_bank9);
		bankLayout10 = (RelativeLayout) findViewById(R.id.re_bank10);
		bankLayoutOther = (RelativeLayout) findViewById(R.id.re_bank_other);
		
		bankName1 = (TextView) findViewById(R.id.recharge_name1);
		bankName2 = (TextView) findViewById(R.id.recharge_name2);
		bankName3 = (TextView) findViewById(R.id.recharge_name3);
		bankName4 = (TextView) findViewById(R.id.recharge_name4);
		bankName5 = (TextView) findViewById(R.id.recharge_name5);
		bankName6 = (TextView) findViewById(R.id.recharge_name6);
		bankName7 = (TextView) findViewById(R.id.recharge_name7);
		bankName8 = (TextView) findViewById(R.id.recharge_name8);
		bankName9 = (TextView) findViewById(R.id.recharge_name9);
		bankName10 = (TextView) findViewById(R.id.recharge_name10);
		
		cardTail1 = (TextView) findViewById(R.id.recharge_wei1);
		cardTail2 = (TextView) findViewById(R.id.recharge_wei2);
		cardTail3 = (TextView) findViewById(R.id.recharge_wei3);
		cardTail4 = (TextView) findViewById(R.id.recharge_wei4);
		cardTail5 = (TextView) findViewById(R.id.recharge_wei5);
		cardTail6 = (TextView) findViewById(R.id.recharge_wei6);
		cardTail7 = (TextView) findViewById(R.id.recharge_wei7);
		cardTail8 = (TextView) findViewById(R.id.recharge_wei8);
		cardTail9 = (TextView) findViewById(R.id.recharge_wei9);
		cardTail10 = (TextView) findViewById(R.id.recharge_wei10);
		
		selectedIcon1 = (ImageView) findViewById(R.id.recharge_selected1);
		selectedIcon2 = (ImageView) findViewById(R.id.recharge_selected2);
		selectedIcon3 = (ImageView) findViewById(R.id.recharge_selected3);
		selectedIcon4 = (ImageView) findViewById(R.id.recharge_selected4);
		selectedIcon5 = (ImageView) findViewById(R.id.recharge_selected5);
		selectedIcon6 = (ImageView) findViewById(R.id.recharge_selected6);
		selectedIcon7 = (ImageView) findViewById(R.id.recharge_selected7);
		selectedIcon8 = (ImageView) findViewById(R.id.recharge_selected8);
		selectedIcon9 = (ImageView) findViewById(R.id.recharge_selected9);
		selectedIcon10 = (ImageView) findViewById(R.id.recharge_selected10);
		
		bankIcon1 = (ImageView) findViewById(R.id.recharge_img1);
		bankIcon2 = (ImageView) findViewById(R.id.recharge_img2);
		bankIcon3 = (ImageView) findViewById(R.id.recharge_img3);
		bankIcon4 = (ImageView) findViewById(R.id.recharge_img4);
		bankIcon5 = (ImageView) findViewById(R.id.recharge_img5);
		bankIcon6 = (ImageView) findViewById(R.id.recharge_img6);
		bankIcon7 = (ImageView) findViewById(R.id.recharge_img7);
		bankIcon8 = (ImageView) findViewById(R.id.recharge_img8);
		bankIcon9 = (ImageView) findViewById(R.id.recharge_img9);
		bankIcon10 = (ImageView) findViewById(R.id.recharge_img10);
		
		commitButton = (Button) findViewById(R.id.re_commit);
		moneyInput = (EditText) findViewById(R.id.myrecharge_money);

		// Each call of initViews ends with a network fetch, so a refresh from onRestart also
		// reloads the cards.
		startRecharge();

	}
	

	/**
	 * Builds four parameters (token, app id, business "myRecharge", sign type) and then the
	 * signature over those same four. It shows a loading dialog and hands everything to a
	 * RechargeTask on a new thread with uiHandler. With no network it only shows a toast, so no
	 * dialog is left open.
	 */
	private void startRecharge() {
		if (JsonUtils.isNetworkAvailable(this)) {
			// New list objects are created rather than cleared, so lists already handed to an
			// earlier task are not changed by this call.
			resetLists();
			paramKeys.add(Constants.KEY_TOKEN);
			paramValues.add(userToken);
			paramKeys.add(Constants.KEY_APP_ID);
			paramValues.add(MyApplication.appId);
			paramKeys.add(Constants.KEY_BUSINESS);
			paramValues.add("myRecharge");
			paramKeys.add(Constants.KEY_SIGN_TYPE);
			paramValues.add(app21.signAlgorithm);
			
			// These strings must match the four pairs above in the same values and order; the sign
			// itself is appended afterwards and is not part of its own input.
			String[] signParams = {
					Constants.KEY_TOKEN + "=" + userToken,
					Constants.KEY_APP_ID + "=" + MyApplication.appId, 
					Constants.KEY_BUSINESS + "=myRecharge",
					Constants.KEY_SIGN_TYPE + "=" + app21.signAlgorithm
			};
			String sign = requestSigner.sign(signParams);
			paramKeys.add(Constants.KEY_SIGN);
			paramValues.add(sign);
			
			progressDialog = dialogFactory.createLoadingDialog(this, "正在获取数据..");
			progressDialog.show();
			// The handler built in onCreate is passed so the task can reach this activity from its
			// worker thread.
			Thread uiThread = new Thread(new RechargeTask(this, app21, uiHandler, paramKeys, paramValues));
			uiThread.start();
		} else {
			Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
		}
	}
	
	private void showRedPacketDialog(String token, String userId) {
	}
	
	/**
	 * 处理银行卡列表请求的响应
	 */
	final void handleRechargeList(final String result) {
		// The literal "unusual" is checked before any JSON parsing, so that response never reaches
		// the JSONException path.
		if (result.equals("unusual")) {
			showToast("");
		} else {
			try {
				JSONObject jsonMain = new JSONObject(result);
				String resultCode = JsonUtils.getJsonString(jsonMain, "resultCode");
				// Only resultCode "1" touches bankList; any other code leaves the previous list
				// unchanged and shows a toast.
				if (resultCode.equals("1")) {   //成功
					// resultData is read as a string and parsed again as its own object. A missing
					// "list" array throws JSONException, which ends in the parse-error toast.
					JSONObject jsonResult = new JSONObject(JsonUtils.getJsonString(jsonMain, "resultData"));
					JSONArray dataArray = jsonResult.getJSONArray("list");
					rechargeListJson = JsonUtils.getJsonString(jsonResult, "rechargeList");
					// Cleared before refilling so a repeated response does not duplicate cards. An
					// empty list from the server leaves bankList empty, for example zero cards,
					// while two entries give a size of 2.
					bankList.clear();
					if(dataArray.length() != 0){
						for (int i=0; i<dataArray.length(); i++) {
							JSONObject jsonDetail = dataArray.getJSONObject(i);
							Map<String, String> fMap = new HashMap<String, String>();
							fMap.put("", JsonUtils.getJsonString(jsonDetail, ""));
							fMap.put("account", JsonUtils.getJsonString(jsonDetail, "account"));  //卡号
							fMap.put("bankName", JsonUtils.getJsonString(jsonDetail, "bankName"));
							fMap.put("bankId", JsonUtils.getJsonString(jsonDetail, "bankId"));
							fMap.put("addTime", JsonUtils.getJsonString(jsonDetail, "addTime"));
							fMap.put("maxLimit", JsonUtils.getJsonString(jsonDetail, "maxLimit"));      //最大额度
							fMap.put("reachTime", JsonUtils.getJsonString(jsonDetail, "reachTime"));   //到账时间
							// Per the existing note, "0" means the card is not yet signed;
							// MyRechargeConfirmAct reads the same value from its intent.
							fMap.put("isPact", JsonUtils.getJsonString(jsonDetail, "isPact"));  //0:还未签约
							
							bankList.add(fMap);
						}
					}	
				} else {
					showToast("");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				showToast(Constants.MSG_PARSE_ERROR);
			}
		}
	}	
	
	/**
	 * Called at the start of each request so each request gets new, empty parallel lists.
	 */
	private void resetLists() {
		paramKeys = null;
		paramValues = null;
		paramKeys = new ArrayList<String>();
		paramValues = new ArrayList<String>();
		System.gc();
	}

	/**
	 * Builds one custom toast from R.layout.toast on first use and keeps it. Later calls only swap
	 * the text and show it again, so quick messages replace each other instead of queuing.
	 */
	final void showToast(final String message) {
		if (toast == null) {
			toast = new Toast(this);
			toast.setDuration(Toast.LENGTH_SHORT);
			LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.toast, null);
			TextView text = (TextView) view.findViewById(R.id.toast_txt);
			text.setText(message);
			toast.setView(view);
			toast.show();
		} else {
			TextView text = (TextView) toast.getView().findViewById(R.id.toast_txt);
			text.setText(message);
			toast.show();
		}
	}
	
	
}
