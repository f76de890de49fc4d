package com.qz.qian.http.api;

/**
 * Agreement pages shown from the pay screens.
 */
public class ProtocolUrls {
	/** Withholding (deduction) agreement of the bank channel 3. */
	public static String deductionProtocolUrl = ApiConstants.getBaseUrl() + "forward.html?returnUrl=deductionProtocol";
	/** Agreement page of the other channels and of the pay-password dialog. */
	public static String deductionProtocolH5Url = ApiConstants.getBaseUrl() + "forward.html?returnUrl=deductionProtocolH5";
}
