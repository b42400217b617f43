package com.dranoto.sg.protocol;

/**
 * 协议包头
 *
 */
public final class PacketHeader {
	public short version;
	public short flags;
	public short kind;
	public String token;
	public short seq;
	public short status;
	public short reserved1;
	public short reserved2;
	public short reserved3;
	public String sessionId;
	public byte[] keyBytes;
	public byte[] dataBytes;
	
	public PacketHeader() {
		super();
		this.version = (short)0;
		this.flags = (short)0;
		this.kind = (short)0;
		this.token = null;
		this.seq = (short)0;
		this.status = (short)0;
		this.reserved1 = (short)0;
		this.reserved2 = (short)0;
		this.reserved3 = (short)0;
		this.sessionId = null;
		this.keyBytes = null;
		this.dataBytes = null;
	}
}
