/*
 * Stand-in for android.net.http.AndroidHttpClient, which the Android platform no longer carries:
 * only the members this project calls, handing every request on to the served Apache HttpClient,
 * thread-safe with pooled connections as Android's is.
 */
package android.net.http;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public final class AndroidHttpClient {
	private final DefaultHttpClient mClient = new DefaultHttpClient(new PoolingClientConnectionManager());

	private AndroidHttpClient(String userAgent) {
		// Android's sets 60-second timeouts and no redirects; this one doesn't.
		HttpProtocolParams.setUserAgent(mClient.getParams(), userAgent);
	}

	public static AndroidHttpClient newInstance(String userAgent) {
		return new AndroidHttpClient(userAgent);
	}

	public HttpParams getParams() {
		return mClient.getParams();
	}

	public HttpResponse execute(HttpUriRequest request) throws IOException {
		return mClient.execute(request);
	}
}
