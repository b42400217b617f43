/*
 * Dispatches messages posted to this handler according to msg.what. Code 1 builds and signs an
 * Alipay order and starts payment on a new thread, and 103 interprets the returned payment status
 * string. Code 99 builds and sends a WeChat PayReq, 2 shows an alert, 80 launches or installs with
 * the credentials from the bundle, 98 hides the progress dialog and 20 opens a download page. The
 * shared gameCanvas.payInProgress flag is raised when a payment starts and cleared by every result
 * or failure path. A null message, codes 81 and 82, and any other code do nothing.
 */
package com.dranoto.sg;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.b;
import com.dranoto.sg.logic.GameData;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

final class MessageHandler extends Handler {
	final LwsgActivity activity;
	
	MessageHandler(LwsgActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg != null) {
	    	// 调用支付宝
	    	if (msg.what == 1) {
	    		try {
	    			Bundle params = msg.getData();
		    		String seller;
		    		// Raised before the order is built. The inner catch lowers it again if any
		    		// later step fails, and the 103 branch lowers it once a result arrives.
		    		this.activity.gameCanvas.payInProgress = true;
		    		try {
		    			seller = params.getString("seller");
		    			String orderNo = params.getString("order_id");
		    			String title = params.getString("product_name");
		    			String priceStr = params.getString("rmb");
		    			// The bundle's callback URL is rewritten to point at callback2new.jsp
		    			// before it goes into the order string.
		    			String payURL = params.getString("callbackurl").replace("callback2.jsp", "callback2new.jsp");
	                    String orderInfo = LwsgActivity.buildPayOrder(seller, orderNo, title, priceStr, payURL);
	                    
	                    final String sign = LwsgActivity.signWithRsa(orderInfo);
	                    String encodedSign;
	                    try {
	                        encodedSign = URLEncoder.encode(sign, "UTF-8");
	                    } catch (UnsupportedEncodingException e) {
	                        e.printStackTrace();
	                        // If UTF-8 encoding fails, the raw signature is appended unencoded.
	                        encodedSign = sign;
	                    }
	                    // The quoted, URL-encoded signature and the sign-type parameter are
	                    // appended after signing, so they are not part of the signed text.
	                    orderInfo = orderInfo + "&sign=\"" + encodedSign + "\"&" + LwsgActivity.getSignTypeParam();
	                    // Payment runs on its own thread, so this handler's thread is not blocked
	                    // while it runs.
	                    AlipayTask payRunnable = new AlipayTask(this, orderInfo);
	                    Thread payThread = new Thread(payRunnable);
	                    payThread.start();
		    		}catch (Exception e) {
		    			this.activity.gameCanvas.payInProgress = false;
		    			Toast.makeText(this.activity, R.string.remote_call_failed, Toast.LENGTH_SHORT).show();
		    		}
	    		}catch (Exception e) {
	    			// Reached only if reading the bundle or setting the flag throws, because the
	    			// inner catch handles every later step.
	    			this.activity.gameCanvas.messageBox.showMessageById(110);
	    		}
	    	}
	    	// 支付宝处理返回
	    	else if (msg.what == 103) {
	    		this.activity.gameCanvas.payInProgress = true;
	    		this.activity.dismissLoading();
	    		try {
	    			// msg.obj must be a String; any other type throws ClassCastException into the
	    			// catch below.
	    			b pResult = new b((String)msg.obj);
		            pResult.b();
		            String strRet = pResult.a();

		            // Every status clears the flag. 9000 shows nothing, 8000 shows a pending
		            // notice, and any other status, e.g. 6001, shows the failure text with the
		            // code in brackets.
		            if (TextUtils.equals(strRet, "9000")) {
		            	this.activity.gameCanvas.payInProgress = false;
		            } else {
		            	this.activity.gameCanvas.payInProgress = false;
		                // 判断resultStatus 为非"9000"则代表可能支付失败
		                // "8000"代表支付结果还在等待确认
		                if (TextUtils.equals(strRet, "8000")) {
		                	this.activity.gameCanvas.messageBox.showMessage(GameData.encode("支付结果确认中"));
		                } else {
		                	this.activity.gameCanvas.messageBox.showMessage(GameData.encode("支付失败[" + strRet + "]"));
		                }
		            }
	    		} catch (Exception e) {
	    			// A parse failure also clears the flag, but shows a native alert with the
	    			// exception text instead of the in-game message box.
	    			e.printStackTrace();
	    			this.activity.gameCanvas.payInProgress = false;
	    			String errorText = e.getMessage();
	    			AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
	    			builder.setIcon(R.drawable.infoicon);
	    			builder.setTitle("提示");
	    			builder.setMessage(errorText);
	    			builder.setPositiveButton(R.string.Ensure, null);
	    			builder.show();
	    		}
	    	}
	    	// 调用微信
	    	else if (msg.what == 99) {
	    		try {
	    			LwsgActivity.showProgress(this.activity, this.activity, "提示", "正在进入微信支付...");
	    			// Below this API level the progress dialog is closed at once and the flag
	    			// cleared, and no payment is attempted.
	    			if(this.activity.api.getWXAppSupportAPI() < 570425345){
	    				LwsgActivity.dismissProgress(this.activity);
		    			this.activity.gameCanvas.messageBox.showMessage(GameData.encode("您当前手机上的微信版本不支持支付！"));
		    			this.activity.gameCanvas.payInProgress = false;
		    		}else{
		    			// The bundle reuses the Alipay keys with other meanings: seller carries
		    			// the partner id, order_id the prepay id, product_name the nonce, rmb the
		    			// timestamp and callbackurl the signature.
		    			Bundle params = msg.getData();
		    			try {
				    		String appId = "YOUR_WECHAT_APP_ID";
				    		String partnerID = params.getString("seller");
				    		String prepayId = params.getString("order_id");
				    		String nonceStr = params.getString("product_name");
				    		String timestamp = params.getString("rmb");
				    		String packageValue = "Sign=WXPay";
				    		String sign = params.getString("callbackurl");
				    		
				    		PayReq request = new PayReq();
				    		request.appId = appId;
				    		request.partnerId = partnerID;
				    		request.prepayId = prepayId;
				    		request.nonceStr = nonceStr;
				    		request.timeStamp = timestamp;
				    		request.packageValue = packageValue;
				    		request.sign = sign;
				    		
				    		// The app is registered before the request is sent. On success this
				    		// branch leaves the progress dialog open; message 98 is what hides it.
				    		this.activity.api.registerApp("YOUR_WECHAT_APP_ID");
				    		this.activity.api.sendReq(request);
		    			} catch (Exception e) {
		    				this.activity.gameCanvas.payInProgress = false;
		    				LwsgActivity.dismissProgress(this.activity);
		    				Toast.makeText(this.activity, R.string.remote_call_failed, Toast.LENGTH_SHORT).show();
		    			}
		    		}
	    		}catch (Exception e) {
	    			this.activity.gameCanvas.payInProgress = false;
	    			LwsgActivity.dismissProgress(this.activity);
	    			this.activity.gameCanvas.messageBox.showMessageById(110);
	    		}
	    	}else if (msg.what == 2) {
	    		LwsgActivity.dismissProgress(this.activity);
	    		// msg.obj must be a DialogMessage. There is no catch here, so any other type
	    		// throws out of handleMessage.
	    		LwsgActivity.showAlert(this.activity,((DialogMessage)msg.obj).title, ((DialogMessage)msg.obj).message);
	    	}else if (msg.what == 80) {
	    		Bundle params = msg.getData();
	    		LwsgActivity.launchOrInstall(this.activity, params.getString("username"), params.getString("userpass"));
	    	}else if (msg.what == 81) {
	    	}else if (msg.what == 82) {
	    	}
	    	// 隐藏加载提示
	        else if (msg.what == 98) {
	        	LwsgActivity.dismissProgress(this.activity);
	        }
	        else if (msg.what == 20) {
	    		Bundle params = msg.getData();
	    		this.activity.openDownloadPage(params);
	        }
		}
	}
}
