/*
 * Dispatches engine calls by name to the channel SDK wrapper or to static helper methods.
 * callMethod stores the call's strings in a synchronized map under a per-call key and records that
 * key in a field. The chosen platform method then either builds a bean from that key and map or
 * removes the entry itself. It either returns a value directly or posts the SDK call to the
 * handler and returns "" at once. Values come back through the set*Result fields, which the engine
 * reads with the matching getters.
 */
package com.DorvaZo.sdk.platform;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.DorvaZo.sdk.DorvaZoAssets;
import com.DorvaZo.sdk.DorvaZoGlobal;
import com.DorvaZo.sdk.bean.DorvaZoCommonBean;
import com.DorvaZo.sdk.bean.DorvaZoCustomMethodBean;
import com.DorvaZo.sdk.bean.DorvaZoPayInfoBean;
import com.DorvaZo.sdk.bean.DorvaZoRoleInfoBean;
import com.DorvaZo.sdk.bean.DorvaZoServerInfoBean;
import com.DorvaZo.sdk.exception.DorvaZoParamsNotMatchException;
import com.DorvaZo.sdk.platform.impl.DorvaZoDefaultImplSDK;
import com.DorvaZo.sdk.platform.impl.DorvaZoSDK;
import com.DorvaZo.sdk.umeng.MirageGameAnalyticsHelper;
import com.DorvaZo.sdk.utils.DorvaZoLog;
import com.EvveTor.sdk.baseactivity.DorvaZoBaseGameActivity;
import com.dravano.engine.ext.yyd.YYDDeviceInfoHelper;
import com.dravano.engine.nativehelper.CpuAndMemInfoHelper;
import com.dravano.engine.nativehelper.DataEyeHelper;
import com.dravano.engine.nativehelper.DeleteFileHelper;
import com.dravano.engine.nativehelper.FacebookHelper;
import com.dravano.engine.nativehelper.GTVoiceHelper;
import com.dravano.engine.nativehelper.HMShareHelper;
import com.dravano.engine.nativehelper.TalkingDataHelper;
import com.dravano.engine.nativehelper.TencentHelper;
import com.dravano.engine.nativehelper.TestHelper;
import com.dravano.engine.nativehelper.UmengHelper;
import com.dravano.engine.nativehelper.WeChatShareHelper;
import com.dravano.engine.nativehelper.YaYaVoiceHelper;
import com.dravano.engine.nativehelper.YvImHelper;

import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * SDK 管理中心: 引擎经 callMethod 调用平台方法或各 helper 的静态方法, 参数按方法 key 存在 map 中,
 * 结果以返回的 String 或 set*Result 留给引擎读取
 */
public class DorvaZoSDKCenter implements DorvaZoPlatform {
	private static final DorvaZoLog.Tag TAG = DorvaZoLog.Tag.THIRDSDK;

	/**
	 * 引擎可按方法名调用的 helper
	 */
	private static final Class<?>[] HELPERS = { UmengHelper.class, DataEyeHelper.class, TalkingDataHelper.class,
			WeChatShareHelper.class, HMShareHelper.class, FacebookHelper.class, DeleteFileHelper.class,
			CpuAndMemInfoHelper.class, YYDDeviceInfoHelper.class, TencentHelper.class, TestHelper.class,
			GTVoiceHelper.class, YaYaVoiceHelper.class, YvImHelper.class };

	private DorvaZoBaseGameActivity mActivity;
	private Handler mHandler;
	private DorvaZoSDK mSdk;
	private DorvaZoExitAppCallback mExitAppCallback;

	/**
	 * Keys carry a call number, so params waiting for a bean are not overwritten by a later call
	 * with the same method name.
	 */
	private Map<String, ArrayList<String>> mMethodParamsMap = Collections.synchronizedMap(new HashMap<String, ArrayList<String>>());
	/**
	 * Key of the most recent callMethod; platform methods read it while callMethod is still on the
	 * stack, and the synchronized entry keeps it consistent.
	 */
	private String mMethodMapKey;
	/**
	 * Only grows, one per call of any name; e.g. if the seventh call overall is OtherPlatformPay,
	 * its key is "OtherPlatformPay#7".
	 */
	private int mCallCount = 0;

	private int mIntResult;
	private String mStringResult;
	private byte[] mByteArrayResult;

