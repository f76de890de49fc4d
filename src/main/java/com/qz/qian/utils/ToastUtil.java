/*
 * Shows messages through one Toast centered on screen, owned by a lazily created singleton built
 * from MyApplication's context. Every show call reuses that same Toast object, only changing its
 * text and duration.
 */
package com.qz.qian.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.qz.qian.MyApplication;

public class ToastUtil {
	
	private static Context appContext;
	
	private Toast toast;
	private static ToastUtil instance;
	
	private ToastUtil(Context context){
		appContext = context.getApplicationContext();
		initToast();
	}
	
	private void initToast(){
		if (toast == null){
			toast = Toast.makeText(appContext, "", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
		}
	}
	
	public static ToastUtil getInstance(){
		if(instance == null){
			synchronized (ToastUtil.class) {
				if (instance == null){
					instance = new ToastUtil(MyApplication.getInstance().getApplicationContext());
				}
			}
		}
		return instance;
	}
	
	@SuppressLint("InflateParams")
	public void showToast(String string){
		// A null string or a missing context shows nothing.
		if(appContext == null || string == null)
			return;
		if(toast == null)
			initToast();
		toast.setText(string);
		toast.show();
	}
	
	public void showToast(int resId){
		showToast(appContext.getString(resId));
	}
	
	/**
	 * The duration stays on the shared Toast. Example: after showToast(text, Toast.LENGTH_LONG),
	 * later plain showToast calls are also long until showShortToast resets it.
	 */
	private void setToastDuration(int duration){
		if (toast == null)
			initToast();
		toast.setDuration(duration);
	}
	
	public void showShortToast(String string){
		setToastDuration(Toast.LENGTH_SHORT);
		showToast(string);
	}
	
	public void showToast(String string, int duration){
		setToastDuration(duration);
		showToast(string);
	}

}
