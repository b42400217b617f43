/*
 * Four public int fields, zero by default, with no behavior.
 */
package com.dranoto.sg.protocol;

/**
 * int值
 *
 */
public final class IntQuad {
	public int i0;
	public int i1;
	public int i2;
	public int i3;
}
