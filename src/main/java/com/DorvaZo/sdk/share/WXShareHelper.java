/*
 * Exposes WeChat sharing as static calls that forward to one lazily built WXShareImpl.
 * initWXShareHelper stores the context, and DorvaZoWXregisterApp creates the impl from it.
 * Registration only happens if the WeChat SDK class can be loaded. Before registration succeeds,
 * each query returns 0 or an empty string and each action just logs. Image and thumbnail paths
 * that are not http or https addresses are turned into paths under the project directory before
 * being forwarded.
 */
package com.DorvaZo.sdk.share;

import android.content.Context;

import com.DorvaZo.sdk.DorvaZoGlobal;
import com.DorvaZo.sdk.utils.DorvaZoLog;

import java.io.File;

public class WXShareHelper {
	static private final DorvaZoLog.Tag TAG = DorvaZoLog.Tag.SHARE;
	/**
	 * Read only when the impl is built, so calling initWXShareHelper after a successful
	 * registration does not change the context the impl uses.
	 */
	static private Context mContext = null;

	/**
	 * Stays null until registration succeeds; every forwarding method tests it to choose between
	 * the not-registered branch and the impl.
	 */
	static private WXShareImpl mWXShareImpl;

	/**
	 * Must run before DorvaZoWXregisterApp, or the impl is built with a null context.
	 */
	static public void initWXShareHelper(Context con) {
		mContext = con;
	}

	/**
	 * An http:// or https:// address is shared from the web; any other path is a file of the game.
	 */
	static public boolean isWebAddress(String path) {
		return path.startsWith("http://") || path.startsWith("https://");
	}

	static public void DorvaZoWXregisterApp(String wxAppID) {
		// Only the first successful call builds the impl, so later calls do nothing even when they
		// pass a different app ID.
		if (mWXShareImpl == null) {
			// If the SDK class is missing, the method returns with the impl still null, so later
			// calls stay unregistered and a later register call tries again.
			try {
				// make sure the WeChat SDK jar is on the classpath
				Class.forName("com.tencent.mm.sdk.openapi.IWXAPI");
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				DorvaZoLog.e(TAG, "未加入微信分享jar包");
				return;
			}
			// Receives whatever mContext holds now, which is null if initWXShareHelper has not run
			// yet.
			mWXShareImpl = new WXShareImpl(mContext);
			mWXShareImpl.DorvaZoWXregisterApp(wxAppID);
			return;
		}
	}

	static public int DorvaZoWXisWXAppInstalled() {
		DorvaZoLog.d(TAG, "DorvaZoWXisWXAppInstalled");

		if (mWXShareImpl == null) {
			DorvaZoLog.d(TAG, "DorvaZoWXisWXAppInstalled: not registered");
			// Unregistered reports 0, so callers cannot tell "not registered" apart from a 0
			// result from the impl.
			return 0;
		} else {
			return mWXShareImpl.DorvaZoWXisWXAppInstalled();
		}
	}

	static public int DorvaZoWXisWXAppSupportApi() {
		DorvaZoLog.d(TAG, "DorvaZoWXisWXAppSupportApi");

		if (mWXShareImpl == null) {
			DorvaZoLog.d(TAG, "DorvaZoWXisWXAppSupportApi: not registered");
			return 0;
		} else {
			return mWXShareImpl.DorvaZoWXisWXAppSupportApi();
		}
	}

	static public String DorvaZoWXgetWXAppInstallUrl() {
		DorvaZoLog.d(TAG, "DorvaZoWXgetWXAppInstallUrl");

		if (mWXShareImpl == null) {
			DorvaZoLog.d(TAG, "DorvaZoWXgetWXAppInstallUrl: not registered");
			return "";
		} else {
			return mWXShareImpl.DorvaZoWXgetWXAppInstallUrl();
		}
	}

