package com.dranoto.sg.logic;

/**
 * 发行参数
 *
 */
public final class AppConfig {
	/** 设备特征串，各部分以“=”连接 */
	public static String deviceInfo;
	/** 渠道号 */
	public static int channel = 1;
}
