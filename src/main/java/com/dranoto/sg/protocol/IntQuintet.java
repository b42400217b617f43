/*
 * Five public int fields, zero by default, with no behavior.
 */
package com.dranoto.sg.protocol;

/**
 * int值
 *
 */
public final class IntQuintet {
	public int n0;
	public int n1;
	public int n2;
	public int n3;
	public int n4;
}
