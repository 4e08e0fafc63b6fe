/*
 * Runnable base class that carries an Activity for use by its subclasses.
 */
package com.dorvazo.kinside;

import android.app.Activity;

abstract class KRunOnUIRunnable implements Runnable {

	private Activity mActivity;
	
	public KRunOnUIRunnable(Activity act) {
		mActivity = act;
	}
	
	public Activity getActivity() {
		return mActivity;
	}
	
}
