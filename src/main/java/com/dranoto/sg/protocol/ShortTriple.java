/*
 * Three public short fields, x, y and z, zero by default.
 */
package com.dranoto.sg.protocol;

/**
 * object hold three short
 *
 */
public final class ShortTriple {
	public short x, y, z;
}
