/*
 * Engine-facing calls for Tencent TSS reporting and Midas payment. The two AsInit methods hand
 * over engine object handles that an implementation keeps.
 */
package com.dravano.engine.ext.tencent;

import com.EvveTor.sdk.baseactivity.DorvaZoBaseGameActivity;

/**
 * 腾讯 TSS 安全与米大师支付
 */
public interface Tencent {
	void tencentTssJavaInit(DorvaZoBaseGameActivity activity, int gameId, String qqID, String wxID);

	void tencentTssAsInit(int asObj);

	/**
	 * Fetching the data and reading its length are separate calls; in MirageTencent the length
	 * refers to the buffer from the latest fetch.
	 */
	byte[] tencentTssGetData();

	int tencentTssGetDataLength();

	void tencentTssQQLogin(String qqID);

	void tencentTssWeChatLogin(String wxID);

	void tencentTssGameResume();

	void tencentTssGamePause();

	void tencentMidasASInit(int asObj);

	String tencentMidasGetVersion();

	void tencentMidasLaunchMPSaveCurrencyView(String openId, String openKey, String pfPlus, String offerID,
			String payChannel, String payToken, String pf);
}
