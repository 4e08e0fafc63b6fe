/*
 * Routes uncaught exceptions from chosen threads to a listener kept for each thread, using one
 * shared handler instance. Registering a thread stores its listener in the map and installs the
 * singleton as that thread's handler. When the thread dies from an exception, the handler logs the
 * message and every stack frame, then calls the stored listener if one is still there.
 */
package com.DorvaZo.sdk.exception;

import com.DorvaZo.sdk.utils.DorvaZoLog;
import com.DorvaZo.sdk.utils.DorvaZoLog.Tag;

import java.util.HashMap;
import java.util.Map;

/**
 * 子线程OnCatchException监听
 *
 */
public class ChildThreadExceptionHandler implements Thread.UncaughtExceptionHandler{
	
	private Map< Thread, OnCatchExceptionListener> map;
	
	private static final ChildThreadExceptionHandler instance = new ChildThreadExceptionHandler();
	
	public static ChildThreadExceptionHandler getInstance() {
		return instance;
	}
	
	private ChildThreadExceptionHandler() {
		map = new HashMap<Thread, OnCatchExceptionListener>();
	}
	
	public void setOnCatchExceptionListener(Thread th, OnCatchExceptionListener listener) {
		map.put(th, listener);
		th.setUncaughtExceptionHandler(this);
	}


	/**
	 * Only drops the listener; the thread keeps this handler, so later exceptions are still logged
	 * but reach no listener.
	 */
	public void removeOnCatchExceptionListener(Thread th ) {
		map.remove(th);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		DorvaZoLog.e(Tag.GAMEACTIVITY, "catch uncaughtException on thread : " + thread.getName());
		DorvaZoLog.e(Tag.GAMEACTIVITY, ex.getMessage());
		DorvaZoLog.e(Tag.GAMEACTIVITY, ex.getLocalizedMessage());
		StackTraceElement[] array = ex.getStackTrace();
		for(StackTraceElement e : array) {
			DorvaZoLog.e(Tag.GAMEACTIVITY, "\t" + e.getClassName() + ", " + e.getMethodName() + ", " + e.getLineNumber());
		}
		
		OnCatchExceptionListener e =  map.get(thread);
		if(e != null)
			e.onCatchException(ex);
	}

}
