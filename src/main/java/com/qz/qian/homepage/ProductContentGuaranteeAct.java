/*
 * Shows a product's guarantee pages. The vouchList extra is a JSON array whose entries become maps
 * of id, intro and name. Parsing runs first in onCreate because setupTabs branches on the list
 * size: with no entries the tabs are hidden; with one entry they are hidden and that page loads;
 * with two entries two named tabs switch the WebView between the pages. Each page URL comes from
 * buildUrl, which signs the entry id together with franchiseeId from the intent.
 */
package com.qz.qian.homepage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qz.qian.R;
import com.qz.qian.custom.KeyPatternActivity;
import com.qz.qian.custom.MyApplication;
import com.qz.qian.custom.RequestSigner;
import com.qz.qian.tools.Constants;
import com.qz.qian.tools.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductContentGuaranteeAct extends KeyPatternActivity {
	private String franchiseeId;
	/**
	 * Raw JSON array text from the product screen; it is parsed once into vouchList.
	 */
	private String vouchListJson;
	private LinearLayout tabCountLayout;
	private LinearLayout tab1Layout;
	private LinearLayout tab2Layout;
	private TextView tab1Text;
	TextView tab1Bg;
	private TextView tab2Text;
	TextView tab2Bg;
	private WebView guaranteeWebView;
	RequestSigner signer = new RequestSigner();
	private MyApplication app8;
	
	/**
	 * Filled by initWebView with one map per array entry, in array order, so tab index i is entry
	 * i.
	 */
	private List<Map<String, String>> vouchList = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homepage_product_list_content_guarantee);
		app8 = (MyApplication) getApplication();
		Intent intent = getIntent();
		vouchListJson = intent.getStringExtra("vouchList");
		franchiseeId = intent.getStringExtra("franchiseeId");
		System.out.println("vouchList  = " + vouchListJson);
		initWebView();
		setupActionBar();
		setupTabs();
	}
	
	
	/**
	 * Converts the JSON array into vouchList, reading each of the three keys with
	 * JsonUtils.getString. If an entry fails to parse, the entries before it remain in the list.
	 */
	private void initWebView() {
		JSONArray array;
		try {
			array = new JSONArray(vouchListJson);
		    int len = array.length();    
			vouchList = new ArrayList<Map<String, String>>();
			for (int i = 0; i < len; i++) {
				Map<String, String> currentMap = new HashMap<String, String>();
				final JSONObject jsonObject;
				jsonObject = array.getJSONObject(i);				                	
                currentMap.put("id", JsonUtils.getString(jsonObject,"id"));
                currentMap.put("intro", JsonUtils.getString(jsonObject,"intro"));
                currentMap.put("name", JsonUtils.getString(jsonObject,"name"));
                vouchList.add(currentMap);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}		
	}

	private void setupActionBar() {
		//设置左面部分
		TextView asLeftIconfont = (TextView) findViewById(R.id.actionbar_side_left_iconfont);
		asLeftIconfont.setVisibility(View.VISIBLE);
		Typeface iconTypeface = Typeface.createFromAsset(getAssets(), "iconfont.ttf");	
		asLeftIconfont.setTypeface(iconTypeface);		
		asLeftIconfont.setTextSize(25);
		asLeftIconfont.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
					finish();
			}	
		});
		
		//设置返回文字
		TextView asLeftText = (TextView) findViewById(R.id.actionbar_side_left);
		asLeftText.setVisibility(View.VISIBLE);
		asLeftText.setText(R.string.main_tab_text_result);	
		asLeftText.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
					finish();
			}	
		});
		
		//设置标题
		TextView asName = (TextView) findViewById(R.id.actionbar_side_name);
		asName.setVisibility(View.VISIBLE);
		asName.setText("安全保障");
		
		//设置右面部分
		LinearLayout asRightLinear = (LinearLayout) findViewById(R.id.actionbar_side_right_linear);
		asRightLinear.setVisibility(View.GONE);
		
		//这里设置一个右面的文字，标准“登录”按钮
		TextView asRightText = (TextView) findViewById(R.id.actionbar_side_right_text);
		asRightText.setVisibility(View.GONE);
		asRightText.setText(R.string.main_tab_text_login);
	}
	
	@SuppressLint("ResourceAsColor")
	private void setupTabs() {
		tabCountLayout = (LinearLayout) findViewById(R.id.tab_count);
		tab1Layout = (LinearLayout) findViewById(R.id.tab1);
		tab2Layout = (LinearLayout) findViewById(R.id.tab2);		
		tab1Text = (TextView) findViewById(R.id.tab1_text);
		tab1Bg = (TextView) findViewById(R.id.tab1_bg);
		tab2Text = (TextView) findViewById(R.id.tab2_text);
		tab2Bg = (TextView) findViewById(R.id.tab2_bg);
		
		// No guarantee entries: every tab view is hidden and the WebView is never loaded.
		if(vouchList.size() == 0){
			tabCountLayout.setVisibility(View.GONE);
			tab1Layout.setVisibility(View.GONE);
			tab2Layout.setVisibility(View.GONE);
			tab1Text.setVisibility(View.GONE);
			tab1Bg.setVisibility(View.GONE);
			tab2Text.setVisibility(View.GONE);
			tab2Bg.setVisibility(View.GONE);
		}else if(vouchList.size() == 1){
			tabCountLayout.setVisibility(View.GONE);
			tab1Layout.setVisibility(View.GONE);
			tab2Layout.setVisibility(View.GONE);
			tab1Text.setVisibility(View.GONE);
			tab1Bg.setVisibility(View.GONE);
			tab2Text.setVisibility(View.GONE);
			tab2Bg.setVisibility(View.GONE);		
			guaranteeWebView =  (WebView) findViewById(R.id.guarantee_webview);
			guaranteeWebView.setWebViewClient(new WebViewClient() {
				
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					Intent intent = new Intent();
					intent.putExtra("url", url);
					intent.putExtra("title", "详细信息");
					intent.setClass(ProductContentGuaranteeAct.this, WebActivity.class);
					ProductContentGuaranteeAct.this.startActivity(intent);
					return true; 
				} 				
			});
			loadVouch(0);
		}else if(vouchList.size() == 2){
			tabCountLayout.setVisibility(View.VISIBLE);
			tab1Layout.setVisibility(View.VISIBLE);
			tab2Layout.setVisibility(View.VISIBLE);
			tab1Text.setVisibility(View.VISIBLE);
			tab1Bg.setVisibility(View.VISIBLE);
			tab2Text.setVisibility(View.VISIBLE);
			tab2Bg.setVisibility(View.VISIBLE);
			// Tab labels come from each entry's name. The red bar marks the selected tab, starting
			// with the first.
			tab1Text.setText(vouchList.get(0).get("name"));
			tab2Text.setText(vouchList.get(1).get("name"));
			tab1Bg.setBackgroundResource(R.color.red);
			tab2Bg.setBackgroundResource(R.color.white);
			tab1Layout.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {		
					// Each tab click sets both bars, so exactly one is red, and then loads that
					// entry's page; tapping the second tab loads entry 1.
					tab1Bg.setBackgroundResource(R.color.red);
					tab2Bg.setBackgroundResource(R.color.white);
					loadVouch(0);
				}
			});
			tab2Layout.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					tab1Bg.setBackgroundResource(R.color.white);
					tab2Bg.setBackgroundResource(R.color.red);
					loadVouch(1);
				}
			});	
			loadVouch(0);
		}
	}

	/**
	 * Looks up the WebView on each call and loads the signed URL for entry tabIndex. It then sets
	 * a new client whose shouldOverrideUrlLoading returns true, so links tapped inside the page do
	 * not navigate the WebView.
	 */
	private void loadVouch(int tabIndex) {	
		String guaranteeWebViewURL = buildUrl(vouchList.get(tabIndex).get("id"));
		guaranteeWebView = (WebView) findViewById(R.id.guarantee_webview);
		guaranteeWebView.loadUrl(guaranteeWebViewURL);		
		guaranteeWebView.setWebViewClient(new WebViewClient(){				
			public boolean shouldOverrideUrlLoading(WebView webView, String url)  
			{  
				return true;   
			}
			public void onLoadResource(WebView view, String url)
			{
			}
		});
	}
	
	private String buildUrl(String vouchId) {
		// Five pairs in the query's order, starting with the vouch id. The franchisee key is
		// written literally here and in the query. The sign is appended to the URL last and is not
		// part of the array.
		String[] newArray3 = new String [] {Constants.VOUCH_ID + "=" + vouchId, "franchiseeId" + "=" + franchiseeId, Constants.APP_ID + "=" + MyApplication.appId, Constants.METHOD + "=" + "vouch", Constants.SIGN_TYPE + "=" + app8.signAlgorithm};
		String mSign3 = signer.sign(newArray3);
		
		// For entry id 7 and franchiseeId 3, the query reads vouch id key=7&franchiseeId=3, then
		// app id, method vouch, sign type and sign.
		String guaranteeWebViewURL = Constants.VOUCH_URL + "?" + Constants.VOUCH_ID + "=" + vouchId
			+ "&" + "franchiseeId" + "=" + franchiseeId
			+ "&" + Constants.APP_ID + "=" + MyApplication.appId 
			+ "&" + Constants.METHOD + "=" + "vouch"
			+ "&" + Constants.SIGN_TYPE + "=" + app8.signAlgorithm
			+ "&" + Constants.SIGN + "=" + mSign3;
		System.out.println("webview = " + guaranteeWebViewURL);
		return guaranteeWebViewURL;
	}
}
