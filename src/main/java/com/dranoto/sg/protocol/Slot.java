/*
 * Public-field holder of two ints and a short; CardInfo preallocates seven of these.
 */
package com.dranoto.sg.protocol;

public final class Slot {
	public int itemId;
	public int amount;
	public short index;
}
