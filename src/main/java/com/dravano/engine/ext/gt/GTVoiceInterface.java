/*
 * Engine-facing contract for the GTSDK voice wrapper and the event codes it reports.
 */
package com.dravano.engine.ext.gt;

public interface GTVoiceInterface {
	  /**
	   * Sent through the setup dispatcher when the SDK asks the game to pause its music;
	   * EVENT_STOP is sent when it asks to play again.
	   */
	  public static final int EVENT_START = 10100;
	  public static final int EVENT_STOP = 10101;
	  public static final int EVENT_UI_OPEN = 10102;
	  public static final int EVENT_UI_CLOSE = 10103;
	
	  public void MobiMiragecyGTSDKSetupWithAppKey(int eventDispatcher,String appid);
	  public void MobiMiragecyGTSDKActivateWithNickName(String name, String uid, String scene, String sexAble, String sex, String grade, String vip);
	  public void MobiMiragecyGTSDKDeActivate();
	  public void MobiMirageshowCYGTSDK();
	  public void MobiMiragehideCYGTSDK();
	  public void MobiMirageopenCYGTSDKController();
      public void  MobiMirageallowToShowShortMsgOutSide(int flag);
	  public void MobiMiragesendSpecialMsgWithTitle(String title,String msg,String color);
	  public void MobiMiragemodifyUsrInfoWithModifyType(int type,String value);
}
