/*
 * Robolectric tests of DorvaZoMediaClient for sounds, voice recording and movies, with results
 * read from Engine lines. The sound test runs a full activity lifecycle to show that pause and
 * resume reach the player, that a missing file gives null, and that an open is refused once 30
 * more players are held. The recording test makes a failed attempt on a bad path first and then
 * writes an AMR file. The movie test drives the video surface callbacks by hand and checks that
 * code 230 is sent once per movie, each to that movie's own id.
 */
package com.DorvaZo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.SurfaceHolder;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

import com.DorvaZo.sdk.view.DorvaZoVideoView;
import com.EvveTor.sdk.baseactivity.DorvaZoGameActivity;

import engine.Engine;
import engine.GameHost;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GameHost.SCREEN)
public class DorvaZoMediaClientTest {

	@Before
	public void clear() {
		Engine.clear();
	}

	private static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void aShippedSoundPlaysAndPausesWithTheActivity() throws Exception {
		ActivityController<DorvaZoGameActivity> controller = Robolectric.buildActivity(DorvaZoGameActivity.class).setup();
		GameHost.runUntil(controller.get(), 10000);
		DorvaZoMediaClient media = controller.get().getMedia();

		Object sound = media.Open(7, DorvaZoGlobal.getAppWorkPath() + "sound/click.wav");
		assertNotNull(sound);
		media.Play(sound, 0, 1);
		assertTrue(Engine.lines().contains("createPlayer(game/sound/click.wav)"));
		String play = Engine.await("PLAY(", 1000);
		assertTrue(play.endsWith(", false, 1)"));
		// The player id sits between "PLAY(" and the first comma, so it is cut out from index 5
		// and then matched in the PAUSE, RESUME and STOP lines.
		String player = play.substring(5, play.indexOf(','));

		controller.pause();
		assertTrue(Engine.lines().contains("PAUSE(" + player + ")"));
		controller.resume();
		assertTrue(Engine.lines().contains("RESUME(" + player + ")"));
		media.Stop(sound);
		assertTrue(Engine.lines().contains("STOP(" + player + ")"));

		assertNull(media.Open(8, DorvaZoGlobal.getAppWorkPath() + "sound/missing.wav"));
		// past 30 open players a further one is refused instead of waiting for a close
		for (int i = 0; i < 30; i++) {
			assertNotNull(media.Open(20 + i, DorvaZoGlobal.getAppWorkPath() + "sound/click.wav"));
		}
		// After ids 20 to 49 have opened, one more open returns null right away rather than
		// blocking.
		assertNull(media.Open(60, DorvaZoGlobal.getAppWorkPath() + "sound/click.wav"));
	}

	@Test
	public void aRecordingWritesItsFile() throws Exception {
		DorvaZoMediaClient media = GameHost.startGame().getMedia();
		File file = new File(DorvaZoGlobal.getAppWorkPath(), "voice.amr");
		// a path that can't be written records nothing and leaves the recorder free
		media.DorvaZoRecord(0, new File(file, "no/voice.amr").getAbsolutePath(), 8000, 12200);
		// Uses the same id 0 again: the failed attempt must not have left the recorder busy.
		media.DorvaZoRecord(0, file.getAbsolutePath(), 8000, 12200);
		idleFor(1000);
		media.DorvaZoStopRecord();

		byte[] amr = Files.readAllBytes(file.toPath());
		assertEquals("#!AMR\n", new String(amr, 0, 6, "US-ASCII"));
		// Six bytes of the "#!AMR\n" header plus 50 bytes recorded during the simulated second.
		assertEquals(6 + 50, amr.length);
	}

	@Test
	public void aMovieReports230AtItsEndAndOnATapToItsOwnDispatcher() throws Exception {
		DorvaZoGameActivity game = GameHost.startGame();
		// Every media source reports a 1000 ms duration with no preparation delay, so 1500 ms of
		// idling carries playback past its end.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));

		game.mTool.MobiFunPlayMovie(11, "video/intro.mp4", 0);
		idleFor(0);
		DorvaZoVideoView video = game.getVideoView();
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(video).getFakeSurfaceHolder();
		// The fake holder never creates a surface by itself, so each callback is told of creation
		// and of a 960×540 size, as a real surface would report.
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
			callback.surfaceChanged(holder, 0, 960, 540);
		}
		idleFor(1500);
		assertNotNull(Engine.await("nativeMessage(11, 230, null)", 2000));

		// the next movie reuses the view; a tap ends it for its own dispatcher
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			// Destroying the surface before the second movie lets the same view be set up again
			// from scratch.
			callback.surfaceDestroyed(holder);
		}
		game.mTool.MobiFunPlayMovie(12, "video/intro.mp4", 0);
		idleFor(0);
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
			callback.surfaceChanged(holder, 0, 960, 540);
		}
		idleFor(100);
		video.performClick();
		assertNotNull(Engine.await("nativeMessage(12, 230, null)", 2000));
		// a change of the surface after the tap sends no second end
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			// A rotated size after the tap must not produce a second 230 for id 12.
			callback.surfaceChanged(holder, 0, 540, 960);
		}
		assertEquals(1, Collections.frequency(Engine.lines(), "nativeMessage(12, 230, null)"));
	}
}
