package com.qz.qian.http.bean;

import android.content.Context;
import android.text.TextUtils;

import com.qz.qian.tools.UrlValueDecoder;

import java.lang.reflect.Field;

/**
 * H5到app页面协议基类
 */
public class WebViewToAppBaseBean {
	/**
	 * js调用Native分享功能
	 */
	public static String ACTION_TO_SHARE="getShare";
	
	/**
	 * js调用客户端打开子浏览器页面
	 */
	public static String ACTION_TO_NEW_WEBVIEW="getUrl";
	
	/**
	 * 适用于url有多级情况  
	 * 跳转到目标url
	 */
	public static String ACTION_TO_PROJECTDETAIL="projectDetail.html";
	
	/**
	 * 适用于url有多级情况  
	 * 跳转到目标url
	 */
	public static String ACTION_TO_MY_BANK="myBank.html";
	
	
	/**
	 * qian://getBank?data={"success":"yyy","error":"xxx"}  
	 */
	public static String ACTION_TO_GET_BANK="getBank";
	
	public static String ACTION_TO_HISTORY="history";
	
	//qian://getParam
	public static String ACTION_TO_GET_PARAM="getParam";

	//页面加载完成返回参数给Native,	qian://callService?data={"success":"yyy","error":"xxx"}
	public static String ACTION_TO_CALL_SERVICE="callService";

	/**
	 * js调用客户端打开本地浏览器 qian://openWebPage?data=...
	 */
	public static String ACTION_TO_OPEN_WEBPAGE="openWebPage";
	
	/**
	 * 	qian://openNativePage?type=productDetail&data={“proId”:”xxxx”} 
	 */
	public static String ACTION_TO_OPEN_NATIVE_PAGE="openNativePage";
	
	//登录或者注册成功后H5跳转到app  qian://switch
	//登录退出时出发原生退出返回web首页 qian://notify
	public static String ACTION_TO_SWITCH="switch";
	public static String ACTION_TO_NOTIFY="notify";
	
	public static String ACTION_KEY_RECEIVE_SUCCESS="success";
	public static String ACTION_KEY_RECEIVE_ERROR="error";

	private boolean mIsQianToAppView;//不满足qian://时，为false,其他内容可去除；满足时为true,其他内容再定
	private String mAciton;
	private String success;//成功回调
	private String error;//错误回调
	/**
	 * Query text after the first '?'; it stays empty for links without one, which leaves
	 * decordUrlToBeanSon with nothing to assign.
	 */
	private String subStringResult="";
	
	public String getmMethodSuccess() {
		return success;
	}

	public void setmMethodSuccess(String mMethodSuccess) {
		this.success = mMethodSuccess;
	}

	public String getmMethodError() {
		return error;
	}

	public void setmMethodError(String mMethodError) {
		this.error = mMethodError;
	}

	

	public String getAciton() {
		return mAciton;
	}
	
	
	
	public String getSubStringResult() {
		return subStringResult;
	}

	public void setSubStringResult(String subStringResult) {
		this.subStringResult = subStringResult;
	}

	public void setAciton(String aciton) {
		this.mAciton = aciton;
	}
	
	
	public boolean isQianToAppView() {
		return mIsQianToAppView;
	}

	public void setQianToAppView(boolean qianToAppView) {
		this.mIsQianToAppView = qianToAppView;
	}

	/**
	 * Runs inside the superclass constructor, so subclass fields are set before the subclass's own
	 * field initializers run; a subclass field given an initializer would overwrite the reflected
	 * value. cla must be this object's class or a superclass of it, since the fields are set on
	 * this.
	 */
	public WebViewToAppBaseBean(String data,Class<?> cla) {	
		decordUrlToBean(data);
		if (isQianToAppView()) {
			decordUrlToBeanSon(cla);
		}
	}

	/**
	 * 把参数串中的各参数按名称写入cla中声明的同名字段,success/error单独保存
	 */
	public void decordUrlToBeanSon(Class<?> cla) {
		
		// An empty query splits into a single empty string with no '=', which ends the loop at
		// once.
		String[] mPars = getSubStringResult().split("&");
		// Only fields declared directly in cla are matched, not fields it inherits.
		Field[] fields=cla.getDeclaredFields();
	    for (int i = 0; i < mPars.length; i++) {
			String mPar = mPars[i];
			int valueStart=mPar.indexOf("=");
			if (valueStart<0) {
				// Stops at the first pair without '=', so any pairs after it are ignored.
				break;
			}
			String mPar_Key=mPar.substring(0, valueStart);
			String mPar_Value=UrlValueDecoder.decode(mPar.substring(valueStart+1));
			
			if (TextUtils.equals(mPar_Key, ACTION_KEY_RECEIVE_SUCCESS)) {
				setmMethodSuccess(mPar_Value);
				continue;
			}
			
			if (TextUtils.equals(mPar_Key, ACTION_KEY_RECEIVE_ERROR)) {
				setmMethodError(mPar_Value);
				continue;
			}
			
			
			for (int j = 0; j < fields.length; j++) {
				String name = fields[j].getName();
				if (TextUtils.equals(mPar_Key,name))
				try {
					Field f = cla.getDeclaredField(name);
					f.setAccessible(true);
					f.set(this,mPar_Value);
				} catch (NoSuchFieldException e1) {
					e1.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}
		}		
	}

	public void decordUrlToBean(String url){
		if (url.contains("qian://")) {
			setQianToAppView(true);
		}else {
			setQianToAppView(false);
			return;
		}
		int acitonStart=url.indexOf("//");
		int acitonEnd=url.indexOf("?");
		
		if (acitonEnd<0) {
			// 无参数的协议,如qian://switch
			setAciton(url.substring(acitonStart+2));
			return;
		}
	
		setAciton(url.substring(acitonStart+2, acitonEnd));
		setSubStringResult(url.substring(acitonEnd+1));
	}


	/**
	 * The default action does nothing and reports success; subclasses override it.
	 */
	public boolean executeDo(Context context) {
		return true;
	}
}
