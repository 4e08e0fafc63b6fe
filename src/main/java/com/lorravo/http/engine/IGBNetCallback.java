/*
 * Receives either the response body as text or the Volley error for one request.
 */
package com.lorravo.http.engine;

import com.android.volley.VolleyError;

/**
 * 网络请求回调, 在主线程执行
 */
public interface IGBNetCallback {
	void onResponse(String result);

	void onError(VolleyError error);
}
