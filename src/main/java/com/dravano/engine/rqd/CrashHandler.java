/*
 * Reports crashes and errors to a remote endpoint and to registered listeners. The public
 * registSignalHandler stores the table name, version and report flag, then calls the native
 * registration. postException builds a JSON payload naming a table such as "crash_info_game_1.2"
 * for table_name "game" and app_version "1.2", and post sends it as the form field "data" on a
 * worker thread. The calling thread blocks up to 3 seconds for that worker. One lazily created
 * HTTP client is shared, and its use is serialized by locking on it.
 */
package com.dravano.engine.rqd;

import android.net.http.AndroidHttpClient;
import android.os.Build;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

public class CrashHandler {

	/**
	 * Created on first use by getClient and reused by every later post.
	 */
	private static AndroidHttpClient httpclient;

	public static String url = "http://crashreport.example/clienterror.php";
	/**
	 * Listeners run in registration order on the thread that called postException(Error).
	 */
	private static ArrayList<CrashListener> mListenerList = new ArrayList<CrashListener>();
	public static boolean needEngineReport=false;
	public static String table_name="";
	public static String app_version="";

	/**
	 * Fields are stored before native registration so that reports triggered afterwards use them.
	 */
	public static void registSignalHandler(boolean needReport, boolean callOldHandler , String table_name,String app_version) {
		CrashHandler.app_version = app_version;
		CrashHandler.table_name = table_name;
		CrashHandler.needEngineReport = needReport;
		registSignalHandler(callOldHandler);
	}


	/**
	 * SDK_INT is stored as a string, so every value in the object is a string.
	 */
	public static JSONObject getDeviceInfo() {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("SDK_INT", String.valueOf(Build.VERSION.SDK_INT));
			jsonObj.put("MODEL", Build.MODEL);
			jsonObj.put("DISPLAY", Build.DISPLAY);
			jsonObj.put("RELEASE", Build.VERSION.RELEASE);
			jsonObj.put("DEVICE", Build.DEVICE);
			jsonObj.put("CPU_ABI", Build.CPU_ABI);
			jsonObj.put("HARDWARE", Build.HARDWARE);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonObj;
	}

