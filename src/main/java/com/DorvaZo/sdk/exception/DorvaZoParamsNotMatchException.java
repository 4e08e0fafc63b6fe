/*
 * Checked exception that only hands its detail message to Exception and adds no fields or
 * behaviour.
 */
package com.DorvaZo.sdk.exception;

/**
 *参数不匹配异常  
 */
public class DorvaZoParamsNotMatchException extends Exception {
	private static final long serialVersionUID = -7785494794362314090L;

	public DorvaZoParamsNotMatchException(String detailMessage) {
		super(detailMessage);
	}
}
