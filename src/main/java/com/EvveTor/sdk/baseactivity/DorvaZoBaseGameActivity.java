/*
 * Base Android activity for a game that hosts a GL view and coordinates its startup with an SDK
 * platform. onCreate publishes itself and its handler globally, loads native libraries, reads
 * config.properties from assets, optionally registers a crash signal handler, takes a wake lock
 * and creates a hidden GL view. On the first onResume the existing window content is moved into a
 * splash container with a layered game layout beneath it; enterGame later clears that container,
 * checks the screen size and shows the splash while a DorvaZoSDKCenter is created with the shared
 * handler. The handler counts messages with what 0 or PLATFORM_INIT_SUCCESS and starts the game
 * once the count reaches two, while negative messages show a fatal dialog. Every lifecycle
 * callback is forwarded to the SDK center and to the listeners registered through the
 * LifeCycleObservable methods.
 */
package com.EvveTor.sdk.baseactivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.DorvaZo.sdk.Device;
import com.DorvaZo.sdk.DorvaZoAnimated;
import com.DorvaZo.sdk.DorvaZoDownload;
import com.DorvaZo.sdk.DorvaZoFont;
import com.DorvaZo.sdk.DorvaZoGLView;
import com.DorvaZo.sdk.DorvaZoGlobal;
import com.DorvaZo.sdk.DorvaZoHttpClient;
import com.DorvaZo.sdk.DorvaZoInput;
import com.DorvaZo.sdk.DorvaZoMediaClient;
import com.DorvaZo.sdk.DorvaZoSocketClient;
import com.DorvaZo.sdk.DorvaZoTools;
import com.DorvaZo.sdk.DorvaZoUnzip;
import com.DorvaZo.sdk.callback.LifeCycleDestroyListener;
import com.DorvaZo.sdk.callback.LifeCycleObservable;
import com.DorvaZo.sdk.callback.LifeCyclePauseListener;
import com.DorvaZo.sdk.callback.LifeCycleResumeListener;
import com.DorvaZo.sdk.callback.MirageActivityLifeCysleFullListener;
import com.DorvaZo.sdk.platform.DorvaZoSDKCenter;
import com.DorvaZo.sdk.platform.impl.DorvaZoSDK;
import com.DorvaZo.sdk.reciver.DorvaZoHomeAndPhoneWatcher;
import com.DorvaZo.sdk.service.DorvaZoInformationService;
import com.DorvaZo.sdk.share.WXShareHelper;
import com.DorvaZo.sdk.utils.MirageUtils;
import com.DorvaZo.sdk.utils.DorvaZoLog;
import com.DorvaZo.sdk.view.DorvaZoVideoView;
import com.dravano.engine.rqd.CrashHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Implements the home and phone-call callbacks, which only log, and LifeCycleObservable, which
 * lets other components register for resume, pause, destroy or full lifecycle notifications.
 */
public  class DorvaZoBaseGameActivity extends Activity implements DorvaZoHomeAndPhoneWatcher.OnHome,DorvaZoHomeAndPhoneWatcher.OnPhoneCall,LifeCycleObservable
{
	/**
	 * Intent for the information service, created and started only in DEBUG mode by initClasses
	 * and passed to stopService in unBindeMessageService.
	 */
	public static Intent                     mInformationService;
	/**
	 * True means no binding is held; unBindeMessageService unbinds conn only while this is false
	 * and then sets it back to true so the same connection is never unbound twice.
	 */
	private static boolean                   unbindService           = true;
	/**
	 * Set once the debug information service has been started; it gates showing and hiding the
	 * float view and stopping the service.
	 */
	public static boolean                    mStartedInfomationService = false;
	public static ServiceConnection conn = null;

	/**
	 * Filled from assets/config.properties in onCreate; if loading fails it stays empty, so every
	 * later getProperty call returns its default.
	 */
	protected Properties mProperties;
	protected DorvaZoSDKCenter mSdkCenter;

	protected DorvaZoDownload mDownload;
	protected DorvaZoUnzip mUnzip;
	public DorvaZoTools mTool;
	protected DorvaZoFont mFont;
	protected DorvaZoInput mInput;
	protected DorvaZoMediaClient mMedia;

	protected EditText mEdit;
	public ImageView mSplash;
	protected long mStartTime;
	public DorvaZoGLView mView;
	
