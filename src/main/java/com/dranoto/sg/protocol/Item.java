/*
 * Public-field holder; the attrs and extra arrays are null until assigned.
 */
package com.dranoto.sg.protocol;

/**
 * 角色的用具对象
 *
 */
public final class Item {
	public short slot;
	public int itemId;
	public short count;
	public byte[] attrs;
	public byte[] extra;
	public short flags;
}
