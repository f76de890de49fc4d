/*
 * Lists bank cards for binding a recharge card, built from a JSON array passed as the "myJson"
 * intent extra. onCreate reads the token from shared preferences, builds the action bar, sets up
 * an empty list with its adapter, then parses the JSON into that list. When the application's
 * finishOnRestart flag is set, the next restart closes this screen.
 */
package com.qz.qian.my;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qz.qian.R;
import com.qz.qian.custom.KeyPatternActivity;
import com.qz.qian.custom.MyApplication;
import com.qz.qian.tools.Constants;
import com.qz.qian.tools.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAddRechargeBankAct extends KeyPatternActivity {
	private Typeface iconFont;
	private String token;
	private String bankJson;
	private MyApplication app20;
	private ListView bankListView;
	/**
	 * initList replaces this initial list, and parseBanks then appends to the replacement, which
	 * is the list the adapter holds.
	 */
	List<Map<String,String>> bankItems = new ArrayList<Map<String,String>>();
	private BankListAdapter2 bankAdapter=null;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_mybank_add);
		
		app20=(MyApplication)getApplication();
		
		SharedPreferences shared = getSharedPreferences(Constants.PREFS_NAME, 0);
		token= shared.getString(Constants.TOKEN, "");
		bankJson=getIntent().getStringExtra("myJson");
		
		initWebView();
		// initList must run before parseBanks, because parseBanks calls setData on bankAdapter,
		// which is null until initList creates it.
		initList();
		parseBanks(bankJson);
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// Clears the shared flag before finishing, so this restart alone consumes it and a later
		// restart does not close the screen.
		if(app20.finishOnRestart){
			app20.finishOnRestart=false;
			finish();
		}
	}
	/**
	 * Turns each array element into a map with the keys id, account, bankName, bankId, addTime and
	 * maxLimit, all read through JsonUtils.getString. On malformed JSON the exception is printed,
	 * setData is skipped, and any maps added before the failure stay in bankItems.
	 */
	private void parseBanks(String bankJson) {
		try {
			JSONArray jsonArray = new JSONArray(bankJson);
			JSONObject otherObj;
			for (int i = 0; i < jsonArray.length(); i++) {
				otherObj = jsonArray.getJSONObject(i);
				Map<String, String> item = new HashMap<String, String>();
				item.put("id", JsonUtils.getString(otherObj, "id"));
				item.put("account", JsonUtils.getString(otherObj, "account"));
				item.put("bankName", JsonUtils.getString(otherObj, "bankName"));//银行名字
				item.put("bankId", JsonUtils.getString(otherObj, "bankId"));//银行ID
				item.put("addTime", JsonUtils.getString(otherObj, "addTime"));//添加时间
				item.put("maxLimit", JsonUtils.getString(otherObj, "maxLimit"));//限额
				bankItems.add(item);
			}
			// Passes the same list the adapter was constructed with, now filled.
			bankAdapter.setData(bankItems);
		} catch (JSONException e) {
			e.printStackTrace();
		}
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
		back.setOnClickListener(new RechargeIconBackListener(this));
		TextView btnBack = (TextView) findViewById(R.id.actionbar_side_left);
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setText(R.string.main_tab_text_result);
		btnBack.setOnClickListener(new RechargeTitleBackListener(this));

		TextView titleText = (TextView) findViewById(R.id.actionbar_side_name);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText("绑定充值银行卡");

		LinearLayout myBarAdv = (LinearLayout) findViewById(R.id.actionbar_side_right_linear);
		myBarAdv.setVisibility(View.GONE);

		TextView myBarText = (TextView) findViewById(R.id.actionbar_side_right_text);
		myBarText.setVisibility(View.GONE);

	}
	
	/**
	 * 初始化列表
	 */
	private void initList() {
		bankListView = (ListView) findViewById(R.id.mybank_add_list);
		// Replaces the field's initial list so the adapter and parseBanks share this one instance.
		bankItems = new ArrayList<Map<String,String>>();
		bankAdapter=new BankListAdapter2(MyAddRechargeBankAct.this, bankItems);
		bankListView.setAdapter(bankAdapter);
		bankListView.setOnItemClickListener(new BankItemClickListener2(MyAddRechargeBankAct.this));
	}

}
