/*
 * Engine stand-in: receives Device's native calls.
 */
package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.DorvaZo.sdk.Device;

@Implements(Device.class)
public class ShadowDevice {

	/**
	 * Under Robolectric this replaces the native method, so the status only becomes an Engine line
	 * and reaches no native code.
	 */
	@Implementation
	protected void toNativeEvent(int status) {
		Engine.record("toNativeEvent", status);
	}
}
