/*
 * Implements Tencent. The TSS calls pass straight to TssSdk, keeping the last report buffer so its
 * length can be asked for separately. The Midas calls make no payment: the version is a fixed
 * string, and the save-currency view logs the request and sends PAY_CANCEL with the offer id to
 * the engine object registered by tencentMidasASInit.
 */
package com.dravano.engine.ext.tencent;

import com.DorvaZo.sdk.DorvaZoGlobal;
import com.DorvaZo.sdk.platform.impl.DorvaZo2AsMsg;
import com.DorvaZo.sdk.utils.DorvaZoLog;
import com.EvveTor.sdk.baseactivity.DorvaZoBaseGameActivity;
import com.tencent.tp.TssSdk;

/**
 * TSS 通过 TssSdk 上报; 米大师支付无法接入, 这里是一个简单的替身: 充值页面总是未支付
 */
public class MirageTencent implements Tencent {
	private static final String MIDAS_VERSION = "midas-stand-in";
	private int mTssAsObj;
	private int mMidasAsObj;
	/**
	 * Empty until the first tencentTssGetData, so the length query returns 0 before any fetch;
	 * afterwards it reports the most recently fetched buffer.
	 */
	private byte[] mData = new byte[0];

	@Override
	public void tencentTssJavaInit(DorvaZoBaseGameActivity activity, int gameId, String qqID, String wxID) {
		TssSdk.init(gameId);
		// The QQ id wins; WeChat is used only when the QQ id is null or empty, and with neither,
		// no user is set.
		if (qqID != null && qqID.length() > 0) {
			tencentTssQQLogin(qqID);
		} else if (wxID != null && wxID.length() > 0) {
			tencentTssWeChatLogin(wxID);
		}
	}

	@Override
	public void tencentTssAsInit(int asObj) {
		mTssAsObj = asObj;
	}

	@Override
	public byte[] tencentTssGetData() {
		mData = TssSdk.getReportData();
		return mData;
	}

	@Override
	public int tencentTssGetDataLength() {
		return mData.length;
	}

	@Override
	public void tencentTssQQLogin(String qqID) {
		TssSdk.setUserInfo(TssSdk.ENTRY_QQ, qqID);
	}

	@Override
	public void tencentTssWeChatLogin(String wxID) {
		TssSdk.setUserInfo(TssSdk.ENTRY_WECHAT, wxID);
	}

	@Override
	public void tencentTssGameResume() {
		// Resume passes true and pause passes false to TssSdk.setGameStatus.
		TssSdk.setGameStatus(true);
	}

	@Override
	public void tencentTssGamePause() {
		TssSdk.setGameStatus(false);
	}

	@Override
	public void tencentMidasASInit(int asObj) {
		mMidasAsObj = asObj;
	}

	@Override
	public String tencentMidasGetVersion() {
		return MIDAS_VERSION;
	}

	@Override
	public void tencentMidasLaunchMPSaveCurrencyView(String openId, String openKey, String pfPlus, String offerID,
			String payChannel, String payToken, String pf) {
		DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK, "midas save currency " + offerID + " for " + openId + ": unpaid");
		// mMidasAsObj is 0 unless tencentMidasASInit ran first, so that init must come before this
		// call.
		DorvaZoGlobal.ms_c_GLView.nativeMessage(mMidasAsObj, DorvaZo2AsMsg.EventType.PAY_CANCEL, offerID);
	}
}
