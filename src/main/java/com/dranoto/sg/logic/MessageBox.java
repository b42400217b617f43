/*
 * Holds the current prompt as UTF-8 bytes and asks the owning view to redraw whenever it changes.
 * Because postInvalidate is used, the setters may run off the UI thread. The view reads the prompt
 * back with text() and clears it with close().
 */
package com.dranoto.sg.logic;

import android.view.View;

import com.dranoto.sg.crypto.GameConfig;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * 游戏提示框
 *
 */
public final class MessageBox {
	/** 提示文字表：每行 id=文字 */
	static final String MESSAGE_TABLE = "messages.txt";

	private final View owner;
	private byte[] message;

	MessageBox(View owner) {
		this.owner = owner;
	}

	public final void showMessage(byte[] text) {
		this.message = text;
		this.owner.postInvalidate();
	}

	public final void showMessageById(int id) {
		// The trailing '=' stops id 1 from matching a line for id 11. The first matching line
		// wins, and no match leaves the prompt unchanged.
		String prefix = id + "=";
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(
				GameConfig.assets.open(MESSAGE_TABLE), StandardCharsets.UTF_8))) {
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.startsWith(prefix)) {
					showMessage(GameData.encode(line.substring(prefix.length())));
					return;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 当前提示文字，无提示时为null */
	public final String text() {
		return this.message == null ? null : GameData.decode(this.message);
	}

	final void close() {
		this.message = null;
		this.owner.postInvalidate();
	}
}
