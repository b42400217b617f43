/*
 * Robolectric tests that drive the game's MessageHandler with numbered messages and check what
 * becomes visible: toasts, alert and progress dialogs, the canvas prompt, started intents and the
 * WeChat request that WXAPIFactory captures. Each test launches a fresh activity. send() delivers
 * a message with string extras and drains the main looper, so the handler has finished before the
 * asserts run.
 */
package com.dranoto.sg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dranoto.sg.logic.AppConfig;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MessageHandlerTest {
	private LwsgActivity activity;

	@Before
	public void launch() {
		activity = LwsgActivityTest.launch(null).get();
	}

	@After
	public void noWeChat() {
		// supportApi is static and outlives a test, so it is reset to 0 after each one; later
		// tests then see no WeChat pay support.
		WXAPIFactory.supportApi = 0;
	}

	/**
	 * pairs alternate key and value; an odd count throws ArrayIndexOutOfBoundsException on the
	 * last key.
	 */
	private void send(int what, Object obj, String... pairs) {
		Message msg = Message.obtain(LwsgActivity.messageHandler, what, obj);
		Bundle data = new Bundle();
		for (int i = 0; i < pairs.length; i += 2) {
			data.putString(pairs[i], pairs[i + 1]);
		}
		msg.setData(data);
		msg.sendToTarget();
		// Runs all queued main-looper work, this message included, before returning.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String shownMessage() {
		return activity.gameCanvas.messageBox.text();
	}

	@Test
	public void alipayOrderCannotBeSignedWithBlankKey() {
		send(1, null, "seller", "s@x", "order_id", "42", "product_name", "元宝", "rmb", "6", "callbackurl", "http://pay/callback2.jsp");
		assertEquals(activity.getString(R.string.remote_call_failed), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.gameCanvas.payInProgress);
		// Values are quoted and joined in a fixed key order, e.g. an rmb of "6" becomes
		// total_fee="6".
		assertEquals("partner=\"YOUR_PARTNER_ID\"&seller_id=\"s\"&out_trade_no=\"o\"&subject=\"p\"&&total_fee=\"6\""
				+ "&notify_url=\"u\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"3d\"",
				LwsgActivity.buildPayOrder("s", "o", "p", "6", "u"));
	}

	@Test
	public void alipayResults() {
		// Status 9000 is expected to clear payInProgress and show no prompt; status 8000 shows the
		// pending-confirmation text.
		send(103, "resultStatus={9000};memo={};result={}");
		assertFalse(activity.gameCanvas.payInProgress);
		assertNull(shownMessage());
		send(103, "resultStatus={8000};memo={};result={}");
		assertEquals("支付结果确认中", shownMessage());

		// Runs the task on the test thread. PayTask here answers status 6001, which the handler
		// turns into "支付失败[6001]" once the looper drains.
		new AlipayTask((MessageHandler) LwsgActivity.messageHandler, "order").run();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("支付失败[6001]", shownMessage());
		long now = SystemClock.uptimeMillis();
		activity.gameCanvas.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
		assertNull("a tap closes the message", shownMessage());

		// A result without the resultStatus form is expected to open an alert quoting the raw text
		// and to clear payInProgress.
		send(103, "garbage");
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		assertTrue(shadowOf(alert).getMessage().toString().contains("garbage"));
		assertFalse(activity.gameCanvas.payInProgress);
	}

	@Test
	public void weChatPay() {
		activity.gameCanvas.payInProgress = true;
		// With support level 0, the handler shows the unsupported-version prompt, clears
		// payInProgress and leaves no progress dialog showing.
		send(99, null);
		assertEquals("您当前手机上的微信版本不支持支付！", shownMessage());
		assertFalse(activity.gameCanvas.payInProgress);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		WXAPIFactory.supportApi = 570425345;
		// The generic keys fill WeChat fields: seller becomes partnerId, order_id prepayId,
		// product_name nonceStr, rmb timeStamp and callbackurl sign. packageValue is fixed to
		// Sign=WXPay.
		send(99, null, "seller", "p1", "order_id", "prepay", "product_name", "nonce", "rmb", "1700000000", "callbackurl", "sig");
		PayReq req = (PayReq) WXAPIFactory.lastRequest;
		assertEquals(Arrays.asList("p1", "prepay", "nonce", "1700000000", "Sign=WXPay", "sig"),
				Arrays.asList(req.partnerId, req.prepayId, req.nonceStr, req.timeStamp, req.packageValue, req.sign));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		// With no API object, the handler falls back to the cannot-start prompt.
		activity.api = null;
		send(99, null);
		assertEquals("支付无法启动，请稍后再试", shownMessage());
	}

	@Test
	public void showMessageOpensTitledAlert() {
		LwsgActivity.showMessage("公告", "服务器维护");
		// showMessage only queues the dialog; idling the looper lets it open.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("公告", shadowOf(alert).getTitle().toString());
		assertEquals("服务器维护", shadowOf(alert).getMessage().toString());
	}

	@Test
	public void loginWithoutCompanionAppOpensDownloadPage() throws Exception {
		// With no companion app, message 80 is expected to open the channel's APK download through
		// a view intent, save the login and keep the activity running.
		send(80, null, "username", "li", "userpass", "pw");
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("https://apk.example/androidapk/hxsg3d_" + AppConfig.channel + ".apk", started.getDataString());
		assertEquals("li", LwsgActivityTest.savedLogin(new File(com.dranoto.sg.crypto.GameConfig.dataDir, "sg_user")).get(0));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void hideLoadingDismissesProgress() {
		WXAPIFactory.supportApi = 570425345;
		// Message 99 with support opens the progress dialog, and message 98 must dismiss that same
		// dialog.
		send(99, null);
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		send(98, null);
		assertFalse(progress.isShowing());
	}

	@Test
	public void downloadLinkShowsQrCode() throws Exception {
		String link = "http://apk.example/androidapk/hxsg3d_1.apk";
		send(20, null, "down_url", link);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(ErWeiMaActivity.class.getName(), started.getComponent().getClassName());
		// The QR bitmap is read back with ZXing's reader, which proves the link survives the round
		// trip exactly.
		ErWeiMaActivity qr = Robolectric.buildActivity(ErWeiMaActivity.class, started).setup().get();
		ImageView view = (ImageView) ((ViewGroup) qr.findViewById(android.R.id.content)).getChildAt(0);
		Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
		assertEquals(link, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());

		// Built without an intent, the activity has no urllink and finishes during create.
		assertTrue(Robolectric.buildActivity(ErWeiMaActivity.class).create().get().isFinishing());
	}
}
