/*
 * Declares photo, link and open-graph share calls, each taking string arguments, as HMShareImpl
 * implements.
 */
package com.dravano.engine.ext.hmshare;

public interface HMShareInterface {
	public void DorvaZoHMSharePhoto(String url);
	public void DorvaZoHMShareLink(String URLPath, String Text, String Image, String ClickEventName);
	public void DorvaZoHMShareOpenGraph(String ActionName, String ObjectName, String ObjectUrl, String CallBackEventName);
}
