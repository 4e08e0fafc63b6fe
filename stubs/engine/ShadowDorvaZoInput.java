/*
 * Engine stand-in: receives the text that DorvaZoInput hands to the engine.
 */
package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.DorvaZo.sdk.DorvaZoInput;

@Implements(DorvaZoInput.class)
public class ShadowDorvaZoInput {

	@Implementation
	protected static void Message(String str) {
		Engine.record("Message", str);
	}
}
