/*
 * Robolectric tests of DorvaZoTools and the components it starts: text encoding and digests, a web
 * page activity, a floating information overlay service, the logger config file, and installing an
 * update once a download completes. Each test starts from cleared Engine lines. It checks Engine
 * messages or what the shadows record as started activities, services and windows. Several checks
 * cover the handoff between two started games, where the earlier game's objects must still be the
 * ones acted on.
 */
package com.DorvaZo.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import java.io.File;
import java.io.FileWriter;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import com.DorvaZo.sdk.service.DorvaZoInformationInterface;
import com.DorvaZo.sdk.service.DorvaZoInformationService;
import com.EvveTor.sdk.baseactivity.DorvaZoGameActivity;

import engine.Engine;
import engine.GameHost;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GameHost.SCREEN)
public class DorvaZoToolsTest {

	@Before
	public void clear() {
		Engine.clear();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void textConversionsAndDigestsGiveTheEngineItsValues() throws Exception {
		DorvaZoTools tools = GameHost.startGame().mTool;
		// GBK uses two bytes per Chinese character and one per ASCII letter. The 6 bytes therefore
		// decode to 4 UTF-16 chars and must encode back byte for byte.
		byte[] gbk = "中文ab".getBytes(Charset.forName("GBK"));
		assertEquals(4, tools.multiByteToU16Len(gbk));
		char[] u16 = tools.multiByteToU16(gbk);
		assertArrayEquals(gbk, tools.u16ToMultiByte(u16, u16.length));
		assertEquals(gbk.length, tools.u16ToMultiByteLen(u16, u16.length));
		// The lowercase hex MD5 of "abc". getMD5 must give the same string.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", DorvaZoTools.md5("abc"));
		assertEquals(DorvaZoTools.md5("abc"), DorvaZoTools.getMD5("abc"));
		tools.writeClipboard("paste me");
		assertEquals("paste me", tools.readClipboard());
		assertEquals("1.0", tools.getVersion());
		// CPU use is given as a fraction between 0 and 1, not as a percentage.
		float cpu = tools.DorvaZoGetCPUUtilization();
		assertTrue(cpu >= 0 && cpu <= 1);
	}

	@Test
	public void aLocalWebPageReportsFinishedAndClosesOnRequest() throws Exception {
		DorvaZoGameActivity game = GameHost.startGame();
		File page = new File(game.getFilesDir(), "notice.html");
		Files.write(page.toPath(), "<html><body>notice</body></html>".getBytes("UTF-8"));
		// A file URL for a page in the app's files dir keeps the test off the network.
		String url = "file://" + page.getAbsolutePath();

		game.mTool.openWeb(url, 77);
		// openWeb sets DorvaZoBaseGLView.stopSwapBuffer. Destroying the web activity clears it
		// again, as checked further down.
		assertTrue(DorvaZoBaseGLView.stopSwapBuffer);
		Intent intent = shadowOf(game).getNextStartedActivity();
		// Robolectric only records started activities, so MirageWebVieActivity is built by hand
		// from the intent that openWeb started.
		ActivityController<MirageWebVieActivity> web = Robolectric.buildActivity(MirageWebVieActivity.class, intent).setup();
		WebView webView = (WebView) web.get().findViewById(web.get().getResources().getIdentifier("web_view", "id", game.getPackageName()));
		assertEquals(url, shadowOf(webView).getLastLoadedUrl());
		// Calling onPageFinished directly sends 215 for id 77. Tapping img_close then sends 218.
		shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
		assertNotNull(Engine.await("nativeMessage(77, 215, null)", 2000));

		web.get().findViewById(web.get().getResources().getIdentifier("img_close", "id", game.getPackageName())).performClick();
		assertNotNull(Engine.await("nativeMessage(77, 218, null)", 2000));
		web.destroy();
		assertFalse(DorvaZoBaseGLView.stopSwapBuffer);

		game.mTool.openWeb(url, 78);
		web = Robolectric.buildActivity(MirageWebVieActivity.class, shadowOf(game).getNextStartedActivity()).setup();
		// closeWeb must finish the web activity built from the second intent once the posted work
		// has run.
		game.mTool.closeWeb();
		idle();
		assertTrue(web.get().isFinishing());
	}

	@Test
	public void theDebugOverlayShowsAndHides() throws Exception {
		DorvaZoGameActivity game = GameHost.startGame();
		Application app = RuntimeEnvironment.getApplication();
		game.mTool.DorvaZoShowSystemInformation();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(DorvaZoInformationService.class.getName(), started.getComponent().getClassName());

		// Creating the service from the recorded intent adds its overlay as the last view in the
		// window manager.
		DorvaZoInformationService service = Robolectric.buildService(DorvaZoInformationService.class, started).create().get();
		ShadowWindowManagerImpl windows = (ShadowWindowManagerImpl) shadowOf((WindowManager) game.getSystemService(android.content.Context.WINDOW_SERVICE));
		View overlay = windows.getViews().get(windows.getViews().size() - 1);
		DorvaZoInformationService.hideFloatView();
		idle();
		assertEquals(View.GONE, overlay.getVisibility());

		// a later game's tools leave this one's battery receiver to unregister
		GameHost.startGame();
		// The first game's tools must still stop the service after a second game has started.
		game.mTool.DorvaZoHideSystemInformation();
		assertEquals(DorvaZoInformationService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		// a client that binds again after an unbind gets figures again
		DorvaZoInformationInterface binder = (DorvaZoInformationInterface) service.onBind(started);
		List<Object> figures = new CopyOnWriteArrayList<Object>();
		binder.addObserver((o, figure) -> figures.add(figure));
		service.onUnbind(started);
		// Clearing after the unbind means that any figure checked next comes from the rebind.
		figures.clear();
		service.onRebind(started);
		assertFalse(figures.isEmpty());
		service.onDestroy();
		// onDestroy must remove the overlay window it added.
		assertFalse(windows.getViews().contains(overlay));

		// without a game there is no overlay, and the service still ends
		DorvaZoGlobal.mGameActivity = null;
		// The service is created, unbound and destroyed with no game set, and none of these steps
		// may throw.
		Robolectric.buildService(DorvaZoInformationService.class).create().unbind().destroy();
	}

	@Test
	public void loggerConfigUnderTheProjectTurnsOnTheLogFile() throws Exception {
		ActivityController<DorvaZoGameActivity> controller = Robolectric.buildActivity(DorvaZoGameActivity.class).create();
		// The config goes under WORKPATH/game between create and start, so it is already in place
		// when the game starts.
		File project = new File(DorvaZoGlobal.WORKPATH, "game");
		project.mkdirs();
		FileWriter config = new FileWriter(new File(project, "loggerConfig.xml"));
		config.write("<logger><buglevel>2</buglevel><glactivity>1</glactivity></logger>");
		config.close();
		controller.start().resume().visible();
		GameHost.runUntil(controller.get(), 10000);

		// Android.log is written next to the config and must record goRunGame.
		String log = new String(Files.readAllBytes(new File(project, "Android.log").toPath()), "UTF-8");
		assertTrue(log.contains("goRunGame"));
	}

	@Test
	public void aFinishedUpdateDownloadStartsItsInstall() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		File apk = new File(app.getFilesDir(), "update.apk");
		Files.write(apk.toPath(), new byte[] { 1, 2, 3 });
		long id = ((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE))
				.enqueue(new DownloadManager.Request(Uri.parse("http://127.0.0.1/update.apk")).setDestinationUri(Uri.fromFile(apk)));
		File property = new File(Environment.getExternalStorageDirectory(), "Android/download.property");
		property.getParentFile().mkdirs();
		File other = new File(app.getCacheDir(), "other.apk");
		Files.write(other.toPath(), new byte[] { 4 });
		// a file that the download of that id did not write is not installed
		for (File file : new File[] { other, apk }) {
			FileWriter writer = new FileWriter(property);
			// download.property names the id and a file. The first round names other.apk, which
			// that download did not write, and the second names update.apk.
			writer.write("download=" + id + "\nfile=" + file.getAbsolutePath() + "\n");
			writer.close();
			// The action and extra key are the literal values of DownloadManager's completion
			// broadcast.
			app.sendBroadcast(new Intent("android.intent.action.DOWNLOAD_COMPLETE").putExtra("extra_download_id", id));
			idle();
		}
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("file://" + apk.getAbsolutePath(), install.getDataString());
		// Only one install is started, because the round that named other.apk started none.
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
