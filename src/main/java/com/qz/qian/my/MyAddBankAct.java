/*
 * Lists banks for binding a card: on create it reads the token from shared preferences, sets up
 * the action bar, binds a ListView to BankListAdapter over an empty bankList, then requests the
 * data. requestBankList signs the token, app id, add-bank service name and sign type, shows a
 * loading dialog and runs a BankVerifyTask on a new thread with responseHandler. bankList and
 * bankAdapter are package-visible fields that the adapter and item listener share. onRestart
 * closes the screen when the application's flagX is set.
 */
package com.qz.qian.my;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.qz.qian.R;
import com.qz.qian.dialog.DialogFactory;
import com.qz.qian.dialog.LoadingDialog;
import com.qz.qian.custom.KeyPatternActivity;
import com.qz.qian.custom.MyApplication;
import com.qz.qian.custom.RequestSigner;
import com.qz.qian.tools.Constants;
import com.qz.qian.tools.task.BankVerifyTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyAddBankAct extends KeyPatternActivity{
	/**自定义提示框*/
	private Toast toast;
	/** 字体*/
	private Typeface iconFont;
	/** listView*/
	private ListView bankListView;
	/**  实名*/
	private String realName;
	/** 用户登录成功返回的Token*/
	private String token;
	/**请求参数签名*/
	RequestSigner signer = new RequestSigner();
	/** 参数名的集合*/
	private ArrayList<String> paramNames = null;
	/** 参数值的集合*/
	private ArrayList<String> paramValues = null;
	/**dialog工厂实例对象*/
	private DialogFactory dialogFactory;
	/**
	 * Created in onCreate and passed to the BankVerifyTask thread.
	 */
	private BankResponseHandler responseHandler;
	/**进度条*/
	LoadingDialog progressDialog = null;
	/**全局变量*/
	private MyApplication application;
	/**列表数据*/
	List<Map<String, String>> bankList = null;
	/**
	 * Bound to bankListView over bankList before the request starts, so the list is empty until
	 * data is added.
	 */
	BankListAdapter bankAdapter = null;
	/** 控制退出 */
	@Override
	protected void onRestart() {
		super.onRestart();
		// flagX is reset before finish so the flag closes the screen only once.
		if (application.flagX) {
			application.flagX = false;
			finish();
		}
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_mybank_add_withdraw);
		dialogFactory = new DialogFactory();
		application = (MyApplication) getApplication();
		responseHandler = new BankResponseHandler(MyAddBankAct.this);
		//获取从上一个页面传递过来的值
		realName = getIntent().getStringExtra("realName");
		//缓存
		SharedPreferences preferences = getSharedPreferences(Constants.PREFS_NAME, MODE_PRIVATE);
		//获取Token
		token = preferences.getString(Constants.TOKEN, "");
		// initActionBar loads iconFont, and initListView starts the bank request at its end.
		initActionBar();
		initListView();
	}
	/**设置actionbar*/
	private void initActionBar() {
		//字体
		iconFont = Typeface.createFromAsset(getAssets(), "iconfont.ttf");
		//左侧按钮
		TextView leftBtn = (TextView) findViewById(R.id.actionbar_side_left_iconfont);
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setTypeface(iconFont);
		leftBtn.setTextSize(25f);
		leftBtn.setOnClickListener(new BankBackIconClickListener(MyAddBankAct.this));
		TextView leftText = (TextView) findViewById(R.id.actionbar_side_left);
		leftText.setVisibility(View.VISIBLE);
		leftText.setText(R.string.main_tab_text_result);
		leftText.setOnClickListener(new BankBackTextClickListener(MyAddBankAct.this));
		//中间按钮
		TextView titleText = (TextView) findViewById(R.id.actionbar_side_name);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText("绑定银行卡");
		//右侧按钮
	    ((LinearLayout) findViewById(R.id.actionbar_side_right_linear)).setVisibility(View.GONE);
		((TextView) findViewById(R.id.actionbar_side_right_text)).setVisibility(View.GONE);
	}
	/**
	 * 绑定控件
	 */
	private void initListView() {
		bankListView = (ListView) this.findViewById(R.id.mybank_add_list);
		bankList = new ArrayList<Map<String, String>>();
		bankAdapter = new BankListAdapter(this, bankList);
		bankListView.setAdapter(bankAdapter);
		bankListView.setOnItemClickListener(new BankItemClickListener(MyAddBankAct.this));
		requestBankList();
	}
	private void requestBankList(){
		resetParams();
		//设置参数名称
		paramNames.add(Constants.TOKEN);
		paramValues.add(token);
		paramNames.add(Constants.APP_ID);
		paramValues.add(MyApplication.appId);
		paramNames.add(Constants.SERVICE);
		paramValues.add(Constants.ADD_BANK_SERVICE);
		paramNames.add(Constants.SIGN_TYPE);
		paramValues.add(application.signAlgorithm);
		// Same pairs in the same order as the lists above; the sign pair is appended after
		// signing, so it is not part of what is signed.
		String[] params = { 
				Constants.TOKEN + "=" + token, 
				Constants.APP_ID + "=" + MyApplication.appId, 
				Constants.SERVICE + "=" + Constants.ADD_BANK_SERVICE, 
				Constants.SIGN_TYPE + "=" + application.signAlgorithm 
	    };
		String data = signer.sign(params);
		paramNames.add(Constants.SIGN);    
		paramValues.add(data);
		//加载动画
		progressDialog = dialogFactory.createLoadingDialog(MyAddBankAct.this, "正在验证信息..");
		progressDialog.show();
		//开启线程
		new Thread(new BankVerifyTask(this, application, responseHandler, paramNames, paramValues)).start();
	}	
	/**初始化参数名和值*/
	private void resetParams(){
		//清空上次操作
		paramNames=null;
		paramValues=null;
		//重新实例化ArrayList
		paramNames = new ArrayList<String>();
		paramValues = new ArrayList<String>();	
		//释放内存
		System.gc();
	}
	/**
	 * Reuses one Toast, inflating the custom layout only on the first call and only changing its
	 * text afterwards.
	 */
	private void showToast(String msg) {
		if (toast == null) {
			toast = new Toast(MyAddBankAct.this);
			toast.setDuration(Toast.LENGTH_SHORT);
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.toast, null);
			((TextView) view.findViewById(R.id.toast_txt)).setText(msg);
			toast.setView(view);
			toast.show();
		} else {
			((TextView) toast.getView().findViewById(R.id.toast_txt))
					.setText(msg);
			toast.show();
		}
	}
}