	public ImageView mAnimated;
	protected ViewGroup mViewGroup;
	private DorvaZoVideoView mVideo;
	/**
	 * The screen-off timeout saved by setScreenTimeOut before it is overridden; 0 means nothing
	 * has been saved yet.
	 */
	private int mDefTimeOut;
	/* 
	 * Lifecycle listeners
	 */
	private List<LifeCycleResumeListener> mResumeListenerList = null;
	/**
	 * Each listener list stays null until its first registration, which is why every dispatch loop
	 * checks for null first.
	 */
	private List<LifeCyclePauseListener> mPauseListenerList = null;
	private List<LifeCycleDestroyListener> mDestroyListenerList = null;
    private List<MirageActivityLifeCysleFullListener> mFullListenerList = null;
	
	/**
	 * Minimum time in milliseconds the splash stays visible, measured from mStartTime by
	 * goRunGame.
	 */
	protected long mLogoMinTime = 1000;

	private boolean mIsAppForeground = true;
	private PowerManager.WakeLock mWakeLock;
	private PowerManager mPowerManager = null;

	private DorvaZoAnimated animated = null;
	/**
	 * Guards the one-time rebuild of the window content in onResume.
	 */
	private boolean mFirstRun=true;
	private FrameLayout mGameLayout;
	private FrameLayout mSplashContainer;
	private FrameLayout mGLViewLayout;
	private FrameLayout mVideoLayout;
	private FrameLayout mMainLayout;
	/**
	 * Number of completion messages seen by the handler; it is never reset, so once it passes two
	 * later messages do not start the game again.
	 */
	private int mCompletePart=0;
	/**
	 * Built on the thread that constructs the activity and published as DorvaZoGlobal.mHandler in
	 * onCreate, so SDK code can post errors and completion messages to it.
	 */
	public Handler baseGameActivtiyHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// A negative what is fatal: onCreate sends -1 when the config cannot be loaded and the
			// screen check sends -1 with a text when the screen is too small.
			if(msg.what<0){
				AlertDialog.Builder builder = new AlertDialog.Builder(DorvaZoBaseGameActivity.this);
				// A String in obj replaces the generic error text; any other non-null obj type
				// would fail this cast.
				if(msg.obj!=null)
					builder.setMessage((String)msg.obj);
				else
					builder.setMessage(MirageUtils.getStringByR(DorvaZoBaseGameActivity.this, "R.string.mirage_dialog_err_app_content"));
				builder.setTitle(MirageUtils.getStringByR(DorvaZoBaseGameActivity.this, "R.string.mirage_dialog_err_title"));
				// The dialog cannot be dismissed by back or outside touches, so the quit button,
				// which kills the process, is the only way out.
				builder.setCancelable(false);
				builder.setPositiveButton(MirageUtils.getStringByR(DorvaZoBaseGameActivity.this, "R.string.mirage_dialog_quit"), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						android.os.Process.killProcess(android.os.Process.myPid());
					}
				});
				builder.create().show();
			}
			if(msg.what==DorvaZoSDK.PLATFORM_INIT_SUCCESS){
				mCompletePart++;
			}
			if(msg.what==0){
				mCompletePart++;
			}
			// Only the second completion starts the game; later messages find it started.
			if((msg.what==0||msg.what==DorvaZoSDK.PLATFORM_INIT_SUCCESS)&&mCompletePart==2){
				goRunGame();
			}
			return true;
		}
	});
	
	/**
	 * Returns true while no service binding is held.
	 */
	public static boolean getServiceStatus(){
		return unbindService;
	}
	
	public static void setServiceStatus(boolean b){
		unbindService=b;
	}

	public DorvaZoVideoView getVideoView() {
		return mVideo;
	}

	/**
	 * mVideoLayout is created by getGameLayout during the first onResume, so this may be called
	 * only after that; the video view is added to the top layer of the game layout.
	 */
	public void setVideoView(DorvaZoVideoView videoView) {
		this.mVideo = videoView;
		mVideoLayout.addView(mVideo);
	}
	public DorvaZoGLView getGLView() {
		return mView;
	}
    
    public void closeSoftInput(){
    	if(DorvaZoInput.isOpen){
    		mInput.close();
    	}
    }

	public DorvaZoMediaClient getMedia() {
		return mMedia;
	}

	/**
	 * Returns the package versionName, or an empty string when it is null, empty or the lookup
	 * throws.
	 */
	private String getVersion() {
		String version = "";
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			version = info.versionName;
			if(version != null && version.length() > 0) {
			
			} else {
				version="";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The work path, the activity and the handler are published globally before anything else
		// so that other SDK classes can reach them.
		DorvaZoGlobal.setWorkPath(this);
		DorvaZoGlobal.mGameActivity = this;
		DorvaZoGlobal.mHandler = baseGameActivtiyHandler;
		super.onCreate(savedInstanceState);

		System.loadLibrary("kinside");
		System.loadLibrary("DorvaZoPlatform");

		mProperties = new Properties();
		try {
			mProperties.load(getAssets().open("config.properties"));
		} catch (IOException e) {
			e.printStackTrace();
			// Queues the fatal dialog but lets onCreate continue with empty properties, so the
			// flags below fall back to their defaults.
			baseGameActivtiyHandler.sendEmptyMessage(-1);
		}
		
		// Each flag defaults to "false" and only a case-insensitive "true" turns it on;
		// MIRAGE_RQD_URL replaces CrashHandler.url only when the key is present.
		String ret_rqd = mProperties.getProperty("MIRAGE_RQD", "false");
		String ret_rqd_report = mProperties.getProperty("MIRAGE_RQD_REPORT", "false");
		String ret_rqd_call_old = mProperties.getProperty("MIRAGE_RQD_CALL_OLD", "false");
		CrashHandler.url = mProperties.getProperty("MIRAGE_RQD_URL", CrashHandler.url);
		boolean rqd = false;
		boolean rqd_report = false;
		boolean rqd_call_old = false;
		//true is open rqd
		if(ret_rqd.equalsIgnoreCase("true")){
			rqd = true;
		}
		if (ret_rqd_report.equalsIgnoreCase("true")) {
			rqd_report = true;
		}
		if (ret_rqd_call_old.equalsIgnoreCase("true")) {
			rqd_call_old = true;
		}
		if (rqd) {
			Log.i("DEBUG", "registSignalHandler");
			// The app name passed is the part of the package after the last dot and the version
			// has dots turned into underscores, e.g. package a.b.game with version 1.0.2 gives
			// game and 1_0_2.
			CrashHandler.registSignalHandler(rqd_report,
					rqd_call_old,
					this.getPackageName().substring(
							this.getPackageName().lastIndexOf(".") + 1),
					this.getVersion().replace(".", "_"));
		}
		
		// The wake lock taken here is released in onStop and taken again in onRestart.
		setWakeLock();
		// The GL view starts hidden; splash adds it to mGLViewLayout and goRunGame makes it
		// visible.
		mView=new DorvaZoGLView(this);
		mView.setZOrderOnTop(false);
		mView.setVisibility(View.GONE);
	}
	

	@SuppressLint("NewApi") @Override
	public void onWindowFocusChanged(boolean hasFocus) { 
		super.onWindowFocusChanged(hasFocus); 
		// Reapplies the system UI visibility whenever the window gains or loses focus.
		MirageUtils.systemUiVisibility(this,hasFocus);
	}

	/**
	 * Posted through the handler so the view changes run on the handler's thread; mSplashContainer
	 * exists only after the first onResume, so this must be reached after it.
	 */
	protected void enterGame(final Activity activity, final DorvaZoSDK sdk) {
		baseGameActivtiyHandler.post(new Runnable() {
			@Override
			public void run() {
				mSplashContainer.setVisibility(View.GONE);
				for(int i =0; i<mSplashContainer.getChildCount(); i++){
					mSplashContainer.getChildAt(i).setVisibility(View.GONE);
				}
				// Emptying the splash container uncovers the game layout, which sits at index 0 of
				// mMainLayout beneath it.
				mSplashContainer.removeAllViews();
				checkScreenDensityDpiAndScreenSize(sdk);
				
		}});
	}
	/**
	 * 检测设备屏幕密度并计算屏幕分辨率
	 */
	private void checkScreenDensityDpiAndScreenSize(DorvaZoSDK sdk){
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		DorvaZoGlobal.ms_i32_Dpi = dm.densityDpi;
		DorvaZoGlobal.ms_i32_ScreenHeight = dm.heightPixels;
		DorvaZoGlobal.ms_i32_ScreenWidth = dm.widthPixels;
		DorvaZoLog.d(DorvaZoLog.Tag.GAMEACTIVITY, "ScreenSize:"+DorvaZoGlobal.ms_i32_ScreenWidth+"&"+DorvaZoGlobal.ms_i32_ScreenHeight);
		
		// The screen is rejected only when both sides are below the limits: with the defaults 800
		// and 480, a 720x1280 screen passes because 1280 is not below 480, while 640x400 fails; a
		// non-numeric property value makes parseInt throw.
		if(DorvaZoGlobal.ms_i32_ScreenWidth<Integer.parseInt(mProperties.getProperty("MinScreenWidth", "800"))
				&&DorvaZoGlobal.ms_i32_ScreenHeight<Integer.parseInt(mProperties.getProperty("MinScreenHeight", "480")))
		{
			String msg = MirageUtils.getStringByR(DorvaZoBaseGameActivity.this,"R.string.mirage_screen_size_small");
			baseGameActivtiyHandler.sendMessage(baseGameActivtiyHandler.obtainMessage(-1, msg));
		}
		else{
			splash(sdk);
		}
	}
	
	/**
	 * mStartTime is recorded before the SDK center is created so goRunGame can measure how long
	 * the splash has already been shown.
	 */
	private void splash(DorvaZoSDK sdk) {
		initViews(0);
		mStartTime = System.currentTimeMillis();
		mSplash.setVisibility(View.VISIBLE);
		
		mSdkCenter = new DorvaZoSDKCenter(this,baseGameActivtiyHandler,sdk,null);
	}

	/**
	 * If the second completion arrives 300 ms after the splash appeared, logoTime is 300 and the
	 * switch is delayed by 1000 - 300 = 700 ms; at 1000 ms or later it runs at once.
	 */
	private void goRunGame() {
		DorvaZoLog.d(DorvaZoLog.Tag.GAMEACTIVITY,"goRunGame");
		final long logoTime = System.currentTimeMillis() - mStartTime;
		if (logoTime < mLogoMinTime) {
			// keep the splash visible for at least mLogoMinTime
			baseGameActivtiyHandler.postDelayed(new Runnable() {
				public void run() {
					// initClasses creates mMedia, so the mMedia check below passes and the splash
					// is swapped for the GL view and music resumes.
					initClasses();
					if (mView != null) {
						if (mMedia != null) {
							mSplash.setVisibility(View.GONE);
							mView.setVisibility(View.VISIBLE);
							mView.onResume();
							mMedia.resumeAllMusic();
						}
					}
				}
			}, mLogoMinTime - logoTime);
		} else {
			initClasses();
			if (mView != null) {
				if (mMedia != null) {
					mSplash.setVisibility(View.GONE);
					mView.setVisibility(View.VISIBLE);
					mView.onResume();
					mMedia.resumeAllMusic();
				}
			}
		}
	}
	
	/**
	 * Attaches the GL view to its container and publishes it globally; it runs once from splash,
	 * since adding a view that already has a parent throws.
	 */
	private void initViews(int id)
	{
		DorvaZoLog.d(DorvaZoLog.Tag.GAMEACTIVITY,"initViews start with id");
		mGLViewLayout.addView(mView);
		DorvaZoGlobal.ms_c_GLView = mView;
		DorvaZoLog.d(DorvaZoLog.Tag.GAMEACTIVITY,"initViews end");

	}
	
	/**
	 * Children are stacked in this order: edit box, GL view container, animation image, splash
	 * image and video container; later children draw on top, so the splash covers the GL view
	 * until goRunGame hides it.
	 */
	private View getGameLayout()
	{
		mGameLayout = new FrameLayout(this);
		mGameLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mEdit = new EditText(this);
		mEdit.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 40));
		mEdit.setGravity(Gravity.BOTTOM);
		mEdit.setInputType(InputType.TYPE_CLASS_TEXT);
		mEdit.setVisibility(View.GONE);
		mGameLayout.addView(mEdit);
		mGLViewLayout = new FrameLayout(this);
		mGLViewLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mGameLayout.addView(mGLViewLayout);
		mAnimated = new ImageView(this);
		mAnimated.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mAnimated.setVisibility(View.GONE);
		mAnimated.setFocusable(true);
		mGameLayout.addView(mAnimated);
		mSplash = new ImageView(this);
		mSplash.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mSplash.setVisibility(View.VISIBLE);
		int background = MirageUtils.getIdByName(getApplicationContext(), "drawable", "dorvazo_splash");
		// The splash drawable is looked up by name; an id of 0 means it is missing, so a toast is
		// shown and the splash stays without a background.
		if(background==0){
			DorvaZoLog.showToast(this, "dorvazo_splash not found");
		}
		else{
			mSplash.setBackgroundResource(background);
		}
		mGameLayout.addView(mSplash);
		mVideoLayout= new FrameLayout(this);
		mVideoLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mGameLayout.addView(mVideoLayout);
		return mGameLayout;
	}

	
	/**
	 * Resolves a resource name to an id through MirageUtils and then uses the standard id lookup.
	 */
	private View findViewById(String id){
		int resourceID = MirageUtils.getIdByName(this, id);
		return  findViewById(resourceID);
	}
	
	/**
	 * 初始化 View
	 */
	private void initViews() {
		

		// Clears the root view and rebuilds edit box, a new GL view, animation image and hidden
		// splash directly on it, replacing mView and the global GL view reference.
		DorvaZoLog.d(DorvaZoLog.Tag.GAMEACTIVITY,"initViews start");
		ViewGroup rootView = MirageUtils.getRootView(this);
		rootView.removeAllViews();
		
		mEdit = new EditText(this);
		mEdit.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 40));
		mEdit.setGravity(Gravity.BOTTOM);
		mEdit.setInputType(InputType.TYPE_CLASS_TEXT);
		mEdit.setVisibility(View.GONE);
		MirageUtils.addRootChildView(this,mEdit);
		
		mView = new DorvaZoGLView(this);
		mView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mView.setVisibility(View.GONE);
		MirageUtils.addRootChildView(this,mView);
		DorvaZoGlobal.ms_c_GLView = mView;
		
		mAnimated = new ImageView(this);
		mAnimated.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mAnimated.setVisibility(View.GONE);
		mAnimated.setFocusable(true);
		MirageUtils.addRootChildView(this,mAnimated);
		
		mSplash = new ImageView(this);
		mSplash.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mSplash.setVisibility(View.GONE);
		MirageUtils.addRootChildView(this,mSplash);

		DorvaZoLog.d(DorvaZoLog.Tag.GAMEACTIVITY,"initViews end");
	}

	/**
	 * Runs after the splash, once mEdit and mAnimated have been built by getGameLayout, because
	 * DorvaZoInput and DorvaZoAnimated are handed those views.
	 */
	private void initClasses() {
		Device.getInstance(this);
		
		mDownload = new DorvaZoDownload(this);
		mUnzip = new DorvaZoUnzip(this);
		mFont = new DorvaZoFont();
		mMedia = new DorvaZoMediaClient(this,baseGameActivtiyHandler);
		animated = new DorvaZoAnimated(this,this.mAnimated);
		DorvaZoGlobal.ms_c_Animated = animated;
		mInput = new DorvaZoInput(this,this.mEdit);
		 mTool = new DorvaZoTools(this,MirageUtils.getRootView(this));
		 
		 DorvaZoGlobal.ms_c_HttpClient = new DorvaZoHttpClient();
		 DorvaZoGlobal.ms_c_SocketClient = new DorvaZoSocketClient();
		 DorvaZoGlobal.ms_c_GLView = mView;
		 
		 WXShareHelper.initWXShareHelper(this);

		/*
		 * 初始化识别电量状态
		 */		
		if ("true".equalsIgnoreCase(mProperties.getProperty("DEBUG"))) {
			DorvaZoLog.showAllLogs=true;
			mTool.registBatteryReceiver();
			mInformationService = new Intent(this, DorvaZoInformationService.class);
			this.startService(mInformationService);
			mStartedInfomationService = true;
		}
	}

	@Override
	protected void onRestart() {
		DorvaZoLog.d(DorvaZoLog.Tag.GAMEACTIVITY,"onRestart");
		if (mSdkCenter != null) {
			mSdkCenter.onGameActivityRestart(this);
		}
		// Re-acquires the wake lock released by onStop, keeping acquire and release calls paired.
		setWakeLock();
		if (mFullListenerList != null) {
			for (MirageActivityLifeCysleFullListener listener : mFullListenerList) {
				listener.onRestart(this);
			}
		}
		super.onRestart();
	}
	@Override
	protected void onStart() {
		DorvaZoLog.d(DorvaZoLog.Tag.GAMEACTIVITY,"onStart");
		if (mSdkCenter != null) {
			mSdkCenter.onGameActivityStart(this);
		}
		
		// Resumes the GL view when returning to the started state; before onCreate finishes this
		// is skipped.
		if (mView != null){
			mView.onResume();
		}
		if (mFullListenerList != null) {
			for (MirageActivityLifeCysleFullListener listener : mFullListenerList) {
				listener.onStart(this);
			}
		}
		 if (mStartedInfomationService) {
			 DorvaZoInformationService.showFloatView();
		 }
		super.onStart();
	}

	@Override
	protected void onResume() {
		DorvaZoLog.d(DorvaZoLog.Tag.GAMEACTIVITY,"onResume");
		// Music and the GL view resume only once initClasses has created mMedia, so nothing
		// resumes while the splash is still up.
		if (mView != null) {
			if (mMedia != null) {
				mMedia.resumeAllMusic();
				mView.onResume();
			}
		}
		
		if (!mIsAppForeground) {
			mIsAppForeground = true;
		}

		if (mSdkCenter != null) {
			mSdkCenter.onGameActivityResume(this);
		}
		if (mResumeListenerList != null) {
			for (LifeCycleResumeListener listener : mResumeListenerList) {
				listener.onCallback(this);
			}
		}
		if (mFullListenerList != null) {
			for (MirageActivityLifeCysleFullListener listener : mFullListenerList) {
				listener.onResume(this);
			}
		}
				
		if(mFirstRun){
			// move the current content into the splash container and put the game layout beneath it
			mFirstRun=false;
			mMainLayout=new FrameLayout(this);
			mMainLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			mSplashContainer=new FrameLayout(this);
			mSplashContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			mMainLayout.addView(mSplashContainer);
			getLayoutInflater();
			ViewGroup _content=getWindow().findViewById(android.R.id.content);
			// Children are first copied into a list because removing them while walking the
			// indices would shift the remaining ones; each is moved with its own layout params.
			ArrayList<View> views=new ArrayList<View>();
	        for (int i = 0; i < _content.getChildCount(); i++) {
	        	views.add(_content.getChildAt(i));
	        }
	        _content.removeAllViews();
	        for(View view:views){
	        	mSplashContainer.addView(view, view.getLayoutParams());
	        }
	        views.clear();
			// Index 0 puts the game layout beneath the splash container, so the original content
			// stays visible until enterGame clears it.
			mMainLayout.addView(getGameLayout(), 0);
			_content.addView(mMainLayout,new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onPause() {
		// The GL view is not paused when the activity is finishing.
		if (mView != null && !this.isFinishing()) {
			mView.onPause();
		}
		DorvaZoLog.d(DorvaZoLog.Tag.GAMEACTIVITY,"onPause");
			closeSoftInput();
			
		if (mSdkCenter != null) {
			mSdkCenter.onGameActivityPause(this);
		}
		if (mView != null) {
			if (mMedia != null) {
				mMedia.pauseAllMusic();
			}
		}
		if (mPauseListenerList != null) {
			DorvaZoLog.d(DorvaZoLog.Tag.GAMEACTIVITY, "mPauseListenerList size : " + mPauseListenerList.size());
		}
		if (mFullListenerList != null) {
			DorvaZoLog.d(DorvaZoLog.Tag.GAMEACTIVITY, "mFullListenerList size : " + mFullListenerList.size());
		}
		DorvaZoLog.d(DorvaZoLog.Tag.GAMEACTIVITY,"onPause");
		
		if (mPauseListenerList != null) {
			for (LifeCyclePauseListener listener : mPauseListenerList) {
				listener.onCallback(this);
			}
		}
		if (mFullListenerList != null) {
			for (MirageActivityLifeCysleFullListener listener : mFullListenerList) {
				listener.onPause(this);
			}
		}
		super.onPause();
	}

	@Override
	protected void onStop() {
		DorvaZoLog.d(DorvaZoLog.Tag.GAMEACTIVITY,"onStop");

		if (mSdkCenter != null) {
			mSdkCenter.onGameActivityStop(this);
		}
		// Releases the wake lock taken in onCreate or onRestart.
		releaseWakeLock();
		if (mStartedInfomationService) {
			DorvaZoInformationService.hideFloatView();
		}
		if (mFullListenerList != null) {
			for (MirageActivityLifeCysleFullListener listener : mFullListenerList) {
				listener.onStop(this);
			}
		}
		super.onStop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		DorvaZoLog.d(DorvaZoLog.Tag.GAMEACTIVITY,"onActivityResult");
		if (mSdkCenter != null) {
			mSdkCenter.onGameActivityResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		if (mSdkCenter != null) {
			mSdkCenter.onGameActivityNewIntent(intent);
		}
		if (mFullListenerList != null) {
			for (MirageActivityLifeCysleFullListener listener : mFullListenerList) {
				listener.onNewIntent(intent);
			}
		}
		super.onNewIntent(intent);
	}

	@Override
	protected void onDestroy() {
		DorvaZoLog.d(DorvaZoLog.Tag.GAMEACTIVITY,"onDestroy");
		// Service cleanup runs before the listeners and the SDK center are told about the destroy.
		unBindeMessageService();
		if (mDestroyListenerList != null) {
			for (LifeCycleDestroyListener listener : mDestroyListenerList) {
				listener.onCallback(this);
			}
		}
		if (mFullListenerList != null) {
			for (MirageActivityLifeCysleFullListener listener : mFullListenerList) {
				listener.onDestroy(this);
			}
		}
		if (mSdkCenter != null) {
			mSdkCenter.onGameActivityDestroy(this); 
		}
		super.onDestroy();
		// Ends the process after destruction, so static fields such as the service flags and
		// DorvaZoGlobal references start fresh on the next launch.
		System.exit(0);
	}
	
	/**
	 * Unbinds only when a binding is marked as held and conn is set, then unregisters the battery
	 * receiver if the tools exist and stops the debug service if it was started.
	 */
	private void unBindeMessageService(){
		if (!unbindService) {
			if(conn!=null)
			{
				DorvaZoLog.d(DorvaZoLog.Tag.GAMEACTIVITY, "unBindeMessageService");

				this.unbindService(conn);
				unbindService = true;
			}
		}
		if (mTool!=null) {
			mTool.unRegistBatteryReceiver();
		} 
		if (mStartedInfomationService) {
			this.stopService(mInformationService);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		DorvaZoLog.d(DorvaZoLog.Tag.GAMEACTIVITY,"BaseGameActivity onKeyDown");
		// Every key press schedules the system UI visibility to be reapplied one second later.
		baseGameActivtiyHandler.postDelayed(new Runnable(){

			@Override
			public void run() {
				MirageUtils.systemUiVisibility(DorvaZoBaseGameActivity.this,true);
			}
			
		},1000);
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			
			// A web view that can go back consumes the back key first; otherwise the SDK center's
			// exit flow runs and the key is reported handled.
			if (mTool != null) {
				if(mTool.webViewBack()){
					return true;
				} 
			}
			
			if (mSdkCenter != null) {
				mSdkCenter.exitApp();
			}

		}else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			// Returning false for volume keys leaves volume handling to the system.
			flag = false;
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			flag = false;
		} else if(keyCode==KeyEvent.KEYCODE_HOME){
			DorvaZoLog.e(DorvaZoLog.Tag.GAMEACTIVITY,"KEYCODE_HOME");
		}else if (DorvaZoGlobal.ms_c_GLView != null) {
			// Other keys go to the global GL view with 0 for key down; onKeyUp sends 1 for key up.
			// Back and Home are not forwarded on key down.
			DorvaZoGlobal.ms_c_GLView.onKeyEvent(0, keyCode);
		}

		return flag;
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			flag = false;
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			flag = false;
		} else if (DorvaZoGlobal.ms_c_GLView != null) {
			DorvaZoGlobal.ms_c_GLView.onKeyEvent(1, keyCode);
		}
		return flag;
	}
	
	/**
	 * The power manager and wake lock are created once and reused; Android wake locks are
	 * reference counted by default, so each acquire here needs its matching release in onStop.
	 */
	public void setWakeLock() {
		if (mPowerManager == null) {
			mPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		}
		if (mWakeLock == null) {
			mWakeLock = mPowerManager.newWakeLock(
					PowerManager.FULL_WAKE_LOCK, "mLock");
		}
		mWakeLock.acquire();
	}
	
	public void releaseWakeLock() {
		if (mWakeLock != null) {
			mWakeLock.release();
		}
	}
	
	
	/**
	 * Saves the current timeout only on the first call and then writes 6000000 ms; if the stored
	 * value is already 6000000, 180000 is saved instead so recoverScreenTimeOut does not restore
	 * the long value.
	 */
	public void setScreenTimeOut(){
		DorvaZoLog.d(DorvaZoLog.Tag.GAMEACTIVITY,"游戏获得屏幕超时锁");
		if(this.mDefTimeOut==0){
			try {
				this.mDefTimeOut = Settings.System.getInt(getContentResolver(),Settings.System.SCREEN_OFF_TIMEOUT);
				if(this.mDefTimeOut==6000000){
					this.mDefTimeOut=180000;
				}
			} catch (Settings.SettingNotFoundException e) {
				e.printStackTrace();
			}
		}
		Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 6000000);
	}
	
	/**
	 * Call only after setScreenTimeOut; before that mDefTimeOut is still 0 and 0 is written back.
	 */
	public void recoverScreenTimeOut(){
		DorvaZoLog.d(DorvaZoLog.Tag.GAMEACTIVITY,"游戏释放屏幕超时锁");
		Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, this.mDefTimeOut);
	}

	
	/**
	 * Releases the wake lock, cleans up the service, tells the SDK center to stop and destroy,
	 * then kills its own process without going through onDestroy.
	 */
	public void forceDestroy(){
		DorvaZoLog.d(DorvaZoLog.Tag.GAMEACTIVITY,"onDestroy");
		releaseWakeLock();
		unBindeMessageService();
		
		if (mSdkCenter != null) {
			mSdkCenter.onGameActivityStop(this);
		}
		
		if (mSdkCenter != null) {
			mSdkCenter.onGameActivityDestroy(this); 
		}
		android.os.Process.killProcess(android.os.Process.myPid());
		ActivityManager activityMgr= (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		activityMgr.killBackgroundProcesses(getPackageName());
	}

	@Override
	public void onHomeKey() {
		DorvaZoLog.d(DorvaZoLog.Tag.GAMEACTIVITY,"onHomeKey pause game");
		
	}

	@Override
	public void onPhoneCalling() {
		DorvaZoLog.d(DorvaZoLog.Tag.GAMEACTIVITY,"onPhoneCalling pause game");
	}
	
	/**
	 * Each add method creates its list on first use and ignores a listener already present, so
	 * repeated registration does not cause duplicate callbacks.
	 */
	@Override
    public void addResumeListener(LifeCycleResumeListener listener) {
        if (mResumeListenerList == null) {
            mResumeListenerList = new ArrayList<LifeCycleResumeListener>();
        }
        if (!mResumeListenerList.contains(listener)) {
            mResumeListenerList.add(listener);
        }
    }

    @Override
    public void addPauseListener(LifeCyclePauseListener listener) {
        if (mPauseListenerList == null) {
            mPauseListenerList = new ArrayList<LifeCyclePauseListener>();
        }
        if (!mPauseListenerList.contains(listener)) {
            mPauseListenerList.add(listener);
        }
    }

    @Override
    public void addDestroyListener(LifeCycleDestroyListener listener) {
        if (mDestroyListenerList == null) {
            mDestroyListenerList = new ArrayList<LifeCycleDestroyListener>();
        }
        if (!mDestroyListenerList.contains(listener)) {
            mDestroyListenerList.add(listener);
        }
    }

    @Override
    public void addFullLifeCyscleListener(MirageActivityLifeCysleFullListener listener) {
        if (mFullListenerList == null) {
            mFullListenerList = new ArrayList<MirageActivityLifeCysleFullListener>();
        }
        if (!mFullListenerList.contains(listener)) {
            mFullListenerList.add(listener);
        }
    }
}
