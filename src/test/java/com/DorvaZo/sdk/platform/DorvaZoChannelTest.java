/*
 * Drives the SDK center through the engine's string calls for three channels: the default game
 * activity, and two test activities that choose the 91 and UC SDKs in onCreate. Each test starts
 * one activity with start, which pumps the main looper until the GL view shows and then reads the
 * private mSdkCenter. press answers whichever dialog the SDK showed last. Engine.await checks the
 * engine lines, and the first number in each nativeMessage echoes the id passed as the call's
 * first argument, so "4" becomes nativeMessage(4, …).
 */
package com.DorvaZo.sdk.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static engine.GameHost.call;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import com.DorvaZo.sdk.platform.impl.DorvaZoNdSDK;
import com.DorvaZo.sdk.platform.impl.DorvaZoUCSdkImpl;
import com.EvveTor.sdk.baseactivity.DorvaZoBaseGameActivity;
import com.EvveTor.sdk.baseactivity.DorvaZoGameActivity;
import com.nd.commplatform.NdCommplatform;

import cn.uc.gamesdk.UCGameSDK;
import engine.Engine;
import engine.GameHost;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GameHost.SCREEN)
public class DorvaZoChannelTest {

	/** A game that picks the 91 channel. */
	public static class NdGame extends DorvaZoBaseGameActivity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Hands the 91 SDK to the base activity, so the center that this activity builds
			// answers getPlatformFlag with ND:ANDROID.
			enterGame(this, new DorvaZoNdSDK(this, baseGameActivtiyHandler));
		}
	}

	/** A game that picks the UC channel. */
	public static class UCGame extends DorvaZoBaseGameActivity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Same as NdGame, but with the UC SDK, which makes the flag UC:ANDROID.
			enterGame(this, new DorvaZoUCSdkImpl(this, baseGameActivtiyHandler));
		}
	}

	private DorvaZoSDKCenter center;

	/**
	 * The engine record and both SDKs' paid flags are static, so they are reset before each test,
	 * otherwise a paid state would carry over into the next test.
	 */
	@Before
	public void clear() {
		Engine.clear();
		NdCommplatform.setPaidForTest(false);
		UCGameSDK.setPaidForTest(false);
	}

	/**
	 * Builds and resumes the activity, waits for the splash to hand over to the GL view, then
	 * reads the center from the activity's private field.
	 */
	private DorvaZoSDKCenter start(Class<? extends DorvaZoBaseGameActivity> game) throws Exception {
		DorvaZoBaseGameActivity activity = Robolectric.buildActivity(game).setup().get();
		// Gives up after at most 100 rounds, each advancing 100 ms of looper time, which is about
		// 10 s of splash.
		for (int i = 0; i < 100 && activity.getGLView().getVisibility() != android.view.View.VISIBLE; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		}
		return ReflectionHelpers.getField(activity, "mSdkCenter");
	}

	private static void press(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		// The 600 ms advance lets the SDK's delayed work after the click reach the engine before
		// the caller awaits it.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
	}

	/**
	 * Nine pay arguments. The leading "5" is the id that comes back as nativeMessage(5, …), and
	 * "order-1" comes back in the 91 answers as order-1:order-1.
	 */
	private static final String[] PAY = { "5", "2", "s1", "u1", "order-1", "gems", "6", "2", "vip,1" };

	@Test
	public void theDefaultChannelAnswersTheEngine() throws Exception {
		center = start(DorvaZoGameActivity.class);
		assertEquals("DEFAULT:ANDROID", call(center, "getPlatformFlag"));
		assertEquals("com.DorvaZo.sdk", call(center, "get_bundleID"));
		// An unknown id and an unknown method name both come back as an empty string, not as an
		// error.
		assertEquals("", call(center, "OtherPlatformGetUID", "3"));
		assertEquals("", call(center, "NoSuchThing", "1", "2"));
		assertTrue(center.getMethodParamsMap().isEmpty());
	}

	@Test
	public void the91ChannelLogsInPaysAndLogsOut() throws Exception {
		center = start(NdGame.class);
		assertEquals("ND:ANDROID", call(center, "getPlatformFlag"));

		call(center, "OtherPlatformLogin", "4");
		// A negative press on the first dialog, followed by a positive press on the next one,
		// leads to 9001. A single positive press (below) leads to 9000.
		press(DialogInterface.BUTTON_NEGATIVE);
		press(DialogInterface.BUTTON_POSITIVE);
		assertNotNull(Engine.await("nativeMessage(4, 9001, null)", 2000));

		call(center, "OtherPlatformLogin", "4");
		press(DialogInterface.BUTTON_POSITIVE);
		assertNotNull(Engine.await("nativeMessage(4, 9000, null)", 2000));
		String uid = call(center, "OtherPlatformGetUID", "4");
		assertNotEquals("", uid);
		// Worked example: a uid of "91005" must give the user name "guest5".
		assertEquals("guest" + (Integer.parseInt(uid) - 91000), call(center, "OtherPlatformGetUserName", "4"));
		assertNotEquals("", call(center, "OtherPlatformSessionID", "4"));

		// logging in again signs out first, so the user is asked again
		ShadowAlertDialog.reset();
		call(center, "OtherPlatformLogin", "4");
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
		press(DialogInterface.BUTTON_POSITIVE);

		call(center, "OtherPlatformPay", PAY);
		assertNotNull(Engine.await("nativeMessage(5, 9010, order-1:order-1)", 2000));
		// Only after the paid flag is set does the same PAY call lead to 9007 instead of 9010.
		NdCommplatform.setPaidForTest(true);
		call(center, "OtherPlatformPay", PAY);
		assertNotNull(Engine.await("nativeMessage(5, 9007, order-1:order-1)", 2000));

		// Clears the lines so that the final check proves the three-argument pay call sent nothing
		// to the engine, and only the logout answered.
		Engine.clear();
		call(center, "OtherPlatformPay", "5", "2", "s1");
		call(center, "OtherPlatformLogout", "6");
		assertNotNull(Engine.await("nativeMessage(6, 9003, null)", 2000));
		assertEquals("[nativeMessage(6, 9003, null)]", Engine.lines().toString());
	}

	@Test
	public void theUCChannelLogsInPaysAndLogsOut() throws Exception {
		center = start(UCGame.class);
		assertEquals("UC:ANDROID", call(center, "getPlatformFlag"));

		call(center, "OtherPlatformLogin", "4");
		press(DialogInterface.BUTTON_POSITIVE);
		assertNotNull(Engine.await("nativeMessage(4, 9000, null)", 2000));
		assertNotEquals("", call(center, "OtherPlatformSessionID", "4"));

		call(center, "OtherPlatformPay", PAY);
		assertNotNull(Engine.await("nativeMessage(5, 9010, null)", 2000));
		UCGameSDK.setPaidForTest(true);
		call(center, "OtherPlatformPay", PAY);
		// The awaited text stops after "UC", which leaves the rest of that line open.
		String paid = Engine.await("nativeMessage(5, 9007, order-1:UC", 2000);
		assertNotNull(paid);

		// after a logout from the SDK's own menu the next login logs in
		UCGameSDK.defaultSDK().logout();
		shadowOf(Looper.getMainLooper()).idle();
		// After the SDK's own logout, a login must show the dialog again. The 300 ms await proves
		// that 9002 does not arrive first.
		call(center, "OtherPlatformLogin", "7");
		assertNull(Engine.await("nativeMessage(7, 9002", 300));
		press(DialogInterface.BUTTON_POSITIVE);
		assertNotNull(Engine.await("nativeMessage(7, 9000, null)", 2000));

		call(center, "OtherPlatformLogout", "6");
		assertNotNull(Engine.await("nativeMessage(6, 9003, null)", 2000));

		// Once the SDK has exited, a full pay call is answered with 9006.
		UCGameSDK.defaultSDK().exitSDK();
		call(center, "OtherPlatformPay", PAY);
		assertNotNull(Engine.await("nativeMessage(5, 9006, null)", 2000));
	}
}
