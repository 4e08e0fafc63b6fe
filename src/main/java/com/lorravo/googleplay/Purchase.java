/*
 * Parses the purchase JSON returned by the billing service and keeps the raw text and its
 * signature alongside the parsed fields.
 */
package com.lorravo.googleplay;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Google Play 返回的一笔购买
 */
public class Purchase {
	private final String mSku;
	private final String mOrderId;
	private final long mPurchaseTime;
	private final int mPurchaseState;
	private final String mDeveloperPayload;
	private final String mToken;
	private final String mOriginalJson;
	private final String mSignature;

	public Purchase(String purchaseData, String signature) throws JSONException {
		JSONObject o = new JSONObject(purchaseData);
		// productId and purchaseToken use getString, so a missing one throws JSONException and no
		// Purchase is built; the other fields fall back to empty text or 0.
		mSku = o.getString("productId");
		mOrderId = o.optString("orderId");
		mPurchaseTime = o.optLong("purchaseTime");
		mPurchaseState = o.optInt("purchaseState");
		mDeveloperPayload = o.optString("developerPayload");
		mToken = o.getString("purchaseToken");
		// Kept exactly as received; toString prints it.
		mOriginalJson = purchaseData;
		mSignature = signature;
	}

	public String getSku() {
		return mSku;
	}

	public String getOrderId() {
		return mOrderId;
	}

	public long getPurchaseTime() {
		return mPurchaseTime;
	}

	public int getPurchaseState() {
		return mPurchaseState;
	}

	public String getDeveloperPayload() {
		return mDeveloperPayload;
	}

	public String getToken() {
		return mToken;
	}

	@Override
	public String toString() {
		return "Purchase:" + mOriginalJson;
	}
}
