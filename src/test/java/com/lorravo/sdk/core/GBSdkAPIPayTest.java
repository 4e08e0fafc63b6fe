/*
 * Drives pay, dialog login, guest binding and AppsFlyer event flows. It reuses GBSdkAPITest's
 * shared game, server, results list and screen helpers, so each test opens screens through the SDK
 * and reads outcomes from the results that the test's callback collects. Before each test the game
 * is started with the SDK inited, and BillingStandIn is bound as the billing service with
 * purchases unpaid; after each test the server is stopped. A purchase runs payScreen, then
 * answerPurchase hands the billing answer to the pay screen and waits for the PayResult.
 */
package com.lorravo.sdk.core;

import static com.lorravo.sdk.core.GBSdkAPITest.EMAIL;
import static com.lorravo.sdk.core.GBSdkAPITest.click;
import static com.lorravo.sdk.core.GBSdkAPITest.game;
import static com.lorravo.sdk.core.GBSdkAPITest.loggedIn;
import static com.lorravo.sdk.core.GBSdkAPITest.nextScreen;
import static com.lorravo.sdk.core.GBSdkAPITest.register;
import static com.lorravo.sdk.core.GBSdkAPITest.results;
import static com.lorravo.sdk.core.GBSdkAPITest.server;
import static com.lorravo.sdk.core.GBSdkAPITest.string;
import static com.lorravo.sdk.core.GBSdkAPITest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.android.vending.billing.BillingStandIn;
import com.appsflyer.AppsFlyerLib;
import com.lorravo.sdk.callback.GBConstants;
import com.lorravo.sdk.callback.LoginResult;
import com.lorravo.sdk.callback.PayResult;
import com.lorravo.sdk.data.GBData;
import com.lorravo.sdk.data.GBStatisticsParames;
import com.lorravo.sdk.util.ShareFileUtil;

import engine.GameHost;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GameHost.SCREEN)
public class GBSdkAPIPayTest {
	private BillingStandIn billing;

	@Before
	public void start() throws Exception {
		GBSdkAPITest.startGameWithSdk();
		billing = billing();
	}

