/*
 * Tests the voice and IM helpers reached through the SDK center. Setup calls take an id, and that
 * id heads the engine's later nativeMessage lines. Recordings write files under the work path. IM
 * requests are set as JSON and come back as packed answers once a callback call is made. The main
 * looper is idled wherever the helpers post work to it, and message() pulls the JSON body out of
 * an engine line.
 */
package com.dravano.engine.nativehelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static engine.GameHost.call;

import android.os.Looper;

import java.io.File;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import com.DorvaZo.sdk.DorvaZoGlobal;
import com.DorvaZo.sdk.platform.DorvaZoSDKCenter;

import engine.Engine;
import engine.GameHost;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GameHost.SCREEN)
public class VoiceAndImHelperTest {
	private DorvaZoSDKCenter center;

	@Before
	public void start() throws Exception {
		Engine.clear();
		// The center comes from a freshly started game, after Engine.clear has dropped earlier
		// lines.
		center = ReflectionHelpers.getField(GameHost.startGame(), "mSdkCenter");
	}

	private static JSONObject message(String prefix) throws Exception {
		String line = Engine.await(prefix, 2000);
		assertNotNull(prefix, line);
		// Cuts from the first '{' to just before the last character, which drops the closing
		// parenthesis: "nativeMessage(44, 69633, {...})" gives "{...}".
		return new JSONObject(line.substring(line.indexOf('{'), line.length() - 1));
	}

	@Test
	public void gtVoicePausesAndResumesTheGamesMusic() throws Exception {
		call(center, "MobiMiragecyGTSDKSetupWithAppKey", "88", "gt-app");
		call(center, "MobiMiragecyGTSDKActivateWithNickName", "hero", "u-1", "1", "1", "0", "10", "0");
		// Activation is answered under setup id 88 with 10100, and deactivation with 10101.
		assertNotNull(Engine.await("nativeMessage(88, 10100, null)", 2000));
		call(center, "MobiMiragecyGTSDKDeActivate");
		assertNotNull(Engine.await("nativeMessage(88, 10101, null)", 2000));

		// a call without its parameters ends as a mismatch, not a crash
		center.getMethodParamsMap().clear();
		// The helper is called directly with no params queued; idling then lets any work it posted
		// to the main thread run before the map is checked.
		GTVoiceHelper.MobiMiragecyGTSDKSetupWithAppKey();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(center.getMethodParamsMap().isEmpty());
	}

	@Test
	public void yaYaRecordsToItsFileWithinItsMinAndMaxSeconds() throws Exception {
		String dir = DorvaZoGlobal.getAppWorkPath() + "voice/";
		// The minimum is 1 second and the maximum 2. Idling the main looper for 3 seconds passes
		// the maximum, and the test expects the recording to end by itself and report its path.
		call(center, "DorvaZoYWstartRecords", dir + "long.amr", "1", "2");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNotNull(Engine.await("nativeMessage(0, 10000, " + dir + "long.amr)", 2000));
		// The file only has to hold more than 6 bytes.
		assertTrue(new File(dir + "long.amr").length() > 6);

		call(center, "DorvaZoYWstartRecords", dir + "short.amr", "5", "10");
		// Here the stop comes well before the 5-second minimum, so the answer carries an empty
		// path and no file is kept.
		call(center, "DorvaZoYWstopRecord");
		assertNotNull(Engine.await("nativeMessage(0, 10000, )", 2000));
		assertFalse(new File(dir + "short.amr").exists());

		call(center, "DorvaZoYWsetPausePlayRealAudio", "1");
		// The pause flag set to 1 reads back both as the string return and as the int result.
		assertEquals("1", call(center, "DorvaZoYWisPausePlayAudio"));
		assertEquals(1, center.getIntResult());
		// With only the path given, no file is written.
		call(center, "DorvaZoYWstartRecords", dir + "none.amr");
		assertFalse(new File(dir + "none.amr").exists());
	}

	@Test
	public void yaYaMessagesNeedALogin() throws Exception {
		call(center, "DorvaZoYWsendTextMessage", "hi", "zh");
		// Before any login the send is answered with 10007 and 1. After logging in as open-5, it
		// is answered with 10008 and a JSON array that starts with the login id and the text.
		assertNotNull(Engine.await("nativeMessage(0, 10007, 1)", 2000));
		call(center, "DorvaZoYWLoginWithSeq", "open-5", "1", "0", "0");
		assertNotNull(Engine.await("nativeMessage(0, 10005, 0)", 2000));
		call(center, "DorvaZoYWsendTextMessage", "hi", "zh");
		assertTrue(Engine.await("nativeMessage(0, 10008, [\"open-5\",\"hi\",", 2000) != null);
	}

	@Test
	public void anImLoginIsPackedAndItsAnswerReachesTheEngine() throws Exception {
		// 44 is the id that heads every answer to the IM calls below.
		call(center, "MobiMiragecyYvInitSdk", "44", "1001", "/tmp/im.db", "true");
		call(center, "MobiMiragecyYvImSetData", "{\"request\":69632,\"userid\":7,\"pwd\":\"pw\",\"pgameServiceID\":\"s1\",\"wildCard\":[\"a\"],\"readstatus\":1}");
		call(center, "MobiMiragecyYvImSetData", "{\"request\":90119,\"pgameServiceID\":\"room\",\"wildCard\":[\"x\",\"y\"]}");
		// This is a bare request with no fields; the count check further down expects only two
		// answers under 44, even after a third callback.
		call(center, "MobiMiragecyYvImSetData", "{\"request\":69632}");
		call(center, "MobiMiragecyYvImCallback");
		call(center, "MobiMiragecyYvImCallback");

		// Answers come back under the request number plus one: 69632 as 69633, and 90119 as 90120.
		JSONObject login = message("nativeMessage(44, 69633, ");
		assertEquals(0, login.getInt("result"));
		assertEquals("[7]", login.getJSONObject("fields").getJSONArray("1").toString());
		assertEquals("[\"pw\"]", login.getJSONObject("fields").getJSONArray("2").toString());
		// In the login, the whole wildCard array travels as one string holding its JSON text. In
		// the channel request, each entry is a value of its own.
		assertEquals("[\"[\\\"a\\\"]\"]", login.getJSONObject("fields").getJSONArray("4").toString());
		JSONObject channel = message("nativeMessage(44, 90120, ");
		assertEquals("[\"x\",\"y\"]", channel.getJSONObject("fields").getJSONArray("2").toString());
		call(center, "MobiMiragecyYvImCallback");
		assertEquals(2, Engine.lines().stream().filter(line -> line.startsWith("nativeMessage(44")).count());

		// a text message keeps its text and its number in fields of their own
		call(center, "MobiMiragecyYvImSetData", "{\"request\":69634,\"tt\":\"hello\",\"pgameServiceID\":\"s1\",\"wildCard\":[],\"readstatus\":9}");
		call(center, "MobiMiragecyYvImCallback");
		JSONObject text = message("nativeMessage(44, 69635, ").getJSONObject("fields");
		assertEquals("[\"hello\"]", text.getJSONArray("1").toString());
		assertEquals("[9]", text.getJSONArray("4").toString());
	}
}
