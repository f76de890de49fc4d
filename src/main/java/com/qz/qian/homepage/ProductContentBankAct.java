/*
 * Shows the bank page inside a WebView for the franchisee id passed in the intent. onCreate reads
 * the id and sets up the action bar; loadWebPage then builds a signed URL with buildUrl and loads
 * it with JavaScript enabled.
 */
package com.qz.qian.homepage;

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

public class ProductContentBankAct extends KeyPatternActivity {
	/**
	 * Franchisee id from the intent. It is null if the extra is absent, and it goes into both the
	 * signed pairs and the query.
	 */
	private String bankCode;
	private WebView bankWebView;
	RequestSigner signer = new RequestSigner();
	private MyApplication app7;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homepage_product_list_content_bank);
		app7 = (MyApplication) getApplication();
		Intent intent = getIntent();
		bankCode = intent.getStringExtra(Constants.FRANCHISEE_ID);
		initWebView();
		loadWebPage();
	}
	
	/**
	 * Only configures the action bar: the back icon and text close the screen, the title is fixed,
	 * and the right side stays hidden.
	 */
	private void initWebView() {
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
		asName.setText("所属钱行");
		
		//设置右面部分
		LinearLayout asRightLinear = (LinearLayout) findViewById(R.id.actionbar_side_right_linear);
		asRightLinear.setVisibility(View.GONE);
		
		//这里设置一个右面的文字，标准“登录”按钮
		TextView asRightText = (TextView) findViewById(R.id.actionbar_side_right_text);
		asRightText.setVisibility(View.GONE);
		asRightText.setText(R.string.main_tab_text_login);
	}
	
	//加载钱行详情页面
	private void loadWebPage() {
		String webViewURL = buildUrl();
		bankWebView = (WebView) findViewById(R.id.bank_webview);
		bankWebView.getSettings().setJavaScriptEnabled(true);
		bankWebView.loadUrl(webViewURL);		
		// Returning false lets the WebView itself follow tapped links, so navigation stays inside
		// this screen.
		bankWebView.setWebViewClient(new WebViewClient(){				
			public boolean shouldOverrideUrlLoading(WebView webView, String url)  
			{  
			    return false;  
			}
		});
	}
	
	private String buildUrl() {
		// One timestamp value is used for both the signed pair and the query, so the two always
		// match.
		String timestamp = Constants.getTimestamp(ProductContentBankAct.this);
		// Six name=value pairs in the same order as the query string below. The sign is left out
		// of the array and appended last.
		String[] newArray3 = new String [] {Constants.FRANCHISEE_ID + "=" + bankCode, Constants.APP_ID + "=" + MyApplication.appId, Constants.METHOD + "=" + "franchisee", Constants.SIGN_TYPE + "=" + app7.signAlgorithm, Constants.CLIENT + "=" + Constants.CLIENT_VALUE, Constants.TIMESTAMP + "=" + timestamp};
		String mSign3 = signer.sign(newArray3);
		
		// For bankCode 12, the query starts with the franchisee id key set to 12, followed by app
		// id, method franchisee, sign type, client, timestamp and finally sign.
		String bankWebViewURL = Constants.FRANCHISEE_URL + "?" + Constants.FRANCHISEE_ID + "=" + bankCode 
				+ "&" + Constants.APP_ID + "=" + MyApplication.appId 
				+ "&" + Constants.METHOD + "=" + "franchisee"
				+ "&" + Constants.SIGN_TYPE + "=" + app7.signAlgorithm
				+ "&" + Constants.CLIENT + "=" + Constants.CLIENT_VALUE
				+ "&" + Constants.TIMESTAMP + "=" + timestamp
				+ "&" + Constants.SIGN + "=" + mSign3;
		System.out.println("webview = " + bankWebViewURL);
		return bankWebViewURL;
	}
}
