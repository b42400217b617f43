/*
 * Runs one Alipay payment. PayTask.pay blocks until the SDK returns a result string. That string
 * is then sent to the shared MessageHandler as message 103, to be parsed on the handler's looper.
 */
package com.dranoto.sg;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * 支付宝支付线程，结果以消息103交回
 *
 */
final class AlipayTask implements Runnable {
	private final MessageHandler handler;
	private final String orderInfo;

	AlipayTask(MessageHandler handler, String orderInfo) {
		this.handler = handler;
		this.orderInfo = orderInfo;
	}

	@Override
	public final void run() {
		PayTask alipay = new PayTask(this.handler.activity);
		String result = alipay.pay(this.orderInfo, true);
		Message msg = new Message();
		msg.what = 103;
		msg.obj = result;
		this.handler.sendMessage(msg);
	}
}
