/*
 * Holds process-wide static state shared across the SDK (screen and stage sizes, the GL view, the
 * HTTP and socket clients, the game activity) and bridges Java to the native engine through static
 * native methods. WORKPATH starts at the external storage root; setWorkPath may move it to
 * app-private storage and then to a writable volume, and getAppWorkPath appends the project folder
 * to it. Calls meant for the native stage from other threads are queued onto the GL view's thread
 * and are dropped if no GL view has been set.
 */
package com.DorvaZo.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.storage.StorageManager;
import android.util.Log;

import com.DorvaZo.sdk.utils.DorvaZoLog;
import com.EvveTor.sdk.baseactivity.DorvaZoBaseGameActivity;

import java.io.File;
import java.lang.reflect.Method;

@SuppressLint("SdCardPath")
public class DorvaZoGlobal 
{
	public static final int TYPE_WXSHARE = 0;
	public static final int WXSHARE_ERR_OK = 0;
	public static final int WXSHARE_ERR_USER_CANCEL = 1;
	public static final int WXSHARE_ERR_AUTH_DENIED = 2;
	public static final int WXSHARE_ERR_UNSUPPORT = 3;
	public static final int WXSHARE_ERR_SENT_FAILED = 4;
	public static final int WXSHARE_ERR_COMM = 5;
	public static int ms_i32_Dpi;
	public static int ms_i32_ScreenWidth;
	public static int ms_i32_ScreenHeight;
	public static int ms_i32_ScreenOrientation;
	public static  String ms_str_MainFileName;
	public static DorvaZoGLView ms_c_GLView;
	public static int ms_i32_StageWidth = 0;	
	public static int ms_i32_StageHeight = 0;
	public static int ms_i32_MinStageWidth = 0;	
	public static int ms_i32_MinStageHeight = 0;
	public static  DorvaZoAnimated ms_c_Animated;
	public static  Handler mHandler;
	public static  String ms_str_ProjectPath;
	/**
	 * Evaluated once when the class loads, so it keeps this value until setWorkPath replaces it.
	 */
	public static String WORKPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
	public static  DorvaZoHttpClient ms_c_HttpClient;
	public static  DorvaZoSocketClient ms_c_SocketClient;
	
