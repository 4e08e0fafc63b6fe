/*
 * Receives the current thread and Error whenever CrashHandler reports an Error.
 */
package com.dravano.engine.rqd;

public interface CrashListener {
	void onCatchCrash(Thread currentThread, Throwable e);
}
