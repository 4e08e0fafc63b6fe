/*
 * Stand-in for the DataEye analytics SDK: payments, recorded through DCAgent.
 */
package com.dataeye;

public class DCVirtualCurrency {
	public static void paymentSuccessInLevel(String orderId, String iapId, double amount, String currencyType,
			String paymentType, String level) {
		DCAgent.record("payment " + orderId + " " + iapId + " " + amount + " " + currencyType + " " + paymentType + " level " + level);
	}
}
