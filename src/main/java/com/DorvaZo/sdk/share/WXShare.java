/*
 * Declares the WeChat sharing operations behind a DorvaZo-prefixed API: registering an app ID,
 * querying whether the app is installed and supports the API, getting its install URL and API
 * version, opening it, and sending text, image, link, music or video content with a content type.
 */
package com.DorvaZo.sdk.share;

public interface WXShare {

	public void DorvaZoWXregisterApp(String wxAppID);

	public int DorvaZoWXisWXAppInstalled();

	public int DorvaZoWXisWXAppSupportApi();

	public String DorvaZoWXgetWXAppInstallUrl();

	public String DorvaZoWXgetApiVersion();

	public void DorvaZoWXOpenWXApp();

	public void DorvaZoWXsendTextContent(int content_type, String text_content);

	public void DorvaZoWXsendImageContent(int content_type, String image_path);

	public void DorvaZoWXsendLinkContent(int content_type, String title, String desc, String thum_path, String link_url);

	public void DorvaZoWXsendMusicContent(int content_type, String title, String desc, String thum_path, String music_url,
			String data_url);

	public void DorvaZoWXsendVideoContent(int content_type, String title, String desc, String thum_path, String video_url);
}
