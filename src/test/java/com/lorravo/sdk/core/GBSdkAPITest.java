/*
 * Shared harness and tests for the SDK's init, account screens, notice, personal info and float
 * window. startGame resets static singletons and window state, starts a local GamebossServer and
 * the game activity, and waits until the game has registered its own callback. startGameWithSdk
 * then registers a callback that appends every Result, or null on error, to the static results
 * list, and inits the SDK again. The other static helpers, which GBSdkAPIPayTest also uses, open
 * the next started screen, fill in and click its views by resource name, and wait in polled steps
 * of real time and looper time. Every test stops the server afterwards, so the next one can open
 * the same port.
 */
package com.lorravo.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import com.EvveTor.sdk.baseactivity.DorvaZoGameActivity;
import com.lorravo.http.engine.GBHttpHelper;
import com.lorravo.http.engine.GBInternetEngine;
import com.lorravo.sdk.callback.GBConstants;
import com.lorravo.sdk.callback.IGBCallback;
import com.lorravo.sdk.callback.InitResult;
import com.lorravo.sdk.callback.LoginResult;
import com.lorravo.sdk.callback.Result;
import com.lorravo.sdk.data.GBAppsFlyer;
import com.lorravo.sdk.data.GBData;
import com.lorravo.sdk.usersystem.GamebossLoginActivity;
import com.lorravo.sdk.usersystem.floatwindow.FloatWindowManager;
import com.lorravo.sdk.util.DevicesInfo;

import engine.GameHost;
import server.GamebossServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GameHost.SCREEN)
public class GBSdkAPITest {
	public static final String EMAIL = "player@game.example";
	/**
	 * These are static so that the pay tests and the helpers share them; startGame replaces each
	 * one.
	 */
	public static GamebossServer server;
	public static Activity game;
	public static ActivityController<DorvaZoGameActivity> gameController;
	/**
	 * Grows by one per callback call, in arrival order; after startGameWithSdk, index 0 holds the
	 * init result.
	 */
	static final List<Result> results = new ArrayList<Result>();

	/** The client that the game's Kinside platform (PlatformTaomi) inits the SDK with. */
	public static final String CLIENT_ID = "YOUR_CLIENT_ID";
	public static final String CLIENT_SECRET = "YOUR_CLIENT_SECRET";

	/**
	 * Starts the Gameboss server stand-in for that client and the game, whose Kinside platform registers
	 * its callback with the fresh SDK and inits it.
	 */
	public static void startGame() throws Exception {
		// Statics live on between tests in the same class loader, so each listed singleton's
		// instance field is set back to null.
		for (Class<?> singleton : new Class<?>[] { GBSdkAPI.class, GBHttpHelper.class, GBInternetEngine.class, DevicesInfo.class,
				GBData.class, GBAppsFlyer.class }) {
			ReflectionHelpers.setStaticField(singleton, "instance", null);
		}
		// The float window's window manager, both views and their layout params are dropped, so no
		// window from an earlier test is counted.
		for (String field : new String[] { "mWindowManager", "smallWindow", "openWindow", "smallWindowParams", "openWindowParams" }) {
			ReflectionHelpers.setStaticField(FloatWindowManager.class, field, null);
		}
		// lastClickTime goes back to 0, so a click time from an earlier test carries nothing over.
		ReflectionHelpers.setStaticField(com.lorravo.sdk.base.BaseFragment.class, "lastClickTime", 0L);
		results.clear();
		server = new GamebossServer(GamebossServer.PORT, CLIENT_ID, CLIENT_SECRET);
		gameController = Robolectric.buildActivity(DorvaZoGameActivity.class).setup();
		game = gameController.get();
		// The game's platform registers its own callback while the activity starts. Waiting for
		// mCallback keeps that registration from landing after the test's own.
		waitFor(() -> ReflectionHelpers.getField(GBSdkAPI.getInstance(), "mCallback") != null);
	}

