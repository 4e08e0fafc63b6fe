/*
 * A single instance, created on the first getInstance, holds the last pay amount for the process;
 * the context argument is not stored.
 */
package com.lorravo.sdk.data;

import android.content.Context;

/**
 * 内存中缓存的支付信息
 */
public class GBCacheMemory {
	private static GBCacheMemory instance;
	private int payAmount;

	public static synchronized GBCacheMemory getInstance(Context context) {
		if (instance == null) {
			instance = new GBCacheMemory();
		}
		return instance;
	}

	public void setPayAmount(int payAmount) {
		this.payAmount = payAmount;
	}
}
