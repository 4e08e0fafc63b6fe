/*
 * Callback that receives the Throwable ChildThreadExceptionHandler caught on a registered thread.
 */
package com.DorvaZo.sdk.exception;

/**
 * 采集异常监听器
 */
public interface OnCatchExceptionListener {
	public void onCatchException(Throwable ex);
}
