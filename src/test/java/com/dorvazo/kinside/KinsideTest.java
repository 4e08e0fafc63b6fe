package com.dorvazo.kinside;

import static com.lorravo.sdk.core.GBSdkAPITest.EMAIL;
import static com.lorravo.sdk.core.GBSdkAPITest.click;
import static com.lorravo.sdk.core.GBSdkAPITest.nextScreen;
import static com.lorravo.sdk.core.GBSdkAPITest.server;
import static com.lorravo.sdk.core.GBSdkAPITest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Binder;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import com.android.vending.billing.BillingStandIn;
import com.dorvazo.kinside.db.KNetworkDAO;
import com.dorvazo.kinside.security.Security;
import com.dorvazo.kinside.service.BindServiceInterface;
import com.dorvazo.kinside.service.KinsideService;
import com.dorvazo.kinside.utils.KLog;
import com.lorravo.sdk.core.GBSdkAPIPayTest;
import com.lorravo.sdk.core.GBSdkAPITest;
import com.lorravo.sdk.usersystem.floatwindow.FloatWindowManager;

import engine.Engine;
import engine.GameHost;

/**
 * The aggregator as the engine drives it: Kinside4cpp's statics in, its natives (the engine stand-in) out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GameHost.SCREEN)
public class KinsideTest {

	/** A game whose assets hold no kinside.cfg. */
	public static class NoCfgActivity extends Activity {
		@Override
		public AssetManager getAssets() {
			// A bare AssetManager from its constructor holds no assets, so the lookup for
			// kinside.cfg finds nothing.
			return ReflectionHelpers.callConstructor(AssetManager.class);
		}
	}

	/** Starts the game against the Gameboss server stand-in and lets the engine call init. */
	private static void startGame() throws Exception {
		Engine.clear();
		// Reset first, so the wait below sees the init result of this launch, not of an earlier
		// test.
		Kinside4cpp.initResult = false;
		GBSdkAPITest.startGame();
		waitFor(() -> Kinside4cpp.initResult);
		// The engine's init call comes after the SDK has answered, which is the order that most
		// tests need.
		Kinside4cpp.init();
	}

	/** The last line that reached the engine with the prefix, once one has. */
	private static String engine(String prefix) throws InterruptedException {
		// Waits until a line with the prefix exists, then reads it again, because more lines may
		// have arrived in between.
		waitFor(() -> line(prefix) != null);
		return line(prefix);
	}

	private static String line(String prefix) {
		String found = null;
		for (String line : Engine.lines()) {
			// Keeps overwriting the match, so the result is the last line. Worked example: with
			// lines a1, b, a2 and prefix "a", it returns a2, and with no match it returns null.
			found = line.startsWith(prefix) ? line : found;
		}
		return found;
	}

	/** The engine's login, on the Gameboss register screen that it opens. */
	private static String login() throws Exception {
		Kinside4cpp.login();
		// Idling lets the login start the register screen, which nextScreen then returns.
		shadowOf(Looper.getMainLooper()).idle();
		Activity screen = nextScreen();
		click(screen, "gameboss_register");
		GBSdkAPITest.sendAccount(screen, EMAIL, "secret1");
		String login = engine("onLoginSuccess");
		// welcome is called after the success line is read, which finishes the Gameboss side of
		// the login.
		GBSdkAPITest.welcome(EMAIL);
		return login;
	}

	@After
	public void stop() {
		// server is a static field of GBSdkAPITest, so it is stopped and nulled, and the next test
		// starts a fresh one.
		if (server != null) {
			server.stop();
			server = null;
		}
	}

	@Test
	public void initReportsSuccessOnTheChannelOfKinsideCfg() throws Exception {
		// the engine asks before the SDK has answered: the answer comes when it does
		Engine.clear();
		Kinside4cpp.initResult = false;
		// Both flags are cleared, so the init call below runs before any SDK answer exists.
		Kinside4cpp.initResultArrived = false;
		Kinside4cpp.init();
		GBSdkAPITest.startGame();
		assertEquals("initSuccess()", engine("initSuccess"));
		assertNull(line("initFailed"));
		// The channel comes from the game's kinside.cfg.
		assertEquals("TAOMI", Kinside4cpp.getChannel());
	}

	@Test
	public void withoutKinsideCfgThereIsNoPlatformAndInitFails() throws Exception {
		Engine.clear();
		// With no cfg, initPlatform reports failure through the adapter callback, and the wait
		// watches initResult turn from true to false.
		Kinside4cpp.threadEnqueue = null;
		Kinside4cpp.initResult = true;
		Activity game = Robolectric.buildActivity(NoCfgActivity.class).setup().get();
		Kinside.getInstance().initPlatform(game, Kinside4cpp.getKinsideAdapterCallback());
		waitFor(() -> !Kinside4cpp.initResult);
		Kinside4cpp.init();
		assertEquals("initFailed()", Engine.await("initFailed", 5000));
		Kinside4cpp.login();
		// Without a platform, the login fails at once and gives "no platform" as the reason.
		assertEquals("onLoginFailed(no platform)", engine("onLoginFailed"));
	}

	@Test
	public void loginAndLogoutReachTheEngineWithTheAccount() throws Exception {
		startGame();
		String login = login();
		String uid = server.account(EMAIL).uid;
		// The pattern wants the account's uid, one token without spaces, the email, and three
		// empty fields.
		assertTrue(login, Pattern.matches("onLoginSuccess\\(" + uid + ", \\S+, " + Pattern.quote(EMAIL) + ", , , \\)", login));
		assertEquals(uid, Kinside4cpp.getUid());
		// the game's lifecycle reaches the Gameboss SDK: its float window shows while the game is resumed
		GBSdkAPITest.gameController.pause();
		// The float window shows only while the game is resumed, and pausing it hides the window
		// again.
		assertFalse(FloatWindowManager.isWindowShowing());
		GBSdkAPITest.gameController.resume();
		assertTrue(FloatWindowManager.isWindowShowing());
		GBSdkAPITest.gameController.pause();
		assertFalse(FloatWindowManager.isWindowShowing());

		Kinside4cpp.logout();
		assertEquals("onLogoutSuccess()", engine("onLogoutSuccess"));
		assertEquals("", Kinside4cpp.getUid());
		// After the logout the uid is empty, and a pay attempt is answered with onPayUnLogin
		// instead of starting a purchase.
		Kinside4cpp.pay("s1", "u1", "r1", "60 gems", 1.5, 100, "custom-7", "gems_60", 10);
		assertEquals("onPayUnLogin(not login)", engine("onPayUnLogin"));

		// a refused password reaches the engine as a failed login
		Kinside4cpp.login();
		shadowOf(Looper.getMainLooper()).idle();
		Activity screen = nextScreen();
		GBSdkAPITest.type(screen, "gameboss_edt_account", EMAIL);
		GBSdkAPITest.type(screen, "gameboss_edt_pwd", "wrong12");
		click(screen, "gameboss_account_login");
		assertTrue(engine("onLoginFailed").startsWith("onLoginFailed("));
	}

	@Test
	public void anUnpaidPurchaseFailsAndAPaidOneReportsTheOrders() throws Exception {
		startGame();
		login();
		Kinside4cpp.enterGame("s1", "Server 1", "hero", "u1", "r1", 9);
		BillingStandIn billing = GBSdkAPIPayTest.billing();
		Kinside4cpp.pay("s1", "u1", "r1", "60 gems", 1.5, 100, "custom-7", "gems_60", 10);
		shadowOf(Looper.getMainLooper()).idle();
		GBSdkAPIPayTest.answer(GBSdkAPIPayTest.payWithGoogle(), billing);
		assertEquals("onPayFailed(recharge fail)", engine("onPayFailed"));
		// Clears the queued started activities, so that the second purchase's screen is not mixed
		// up with the first one's.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

		BillingStandIn.setPaidForTest(true);
		Kinside4cpp.pay("s1", "u1", "r1", "60 gems", 1.5, 100, "custom-7", "gems_60", 10);
		shadowOf(Looper.getMainLooper()).idle();
		GBSdkAPIPayTest.answer(GBSdkAPIPayTest.payWithGoogle(), billing);
		String paid = engine("onPaySuccess");
		// The first field is the order id, which must match getOrderID, and the second starts with
		// "GPA.". The custom value comes back as the third field.
		assertTrue(paid, Pattern.matches("onPaySuccess\\(taomiandroid\\d+, GPA\\.\\S+, custom-7\\)", paid));
		assertEquals(Kinside4cpp.getOrderID(), paid.substring("onPaySuccess(".length(), paid.indexOf(',')));
		assertEquals("paid", server.order("GB2")[2]);
	}

	@Test
	public void withoutChannelPagesExitAndTheChecksAnswerAtOnce() throws Exception {
		startGame();
		// The four checks add up to 0 for a channel without these pages.
		assertEquals(0, Kinside4cpp.hasExitPage() + Kinside4cpp.hasUserCenter() + Kinside4cpp.hasBBS() + Kinside4cpp.hasFeedBack());
		Kinside4cpp.exitPage();
		// Exit, anti-addiction and real-name sign-in each answer the engine at once, without any
		// screen.
		assertEquals("onRealExit()", engine("onRealExit"));
		Kinside4cpp.antiAddiction();
		assertEquals("onAntiAddictionResult(0, )", engine("onAntiAddictionResult"));
		Kinside4cpp.realNameSignIn();
		assertEquals("onRealNameSignInResult(0, )", engine("onRealNameSignInResult"));
	}

	/** The service's binder, standing in for KinsideService's own, whose exit would end the test JVM. */
	static class ServiceBinder extends Binder implements BindServiceInterface {
		/**
		 * Set when the code under test asks the service to exit. The crash test asserts on it.
		 */
		boolean exitAsked;

		public void setShouldServiceExit() {
			exitAsked = true;
		}

		public Handler getServiceHandler() {
			// The main-looper handler lets the service's work run when the test idles that looper.
			return new Handler(Looper.getMainLooper());
		}
	}

	@Test
	public void aCrashIsLoggedTheServiceToldToExitAndThePreviousHandlerCalled() throws Exception {
		// Each entry is the crash if the handler installed first ran after a "PID: " line was
		// logged, and null otherwise.
		List<Throwable> previous = new ArrayList<Throwable>();
		// the previous handler, which may end the process, comes after the crash is logged
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> previous.add(ShadowLog.getLogsForTag("Kinside-KINSIDE").stream().anyMatch(item -> item.msg.startsWith("PID: ")) ? e : null));
		((KApplication) RuntimeEnvironment.getApplication()).onCreate();
		startGame();
		ServiceBinder service = new ServiceBinder();
		// Binding KinsideService returns this binder, so the crash path talks to the test's
		// service.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
				new Intent(RuntimeEnvironment.getApplication(), KinsideService.class),
				new ComponentName(RuntimeEnvironment.getApplication(), KinsideService.class), service);
		// The flag is static, so it is turned on only around the crash and then back off, keeping
		// its logs out of the other tests.
		KLog.showAllLogs = true;
		RuntimeException crash = new RuntimeException("boom");
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
		shadowOf(Looper.getMainLooper()).idle();
		KLog.showAllLogs = false;

		assertTrue(service.exitAsked);
		// One main-thread crash leaves two entries, both the crash itself, so the earlier handler
		// ran after the log.
		assertEquals(Arrays.asList(crash, crash), previous);
		// The crash path unbinds from the service once.
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());
		List<String> logged = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Kinside-KINSIDE")) {
			logged.add(item.msg);
		}
		assertTrue(logged.toString(), logged.contains("crash " + Thread.currentThread().getName() + ": " + crash));
		assertTrue(logged.toString(), logged.contains("ServiceConnection onServiceConnected"));

		// a worker thread's crash reaches the previous handler too
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(new Thread("worker"), crash);
		shadowOf(Looper.getMainLooper()).idle();
		// The worker's crash adds two more entries, so there are four in all.
		assertEquals(Arrays.asList(crash, crash, crash, crash), previous);
	}

	@Test
	public void networkRecordsAreSavedCountedAndTheLastTenListed() {
		KNetworkDAO dao = new KNetworkDAO(RuntimeEnvironment.getApplication());
		for (int i = 1; i <= 12; i++) {
			// Each record is an action, a number and an info text. All twelve inserts must report
			// success.
			assertTrue(dao.addNetwork(new Object[] { "login", i, "try " + i }));
		}
		// list returns the count as a string, here "12".
		assertEquals("12", dao.list(null));
		List<Map<String, String>> last = dao.listNetworkMaps(null);
		assertEquals(10, last.size());
		// Only the last ten come back, oldest first: tries 3 to 12.
		assertEquals("try 3", last.get(0).get("info"));
		// Deleting number 12 takes the count down to "11".
		assertTrue(dao.deleteNetwork(new Object[] { 12 }));
		assertEquals("11", dao.list(null));
	}

	@Test
	public void securitySignsAndRefusesAWrongKeyOrATamperedValue() throws Exception {
		String sealed = Security.encryption("k3y", "{\"b\":\"2\",\"a\":\"1\"}", null);
		JSONObject opened = new JSONObject(Security.decryption("k3y", sealed, null));
		// The sign is the MD5 of the values in key order, joined by dots, with the key appended:
		// a=1 and b=2 give "1.2" plus "k3y".
		assertEquals(Security.getMD5("1.2k3y", "UTF-8"), opened.getString("sign"));
		assertNull(Security.decryption("other", sealed, null));
		opened.put("a", "9");
		// The object with a changed to "9" still carries the old sign, and it is refused.
		assertNull(Security.decryption("k3y", Base64.encodeToString(opened.toString().getBytes("UTF-8"), Base64.DEFAULT), null));
	}
}
