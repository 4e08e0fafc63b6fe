/*
 * Application base class that installs a crash hook before the app starts, then lets subclasses
 * supply their parameters through setParams.
 */
package com.dorvazo.kinside;

import android.app.Application;

public abstract class KApplication extends Application{

	/*
	 * 初始Application
	 * (non-Javadoc)
	 * @see android.app.Application#onCreate()
	 */
	public void onCreate(){
		final Thread.UncaughtExceptionHandler uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
		// The new handler first reports the crash to Kinside, then passes it on to the handler
		// that was installed before, so the previous handling is kept.
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread t, Throwable e) {
				Kinside.getInstance().onCatchCrash(t,e,getApplicationContext());
				uncaughtExceptionHandler.uncaughtException(t, e);
			}
		});
		// Runs before super.onCreate, so the subclass parameters are in place first.
		setParams();
		super.onCreate();
	}
	
	public abstract	void setParams();

	public void Exit(){
		System.exit(0);
	}
}
