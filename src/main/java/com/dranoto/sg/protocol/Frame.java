/*
 * Public-field holder: two ints start at zero and three byte arrays start null.
 */
package com.dranoto.sg.protocol;

public final class Frame {
	public int id;
	public int length;
	public byte[] extra;
	public byte[] checksum;
	public byte[] payload;
}
