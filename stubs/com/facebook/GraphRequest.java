/*
 * Stand-in for the Facebook SDK: a graph request about the signed-in user ("me"), answered with
 * that user's id and email.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
	public interface GraphJSONObjectCallback {
		void onCompleted(JSONObject object, GraphResponse response);
	}

	private final AccessToken accessToken;
	private final GraphJSONObjectCallback callback;
	private Bundle parameters = new Bundle();

	private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
		this.accessToken = accessToken;
		this.callback = callback;
	}

	public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
		return new GraphRequest(accessToken, callback);
	}

	public Bundle getParameters() {
		return parameters;
	}

	public void setParameters(Bundle parameters) {
		this.parameters = parameters;
	}

	public void executeAsync() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				// Answered from the token's own fields with no network call; a token other than
				// the current one fails, unlike in Facebook's SDK.
				if (accessToken == null || accessToken != AccessToken.getCurrentAccessToken()) {
					callback.onCompleted(null, new GraphResponse(new FacebookException("not signed in")));
					return;
				}
				try {
					JSONObject me = new JSONObject().put("id", accessToken.userId);
					if (parameters.getString("fields", "").contains("email")) {
						me.put("email", accessToken.email);
					}
					callback.onCompleted(me, new GraphResponse(null));
				} catch (JSONException e) {
					callback.onCompleted(null, new GraphResponse(new FacebookException(e.getMessage())));
				}
			}
		});
	}
}
