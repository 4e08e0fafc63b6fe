/*
 * The host that starts the game: Android itself is not here, so Robolectric plays its part.
 * Run by the README's start command; it starts the Gameboss server stand-in (stubs/server) for the
 * run, launches the launcher activity, lets it go through the logo and the splash into the game view,
 * and writes a picture of the window at each step (target/host-logo.png, target/host-splash.png,
 * target/host-game.png) and the engine stand-in's lines (target/host-engine.txt).
 */
package engine;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.MeasureSpec;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import com.DorvaZo.sdk.platform.DorvaZoSDKCenter;
import com.EvveTor.sdk.baseactivity.DorvaZoGameActivity;
import com.dorvazo.kinside.Kinside4cpp;

import server.GamebossServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GameHost.SCREEN)
public class GameHost {
	/** A landscape phone screen above the game's minimum size. */
	public static final String SCREEN = "w960dp-h540dp-land-mdpi";

	/**
	 * Launches the game activity and runs the main looper until the game view shows (at most 10
	 * seconds of the host's clock).
	 */
	public static DorvaZoGameActivity startGame() throws InterruptedException {
		DorvaZoGameActivity activity = Robolectric.buildActivity(DorvaZoGameActivity.class).setup().get();
		runUntil(activity, 10000);
		return activity;
	}

	/**
	 * Runs the main looper, 100 ms of its clock at a time, until the game view shows.
	 */
	public static void runUntil(DorvaZoGameActivity activity, long millis) throws InterruptedException {
		for (long t = 0; t < millis && (activity.getGLView().getVisibility() != View.VISIBLE); t += 100) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	/**
	 * The engine's call into the SDK center, then the main looper runs what it posted.
	 */
	public static String call(DorvaZoSDKCenter center, String method, String... params) {
		String result = center.callMethod(method, params);
		shadowOf(Looper.getMainLooper()).idle();
		return result;
	}

	public static void savePicture(View view, String name) throws IOException {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(new File("target", name));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	@Test
	public void run() throws Exception {
		Engine.clear();
		// the Gameboss backend that the launcher's Kinside platform inits the SDK against
		GamebossServer gameboss = new GamebossServer(GamebossServer.PORT, "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET");
		try {
			ActivityController<DorvaZoGameActivity> controller = Robolectric.buildActivity(DorvaZoGameActivity.class).create();
			DorvaZoGameActivity activity = controller.get();
			View logo = activity.findViewById(android.R.id.content);
			DisplayMetrics screen = activity.getResources().getDisplayMetrics();
			logo.measure(MeasureSpec.makeMeasureSpec(screen.widthPixels, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(screen.heightPixels, MeasureSpec.EXACTLY));
			logo.layout(0, 0, screen.widthPixels, screen.heightPixels);
			savePicture(logo, "host-logo.png");
			controller.start().postCreate(null).resume().visible();
			shadowOf(Looper.getMainLooper()).idle();
			savePicture(activity.getWindow().getDecorView(), "host-splash.png");
			runUntil(activity, 10000);
			savePicture(activity.getWindow().getDecorView(), "host-game.png");
			FileWriter writer = new FileWriter(new File("target", "host-engine.txt"));
			for (String line : Engine.lines()) {
				writer.write(line + "\n");
			}
			writer.close();
			System.out.println("game view shown: " + (activity.getGLView().getVisibility() == View.VISIBLE));
			System.out.println("Kinside platform inited: " + ReflectionHelpers.getStaticField(Kinside4cpp.class, "initResult"));
		} finally {
			gameboss.stop();
		}
	}
}
