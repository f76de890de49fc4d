/*
 * Binding callback for SecurePayer's pay service. On connect it stores the service interface and
 * wakes PayTask, which waits on the same lock until the service is set; on disconnect it clears
 * the field, so the next doPay binds again.
 */
package com.qz.qian.pay;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.qz.qian.utils.Logger;
import com.yintong.android.app.IPayService;

class PayServiceConnection implements ServiceConnection {

	final SecurePayer payer;

	PayServiceConnection(SecurePayer securePayer) {
		this.payer = securePayer;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		try {
			synchronized (payer.lock) {
				payer.payService = IPayService.Stub.asInterface(service);
				payer.lock.notify();
			}
		} catch (Exception e) {
			Logger.logDebug("MobileSecurePayer", e.getLocalizedMessage());
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		payer.payService = null;
	}
}