	/** Starts the game, then takes the SDK over: the test's callback is registered and the SDK inited again. */
	static void startGameWithSdk() throws Exception {
		startGame();
		GBSdkAPI.getInstance().registeredCallback(new IGBCallback() {
			public void onResponse(Result result) {
				results.add(result);
			}

			// An error is recorded as null, so waits on the size of results also end on errors.
			public void onError(Exception e) {
				results.add(null);
			}
		});
		GBSdkAPI.getInstance().init(game, CLIENT_ID, CLIENT_SECRET, "MXK");
		// The game's own init result went to its own callback, so the re-init's result is the only
		// entry.
		waitFor(() -> results.size() == 1);
	}

	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// At most 200 rounds. Each sleeps 10 ms of real time, which gives other threads such as
		// server requests time, then runs 50 ms of main-looper time. A wait therefore covers about
		// 2 s of real time and 10 s of looper time before the assertion fails.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		assertTrue("waited in vain", condition.getAsBoolean());
	}

	/** The screen the game's last call opened. */
	public static Activity nextScreen() {
		// Takes, and so removes, the next started intent; a second call gets the one after it.
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertNotNull("no screen opened", intent);
		// Only intents whose class name ends in PayActivity are built as GamebossPayActivity;
		// every other intent is built as GamebossLoginActivity.
		Class<? extends Activity> screen = intent.getComponent().getClassName().endsWith("PayActivity")
				? com.lorravo.sdk.payment.GamebossPayActivity.class : GamebossLoginActivity.class;
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static <T extends View> T view(Activity screen, String id) {
		// The id is looked up by name at run time; because the cast is unchecked, a wrong T fails
		// only where the view is used.
		return (T) screen.findViewById(screen.getResources().getIdentifier(id, "id", screen.getPackageName()));
	}

	public static void type(Activity screen, String id, String text) {
		((TextView) view(screen, id)).setText(text);
	}

	public static void click(Activity screen, String id) {
		// 600 ms of looper time passes before each click, so clicks in a row are spaced apart; the
		// idle afterwards runs whatever the click posted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		view(screen, id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String string(String name) {
		return game.getString(game.getResources().getIdentifier(name, "string", game.getPackageName()));
	}

	/** Logs in through the login screen with an email and a password. */
	static LoginResult login(String email, String pwd) throws Exception {
		int before = results.size();
		GBSdkAPI.getInstance().login();
		Activity screen = nextScreen();
		type(screen, "gameboss_edt_account", email);
		type(screen, "gameboss_edt_pwd", pwd);
		click(screen, "gameboss_account_login");
		return loggedIn(before);
	}

	/** Waits for the login result; a successful login shows the welcome screen with the account. */
	static LoginResult loggedIn(int before) throws Exception {
		waitFor(() -> results.size() > before);
		// The last result is cast to LoginResult, so a result of another type arriving last throws
		// here.
		LoginResult result = (LoginResult) results.get(results.size() - 1);
		if (result.getCode() == 0) {
			// Only a successful login goes through the welcome screen; a failure such as code 2
			// returns at once.
			welcome(result.getUserName());
		}
		return result;
	}

	/** The welcome screen that a successful login opens shows the account and closes by itself. */
	public static void welcome(String userName) {
		ActivityController<GamebossLoginActivity> welcome = Robolectric.buildActivity(GamebossLoginActivity.class,
				shadowOf(game).getNextStartedActivity()).setup();
		assertEquals(userName, ((TextView) view(welcome.get(), "gameboss_account_welcome")).getText().toString());
		// After 1100 ms of looper time the screen must already be finishing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertTrue(welcome.get().isFinishing());
		// The welcome screen's lifecycle is ended, so no live activity is left behind.
		welcome.pause().stop().destroy();
	}

	/** Registers an account through the register screen. */
	static LoginResult register(String email, String pwd) throws Exception {
		int before = results.size();
		GBSdkAPI.getInstance().login();
		Activity screen = nextScreen();
		// This click shows the register form, and sendAccount clicks the same id again to send it.
		click(screen, "gameboss_register");
		sendAccount(screen, email, pwd);
		return loggedIn(before);
	}

	/** Fills in a register (or bind) form and sends it. */
	public static void sendAccount(Activity screen, String email, String pwd) {
		type(screen, "gameboss_mail", email);
		type(screen, "gameboss_pwd", pwd);
		type(screen, "gameboss_pwd_confirm", pwd);
		click(screen, "gameboss_register");
	}

	@Before
	public void start() throws Exception {
		startGameWithSdk();
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void initGetsTheClientToken() {
		InitResult init = (InitResult) results.get(0);
		assertEquals(GBConstants.RESPONSE_SUCCESS, init.getCode());
		// The client token is expected to be 36 characters long.
		assertEquals(36, init.getAccessAoken().length());
	}

	@Test
	public void registerThenLoginWithThatPassword() throws Exception {
		LoginResult registered = register(EMAIL, "secret1");
		assertEquals(0, registered.getCode());
		assertEquals(server.account(EMAIL).uid, registered.getUserId());
		GBSdkAPI.getInstance().logout();

		LoginResult login = login(EMAIL, "secret1");
		assertEquals(0, login.getCode());
		assertEquals(registered.getUserId(), login.getUserId());
		assertTrue(GBSdkAPI.getInstance().isLogin());
		GBSdkAPI.getInstance().logout();

		// A wrong password gives code 2, so loggedIn skips the welcome screen and the fail toast
		// shows.
		assertEquals(2, login(EMAIL, "wrong12").getCode());
		assertEquals(string("gameboss_login_fail"), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anEmptyFieldOrABadEmailIsRefusedOnTheScreen() throws Exception {
		GBSdkAPI.getInstance().login();
		Activity screen = nextScreen();
		// With both fields empty, the screen refuses the login before any request is made.
		click(screen, "gameboss_account_login");
		assertEquals(string("gameboss_please_input_account_or_password"), ShadowToast.getTextOfLatestToast());
		type(screen, "gameboss_edt_account", "not-an-email");
		type(screen, "gameboss_edt_pwd", "secret1");
		click(screen, "gameboss_account_login");
		assertEquals(string("gameboss_mail_error"), ShadowToast.getTextOfLatestToast());
		// Three seconds of looper time pass with no new result, so the list still holds only the
		// init result.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(1, results.size());
	}

	@Test
	public void theStoredAccountLogsInByItself() throws Exception {
		register(EMAIL, "secret1");
		int before = results.size();
		GBSdkAPI.getInstance().login();
		Activity screen = nextScreen();
		// The screen opens already filled with the stored account and logs in with no click.
		assertEquals(EMAIL, ((TextView) view(screen, "gameboss_account")).getText().toString());
		assertEquals(EMAIL, loggedIn(before).getUserName());
	}

	@Test
	public void forgottenAndChangedPasswordsReachTheServer() throws Exception {
		register(EMAIL, "secret1");
		GBSdkAPI.getInstance().logout();
		GBSdkAPI.getInstance().login();
		Activity screen = nextScreen();
		click(screen, "gameboss_forget_password");
		type(screen, "gameboss_mail", EMAIL);
		click(screen, "gameboss_find_password");
		waitFor(screen::isFinishing);
		assertEquals(string("gameboss_pwd_sent_to_email"), ShadowToast.getTextOfLatestToast());

		login(EMAIL, "secret1");
		GBSdkAPI.getInstance().updatePassword();
		screen = nextScreen();
		type(screen, "gameboss_old_pwd", "secret1");
		type(screen, "gameboss_pwd", "secret2");
		type(screen, "gameboss_pwd_confirm", "secret2");
		click(screen, "gameboss_update_password");
		Activity changing = screen;
		waitFor(changing::isFinishing);
		assertEquals(string("gameboss_pwd_update_success"), ShadowToast.getTextOfLatestToast());
		// The server's record holds the new password, so the change reached it.
		assertEquals("secret2", server.account(EMAIL).pwd);

		// a server that no longer knows the login refuses the lookup, and the screen closes
		server.stop();
		// The new server holds none of the earlier accounts, while the SDK still holds the login.
		server = new GamebossServer(GamebossServer.PORT, CLIENT_ID, CLIENT_SECRET);
		GBSdkAPI.getInstance().updatePassword();
		Activity refused = nextScreen();
		type(refused, "gameboss_old_pwd", "secret2");
		type(refused, "gameboss_pwd", "secret3");
		type(refused, "gameboss_pwd_confirm", "secret3");
		click(refused, "gameboss_update_password");
		waitFor(refused::isFinishing);
	}

	@Test
	public void theNoticeShowsTheFetchedPageAndPersonalInfoTheServersFields() throws Exception {
		register(EMAIL, "secret1");
		GBSdkAPI.getInstance().readNotice();
		Activity notice = nextScreen();
		WebView page = view(notice, "gameboss_webview");
		waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
		// MXK, the fourth init argument, names the notice page under the local server's port.
		assertEquals("http://127.0.0.1:" + GamebossServer.PORT + "/notice/MXK.html", shadowOf(page).getLastLoadedUrl());

		// The fields are changed on the server after registration, so the screen shows them only
		// if it fetches them afresh.
		server.account(EMAIL).name = "Lin";
		server.account(EMAIL).phone = "0912";
		GBSdkAPI.getInstance().getPersonalInfo();
		// The info screen is polled with peek, which leaves the intent for nextScreen to take.
		waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
		Activity info = nextScreen();
		assertEquals("Lin", ((TextView) view(info, "gameboss_personal_name")).getText().toString());
		assertEquals("0912", ((TextView) view(info, "gameboss_personal_tele")).getText().toString());
		assertEquals(EMAIL, ((TextView) view(info, "gameboss_personal_account")).getText().toString());
	}

	@Test
	public void theFloatWindowShowsAfterLoginAndItsLogoutRowReportsLogout() throws Exception {
		GBSdkAPI.getInstance().onResume();
		// Before any login, resuming shows no float window.
		assertTrue(!FloatWindowManager.isWindowShowing());
		register(EMAIL, "secret1");
		GBSdkAPI.getInstance().onResume();
		ShadowWindowManagerImpl windows = (ShadowWindowManagerImpl) shadowOf((WindowManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.WINDOW_SERVICE));
		// The view added last is the small float window.
		View small = windows.getViews().get(windows.getViews().size() - 1);
		// Looper time passes before the click, as it does in click().
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		small.performClick();
		assertTrue(FloatWindowManager.isOpenShow());
		// Clicking the small window adds the open window, which is now the last view.
		View open = windows.getViews().get(windows.getViews().size() - 1);
		assertEquals(EMAIL, ((TextView) open.findViewById(open.getResources().getIdentifier("txt_float_user_name", "id", game.getPackageName()))).getText().toString());
		open.findViewById(open.getResources().getIdentifier("btn_float_logout", "id", game.getPackageName())).performClick();

		// The logout row reports a LOGOUT result, closes the window and ends the login.
		assertEquals(GBConstants.GBCallbackType.LOGOUT, results.get(results.size() - 1).getType());
		assertTrue(!FloatWindowManager.isWindowShowing());
		assertTrue(!GBSdkAPI.getInstance().isLogin());
	}
}
