/*
 * Stand-in for the WeChat open SDK (a sign-in and share service that can't be had here):
 * the request base class, members called by this project only.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
	public String transaction;

	public abstract int getType();

	public abstract boolean checkArgs();
}
