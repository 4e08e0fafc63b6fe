/*
 * Stand-in for the TalkingData game analytics SDK: items, recorded through TalkingDataGA.
 */
package com.tendcloud.tenddata;

public class TDGAItem {
	public static void onPurchase(String item, int number, double price) {
		TalkingDataGA.record("purchase " + item + " x" + number + " " + price);
	}

	public static void onUse(String item, int number) {
		TalkingDataGA.record("use " + item + " x" + number);
	}
}
