/*
 * Shows the string passed in the urllink extra as a full-screen QR code. It encodes the string
 * with ZXing into a square bit matrix, paints each module black or white into a pixel array, and
 * sets the resulting bitmap on a plain ImageView. A missing or empty link, or any failure while
 * encoding, finishes the activity at once.
 */
package com.dranoto.sg;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * 以二维码显示下载地址
 *
 */
public class ErWeiMaActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String link = getIntent().getStringExtra("urllink");
		if (link == null || link.length() == 0) {
			finish();
			return;
		}
		try {
			// The side is three quarters of the shorter screen edge, e.g. a 720x1280 screen gives
			// 540.
			int size = Math.min(getResources().getDisplayMetrics().widthPixels,
					getResources().getDisplayMetrics().heightPixels) * 3 / 4;
			BitMatrix matrix = new QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, size, size);
			int[] pixels = new int[size * size];
			for (int y = 0; y < size; y++) {
				for (int x = 0; x < size; x++) {
					pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
				}
			}
			ImageView qrView = new ImageView(this);
			qrView.setBackgroundColor(Color.WHITE);
			qrView.setImageBitmap(Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888));
			setContentView(qrView);
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
	}
}
