/*
 * Stand-in for the Alipay SDK's pay task (a billing service, not rebuilt here).
 * It starts no payment and always answers unpaid: resultStatus 6001, cancelled.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	public PayTask(Activity activity) {
	}

	/**
	 * Ignores both arguments and returns a fixed cancelled result, unlike the Alipay SDK, which
	 * runs the payment and returns its outcome.
	 */
	public String pay(String orderInfo, boolean showLoading) {
		return "resultStatus={6001};memo={用户取消};result={}";
	}
}
