/*
 * Launches the game activity under Robolectric with native graphics, so real pixels are drawn. It
 * saves the window to a PNG and prints the screen values GameConfig derived. LwsgActivityTest
 * calls signPackage before every launch.
 */
package com.dranoto.sg;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import com.dranoto.sg.crypto.GameConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.FileOutputStream;

/**
 * Starts the game on the phone that Robolectric stands for: `mvn -B test -Dtest=Start`.
 * Optional -Dusername and -Duserpass are passed on as the companion app passes them.
 * The screen is drawn to target/screen.png. Asserts nothing: it is no test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	/** Any certificate: a phone always has the installer's. */
	static final String CERTIFICATE = "308201a2";

	/**
	 * Puts a single signature into the package info Robolectric keeps for com.dranoto.sg, so code
	 * reading the app's signatures finds one. It must run before the activity is built.
	 */
	static void signPackage() {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo("com.dranoto.sg").signatures = new Signature[] { new Signature(CERTIFICATE) };
	}

	@Test
	public void start() throws Exception {
		signPackage();
		// Mounted external storage is what makes a launch with login extras write the sg_user
		// file, per LwsgActivityTest.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LwsgActivity.class);
		// An unset system property yields null, so the extras are then present but null.
		intent.putExtra("username", System.getProperty("username"));
		intent.putExtra("userpass", System.getProperty("userpass"));
		LwsgActivity activity = Robolectric.buildActivity(LwsgActivity.class, intent).setup().get();
		// Drains posted work so the screen reflects everything the launch queued.
		shadowOf(android.os.Looper.getMainLooper()).idle();

		View decor = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// The file name is relative to the JVM's working directory.
		try (FileOutputStream out = new FileOutputStream("screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenInfo " + GameConfig.screenInfo);
		System.out.println("screen " + GameConfig.screenWidth + "x" + GameConfig.screenHeight + " densityDpi " + GameConfig.densityDpi
				+ " scale " + GameConfig.scaleX + "," + GameConfig.scaleY + " ui " + GameConfig.uiScaleX + "," + GameConfig.uiScaleY
				+ " text " + GameConfig.textScale);
		System.out.println("dataDir " + GameConfig.dataDir + " running " + !activity.isFinishing() + " screen written to target/screen.png");
	}
}
