/*
 * Runs a KRunnable's getResponse on a named background thread, optionally showing a modal
 * "loading" dialog while it works, then hands the result back on the UI thread. execute first
 * arranges the dialog, then starts the thread; run fetches the response and passes it to
 * onPostExecute. The dialog and the cancel flag are shared between those steps. If the user
 * cancels the dialog, onCancel is called instead of onResult.
 */
package com.dorvazo.kinside;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvazo.kinside.utils.KLog;
import com.dorvazo.kinside.utils.KUtils;

class MyAsyncTask extends Thread {

	/**
	 * Supplies the background work and receives the result or the cancel callback.
	 */
	private KRunnable mRunnable = null;
	private Activity mActivity = null;
	/**
	 * Written only by the dialog's cancel listener and read only in onPostExecute, and both run on
	 * the UI thread.
	 */
	private boolean mCanceled = false;
	/**
	 * Created on the UI thread by onPreExecute; stays null when no animation is requested.
	 */
	private Dialog mDialog = null;
	private boolean needAnimation = false;

	public MyAsyncTask(final Activity activity, boolean isNeedAnimation,String thrName, KRunnable callback) {
		super(thrName);
		mRunnable = callback;
		mActivity = activity;
		needAnimation = isNeedAnimation;
	}

	/**
	 * Dialog setup is requested before the thread starts. runOnUiThread runs at once on the UI
	 * thread and otherwise queues in order, so the dialog is always created before the result
	 * handler runs.
	 */
	public void execute() {
		onPreExecute();
		start();
	}

	public void run() {
		// Runs on the background thread; anything slow or blocking belongs in getResponse.
		String json = mRunnable.getResponse();
		KLog.d(KLog.Tag.KINSIDE, "MyAsyncTask doinbackground: " + json);
		onPostExecute(json);
		super.run();
	}
	
	protected void onPreExecute() {
		if (needAnimation) {
			mActivity.runOnUiThread(new Runnable() {	
				@Override
				public void run() {
					// The sizes below are scaled by density. For example, at density 2.0 the 45
					// becomes 90 px and the 18 margins become 36 px, with the int cast truncating
					// fractions.
					DisplayMetrics dm = new DisplayMetrics();
					mActivity.getWindowManager().getDefaultDisplay()
							.getMetrics(dm);
					float density = dm.density ; 
					RelativeLayout mLayout = new RelativeLayout(mActivity);
					RelativeLayout.LayoutParams parentLayoutParams = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					mLayout.setLayoutParams(parentLayoutParams);
					mLayout.setBackgroundResource(KUtils.getIdByName(mActivity, "drawable", "pop_line"));
					ProgressBar mPb1 = new ProgressBar(mActivity);
					mPb1.setId(KUtils.getIdByName(mActivity, "id", "progressbar"));
					RelativeLayout.LayoutParams mLayoutPb1 = new RelativeLayout.LayoutParams(
							(int)(45*density),(int)(45*density));
					mLayoutPb1.leftMargin=(int)(18*density);
					mLayoutPb1.addRule(RelativeLayout.CENTER_VERTICAL);
					mPb1.setLayoutParams(mLayoutPb1);
					
					TextView mTv1 = new TextView(mActivity);
					mTv1.setId(KUtils.getIdByName(mActivity, "id", "textview"));
					RelativeLayout.LayoutParams mLayoutTv1 = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					// This layout rule depends on the lookup returning the same id that was given
					// to the progress bar, so that the text is placed to its right.
					mLayoutTv1.addRule( RelativeLayout.RIGHT_OF,KUtils.getIdByName(mActivity, "id", "progressbar"));  
					mLayoutTv1.leftMargin=(int)(18*density);
					mLayoutTv1.addRule(RelativeLayout.CENTER_VERTICAL);
					mTv1.setLayoutParams(mLayoutTv1);
					mTv1.setText("加载中...");
					mTv1.setTextSize(20);
					
					TextView mTv2 = new TextView(mActivity);
					RelativeLayout.LayoutParams mLayoutTv2 = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					mLayoutTv2.addRule( RelativeLayout.RIGHT_OF,KUtils.getIdByName(mActivity, "id", "textview"));  
					mLayoutTv2.leftMargin=(int)(18*density);
					mLayoutTv2.addRule(RelativeLayout.CENTER_VERTICAL);
					mTv2.setLayoutParams(mLayoutTv2);
					mTv2.setText("");
					mLayout.addView(mPb1);
					mLayout.addView(mTv1);
					mLayout.addView(mTv2);
					mDialog = new Dialog(mActivity,
							android.R.style.Theme_Translucent_NoTitleBar);
					mDialog.setContentView(mLayout);
					// Touching outside does not dismiss the dialog; Android's default cancel by
					// the back key still fires the listener below.
					mDialog.setCanceledOnTouchOutside(false);
					mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							mCanceled = true;
						}
					});
					Window dialogWindow = mDialog.getWindow();
					dialogWindow.getWindowStyle();
					WindowManager.LayoutParams lp = dialogWindow.getAttributes();
					dialogWindow.setGravity(Gravity.CENTER);
					lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
					lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
					dialogWindow.setAttributes(lp);
					mDialog.show();
				}
			});
		}
	}

	/**
	 * Called from the background thread and moves all result handling onto the UI thread.
	 */
	protected void onPostExecute(final String json) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// After a cancel the result is discarded and the dialog is left to the cancel
				// path; onCancel is called instead of onResult.
				if (mCanceled) {
					mRunnable.onCancel();
				} else {
					// With no animation mDialog is null, so only onResult runs.
					if (mDialog != null && mDialog.isShowing()) {
						mDialog.dismiss();
					}
					KLog.d(KLog.Tag.KINSIDE, "MyAsyncTask onPostExecute: " + json);
					mRunnable.onResult(json);
				}
			}
		});
	}

}
