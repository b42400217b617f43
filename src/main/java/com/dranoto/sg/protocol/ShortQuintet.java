/*
 * Five public short fields, all zero until assigned, with no behavior.
 */
package com.dranoto.sg.protocol;

/**
 * object hold five short
 *
 */
public final class ShortQuintet {
	public short v1, v2, v3, v4, v5;
}
