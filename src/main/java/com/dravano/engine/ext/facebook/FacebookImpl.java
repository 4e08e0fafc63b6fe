/*
 * Routes share requests from the engine to a Facebook photo share and to WeChat text and image
 * shares. The Facebook callback and FacebookShare are built on the first image share and reused
 * after that, and their results are only logged. The WeChat sharer is built in the constructor and
 * reports each result as a long toast. If Facebook is not installed, an alert with the exception
 * message is shown instead.
 */
package com.dravano.engine.ext.facebook;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.DorvaZo.sdk.DorvaZoGlobal;
import com.DorvaZo.sdk.callback.MirageActivityLifeCysleFullListener;
import com.EvveTor.sdk.baseactivity.DorvaZoBaseGameActivity;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.gamebegin.sdk.share.FacebookNotInstalledException;
import com.gamebegin.sdk.share.FacebookShare;
import com.gamebegin.sdk.share.wechat.WXCallbackListener;
import com.gamebegin.sdk.share.wechat.WXShare;

public class FacebookImpl implements MirageActivityLifeCysleFullListener,FacebookInterface {
	
	private DorvaZoBaseGameActivity   mActivity;
	private Handler  mHandler;
    
    private FacebookCallback<Sharer.Result> facebookCallback = null;
	
	 public FacebookImpl(DorvaZoBaseGameActivity activity, Handler handler){
		 mActivity = activity;
		 mHandler = handler;
		 // callback is already set here, because field initializers run before the constructor
		 // body whatever their order in the source.
		 wxShare = new WXShare(mActivity, true, callback);
	 }

	@Override
	public void onRestart(Activity activity) {		
	}

	@Override
	public void onStart(Activity activity) {
	}

	@Override
	public void onResume(Activity activity) {
	}

	@Override
	public void onPause(Activity activity) {
	}

	@Override
	public void onStop(Activity activity) {
	}

	@Override
	public void onDestroy(Activity activity) {
	}
	
	private FacebookShare fs = null;

	@Override
	public void onNewIntent(Intent intent) {
	}

	@Override
	public void DorvaZoGBShare(String url, String title, String img) {
    	if(facebookCallback == null){
    		facebookCallback = new FacebookCallback<Sharer.Result>() {
				@Override
				public void onSuccess(Sharer.Result result) {
					// A success without a post ID is logged as a cancel from inside the share
					// dialog.
					if(result.getPostId()==null){
						Log.d("facebook", "user cancel: inside cancel Button");
					} else{
						Log.d("facebook", "success");
					}
				}
				
				@Override
				public void onCancel() {
					Log.d("facebook", "user cancel: outside close Button");
				}
				
				@Override
				public void onError(FacebookException error) {
					Log.d("facebook", "error:"+error.getMessage());
				}
			};
    	}

    	Log.d("facebook", "url:"+url+" img:"+DorvaZoGlobal.WORKPATH+DorvaZoGlobal.ms_str_ProjectPath+img);
    	
    	// A null img shares nothing; otherwise img is resolved under the project directory, so
    	// "a.png" becomes WORKPATH + ms_str_ProjectPath + "/a.png".
    	if(img != null){
			if(fs == null){
				fs = new FacebookShare(mActivity, facebookCallback);
			}
			try{
				fs.photo(DorvaZoGlobal.WORKPATH+DorvaZoGlobal.ms_str_ProjectPath+"/"+img);
			} catch (FacebookNotInstalledException e) {
				// The dialog uses the game activity as its context and has only an OK button,
				// which dismisses it.
				AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
				builder.setMessage(e.getMessage());
				builder.setTitle("Tip");
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
			}
    	}
	}
	private WXCallbackListener callback = new WXCallbackListener()  {
		@Override
		public void call(int code, String msg)
		{
			// The toast text carries the WeChat result code and message as given.
			String ret = "微信分享(code:" + code + ", msg:" + msg + ")";
			Toast.makeText(mActivity, ret, Toast.LENGTH_LONG).show();
		}
	};
	
	/**
	 * Created once in the constructor and shared by both WeChat share methods.
	 */
	WXShare wxShare;
	
	@Override
	public void DorvaZoGBWXShareText(String text) {
		wxShare.sendText(text);
	}

	@Override
	public void DorvaZoGBWXShareImage(String imageurl) {
		wxShare.sendImage(imageurl);
	}
}
