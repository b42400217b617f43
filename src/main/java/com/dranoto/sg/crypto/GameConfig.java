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
	public static boolean landscape = false;

	public static float scaleX = 1.0F;
	public static float scaleY = 1.0F;
	public static float uiScaleX = 1.0F;
	public static float uiScaleY = 1.0F;
	public static float rawUiScaleX = 1.0F;
	public static float rawUiScaleY = 1.0F;
	public static Float textScale = Float.valueOf(1.0F);
	public static Float rawTextScale = Float.valueOf(1.0F);
	public static float scaleFactor = 1.0F;	// ui缩放系数

	public static int densityDpi;
	public static boolean highDensity = false;
	public static int densityLevel = 0;
	public static int densityAdjusted = 0;
	public static int largeArt = 0;
	public static int frameRate = 30;

	public static String deviceId;
	public static String model;
	public static String deviceTag;
	public static String screenInfo;
	public static String signatureHash = "";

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
