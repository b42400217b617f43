/*
 * Four-byte holder whose constructor narrows each int to a byte, so 0x1FF is stored as -1.
 */
package com.dranoto.sg.protocol;

/**
 * object hold four byte
 *
 */
public final class ByteQuad {
	public byte k0, k1, k2, k3;

	public ByteQuad(int k0, int k1, int k2, int k3) {
		super();
		this.k0 = (byte)k0;
		this.k1 = (byte)k1;
		this.k2 = (byte)k2;
		this.k3 = (byte)k3;
	}
}
