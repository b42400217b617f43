/*
 * Public-field holder of four ints and a byte array; nothing keeps them consistent.
 */
package com.dranoto.sg.protocol;

public final class Buffer {
	public int id;
	public int size;
	public int offset;
	public int capacity;
	public byte[] data;
}
