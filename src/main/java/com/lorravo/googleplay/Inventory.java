/*
 * Keyed by product id: a second purchase for the same sku replaces the first, and an unknown sku
 * gives null.
 */
package com.lorravo.googleplay;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户已拥有 (尚未消耗) 的商品
 */
public class Inventory {
	private final Map<String, Purchase> mPurchases = new HashMap<String, Purchase>();

	void addPurchase(Purchase purchase) {
		mPurchases.put(purchase.getSku(), purchase);
	}

	public Purchase getPurchase(String sku) {
		return mPurchases.get(sku);
	}
}
