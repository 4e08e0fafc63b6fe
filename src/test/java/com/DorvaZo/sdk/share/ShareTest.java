/*
 * Checks the sharing calls that the game makes to WeChat, to the HM link share, and to the
 * Facebook and Gamebegin shares, and follows each request to the answer it sends back to the
 * engine. Setup starts the game, takes its SDK center, and clears the static WeChat helper, so
 * that each test registers again. install adds a package to the shadow package manager, which
 * makes the app look installed. weChatAnswers plays the WeChat side: the request starts the game's
 * WXEntryActivity, and building that activity runs the code that reports to the engine through
 * send2Stage.
 */
package com.DorvaZo.sdk.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static engine.GameHost.call;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.DorvaZo.sdk.DorvaZoGlobal;
import com.DorvaZo.sdk.platform.DorvaZoSDKCenter;
import com.DorvaZo.sdk.wxapi.WXEntryActivity;
import com.EvveTor.sdk.baseactivity.DorvaZoGameActivity;
import com.gameboss.GameProxy;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import engine.Engine;
import engine.GameHost;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GameHost.SCREEN)
public class ShareTest {
	private DorvaZoGameActivity game;
	private DorvaZoSDKCenter center;

	@Before
	public void start() throws Exception {
		Engine.clear();
		game = GameHost.startGame();
		center = ReflectionHelpers.getField(game, "mSdkCenter");
		// The helper keeps its WeChat implementation in a static field. Nulling it stops one
		// test's registration from leaking into the next.
		ReflectionHelpers.setStaticField(WXShareHelper.class, "mWXShareImpl", null);
	}

	private void install(String packageName, int versionCode) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionCode = versionCode;
		shadowOf(game.getPackageManager()).installPackage(info);
	}

	/** WeChat answers by opening the game's WXEntryActivity. */
	private void weChatAnswers() {
		// Fails here if the share did not start WXEntryActivity, because the started intent must
		// name that class.
		Intent answer = shadowOf(game).getNextStartedActivity();
		assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
		// Building the activity with the captured intent is what delivers WeChat's answer to the
		// game.
		Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
	}

	@Test
	public void aTextShareReachesWeChatAndItsAnswerTheEngine() throws Exception {
		install("com.tencent.mm", 0x21020001);
		WXShareHelper.DorvaZoWXregisterApp("wx-app");
		assertEquals(1, WXShareHelper.DorvaZoWXisWXAppInstalled());
		// The first argument picks the scene: 1 gives WXSceneTimeline, as the request check below
		// shows.
		WXShareHelper.DorvaZoWXsendTextContent(1, "come and play");

		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastRequest();
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
		assertEquals("come and play", ((WXTextObject) req.message.mediaObject).text);
		weChatAnswers();
		assertNotNull(Engine.await("send2Stage(0, 0, )", 2000));
	}

	@Test
	public void aShareWhileWeChatIsMissingReportsSentFailed() throws Exception {
		WXShareHelper.DorvaZoWXregisterApp("wx-app");
		assertEquals(0, WXShareHelper.DorvaZoWXisWXAppInstalled());
		// Even without WeChat, the game's entry activity is started, and it reports code 4 to the
		// engine.
		WXShareHelper.DorvaZoWXsendTextContent(0, "hello");
		weChatAnswers();
		assertNotNull(Engine.await("send2Stage(0, 4, WeChat is not installed)", 2000));
	}

	@Test
	public void anImageUnderTheProjectPathGetsAThumbnailUnder32K() throws Exception {
		install("com.tencent.mm", 0x21020001);
		// The noise is seeded with 7, so each run draws the same pixels. Noise compresses poorly,
		// so the PNG is large and the thumbnail bound is checked against a heavy image.
		Bitmap noise = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
		int[] pixels = new int[600 * 600];
		Random random = new Random(7);
		for (int i = 0; i < pixels.length; i++) {
			// The OR sets the alpha byte, making each pixel opaque, while nextInt picks the colour
			// bits.
			pixels[i] = 0xff000000 | random.nextInt(0xffffff);
		}
		noise.setPixels(pixels, 0, 600, 0, 0, 600, 600);
		// The file goes under the app work path because the engine call passes only the name
		// "share.png", and the request's imagePath comes back as this file's absolute path.
		File file = new File(DorvaZoGlobal.getAppWorkPath(), "share.png");
		FileOutputStream out = new FileOutputStream(file);
		noise.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();

		call(center, "DorvaZoWXregisterApp", "wx-app");
		call(center, "DorvaZoWXsendImageContent", "0", "share.png");
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastRequest();
		assertEquals(file.getAbsolutePath(), ((WXImageObject) req.message.mediaObject).imagePath);
		// The thumbnail must be shrunk to at most 32 KB, yet still hold real data of more than
		// 1000 bytes.
		assertTrue(req.message.thumbData.length > 1000 && req.message.thumbData.length <= 32 * 1024);
		weChatAnswers();
		assertNotNull(Engine.await("send2Stage(0, 0, )", 2000));
	}

	@Test
	public void anHMLinkShareHandsItsFieldsOn() {
		call(center, "DorvaZoHMShareLink", "http://game.example/invite", "join me", "pic.png", "http://cb");
		// The one-argument call leaves no record of its own, so the last record still belongs to
		// the four-argument call.
		call(center, "DorvaZoHMShareLink", "only-a-link");
		assertEquals("link link=http://game.example/invite text=join me picture=pic.png image=null",
				GameProxy.getInst().records().get(GameProxy.getInst().records().size() - 1));
	}

	@Test
	public void facebookAndGamebeginWeChatShares() throws Exception {
		call(center, "DorvaZoGBShare", "http://game.example", "title", "share.png");
		// With no Facebook package installed, the share stops at a dialog.
		assertEquals("Facebook is not installed", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		install("com.facebook.katana", 1);
		// Once Facebook is installed and the picture exists under the work path, the share logs
		// "success" under the facebook tag.
		new File(DorvaZoGlobal.getAppWorkPath(), "share.png").createNewFile();
		call(center, "DorvaZoGBShare", "http://game.example", "title", "share.png");
		assertTrue(ShadowLog.getLogsForTag("facebook").stream().anyMatch(log -> log.msg.equals("success")));

		install("com.tencent.mm", 1);
		call(center, "DorvaZoGBWXShareText", "join me");
		// The WeChat text share reports through a toast that holds the code and the message.
		assertEquals("微信分享(code:0, msg:sent join me)", ShadowToast.getTextOfLatestToast());
	}
}
