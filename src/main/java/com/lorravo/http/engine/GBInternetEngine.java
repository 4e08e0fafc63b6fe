/*
 * Sends HTTP requests through one shared Volley queue and hands either the body text or the error
 * to an IGBNetCallback. getIntance builds the engine on the first call; later calls ignore their
 * context. POST sends the map as form fields, and GET appends it to the URL's query string. Both
 * go through add, which logs the URL and turns off response caching before queuing.
 */
package com.lorravo.http.engine;

import android.content.Context;
import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lorravo.sdk.log.GBLog;

import java.util.Map;

/**
 * 基于 Volley 的网络请求, 结果回到主线程
 */
public class GBInternetEngine {
	private static GBInternetEngine instance;
	private RequestQueue mQueue;

	private GBInternetEngine(Context context) {
		// The application context lets the static instance keep its queue without holding an
		// activity.
		mQueue = Volley.newRequestQueue(context.getApplicationContext());
	}

	public static synchronized GBInternetEngine getIntance(Context context) {
		if (instance == null) {
			instance = new GBInternetEngine(context);
		}
		return instance;
	}

	/**
	 * 表单方式 POST
	 */
	public void addPostTask(String url, final Map<String, String> params, IGBNetCallback callback) {
		add(new StringRequest(Request.Method.POST, url, listener(callback), errorListener(callback)) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Volley form-encodes the returned map as the request body.
				return params;
			}
		});
	}

	/**
	 * 参数拼在 URL 的查询串中
	 */
	public void addGetTask(String url, Map<String, String> params, IGBNetCallback callback) {
		Uri.Builder builder = Uri.parse(url).buildUpon();
		if (params != null) {
			for (Map.Entry<String, String> param : params.entrySet()) {
				// Uri.Builder percent-encodes each pair; for example {a: "x y"} appends a=x%20y,
				// after any query already in the URL.
				builder.appendQueryParameter(param.getKey(), param.getValue());
			}
		}
		add(new StringRequest(Request.Method.GET, builder.build().toString(), listener(callback), errorListener(callback)));
	}

	private void add(StringRequest request) {
		GBLog.i("request " + request.getUrl());
		// With caching off, each request goes to the network instead of reusing a stored response.
		request.setShouldCache(false);
		mQueue.add(request);
	}

	/**
	 * Adapts Volley's two listener types to the one callback object.
	 */
	private static Response.Listener<String> listener(final IGBNetCallback callback) {
		return new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				callback.onResponse(response);
			}
		};
	}

	private static Response.ErrorListener errorListener(final IGBNetCallback callback) {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				callback.onError(error);
			}
		};
	}
}
