/*
 * Data holder whose constructor fills all seven slots with new Slot objects, so slot entries start
 * non-null.
 */
package com.dranoto.sg.protocol;

public final class CardInfo {
	public int exp;
	public byte[] data;
	public short extra;
	public Slot[] slots;
	public short level;
	public short kind;
	public short count;
	
	public CardInfo() {
		this.slots = new Slot[7];
		for (int i = 0; i < this.slots.length; i++) this.slots[i] = new Slot();
	}
}
