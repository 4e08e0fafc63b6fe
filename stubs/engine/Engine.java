/*
 * Stand-in for the native C++ game engine (libkinside, libDorvaZoPlatform), which is not rebuilt
 * here. Its Robolectric shadows (listed under shadows= in robolectric.properties) receive the
 * native calls that the Java side makes; each call is printed on one line and kept here for tests
 * and the host to read. The engine only receives: it computes nothing.
 */
package engine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Engine {
	private static final List<String> lines = new ArrayList<String>();

	public static synchronized void record(String call, Object... args) {
		StringBuilder line = new StringBuilder(call).append('(');
		for (int i = 0; i < args.length; i++) {
			Object arg = args[i];
			line.append(i == 0 ? "" : ", ").append(arg instanceof byte[] ? Arrays.toString((byte[]) arg) : arg);
		}
		line.append(')');
		System.out.println("engine: " + line);
		lines.add(line.toString());
		Engine.class.notifyAll();
	}

	public static synchronized List<String> lines() {
		return new ArrayList<String>(lines);
	}

	public static synchronized void clear() {
		lines.clear();
	}

	/**
	 * Waits up to timeoutMillis for a received line that starts with prefix; null if none came.
	 */
	public static synchronized String await(String prefix, long timeoutMillis) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMillis;
		while (true) {
			for (String line : lines) {
				if (line.startsWith(prefix)) {
					return line;
				}
			}
			long left = end - System.currentTimeMillis();
			if (left <= 0) {
				return null;
			}
			Engine.class.wait(left);
		}
	}
}
