/*
 * Carries a page's type and data parameters, filled by the base class reflection step; executeDo
 * parses data into a ShareBean when the type is share.
 */
package com.qz.qian.http.bean;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * app获取活动页面参数
 *
 */
public class WebViewToAppParamBean extends WebViewToAppBaseBean{
	public static final String TYPE_SHARE="share";
	
	private String type;
	private String data;
	private ShareBean mShareBean;
	
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public ShareBean getmShareBean() {
		return mShareBean;
	}

	public void setmShareBean(ShareBean mShareBean) {
		this.mShareBean = mShareBean;
	}

	public class ShareBean{
		public String title;
		public String desc;
		public String link;
		public String imgUrl;
		public String dataUrl;
		
	}
	
	public WebViewToAppParamBean(String data) {
		super(data,WebViewToAppParamBean.class);		
	}

	@Override
	public boolean executeDo(Context context) {
		// Empty or absent data returns false before any parsing, whatever the type.
		if (TextUtils.isEmpty(getData())) {
			return false;
		}
		
		if (TextUtils.equals(getType(), TYPE_SHARE)) {
			Gson mGson=new Gson();
			mShareBean=mGson.fromJson(getData(), ShareBean.class);
		}
		
		// Other types with data are left unparsed and still report true through the base method.
		return super.executeDo(context);
	}
}
