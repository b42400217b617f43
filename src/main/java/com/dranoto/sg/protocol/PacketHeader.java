/*
 * Data holder whose constructor explicitly sets every field to zero or null, the same values Java
 * defaults would give. A new instance therefore carries no token, session id or byte arrays.
 */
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
		this.version = 0;
		this.flags = 0;
		this.kind = 0;
		this.token = null;
		this.seq = 0;
		this.status = 0;
		this.reserved1 = 0;
		this.reserved2 = 0;
		this.reserved3 = 0;
		this.sessionId = null;
		this.keyBytes = null;
		this.dataBytes = null;
	}
}
