/*
 * Stand-in for the WeChat open SDK. WeChat itself can't be had here: this API looks for the
 * WeChat package (com.tencent.mm) on the device and takes its version code as the API level it
 * supports. A request is answered as WeChat answers, by starting the app's
 * <package>.wxapi.WXEntryActivity with the response, whose code is the one the request earns:
 * sent failed when WeChat is not installed, unsupported for the timeline below its API level,
 * otherwise sent.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WXAPIFactory {
	private static final String WECHAT_PACKAGE = "com.tencent.mm";
	private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
	private static final String EXTRA_TYPE = "wxapi_resp_type";
	private static final String EXTRA_CODE = "wxapi_resp_errcode";
	private static final String EXTRA_STR = "wxapi_resp_errstr";
	private static final String EXTRA_TRANSACTION = "wxapi_resp_transaction";
	private static BaseReq lastRequest;

	/**
	 * The last request WeChat was handed, for a test or a user to read.
	 */
	public static BaseReq lastRequest() {
		return lastRequest;
	}

	public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
		return new IWXAPI() {
			private String mAppId = appId;

			@Override
			public boolean registerApp(String id) {
				mAppId = id;
				return isWXAppInstalled();
			}

			@Override
			public boolean isWXAppInstalled() {
				return getWXAppSupportAPI() > 0;
			}

			@Override
			public boolean isWXAppSupportAPI() {
				return isWXAppInstalled();
			}

			@Override
			public int getWXAppSupportAPI() {
				try {
					return context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0).versionCode;
				} catch (PackageManager.NameNotFoundException e) {
					return 0;
				}
			}

			@Override
			public boolean openWXApp() {
				Intent intent = context.getPackageManager().getLaunchIntentForPackage(WECHAT_PACKAGE);
				if (intent == null) {
					return false;
				}
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				return true;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				if (mAppId == null || !req.checkArgs()) {
					return false;
				}
				lastRequest = req;
				int code = BaseResp.ErrCode.ERR_OK;
				String str = "";
				if (!isWXAppInstalled()) {
					code = BaseResp.ErrCode.ERR_SENT_FAILED;
					str = "WeChat is not installed";
				} else if (req instanceof SendMessageToWX.Req
						&& ((SendMessageToWX.Req) req).scene == SendMessageToWX.Req.WXSceneTimeline
						&& getWXAppSupportAPI() < TIMELINE_SUPPORTED_VERSION) {
					code = BaseResp.ErrCode.ERR_UNSUPPORT;
					str = "timeline unsupported";
				}
				Intent intent = new Intent();
				intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra(EXTRA_TYPE, req.getType());
				intent.putExtra(EXTRA_CODE, code);
				intent.putExtra(EXTRA_STR, str);
				intent.putExtra(EXTRA_TRANSACTION, req.transaction);
				context.startActivity(intent);
				return code == BaseResp.ErrCode.ERR_OK;
			}

			// Every answer becomes a SendMessageToWX.Resp here, whatever its type, and onReq is
			// never called. The WeChat SDK builds the response class that matches the type and
			// passes WeChat's own requests to onReq.
			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
					return false;
				}
				SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
				resp.errCode = intent.getIntExtra(EXTRA_CODE, BaseResp.ErrCode.ERR_COMM);
				resp.errStr = intent.getStringExtra(EXTRA_STR);
				resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