	public DorvaZoSDKCenter(DorvaZoBaseGameActivity activity, Handler handler, DorvaZoSDK sdk,
			DorvaZoExitAppCallback exitAppCallback) {
		mActivity = activity;
		mHandler = handler;
		// A null SDK falls back to the default implementation, so mSdk is never null afterwards.
		mSdk = sdk != null ? sdk : new DorvaZoDefaultImplSDK(activity, handler);
		mExitAppCallback = exitAppCallback;

		Properties properties = new Properties();
		try {
			// A missing file only logs; ProjectPath then falls back to "" below.
			properties.load(activity.getAssets().open("config.properties"));
		} catch (IOException e) {
			DorvaZoLog.e(TAG, "config.properties not found");
		}
		// Set before the log re-init, which takes this path.
		DorvaZoGlobal.ms_str_ProjectPath = properties.getProperty("ProjectPath", "");
		// 日志按项目目录下的 loggerConfig.xml 重新初始化
		DorvaZoLog.init(DorvaZoGlobal.ms_str_ProjectPath);

		// 拷贝资源完成发消息 0, 渠道初始化完成发消息 1
		new DorvaZoAssets(activity).Copy(handler);
		mSdk.init();

		UmengHelper.init(this, activity, handler);
		DataEyeHelper.init(this, activity, handler);
		TalkingDataHelper.init(this, activity, handler);
		MirageGameAnalyticsHelper.initHelper(activity);
		WeChatShareHelper.init(this, activity, handler);
		HMShareHelper.init(this, activity, handler);
		FacebookHelper.init(this, activity, handler);
		DeleteFileHelper.init(this, activity, handler);
		CpuAndMemInfoHelper.init(this, activity, handler);
		YYDDeviceInfoHelper.init(this, activity, handler);
		TencentHelper.init(this, activity, handler);
		TestHelper.init(this, activity, handler);
		GTVoiceHelper.init(this, activity, handler);
		YaYaVoiceHelper.init(this, activity, handler);
		YvImHelper.init(this, activity, handler);
	}

	/**
	 * 引擎调用入口: 按名字执行平台方法或 helper 的静态方法, 未知的名字交给 noSuchMethod
	 */
	public synchronized String callMethod(String methodName, String[] params) {
		// Pre-increment makes the first key end in #1.
		mMethodMapKey = methodName + "#" + (++mCallCount);
		// Copied into a fresh ArrayList so the stored list can grow or shrink without touching the
		// caller's array.
		mMethodParamsMap.put(mMethodMapKey, new ArrayList<String>(Arrays.asList(params)));
		DorvaZoLog.d(TAG, "callMethod " + mMethodMapKey + " " + Arrays.toString(params));
		try {
			Method method = findMethod(methodName);
			// Unknown names drop their stored params at once so the map does not keep them.
			if (method == null) {
				mMethodParamsMap.remove(mMethodMapKey);
				noSuchMethod(methodName);
				return "";
			}
			// Helper methods are static and are called with no target; platform methods run on
			// this center.
			Object target = Modifier.isStatic(method.getModifiers()) ? null : this;
			// A one-argument method gets only the first string, or "" when none was sent; any
			// further strings are reachable only through the params map.
			if (method.getParameterTypes().length == 1) {
				return (String) method.invoke(target, params.length > 0 ? params[0] : "");
			}
			// A void method yields null here, and that null goes back to the engine.
			return (String) method.invoke(target);
		} catch (Exception e) {
			DorvaZoLog.e(TAG, "callMethod " + methodName + " e:" + e.toString());
			mMethodParamsMap.remove(mMethodMapKey);
			return "";
		}
	}

	private Method findMethod(String methodName) {
		// Platform interface methods are tried before helpers and match by name alone, whatever
		// their parameters; if a name repeats, the first in getMethods order is used.
		for (Method method : DorvaZoPlatform.class.getMethods()) {
			if (method.getName().equals(methodName)) {
				return method;
			}
		}
		for (Class<?> helper : HELPERS) {
			try {
				// getMethod with no parameter types finds only public no-argument methods; helpers
				// are tried in array order and the first match is used.
				return helper.getMethod(methodName);
			} catch (NoSuchMethodException e) {
			}
		}
		return null;
	}

	/**
	 * Read by code running during the current callMethod to find which params entry belongs to it.
	 */
	public String getMethodMapKey() {
		return mMethodMapKey;
	}

	public Map<String, ArrayList<String>> getMethodParamsMap() {
		return mMethodParamsMap;
	}

	public void setIntResult(int result) {
		mIntResult = result;
	}

	public int getIntResult() {
		return mIntResult;
	}

	public void setStringResult(String result) {
		mStringResult = result;
	}

	public String getStringResult() {
		return mStringResult;
	}

	public void setByteArrayResult(byte[] result, int length) {
		// Only the first length bytes are kept, e.g. a 1024-byte buffer with length 12 gives a
		// 12-byte array; a length beyond the buffer pads with zeros and a negative one throws.
		mByteArrayResult = Arrays.copyOf(result, length);
	}

	public byte[] getByteArrayResult() {
		return mByteArrayResult;
	}

