/*
 * Result contract that SecurePayer reports to, with a return code and message for success or
 * failure.
 */
package com.qz.qian.pay;

public interface PayCallback {
	
	void onSuccess(String retCode, String retMsgJson);
	
	void onFailure(String retCode, String retMsgJson);
	
}
