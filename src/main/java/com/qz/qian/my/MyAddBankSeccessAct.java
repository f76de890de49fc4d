/*
 * Shows a form for binding a card of the bank passed in the intent ("bankId", "bankName"), using
 * the token, bank type and user name stored in shared preferences. onCreate seeds the local region
 * database if its province table is empty, builds the action bar and form, and prepares a
 * province/city picker popup. submit() packs the token, card, region and password fields into
 * parallel name/value lists, signs the same pairs, shows a loading dialog and runs a RequestTask
 * on a new thread with uiHandler. A bank type of "1" hides the pay-password fields.
 */
package com.qz.qian.my;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qz.qian.R;
import com.qz.qian.dialog.DialogFactory;
import com.qz.qian.dialog.LoadingDialog;
import com.qz.qian.db.RegionDatabase;
import com.qz.qian.custom.KeyPatternActivity;
import com.qz.qian.custom.MyApplication;
import com.qz.qian.custom.RequestSigner;
import com.qz.qian.tools.Constants;
import com.qz.qian.tools.net.RequestTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyAddBankSeccessAct extends KeyPatternActivity {
	TextView titleText;
	private Typeface iconFont;
	private String userToken, bankType, userName, bankId,
			bankName;
	private DialogFactory dialogHelper;
	private UiHandler uiHandler;
	private Toast toast;
	/**
	 * Parallel request lists: the name at index i belongs with the value at index i. resetParams
	 * recreates both on each submit.
	 */
	private ArrayList<String> paramNames = null;
	private ArrayList<String> paramValues = null;
	LoadingDialog loadingDialog = null;
	RequestSigner signer = new RequestSigner();
	private TextView bankNameText, userNameText;
	EditText cardNumberInput,passwordInput,payPasswordInput,rePayPasswordInput;
	private TextView passwordLabel;
	TextView cityText;
	private RelativeLayout cityLayout;
	private Button commitButton;
	MyApplication app19;
	private LinearLayout passwordLayout;
	RegionDatabase regionDb;
	
	/**
	 * Region codes sent by submit unless something replaces them. "001001" is also the province
	 * code initCityPopup uses for its first city list, so the defaults and the first list shown
	 * match.
	 */
	String provinceCode = "001001";
	String cityCode = "001001001";
	String defaultProvince = "浙江省";
	String defaultCity = "杭州市";
	
	String cardNo;
	/**
	 * These start as empty strings, so an unfilled field is sent as "loginPassword=" rather than
	 * "loginPassword=null".
	 */
	String loginPassword="";
	String payPassword="";
	String rePassword="";
	
	List<Map<String, String>> provinceList = new ArrayList<Map<String, String>>();
	List<Map<String, String>> cityList = new ArrayList<Map<String, String>>();
	ProvinceAdapter provinceAdapter;
	CityAdapter cityAdapter;
	PopupWindow cityPopup;
	String pendingCode;
	Dialog dialog5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_mybank_seccess);

		dialogHelper = new DialogFactory();
		app19 = (MyApplication) getApplication();
		uiHandler = new UiHandler(this);
		bankId=getIntent().getStringExtra("bankId");
		bankName=getIntent().getStringExtra("bankName");
		
		// Mode 0 is private mode. Missing keys become "", so an unset bank type is not "1" and the
		// pay-password fields stay visible.
		SharedPreferences settings = getSharedPreferences(Constants.PREFS_NAME, 0);
		userToken = settings.getString(Constants.TOKEN, "");
		bankType = settings.getString(Constants.BANK_TYPE, "");
		userName = settings.getString(Constants.USER_NAME, "");
		
		regionDb = new RegionDatabase(MyAddBankSeccessAct.this);
		System.out.println("省份 "+regionDb.getProvinces().size());
		// Seeds the region tables only when no province rows exist, so reopening the screen does
		// not insert them again.
		if (regionDb.getProvinces().size() == 0) {
			regionDb.initData();
		}

		// Order matters: initViews calls initCityPopup, which reads provinces and cities from
		// regionDb, so seeding has to happen first.
		initWebView();
		initViews();
	}

	/**
	 * 初始化导航栏
	 */
	private void initWebView() {

		iconFont = Typeface.createFromAsset(getAssets(), "iconfont.ttf");
		// 绑定返回事件
		TextView back = (TextView) findViewById(R.id.actionbar_side_left_iconfont);
		back.setVisibility(View.VISIBLE);
		back.setTypeface(iconFont);
		back.setTextSize(25);
		back.setOnClickListener(new IconBackListener(this));
		TextView btnBack = (TextView) findViewById(R.id.actionbar_side_left);
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setText(R.string.main_tab_text_result);
		btnBack.setOnClickListener(new TitleBackListener(this));

		titleText = (TextView) findViewById(R.id.actionbar_side_name);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText("我的银行卡");

		LinearLayout myBarAdv = (LinearLayout) findViewById(R.id.actionbar_side_right_linear);
		myBarAdv.setVisibility(View.GONE);

		TextView myBarText = (TextView) findViewById(R.id.actionbar_side_right_text);
		myBarText.setVisibility(View.GONE);

	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		bankNameText=(TextView)findViewById(R.id.bank_name);
		bankNameText.setText(bankName);
		userNameText=(TextView)findViewById(R.id.bank_username);
		// Masks the name to its first character plus "*", e.g. "ABC" becomes "A*". A one-character
		// or empty name is shown unchanged.
		userNameText.setText(userName.length() > 1 ? userName.substring(0, 1) + "*" : userName);
		cardNumberInput=(EditText)findViewById(R.id.bank_number);
		cityText=(TextView)findViewById(R.id.bank_city);
		cityLayout=(RelativeLayout)findViewById(R.id.bank_city_relat);
		
		passwordLabel=(TextView)findViewById(R.id.bank_password_text);//第一个
		passwordInput=(EditText)findViewById(R.id.bank_password);
		
		passwordLayout=(LinearLayout) findViewById(R.id.first_password_linear);
		payPasswordInput=(EditText)findViewById(R.id.first_jypassword);
		rePayPasswordInput=(EditText)findViewById(R.id.first_rejypassword);
		
		commitButton=(Button)findViewById(R.id.commit);
		
		// Any other value, including the empty default, labels the field as the login password and
		// leaves the new pay-password and confirm fields visible.
		if (bankType.equals("1")) {//已设置交易密码，隐藏设置交易密码的输入框
			passwordLabel.setText("示例平台交易密码");
			passwordLayout.setVisibility(View.GONE);
		} else {
			passwordLabel.setText("示例平台登录密码");
		}
		// Builds the popup and its adapters before the click listener below is attached, so they
		// exist by the time the city row can be tapped.
		initCityPopup();
		
		cityLayout.setOnClickListener(new CityPickerOpener(MyAddBankSeccessAct.this) );
		
		commitButton.setOnClickListener(new CommitClickListener(MyAddBankSeccessAct.this));
	
	}

	/**
	 * 初始化地区弹框
	 */
	private void initCityPopup() {

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.alert_dialog_city, null);
		ListView listProv = (ListView) view.findViewById(R.id.bank_list_province);
		ListView listCity = (ListView) view.findViewById(R.id.bank_list_city);

		provinceList = regionDb.getProvinces();
		cityList = regionDb.getCities("001001");//默认浙江省的城市
		System.out.println("省份 = "+provinceList);
		provinceAdapter = new ProvinceAdapter(MyAddBankSeccessAct.this, provinceList);
		listProv.setAdapter(provinceAdapter);
		cityAdapter = new CityAdapter(MyAddBankSeccessAct.this, cityList);
		listCity.setAdapter(cityAdapter);

		// 为listview控件添加监听器
		listProv.setOnItemClickListener(new ProvinceClickListener(MyAddBankSeccessAct.this));
		listCity.setOnItemClickListener(new CityClickListener(MyAddBankSeccessAct.this));

		// Created with a 0×0 size and then set to MATCH_PARENT in both directions. Being focusable
		// lets its lists take touches, and outside touches dismiss it.
		cityPopup = new PopupWindow(view, 0, 0, true);
		cityPopup.setFocusable(true);
		cityPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_popupwindow));
		cityPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		cityPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		cityPopup.setOutsideTouchable(true);
	}
	
	/**
	 * 提交表单
	 */
	final void submit() {
		
		// Fresh lists keep pairs from an earlier submit out of this request.
		resetParams();
		paramNames.add(Constants.TOKEN);
		paramValues.add(userToken);
		
		paramNames.add("bankId");
		paramValues.add(bankId);

		paramNames.add("cardNo");
		paramValues.add(cardNo);
		
		paramNames.add("province");
		paramValues.add(provinceCode);
		
		paramNames.add("city");
		paramValues.add(cityCode);

		paramNames.add("loginPassword");
		paramValues.add(loginPassword);
		
		paramNames.add("payPassword");
		paramValues.add(payPassword);
		
		paramNames.add("rePayPassword");
		paramValues.add(rePassword);
		
		// 业务参数
		paramNames.add(Constants.PARAM_APP_ID);
		paramValues.add(MyApplication.appId);

		paramNames.add(Constants.PARAM_VERSION);
		paramValues.add(Constants.VERSION);

		paramNames.add(Constants.PARAM_SIGN_TYPE);
		paramValues.add(app19.signAlgorithm);

		// Holds the same eleven pairs, in the same order, as "key=value" strings. Only these are
		// passed to the signer; the signature is appended to the lists afterwards. A field added
		// to the lists but not here is sent unsigned.
		String[] params = new String[] {
				Constants.TOKEN + "=" + userToken,
				"bankId=" + bankId,
				"cardNo=" + cardNo,
				"province=" + provinceCode,
				"city=" + cityCode,
				"loginPassword=" + loginPassword,
				"payPassword=" + payPassword,
				"rePayPassword=" + rePassword,
				Constants.PARAM_APP_ID + "=" + MyApplication.appId,
				Constants.PARAM_VERSION + "=" + Constants.VERSION,
				Constants.PARAM_SIGN_TYPE + "=" + app19.signAlgorithm
		};
		String signInfo = signer.sign(params);
		paramNames.add(Constants.PARAM_SIGN);
		paramValues.add(signInfo);
		
		loadingDialog = dialogHelper.createLoadingDialog(MyAddBankSeccessAct.this,
				"正在验证信息..");
		loadingDialog.show();

		// Runs the request off the UI thread. It gets the parameter lists and uiHandler, and the
		// loading dialog is already showing when the thread starts.
		Thread th = new Thread(new RequestTask(MyAddBankSeccessAct.this, app19,
				uiHandler, paramNames, paramValues));
		th.start();
	}
	/**
	 * Replaces both lists with new empty ones. Callers add names and values afterwards in matching
	 * order.
	 */
	private void resetParams() {
		paramNames = null;
		paramValues = null;
		paramNames = new ArrayList<String>();
		paramValues = new ArrayList<String>();
		System.gc();
	}
	/**
	 * 显示提示信息
	 * 
	 * @param message
	 */
	private void showToast(String message) {
		// The first call inflates the custom toast layout once and keeps the Toast. Later calls
		// reuse that view and change only its text before showing it again.
		if (toast == null) {
			toast = new Toast(this);
			toast.setDuration(Toast.LENGTH_SHORT);
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.toast, null);
			TextView txtMsg = (TextView) layout.findViewById(R.id.toast_txt);
			txtMsg.setText(message);
			toast.setView(layout);
			toast.show();
		} else {
			View layout = toast.getView();
			TextView txtMsg = (TextView) layout.findViewById(R.id.toast_txt);
			txtMsg.setText(message);
			toast.show();
		}
	}
}
