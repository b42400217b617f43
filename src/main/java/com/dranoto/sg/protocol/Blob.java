/*
 * Pairs a short id with a byte array; it has no behavior or validation.
 */
package com.dranoto.sg.protocol;

public final class Blob {
	public short id;
	public byte[] data;
}
