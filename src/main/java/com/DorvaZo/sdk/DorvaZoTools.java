/*
 * Bridges a native game engine to Android services. Its methods are called with an integer handle
 * from native code and report back through the GL view's nativeMessage. The constructor must run
 * first: it stores the activity in a static field that static and instance methods share, and it
 * sets up the native side and the battery receiver. Work that touches views is posted to the UI
 * thread, and native callbacks can be queued onto the GL thread. It also covers device identity
 * hashing, network and storage queries, clipboard access, GBK and UTF-16 conversion, dialogs,
 * alarms and video playback.
 */
package com.DorvaZo.sdk;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.DorvaZo.sdk.callback.MirageWebViewCallback;
import com.DorvaZo.sdk.reciver.DorvaZoBatteryReceiver;
import com.DorvaZo.sdk.service.DorvaZoInformationService;
import com.DorvaZo.sdk.utils.MirageUtils;
import com.DorvaZo.sdk.utils.DorvaZoLog;
import com.DorvaZo.sdk.view.DorvaZoVideoView;
import com.EvveTor.sdk.baseactivity.DorvaZoBaseGameActivity;

import java.io.File;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.Random;

public class DorvaZoTools {

	/**
	 * Static so that showDebugInfo can reach the activity without an instance; the most recently
	 * constructed instance wins.
	 */
	private static DorvaZoBaseGameActivity mGameActivity;
	private ViewGroup mViewGroup;
	private ClipboardManager mClipboard;

	private WebView mWebView;
	private byte [] mBytes;
	private boolean mIsWebViewOpen = false;
	private DorvaZoVideoView mVideoView;	

	private static DorvaZoBatteryReceiver mReceiver = null;
	private boolean mRegisted = false;
	private IntentFilter mFilter;
	private static AlertDialog debugDialog;
	
	private boolean mAddedWebview = false;
	
	private boolean isnew = true;

	/**
	 * Native handle from the last openWeb call; the web callbacks read it when an event fires, not
	 * when they are created.
	 */
	private int mObjectWeb;

	// native interface defined
	private static final int POP_BUTTON_CLICK = 200;
	/**
	 * Event codes passed to nativeMessage so the native side can tell page finished, load failure,
	 * redirect and close apart.
	 */
	private static final int WEBVIEW_FINISH = 215;
	private static final int WEBVIEW_FAIL = 216;
	private static final int WEBVIEW_REDIRECT = 217;
	private static final int WEBVIEW_CLOSE = 218;
	
	//网络类型
	public static final int NET_TYPE_NONE = 0;  
	/**
	 * Codes returned by getNetworkType; they differ from the 0/1/2 codes that getNetStatus
	 * returns.
	 */
	public static final int NET_TYPE_WIFI = 1;       
	public static final int NET_TYPE_GPRS = 16; 

	// brief It initializes Tools class
	// warning When dealing with the Context type,set it to the GameActivity
	// context, do not set to the context of process
	@SuppressLint("SetJavaScriptEnabled")
	public DorvaZoTools(DorvaZoBaseGameActivity c, ViewGroup main) {
		mGameActivity = c;
		mViewGroup = main;
		// Cached once here so the clipboard methods need no further service lookup.
		mClipboard = (ClipboardManager) c.getSystemService(Context.CLIPBOARD_SERVICE);
		ToolInitJni();
		
		// The receiver is static and made once, so an older instance still unregisters the one it
		// registered.
		if (mReceiver == null)
			mReceiver = new DorvaZoBatteryReceiver();
		// The filter holds only the battery-changed action, which is all registBatteryReceiver
		// listens for.
		mFilter = new IntentFilter();
		mFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
	}

	public static DorvaZoBatteryReceiver getBatteryReceiver()
	{
		return mReceiver;
	}
	
