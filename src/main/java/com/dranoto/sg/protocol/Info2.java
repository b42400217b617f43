/*
 * Public-field holder of two shorts and two ints, all zero-initialized.
 */
package com.dranoto.sg.protocol;

public final class Info2 {
	public short type;
	public int value;
	public int amount;
	public short index;
}