	public static final boolean ms_b_MustPause = true;
	private final static DorvaZoLog.Tag tag = DorvaZoLog.Tag.THIRDSDK;
	/**
	 * 判断当前是否有sd卡存在，如果存在就设置sd卡目录，如果不存在就用内存目录
	 */
	public static void setWorkPath(Context ctx) {
		// Any of these states means external storage cannot be written, so the work path falls
		// back to app-private storage before looking for another volume.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_BAD_REMOVAL)
				|| Environment.getExternalStorageState().equals(Environment.MEDIA_UNMOUNTED)
				|| Environment.getExternalStorageState().equals(Environment.MEDIA_UNKNOWN)
				|| Environment.getExternalStorageState().equals(Environment.MEDIA_REMOVED)
				|| Environment.getExternalStorageState().equals(Environment.MEDIA_NOFS)
				|| Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED_READ_ONLY)
				) {
			WORKPATH = ctx.getFilesDir().getAbsolutePath() + File.separator;
            DorvaZoLog.init(ms_str_ProjectPath);
			DorvaZoLog.d(tag, " MEDIA_BAD_REMOVAL : " + Environment.getExternalStorageState().equals(Environment.MEDIA_BAD_REMOVAL) + "\n" +
					" MEDIA_UNMOUNTED : " + Environment.getExternalStorageState().equals(Environment.MEDIA_UNMOUNTED) + "\n" +
					" MEDIA_UNKNOWN : " + Environment.getExternalStorageState().equals(Environment.MEDIA_UNKNOWN) + "\n" +
					" MEDIA_REMOVED : " + Environment.getExternalStorageState().equals(Environment.MEDIA_REMOVED) + "\n" +
					" MEDIA_NOFS : " + Environment.getExternalStorageState().equals(Environment.MEDIA_NOFS) + "\n" +
					" MEDIA_MOUNTED_READ_ONLY : " + Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED_READ_ONLY) + "\n" +
					" MEDIA_BAD_REMOVAL : " + Environment.getExternalStorageState().equals(Environment.MEDIA_BAD_REMOVAL));
			
			Log.e("mobi2sns", "WORKPATH:" + WORKPATH);
			// If reflection or the probe fails, the exception is swallowed and WORKPATH stays at
			// the app files directory set above.
			StorageManager mStorageManager = (StorageManager) ctx.getSystemService(Context.STORAGE_SERVICE);
			try {
				// hidden API, looked up by reflection
				Method getVolumePaths = StorageManager.class.getMethod("getVolumePaths");
				getVolumePaths.setAccessible(true);
				String[] volumePaths = (String[]) getVolumePaths.invoke(mStorageManager);
				// Volumes are checked in order and each writable one overwrites WORKPATH, so the
				// last writable volume in the list wins.
				for(int i=0;i<volumePaths.length;i++){
					Log.e("mobi2sns",volumePaths[i]);
					File androidDir = new File(volumePaths[i]+File.separator+"Android");
					if(androidDir.exists()){
						// probe whether the volume is writable
						File probeFile=new File(volumePaths[i]+File.separator+"Android"+File.separator+"log.txt");
						// createNewFile returns false for an existing file, so a leftover probe is
						// deleted first; otherwise a writable volume would be skipped.
						if(probeFile.exists())
							probeFile.delete();
						if(probeFile.createNewFile())
						{
							WORKPATH = volumePaths[i] + File.separator;
							Log.e("mobi2sns", "WORKPATH:" + WORKPATH);
							probeFile.delete();
						}
					}
				}
			} catch (Exception e) { 
				
			}
		}
	}
	
	/**
	 * Example: WORKPATH "/sdcard/" and ms_str_ProjectPath "game" give "/sdcard/game/".
	 */
	public static String getAppWorkPath() {
		return WORKPATH + ms_str_ProjectPath + File.separator;
	}
	
	/**
	 * send2Stage is private and native, so other threads reach it only through this wrapper, which
	 * runs it on the GL thread with the captured arguments.
	 */
	public static void send2StageWapper(final int type, final int code, final String msg)
	{
		if(ms_c_GLView != null)
		{
			ms_c_GLView.queueEvent(new Runnable() {
				
				@Override
				public void run() {
					send2Stage(type, code, msg);
				}
			});
		}
	}
	
	/**
	 * Runs the event on the GL view's thread; with no GL view the event is silently discarded.
	 */
	public static void send2GL(Runnable event)
	{
		if(ms_c_GLView != null)
		{
			ms_c_GLView.queueEvent(event);
		}
	}

	public static boolean mIsStartedDraw = false;
	public static int stepNum = 0;
	/**
	 * Each call renders one native frame; stepNum counts 0→1→2→3 over the first three calls, and
	 * on the fourth call stepNum > 2 so mIsStartedDraw becomes true and stays true.
	 */
	public static void stepDraw(){
		step();
		if(stepNum > 2)
		{
			mIsStartedDraw = true;
		}
		else
		{
			stepNum++;
		}
	}
	/**
	 * Sets up the native GL environment first, then passes the surface size to init.
	 */
	public static void initGLJni(int width,int height){
		initGLEnv();
		init(width,height);
	}
	
	public static native void initGLEnv();
	public static native void onPause();
	public static native void onResume();	
	public static native void init(int width,int height);
	public static native void step();
	public static native void resume();
	public static native void nativeMessage(int type, int code, String msg);		
	public static native void touchEvent(int action,int id,int x,int y);

	public static native void keyEvent(int keycode,int action);
	private static native void send2Stage(int type, int code, String msg);
	
	public static   DorvaZoBaseGameActivity mGameActivity;
	public static String preferencesName = "";

}