	 @SuppressLint("DefaultLocale")
	public static int getNetworkType(Context context){
		 // Example: an active mobile connection gives 16, Wi-Fi gives 1, and no connection or any
		 // other type such as Ethernet stays 0.
		 int netType = NET_TYPE_NONE;
	        ConnectivityManager connMgr = (ConnectivityManager)context
	                .getSystemService(Context.CONNECTIVITY_SERVICE);  
	        NetworkInfo info = connMgr.getActiveNetworkInfo();  
	        if (info != null) {
	            int nType = info.getType();
	            if (nType == ConnectivityManager.TYPE_MOBILE) {  
	            	netType = NET_TYPE_GPRS;
	            } else if (nType == ConnectivityManager.TYPE_WIFI) {  
	            	netType = NET_TYPE_WIFI;
	            }
	        }
	        return netType;
	    }   

	public void registBatteryReceiver()
	{
		// mRegisted blocks a second registration of the shared receiver from this instance.
		if(!mRegisted)
		{
			mGameActivity.registerReceiver(mReceiver, mFilter);
		}
		mRegisted = true;
	}

	public void unRegistBatteryReceiver()
	{

		// Only unregisters what this instance registered, because Android throws
		// IllegalArgumentException for a receiver that is not registered.
		if(mRegisted)
		{
			mGameActivity.unregisterReceiver(mReceiver);
		}
		mRegisted = false;
	}

	// brief It notifies JNI to release native resources
	@Override
	protected void finalize() {
		// Paired with ToolInitJni in the constructor; it runs only when the garbage collector
		// finalizes this object.
		ToolUninitJni();
	}