	public static void postException(Error e) {
		Log.i("DEBUG", String.valueOf(e.getMessage()));
		e.printStackTrace();
		StringWriter stringWriter = new StringWriter();
		PrintWriter writer = new PrintWriter(stringWriter);
		e.printStackTrace(writer);
		StringBuffer buffer = stringWriter.getBuffer();
		Log.i("DEBUG StringBuffer", buffer.toString());

		if(needEngineReport){
			JSONObject jsonObj = new JSONObject();
			try {
				// Posting happens only when needEngineReport is true, while listeners below are
				// notified either way.
				jsonObj.put("table", "crash_info_" + table_name +"_"+ app_version);

				JSONObject jsonObject = new JSONObject();
				jsonObject.put("ce__msg", buffer.toString());
				// Stripping every brace turns {"MODEL":"X","SDK_INT":"30"} into
				// "MODEL":"X","SDK_INT":"30", which is stored as a plain string; braces inside
				// values are removed as well.
				jsonObject.put("device", getDeviceInfo().toString()
						.replace("{", "").replace("}", ""));
				jsonObj.put("column", jsonObject);
				
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			// A JSONException leaves a partial object, and that partial object is still sent.
			final String json = jsonObj.toString();
			Log.e("mobi2sns", "params: " + json);
			post(url, json);
		}

		for (CrashListener listener : mListenerList) {
			listener.onCatchCrash(Thread.currentThread(), e);
		}
	}

	/**
	 * Uses the "crash_err_" table prefix, sends only the message, and never notifies listeners.
	 */
	public static void postException(String msg) {
		Log.i("DEBUG", "err msg: " + msg);
		if (needEngineReport) {
			JSONObject jsonObj = new JSONObject();
			try {
				jsonObj.put("table", "crash_err_" + table_name + "_" + app_version);
				
				jsonObj.put("column", new JSONObject().put("ce__msg", msg));

			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			final String json = jsonObj.toString();
			Log.e("mobi2sns", "params: " + json);
			post(url, json);
		}
	}

	public static void addListener(CrashListener l) {
		// Uses equals, so adding the same listener twice keeps one entry.
		if (!mListenerList.contains(l))
			mListenerList.add(l);
	}

	public static void removeListener(CrashListener l) {
		mListenerList.remove(l);
	}


	public static void post(final String url,final String json) {
		final HttpPost httpRequest = getHttpPost(url);
		// A URL that HttpPost rejects makes the report silently skipped.
		if(httpRequest==null)
			return;
		new Thread() {
			@Override
			public void run(){
				HttpResponse httpResponse = null;
		        InputStream inputStream = null;
				try {
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("data", json));

					httpRequest.setEntity(new UrlEncodedFormEntity(params,
							HTTP.UTF_8));
					// Serializes execute calls from concurrent report threads on the single shared
					// client.
					synchronized (getClient()) {
						httpResponse = getClient().execute(httpRequest);
					}

			           
				} catch (ClientProtocolException e) {
					Log.e("mobi2sns", "crash_rqd:ClientProtocolException");
					// Every exit path notifies httpRequest so the waiting caller can resume before
					// its 3-second timeout.
					synchronized (httpRequest) {
						httpRequest.notify();
					}
					e.printStackTrace();
					return;
				} catch (IOException e) {
					Log.e("mobi2sns", "crash_rqd:IOException");
					synchronized (httpRequest) {
						httpRequest.notify();
					}
					return;
				}  

				StatusLine statusLine = httpResponse.getStatusLine();
		        int statusCode = statusLine.getStatusCode();
				Log.e("mobi2sns", "crash_rqd:"+statusCode + "; " + statusLine.toString());
		        
		        HttpEntity httpEntity = httpResponse.getEntity();
		        try {
					inputStream = httpEntity.getContent();
				} catch (IllegalStateException e) {
					synchronized (httpRequest) {
						httpRequest.notify();
					}

					return;
				} catch (IOException e) {
					synchronized (httpRequest) {
						httpRequest.notify();
					}
					return;
				}

				   

			        BufferedReader in4Json = null;
			        try {
						in4Json = new BufferedReader(
						        new InputStreamReader(inputStream, HTTP.UTF_8));
					} catch (UnsupportedEncodingException e) {
						synchronized (httpRequest) {
							httpRequest.notify();
						}
						e.printStackTrace();
						return;
					}

			        try {
						// Reads and discards the response body; only the status line is logged.
						while (in4Json.readLine() != null) {
						}
					} catch (IOException e) {
						synchronized (httpRequest) {
							httpRequest.notify();
						}
						return;
					}
			       
			        try {
						inputStream.close();
					} catch (IOException e) {
						synchronized (httpRequest) {
							httpRequest.notify();
						}
					}

				synchronized (httpRequest) {
					httpRequest.notify();
				}
				System.gc();
			}
		}.start();
		// The caller waits at most 3000 ms; if the worker finishes and notifies before this wait
		// begins, the notify is missed and the full 3000 ms elapses.
		synchronized (httpRequest) {
			try {
				httpRequest.wait(3000);
			} catch (InterruptedException e) {
			}
		}

		
	}
	
	/**
	 * Each request gets a 10000 ms connect timeout and a 10000 ms socket read timeout.
	 */
	private static HttpPost getHttpPost(String url) {

		HttpPost httpRequest = null;
		try {
			httpRequest = new HttpPost(url);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		HttpParams httpParameters = new BasicHttpParams();
		// Set the timeout in milliseconds until a connection is established.
		// The default value is zero, that means the timeout is not used.
		int timeoutConnection = 10000;
		HttpConnectionParams.setConnectionTimeout(httpParameters,
				timeoutConnection);
		// Set the default socket timeout (SO_TIMEOUT)
		// in milliseconds which is the timeout for waiting for data.
		int timeoutSocket = 10000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

		httpRequest.setParams(httpParameters);
		return httpRequest;
	}

	private HttpGet getHttpGet(String url) {

		HttpGet httpRequest = null;
		try {
			httpRequest = new HttpGet(url);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		HttpParams httpParameters = new BasicHttpParams();
		// Set the timeout in milliseconds until a connection is established.
		// The default value is zero, that means the timeout is not used.
		int timeoutConnection = 10000;
		HttpConnectionParams.setConnectionTimeout(httpParameters,
				timeoutConnection);
		// Set the default socket timeout (SO_TIMEOUT)
		// in milliseconds which is the timeout for waiting for data.
		int timeoutSocket = 10000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

		httpRequest.setParams(httpParameters);
		return httpRequest;
	}

	/**
	 * Redirects, including circular ones, are followed automatically.
	 */
	private static AndroidHttpClient getClient() {
		if (httpclient == null) {
			httpclient = AndroidHttpClient
					.newInstance("Mozilla/5.0 (Windows NT 5.1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/29.0.1547.62 Safari/537.36");

			HttpParams params = httpclient.getParams();
			params.setBooleanParameter(
					ClientPNames.HANDLE_REDIRECTS, true);
			params.setBooleanParameter(ClientPNames.ALLOW_CIRCULAR_REDIRECTS,
					true);

		}
		return httpclient;
	}

	/**
	 * Implemented in native code; callOldHandler is passed through unchanged.
	 */
	private static native void registSignalHandler(boolean callOldHandler);

	@Deprecated
	public static native void testCrash();
	
	

}
