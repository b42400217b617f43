/*
 * Public-field holder of tag, size, flag and text; text starts null.
 */
package com.dranoto.sg.protocol;

/**
 * 标签长度值对象
 *
 */
public final class TlvItem {
	public int tag;
	public short size;
	public byte flag;
	public String text;
}
