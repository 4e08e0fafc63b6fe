/*
 * Callback contract for a WebView host: URL-loading decisions, load errors, page completion, and
 * the view being closed.
 */
package com.DorvaZo.sdk.callback;

import android.webkit.WebView;

public interface MirageWebViewCallback {
	
	public boolean shouldOverrideUrlLoading(WebView view, String url);
	
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl);
	
	public void onPageFinished(WebView view, String url);
	
	public void onViewClose();
}
