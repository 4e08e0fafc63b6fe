/*
 * Implements WXShare on top of the IWXAPI handle: registration creates that handle, records once
 * whether the installed app supports timeline posts, and passes the handle to WXEntryActivity.
 * Each send method builds one media object (text, image, webpage, music or video) and wraps it in
 * a WXMediaMessage, usually with a thumbnail. It then posts a SendMessageToWX.Req whose scene is
 * the timeline only for type 1 when the installed app supports it. Images come from a web address,
 * a file under DorvaZoGlobal.WORKPATH, or an app asset, tried in that order where a method
 * supports them. Thumbnails are downsampled so the short side lands near THUMB_MIN and are then
 * encoded through ToByteUtil.
 */
package com.DorvaZo.sdk.share;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;

import com.DorvaZo.sdk.DorvaZoGlobal;
import com.DorvaZo.sdk.utils.DorvaZoLog;
import com.DorvaZo.sdk.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXMusicObject;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXVideoObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class WXShareImpl implements WXShare {

	/**
	 * Compared against getWXAppSupportAPI() in DorvaZoWXregisterApp; installs reporting at
	 * least this value get timeline sharing.
	 */
	static private final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

	/**
	 * Target pixel length for a thumbnail's shorter side; both thumbnail helpers derive
	 * inSampleSize from it.
	 */
	private static final int THUMB_MIN = 200;
	private IWXAPI mIWXAPI;
	private Context mContext;
	/**
	 * Static, so one registration sets timeline support for every instance. It stays false until
	 * DorvaZoWXregisterApp runs.
	 */
	private static boolean isSupportTimeline = false;

	/**
	 * Taken from the context at construction; used to open images that are not found under
	 * WORKPATH.
	 */
	private AssetManager mAssetManager;

	public WXShareImpl(Context context) {
		mContext = context;
		mAssetManager = mContext.getAssets();
	}

	/**
	 * Decodes the file twice: first bounds-only to read its dimensions, then for real,
	 * downsampling only when the estimated pixel memory exceeds maxSize.
	 */
	private Bitmap getValidImgSD(File img) {
		// downsample when the decoded bitmap would exceed 10MB
		Options opt = new Options();
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(img.getAbsolutePath(), opt);
		// Nothing here sets inPreferredConfig, so the switch sees the Options default, ARGB_8888
		// on Android, and the estimate is normally 4 bytes per pixel.
		Bitmap.Config p = opt.inPreferredConfig;
		int realImgSize = -1;
		final int maxSize = 10 * 1024 * 1024;
		double wh = opt.outWidth * 1.0 / opt.outHeight;
		switch (p) {
		case ALPHA_8:
			realImgSize = 1 * opt.outWidth * opt.outHeight;
			break;
		case ARGB_4444:
			realImgSize = 2 * opt.outWidth * opt.outHeight;
			break;
		case ARGB_8888:
			realImgSize = 4 * opt.outWidth * opt.outHeight;
			break;
		case RGB_565:
			realImgSize = 2 * opt.outWidth * opt.outHeight;
			break;
		}
		Bitmap ret = null;
		if (realImgSize > maxSize) {
			// For a 4000x3000 image the estimate is 4*12,000,000 = 48,000,000 bytes;
			// 10*48,000,000/10,485,760 is 45 in integer division, sqrt(45)+1 is about 7.7, so
			// inSampleSize becomes 7.
			double prec = Math.sqrt(10 * realImgSize / maxSize) + 1;
			if (prec < 2)
				opt.inSampleSize = 2;
			else
				opt.inSampleSize = (int) prec;
			opt.inJustDecodeBounds = false;
			ret = BitmapFactory.decodeFile(img.getAbsolutePath(), opt);
		} else {
			// Within the limit, the file is decoded at full size with default options.
			ret = BitmapFactory.decodeFile(img.getAbsolutePath());
		}
		return ret;
	}

	/**
	 * Same sizing rule as getValidImgSD but for an asset name; an IOException from opening the
	 * asset reaches the caller, which logs it and abandons the send.
	 */
	private Bitmap getValidImgAssets(String path) throws IOException {
		// downsample when the decoded bitmap would exceed 10MB
		Options opt = new Options();
		opt.inJustDecodeBounds = true;
		// Each decode opens its own stream, since the bounds-only pass has already consumed this
		// one.
		InputStream is = mAssetManager.open(path);
		BitmapFactory.decodeStream(is, null, opt);
		is.close();
		Bitmap.Config p = opt.inPreferredConfig;
		int realImgSize = -1;
		final int maxSize = 10 * 1024 * 1024;
		double wh = opt.outWidth * 1.0 / opt.outHeight;
		switch (p) {
		case ALPHA_8:
			realImgSize = 1 * opt.outWidth * opt.outHeight;
			break;
		case ARGB_4444:
			realImgSize = 2 * opt.outWidth * opt.outHeight;
			break;
		case ARGB_8888:
			realImgSize = 4 * opt.outWidth * opt.outHeight;
			break;
		case RGB_565:
			realImgSize = 2 * opt.outWidth * opt.outHeight;
			break;
		}
		Bitmap ret = null;
		if (realImgSize > maxSize) {
			// Same sample-size formula and worked numbers as in getValidImgSD.
			double prec = Math.sqrt(10 * realImgSize / maxSize) + 1;
			if (prec < 2)
				opt.inSampleSize = 2;
			else
				opt.inSampleSize = (int) prec;
			opt.inJustDecodeBounds = false;
			is = mAssetManager.open(path);
			ret = BitmapFactory.decodeStream(is, null, opt);
			is.close();
		} else {
			is = mAssetManager.open(path);
			ret = BitmapFactory.decodeStream(is);
			is.close();
		}
		return ret;
	}

	/**
	 * Must run before any other DorvaZoWX method, since every one of them uses mIWXAPI. It also
	 * hands the API object to WXEntryActivity so responses can be received there.
	 */
	@Override
	/**
	 * Register to Weixin
	 */
	public void DorvaZoWXregisterApp(String AppId) {
		DorvaZoLog.d(DorvaZoLog.Tag.SHARE, "DorvaZoWXregisterApp: " + AppId);
		// createWXAPI builds the handle for this AppId, and registerApp then registers that AppId
		// with the installed app.
		mIWXAPI = WXAPIFactory.createWXAPI(mContext, AppId, true);
		mIWXAPI.registerApp(AppId);
		// Checked once here, so every later send uses this answer until registration runs again.
		isSupportTimeline = mIWXAPI.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION;
		WXEntryActivity.setIWXAPI(mIWXAPI);
	}
	@Override
	/**
	 * Check if WeixinApp installed
	 */
	public int DorvaZoWXisWXAppInstalled() {
		// Booleans become 1 or 0 to fit the int-returning interface.
		return mIWXAPI.isWXAppInstalled()?1:0;
	}
	@Override
	/**
	 * Check if WeixinApp support Api
	 */
	public int DorvaZoWXisWXAppSupportApi() {
		// Same 1/0 mapping as the install check, here for the SDK's own API-support test.
		return mIWXAPI.isWXAppSupportAPI()?1:0;
	}
	@Override
	/**
	 * Open Api
	 */
	public void DorvaZoWXOpenWXApp() {
		mIWXAPI.openWXApp();
	}
	@Override
	/**
	 *  Send Text Content To Weixin   text_message_type --> 0 SCENE_SESSION / text_message_type --> 1 SCENE_TIMELINE
	 */
	public void DorvaZoWXsendTextContent(int text_message_type, String text) {
		DorvaZoLog.e(DorvaZoLog.Tag.SHARE, "DorvaZoWXsendTextContent: type:" + text_message_type + " content:" + text);
		// The text travels both as the object's text and as the message description.
		WXTextObject textObj = new WXTextObject();
		textObj.text = text;

		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textObj;
		msg.description = text;

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The transaction id is a type prefix plus the current clock in milliseconds.
		req.transaction = "text" + System.currentTimeMillis();
		req.message = msg;
		// Only type 1 asks for the timeline, and it falls back to a chat session when the
		// installed app reports a level below TIMELINE_SUPPORTED_VERSION; 0 and every other value
		// go to a session.
		if (text_message_type == 1) {
			req.scene = isSupportTimeline ? SendMessageToWX.Req.WXSceneTimeline
					: SendMessageToWX.Req.WXSceneSession;
		} else {
			req.scene = SendMessageToWX.Req.WXSceneSession;
		}
		// The result is only logged; the caller gets nothing back.
		boolean sendReq = mIWXAPI.sendReq(req);
		DorvaZoLog.e(DorvaZoLog.Tag.SHARE, "DorvaZoWXsendTextContent: sendReq" + sendReq);
	}
	@Override
	/**
	 * Send Image Content imageUrl --> http:// URL, path under the work path or asset path  image_content_type --> 0 : SCENE_SESSION / image_content_type --> 1 : SCENE_TIMELINE 
	 */
	public void DorvaZoWXsendImageContent(int image_content_type,
			String imageUrl) {
		DorvaZoLog.e(DorvaZoLog.Tag.SHARE, "DorvaZoWXsendImageContent: type:" + image_content_type + " url:" + imageUrl);
		// Trimmed before the web-address test, so surrounding spaces do not push a URL into the
		// local-file branch.
		imageUrl = imageUrl.trim();
		// For web images the message carries only the URL, but the thumbnail still needs the full
		// image downloaded here, synchronously.
		if (WXShareHelper.isWebAddress(imageUrl)) {
			try {
				WXImageObject imgObj = new WXImageObject();
				imgObj.imageUrl = imageUrl;

				WXMediaMessage msg = new WXMediaMessage();
				msg.mediaObject = imgObj;

				// prepare thumb
				Bitmap u = BitmapFactory
						.decodeStream(new URL(imageUrl).openStream());
				msg.thumbData = ToByteUtil.compress32KImage2ByteArray(
						getThumbFromBitmap(u), true);
				// getThumbFromBitmap returns a newly decoded bitmap, so the downloaded source can
				// be recycled once thumbData is built.
				u.recycle();

				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = "img" + System.currentTimeMillis();
				req.message = msg;
				if (image_content_type == 1) {
					req.scene = isSupportTimeline ? SendMessageToWX.Req.WXSceneTimeline
							: SendMessageToWX.Req.WXSceneSession;
				} else {
					req.scene = SendMessageToWX.Req.WXSceneSession;
				}
				boolean sendReq = mIWXAPI.sendReq(req);
				DorvaZoLog.e(DorvaZoLog.Tag.SHARE, "DorvaZoWXsendImageContent: sendReq" + sendReq);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			WXImageObject imgObj = new WXImageObject();
			byte[] imageData = null, thumbData = null;
			// WORKPATH is prefixed directly, so imageUrl must be given relative to it.
			String p = DorvaZoGlobal.WORKPATH + imageUrl;
			File img = new File(p);
			// A file under WORKPATH is shared by its path; otherwise imageUrl is treated as an
			// asset name and the image is sent as bytes.
			if (img.exists()) {
				imgObj.setImagePath(p);
				thumbData = ToByteUtil.compress32KImage2ByteArray(
						getThumbFromPath(p), true);
			} else {
				Bitmap i = null;

				try {
					// The asset is decoded under the 10MB cap; if it cannot be opened, the send is
					// abandoned.
					i = getValidImgAssets(imageUrl);
				} catch (IOException e) {
					e.printStackTrace();
					DorvaZoLog.e(DorvaZoLog.Tag.SHARE, "DorvaZoWXsendImageContent: cant create bitmap");
					return;
				}
				// The full image bytes and the thumbnail are both built from the same decoded
				// bitmap.
				imageData = ToByteUtil.bmpToByteArray(i, false);
				thumbData = ToByteUtil.compress32KImage2ByteArray(
					getThumbFromBitmap(i),true);
				imgObj.imageData = imageData;
			}
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = imgObj;
			msg.thumbData = thumbData;

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = "img" + System.currentTimeMillis();
			req.message = msg;
			if (image_content_type == 1) {
				req.scene = isSupportTimeline ? SendMessageToWX.Req.WXSceneTimeline
						: SendMessageToWX.Req.WXSceneSession;
			} else {
				req.scene = SendMessageToWX.Req.WXSceneSession;
			}
			boolean sendReq = mIWXAPI.sendReq(req);
			DorvaZoLog.e(DorvaZoLog.Tag.SHARE, "DorvaZoWXsendImageContent: sendReq:" + sendReq);
		}
	}
	/**
	 * Reads only the bounds first, then decodes once with a sample size, so the full-size image is
	 * never held in memory.
	 */
	private Bitmap getThumbFromPath (String thumbPath){
		Options opt = new Options();
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(thumbPath, opt);
		double wh = opt.outWidth * 1.0 / opt.outHeight;
		int nWidth = -1;
		int nHeight = -1;
		// scale so that the shorter side ends up around THUMB_MIN
		if (opt.outWidth >= opt.outHeight) {
			nHeight = THUMB_MIN;
			nWidth = (int) (nHeight * wh);
		} else {
			nWidth = THUMB_MIN;
			nHeight = (int) (nWidth / wh);
		}
		opt.inJustDecodeBounds = false;
		// The sample is the integer width ratio: 1200x800 gives nWidth 300 and sample 4, decoding
		// about 300x200. A 100x80 image gives nWidth 250 and sample 0, which BitmapFactory treats
		// as 1, so it decodes at full size.
		opt.inSampleSize = opt.outWidth / nWidth;
		Bitmap thumbBmp = BitmapFactory.decodeFile(thumbPath, opt);
		return thumbBmp;
	}
	/**
	 * A bitmap already in memory cannot be resampled by BitmapFactory, so it is re-encoded to
	 * bytes and decoded again with inSampleSize; the result is a separate bitmap from thumbSrc.
	 */
	private Bitmap getThumbFromBitmap (Bitmap thumbSrc){

		double wh = thumbSrc.getWidth() * 1.0 / thumbSrc.getHeight();
		int nWidth = -1;
		int nHeight = -1;
		// scale so that the shorter side ends up around THUMB_MIN
		if (thumbSrc.getWidth() >= thumbSrc.getHeight()) {
			nHeight = THUMB_MIN;
			nWidth = (int) (nHeight * wh);
		} else {
			nWidth = THUMB_MIN;
			nHeight = (int) (nWidth / wh);
		}
		Options opt = new Options();
		opt.inJustDecodeBounds = false;
		// For an 800x1200 portrait source, nWidth is 200 and the sample is 4, giving roughly
		// 200x300.
		opt.inSampleSize = thumbSrc.getWidth() / nWidth;
		Bitmap thumbBmp = BitmapFactory.decodeStream(new ByteArrayInputStream(
				ToByteUtil.bmpToByteArray(thumbSrc, false)), null, opt);
		return thumbBmp;
	}
	@Override
	/**
	 * Send Link Content link_content_type --> 0 SCENE_SESSION / link_content_type--> 1 SCENE_TIMELINE
	 */
	public void DorvaZoWXsendLinkContent(int link_content_type, String title,
			String desc, String image_name_path, String url) {
		// The page link is always url; only the thumbnail's source differs between the two
		// branches.
		if (WXShareHelper.isWebAddress(image_name_path)) {
			try {

				WXWebpageObject webpage = new WXWebpageObject();
				webpage.webpageUrl = url;
				WXMediaMessage msg = new WXMediaMessage(webpage);
				msg.title = title;
				msg.description = desc;

				// prepare thumb
				Bitmap u = BitmapFactory
						.decodeStream(new URL(image_name_path).openStream());
				msg.thumbData = ToByteUtil.compress32KImage2ByteArray(
						getThumbFromBitmap(u), true);
				u.recycle();
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = "webpage" + System.currentTimeMillis();
				req.message = msg;
				if (link_content_type == 1) {
					req.scene = isSupportTimeline ? SendMessageToWX.Req.WXSceneTimeline
							: SendMessageToWX.Req.WXSceneSession;
				} else {
					req.scene = SendMessageToWX.Req.WXSceneSession;
				}
				mIWXAPI.sendReq(req);

			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {

			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = url;
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = title;
			msg.description = desc;

			String p = DorvaZoGlobal.WORKPATH + image_name_path;
			File img = new File(p);
			byte[] thumbData = null;
			// Unlike the image share, the file or asset found here supplies only the thumbnail.
			if (img.exists()) {
				thumbData = ToByteUtil.compress32KImage2ByteArray(
						getThumbFromPath(p), true);

			} else {
				Bitmap i = null;

				try {
					// Falls back to treating the name as an asset; if it cannot be opened, nothing
					// is sent.
					i = getValidImgAssets(image_name_path);
				} catch (IOException e) {
					e.printStackTrace();
					DorvaZoLog.e(DorvaZoLog.Tag.SHARE, "DorvaZoWXsendLinkContent: cant create bitmap");
					return;
				}
				thumbData = ToByteUtil.compress32KImage2ByteArray(
						getThumbFromBitmap(i), true);
			}

			msg.thumbData = thumbData;
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = "webpage" + System.currentTimeMillis();
			req.message = msg;
			if (link_content_type == 1) {
				req.scene = isSupportTimeline ? SendMessageToWX.Req.WXSceneTimeline
						: SendMessageToWX.Req.WXSceneSession;
			} else {
				req.scene = SendMessageToWX.Req.WXSceneSession;
			}
			mIWXAPI.sendReq(req);

		}
	}
	@Override
	/**
	 * Send Music Content music_content_type --> 0 SCENE_SESSION / music_content_type --> 1 SCENE_TIMELINE
	 */
	public void DorvaZoWXsendMusicContent(int music_content_type,
			String title, String desc, String image_name_path, String url,
			String dataUrl) {

		// The music link goes into musicUrl; the image argument decides only where the thumbnail
		// comes from.
		if (WXShareHelper.isWebAddress(image_name_path)) {
			try {
				WXMusicObject music = new WXMusicObject();
				music.musicUrl = url;

				WXMediaMessage msg = new WXMediaMessage();
				msg.mediaObject = music;
				msg.title = title;
				msg.description = desc;

				// prepare thumb
				Bitmap u = BitmapFactory.decodeStream(new URL(
						image_name_path).openStream());
				msg.thumbData = ToByteUtil.compress32KImage2ByteArray(
						getThumbFromBitmap(u), true);
				u.recycle();
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = "music" + System.currentTimeMillis();
				req.message = msg;
				if (music_content_type == 1) {
					req.scene = isSupportTimeline ? SendMessageToWX.Req.WXSceneTimeline
							: SendMessageToWX.Req.WXSceneSession;
				} else {
					req.scene = SendMessageToWX.Req.WXSceneSession;
				}
				mIWXAPI.sendReq(req);

			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			WXMusicObject music = new WXMusicObject();
			music.musicUrl = url;

			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = music;
			msg.title = title;
			msg.description = desc;

			// prepare thumb
			msg.thumbData = ToByteUtil.compress32KImage2ByteArray(
					getThumbFromPath(DorvaZoGlobal.WORKPATH + image_name_path), true);

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = "music" + System.currentTimeMillis();
			req.message = msg;
			if (music_content_type == 1) {
				req.scene = isSupportTimeline ? SendMessageToWX.Req.WXSceneTimeline
						: SendMessageToWX.Req.WXSceneSession;
			} else {
				req.scene = SendMessageToWX.Req.WXSceneSession;
			}
			mIWXAPI.sendReq(req);

		}
	}

	@Override
	/**
	 * Send Video Content video_content_type --> 0 SCENE_SESSION / video_content_type--> 1 SCENE_TIMELINE
	 */
	public void DorvaZoWXsendVideoContent(int video_content_type,
			String title, String desc, String image_name_path, String url) {
		// Same web-or-WORKPATH thumbnail split as the music share, with url set as videoUrl.
		if (WXShareHelper.isWebAddress(image_name_path)) {
			try {

				WXVideoObject video = new WXVideoObject();
				video.videoUrl = url;

				WXMediaMessage msg = new WXMediaMessage(video);
				msg.title = title;
				msg.description = desc;

				// prepare thumb
				Bitmap u = BitmapFactory.decodeStream(new URL(
						image_name_path).openStream());
				msg.thumbData = ToByteUtil.compress32KImage2ByteArray(
						getThumbFromBitmap(u), true);
				u.recycle();

				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = "video" + System.currentTimeMillis();
				req.message = msg;
				if (video_content_type == 1) {
					req.scene = isSupportTimeline ? SendMessageToWX.Req.WXSceneTimeline
							: SendMessageToWX.Req.WXSceneSession;
				} else {
					req.scene = SendMessageToWX.Req.WXSceneSession;
				}
				mIWXAPI.sendReq(req);

			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			WXVideoObject video = new WXVideoObject();
			video.videoUrl = url;

			WXMediaMessage msg = new WXMediaMessage(video);
			msg.title = title;
			msg.description = desc;

			// prepare thumb
			msg.thumbData = ToByteUtil.bmpToByteArray(getThumbFromPath(DorvaZoGlobal.WORKPATH + image_name_path), true);
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = "video" + System.currentTimeMillis();
			req.message = msg;
			if (video_content_type == 1) {
				req.scene = isSupportTimeline ? SendMessageToWX.Req.WXSceneTimeline
						: SendMessageToWX.Req.WXSceneSession;
			} else {
				req.scene = SendMessageToWX.Req.WXSceneSession;
			}
			mIWXAPI.sendReq(req);

		}
	}

	@Override
	/**
	 * return		https://play.google.com/store/apps/details?id=com.tencent.mm	
	 */
	public String DorvaZoWXgetWXAppInstallUrl() {
		// A fixed store listing that does not depend on registration, so it works before
		// DorvaZoWXregisterApp.
		return "https://play.google.com/store/apps/details?id=com.tencent.mm";
	}

	@Override
	/**
	 * return Api version
	 */
	public String DorvaZoWXgetApiVersion() {
		// Concatenation with the empty string turns the int API level into its decimal text.
		return "" + mIWXAPI.getWXAppSupportAPI();
	}

}
