/*
 * Holds the game's shared data, cache and resource streams, which the lifecycle test expects
 * closed after destroy, and converts prompt text to and from UTF-8 bytes.
 */
package com.dranoto.sg.logic;

import java.io.DataInputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

/**
 * 游戏数据流与文字编码
 *
 */
public final class GameData {
	public static DataInputStream dataStream;
	public static RandomAccessFile cacheFile;
	public static InputStream resStream;

	/**
	 * 文字转为提示框使用的编码
	 */
	public static byte[] encode(String text) {
		return text.getBytes(StandardCharsets.UTF_8);
	}

	static String decode(byte[] data) {
		return new String(data, StandardCharsets.UTF_8);
	}
}
