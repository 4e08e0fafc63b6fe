/*
 * Stand-in for the Facebook SDK: the answer to a graph request.
 */
package com.facebook;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class GraphResponse {
	private final FacebookException error;

	GraphResponse(FacebookException error) {
		this.error = error;
	}

	public FacebookException getError() {
		return error;
	}

	/**
	 * The connection the answer came on: answered here, so it reports its code without connecting.
	 */
	public HttpURLConnection getConnection() {
		try {
			final int code = error == null ? HTTP_OK_CODE : 400;
			return new HttpURLConnection(new URL("https://graph.facebook.com/me")) {
				@Override
				public int getResponseCode() {
					return code;
				}

				@Override
				public void disconnect() {
				}

				@Override
				public boolean usingProxy() {
					return false;
				}

				@Override
				public void connect() throws IOException {
				}
			};
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static final int HTTP_OK_CODE = 200;
}
