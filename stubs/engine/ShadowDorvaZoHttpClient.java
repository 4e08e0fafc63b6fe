/*
 * Engine stand-in: receives DorvaZoHttpClient's native calls.
 */
package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.DorvaZo.sdk.DorvaZoHttpClient;

@Implements(DorvaZoHttpClient.class)
public class ShadowDorvaZoHttpClient {

	/**
	 * This replaces the native method and only records the call.
	 */
	@Implementation
	protected void HttpMessageJni(int object, int what, int wParam) {
		Engine.record("HttpMessageJni", object, what, wParam);
	}
}
