/*
 * Stand-in for the WeChat SDK's factory. The API it makes pays nothing: it answers
 * the support level in supportApi (0, no WeChat that pays, unless a test sets it)
 * and keeps the last request sent in lastRequest.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {
	public static int supportApi = 0;
	public static BaseReq lastRequest;

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			@Override
			public int getWXAppSupportAPI() {
				return supportApi;
			}

			@Override
			public boolean registerApp(String id) {
				return true;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				// Only records the request, unlike the WeChat SDK, which hands it to the WeChat
				// app.
				lastRequest = req;
				return true;
			}
		};
	}
}
