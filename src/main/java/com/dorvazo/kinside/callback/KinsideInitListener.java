/*
 * Init-only listener; Kinside wraps it and ignores every other event.
 */
package com.dorvazo.kinside.callback;

/**
 * Kinside 初始化结果
 */
public interface KinsideInitListener {
	void onInitSuccess();

	void onInitFailed(String msg);
}
