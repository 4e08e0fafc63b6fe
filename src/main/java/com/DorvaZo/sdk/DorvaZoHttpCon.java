/*
 * Runs one HTTP GET or POST per instance on a background thread and streams the response body into
 * native code through JNI, while posting progress messages to the global GL view. The constructor
 * registers the instance in the client's handleTable under its object id and starts the request at
 * once. The worker thread applies headers and an optional body, then executes on one shared
 * AndroidHttpClient while locked on it. It then reports the status code, passes the content length
 * to native code, and feeds each chunk read to native code before reporting finish or error. Each
 * native call is made only while the client still contains the object id.
 */
package com.DorvaZo.sdk;

import android.net.http.AndroidHttpClient;
import android.os.SystemClock;

import com.DorvaZo.sdk.exception.ChildThreadExceptionHandler;
import com.DorvaZo.sdk.exception.OnCatchExceptionListener;
import com.DorvaZo.sdk.utils.DorvaZoLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

class DorvaZoHttpCon {

	/**
	 * Shared by every instance and created lazily by getClient, so all requests use the same user
	 * agent and redirect settings.
	 */
	private static AndroidHttpClient httpclient = null;
	private Thread mThread;
	private String urlStr = null;
	private String methodStr = null;
	private String mHeader = null;
	private byte[] mContent = null;
	private int mObject;
	private Timer timer;
	private TimerTask task;
	private DorvaZoHttpClient mClient;
	public native void HttpSetSizeJni(int object, int size);

	public native void HttpGetDataJni(int object, byte[] buf, int len);

	/**
	 * Forwards to native code only while the client's table reports this id as present. Once the
	 * id is dropped, size and data stop reaching native code, but status messages are still sent.
	 */
	private void httpSetSize(int object, int size) {
		if (mClient.isContain(object))
			HttpSetSizeJni(object, size);

	}

	private void httpGetData(int object, byte[] buf, int len) {
		if (mClient.isContain(object))
			HttpGetDataJni(object, buf, len);
	}

	/**
	 * The method string is compared case-insensitively: "post" or "POST" sends a POST, and any
	 * other value sends a GET.
	 */
	public DorvaZoHttpCon(DorvaZoHttpClient client, int object, String urlStr,
			String methodStr, String header, byte[] content) {
		this.urlStr = urlStr;
		this.methodStr = methodStr;
		this.mHeader = header;
		this.mContent = content;
		this.mObject = object;
		this.mClient = client;
		// Registration happens before the request starts, so the isContain checks in httpSetSize
		// and httpGetData already see this id when the first chunk arrives.
		client.handleTable.put(object, this);
		if (methodStr.equalsIgnoreCase("post")) {
			this.post(urlStr);
		} else {
			this.get(urlStr);
		}
	}

	/**
	 * Builds the shared client on first use, with a fixed user agent and redirect following,
	 * circular redirects included.
	 */
	private AndroidHttpClient getClient() {
		if (httpclient == null) {
			String userAgent = "Mozilla/5.0 (Windows NT 5.1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/29.0.1547.62 Safari/537.36";

			httpclient = AndroidHttpClient.newInstance(userAgent);
			HttpParams params = httpclient.getParams();

			HttpClientParams.setRedirecting(params, true);
			params.setBooleanParameter(
					ClientPNames.ALLOW_CIRCULAR_REDIRECTS, true);

			DorvaZoLog.d(DorvaZoLog.Tag.HTTP, "new httpClient");
		}
		return httpclient;
	}

