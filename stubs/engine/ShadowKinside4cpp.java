/*
 * Engine stand-in: receives Kinside4cpp's native calls.
 */
package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.dorvazo.kinside.Kinside4cpp;

/**
 * Under Robolectric these bodies replace the native callbacks, so init, login, payment and exit
 * results reach no native code and only show up as Engine lines.
 */
@Implements(Kinside4cpp.class)
public class ShadowKinside4cpp {

	@Implementation
	protected static void initFailed(String message) {
		Engine.record("initFailed", message);
	}

	@Implementation
	protected static void initSuccess() {
		Engine.record("initSuccess");
	}

	@Implementation
	protected static void onEnterBBS() {
		Engine.record("onEnterBBS");
	}

	@Implementation
	protected static void onLoginFailed(String s) {
		Engine.record("onLoginFailed", s);
	}

	@Implementation
	protected static void onLoginSuccess(String uid, String token, String loginKey, String nick, String email, String avaster) {
		Engine.record("onLoginSuccess", uid, token, loginKey, nick, email, avaster);
	}

	@Implementation
	protected static void onLogoutFailed() {
		Engine.record("onLogoutFailed");
	}

	@Implementation
	protected static void onLogoutSuccess() {
		Engine.record("onLogoutSuccess");
	}

	@Implementation
	protected static void onPayFailed(String s) {
		Engine.record("onPayFailed", s);
	}

	@Implementation
	protected static void onPaySuccess(String orderID, String platformOrderID, String gameOrderID) {
		Engine.record("onPaySuccess", orderID, platformOrderID, gameOrderID);
	}

	@Implementation
	protected static void onPayUnLogin(String s) {
		Engine.record("onPayUnLogin", s);
	}

	@Implementation
	protected static void onPayUnknown(String orderID, String platformOrderID, String gameOrderID) {
		Engine.record("onPayUnknown", orderID, platformOrderID, gameOrderID);
	}

	@Implementation
	protected static void onRealExit() {
		Engine.record("onRealExit");
	}

	@Implementation
	protected static void onSwitchUsered(String uid, String token, String loginKey, String nick, String email, String avaster) {
		Engine.record("onSwitchUsered", uid, token, loginKey, nick, email, avaster);
	}

	@Implementation
	protected static void onUserLogout() {
		Engine.record("onUserLogout");
	}

	@Implementation
	protected static void onAntiAddictionResult(int result_id, String result) {
		Engine.record("onAntiAddictionResult", result_id, result);
	}

	@Implementation
	protected static void onRealNameSignInResult(int result_id, String result) {
		Engine.record("onRealNameSignInResult", result_id, result);
	}
}
