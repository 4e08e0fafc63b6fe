/*
 * Bridges HTTP requests between Java connections and the native side, keyed by integer handles.
 * The constructor installs a new JVM-wide cookie manager that accepts all cookies, then
 * initialises the native layer; finalize tears it down. handleTable tracks live handles, and
 * HttpMessage forwards to native only for handles still in it, so messages arriving after Close
 * are dropped.
 */
package com.DorvaZo.sdk;

import com.DorvaZo.sdk.utils.DorvaZoLog;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.Hashtable;

public class DorvaZoHttpClient {
	private DorvaZoHttpCon mHttpCon = null;
	Hashtable<Integer, DorvaZoHttpCon> handleTable = new Hashtable<Integer, DorvaZoHttpCon>();

	public DorvaZoHttpClient() {
		// CookieHandler.setDefault is process-wide, so each new client replaces the previous
		// default manager and its stored cookies.
		CookieManager manager = new CookieManager();
		manager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
		CookieHandler.setDefault(manager);
		
		HttpInitJni();
	}
	
	@Override
	protected void finalize() {
		HttpUninitJni();
	}
	
	public void Load(int object, String url, String method, String header,
			byte[] content) {
		// The connection puts itself into handleTable before it starts, so its first message is
		// not dropped; a request reusing a live handle replaces the earlier connection there.
		new DorvaZoHttpCon(this, object, url, method, header, content);
	}

	public void Close(int object) {
		DorvaZoLog.d(DorvaZoLog.Tag.HTTP, "线程:"+object+" : close");
		// Only removes the handle from the table, which is what makes later HttpMessage calls for
		// it be ignored.
		DorvaZoHttpCon http = handleTable.get(object);
		if (http != null) {
			handleTable.remove(object);
		}
	}

	public void HttpMessage(int object, int Msg, int wParam) {		
		if (handleTable.get(object) != null) {
			HttpMessageJni(object, Msg, wParam);
		}
	}

	public boolean isContain(int object) {
		return handleTable.containsKey(object);
	}

	public native void HttpInitJni();

	public native void HttpUninitJni();
	
	public native void HttpMessageJni(int finishFlag, int what, int wParam);
}
