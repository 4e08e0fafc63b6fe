/*
 * Stand-in for the DataEye analytics SDK: events, recorded through DCAgent.
 */
package com.dataeye;

/**
 * Each call only adds a line to DCAgent's record, sending nothing anywhere.
 */
public class DCEvent {
	public static void onEvent(String id) {
		DCAgent.record("event " + id);
	}

	public static void onEvent(String id, String label) {
		DCAgent.record("event " + id + " " + label);
	}

	public static void onEventCount(String id, int count) {
		DCAgent.record("event " + id + " x" + count);
	}

	public static void onEventDuration(String id, long duration) {
		DCAgent.record("event " + id + " " + duration + "s");
	}

	public static void onEventDuration(String id, String label, long duration) {
		DCAgent.record("event " + id + " " + label + " " + duration + "s");
	}

	public static void onEventBegin(String id) {
		DCAgent.record("event begin " + id);
	}

	public static void onEventEnd(String id) {
		DCAgent.record("event end " + id);
	}
}