	static public String DorvaZoWXgetApiVersion() {
		DorvaZoLog.d(TAG, "DorvaZoWXgetApiVersion");

		if (mWXShareImpl == null) {
			DorvaZoLog.d(TAG, "DorvaZoWXgetApiVersion: not registered");
			return "";
		} else {
			return mWXShareImpl.DorvaZoWXgetApiVersion();
		}
	}

	static public void DorvaZoWXOpenWXApp() {
		DorvaZoLog.d(TAG, "DorvaZoWXOpenWXApp");

		if (mWXShareImpl == null) {
			DorvaZoLog.d(TAG, "DorvaZoWXOpenWXApp: not registered");
			return;
		} else {
			mWXShareImpl.DorvaZoWXOpenWXApp();
		}
	}

	static public void DorvaZoWXsendTextContent(int type, String content) {
		DorvaZoLog.d(TAG, "DorvaZoWXsendTextContent");

		if (mWXShareImpl == null) {
			DorvaZoLog.d(TAG, "DorvaZoWXsendTextContent: not registered");
			return;
		} else {
			mWXShareImpl.DorvaZoWXsendTextContent(type, content);
		}
	}

	static public void DorvaZoWXsendImageContent(int content_type, String path_url) {
		DorvaZoLog.d(TAG, "DorvaZoWXsendImageContent");

		if (mWXShareImpl == null) {
			DorvaZoLog.d(TAG, "DorvaZoWXsendImageContent: not registered");
			return;
		} else {
			if (!isWebAddress(path_url)) {
				path_url = DorvaZoGlobal.ms_str_ProjectPath + File.separator + path_url;
			}
			mWXShareImpl.DorvaZoWXsendImageContent(content_type, path_url);
		}
	}

	static public void DorvaZoWXsendLinkContent(int content_type, String title, String desc, String thumb_path, String link_url) {
		DorvaZoLog.d(TAG, "DorvaZoWXsendLinkContent");

		if (mWXShareImpl == null) {
			DorvaZoLog.d(TAG, "DorvaZoWXsendLinkContent: not registered");
			return;
		} else {
			// Only the thumbnail is resolved; link_url is forwarded exactly as given.
			if (!isWebAddress(thumb_path)) {
				thumb_path = DorvaZoGlobal.ms_str_ProjectPath + File.separator + thumb_path;
			}
			mWXShareImpl.DorvaZoWXsendLinkContent(content_type, title, desc, thumb_path, link_url);
		}
	}

	static public void DorvaZoWXsendMusicContent(int content_type, String title, String desc, String thumb_path, String music_url,
			String data_url) {
		DorvaZoLog.d(TAG, "DorvaZoWXsendMusicContent");

		if (mWXShareImpl == null) {
			DorvaZoLog.d(TAG, "DorvaZoWXsendMusicContent: not registered");
			return;
		} else {
			// music_url and data_url are forwarded untouched; only the thumbnail gets the
			// project-path prefix.
			if (!isWebAddress(thumb_path)) {
				thumb_path = DorvaZoGlobal.ms_str_ProjectPath + File.separator + thumb_path;
			}
			mWXShareImpl.DorvaZoWXsendMusicContent(content_type, title, desc, thumb_path, music_url, data_url);
		}
	}

	static public void DorvaZoWXsendVideoContent(int content_type, String title, String desc, String thumb_path, String video_url) {
		DorvaZoLog.d(TAG, "DorvaZoWXsendVideoContent");

		if (mWXShareImpl == null) {
			DorvaZoLog.d(TAG, "DorvaZoWXsendVideoContent: not registered");
			return;
		} else {
			// video_url is not resolved, so a relative video path reaches the impl as given.
			if (!isWebAddress(thumb_path)) {
				thumb_path = DorvaZoGlobal.ms_str_ProjectPath + File.separator + thumb_path;
			}
			mWXShareImpl.DorvaZoWXsendVideoContent(content_type, title, desc, thumb_path, video_url);
		}
	}
}
