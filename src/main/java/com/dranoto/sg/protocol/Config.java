/*
 * Plain holder of public fields with no behavior; the host and blob arrays start null.
 */
package com.dranoto.sg.protocol;

public final class Config {
	public short port;
	public byte mode;
	public short flags;
	public byte[] host;

	public int keyA;
	public int keyB;
	public int keyC;
	public int keyD;

	public byte[] blob;

	public int timeout;

	public int interval;

	public int retry;

	public int version;
}
