/*
 * Stand-in for Google Play's billing service, which can't be had here; the host binds it in Play's
 * place. Every purchase screen is answered unpaid (the user leaves it: no data), unless a test's own
 * call (setPaidForTest) lets purchases go through: then the answer carries the purchase's data and a
 * signature (Base64 of its SHA-256), and the item is owned until it is consumed.
 */
package com.android.vending.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class BillingStandIn extends IInAppBillingService.Stub {
	private static boolean paidForTest = false;
	private final Context context;
	/** purchase token -> purchase data, for owned items */
	private final Map<String, String> owned = new LinkedHashMap<String, String>();
	private String pendingData;

	public BillingStandIn(Context context) {
		this.context = context;
	}

	/**
	 * Test hook: while set, purchases go through.
	 */
	public static void setPaidForTest(boolean paid) {
		paidForTest = paid;
	}

	/**
	 * A plain Base64 SHA-256 digest, unlike Play, which signs the data with RSA under the app's
	 * key.
	 */
	public static String sign(String purchaseData) {
		try {
			return Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(purchaseData.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public int isBillingSupported(int apiVersion, String packageName, String type) {
		// Only inapp is supported here; Play also answers 0 for subs.
		return apiVersion >= 3 && "inapp".equals(type) ? 0 : 3;
	}

	@Override
	public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
		Bundle bundle = new Bundle();
		try {
			pendingData = new JSONObject().put("orderId", "GPA." + UUID.randomUUID().toString().substring(0, 13))
					.put("packageName", packageName).put("productId", sku).put("purchaseTime", System.currentTimeMillis())
					.put("purchaseState", 0).put("developerPayload", developerPayload)
					.put("purchaseToken", UUID.randomUUID().toString()).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		bundle.putInt("RESPONSE_CODE", 0);
		bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0,
				new Intent("com.android.vending.billing.PURCHASE").putExtra("sku", sku), 0));
		return bundle;
	}

	/**
	 * The purchase screen's answer to the last buy intent: null when unpaid.
	 */
	public synchronized Intent answer() {
		if (!paidForTest || pendingData == null) {
			return null;
		}
		try {
			owned.put(new JSONObject(pendingData).getString("purchaseToken"), pendingData);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		Intent data = new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", pendingData)
				.putExtra("INAPP_DATA_SIGNATURE", sign(pendingData));
		pendingData = null;
		return data;
	}

	/**
	 * The result code the purchase screen ends with.
	 */
	public static int resultCode(Intent answer) {
		return answer == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK;
	}

	@Override
	public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		ArrayList<String> items = new ArrayList<String>();
		ArrayList<String> data = new ArrayList<String>();
		ArrayList<String> signatures = new ArrayList<String>();
		for (String purchase : owned.values()) {
			try {
				items.add(new JSONObject(purchase).getString("productId"));
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
			data.add(purchase);
			signatures.add(sign(purchase));
		}
		Bundle bundle = new Bundle();
		bundle.putInt("RESPONSE_CODE", 0);
		bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", items);
		bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
		bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
		return bundle;
	}

	@Override
	public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
		return owned.remove(purchaseToken) != null ? 0 : 8;
	}

	public synchronized int ownedCount() {
		return owned.size();
	}
}
