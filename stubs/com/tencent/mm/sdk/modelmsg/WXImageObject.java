/*
 * Stand-in for the WeChat open SDK: a shared image, by URL, by file path or by its bytes.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXImageObject implements WXMediaMessage.IMediaObject {
	public String imageUrl;
	public String imagePath;
	public byte[] imageData;

	public void setImagePath(String path) {
		imagePath = path;
	}
}
