/*
 * A binder stub that the pay service calls back; each startActivity request becomes an explicit
 * Intent, which is started from the SecurePayer's activity.
 */
package com.qz.qian.pay;

import android.content.Intent;
import android.os.Bundle;

import com.yintong.android.app.IRemoteServiceCallback;

/**
 * Registered with the pay service while a payment runs; opens the screen the SDK asks for from
 * the paying activity.
 */
class PayServiceCallback extends IRemoteServiceCallback.Stub {

	final SecurePayer payer;

	PayServiceCallback(SecurePayer securePayer) {
		this.payer = securePayer;
	}

	@Override
	public void startActivity(String packageName, String className, int callingPid, Bundle bundle) {
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		// A missing bundle is replaced with an empty one, so the calling pid can always be added
		// under "CallingPid".
		if (bundle == null) {
			bundle = new Bundle();
		}
		bundle.putInt("CallingPid", callingPid);
		intent.putExtras(bundle);
		intent.setClassName(packageName, className);
		payer.activity.startActivity(intent);
	}
}
