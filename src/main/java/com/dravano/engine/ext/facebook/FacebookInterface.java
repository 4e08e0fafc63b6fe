/*
 * Share entry points: a Facebook photo share and WeChat text and image shares.
 */
package com.dravano.engine.ext.facebook;

public interface FacebookInterface {
	public void DorvaZoGBShare(String url,String title,String img);
	public void DorvaZoGBWXShareText(String text);
	public void DorvaZoGBWXShareImage(String image);
}
