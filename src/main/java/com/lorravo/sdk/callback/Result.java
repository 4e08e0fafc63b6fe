/*
 * Base of InitResult and LoginResult, which add their own fields to these four protected ones;
 * toString renders all four, with null printed for any unset string or type.
 */
package com.lorravo.sdk.callback;

/**
 * SDK 回调结果: 状态、返回码、信息与类型
 */
public class Result {
	protected String status;
	/**
	 * 0 until setCode is called.
	 */
	protected int code;
	protected String message;
	protected GBConstants.GBCallbackType type;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public GBConstants.GBCallbackType getType() {
		return type;
	}

	public void setType(GBConstants.GBCallbackType type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return "Result{status='" + status + "', code=" + code + ", message='" + message + "', type=" + type + "}";
	}
}
