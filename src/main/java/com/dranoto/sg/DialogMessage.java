/*
 * Holds a title and message pair, both fixed at construction.
 */
package com.dranoto.sg;

final class DialogMessage {
	final String title;
	final String message;

	DialogMessage(String title, String message) {
		this.title = title;
		this.message = message;
	}
}
