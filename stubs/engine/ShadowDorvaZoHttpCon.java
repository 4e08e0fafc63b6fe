/*
 * Engine stand-in: receives DorvaZoHttpCon's native calls; received data is kept as text.
 */
package engine;

import java.nio.charset.StandardCharsets;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.DorvaZo.sdk.DorvaZoHttpCon")
public class ShadowDorvaZoHttpCon {

	@Implementation
	protected void HttpSetSizeJni(int object, int size) {
		Engine.record("HttpSetSizeJni", object, size);
	}

	@Implementation
	protected void HttpGetDataJni(int object, byte[] buf, int len) {
		Engine.record("HttpGetDataJni", object, new String(buf, 0, len, StandardCharsets.UTF_8), len);
	}
}
