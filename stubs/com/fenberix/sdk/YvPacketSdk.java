/*
 * Stand-in for the Yunva IM library's packets (the library can't be had here): each parser handle
 * keeps the fields set on it, by tag, in the order they were set.
 */
package com.fenberix.sdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class YvPacketSdk {
	private static final Map<Integer, Map<Byte, List<Object>>> parsers = new HashMap<Integer, Map<Byte, List<Object>>>();
	private static int handles = 0;

	public int yvpacket_get_parser() {
		synchronized (parsers) {
			parsers.put(++handles, new LinkedHashMap<Byte, List<Object>>());
			return handles;
		}
	}

	private static void set(int parser, byte tag, Object value) {
		synchronized (parsers) {
			Map<Byte, List<Object>> fields = parsers.get(parser);
			if (!fields.containsKey(tag)) {
				fields.put(tag, new ArrayList<Object>());
			}
			fields.get(tag).add(value);
		}
	}

	public void parser_set_integer(int parser, byte tag, int value) {
		set(parser, tag, value);
	}

	public void parser_set_string(int parser, byte tag, String value) {
		set(parser, tag, value);
	}

	/**
	 * Takes a parser's fields away, as the library does when it sends the packet.
	 */
	static Map<Byte, List<Object>> take(int parser) {
		synchronized (parsers) {
			return parsers.remove(parser);
		}
	}
}
