/*
 * Holder of the user fields a platform reports at login; any field may be null, and Kinside's
 * getters turn null into "".
 */
package com.dorvazo.kinside.platform.bean;

/**
 * 渠道登录的用户
 */
public class KUserInfo {
	private String uid;
	private String userName;
	private String nickName;
	private String sessionID;
	private String email;
	private String avatar;

	public KUserInfo(String uid, String userName, String nickName, String sessionID, String email, String avatar) {
		this.uid = uid;
		this.userName = userName;
		this.nickName = nickName;
		this.sessionID = sessionID;
		this.email = email;
		this.avatar = avatar;
	}

	public String getUid() {
		return uid;
	}

	public String getUserName() {
		return userName;
	}

	public String getNickName() {
		return nickName;
	}

	public String getSessionID() {
		return sessionID;
	}

	public String getEmail() {
		return email;
	}

	public String getAvatar() {
		return avatar;
	}
}
