/*
 * Two outcomes of a platform exit page; Kinside.exitPage forwards either one to the game.
 */
package com.dorvazo.kinside.callback;

/**
 * 渠道退出页的结果
 */
public interface KExitCallback {
	void onExit();

	void onEnterBBS();
}
