/*
 * Background job started by SecurePayer.doPay that performs one payment call on the bound pay
 * service. It waits on the shared lock until PayServiceConnection has set the service, then
 * registers the callback, calls pay synchronously with the request JSON, unregisters and unbinds.
 * The result text, or the exception text on any error, goes to SecurePayer's handler as message 1,
 * so parsing and callbacks run on that handler's thread.
 */
package com.qz.qian.pay;

import android.os.Message;

import com.qz.qian.utils.Logger;

class PayTask implements Runnable {

	final SecurePayer securePayer;
	final String requestData;

	PayTask(SecurePayer securePayer, String requestData) {
		this.securePayer = securePayer;
		this.requestData = requestData;
	}

	@Override
	public void run() {
		try {
			synchronized (securePayer.lock) {
				// Checked under the lock so the notify from onServiceConnected cannot fall between
				// the check and the wait.
				if (securePayer.payService == null) {
					securePayer.lock.wait();
				}
			}
			securePayer.payService.registerCallback(securePayer.serviceCallback);
			String paySDKResult = securePayer.payService.pay(requestData);
			Logger.logDebug("MobileSecurePayer", "服务端支付结果：" + paySDKResult);

			securePayer.paying = false;
			securePayer.payService.unregisterCallback(securePayer.serviceCallback);
			securePayer.activity.getApplicationContext().unbindService(securePayer.serviceConnection);

			Message msg = new Message();
			msg.what = 1;
			msg.obj = paySDKResult;
			securePayer.handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 1;
			msg.obj = e.toString();
			securePayer.handler.sendMessage(msg);
		}
	}
}
