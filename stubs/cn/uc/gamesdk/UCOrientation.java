/*
 * Stand-in for the UC game SDK: screen orientations.
 */
package cn.uc.gamesdk;

public enum UCOrientation {
	LANDSCAPE
}
