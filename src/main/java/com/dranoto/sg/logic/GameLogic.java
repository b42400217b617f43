package com.dranoto.sg.logic;

/**
 * 游戏逻辑状态
 *
 */
public final class GameLogic {
	/** 需要整屏重绘 */
	public boolean needRefresh = true;
}
