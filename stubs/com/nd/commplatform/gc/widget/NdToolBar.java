/*
 * Stand-in for the 91 (Nd) commplatform SDK: its floating tool bar, which shows nothing here.
 */
package com.nd.commplatform.gc.widget;

import android.app.Activity;

public class NdToolBar {
	public static NdToolBar create(Activity activity, int place) {
		return new NdToolBar();
	}

	public void show() {
	}

	public void hide() {
	}

	public void recycle() {
	}
}
