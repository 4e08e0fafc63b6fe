/*
 * Engine stand-in: receives DorvaZoSocketClient's native calls; received data is kept as text.
 */
package engine;

import java.nio.charset.StandardCharsets;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.DorvaZo.sdk.DorvaZoSocketClient;

@Implements(DorvaZoSocketClient.class)
public class ShadowDorvaZoSocketClient {

	@Implementation
	protected void SocketMessageJni(int port, int state, byte[] buf, int len) {
		Engine.record("SocketMessageJni", port, state, buf == null ? null : new String(buf, 0, len, StandardCharsets.UTF_8), len);
	}
}
