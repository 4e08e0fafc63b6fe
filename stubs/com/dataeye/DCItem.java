/*
 * Stand-in for the DataEye analytics SDK: items, recorded through DCAgent.
 */
package com.dataeye;

/**
 * Each call only adds a line to DCAgent's record, sending nothing anywhere.
 */
public class DCItem {
	public static void buyInLevel(String item, String itemType, int count, long price, String coinType, String reason, String level) {
		DCAgent.record("buy " + item + " " + itemType + " x" + count + " for " + price + " " + coinType + " " + reason + " level " + level);
	}

	public static void consumeInLevel(String item, String itemType, int count, String reason, String level) {
		DCAgent.record("consume " + item + " " + itemType + " x" + count + " " + reason + " level " + level);
	}

	public static void getInLevel(String item, String itemType, int count, String reason, String level) {
		DCAgent.record("get " + item + " " + itemType + " x" + count + " " + reason + " level " + level);
	}
}
