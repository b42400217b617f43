/*
 * Public-field data holder with an empty constructor. Numeric fields start at zero, and the
 * nickname, token and five card byte arrays stay null until a caller assigns them.
 */
package com.dranoto.sg.protocol;

public final class Player {
	public int uid;
	public int sid;
	public short level;
	public String nickname;
	
	public short sex;
	
	public short map;
	public short posX;	public short posY;
	public short dir;
	public int hp, mp;
	public int exp;
	public int maxHp, maxMp;
	public int attack;
	public int defense;
	public int speed;
	public int luck;
	public short str, agi, int2, vit2;
	public short str2, agi2;
	public int gold;
	public int bank;
	public int vip;
	public byte[] cardA;
	public byte[] cardB;
	public byte[] cardC;
	public byte[] cardD;
	public byte[] cardE;
	public short job;
	public byte[] token;
	
	public Player() {
		super();
	}
}
