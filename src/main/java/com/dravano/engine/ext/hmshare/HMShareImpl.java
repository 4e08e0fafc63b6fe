/*
 * Turns engine share requests into GameProxy share calls. A photo share builds a ShareInfo whose
 * three constructor strings are empty and whose image is a path under the project directory, then
 * passes it to ntShareImage. A link share puts link, content and picurl, in that order, into a
 * ShareInfo for ntShareLike. The constructor only stores the activity and handler it is given, and
 * the class also implements the activity lifecycle listener interface.
 */
package com.dravano.engine.ext.hmshare;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.DorvaZo.sdk.DorvaZoGlobal;
import com.DorvaZo.sdk.callback.MirageActivityLifeCysleFullListener;
import com.EvveTor.sdk.baseactivity.DorvaZoBaseGameActivity;
import com.gameboss.GameProxy;
import com.gameboss.base.ShareInfo;

/**
 * 分享
 */

public class HMShareImpl implements MirageActivityLifeCysleFullListener, HMShareInterface {
    private DorvaZoBaseGameActivity mActivity = null;//activity
    private Handler mHandler = null;//Handler
    
    private static int mEventDispatcher;
    
    public HMShareImpl(DorvaZoBaseGameActivity activity, Handler handler) {
        mActivity = activity;
        mHandler = handler;
    }

    @Override
    public void DorvaZoHMSharePhoto(String szPath) {//分享图片
        Log.e("hmshare", "分享图片MobiMirageHMSharePhoto url:" + szPath);
        // Only the image is set on this ShareInfo, so a photo share carries no link, text or
        // picture URL.
        ShareInfo shareInfo = new ShareInfo("","","");
        // The path is built by plain concatenation: WORKPATH, then the project path, then "/",
        // then szPath. A relative szPath such as "shot.png" therefore resolves inside the project
        // folder, while a szPath that starts with "/" produces a double slash.
        shareInfo.setImage(DorvaZoGlobal.WORKPATH + DorvaZoGlobal.ms_str_ProjectPath +"/"+ szPath);
        ((GameProxy) GameProxy.getInst()).ntShareImage(shareInfo);
    }

    @Override
    public void DorvaZoHMShareLink(String link, String content, String picurl, String callurl) {//分享链接
    	// The three constructor arguments are passed positionally, in the same order as the empty
    	// strings the photo share uses.
    	ShareInfo shareInfo = new ShareInfo(link,content,picurl);
        ((GameProxy) GameProxy.getInst()).ntShareLike(shareInfo);
    }

    @Override
    public void DorvaZoHMShareOpenGraph(String link, String content, String picurl, String callurl) {
        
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

    @Override
    public void onNewIntent(Intent intent) {
        
    }
}
