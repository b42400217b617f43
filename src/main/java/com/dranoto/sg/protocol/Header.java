/*
 * Data holder whose constructor allocates attrs as six zeroed shorts.
 */
package com.dranoto.sg.protocol;

public final class Header {
	public short type;
	public short code;
	public int timeStamp;
	public short mode;
	public short[] attrs;
	
	public Header() {
		this.attrs = new short[6];
	}
}
