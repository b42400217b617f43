/*
 * Robolectric tests of the game activity's launch, lifecycle and key handling. Each one is checked
 * through the static state the activity fills: GameConfig screen values and folders,
 * AppConfig.deviceInfo, the saved login file, the checkdata counter and GameData's streams. Every
 * launch goes through launch(), which signs the package first.
 */
package com.dranoto.sg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.KeyEvent;

import com.dranoto.sg.crypto.GameConfig;
import com.dranoto.sg.logic.AppConfig;
import com.dranoto.sg.logic.GameData;
import com.dranoto.util.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LwsgActivityTest {
	/**
	 * setup() runs create, start and resume. A null intent launches without extras.
	 */
	static ActivityController<LwsgActivity> launch(Intent intent) {
		Start.signPackage();
		return Robolectric.buildActivity(LwsgActivity.class, intent).setup();
	}

	/** Waits for the thread that saves the login to write all its lines. */
	static List<String> savedLogin(File file) throws Exception {
		// Polls at most 100 times at 20 ms, about two seconds in all, until the file exists with
		// seven lines, then reads whatever is there.
		for (int i = 0; i < 100 && (!file.exists() || Files.readAllLines(file.toPath()).size() < 7); i++) {
			Thread.sleep(20);
		}
		return Files.readAllLines(file.toPath());
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void launchSetsScreenAndFolders() throws Exception {
		// The qualifiers give 360x640 dp at xhdpi, a factor of 2, so the expected screen is
		// 720x1280 at 320 dpi.
		LwsgActivity activity = launch(null).get();
		assertSame(activity.gameCanvas, activity.findViewById(R.id.sanguo));
		assertEquals(720, GameConfig.screenWidth);
		assertEquals(1280, GameConfig.screenHeight);
		assertEquals(320, GameConfig.densityDpi);
		assertEquals(3.0F, GameConfig.scaleX, 0.001F);
		assertEquals(3.2F, GameConfig.scaleY, 0.001F);
		assertEquals(2.25F, GameConfig.uiScaleX, 0.001F);
		assertEquals(4F / 3, GameConfig.textScale, 0.001F);
		assertTrue(new File(GameConfig.dataDir).isDirectory());
		assertTrue(AppConfig.deviceInfo.startsWith(FileUtil.encode(activity.getFilesDir().getAbsolutePath()) + "="));
		// A limit of -1 keeps trailing empty fields, so exactly eight '='-joined parts are counted
		// even when the last ones are empty.
		assertEquals(8, AppConfig.deviceInfo.split("=", -1).length);
		assertSame(activity, LwsgActivity.instance);
	}

	@Test
	public void launchWithLoginSavesItOnMountedStorage() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The relative path resolves against the working directory. Deleting the file first stops
		// an earlier run's file from satisfying savedLogin.
		File userFile = new File("sdcard/android/data/sg_user");
		userFile.delete();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LwsgActivity.class)
				.putExtra("username", "zhang").putExtra("userpass", "secret");
		launch(intent);
		// Seven lines: user name, password, four literal "null" lines and a final empty line.
		assertEquals(Arrays.asList("zhang", "secret", "null", "null", "null", "null", ""), savedLogin(userFile));
	}

	@Test
	public void pauseResumeAndDestroy() throws Exception {
		ActivityController<LwsgActivity> controller = launch(null);
		LwsgActivity activity = controller.get();
		Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		controller.pause();
		assertTrue(activity.gameCanvas.paused);
		// While paused, onDraw returns before clearing needRefresh, so the flag set at
		// construction survives.
		activity.gameCanvas.draw(new Canvas(bitmap));
		assertTrue("no repaint while paused", activity.gameCanvas.logic.needRefresh);
		controller.resume();
		assertFalse(activity.gameCanvas.paused);
		activity.gameCanvas.draw(new Canvas(bitmap));
		assertFalse(activity.gameCanvas.logic.needRefresh);

		String dir = activity.getFilesDir().getAbsolutePath() + "/checkdata";
		String counter = FileUtil.counterName() + ".txt";
		// Seeds the counter with 5 and opens all three GameData streams on that file, so the test
		// can check that destroy closes them.
		FileUtil.writeFile(dir, counter, "5", false);
		File data = new File(dir, counter);
		GameData.dataStream = new DataInputStream(new FileInputStream(data));
		GameData.cacheFile = new RandomAccessFile(data, "r");
		GameData.resStream = new FileInputStream(data);
		controller.pause().stop().destroy();
		LwsgActivity.decrementCounter();
		// After destroy and one explicit decrement, the counter is expected to read 4, one below
		// the seeded 5.
		assertEquals("4", FileUtil.readFile(dir, counter));
		assertFalse(GameData.cacheFile.getChannel().isOpen());
		assertFalse(((FileInputStream) GameData.resStream).getChannel().isOpen());
		try {
			// Only a read can show that the DataInputStream was closed: on a closed
			// FileInputStream it throws IOException.
			GameData.dataStream.read();
			fail("data stream left open");
		} catch (IOException expected) {
		}
	}

	@Test
	public void hardwareKeysAreSwallowed() {
		LwsgActivity activity = launch(null).get();
		// Volume up is expected to be consumed (true), while an ordinary letter key is passed on
		// (false).
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertFalse(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
	}
}
