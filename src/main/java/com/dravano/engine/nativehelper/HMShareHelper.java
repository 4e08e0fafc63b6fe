/*
 * Forwards share requests from an SDK center to an optional share wrapper. init stores the center,
 * activity and handler, and creates an HMShareImpl only if the proxy class can be loaded. Each
 * share method captures the center's current method key and its parameter list, then posts a
 * Runnable to the handler and returns an empty string at once. The Runnable reads its string
 * arguments by position and forwards them when the wrapper exists. It removes the map entry after
 * forwarding, or when parsing fails, after showing a toast. init must run first.
 */
package com.dravano.engine.nativehelper;

import android.os.Handler;

import com.DorvaZo.sdk.platform.DorvaZoSDKCenter;
import com.DorvaZo.sdk.utils.DorvaZoLog;
import com.EvveTor.sdk.baseactivity.DorvaZoBaseGameActivity;
import com.dravano.engine.ext.hmshare.HMShareImpl;

import java.util.ArrayList;

public class HMShareHelper {

	/**
	 * Null when the proxy class is missing; calls then only clear their parameter entry.
	 */
	private static HMShareImpl mHMShare = null;
	private static DorvaZoSDKCenter mSdkCenter = null;
	private static DorvaZoBaseGameActivity mActivity = null;
	private static Handler mHandler = null;
	
	public static void init(DorvaZoSDKCenter sdkCenter, DorvaZoBaseGameActivity activity, Handler handler) {
		 mSdkCenter = sdkCenter;
		 mActivity = activity;
		 mHandler = handler;
		 
		 try{
			// A missing class throws ClassNotFoundException, which is caught and logged, so
			// sharing becomes a no-op.
			Class.forName("com.gameboss.GameProxy");
			DorvaZoLog.d(DorvaZoLog.Tag.THIRDSDK,"com.gameboss.GameProxy");
			mHMShare = new HMShareImpl(activity, handler);
		}catch(Exception e){
			DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"not find GameProxy");
		}
		
    }
	
	public static String DorvaZoHMShareLink() {
		
		DorvaZoLog.d(DorvaZoLog.Tag.THIRDSDK,"DorvaZoHMShareLink");
		
		// Captured before posting, so the Runnable works with this call's key and list.
		final String mKey = mSdkCenter.getMethodMapKey();
		
		final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
		// Runs later on the handler's thread, after this method has already returned.
		Runnable r = new Runnable(){
			public void run(){
			
				String link = "";
				String describe = "";
				String account = "";
				String photourl = "";
				
				try{
					// With ["u", "d", "a", "p"], the four values map in order to link, describe,
					// account and photourl. A list with fewer than four throws
					// IndexOutOfBoundsException and null params throws NullPointerException; both
					// are handled by the catch.
					link = params.get(0);
					describe = params.get(1);
					account = params.get(2);
					photourl = params.get(3);
				}catch(Exception e){
					makeToast("params not matched:" + params);
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"e:" + e.toString());
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"DorvaZoGBShare params not matched");
					mSdkCenter.getMethodParamsMap().remove(mKey);
					return;
				}

				if(null != mHMShare){
					mHMShare.DorvaZoHMShareLink(link,describe,account,photourl);
				}
				
				mSdkCenter.getMethodParamsMap().remove(mKey);
			}
		};
		mHandler.post(r);
		return "";
	}
	
	public static String DorvaZoHMSharePhoto() {
		
		DorvaZoLog.d(DorvaZoLog.Tag.THIRDSDK,"DorvaZoHMSharePhoto");
		
		final String mKey = mSdkCenter.getMethodMapKey();
		
		final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
		Runnable r = new Runnable(){
			public void run(){
			
				String picDir = "";
				
				try{
					// Only the first entry is read, and any further entries are ignored.
					picDir = params.get(0);
				}catch(Exception e){
					makeToast("params not matched:" + params);
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"e:" + e.toString());
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"DorvaZoGBShare params not matched");
					mSdkCenter.getMethodParamsMap().remove(mKey);
					return;
				}

				if(null != mHMShare){
					mHMShare.DorvaZoHMSharePhoto(picDir);
				}
				
				mSdkCenter.getMethodParamsMap().remove(mKey);
			}
		};
		mHandler.post(r);
		return "";
	}
	
	public static String DorvaZoHMShareOpenGraph() {
		
		DorvaZoLog.d(DorvaZoLog.Tag.THIRDSDK,"DorvaZoHMShareOpenGraph");
		
		final String mKey = mSdkCenter.getMethodMapKey();
		
		final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
		Runnable r = new Runnable(){
			public void run(){
			
				String link = "";
				
				String describe = "";
				
				String account = "";
				
				String photoUrl = "";
				
				try{
				// Same four-argument layout as DorvaZoHMShareLink.
				link = params.get(0);
				
				describe = params.get(1);
				
				account = params.get(2);
				
				photoUrl = params.get(3);
				
				}catch(Exception e){
					makeToast("params not matched:" + params);
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"e:" + e.toString());
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"DorvaZoGBShare params not matched");
					mSdkCenter.getMethodParamsMap().remove(mKey);
					return;
				}

				if(null != mHMShare){
					mHMShare.DorvaZoHMShareOpenGraph(link,describe,account,photoUrl);
				}
				
				// Removal happens whether or not the wrapper exists, so each key is cleared once
				// the Runnable finishes.
				mSdkCenter.getMethodParamsMap().remove(mKey);
			}
		};
		mHandler.post(r);
		return "";
	}
	
	/**
	 * Relies on the activity stored by init, and is called from Runnables on parameter errors.
	 */
	public static void makeToast(String msg){
		DorvaZoLog.showToast(mActivity,msg);
	}
	
}
