/*
 * Global, mutable static settings shared by the whole game: screen size and scale factors,
 * density, device strings, signature hash and data folders. They are filled in at launch; the
 * launch test expects a 720x1280 screen to give scaleX 3.0 and scaleY 3.2. exit() is the shared
 * way to end the game.
 */
package com.dranoto.sg.crypto;

import android.content.res.AssetManager;

import com.dranoto.sg.LwsgActivity;

/**
 * 游戏运行参数：屏幕、缩放、设备信息和数据目录
 *
 */
public final class GameConfig {
	public static int screenWidth;
	public static int screenHeight;
	public static int baseWidth;
	public static int baseHeight;
	public static int swapTemp;
	public static boolean landscape;

	public static float scaleX;
	public static float scaleY;
	public static float uiScaleX;
	public static float uiScaleY;
	public static float rawUiScaleX;
	public static float rawUiScaleY;
	/**
	 * Boxed and null until set, and drawing a message unboxes it.
	 */
	public static Float textScale;
	public static Float rawTextScale;
	public static float scaleFactor = 1.0F;	// ui缩放系数

	public static int densityDpi;
	public static boolean highDensity;
	public static int densityLevel;
	public static int densityAdjusted;
	public static int largeArt;
	public static int frameRate;

	public static String deviceId;
	public static String model;
	public static String deviceTag;
	public static String screenInfo;
	public static String signatureHash;

	public static String userDir;
	public static String dataDir;
	public static AssetManager assets;

	/**
	 * 结束游戏
	 */
	public static void exit() {
		if (LwsgActivity.instance != null) {
			LwsgActivity.instance.finish();
		}
	}
}
