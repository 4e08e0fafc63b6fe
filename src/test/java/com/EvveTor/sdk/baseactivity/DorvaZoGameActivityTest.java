/*
 * Checks the game activity's life: the launch goes through the splash into the GL view, a screen
 * that is too small ends in a fatal dialog that kills the process, the back key asks before
 * finishing, and lifecycle listeners are called. GameHost.startGame and runUntil pump the activity
 * until it settles. The tests then read the activity's fields directly and drive its dialogs
 * through the Robolectric shadows.
 */
package com.EvveTor.sdk.baseactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import com.DorvaZo.sdk.DorvaZoGlobal;
import com.DorvaZo.sdk.callback.LifeCyclePauseListener;
import com.DorvaZo.sdk.callback.LifeCycleResumeListener;

import engine.Engine;
import engine.GameHost;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GameHost.SCREEN)
public class DorvaZoGameActivityTest {

	@Before
	public void clear() {
		Engine.clear();
	}

	@Test
	public void launchGoesThroughTheSplashIntoTheGameView() throws Exception {
		DorvaZoGameActivity activity = GameHost.startGame();

		assertEquals(View.VISIBLE, activity.getGLView().getVisibility());
		// After the launch the splash is gone, the project path is "game", and the font from the
		// assets has been copied under the work path with content.
		assertEquals(View.GONE, activity.mSplash.getVisibility());
		assertNotNull(activity.mSdkCenter);
		assertEquals("game", DorvaZoGlobal.ms_str_ProjectPath);
		assertTrue(new File(DorvaZoGlobal.WORKPATH, "game/asset/yh.ttf").length() > 0);
		assertNotNull(Engine.await("onResume", 2000));

		// a message after both completions leaves the started game as it is
		Object tools = activity.mTool;
		activity.baseGameActivtiyHandler.sendEmptyMessage(2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertSame(tools, activity.mTool);
	}

	@Test
	@Config(qualifiers = "w320dp-h470dp-mdpi")
	public void aScreenBelowTheMinimumGetsTheFatalDialog() throws Exception {
		DorvaZoGameActivity activity = Robolectric.buildActivity(DorvaZoGameActivity.class).setup().get();
		GameHost.runUntil(activity, 3000);

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("屏幕分辨率过小，无法运行游戏", shadowOf(dialog).getMessage().toString());
		// The GL view stays hidden, because the game never starts on this screen.
		assertEquals(View.GONE, activity.getGLView().getVisibility());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The dialog's positive button kills the app's own process, which ShadowProcess records.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void backAsksToExitAndItsPositiveButtonFinishes() throws Exception {
		DorvaZoGameActivity activity = GameHost.startGame();

		// The key event alone only posts the dialog. Idling the looper makes it show.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您确定要退出DorvaZo？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The 300 ms advance covers any delayed finish after the click.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void registeredListenersHearEachResumeAndPauseOnce() throws Exception {
		// Listeners are added after setup, so only the pause and resume below can reach them.
		ActivityController<DorvaZoGameActivity> controller = Robolectric.buildActivity(DorvaZoGameActivity.class).setup();
		final int[] calls = new int[2];
		controller.get().addResumeListener(new LifeCycleResumeListener() {
			public void onCallback(Activity activity) {
				calls[0]++;
			}
		});
		LifeCyclePauseListener pause = new LifeCyclePauseListener() {
			public void onCallback(Activity activity) {
				calls[1]++;
			}
		};
		controller.get().addPauseListener(pause);
		// The same pause listener is added twice but is called once, so a duplicate registration
		// does not double the calls.
		controller.get().addPauseListener(pause);

		controller.pause().resume();
		assertEquals(1, calls[0]);
		assertEquals(1, calls[1]);
	}
}
