/*
 * Stand-in for the publisher's share SDK (com.gameboss): what is shared.
 */
package com.gameboss.base;

public class ShareInfo {
	private final String link;
	private final String text;
	private final String picture;
	private String image;

	public ShareInfo(String link, String text, String picture) {
		this.link = link;
		this.text = text;
		this.picture = picture;
	}

	public void setImage(String image) {
		this.image = image;
	}

	@Override
	public String toString() {
		return "link=" + link + " text=" + text + " picture=" + picture + " image=" + image;
	}
}