	/**
	 * Returns null when HttpPost rejects the URL. post treats null as an error and sends status 2
	 * without starting a thread.
	 */
	private HttpPost getHttpPost(String url) {
		HttpPost httpRequest;

		try {
			httpRequest = new HttpPost(url);
		} catch (Exception e) {
			e.printStackTrace();
			DorvaZoLog.d(DorvaZoLog.Tag.HTTP,
					"httpget java.lang.IllegalArgumentException: Illegal character");
			return null;
		}
		HttpParams httpParameters = new BasicHttpParams();
		// 10000 ms gives a 10-second limit for connecting, and the socket limit below is another
		// 10 seconds for each wait on data.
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
	 * Same as getHttpPost but for GET: it returns null on a rejected URL and sets 10-second
	 * connect and read timeouts.
	 */
	private HttpGet getHttpGet(String url) {
		HttpGet httpRequest;
		try {
			httpRequest = new HttpGet(url);
		} catch (Exception e) {
			e.printStackTrace();
			DorvaZoLog.d(DorvaZoLog.Tag.HTTP,
					"httpget java.lang.IllegalArgumentException: Illegal character");
			return null;
		}
		HttpParams httpParameters = new BasicHttpParams();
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

	// status: 0 = response status, 1 = finished, 2 = error, 3 = data received
	private void sendMessage(int status, int param) {
		// Every message carries this instance's object id, so the view can tell concurrent
		// requests apart.
		DorvaZoGlobal.ms_c_GLView.httpMessage(mObject, status, param);
	}

	/**
	 * The request is built on the calling thread, but headers, body, execution and reading all
	 * happen on the new thread.
	 */
	public void post(final String url) {
		DorvaZoLog.d(DorvaZoLog.Tag.HTTP, "线程:" + mObject
				+ " : Http post url: " + urlStr);
		final HttpPost httpRequest = getHttpPost(url);
		if (httpRequest == null) {
			sendMessage(2, 0);
		} else {
			new Thread() {
				@Override
				public void run() {
					// The thread is named after the URL so log and exception output shows which
					// request it was.
					setName(url);
					// Registers a per-thread listener that turns any uncaught exception on this
					// thread into an error message (status 2).
					ChildThreadExceptionHandler.getInstance().setOnCatchExceptionListener(this, new OnCatchExceptionListener() {

						@Override
						public void onCatchException(Throwable ex) {
							sendMessage(2, 0);
						}
					});

					// set header
					if (mHeader != null) {
						// Header lines are separated by CRLF, and each is split at its first colon
						// only. "Host: a:80" gives the name "Host" and the value " a:80", leading
						// space kept.
						String[] headers = mHeader.split("\r\n");
						for (int i = 0; i < headers.length; i++) {
							String[] nv = headers[i].split(":", 2);
							String name = nv[0];
							String value = nv[1];
							httpRequest.setHeader(name, value);
						}
					}
					// set content
					if (mContent != null) {
						// The body bytes are sent as given, with no content type set here.
						HttpEntity mHttpEntity = new ByteArrayEntity(mContent);
						DorvaZoLog.d(DorvaZoLog.Tag.HTTP, "线程:" + mObject
								+ " mContent.length:" + mContent.length);
						httpRequest.setEntity(mHttpEntity);
					}

					httpRequest.getAllHeaders();

					HttpResponse httpResponse = null;
					try {
						// Locking on the shared client serializes execute across all instances.
						// Only one request is sent at a time, though reading bodies happens
						// outside the lock.
						synchronized (getClient()) {
							httpResponse = getClient().execute(httpRequest);
						}
					} catch (ClientProtocolException e) {
						sendMessage(2, 0);
						e.printStackTrace();
						DorvaZoLog
								.e(DorvaZoLog.Tag.HTTP,
										"线程:" + mObject
												+ ": httpclient.execute(httpRequest) ClientProtocolException : "
												+ e.getCause());
						return;
					} catch (IOException e) {
						sendMessage(2, 0);
						DorvaZoLog
								.e(DorvaZoLog.Tag.HTTP,
										"线程:" + mObject
												+ ": httpclient.execute(httpRequest) IOException : "
												+ e.getCause());
						return;
					}

					// step 3: check
					final int status = httpResponse.getStatusLine()
							.getStatusCode();
					
					DorvaZoLog.d(DorvaZoLog.Tag.HTTP, "线程:" + mObject
							+ ":post status : " + status);

					// The status code is reported before any body data, whatever its value,
					// including 404 or 500.
					sendMessage(0, status);
					// step 4: response entity
					InputStream content = null;
					final HttpEntity httpEntity = httpResponse.getEntity();
					try {
						content = httpEntity.getContent();
					} catch (IllegalStateException e) {
						sendMessage(2, 0);
						e.printStackTrace();
						DorvaZoLog
								.e(DorvaZoLog.Tag.HTTP,
										"线程:" + mObject
												+ ": httpResponse.getEntity() IllegalStateException : "
												+ e.getCause());
						return;
					} catch (IOException e) {
						sendMessage(2, 0);
						DorvaZoLog.e(DorvaZoLog.Tag.HTTP,
								"线程:" + mObject
								+ ": httpResponse.getEntity() IOException : "
										+ e.getCause());
						return;
					}

					// getContentLength is a long and is -1 when the length is unknown. A negative
					// value becomes 0, so native code gets 0 for unknown lengths.
					size = (int) httpEntity.getContentLength();
					DorvaZoLog.d(DorvaZoLog.Tag.HTTP, "线程:" + mObject
							+ ":post size : " + size);
					if (size < 0)
						size = 0;
					httpSetSize(mObject, size);

					// readed counts the total bytes delivered and is compared with size after the
					// loop.
					readed = 0;
					byte[] buf = new byte[BUF_SIZE];
					int readedSize;
					try {
						// Each read fills at most BUF_SIZE bytes. A 70000-byte body might arrive
						// as 30720, 30720 and 8560, each passed to native code and followed by
						// message 3. The next read overwrites the same buffer.
						while ((readedSize = content.read(buf)) != -1) {
							readed += readedSize;
							// send data
							httpGetData(mObject, buf, readedSize);
							sendMessage(3, 0);
							DorvaZoLog.d(DorvaZoLog.Tag.HTTP, "线程:"
									+ mObject + ": readedSize:" + readed);
							// Yields for 1 ms between chunks.
							SystemClock.sleep(1);
						}
					} catch (IOException e) {
						sendMessage(2, 0);
						DorvaZoLog.e(DorvaZoLog.Tag.HTTP,
								"线程:" + mObject
								+ ": input.read(buf) IOException : "
										+ e.getCause());
						return;
					}

					try {
						content.close();
					} catch (IOException e) {
						sendMessage(2, 0);
						DorvaZoLog.e(DorvaZoLog.Tag.HTTP,
								"线程:" + mObject + ": input.close() IOException : "
										+ e.getCause());
						return;
					}

					// The short-body check applies only when the length was known. With size 5000
					// and readed 4000 the result is an error, but with size 0 (unknown) any amount
					// read ends in status 1.
					if (readed < size && size > 0) {
						DorvaZoLog.d(DorvaZoLog.Tag.HTTP, "线程:" + mObject
								+ ":Http Size Error !!");
						sendMessage(2, 0);
					} else {
						sendMessage(1, 0);
						DorvaZoLog.d(DorvaZoLog.Tag.HTTP, "线程:" + mObject
								+ ":Http post complite !!");
					}

					System.gc();
				}
			}.start();
		}
	}

	/**
	 * 30 * 1024 = 30720 bytes per read.
	 */
	static private final int BUF_SIZE = 30 * 1024;
	/**
	 * Per-instance progress state written by the worker thread and reset at the start of each body
	 * read.
	 */
	private int size = 0;
	private int readed = 0;

	long lastTime = 0;

	/**
	 * Mirrors post, without a request body and with the same message sequence: 0 with status, 3
	 * per chunk, then 1 or 2.
	 */
	public void get(final String urlStr) {
		DorvaZoLog.d(DorvaZoLog.Tag.HTTP, "线程:" + mObject
				+ " : Http get url: " + this.urlStr);
		// A null request means HttpGet rejected the URL, and an error is sent synchronously.
		final HttpGet httpRequest = getHttpGet(urlStr);

		if (httpRequest == null) {
			sendMessage(2, 0);
		} else {
			new Thread() {
				@Override
				public void run() {
					setName(urlStr);
					ChildThreadExceptionHandler.getInstance().setOnCatchExceptionListener(this, new OnCatchExceptionListener() {

						@Override
						public void onCatchException(Throwable ex) {
							sendMessage(2, 0);
						}
					});

					// set header
					if (mHeader != null) {
						String[] headers = mHeader.split("\r\n");
						for (int i = 0; i < headers.length; i++) {
							String[] nv = headers[i].split(":", 2);
							String name = nv[0];
							String value = nv[1];
							httpRequest.setHeader(name, value);
						}
					}
					httpRequest.getAllHeaders();
					HttpResponse httpResponse = null;
					try {
						synchronized (getClient()) {
							// Same lock as post, so GETs and POSTs from all instances wait on one
							// another during execute.
							httpResponse = getClient().execute(httpRequest);
						}
					} catch (ClientProtocolException e) {
						sendMessage(2, 0);
						e.printStackTrace();
						DorvaZoLog
								.e(DorvaZoLog.Tag.HTTP,
										"线程:" + mObject
												+ ": httpclient.execute(httpRequest) ClientProtocolException : "
												+ e.getCause());
						return;
					} catch (IOException e) {
						sendMessage(2, 0);

						DorvaZoLog
								.e(DorvaZoLog.Tag.HTTP,
										"线程:" + mObject + ": httpclient.execute(httpRequest) IOException");
						return;
					}

					// step 3: check
					final int status = httpResponse.getStatusLine()
							.getStatusCode();
					DorvaZoLog.d(DorvaZoLog.Tag.HTTP, "线程:" + mObject
							+ ":get status : " + status);

					 sendMessage(0, status);
					// step 4: response entity
					InputStream content = null;
					final HttpEntity httpEntity = httpResponse.getEntity();
					try {
						content = httpEntity.getContent();
					} catch (IllegalStateException e) {
						sendMessage(2, 0);
						e.printStackTrace();
						DorvaZoLog
								.e(DorvaZoLog.Tag.HTTP,
										"线程:" + mObject
												+ ": httpResponse.getEntity() IllegalStateException : "
												+ e.getCause());
						return;
					} catch (IOException e) {

						sendMessage(2, 0);

						DorvaZoLog.e(DorvaZoLog.Tag.HTTP,
								"线程:" + mObject
								+ ": httpResponse.getEntity() IOException : "
										+ e.getCause());
						return;
					}

					// As in post, an unknown length (-1) is cast and then clamped to 0 before
					// being passed to native code.
					size = (int) httpEntity.getContentLength();
					DorvaZoLog.d(DorvaZoLog.Tag.HTTP, "线程:" + mObject
							+ ":get size : " + size);
					if (size < 0)
						size = 0;
					 httpSetSize(mObject, size);

					readed = 0;
					byte[] buf = new byte[BUF_SIZE];
					int readedSize;
					try {
						while ((readedSize = content.read(buf)) != -1) {
							readed += readedSize;
							// send data
										httpGetData(mObject, buf, readedSize);
										sendMessage(3, 0);
							DorvaZoLog.d(DorvaZoLog.Tag.HTTP, "线程:"
							 + mObject + ": readedSize33:" +
							 readed);

							SystemClock.sleep(1);
						}
					} catch (IOException e) {
					 sendMessage(2, 0);
					 DorvaZoLog.e(DorvaZoLog.Tag.HTTP, "线程:" + mObject +
					 ": input.read(buf) IOException : " +
					 e.getCause());
					return;
					}

					try {
						content.close();
					} catch (IOException e) {

							sendMessage(2, 0);

						DorvaZoLog.e(DorvaZoLog.Tag.HTTP,
								"线程:" + mObject + ": input.close() IOException : "
										+ e.getCause());
						return;
					}

					// Reports an error only if a known length was not fully read. Otherwise the
					// request is marked finished.
					if (readed < size && size > 0) {
							DorvaZoLog.d(DorvaZoLog.Tag.HTTP, "线程:" + mObject
							+ ": Http Size Error !!");
								sendMessage(
								2, 0);

					} else {
							sendMessage(1, 0);

							DorvaZoLog.d(DorvaZoLog.Tag.HTTP, "线程:" + mObject
							+ ": Http get complite !!");
					}

					System.gc();
				}
			}.start();
		}
	}
}