	public DorvaZoSDK getSDK() {
		return mSdk;
	}

	private void runOnUi(Runnable runnable) {
		// Posting means the SDK call runs later on the handler's thread, after callMethod has
		// already returned "" to the engine.
		mHandler.post(runnable);
	}

	private DorvaZoCommonBean commonBean() throws DorvaZoParamsNotMatchException {
		// Built from the current key and map, so it must be created in the platform method itself,
		// before anything is posted.
		return new DorvaZoCommonBean(mActivity, mMethodMapKey, mMethodParamsMap);
	}

	@Override
	public String getPlatformFlag() {
		// Takes no parameters, so it discards its entry itself.
		mMethodParamsMap.remove(mMethodMapKey);
		return mSdk.getPlatformFlag(mActivity.getPackageCodePath());
	}

	@Override
	public String OtherPlatformLogin() {
		try {
			// The bean is built here rather than in the Runnable because, by the time the Runnable
			// runs, mMethodMapKey may already belong to a later call.
			final DorvaZoCommonBean bean = commonBean();
			runOnUi(new Runnable() {
				public void run() {
					mSdk.OtherPlatformLogin(bean);
				}
			});
		} catch (DorvaZoParamsNotMatchException e) {
			// When the params do not fit, only a log is written and the SDK is not called.
			DorvaZoLog.e(TAG, e.toString());
		}
		return "";
	}

	@Override
	public String OtherPlatformLogout() {
		try {
			final DorvaZoCommonBean bean = commonBean();
			runOnUi(new Runnable() {
				public void run() {
					mSdk.OtherPlatformLogout(bean);
				}
			});
		} catch (DorvaZoParamsNotMatchException e) {
			DorvaZoLog.e(TAG, e.toString());
		}
		return "";
	}

	@Override
	public String OtherPlatformGetUID() {
		try {
			// Synchronous: the SDK's answer goes straight back to the engine, and a parameter
			// mismatch gives "".
			return mSdk.OtherPlatformGetUID(commonBean());
		} catch (DorvaZoParamsNotMatchException e) {
			DorvaZoLog.e(TAG, e.toString());
			return "";
		}
	}

	@Override
	public String OtherPlatformGetUserName() {
		try {
			return mSdk.OtherPlatformGetUserName(commonBean());
		} catch (DorvaZoParamsNotMatchException e) {
			DorvaZoLog.e(TAG, e.toString());
			return "";
		}
	}

	@Override
	public String OtherPlatformSessionID() {
		try {
			return mSdk.OtherPlatformSessionID(commonBean());
		} catch (DorvaZoParamsNotMatchException e) {
			DorvaZoLog.e(TAG, e.toString());
			return "";
		}
	}

	@Override
	public String OtherPlatformPay() {
		try {
			// Payment parameters go into their own bean type, built from the same key and map.
			final DorvaZoPayInfoBean bean = new DorvaZoPayInfoBean(mActivity, mMethodMapKey, mMethodParamsMap);
			runOnUi(new Runnable() {
				public void run() {
					mSdk.OtherPlatformPay(bean);
				}
			});
		} catch (DorvaZoParamsNotMatchException e) {
			DorvaZoLog.e(TAG, e.toString());
		}
		return "";
	}

	@Override
	public String exitApp() {
		// Params are dropped here; the exit itself runs later on the handler's thread.
		mMethodParamsMap.remove(mMethodMapKey);
		runOnUi(new Runnable() {
			public void run() {
				mSdk.exitApp();
			}
		});
		return "";
	}

	@Override
	public String OtherPlatformPersonalCenter() {
		try {
			final DorvaZoCommonBean bean = commonBean();
			runOnUi(new Runnable() {
				public void run() {
					mSdk.OtherPlatformPersonalCenter(bean);
				}
			});
		} catch (DorvaZoParamsNotMatchException e) {
			DorvaZoLog.e(TAG, e.toString());
		}
		return "";
	}

	@Override
	public String OtherPlatformPostSrever() {
		try {
			final DorvaZoServerInfoBean bean = new DorvaZoServerInfoBean(mActivity, mMethodMapKey, mMethodParamsMap);
			runOnUi(new Runnable() {
				public void run() {
					mSdk.OtherPlatformPostSrever(bean);
				}
			});
		} catch (DorvaZoParamsNotMatchException e) {
			DorvaZoLog.e(TAG, e.toString());
		}
		return "";
	}

	@Override
	public String OtherPlatformPostCreateRole() {
		try {
			final DorvaZoRoleInfoBean bean = new DorvaZoRoleInfoBean(mActivity, mMethodMapKey, mMethodParamsMap);
			runOnUi(new Runnable() {
				public void run() {
					mSdk.OtherPlatformPostCreateRole(bean);
				}
			});
		} catch (DorvaZoParamsNotMatchException e) {
			DorvaZoLog.e(TAG, e.toString());
		}
		return "";
	}