	// brief It opens a WebView when C++ call the function,and notifies WebView
	// state to C++ by means of JNI
	public void openWeb(String url, int o) {
		// Stored before the activity starts so that every callback below reports with this handle,
		// even if the page loads later.
		mObjectWeb = o;
		if(isnew)
		{
			DorvaZoBaseGLView.stopSwapBuffer = true;
			MirageWebViewCallback webViewCallback = new MirageWebViewCallback(){

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Reports the redirect URL to native, then loads it in the same view;
					// returning true stops the WebView from handling it a second time.
					DorvaZoLog.d(DorvaZoLog.Tag.TOOL, "shouldOverrideUrlLoading:"+url);
					
					DorvaZoGlobal.ms_c_GLView.nativeMessage(mObjectWeb, WEBVIEW_REDIRECT, url);
					view.loadUrl(url);
					return true;
				}

				@Override
				public void onViewClose() {
					DorvaZoGlobal.ms_c_GLView.nativeMessage(mObjectWeb, WEBVIEW_CLOSE, null);
				}

				@Override
				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {
					DorvaZoLog.d(DorvaZoLog.Tag.TOOL, "onReceivedError:"+errorCode
							+description+failingUrl);
					DorvaZoGlobal.ms_c_GLView.nativeMessage(mObjectWeb, WEBVIEW_FAIL, 
							"ErrorCode="+errorCode+",Error="+description);					
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					DorvaZoLog.d(DorvaZoLog.Tag.TOOL, "onPageFinished:"+url);
					DorvaZoGlobal.ms_c_GLView.nativeMessage(mObjectWeb, WEBVIEW_FINISH, null);					
				}
			};
			// A zero handle, as passed by the openUrl fallback, sets no callback here, so that
			// page's events are not reported to native code.
			if(mObjectWeb != 0)
				MirageWebVieActivity.setWebViewCallback(webViewCallback);
			
			Intent intent = new Intent(mGameActivity, MirageWebVieActivity.class);
			intent.putExtra(MirageWebVieActivity.EXTRAS_URL, url);
			mGameActivity.startActivity(intent);
		}
	}

	// brief It closes the WebView
	public void closeWeb() {
		if(isnew)
		{
			// Closes the web activity through a broadcast of its close action rather than holding
			// a reference to it.
			Intent intent = new Intent(MirageWebVieActivity.ACTION_CLOSE);
			mGameActivity.sendBroadcast(intent);
		}
		else
		{
			mIsWebViewOpen = false;
		}
	}

	public boolean webViewBack()
	{
		return false;
	}
	
	// brief It opens browser
	public void openUrl(String url) {
		DorvaZoLog.d(DorvaZoLog.Tag.TOOL, "openUrl:"+url);
		// A null URL or one made of a single space is ignored.
		if (url == null || url.equalsIgnoreCase(" ")) {
			return;
		} else {
			Uri uri; 
			uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			try {
				// Any exception here, such as no app handling the URI, falls back to the in-app
				// web view with handle 0.
				mGameActivity.startActivity(intent);  
			} catch(Exception e) { 
				e.printStackTrace();  
				DorvaZoLog.e(DorvaZoLog.Tag.TOOL, "android.content.ActivityNotFoundException");
				openWeb(url, 0);
			}		
		}
	}
    /**
     * remove cookies of url.
     * @param url
     */
	public void removeCookies(String url) {
		synCookies(mGameActivity, url);
	}
	
    public static void synCookies(Context context, String url) {  
        // The sync manager must exist before getInstance().sync() is called at the end; session
        // cookies are dropped, and the given URL's cookie is then set to an empty string.
        CookieSyncManager.createInstance(context);  
        CookieManager cookieManager = CookieManager.getInstance();  
        cookieManager.setAcceptCookie(true);  
        cookieManager.removeSessionCookie();  
        cookieManager.setCookie(url,"");
        CookieSyncManager.getInstance().sync();  
    }  
	
	//brief It sends a notification message
	public void Notification(int time, String text) {
		DorvaZoLog.d(DorvaZoLog.Tag.TOOL, "Notification time+: "+time+" text: "+text);
		// Schedules a one-shot wakeup alarm; for example, time 60 fires the receiver at the
		// current time plus 60000 ms, carrying text in the bundle.
		AlarmManager am = (AlarmManager) mGameActivity
				.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(mGameActivity, DorvaZoNotiRecevier.class);
		Bundle bundle = new Bundle();
		bundle.putString(DorvaZoNotiRecevier.TEXT, text);
		intent.putExtras(bundle);
		// A random request code from 0 to 999 keeps the PendingIntents of separate notifications
		// apart, so a later one usually does not overwrite an earlier one.
		PendingIntent pi = PendingIntent.getBroadcast(mGameActivity,
				new Random().nextInt(1000), intent, 0);

		am.set(AlarmManager.RTC_WAKEUP,
				System.currentTimeMillis() + time * 1000L, pi);
	}

	/**
     * 设备ID（各项设备信息拼接后的 md5）
     * @return
     */
	public String getMacAddress() {
		//获取各种系统信息
		String id="DEVICE:";
		
		//IMEI（imei）
		TelephonyManager tm = (TelephonyManager) mGameActivity.getSystemService(Context.TELEPHONY_SERVICE); 
		String DEVICE_ID = tm.getDeviceId();
		
		//mac地址（wifi信息）
		WifiManager wm = (WifiManager)mGameActivity.getSystemService(Context.WIFI_SERVICE);  
		WifiInfo wi=wm.getConnectionInfo();
		String wifiDriver = wi.getMacAddress();
		
		//SIM卡序列号（结果未使用）
		tm.getSimSerialNumber();

		//android id
		String ANDROID_ID = Settings.System.getString(mGameActivity.getContentResolver(),
				Settings.System.ANDROID_ID);
		String SerialNumber = Build.SERIAL;
		
		// Any missing value becomes "0", so the hashed string always has the shape
		// DEVICE:<imei>;_wifi:<mac>;_android:<id>;_serial:<serial>.
		if(DEVICE_ID!=null){
			id+=DEVICE_ID;
		}else{
			id+="0";
		}
		
		if(wifiDriver!=null){
			id+=";_wifi:"+wifiDriver;
		}else{
			id+=";_wifi:0";
		}
		
		if(ANDROID_ID!=null){
			id+=";_android:"+ANDROID_ID;
		}else{
			id+=";_android:0";
		}
		
		if(SerialNumber!=null){
			id+=";_serial:"+SerialNumber;
		}else{
			id+=";_serial:0";
		}
		
		// Returns the 32-hex-digit MD5 of the combined identifiers, not a raw MAC address.
		String result=md5(id);
		DorvaZoLog.d(DorvaZoLog.Tag.TOOL, "MacAddress md5:"+result);
		return result;
	}
	
	/*****************************************************/
	public static String md5(String string) {
        byte[] hash;
        try {
            // If hashing or UTF-8 encoding throws, the method returns the literal "0" instead of a
            // hash.
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
        } catch (Exception e) {
            return "0";
        }

        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Pads each byte to two digits; for example, 0x0A becomes "0a", and a byte of -1 masks
            // to 255 and becomes "ff".
            if ((b & 0xFF) < 0x10) hex.append("0");
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }
	
	public static String getMD5(String source){  
        String s = null;  
        char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8',  
                '9', 'a', 'b', 'c', 'd', 'e', 'f' };
        try {  
            MessageDigest md = MessageDigest.getInstance("MD5");  
            // Encodes with the platform default charset, unlike md5, which uses UTF-8, so
            // non-ASCII input can hash differently between the two.
            byte[] tmp = md.digest(source.getBytes());
            char[] str = new char[32];  
            int k = 0;  
            for (int i = 0; i < 16; i++){  
                byte byte0 = tmp[i];
                // The byte is promoted to int before the shift, so the mask is what keeps the high
                // nibble in range; for example, -1 gives 0x0FFFFFFF & 0xf = 15, which is 'f'.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];  
                str[k++] = hexDigits[byte0 & 0xf];  
            }  
            // Stays null if MD5 is unavailable.
            s = new String(str);
        } catch (NoSuchAlgorithmException e){  
            e.printStackTrace();  
        }  
        return s;
    }
    /*****************************************************/
	
	
	/*-----------
	 获取网络状态  
	 type:  none 0, wifi 1, 其他 2
	 return :type
	 ------------*/
	public int getNetStatus() {
		ConnectivityManager cm = (ConnectivityManager) mGameActivity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni == null) {
			return 0;
		} else {
			// Compares the type name case-insensitively: "WIFI" gives 1, any other connected type
			// gives 2, and no active network gives 0.
			if (ni.getTypeName().toLowerCase().equals("wifi")) {
				return 1;
			} else {
				return 2;
			}
		}
	}
	/*-----------
	 获取剩余内存大小
	 ------------*/
	public int getMemoryLeft() {
		
		return (int) MirageUtils.getMemoryLeft(mGameActivity);
	}
	
	/*-----------
	 获取已用内存大小
	 ------------*/
	
	public int getMemoryUse() {
		
		return (int) MirageUtils.getMemoryUse();
	}
	
	// 外部存储剩余空间，单位kb
	@SuppressLint("SdCardPath")
	public int getDeviceLeft()
	{
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory() +File.separator);  
		long blockSize = stat.getBlockSize();  
	    long availableBlocks = stat.getAvailableBlocks();  
	    // Result is in kilobytes; for example, 1000 available blocks of 4096 bytes gives 4096000 /
	    // 1024 = 4000.
	    return (int) (availableBlocks*blockSize/1024);
	}
	
	/*-----------
	 获取当前应用版本号
	 ------------*/
	public String getVersion() {
		String versionName = "";
		try {
			PackageManager pm = mGameActivity.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(mGameActivity.getPackageName(), 0);
			versionName = pi.versionName;
			// A missing or empty version name, and any lookup failure, all yield "".
			if(versionName==null||versionName.length()<=0){
				return "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}
	
	/*-----------
	 剪切板操作
	 ------------*/
	public String readClipboard() {
		CharSequence chars = mClipboard.getText();
		// An empty clipboard yields "" rather than null.
		return (chars != null ? chars.toString() : "");
	}
	
	public void writeClipboard(String str) {
		mClipboard.setText(str);
	}
	
	public void customEvent(String id, String label) {
		// These analytics entry points only log; their arguments are not used, and getConfigParams
		// returns an empty string.
		DorvaZoLog.d(DorvaZoLog.Tag.UMENG, "tool customEvent");
	}
	public void customBeginEvent(String id) {
		DorvaZoLog.d(DorvaZoLog.Tag.UMENG, "tool customBeginEvent");
	}
	public void customEndEvent(String id) {
		DorvaZoLog.d(DorvaZoLog.Tag.UMENG, "tool customEndEvent");
	}
	public String getConfigParams(String key) {
		DorvaZoLog.d(DorvaZoLog.Tag.UMENG, "tool getConfigParams");
		return "";
	}
	public String localLanguage() {
		// For example, a Chinese locale in China yields "zh_CN"; a locale with no country yields
		// "zh_".
		return Locale.getDefault().getLanguage()+"_"+Locale.getDefault().getCountry();
	}
	
	private int mObjectPop;
	public void showDialog(int o, String title, String msg, String[] button) {
		// Shared by all three button listeners; a second showDialog before a click changes the
		// handle that the earlier dialog reports.
		mObjectPop = o;
		final AlertDialog.Builder builder = new AlertDialog.Builder(mGameActivity);
		builder.setMessage(msg);
		builder.setTitle(title);
		// Not cancelable, so the back key cannot close the dialog; with an empty button array it
		// has no way to close.
		builder.setCancelable(false);

		// Button positions map to indexes "0" for positive, "1" for neutral and "2" for negative;
		// entries past the third are ignored, and a null array throws NullPointerException.
		if (button.length >= 1) {
			builder.setPositiveButton(button[0],
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							DorvaZoGlobal.ms_c_GLView.nativeMessage(mObjectPop, POP_BUTTON_CLICK, String.valueOf(0));
						}
					});
		}

		if (button.length >= 2) {
			builder.setNeutralButton(button[1],
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							DorvaZoGlobal.ms_c_GLView.nativeMessage(mObjectPop, POP_BUTTON_CLICK, String.valueOf(1));
						}
					});
		}

		if (button.length >= 3) {
			builder.setNegativeButton(button[2],
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							DorvaZoGlobal.ms_c_GLView.nativeMessage(mObjectPop, POP_BUTTON_CLICK, String.valueOf(2));
						}
					});
		}
		// Only creating and showing the dialog needs the UI thread, so the builder is set up on
		// the calling thread.
		mGameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	builder.create().show();
            }
        });
		
	}

	public void exit()
	{
		mGameActivity.finish();
	}
	/** GBK 多字节转换为 UTF-16 后的字符长度 **/
	public int multiByteToU16Len(byte [] gbkArray) 
	{
		// Decodes the GBK bytes, then round-trips them through UTF-16. The decoder consumes the
		// byte-order mark that the encoder writes, so the count equals the decoded string's char
		// count; for example, "A" plus one two-byte Chinese character (3 bytes) gives 2.
		String gbk = new String(gbkArray, Charset.forName("GBK"));
		byte[] u16Bytes = gbk.getBytes(Charset.forName("UTF-16"));
		String u16 = new String(u16Bytes,Charset.forName("UTF-16"));	
		char [] charArray = u16.toCharArray();	
		int len = charArray.length;
		System.gc();
		return len;
	}
	
	
	/**
	 * Same conversion as multiByteToU16Len, so a caller can size a buffer with that method before
	 * calling this one.
	 */
	public char [] multiByteToU16(byte [] gbkArray) {
		String gbk = new String(gbkArray, Charset.forName("GBK"));
		byte[] u16Bytes = gbk.getBytes(Charset.forName("UTF-16"));
		String u16 = new String(u16Bytes,Charset.forName("UTF-16"));	
		char [] charArray = u16.toCharArray();	
		System.gc();
		return charArray;
	}
	
	public int u16ToMultiByteLen(char [] u16,int len) {
		// Only the first len chars are encoded; for example, "A" plus one Chinese character gives
		// 3 GBK bytes. A len larger than the array throws.
		String u16String = new String(u16, 0, len);
		byte[] gbkBytes = u16String.getBytes(Charset.forName("GBK"));
		int targetLen = gbkBytes.length;
		System.gc();
		return targetLen;
	}
	public byte[] u16ToMultiByte(char [] u16,int len) {
	    String u16String = new String(u16, 0, len);
	    byte[] bytes = u16String.getBytes(Charset.forName("GBK"));
	    System.gc();
	    return bytes;
	}

	// 显示系统信息
	public void DorvaZoShowSystemInformation() {
		// The started flag and the service intent are static on the activity class, so every
		// instance shares them. The battery receiver is registered before the service starts.
		if (!DorvaZoBaseGameActivity.mStartedInfomationService) {
			registBatteryReceiver();
			if (DorvaZoBaseGameActivity.mInformationService == null) {
				// The intent is created once and reused, so stopService in the hide method targets
				// the same service.
				DorvaZoBaseGameActivity.mInformationService = new Intent(mGameActivity, DorvaZoInformationService.class);
			}
			mGameActivity.startService(DorvaZoBaseGameActivity.mInformationService);
			DorvaZoBaseGameActivity.mStartedInfomationService = true;
		}
	}

	// 隐藏系统信息
	public void DorvaZoHideSystemInformation() {
		// Stops the service only if it was started, but always clears the flag and attempts to
		// unregister the receiver.
		if (DorvaZoBaseGameActivity.mStartedInfomationService) {
			mGameActivity.stopService(DorvaZoBaseGameActivity.mInformationService);
		}
		DorvaZoBaseGameActivity.mStartedInfomationService = false;
		unRegistBatteryReceiver();
	}

	// 得到设备电量
	public float DorvaZoGetBattery() {
		// Reads the last level cached by the receiver; for example, 75 becomes 0.75.
		return (float)mReceiver.getBatteryLevel() / 100;
	}
	
	public float DorvaZoGetCPUUtilization() {
		return MirageUtils.getCpuUsage() / 100;
	}

	public void MobiFunPlayMovie(final int EventDispatcher, final String name, final int loop) {
		DorvaZoLog.d(DorvaZoLog.Tag.TOOL, "video path:"+name);
		// All view work runs on the UI thread, because this method can be called from the native
		// or GL thread.
		mGameActivity.runOnUiThread(new Runnable() {
			public void run() {
				if(isnew)
				{
					// reuse the activity's video view
					mVideoView = mGameActivity.getVideoView();
					// The video view is kept on the activity and reused across plays; setInfo
					// gives a reused view the new file name and dispatcher.
					if (mVideoView == null) {
						mVideoView = new DorvaZoVideoView(mGameActivity, name, EventDispatcher);
						mGameActivity.setVideoView(mVideoView);
					}
					mVideoView.setInfo(name, EventDispatcher);
					SurfaceHolder holder = mVideoView.getHolder();
					holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
					holder.addCallback(mVideoView);
					holder.setFormat(PixelFormat.TRANSPARENT);
					// Placed on top so the video draws over the GL surface; the transparent format
					// keeps uncovered areas see-through.
					mVideoView.setZOrderOnTop(true);
					mVideoView.setVisibility(View.VISIBLE);
					mVideoView.invalidate();
				}
				else
				{// add a new video view to the root view
					mVideoView = new DorvaZoVideoView(mGameActivity, name, EventDispatcher);
					mVideoView.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
					SurfaceHolder holder = mVideoView.getHolder();
					holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
					holder.addCallback(mVideoView);
					holder.setFormat(PixelFormat.TRANSPARENT);
					mVideoView.setZOrderOnTop(true);
					MirageUtils.addRootChildView(mGameActivity, mVideoView);
					mVideoView.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	public void MobiFunStopMovie() {
		DorvaZoLog.d(DorvaZoLog.Tag.TOOL, "video MobiFunStopMovie");
		mGameActivity.runOnUiThread(new Runnable() {
			public void run() {
				if(isnew)
				{
					// Hides the video view and lowers its z-order but keeps it in the activity, so
					// the next play can reuse it.
					mVideoView = mGameActivity.getVideoView();
					if(mVideoView != null)
					{
						mVideoView.setZOrderOnTop(false);
						mVideoView.setVisibility(View.INVISIBLE);
					}
				}
				else
				{
					// This branch detaches the view from the root only while it is visible, so a
					// second stop does nothing.
					if (mVideoView != null && mVideoView.getVisibility() == View.VISIBLE) {
						mVideoView.setVisibility(View.GONE);
						MirageUtils.removeChildView(mGameActivity, mVideoView);
					}
				}
			}
		});
	}
	
	public static void showDebugInfo(String title, String stack)
	{
		// The message is logged even if no instance exists yet to show a dialog.
		Log.e("mobi2sns", "--AS Bug--\n \t" + title + "\n\t" + stack);
		
		if (null == mGameActivity) return;

		if (null != debugDialog && debugDialog.isShowing())
		{
			// The dismissal and the new dialog are queued on the UI thread in this order, so the
			// old dialog is closed before debugDialog is replaced.
			mGameActivity.runOnUiThread(new Runnable() 
			{
				public void run() 
				{
					debugDialog.dismiss();
					debugDialog = null;
				} 
			});
		}
		
		final AlertDialog.Builder debug = new AlertDialog.Builder(mGameActivity);
		debug.setMessage(stack);
		Spanned fromHtml = Html.fromHtml("<font color='red'}><B>" + title + "<B/><font/>");
		debug.setTitle(fromHtml);
		debug.setPositiveButton("OK", new DialogInterface.OnClickListener() 
		{			
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				dialog.dismiss();
				debugDialog = null;
			}
		});
		
		mGameActivity.runOnUiThread(new Runnable() 
		{			
			public void run() 
			{
				debugDialog = debug.create();
				debugDialog.show();			
			}
		});
	}
	
	public native void ToolInitJni();
	public native void ToolUninitJni();
	public native void toNativeGLEvent(int o,int ret,String args);

	public void native2GLEvent(final int o, final int ret, final String args)
	{
		// queueEvent runs the native call on the GL render thread rather than the caller's thread.
		mGameActivity.getGLView().queueEvent(new Runnable()
		{
			public void run()
			{
				toNativeGLEvent(o,ret,args);
			}
		});
	}

	/**
	 * Sends native code the same finish, failure and redirect events as the callback in openWeb,
	 * using the handle in mObjectWeb.
	 */
	class MyWebViewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			DorvaZoLog.d(DorvaZoLog.Tag.TOOL, "onPageFinished:"+url);
			DorvaZoGlobal.ms_c_GLView.nativeMessage(mObjectWeb, WEBVIEW_FINISH, null);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			DorvaZoLog.d(DorvaZoLog.Tag.TOOL, "onReceivedError:"+errorCode
					+description+failingUrl);
			DorvaZoGlobal.ms_c_GLView.nativeMessage(mObjectWeb, WEBVIEW_FAIL, 
					"ErrorCode="+errorCode+",Error="+description);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			DorvaZoLog.d(DorvaZoLog.Tag.TOOL, "shouldOverrideUrlLoading:"+url);
			DorvaZoGlobal.ms_c_GLView.nativeMessage(mObjectWeb, WEBVIEW_REDIRECT, url);
			view.loadUrl(url);
			return true;
		}
	}

}
