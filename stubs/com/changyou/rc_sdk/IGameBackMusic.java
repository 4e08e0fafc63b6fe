/*
 * Stand-in for the GT voice chat SDK: how it asks the game to pause and play its music.
 */
package com.changyou.rc_sdk;

public interface IGameBackMusic {
	void pause();

	void paly();
}
