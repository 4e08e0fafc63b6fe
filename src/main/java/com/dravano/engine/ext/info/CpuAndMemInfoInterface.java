/*
 * Declares a start and an end recording call, each taking one content string.
 */
package com.dravano.engine.ext.info;

public interface CpuAndMemInfoInterface {
	public void startRecord(String content);
	public void endRecord(String content);
}
