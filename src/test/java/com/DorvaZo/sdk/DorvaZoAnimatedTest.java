/*
 * Robolectric test of the plist-driven frame animation behind DorvaZoGlobal.ms_c_Animated and the
 * activity's mAnimated view. framesShown samples the view for about a second and records each new
 * frame by the colour of its first pixel. This lets the test check frame order and restarts
 * without exact timing. The test plays loading.plist, switches to a copy in another folder whose
 * frames are one flat colour, and returns to the first plist. It then checks that a Stop sent
 * through a later game's animator leaves the earlier game's animation running.
 */
package com.DorvaZo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.EvveTor.sdk.baseactivity.DorvaZoGameActivity;

import engine.GameHost;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GameHost.SCREEN)
public class DorvaZoAnimatedTest {

	/**
	 * The frames shown over about a second, by the colour of their first pixel.
	 */
	private static List<Integer> framesShown(DorvaZoGameActivity game) throws InterruptedException {
		List<Integer> shown = new ArrayList<Integer>();
		Drawable last = null;
		// Runs 100 rounds of a 10 ms sleep plus a looper idle, which gives a timer real time to
		// advance frames. A frame is counted only when the drawable object changes.
		for (int i = 0; i < 100; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
			Drawable now = game.mAnimated.getDrawable();
			if (now != null && now != last) {
				// Masking with 0xffffff drops the alpha byte, so colours compare as plain RGB.
				shown.add(((BitmapDrawable) now).getBitmap().getPixel(0, 0) & 0xffffff);
			}
			last = now;
		}
		return shown;
	}

	@Test
	public void aPlistAnimationShowsItsFramesInOrderStopsAndRestarts() throws Exception {
		DorvaZoGameActivity game = GameHost.startGame();
		String path = DorvaZoGlobal.getAppWorkPath() + "anim/";

		DorvaZoGlobal.ms_c_Animated.Start("loading.plist", path);
		List<Integer> shown = framesShown(game);
		assertEquals(View.VISIBLE, game.mAnimated.getVisibility());
		assertTrue(shown.toString(), shown.size() >= 5);
		// Sampling may begin mid-cycle, so the order check starts at the first 0xCC3333 frame and
		// expects 0x33AA33 and then 0x3355CC after it.
		int first = shown.indexOf(0xCC3333);
		assertEquals(0x33AA33, (int) shown.get(first + 1));
		assertEquals(0x3355CC, (int) shown.get(first + 2));

		// another plist in another folder, then the first one again: each shows its own frames
		String other = DorvaZoGlobal.getAppWorkPath() + "other/";
		new File(other).mkdirs();
		String plist = new String(game.getAssets().open("game/anim/loading.plist").readAllBytes(), "UTF-8");
		// Copies the shipped plist text with every "frame" replaced by "flash", so its names match
		// the flash PNG files written below.
		Files.write(new File(other + "flash.plist").toPath(), plist.replace("frame", "flash").getBytes("UTF-8"));
		Bitmap flash = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		flash.eraseColor(0xFFEEDD11);
		for (int i = 1; i <= 3; i++) {
			FileOutputStream out = new FileOutputStream(other + "flash" + i + ".png");
			flash.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		}
		DorvaZoGlobal.ms_c_Animated.Stop();
		DorvaZoGlobal.ms_c_Animated.Start("flash.plist", other);
		assertEquals(0xEEDD11, (int) framesShown(game).get(0));
		DorvaZoGlobal.ms_c_Animated.Stop();
		DorvaZoGlobal.ms_c_Animated.Start("loading.plist", path);
		assertEquals(0xCC3333, (int) framesShown(game).get(0));

		// a stop of another game's animation leaves this one playing
		DorvaZoAnimated playing = DorvaZoGlobal.ms_c_Animated;
		GameHost.startGame();
		DorvaZoGlobal.ms_c_Animated.Stop();
		assertTrue(framesShown(game).size() > 1);

		playing.Stop();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, game.mAnimated.getVisibility());
		assertTrue(framesShown(game).isEmpty());
	}
}
