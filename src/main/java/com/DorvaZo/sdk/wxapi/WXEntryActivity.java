/*
 * Receives WeChat callbacks. onCreate hands its intent to the static IWXAPI set through setIWXAPI,
 * which calls back onReq or onResp on this activity. Any request just closes the activity. A
 * response's errCode is mapped to a WXSHARE status and sent by send2StageWapper with the error
 * string, then the activity finishes. setIWXAPI has to run before the activity is created, since
 * with a null API the intent is not handled and neither callback finishes the activity.
 */
package com.DorvaZo.sdk.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.DorvaZo.sdk.DorvaZoGlobal;
import com.DorvaZo.sdk.utils.DorvaZoLog;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private final static DorvaZoLog.Tag TAG = DorvaZoLog.Tag.SHARE;

	/**
	 * Static, so one API object is shared by every instance of this activity.
	 */
	private static IWXAPI mIWXAPI;

	public static void setIWXAPI(IWXAPI iwxapi) {
		mIWXAPI = iwxapi;
	}


	protected void onCreate(Bundle savedInstanceState) {
		// 将收到的Intent交给微信Api处理
		if (mIWXAPI != null) {
			mIWXAPI.handleIntent(getIntent(), this);
		}

		super.onCreate(savedInstanceState);

	}


	public void onReq(BaseReq req) {
		DorvaZoLog.d(TAG, "微信请求:" + req.transaction + " type:" + req.getType());
		// The switch has only a default, so every request type closes the activity.
		switch (req.getType()) {

		default:
			this.finish();
			break;

		}

	}


	public void onResp(BaseResp resp) {

		DorvaZoLog.d(TAG, "微信响应:" + resp.transaction + " type:" + resp.errStr + " errCode:" + resp.errCode);

		// A null error string is sent as an empty string.
		String errStr = resp.errStr == null ? "" : resp.errStr;

		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			DorvaZoGlobal.send2StageWapper(DorvaZoGlobal.TYPE_WXSHARE, DorvaZoGlobal.WXSHARE_ERR_OK, errStr);
			DorvaZoLog.d(TAG, "微信响应: OK");
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			DorvaZoGlobal.send2StageWapper(DorvaZoGlobal.TYPE_WXSHARE, DorvaZoGlobal.WXSHARE_ERR_USER_CANCEL, errStr);
			DorvaZoLog.d(TAG, "微信响应: ERR_USER_CANCEL");
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			DorvaZoGlobal.send2StageWapper(DorvaZoGlobal.TYPE_WXSHARE, DorvaZoGlobal.WXSHARE_ERR_AUTH_DENIED, errStr);
			DorvaZoLog.d(TAG, "微信响应: ERR_AUTH_DENIED");
			break;
		case BaseResp.ErrCode.ERR_SENT_FAILED:
			DorvaZoGlobal.send2StageWapper(DorvaZoGlobal.TYPE_WXSHARE, DorvaZoGlobal.WXSHARE_ERR_SENT_FAILED, errStr);
			DorvaZoLog.d(TAG, "微信响应: ERR_SENT_FAILED");
			break;
		case BaseResp.ErrCode.ERR_COMM:
			DorvaZoGlobal.send2StageWapper(DorvaZoGlobal.TYPE_WXSHARE, DorvaZoGlobal.WXSHARE_ERR_COMM, errStr);
			DorvaZoLog.d(TAG, "微信响应: ERR_UNSUPPORT");
			break;
		case BaseResp.ErrCode.ERR_UNSUPPORT:
			DorvaZoGlobal.send2StageWapper(DorvaZoGlobal.TYPE_WXSHARE, DorvaZoGlobal.WXSHARE_ERR_UNSUPPORT, errStr);
			DorvaZoLog.d(TAG, "微信响应: ERR_UNSUPPORT");
			break;
		// Any code not listed above is reported as a user cancel.
		default:
			DorvaZoGlobal.send2StageWapper(DorvaZoGlobal.TYPE_WXSHARE, DorvaZoGlobal.WXSHARE_ERR_USER_CANCEL, errStr);
			break;

		}

		 // Runs after every response, whatever its code.
		 finish();

	}

}
