/*
 * Drives the game's SDK center with named native calls through GameHost.call, then checks what
 * reaches the engine's lines, the file system, the log output and a local crash report server.
 * Each test starts with a cleared engine and a freshly started game activity. The center is taken
 * from the activity's private mSdkCenter field by reflection. Many calls take an id as their first
 * argument, and that id heads the later nativeMessage line: 33 for the delete, 61 for the
 * purchase.
 */
package com.dravano.engine.nativehelper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static engine.GameHost.call;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.io.File;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import com.DorvaZo.sdk.DorvaZoGlobal;
import com.DorvaZo.sdk.platform.DorvaZoSDKCenter;
import com.DorvaZo.sdk.utils.DorvaZoLog;
import com.EvveTor.sdk.baseactivity.DorvaZoGameActivity;
import com.dravano.engine.rqd.CrashHandler;
import com.dravano.engine.rqd.CrashListener;

import engine.Engine;
import engine.GameHost;
import server.CrashReportServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GameHost.SCREEN)
public class NativeHelperTest {
	private DorvaZoGameActivity game;
	private DorvaZoSDKCenter center;

	@Before
	public void start() throws Exception {
		// The engine is cleared before the game starts, so lines from an earlier test cannot
		// satisfy this test's awaits.
		Engine.clear();
		game = GameHost.startGame();
		// mSdkCenter is private to the activity, so it is read by reflection; every native call
		// below goes through it.
		center = ReflectionHelpers.getField(game, "mSdkCenter");
	}

	@Test
	public void deleteEmptiesTheProjectFolderAndTellsTheEngine() throws Exception {
		File project = new File(DorvaZoGlobal.getAppWorkPath());
		// Builds a nested folder and two loose files under the work path, so the delete has both
		// kinds of entry to remove.
		new File(project, "cache/level1").mkdirs();
		new File(project, "cache/level1/map.bin").createNewFile();
		new File(project, "save.dat").createNewFile();

		call(center, "MobiMiragecyDeleteFile", "33");
		assertNotNull(Engine.await("nativeMessage(33, 10200, ok)", 5000));
		// The project folder itself must survive; only its contents go.
		assertTrue(project.isDirectory());
		assertEquals(0, project.list().length);

		// A non-numeric id must not throw, and the test expects the params map to be left empty
		// afterwards.
		call(center, "MobiMiragecyDeleteFile", "not a number");
		assertTrue(center.getMethodParamsMap().isEmpty());
	}

	@Test
	public void aTagRecordsMeasuredCpuAndMemory() {
		// Full logging is switched on only between startRecord and endRecord, so that the
		// CpuAndMemInfo line gets written.
		DorvaZoLog.showAllLogs = true;
		call(center, "startRecord", "battle");
		// The loop spends enough CPU time for the measured cpu value to exceed zero; sum goes into
		// the failure message, so the loop's result is used.
		long sum = 0;
		for (long i = 0; i < 300_000_000L; i++) {
			sum += i ^ (sum >>> 3);
		}
		call(center, "endRecord", "battle");
		DorvaZoLog.showAllLogs = false;

		String line = ShadowLog.getLogsForTag("mobi2sns-thirdsdk").stream().map(log -> log.msg)
				.filter(msg -> msg.startsWith("CpuAndMemInfo battle")).findFirst().get();
		// The regex keeps only the digits before "ms": for example, a line holding "cpu 412ms"
		// gives 412.
		long cpu = Long.parseLong(line.replaceAll(".*cpu (\\d+)ms.*", "$1"));
		assertTrue(line + " " + sum, cpu > 0);
		assertTrue(line, line.matches(".*memory \\d+KB -> \\d+KB"));
	}

	@Test
	public void theDeviceIdsJsonHasEveryKey() throws Exception {
		JSONObject ids = new JSONObject(call(center, "getDeviceIDsJson"));
		for (String key : new String[] { "IMEI", "MAC", "BOOT_ID", "SIM_SERIAL", "HARDWARE_SERIAL" }) {
			// Every listed key must hold a non-empty string; getString throws if a key is missing.
			assertTrue(key, ids.getString(key).length() > 0);
		}
		// The same JSON is also left behind as the center's string result.
		assertEquals(ids.toString(), center.getStringResult());

		// without the phone-state permission the ids come all the same
		shadowOf((TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
		// IMEI falls back to "0" rather than leaving the JSON.
		assertEquals("0", new JSONObject(call(center, "getDeviceIDsJson")).getString("IMEI"));
	}

	@Test
	public void tssDataAndMidasGoBackAndAPurchaseStaysUnpaid() throws Exception {
		// Game id 77 and user qq-1 given here both come back inside the bytes that
		// tencentTssGetData leaves as the byte-array result.
		TencentHelper.tencentTssJavaInit(game, 77, "qq-1", "");
		call(center, "tencentTssGetData");
		assertArrayEquals("game=77;entry=1;user=qq-1;foreground=true".getBytes("UTF-8"), center.getByteArrayResult());

		call(center, "tencentMidasGetVersion");
		assertEquals("midas-stand-in", center.getStringResult());
		call(center, "tencentMidasASInit", "61");
		call(center, "tencentMidasLaunchMPSaveCurrencyView", "open", "key", "pf+", "offer-1", "wx", "token", "pf");
		// The launch is answered under the id 61 from the init, with the offer id offer-1 taken
		// from the launch arguments.
		assertNotNull(Engine.await("nativeMessage(61, 9009, offer-1)", 2000));
	}

	@Test
	public void aCrashIsPostedToTheReportServerAndListenersAreTold() throws Exception {
		CrashReportServer server = new CrashReportServer(CrashReportServer.PORT);
		try {
			// A one-element array lets the anonymous listener store the throwable, because it can
			// only capture effectively final locals.
			final Throwable[] heard = new Throwable[1];
			CrashHandler.addListener(new CrashListener() {
				public void onCatchCrash(Thread currentThread, Throwable e) {
					heard[0] = e;
				}
			});
			CrashHandler.registSignalHandler(true, false, "game", "1_0");
			assertEquals("registSignalHandler(false)", Engine.await("registSignalHandler", 1000));
			CrashHandler.postException(new Error("boom"));
			CrashHandler.postException("bad state");

			// The test expects two reports in posting order. Table names join a prefix with the
			// game name and version passed above, so "game" and "1_0" give crash_info_game_1_0 for
			// the Throwable and crash_err_game_1_0 for the plain message.
			List<JSONObject> reports = server.reports(2, 5000);
			assertEquals("crash_info_game_1_0", reports.get(0).getString("table"));
			assertTrue(reports.get(0).getJSONObject("column").getString("ce__msg").contains("java.lang.Error: boom"));
			assertEquals("crash_err_game_1_0", reports.get(1).getString("table"));
			assertEquals("bad state", reports.get(1).getJSONObject("column").getString("ce__msg"));
			assertEquals("boom", heard[0].getMessage());

			call(center, "postResult");
			assertNotNull(Engine.await("testCrash", 1000));
		} finally {
			// The port-bound server and the static needEngineReport flag both outlive the test, so
			// they are reset even when an assertion fails.
			server.stop();
			CrashHandler.needEngineReport = false;
		}
	}
}
