/*
 * Stand-in for the DataEye analytics SDK: tasks, recorded through DCAgent.
 */
package com.dataeye;

public class DCTask {
	public static void begin(String taskId, int taskType) {
		DCAgent.record("task " + taskId + " " + taskType);
	}
}
