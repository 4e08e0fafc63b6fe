/*
 * Engine stand-in: receives DorvaZoGlobal's native calls.
 */
package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.DorvaZo.sdk.DorvaZoGlobal;

/**
 * Under Robolectric each body replaces its native method, so no native code runs and each call
 * only adds one Engine line.
 */
@Implements(DorvaZoGlobal.class)
public class ShadowDorvaZoGlobal {

	@Implementation
	protected static void initGLEnv() {
		Engine.record("initGLEnv");
	}

	@Implementation
	protected static void init(int width, int height) {
		Engine.record("init", width, height);
	}

	@Implementation
	protected static void onPause() {
		Engine.record("onPause");
	}

	@Implementation
	protected static void onResume() {
		Engine.record("onResume");
	}

	@Implementation
	protected static void nativeMessage(int type, int code, String msg) {
		Engine.record("nativeMessage", type, code, msg);
	}

	@Implementation
	protected static void touchEvent(int action, int id, int x, int y) {
		Engine.record("touchEvent", action, id, x, y);
	}

	@Implementation
	protected static void keyEvent(int keycode, int action) {
		Engine.record("keyEvent", keycode, action);
	}

	@Implementation
	protected static void send2Stage(int type, int code, String msg) {
		Engine.record("send2Stage", type, code, msg);
	}
}
