/*
 * Engine stand-in: receives CrashHandler's native calls.
 */
package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.dravano.engine.rqd.CrashHandler;

/**
 * Under Robolectric these bodies replace the native methods, so no native code runs and each call
 * only adds an Engine line.
 */
@Implements(CrashHandler.class)
public class ShadowCrashHandler {

	@Implementation
	protected static void registSignalHandler(boolean callOldHandler) {
		Engine.record("registSignalHandler", callOldHandler);
	}

	@Implementation
	protected static void testCrash() {
		Engine.record("testCrash");
	}
}
