package com.qz.qian.http.bean;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.qz.qian.MainTabAct;
import com.qz.qian.custom.MyApplication;
import com.qz.qian.homepage.ProductDetailWebViewActivity;
import com.qz.qian.homepage.ProductRecordAct;
import com.qz.qian.login.LoginGaiAct;

/**
 * js调用客户端打开原生页面
 *
 */
public class WebViewToAppOpenNativePageBean extends WebViewToAppBaseBean{
	
//	type类型 data结构
//	投资记录      investRecord   {“proId”:”xxxx”}
//
//	产品详情      productDetail  {“proId”:”xxxx”}
//
//	产品列表    productList    无参数
//
//	查看图片    seePicture     {"current":"1","all":["1","2"]}
//
//	登录    login      无参数
	public static final String TYPE_INVEST_RECORD="investRecord";
	public static final String TYPE_PRODUCTDETAIL="productDetail";
	public static final String TYPE_PRODUCT_LIST="productList";
	public static final String TYPE_SEE_PICTURE="seePicture";
	public static final String TYPE_LOGIN="login";
	
	private String type;//js要打开的页面类型
	private String url;
	private String data;//打开页面的参数
	
	public class SeePicture{
		private String current;
		private String all;
	}
	
	public class InvestRecord{ //{“proId”:”xxxx”}
		String proId;
		
	}
	public class ProductDetail{//{“proId”:”xxxx”}
		String proId;
	}
	
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public WebViewToAppOpenNativePageBean(String data) {
		// Passing this class lets the reflection step match the query names type, url and data to
		// the fields declared here.
		super(data,WebViewToAppOpenNativePageBean.class);		
	}

	@Override
	public boolean executeDo(Context context) {
		//更改当前页面
		boolean mIsSuccess=true;
		if (TextUtils.equals(getType(),TYPE_LOGIN)) {
			LoginGaiAct.start5(context);			
		}
		else if (TextUtils.equals(getType(),TYPE_PRODUCTDETAIL)) {
			Gson mGson=new Gson();
			// Example: data {"proId":"12"} yields proId 12 and opens ProductDetailWebViewActivity
			// for it; absent data gives a null result and takes the false branch.
			ProductDetail mProductDetail=mGson.fromJson(getData(), ProductDetail.class);
			if (mProductDetail!=null && !TextUtils.isEmpty(mProductDetail.proId)) {
				ProductDetailWebViewActivity.start(context, mProductDetail.proId);	
			}else {
				mIsSuccess=false;
			} 
		}
		else if (TextUtils.equals(getType(),TYPE_INVEST_RECORD)) {
			Gson mGson=new Gson();
			InvestRecord mInvestRecord=mGson.fromJson(getData(), InvestRecord.class);
			
			if (mInvestRecord!=null && !TextUtils.isEmpty(mInvestRecord.proId)) {
				ProductRecordAct.start(context, mInvestRecord.proId);
			}else {
				mIsSuccess=false;
			}
		}
		else if (TextUtils.equals(getType(),TYPE_PRODUCT_LIST)) {
			MyApplication mMyApplication=MyApplication.getInstance();
			// Switches the shared application tab host to index 1 before starting MainTabAct.
			mMyApplication.currentTab=1;
			mMyApplication.tabHost.setCurrentTab(mMyApplication.currentTab);
			Intent mIntent=new Intent(context, MainTabAct.class);
			context.startActivity(mIntent);			
		}
		else if (TextUtils.equals(getType(),TYPE_SEE_PICTURE)) {
			Gson mGson=new Gson();
			// The parsed picture data is not used, so this type opens nothing.
			SeePicture mSeePicture=mGson.fromJson(getData(), SeePicture.class);
		}
		
		return mIsSuccess;
	}
}
