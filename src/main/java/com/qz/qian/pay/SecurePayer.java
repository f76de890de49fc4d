/*
 * Runs one payment through an external pay service: pay binds the service when needed and starts a
 * PayTask thread, PayServiceConnection supplies the service, PayTask makes the call and posts the
 * result to this object's handler, and handleMessage turns it into a PayCallback success or
 * failure. The lock, payService, paying, activity, connection, service callback and handler fields
 * are shared with those helpers. The paying flag lets only one payment run at a time per instance.
 */
package com.qz.qian.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.yintong.android.app.IPayService;
import com.yintong.secure.service.PayService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定支付服务，并在后台线程中提交支付请求的封装类。
 */
public class SecurePayer implements Handler.Callback {

	private PayCallback callback;

	public SecurePayer(PayCallback callback) {
		this.callback = callback; 
	}

	/**
	 * Monitor shared by PayTask and PayServiceConnection for waiting until the service is bound.
	 */
	Integer lock = Integer.valueOf(0);
	IPayService payService = null;
	/**
	 * Set when a payment starts; PayTask clears it after a completed pay call.
	 */
	boolean paying = false;
	Activity activity = null;

	PayServiceConnection serviceConnection = new PayServiceConnection(this);

	PayServiceCallback serviceCallback = new PayServiceCallback(this);
	
	/**
	 * Built without a looper argument, so it uses the looper of the thread that creates this
	 * object, and that thread must have one.
	 */
	Handler handler = new Handler(this);
	
	@Override
	public boolean handleMessage(Message msg) {
		// PayTask always sends what = 1. Results run on the thread that created handler. Text that
		// does not parse as JSON (PayTask's error text) is reported as a failure with that text.
		String retMsg = (String) msg.obj;
		switch (msg.what) {
			case 1: { // check result
				try {
					JSONObject object = new JSONObject(retMsg);
					String retCode = object.optString("ret_code");
					String retMsgJson = object.optString("ret_msg");
					// Success needs both ret_code 0000 and result_pay SUCCESS in any letter case;
					// any other combination reports ret_msg as the failure text.
					if ("0000".equals(retCode)) {
						String result_pay = object.optString("result_pay");
						if ("SUCCESS".equalsIgnoreCase(result_pay)) {
							// Success carries a fixed message instead of ret_msg.
							callback.onSuccess(retCode, "绑定成功");
						} else {
							callback.onFailure(retCode, retMsgJson);
						}
					} else {
						callback.onFailure(retCode, retMsgJson);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					callback.onFailure(null, retMsg);
				}
			}
			break;
		default:
			break;
		}
		return true;
	}

	public void pay(String result, Activity activity, boolean testMode) {
		doPay(result, activity, false, testMode);
	}

	private void doPay(String result, Activity activity, boolean signMode, boolean testMode) {
		// A call made while a payment is in progress is ignored without any callback.
		if (!paying) {
			paying = true;
			String requestData = result;			
			// If the text is not valid JSON, no further flag is added and the text is sent as it
			// stood at that point.
			try {
				if (testMode) { // just for sandbox
					JSONObject requestObj = new JSONObject(result);
					requestObj.put("test_mode", "1"); // 设置测试环境
					requestData = requestObj.toString();
				}

				if (signMode) { // set true if sign params in request.
					JSONObject requestObj = new JSONObject(requestData);
					requestObj.put("sign_mode", "1");
					requestData = requestObj.toString();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			this.activity = activity;
			// Binding goes through the application context, matching the unbind in PayTask; the
			// thread starts at once and waits for the connection.
			if (payService == null) {
				Intent intent = new Intent(activity, PayService.class);
				activity.getApplicationContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
			}
			new Thread(new PayTask(this, requestData)).start();
		}
	}
}
