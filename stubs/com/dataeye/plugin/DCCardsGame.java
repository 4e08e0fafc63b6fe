/*
 * Stand-in for the DataEye analytics SDK: card-game rounds, recorded through DCAgent.
 */
package com.dataeye.plugin;

import com.dataeye.DCAgent;

/**
 * Each call only adds a line to DCAgent's record, sending nothing anywhere.
 */
public class DCCardsGame {
	public static void play(String roomType, String reason, String grade, long fee, long bet, long gain) {
		DCAgent.record("cards play " + roomType + " " + reason + " " + grade + " fee " + fee + " bet " + bet + " gain " + gain);
	}

	public static void lost(String roomType, String reason, String grade, long bet, long lost) {
		DCAgent.record("cards lost " + roomType + " " + reason + " " + grade + " bet " + bet + " lost " + lost);
	}

	public static void gain(String roomType, String reason, String grade, long bet, long gain) {
		DCAgent.record("cards gain " + roomType + " " + reason + " " + grade + " bet " + bet + " gain " + gain);
	}
}
