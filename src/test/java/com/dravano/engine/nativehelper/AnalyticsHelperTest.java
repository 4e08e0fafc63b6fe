package com.dravano.engine.nativehelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static engine.GameHost.call;

import android.os.Looper;
import android.provider.Settings;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import com.DorvaZo.sdk.platform.DorvaZoSDKCenter;
import com.DorvaZo.sdk.umeng.DorvaZoUmengImpl;
import com.DorvaZo.sdk.umeng.MirageGameAnalyticsHelper;
import com.DorvaZo.sdk.umeng.MirageUmengGameAnalyticsImpl;
import com.DorvaZo.sdk.utils.MirageUtils;
import com.EvveTor.sdk.baseactivity.DorvaZoGameActivity;
import com.dataeye.DCAgent;
import com.tendcloud.tenddata.TalkingDataGA;
import com.umeng.analytics.MobclickAgent;

import engine.Engine;
import engine.GameHost;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GameHost.SCREEN)
public class AnalyticsHelperTest {
	private ActivityController<DorvaZoGameActivity> controller;
	private DorvaZoSDKCenter center;

	@Before
	public void start() throws Exception {
		Engine.clear();
		// Both Umeng wrappers remember their init in static flags, so these are reset to let each
		// test initialise again.
		ReflectionHelpers.setStaticField(DorvaZoUmengImpl.class, "isInited", false);
		ReflectionHelpers.setStaticField(MirageUmengGameAnalyticsImpl.class, "mInited", false);
		controller = Robolectric.buildActivity(DorvaZoGameActivity.class).setup();
		// Waits up to 10000 ms for the game to be running before the center is read.
		GameHost.runUntil(controller.get(), 10000);
		center = ReflectionHelpers.getField(controller.get(), "mSdkCenter");
	}

	/**
	 * The records from the given index to the end. Worked example: with 7 records and from = 3, it
	 * returns the last 4.
	 */
	private static <T> List<T> since(List<T> all, int from) {
		return all.subList(from, all.size());
	}

	@Test
	public void umengRecordsEventsAndServesItsConfig() {
		int before = MobclickAgent.records().size();
		call(center, "UMstartWithAppkey", "key-1", "0", "store");
		call(center, "UMeventlabeldurations", "battle", "boss", "30");
		// A one-argument duration call adds no record, as the expected list shows.
		call(center, "UMeventlabeldurations", "battle");
		controller.pause();
		MobclickAgent.setOnlineConfig("motd", "double gold");

		assertEquals("double gold", call(center, "UMgetConfigParams", "motd"));
		// The config value is also kept as the center's string result.
		assertEquals("double gold", center.getStringResult());
		assertEquals("[debug false, start key-1 store, event battle boss 30ms, pause]",
				since(MobclickAgent.records(), before).toString());
	}

	@Test
	public void theGameAnalyticsKeepTheEventIdAndHandConfigOn() {
		int before = MobclickAgent.records().size();
		// nativeInit must return 1.
		assertEquals(1, MirageGameAnalyticsHelper.nativeInit());
		MirageGameAnalyticsHelper.startWithAppkey("key-2", 0, "store");
		// Idling lets the start work posted to the main looper run, so "start key-2 store" is
		// recorded before the events.
		shadowOf(Looper.getMainLooper()).idle();
		MirageGameAnalyticsHelper.event("open_box", "gold", 3);
		MirageGameAnalyticsHelper.startLevel("1-1");
		MirageGameAnalyticsHelper.payCoin(6, 1, 60);
		MirageGameAnalyticsHelper.payItem(12, 2, "sword", 3, 4);
		// The expected record shows the order of the arguments: "player u-5 age 30 sex 1 ios"
		// means the second argument is the sex and the third is the age.
		MirageGameAnalyticsHelper.setUserID("u-5", 1, 30, "ios");
		MobclickAgent.setOnlineConfig("hero", "archer");
		MirageGameAnalyticsHelper.updateOnlineConfig();

		assertEquals("archer", MirageGameAnalyticsHelper.getConfigParam("hero"));
		// updateOnlineConfig hands the whole config to the engine as JSON.
		assertTrue(Engine.lines().toString().contains("\"hero\":\"archer\"})"));
		assertEquals("[start key-2 store, event open_box x3, start level 1-1, pay 6.0 coin 60.0 source 1, "
				+ "pay 12.0 item sword number 3 price 4.0 source 2, player u-5 age 30 sex 1 ios]",
				since(MobclickAgent.records(), before).toString());
	}

	@Test
	public void dataEyeRecordsTheAccountAndPayments() {
		int before = DCAgent.records().size();
		call(center, "DataEyelogin", "acc-7");
		call(center, "DataEyeSetLevel", "12");
		// A level that is not a number adds no record, so the payment keeps level 12.
		call(center, "DataEyeSetLevel", "twelve");
		call(center, "DataEyepaymentSuccess", "order-9", "gems", "6.0", "CNY", "alipay", "12");
		controller.pause();

		assertEquals("[login acc-7, level 12, payment order-9 gems 6.0 CNY alipay level 12, pause]",
				since(DCAgent.records(), before).toString());
		// The DataEye device id is the MAC address that MirageUtils reads.
		assertEquals(MirageUtils.getMacAddress(controller.get()), call(center, "DataEyeGetDeviceId"));
	}

	@Test
	public void talkingDataRecordsTheAccountMissionsAndCharges() {
		int before = TalkingDataGA.records().size();
		// The ANDROID_ID is set first, because an empty account falls back to it.
		Settings.Secure.putString(controller.get().getContentResolver(), Settings.Secure.ANDROID_ID, "device-3");
		call(center, "DorvaZoTalkingDataGAonStart", "app-3", "store");
		// An empty account is recorded as the device id "device-3".
		call(center, "DorvaZoTDGAAccountsetAccount", "");
		call(center, "DorvaZoTDGAAccountsetLevel", "4");
		call(center, "DorvaZoTDGAMissiononBegin", "m1");
		// Five charge arguments record nothing. Only the call with a sixth argument, the payment
		// type, records a charge request.
		call(center, "DorvaZoTDGAVirtualCurrencyonCharge", "o1", "gems", "6", "CNY", "60");

		List<String> records = since(TalkingDataGA.records(), before);
		assertEquals("[init app-3 store, account device-3, account device-3 level 4, mission begin m1]", records.toString());
		assertFalse(records.toString().contains("charge"));
		call(center, "DorvaZoTDGAVirtualCurrencyonCharge", "o1", "gems", "6", "CNY", "60", "alipay");
		assertTrue(TalkingDataGA.records().contains("charge request o1 gems 6.0 CNY 60.0 alipay"));
	}
}
