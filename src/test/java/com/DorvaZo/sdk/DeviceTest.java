/*
 * Robolectric tests of Device, run through a started game activity, that check what reaches the
 * Engine recorder and the Android shadows. They cover the device id and clipboard, local
 * notifications scheduled on AlarmManager with their repeat intervals and removal, the tools'
 * notification receiver, and popup dialogs whose button index is sent back. Before each test,
 * startGame clears the Engine lines and Device's static instance, so every test gets a Device
 * bound to a freshly started activity.
 */
package com.DorvaZo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.util.ReflectionHelpers;

import com.EvveTor.sdk.baseactivity.DorvaZoGameActivity;

import engine.Engine;
import engine.GameHost;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GameHost.SCREEN)
public class DeviceTest {
	private DorvaZoGameActivity activity;
	private Device device;

	@Before
	public void startGame() throws Exception {
		Engine.clear();
		// Device caches its instance in the static mDevice field. Nulling it makes getInstance
		// below build a new instance instead of returning one left from an earlier test.
		ReflectionHelpers.setStaticField(Device.class, "mDevice", null);
		activity = GameHost.startGame();
		device = Device.getInstance(null);
	}

	private void idle() {
		// Runs the tasks queued on the main looper, so work posted to the UI thread is done before
		// the next assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void deviceIdsAndClipboardReachTheEngine() throws Exception {
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "1111");
		// Changing ANDROID_ID from 1111 to 2222 must change get_macAddress, and the first value
		// must be 32 characters long.
		String first = device.get_macAddress();
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "2222");
		assertNotEquals(first, device.get_macAddress());
		assertEquals(32, first.length());

		device.clipboardSetString("copied 复制");
		assertEquals("copied 复制", activity.mTool.readClipboard());
		assertEquals(activity.getPackageName(), device.get_bundleID());
		assertEquals("DorvaZo", device.get_appName());

		// a recreated game gets a Device of its own
		DorvaZoGameActivity again = GameHost.startGame();
		// Starting a second game must rebind the singleton: its mActivity is the new activity, not
		// the first one.
		assertEquals(again, ReflectionHelpers.getField(Device.getInstance(null), "mActivity"));
	}

	@Test
	public void aNotificationWithADelayFiresIsListedAndIsRemoved() throws Exception {
		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		// The arguments are name, a 60-second delay, repeat code 0 and text. The alarm check below
		// allows one second of slack: at least 59000 ms after the current time.
		device.addLocalNotification("daily", 60, 0, "come back");

		JSONArray list = new JSONArray(device.get_localNotificationListJSON());
		assertEquals(1, list.length());
		assertEquals("come back", list.getJSONObject(0).getString(Device.KEY_JSON_TEXT_KEY));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertTrue(alarm.getTriggerAtMs() >= ShadowSystem.currentTimeMillis() + 59000);

		alarms.fireAlarm(alarm);
		idle();
		NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification is found by the tag "daily" and the id "daily".hashCode(), so the
		// notification name serves as both.
		Notification shown = shadowOf(nm).getNotification("daily", "daily".hashCode());
		assertEquals("come back", shadowOf(shown).getContentText());
		// a notification that does not repeat is gone from the list once fired
		assertEquals("[]", device.get_localNotificationListJSON());

		// Code 0x100 makes the notification repeat, so only removeLocalNotification empties the
		// list and cancels its alarm.
		device.addLocalNotification("weekly", 60, 0x100, "a week");
		device.removeLocalNotification("weekly");
		assertEquals("[]", device.get_localNotificationListJSON());
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}

	@Test
	public void eachRepeatCodeSetsItsInterval() {
		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		// Codes and intervals pair by index: 0x80 is one second, 0x40 one minute, 0x20 one hour,
		// 0x10 one day and 0x100 one week.
		int[] codes = { 0x80, 0x40, 0x20, 0x10, 0x100 };
		long[] intervals = { 1000, 60000, 3600000, 86400000, 604800000 };
		for (int i = 0; i < codes.length; i++) {
			device.addLocalNotification("repeat" + i, 10, codes[i], "text");
			assertEquals(intervals[i], alarms.peekNextScheduledAlarm().getIntervalMs());
			// Each notification is removed before the next is added, so peekNextScheduledAlarm
			// always sees the one just scheduled.
			device.removeLocalNotification("repeat" + i);
		}
	}

	@Test
	public void afterARemovalANewNotificationKeepsTheOthersAlarm() throws Exception {
		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		device.addLocalNotification("a", 100, 0, "A");
		device.addLocalNotification("b", 200, 0, "B");
		device.removeLocalNotification("a");
		device.addLocalNotification("c", 300, 0, "C");

		// Removing a and then adding c must leave b's alarm in place beside c's. That gives two
		// alarms, with the list in insertion order: B, then C.
		assertEquals(2, alarms.getScheduledAlarms().size());
		JSONArray list = new JSONArray(device.get_localNotificationListJSON());
		assertEquals("B", list.getJSONObject(0).getString(Device.KEY_JSON_TEXT_KEY));
		assertEquals("C", list.getJSONObject(1).getString(Device.KEY_JSON_TEXT_KEY));
	}

	@Test
	public void aToolsNotificationIsPostedByItsReceiver() {
		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		// Notification(5, text) schedules an alarm. Firing it makes DorvaZoNotiRecevier post the
		// text.
		activity.mTool.Notification(5, "energy is full");
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		idle();
		NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals("energy is full", shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentText());
		// one without extras is posted without text
		new DorvaZoNotiRecevier().onReceive(activity, new Intent());
		// The intent without extras must still post a notification, so the count becomes 2.
		assertEquals(2, shadowOf(nm).getAllNotifications().size());
	}

	@Test
	public void aPopupButtonIndexReachesTheEngine() throws Exception {
		device.showPopup("title", "msg", new String[] { "ok", "later" });
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// With two buttons, the second one is BUTTON_NEUTRAL, and its index 1 must come back as
		// toNativeEvent(1).
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertEquals("toNativeEvent(1)", Engine.await("toNativeEvent", 1000));

		// With three buttons, the third is BUTTON_NEGATIVE. Its index 2 comes back as a
		// nativeMessage with id 42 and code 200.
		activity.mTool.showDialog(42, "title", "msg", new String[] { "a", "b", "c" });
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertNotNull(Engine.await("nativeMessage(42, 200, 2)", 2000));
	}
}
