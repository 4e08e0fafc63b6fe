/*
 * Stand-in for the TalkingData game analytics SDK: payments, recorded through TalkingDataGA.
 */
package com.tendcloud.tenddata;

/**
 * In this stub each call only adds a TalkingDataGA line and reports nothing to TalkingData, unlike
 * the SDK.
 */
public class TDGAVirtualCurrency {
	public static void onChargeRequest(String orderId, String iapId, double amount, String currencyType,
			double virtualCurrencyAmount, String paymentType) {
		TalkingDataGA.record("charge request " + orderId + " " + iapId + " " + amount + " " + currencyType + " "
				+ virtualCurrencyAmount + " " + paymentType);
	}

	public static void onChargeSuccess(String orderId) {
		TalkingDataGA.record("charge success " + orderId);
	}

	public static void onReward(double virtualCurrencyAmount, String reason) {
		TalkingDataGA.record("reward " + virtualCurrencyAmount + " " + reason);
	}
}
