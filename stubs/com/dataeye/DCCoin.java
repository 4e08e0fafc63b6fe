/*
 * Stand-in for the DataEye analytics SDK: coins, recorded through DCAgent.
 */
package com.dataeye;

/**
 * Each call only adds a line to DCAgent's record, sending nothing.
 */
public class DCCoin {
	public static void setCoinNum(long total, String coinType) {
		DCAgent.record("coins " + total + " " + coinType);
	}

	public static void lostInLevel(String reason, String coinType, long lost, long left, String level) {
		DCAgent.record("coins lost " + reason + " " + coinType + " " + lost + " left " + left + " level " + level);
	}

	public static void gainInLevel(String reason, String coinType, long gain, long left, String level) {
		DCAgent.record("coins gained " + reason + " " + coinType + " " + gain + " left " + left + " level " + level);
	}
}