	/** Binds the billing stand-in, unpaid, and installs Google Play services, as on a device with the Play store. */
	public static BillingStandIn billing() {
		// PayResult keeps a static payResult; clearing it keeps an earlier test's result out of
		// this one.
		ReflectionHelpers.setStaticField(PayResult.class, "payResult", null);
		BillingStandIn.setPaidForTest(false);
		BillingStandIn billing = new BillingStandIn(RuntimeEnvironment.getApplication());
		// From here on, binding to this component connects to the BillingStandIn object.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName("com.android.vending", "InAppBillingService"), billing);
		PackageInfo services = new PackageInfo();
		services.packageName = "com.google.android.gms";
		shadowOf(game.getPackageManager()).installPackage(services);
		return billing;
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void facebookLoginReachesTheGameWithTheFacebookUser() throws Exception {
		// The list size before the call marks where this test's login result will land.
		int before = results.size();
		GBSdkAPI.getInstance().login();
		Activity screen = nextScreen();
		click(screen, "gamebook_facebook_login");
		// The login button opens a dialog, and pressing its positive button completes the login.
		AlertDialog facebook = ShadowAlertDialog.getLatestAlertDialog();
		facebook.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		LoginResult login = loggedIn(before);
		assertEquals(0, login.getCode());
		assertTrue(login.getUserName(), login.getUserName().endsWith("@facebook.example"));
		// The login path is also remembered in shared preferences under facebook_login.
		assertEquals("1", ShareFileUtil.getSingleString(game, "facebook_login"));
	}

	@Test
	public void bindingTurnsTheGuestIntoTheGivenAccount() throws Exception {
		int before = results.size();
		GBSdkAPI.getInstance().login();
		click(nextScreen(), "gameboss_quick_login");
		// A quick login yields a guest, whose uid is kept to compare with the bound account later.
		String guest = loggedIn(before).getUserId();

		// Opens the login screen with login_key set to account_manager, where the bind button is
		// clicked next.
		game.startActivity(new Intent(game, com.lorravo.sdk.usersystem.GamebossLoginActivity.class).putExtra("login_key", "account_manager"));
		Activity screen = nextScreen();
		click(screen, "gameboss_bind_account");
		GBSdkAPITest.sendAccount(screen, EMAIL, "secret1");
		waitFor(screen::isFinishing);
		assertEquals(string("gameboss_bind_success"), ShadowToast.getTextOfLatestToast());
		// Binding keeps the guest's uid: the server's record for EMAIL carries it.
		assertEquals(guest, server.account(EMAIL).uid);
		assertEquals(EMAIL, ShareFileUtil.getSingleString(game, "user_name"));
	}

	private Activity payScreen() throws Exception {
		// Registering first leaves a user logged in, which pay needs; without one, pay ends at the
		// login-first toast.
		register(EMAIL, "secret1");
		Bundle bundle = new Bundle();
		bundle.putString("sku", "gems_60");
		bundle.putString("serverId", "s1");
		bundle.putString("roleName", "hero");
		bundle.putString("roleLevel", "9");
		bundle.putString("amount", "150");
		bundle.putString("productName", "60 gems");
		GBSdkAPI.getInstance().pay(bundle);
		return payWithGoogle();
	}

	/** On the pay screen that the game's pay call opened, chooses Google Play and pays. */
	public static Activity payWithGoogle() throws Exception {
		// The pay screen is polled with peek, which leaves the intent in place for nextScreen to
		// take.
		waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
		Activity pay = nextScreen();
		// The taps below come only after the latest dialog has closed.
		waitFor(() -> !ShadowAlertDialog.getLatestDialog().isShowing());
		click(pay, "gameboss_google_pay");
		click(pay, "gameboss_pay");
		return pay;
	}

	/** Hands the billing stand-in's answer back to the pay screen, as the Play store does. */
	public static void answer(Activity pay, BillingStandIn billing) {
		Intent answer = billing.answer();
		// onActivityResult is protected, so it is called by reflection with the exact int, int,
		// Intent parameter types.
		ReflectionHelpers.callInstanceMethod(pay, "onActivityResult", ReflectionHelpers.ClassParameter.from(int.class, 10001),
				ReflectionHelpers.ClassParameter.from(int.class, BillingStandIn.resultCode(answer)),
				ReflectionHelpers.ClassParameter.from(Intent.class, answer));
	}

	private PayResult answerPurchase(Activity pay) throws Exception {
		int before = results.size();
		answer(pay, billing);
		// onError adds null to results, so after an error the cast below returns null.
		waitFor(() -> results.size() > before);
		assertTrue(pay.isFinishing());
		return (PayResult) results.get(results.size() - 1);
	}

	@Test
	public void anUnpaidPurchaseEndsWithCode2AndNothingConsumed() throws Exception {
		Activity pay = payScreen();
		PayResult result = answerPurchase(pay);
		// An unpaid answer gives code 2, and element 2 of the server's GB1 order record stays
		// "created".
		assertEquals(2, result.getCode());
		assertEquals(GBConstants.GBCallbackType.PAY, result.getType());
		assertEquals("created", server.order("GB1")[2]);
	}

	@Test
	public void aPaidPurchaseIsVerifiedConsumedAndReported() throws Exception {
		BillingStandIn.setPaidForTest(true);
		Activity pay = payScreen();
		PayResult result = answerPurchase(pay);
		assertEquals(0, result.getCode());
		assertTrue(result.getOrderId().startsWith("GPA."));
		assertEquals("paid", server.order("GB1")[2]);
		// The billing object holds no owned item afterwards, so the purchase was consumed.
		assertEquals(0, billing.ownedCount());
	}

	@Test
	public void payBeforeLoginGetsItsToastAndNoOrder() {
		// Nobody is logged in, so even an empty bundle reaches the login-first toast, and the
		// server records no order.
		GBSdkAPI.getInstance().pay(new Bundle());
		assertEquals(string("gameboss_login_first"), ShadowToast.getTextOfLatestToast());
		assertEquals(null, server.order("GB1"));
	}

	@Test
	public void appsFlyerRecordsTheInstallAndALogin() throws Exception {
		// The install event is already recorded while the game starts, before any login.
		assertTrue(AppsFlyerLib.events().contains("install dorvazo-appsflyer-key"));
		String uid = register(EMAIL, "secret1").getUserId();
		GBStatisticsParames params = new GBStatisticsParames();
		params.setLoginType("email");
		GBData.getInstance(game).doTjLogin(params);
		// The last event is compared exactly, with the login type and the registered uid in it.
		assertEquals("af_login {af_content_type=email, af_customer_user_id=" + uid + "}",
				AppsFlyerLib.events().get(AppsFlyerLib.events().size() - 1));
		// a purchase keeps its currency
		params.setCurrencyType("EUR");
		GBData.getInstance(game).doTjPay(params);
		// The pay event is only checked for the currency set just before it.
		assertTrue(AppsFlyerLib.events().get(AppsFlyerLib.events().size() - 1).contains("af_currency=EUR"));
	}
}
