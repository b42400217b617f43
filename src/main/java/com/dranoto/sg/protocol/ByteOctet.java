/*
 * Holds eight bytes set from int arguments. Each constructor cast keeps only the low eight bits,
 * so 200 becomes -56.
 */
package com.dranoto.sg.protocol;

/**
 * object hold eight byte
 *
 */
public final class ByteOctet {
	public byte b0, b1, b2, b3, b4, b5, b6, b7;

	public ByteOctet(int b0, int b1, int b2, int b3, int b4, int b5, int b6, int b7) {
		super();
		this.b0 = (byte)b0;
		this.b1 = (byte)b1;
		this.b2 = (byte)b2;
		this.b3 = (byte)b3;
		this.b4 = (byte)b4;
		this.b5 = (byte)b5;
		this.b6 = (byte)b6;
		this.b7 = (byte)b7;
	}
}
