/*
 * Public-field data holder with no behavior; its three byte arrays start null.
 */
package com.dranoto.sg.protocol;

/**
 * 账户信息对象
 *
 */
public final class Account {
	public int uid;
	public byte[] key;
	public byte[] iv;
	public byte[] salt;
	public String name;
	public short flag;
}