	@Override
	public String OtherPlatformPostLoginRole() {
		try {
			final DorvaZoRoleInfoBean bean = new DorvaZoRoleInfoBean(mActivity, mMethodMapKey, mMethodParamsMap);
			runOnUi(new Runnable() {
				public void run() {
					mSdk.OtherPlatformPostLoginRole(bean);
				}
			});
		} catch (DorvaZoParamsNotMatchException e) {
			DorvaZoLog.e(TAG, e.toString());
		}
		return "";
	}

	@Override
	public String OtherPlatformPostEnterApp() {
		try {
			final DorvaZoCommonBean bean = commonBean();
			runOnUi(new Runnable() {
				public void run() {
					mSdk.OtherPlatformPostEnterApp(bean);
				}
			});
		} catch (DorvaZoParamsNotMatchException e) {
			DorvaZoLog.e(TAG, e.toString());
		}
		return "";
	}

	@Override
	public String OtherPlatformFeedBack() {
		try {
			final DorvaZoCommonBean bean = commonBean();
			runOnUi(new Runnable() {
				public void run() {
					mSdk.OtherPlatformFeedBack(bean);
				}
			});
		} catch (DorvaZoParamsNotMatchException e) {
			DorvaZoLog.e(TAG, e.toString());
		}
		return "";
	}

	@Override
	public String OtherPlatformBBS() {
		try {
			final DorvaZoCommonBean bean = commonBean();
			runOnUi(new Runnable() {
				public void run() {
					mSdk.OtherPlatformBBS(bean);
				}
			});
		} catch (DorvaZoParamsNotMatchException e) {
			DorvaZoLog.e(TAG, e.toString());
		}
		return "";
	}

	@Override
	public void onGameActivityRestart(Activity act) {
		// Each activity lifecycle callback is forwarded to the SDK unchanged.
		mSdk.onRestart(act);
	}

	@Override
	public void onGameActivityStart(Activity act) {
		mSdk.onStart(act);
	}

	@Override
	public void onGameActivityResume(Activity act) {
		mSdk.onResume(act);
	}

	@Override
	public void onGameActivityPause(Activity act) {
		mSdk.onPause(act);
	}

	@Override
	public void onGameActivityStop(Activity act) {
		mSdk.onStop(act);
	}

	@Override
	public void onGameActivityDestroy(Activity act) {
		mSdk.onDestroy(act);
	}

	@Override
	public void onGameActivityResult(int requestCode, int resultCode, Intent data) {
		mSdk.onGameActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onGameActivityNewIntent(Intent aIntent) {
		mSdk.onGameActivityNewIntent(aIntent);
	}

	@Override
	public String OtherPlatformGetVersion() {
		mMethodParamsMap.remove(mMethodMapKey);
		// Returns the SDK's version string directly, with no bean.
		return mSdk.getPlatformVersion();
	}

	/**
	 * 渠道 SDK 没有广告接口: 广告调用只消耗参数
	 */
	@Override
	public String DorvaZoShowLibertyAd(String str) {
		mMethodParamsMap.remove(mMethodMapKey);
		return "";
	}

	@Override
	public String DorvaZoShowLibertyBanner() {
		mMethodParamsMap.remove(mMethodMapKey);
		return "";
	}

	@Override
	public String DorvaZoHighLibertyBanner() {
		mMethodParamsMap.remove(mMethodMapKey);
		return "";
	}

	@Override
	public String DorvaZoExpandNative() {
		mMethodParamsMap.remove(mMethodMapKey);
		return "";
	}

	@Override
	public String OtherPlatformExpandNative() {
		try {
			// Custom calls use their own bean type and are forwarded to the SDK through the
			// handler.
			final DorvaZoCustomMethodBean bean = new DorvaZoCustomMethodBean(mActivity, mMethodMapKey, mMethodParamsMap);
			runOnUi(new Runnable() {
				public void run() {
					mSdk.OtherPlatformExpandNative(bean);
				}
			});
		} catch (DorvaZoParamsNotMatchException e) {
			DorvaZoLog.e(TAG, e.toString());
		}
		return "";
	}

	@Override
	public void noSuchMethod(String str) {
		// Only logs; callMethod has already removed the params and returns "" after this.
		DorvaZoLog.e(TAG, "noSuchMethod: " + str);
	}

	@Override
	public String get_bundleID() {
		mMethodParamsMap.remove(mMethodMapKey);
		// The package name serves as the bundle ID.
		return mActivity.getPackageName();
	}
}
