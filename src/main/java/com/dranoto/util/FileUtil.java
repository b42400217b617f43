/*
 * Static helpers for the game's files and device checks: one-line UTF-8 text files under a
 * directory, recursive deletion, the /proc/cpuinfo text, random digit strings, URL encoding, and a
 * signature check that ends the game through GameConfig.exit. Read failures give null or an empty
 * string instead of throwing, and write failures are only printed.
 */
package com.dranoto.util;

import com.dranoto.sg.crypto.GameConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URLEncoder;
import java.util.Random;

/**
 * 文件与设备信息工具
 *
 */
public final class FileUtil {
	/** 正式签名证书的摘要 */
	private static final String RELEASE_SIGNATURE = "";

	private static final Random random = new Random();

	/**
	 * 检测计数器文件名称（不含扩展名）
	 */
	public static String counterName() {
		return "sgcount";
	}

	/**
	 * n位随机数字
	 */
	public static String randomDigits(int n) {
		StringBuilder sb = new StringBuilder();
		// An n of zero or below gives an empty string. Each digit comes from the shared Random, so
		// n=3 can give "042".
		for (int i = 0; i < n; i++) {
			sb.append(random.nextInt(10));
		}
		return sb.toString();
	}

	/**
	 * cpu信息（小写），读不到时为空串
	 */
	public static String cpuInfo() {
		StringBuilder sb = new StringBuilder();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/cpuinfo"), "UTF-8"))) {
			String line;
			while ((line = reader.readLine()) != null) {
				sb.append(line).append('\n');
			}
		} catch (Exception e) {
			return "";
		}
		// The whole file is lowercased, with each line ending in a newline.
		return sb.toString().toLowerCase();
	}

	/**
	 * UTF-8 URL编码
	 */
	public static String encode(String s) throws Exception {
		return URLEncoder.encode(s, "UTF-8");
	}

	public static void makeDirs(String path) {
		new File(path).mkdirs();
	}

	/** 目录下的文件，相对路径以当前目录为准 */
	private static File file(String dir, String name) {
		// A relative dir is resolved against the process working directory, so the parent of the
		// result is never null.
		return new File(new File(dir).getAbsoluteFile(), name);
	}

	/**
	 * 文件首行，文件不存在或为空时为null
	 */
	public static String readFile(String dir, String name) {
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file(dir, name)), "UTF-8"))) {
			// writeFile(dir, name, "5", false) followed by this call returns "5", without the
			// newline writeFile added.
			return reader.readLine();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 把text作为一行写入文件，append为false时覆盖原内容
	 */
	public static void writeFile(String dir, String name, String text, boolean append) {
		File f = file(dir, name);
		// Missing directories are created first, so writing into a folder that does not exist yet
		// works.
		f.getParentFile().mkdirs();
		try (Writer writer = new OutputStreamWriter(new FileOutputStream(f, append), "UTF-8")) {
			writer.write(text + "\n");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void deleteFile(String path) {
		new File(path).delete();
	}

	/**
	 * 删除目录及其内容
	 */
	public static void deleteDir(String path) {
		File[] files = new File(path).listFiles();
		if (files != null) {
			for (File f : files) {
				// Children are deleted first because File.delete fails on a non-empty directory;
				// each failure is ignored.
				if (f.isDirectory()) {
					deleteDir(f.getPath());
				} else {
					f.delete();
				}
			}
		}
		new File(path).delete();
	}

	/**
	 * 安装包签名校验，不符时结束游戏
	 */
	public static void verify() {
		// A null signatureHash never matches.
		if (!RELEASE_SIGNATURE.equals(GameConfig.signatureHash)) {
			GameConfig.exit();
		}
	}
}
