/*
 * Payment outcome: success carries the platform's own order id, failure carries a message.
 */
package com.dorvazo.kinside.callback;

/**
 * 渠道支付结果
 */
public interface KPayCallback {
	void onSuccess(String platformOrderID);

	void onFailed(String msg);
}
