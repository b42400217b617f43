/*
 * Public-field data holder. The constructor allocates skills as four zeroed shorts, while the name
 * and face arrays stay null until set.
 */
package com.dranoto.sg.protocol;

public final class Profile {
	public byte[] name;
	public int job;
	public int sex;
	public byte[] face;
	public short level;
	public byte flag;
	public int exp;		public int cash;
	public int hp;		public int mp;
	public int gold;
	public short str;	
	public short agi;	
	public short intel;
	public short vit;	
	public short spi;
	public short con;
	
	public short hp2;		   public short mp2;
	public short str2;
	
	public short[] skills;
	
	public Profile() {
		this.skills = new short[4];
	}
}
