/*
 * Bridges string-argument calls into an analytics SDK wrapper. Each public static method reads the
 * current call key from the SDK center, fetches the argument list stored under that key, converts
 * the strings to the types the wrapper expects and forwards them. init must run first: it stores
 * the SDK center, activity and handler that the other methods use, and it builds the wrapper only
 * when the com.dataeye.DCAgent class can be loaded. Most methods post their work to the stored
 * Handler and return an empty string at once, so the effect happens later on the handler's thread.
 * Every method that reads a key removes that key's entry from the parameter map, on success and on
 * a parse failure alike.
 */
package com.dravano.engine.nativehelper;

import android.os.Handler;

import com.DorvaZo.sdk.dataeye.DorvaZoDataEyeImpl;
import com.DorvaZo.sdk.dataeye.DorvaZoDataEyeInterface;
import com.DorvaZo.sdk.platform.DorvaZoSDKCenter;
import com.DorvaZo.sdk.utils.MirageUtils;
import com.DorvaZo.sdk.utils.DorvaZoLog;
import com.EvveTor.sdk.baseactivity.DorvaZoBaseGameActivity;

import java.util.ArrayList;

/**
 * Holds only static state, so one configuration is shared by all callers in the process. The
 * runnables read these fields when they run, not when they are posted, so a later init call
 * changes what already-queued work sees.
 */
public class DataEyeHelper {
	/**
	 * Stays null when the analytics class is absent or construction throws. Every forwarding site
	 * checks it, so in that case the methods only parse arguments and clean up the parameter map.
	 */
	private static DorvaZoDataEyeInterface mDataEye = null;
	/**
	 * Supplies the current call key and the map from keys to argument lists. Every method except
	 * DataEyeGetDeviceId and makeToast reads it.
	 */
	private static DorvaZoSDKCenter mSdkCenter = null;
	/**
	 * Given to the wrapper at construction and in the two start calls, and also used as the toast
	 * host and as the source of the device id.
	 */
	private static DorvaZoBaseGameActivity mActivity = null;
	/**
	 * All forwarding except DataEyestartWithAppkey is queued on this handler. Calls therefore run
	 * in post order on its looper thread rather than on the caller's thread.
	 */
	private static Handler mHandler = null;
	private static boolean initUmengEnd = false;
	
	/**
	 * Must be called before any other method, because the rest dereference mSdkCenter and mHandler
	 * without null checks and would otherwise throw a NullPointerException. The three references
	 * are stored before the class probe, so they are set even when the analytics library is
	 * missing.
	 */
	public static void init(DorvaZoSDKCenter sdkCenter,DorvaZoBaseGameActivity activity,Handler handler) {
		mSdkCenter = sdkCenter;
		mActivity = activity;
		mHandler = handler;

		try {
			// Probing by name means the wrapper is built only when the library is on the
			// classpath; if it is not, Class.forName throws ClassNotFoundException, which is
			// caught below.
			Class.forName("com.dataeye.DCAgent");
			DorvaZoLog.d(DorvaZoLog.Tag.THIRDSDK,"find com.dataeye.DCAgent");
			// The wrapper is created once, here, with the activity given to init; later calls
			// reuse this instance.
			mDataEye = new DorvaZoDataEyeImpl(activity);
		} catch (Exception e) {
			// Catching Exception also covers a runtime failure thrown by the wrapper constructor,
			// and mDataEye stays null in either case.
			DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"not find dataeye");
		}
	}
	
	/**
	 * Runs synchronously on the caller's thread, unlike the posted methods, and ignores any
	 * arguments stored under its key; the wrapper receives the activity and two nulls.
	 */
	public static String DataEyestartWithAppkey() {
		DorvaZoLog.d(DorvaZoLog.Tag.THIRDSDK,"DataEyestartWithAppkey");
		String mKey = mSdkCenter.getMethodMapKey();
		if (mDataEye != null) {
			mDataEye.DataEyestartWithAppkey(mActivity, null, null);
		}

		// Removal comes after the optional call, so the entry is dropped even when the wrapper is
		// absent.
		mSdkCenter.getMethodParamsMap().remove(mKey);
		return "";
	}
	
	/**
	 * Does not read or remove anything in the parameter map; the result is whatever
	 * MirageUtils.getMacAddress returns for the stored activity.
	 */
	public static String DataEyeGetDeviceId() {
		DorvaZoLog.d(DorvaZoLog.Tag.THIRDSDK,"DataEyeGetDeviceId");
		return MirageUtils.getMacAddress(mActivity);
	}
	
	/**
	 * Shared pattern for the posted methods below: the key and the list are captured now, on the
	 * caller's thread, so the runnable still handles this call's arguments even if the SDK
	 * center's current key changes before it runs. The empty return only means the work was
	 * queued, not that it succeeded.
	 */
	public static String DataEyelogin(){
		DorvaZoLog.d(DorvaZoLog.Tag.THIRDSDK,"DataEyelogin");
		final String mKey = mSdkCenter.getMethodMapKey();
		// When nothing is stored under the key this can be null, and the catch inside the runnable
		// handles that case.
		final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
		
		mHandler.post(new Runnable() {
			public void run() {
				String id;
				try {
					// A null list, an empty list and a missing index all throw inside this try and
					// land in the catch. For example, a null params gives a NullPointerException,
					// and the toast reads "params not matched:null". A null element is not an
					// error and is forwarded as null.
					id = params.get(0);
				} catch (Exception e) {
					makeToast("params not matched:" + params);
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"e:" + e.toString());
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,
							"DataEyelogin params not matched");
					// The entry is removed on the failure path too, and return then skips the
					// wrapper call.
					mSdkCenter.getMethodParamsMap().remove(mKey);
					return;
				}
				// Skipped silently when the library was not found at init, but the entry is still
				// removed below.
				if (mDataEye != null) {
					mDataEye.DataEyelogin(id);
				}
				// Removing only after the forward keeps each key's entry until its own runnable
				// has consumed it.
				mSdkCenter.getMethodParamsMap().remove(mKey);
			}
		});
		return "";
	}
	
	/**
	 * Takes no arguments; the key is captured only so the posted runnable can remove this call's
	 * entry afterwards.
	 */
	public static String DataEyelogout(){
		DorvaZoLog.d(DorvaZoLog.Tag.THIRDSDK,"DataEyelogout");
		final String mKey = mSdkCenter.getMethodMapKey();
		
		mHandler.post(new Runnable() {
			public void run() {
				if (mDataEye != null) {
					mDataEye.DataEyelogout();
				}
				mSdkCenter.getMethodParamsMap().remove(mKey);
			}
		});
		return "";
	}

	/**
	 * Only logs and, synchronously, removes the entry stored under the current key; no wrapper
	 * call is made.
	 */
	public static String DataEyeTag(){
		DorvaZoLog.d(DorvaZoLog.Tag.THIRDSDK,"DataEyeTag");
		String mKey = mSdkCenter.getMethodMapKey();
		
		mSdkCenter.getMethodParamsMap().remove(mKey);
		return "";
	}
	
	/**
	 * Same as DataEyeTag: synchronous removal only, with nothing forwarded.
	 */
	public static String DataEyeunTag(){
		DorvaZoLog.d(DorvaZoLog.Tag.THIRDSDK,"DataEyeunTag");
		String mKey = mSdkCenter.getMethodMapKey();
		
		mSdkCenter.getMethodParamsMap().remove(mKey);
		return "";
	}
			
	/**
	 * Expects one integer string at index 0; any entries after it are ignored.
	 */
	public static String DataEyeSetAccountType(){
		DorvaZoLog.d(DorvaZoLog.Tag.THIRDSDK,"DataEyeSetAccountType");
		final String mKey = mSdkCenter.getMethodMapKey();
		final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
		
		mHandler.post(new Runnable() {
			public void run() {
				int id;
				try {
					// Integer.parseInt accepts an optional sign followed by decimal digits only.
					// "2" gives 2, while "2.0", " 2" or "" throw NumberFormatException and take
					// the failure path.
					id = Integer.parseInt(params.get(0));
				} catch (Exception e) {
					makeToast("params not matched:" + params);
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"e:" + e.toString());
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"DataEyeSetAccountType params not matched");
					mSdkCenter.getMethodParamsMap().remove(mKey);
					return;
				}
				if (mDataEye != null) {
					mDataEye.DataEyeSetAccountType(id);
				}
				mSdkCenter.getMethodParamsMap().remove(mKey);
			}
		});
		return "";
	}	
	
	/**
	 * Same single-integer contract as DataEyeSetAccountType. ["15"] forwards 15, and ["15", "x"]
	 * also forwards 15 because extra entries are never read.
	 */
	public static String DataEyeSetLevel() {
		DorvaZoLog.d(DorvaZoLog.Tag.THIRDSDK,"DataEyeSetLevel");
		final String mKey = mSdkCenter.getMethodMapKey();
		final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
		
		mHandler.post(new Runnable() {
			public void run() {
				int id;
				try {
					id = Integer.parseInt(params.get(0));
				} catch (Exception e) {
					makeToast("params not matched:" + params);
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"e:" + e.toString());
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"DataEyeSetLevel params not matched");
					mSdkCenter.getMethodParamsMap().remove(mKey);
					return;
				}
				if (mDataEye != null) {
					mDataEye.DataEyeSetLevel(id);
				}
				mSdkCenter.getMethodParamsMap().remove(mKey);
			}
		});
		return "";
	}
	
	/**
	 * The value at index 0 is parsed as an int and forwarded unchanged; only parse failures are
	 * rejected, with no range check here.
	 */
	public static String DataEyeSetGender() {
		DorvaZoLog.d(DorvaZoLog.Tag.THIRDSDK,"DataEyeSetGender");
		final String mKey = mSdkCenter.getMethodMapKey();
		final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
		
		mHandler.post(new Runnable() {
			public void run() {
				int gender;
				try {
					gender = Integer.parseInt(params.get(0));
				} catch (Exception e) {
					makeToast("params not matched:" + params);
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"e:" + e.toString());
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"DataEyeSetGender params not matched");
					mSdkCenter.getMethodParamsMap().remove(mKey);
					return;
				}
				if (mDataEye != null) {
					mDataEye.DataEyeSetGender(gender);
				}
				mSdkCenter.getMethodParamsMap().remove(mKey);
			}
		});
		return "";
	}	

	/**
	 * The value at index 0 is parsed as an int; ["-1"] parses and is forwarded as -1, since only
	 * unparseable text takes the failure path.
	 */
	public static String DataEyeSetAge() {
		DorvaZoLog.d(DorvaZoLog.Tag.THIRDSDK,"DataEyeSetAge");
		final String mKey = mSdkCenter.getMethodMapKey();
		final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
		
		mHandler.post(new Runnable() {
			public void run() {
				int age;
				try {
					age = Integer.parseInt(params.get(0));
				} catch (Exception e) {
					makeToast("params not matched:" + params);
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"e:" + e.toString());
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"DataEyeSetAge params not matched");
					mSdkCenter.getMethodParamsMap().remove(mKey);
					return;
				}
				if (mDataEye != null) {
					mDataEye.DataEyeSetAge(age);
				}
				mSdkCenter.getMethodParamsMap().remove(mKey);
			}
		});
		return "";		
	}
	
	/**
	 * The server id is forwarded as the raw string at index 0 with no parsing, so only a null or
	 * empty list fails.
	 */
	public static String DataEyeGameServer() {
		DorvaZoLog.d(DorvaZoLog.Tag.THIRDSDK,"DataEyeGameServer");
		final String mKey = mSdkCenter.getMethodMapKey();
		final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
		
		mHandler.post(new Runnable() {
			public void run() {
				String serverId;
				try {
					serverId = params.get(0);
				} catch (Exception e) {
					makeToast("params not matched:" + params);
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"e:" + e.toString());
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"DataEyeGameServer params not matched");
					mSdkCenter.getMethodParamsMap().remove(mKey);
					return;
				}
				if (mDataEye != null) {
					mDataEye.DataEyeGameServer(serverId);
				}
				mSdkCenter.getMethodParamsMap().remove(mKey);
			}
		});
		return "";
	}
	
	/**
	 * Expects two arguments: the event id string at index 0 and an integer count at index 1.
	 * ["open", "3"] forwards ("open", 3).
	 */
	public static String DataEyeonEventCount() {
		DorvaZoLog.d(DorvaZoLog.Tag.THIRDSDK,"DataEyeonEventCount");
		final String mKey = mSdkCenter.getMethodMapKey();
		final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
		
		mHandler.post(new Runnable() {
			public void run() {
				String eventid;
				int count;
				try {
					eventid = params.get(0);
					// Both values are read before the wrapper call, so a bad count means the event
					// id is not forwarded either.
					count = Integer.parseInt(params.get(1));
				} catch (Exception e) {
					makeToast("params not matched:" + params);
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"e:" + e.toString());
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"DataEyeonEventCount params not matched");
					mSdkCenter.getMethodParamsMap().remove(mKey);
					return;
				}
				if (mDataEye != null) {
					mDataEye.DataEyeonEventCount(eventid,count);
				}
				mSdkCenter.getMethodParamsMap().remove(mKey);
			}
		});
		return "";		
	}
	
	/**
	 * Expects a single event id string at index 0, forwarded unparsed.
	 */
	public static String DataEyeonEvent() {
		DorvaZoLog.d(DorvaZoLog.Tag.THIRDSDK,"DataEyeonEvent");
		final String mKey = mSdkCenter.getMethodMapKey();
		final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
		
		mHandler.post(new Runnable() {
			public void run() {
				String eventid;
				try {
					eventid = params.get(0);
				} catch (Exception e) {
					makeToast("params not matched:" + params);
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"e:" + e.toString());
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,
							"DataEyeonEvent params not matched");
					mSdkCenter.getMethodParamsMap().remove(mKey);
					return;
				}
				if (mDataEye != null) {
					mDataEye.DataEyeonEvent(eventid);
				}
				mSdkCenter.getMethodParamsMap().remove(mKey);
			}
		});
		return "";
	}
	
	/**
	 * Expects the event id at index 0 and the label at index 1, both forwarded as strings; a
	 * one-element list fails with IndexOutOfBoundsException.
	 */
	public static String DataEyeonEventlabel() {
		DorvaZoLog.d(DorvaZoLog.Tag.THIRDSDK,"DataEyeonEventlabel");
		final String mKey = mSdkCenter.getMethodMapKey();
		final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
		
		mHandler.post(new Runnable() {
			public void run() {
				String eventid,label;
				try {
					eventid = params.get(0);
					label = params.get(1);
				} catch (Exception e) {
					makeToast("params not matched:" + params);
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"e:" + e.toString());
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,
							"DataEyeonEventlabel params not matched");
					mSdkCenter.getMethodParamsMap().remove(mKey);
					return;
				}
				if (mDataEye != null) {
					mDataEye.DataEyeonEventlabel(eventid,label);
				}
				mSdkCenter.getMethodParamsMap().remove(mKey);
			}
		});
		return "";
	}
	
	/**
	 * Expects the event id at index 0 and an integer at index 1, which becomes the duration
	 * argument. ["load", "1200"] forwards ("load", 1200).
	 */
	public static String DataEyeonEventDuration() {
		DorvaZoLog.d(DorvaZoLog.Tag.THIRDSDK,"DataEyeonEventDuratio");
		final String mKey = mSdkCenter.getMethodMapKey();
		final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
		
		mHandler.post(new Runnable() {
			public void run() {
				String eventid;
				int times;
				try {
					eventid = params.get(0);
					times = Integer.parseInt(params.get(1));
				} catch (Exception e) {
					makeToast("params not matched:" + params);
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"e:" + e.toString());
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"DataEyeonEventDuratio params not matched");
					mSdkCenter.getMethodParamsMap().remove(mKey);
					return;
				}
				if (mDataEye != null) {
					mDataEye.DataEyeonEventDuration(eventid,times);
				}
				mSdkCenter.getMethodParamsMap().remove(mKey);
			}
		});
		return "";		
	}
	
	/**
	 * Expects three arguments: the event id, a label at index 1 and an integer at index 2. ["e",
	 * "l", "5"] forwards ("e", "l", 5).
	 */
	public static String DataEyeonEventlabelDuration() {
		DorvaZoLog.d(DorvaZoLog.Tag.THIRDSDK,"DataEyeonEventlabelDuration");
		final String mKey = mSdkCenter.getMethodMapKey();
		final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
		
		mHandler.post(new Runnable() {
			public void run() {
				String eventid,flag;
				int times;
				try {
					eventid = params.get(0);
					flag = params.get(1);
					times = Integer.parseInt(params.get(2));
				} catch (Exception e) {
					makeToast("params not matched:" + params);
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"e:" + e.toString());
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"DataEyeonEventlabelDuration params not matched");
					mSdkCenter.getMethodParamsMap().remove(mKey);
					return;
				}
				if (mDataEye != null) {
					mDataEye.DataEyeonEventlabelDuration(eventid,flag,times);
				}
				mSdkCenter.getMethodParamsMap().remove(mKey);
			}
		});
		return "";		
	}
		
	/**
	 * Expects the event id at index 0. Begin and End are separate posts to the same handler, so
	 * they reach the wrapper in the order they were posted.
	 */
	public static String DataEyeonEventBegin() {
		DorvaZoLog.d(DorvaZoLog.Tag.THIRDSDK,"DataEyeonEventBegin");
		final String mKey = mSdkCenter.getMethodMapKey();
		final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
		
		mHandler.post(new Runnable() {
			public void run() {
				String eventid;
				try {
					eventid = params.get(0);
				} catch (Exception e) {
					makeToast("params not matched:" + params);
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"e:" + e.toString());
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,
							"DataEyeonEventBegin params not matched");
					mSdkCenter.getMethodParamsMap().remove(mKey);
					return;
				}
				if (mDataEye != null) {
					mDataEye.DataEyeonEventBegin(eventid);
				}
				mSdkCenter.getMethodParamsMap().remove(mKey);
			}
		});
		return "";		
	}
	
	/**
	 * Expects the event id at index 0; same structure as DataEyeonEventBegin.
	 */
	public static String DataEyeonEventEnd() {
		DorvaZoLog.d(DorvaZoLog.Tag.THIRDSDK,"DataEyeonEventEnd");
		final String mKey = mSdkCenter.getMethodMapKey();
		final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
		
		mHandler.post(new Runnable() {
			public void run() {
				String eventid;
				try {
					eventid = params.get(0);
				} catch (Exception e) {
					makeToast("params not matched:" + params);
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"e:" + e.toString());
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,
							"DataEyeonEventEnd params not matched");
					mSdkCenter.getMethodParamsMap().remove(mKey);
					return;
				}
				if (mDataEye != null) {
					mDataEye.DataEyeonEventEnd(eventid);
				}
				mSdkCenter.getMethodParamsMap().remove(mKey);
			}
		});
		return "";		
	}
	
	/**
	 * The integer count is at index 0 and the coin type string at index 1, the reverse of the
	 * event methods. ["100", "gold"] forwards (100, "gold").
	 */
	public static String DataEyesetCoinNum() {
		DorvaZoLog.d(DorvaZoLog.Tag.THIRDSDK,"DataEyesetCoinNum");
		final String mKey = mSdkCenter.getMethodMapKey();
		final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
		
		mHandler.post(new Runnable() {
			public void run() {
				int count;
				String coinType;
				try {
					count = Integer.parseInt(params.get(0));
					coinType = params.get(1);
				} catch (Exception e) {
					makeToast("params not matched:" + params);
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"e:" + e.toString());
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"DataEyesetCoinNum params not matched");
					mSdkCenter.getMethodParamsMap().remove(mKey);
					return;
				}
				if (mDataEye != null) {
					mDataEye.DataEyesetCoinNum(count,coinType);
				}
				mSdkCenter.getMethodParamsMap().remove(mKey);
			}
		});
		return "";		
	}
	
	/**
	 * Uses five entries: the event id at index 0, a string at index 1, integer amounts at indexes
	 * 2 and 3, and the level at index 4. The coin type forwarded is the string at index 1.
	 */
	public static String DataEyelostCoin() {
		DorvaZoLog.d(DorvaZoLog.Tag.THIRDSDK,"DataEyelostCoin");
		final String mKey = mSdkCenter.getMethodMapKey();
		final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
		
		mHandler.post(new Runnable() {
			public void run() {
				String eventid,channel,coinType,level;
				long lost,remain;
				try {
					eventid = params.get(0);
					channel = params.get(1);
					// parseInt is used although the target is long, so the amounts must fit in an
					// int. "3000000000" throws NumberFormatException, and the call takes the
					// failure path.
					lost = Integer.parseInt(params.get(2));
					remain = Integer.parseInt(params.get(3));
					level = params.get(4);
					coinType = params.get(1);
				} catch (Exception e) {
					makeToast("params not matched:" + params);
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"e:" + e.toString());
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"DataEyelostCoin params not matched");
					mSdkCenter.getMethodParamsMap().remove(mKey);
					return;
				}
				if (mDataEye != null) {
					mDataEye.DataEyelostCoin(eventid, coinType, lost, remain, level);
				}
				mSdkCenter.getMethodParamsMap().remove(mKey);
			}
		});
		return "";		
	}

	/**
	 * Same layout as DataEyelostCoin, with the coin type at index 1 and the gain at index 2.
	 * ["quest", "gold", "50", "150", "7"] forwards ("quest", "gold", 50L, 150L, "7").
	 */
	public static String DataEyegainCoin() {
		DorvaZoLog.d(DorvaZoLog.Tag.THIRDSDK,"DataEyegainCoin");
		final String mKey = mSdkCenter.getMethodMapKey();
		final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
		
		mHandler.post(new Runnable() {
			public void run() {
				String eventid, coinType,level;
				long gain,remain;
				try {
					eventid = params.get(0);
					coinType = params.get(1);
					// The int range limit applies to gain and remain before they widen to long, as
					// in DataEyelostCoin.
					gain = Integer.parseInt(params.get(2));
					remain = Integer.parseInt(params.get(3));
					level = params.get(4);
				} catch (Exception e) {
					makeToast("params not matched:" + params);
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"e:" + e.toString());
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"DataEyegainCoin params not matched");
					mSdkCenter.getMethodParamsMap().remove(mKey);
					return;
				}
				if (mDataEye != null) {
					mDataEye.DataEyegainCoin(eventid,coinType,gain,remain,level);
				}
				mSdkCenter.getMethodParamsMap().remove(mKey);
			}
		});
		return "";		
	}
	

	/**
	 * Expects a name at index 0 and two integers at indexes 1 and 2, forwarded in the same order.
	 */
	public static String DataEyeonMonitor() {
		DorvaZoLog.d(DorvaZoLog.Tag.THIRDSDK,"DataEyeonMonitor");
		final String mKey = mSdkCenter.getMethodMapKey();
		final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
		
		mHandler.post(new Runnable() {
			public void run() {
				String name;
				int flag,time;
				try {
					name = params.get(0);
					flag = Integer.parseInt(params.get(1));
					time = Integer.parseInt(params.get(2));
				} catch (Exception e) {
					makeToast("params not matched:" + params);
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"e:" + e.toString());
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"DataEyeonMonitor params not matched");
					mSdkCenter.getMethodParamsMap().remove(mKey);
					return;
				}
				if (mDataEye != null) {
					mDataEye.DataEyeonMonitor(name,flag,time);
				}
				mSdkCenter.getMethodParamsMap().remove(mKey);
			}
		});
		return "";		
	}
	
	/**
	 * Key and value are both forwarded as strings. Like the other posted methods it returns "", so
	 * no result from the wrapper reaches the caller through this method.
	 */
	public static String DataEyegetConfigParams() {
		DorvaZoLog.d(DorvaZoLog.Tag.THIRDSDK,"DataEyegetConfigParams");
		final String mKey = mSdkCenter.getMethodMapKey();
		final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
		
		mHandler.post(new Runnable() {
			public void run() {
				String key, value;
				try {
					key = params.get(0);
					value = params.get(1);
				} catch (Exception e) {
					makeToast("params not matched:" + params);
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"e:" + e.toString());
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"DataEyegetConfigParams params not matched");
					mSdkCenter.getMethodParamsMap().remove(mKey);
					return;
				}
				if (mDataEye != null) {
					mDataEye.DataEyegetConfigParams(key,value);
				}
				mSdkCenter.getMethodParamsMap().remove(mKey);
			}
		});
		return "";		
	}	
	
	/**
	 * Works like DataEyegetConfigParams, except that the value at index 1 must parse as an int;
	 * ["k", "abc"] takes the failure path.
	 */
	public static String DataEyegetParameterInt() {
		DorvaZoLog.d(DorvaZoLog.Tag.THIRDSDK,"DataEyegetConfigParams");
		final String mKey = mSdkCenter.getMethodMapKey();
		final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
		
		mHandler.post(new Runnable() {
			public void run() {
				String key;
				int value;
				try {
					key = params.get(0);
					value = Integer.parseInt(params.get(1));
				} catch (Exception e) {
					makeToast("params not matched:" + params);
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"e:" + e.toString());
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"DataEyegetConfigParams params not matched");
					mSdkCenter.getMethodParamsMap().remove(mKey);
					return;
				}
				if (mDataEye != null) {
					mDataEye.DataEyegetParameterInt(key,value);
				}
				mSdkCenter.getMethodParamsMap().remove(mKey);
			}
		});
		return "";	
	}
	
	/**
	 * Uses six entries: the room id at index 0, the game key at 1, lost, gain and remain coins at
	 * 2 to 4, and the currency at 5. The wrapper takes the currency third, so index 5 moves ahead
	 * of the integers: ["r1","g1","10","20","110","gold"] forwards ("r1","g1","gold",10,20,110).
	 */
	public static String DataEyeCardsplay() {
		DorvaZoLog.d(DorvaZoLog.Tag.THIRDSDK,"DataEyeCardsplay");
		final String mKey = mSdkCenter.getMethodMapKey();
		final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);		
		
		mHandler.post(new Runnable() {
			public void run() {
				String roomID, gameKey, currency;
				int lostCoin, gainCoin, remainCoin;
				try {
					roomID = params.get(0);
					gameKey = params.get(1);
					lostCoin = Integer.parseInt(params.get(2));
					gainCoin = Integer.parseInt(params.get(3));
					remainCoin = Integer.parseInt(params.get(4));
					currency = params.get(5);
				} catch (Exception e) {
					makeToast("params not matched:" + params);
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"e:" + e.toString());
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"DataEyeCardsplay params not matched");
					mSdkCenter.getMethodParamsMap().remove(mKey);
					return;
				}
				if (mDataEye != null) {
					mDataEye.DataEyeCardsplay(roomID, gameKey, currency, lostCoin, gainCoin, remainCoin);
				}
				mSdkCenter.getMethodParamsMap().remove(mKey);
			}
		});
		return "";		
	}
	
	/**
	 * Uses five entries: room id, game key, lost coin at index 2, remain at 3 and currency at 4.
	 * The currency again moves to third position in the wrapper call.
	 */
	public static String DataEyeCardslostCoin() {
		DorvaZoLog.d(DorvaZoLog.Tag.THIRDSDK,"DataEyeCardslostCoin");
		final String mKey = mSdkCenter.getMethodMapKey();
		final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
		mHandler.post(new Runnable() {
			public void run() {
				String roomID, gameKey, currency;
				int remainCoin, lostCoin;
				try {
					roomID = params.get(0);
					gameKey = params.get(1);
					lostCoin = Integer.parseInt(params.get(2));
					remainCoin = Integer.parseInt(params.get(3));
					currency = params.get(4);
				} catch (Exception e) {
					makeToast("params not matched:" + params);
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"e:" + e.toString());
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"DataEyeCardslostCoin params not matched");
					mSdkCenter.getMethodParamsMap().remove(mKey);
					return;
				}
				if (mDataEye != null) {
					mDataEye.DataEyeCardslostCoin(roomID, gameKey, currency, lostCoin, remainCoin);
				}
				mSdkCenter.getMethodParamsMap().remove(mKey);
			}
		});
		return "";		
	}

	/**
	 * Same layout as DataEyeCardslostCoin, with the gain coin at index 2.
	 * ["r","g","5","105","gold"] forwards ("r","g","gold",5,105).
	 */
	public static String DataEyeCardsgainCoin() {
		DorvaZoLog.d(DorvaZoLog.Tag.THIRDSDK,"DataEyeCardsgainCoin");
		final String mKey = mSdkCenter.getMethodMapKey();
		final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);

		mHandler.post(new Runnable() {
			public void run() {
				String roomID, gameKey, currency;
				int gainCoin, remainCoin;
				try {
					roomID = params.get(0);
					gameKey = params.get(1);
					gainCoin = Integer.parseInt(params.get(2));
					remainCoin = Integer.parseInt(params.get(3));
					currency = params.get(4);
				} catch (Exception e) {
					makeToast("params not matched:" + params);
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"e:" + e.toString());
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"DataEyeCardsgainCoin params not matched");
					mSdkCenter.getMethodParamsMap().remove(mKey);
					return;
				}
				if (mDataEye != null) {
					mDataEye.DataEyeCardsgainCoin(roomID, gameKey, currency, gainCoin, remainCoin);
				}
				mSdkCenter.getMethodParamsMap().remove(mKey);
			}
		});
		return "";		
	}
	
	/**
	 * Expects one integer mode at index 0; any int that parses is passed on, with no check of
	 * allowed values here.
	 */
	public static String DataEyesetReportMode() {
		DorvaZoLog.d(DorvaZoLog.Tag.THIRDSDK,"DataEyesetReportMode");
		final String mKey = mSdkCenter.getMethodMapKey();
		final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);

		mHandler.post(new Runnable() {
			public void run() {
				int reportMode;
				try {
					reportMode = Integer.parseInt(params.get(0));
				} catch (Exception e) {
					makeToast("params not matched:" + params);
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"e:" + e.toString());
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"DataEyeCardsgainCoin params not matched");
					mSdkCenter.getMethodParamsMap().remove(mKey);
					return;
				}
				if (mDataEye != null) {
					mDataEye.DataEyesetReportMode(reportMode);
				}
				mSdkCenter.getMethodParamsMap().remove(mKey);
			}
		});
		return "";		
	}
	
	/**
	 * Uses six entries: the order id at index 0, the product id at 1, the amount at 2, the
	 * currency type at 3, the payment type at 4 and the level at 5.
	 */
	public static String DataEyepaymentSuccess() {
		DorvaZoLog.d(DorvaZoLog.Tag.THIRDSDK,"DataEyepaymentSuccess");
		final String mKey = mSdkCenter.getMethodMapKey();
		final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);

		mHandler.post(new Runnable() {
			public void run() {
				String orderID, iapID, currencyType, paymentType,level;
				float currencyAmount;
				try {
					orderID = params.get(0);
					iapID = params.get(1);
					// Parsed as a double and then narrowed to float, so "6.99" becomes the nearest
					// float, which is not exactly 6.99. Unlike parseInt, parseDouble accepts forms
					// such as "1e2" and ignores surrounding whitespace.
					double amount = Double.parseDouble(params.get(2));
					currencyAmount = (float) amount;
					currencyType = params.get(3);
					paymentType = params.get(4);
					level = params.get(5);
				} catch (Exception e) {
					makeToast("params not matched:" + params);
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"e:" + e.toString());
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"DataEyeCardsgainCoin params not matched");
					mSdkCenter.getMethodParamsMap().remove(mKey);
					return;
				}
				if (mDataEye != null) {
					mDataEye.DataEyepaymentSuccess(orderID, iapID, currencyAmount, currencyType, paymentType,level);
				}
				mSdkCenter.getMethodParamsMap().remove(mKey);
			}
		});
		return "";		
	}	
	
	/**
	 * Uses seven entries. Price and amount at indexes 2 and 3 must parse as ints, while the value
	 * at index 4 stays a string and is forwarded unparsed.
	 */
	public static String DataEyebuy() {
		DorvaZoLog.d(DorvaZoLog.Tag.THIRDSDK,"DataEyebuy");
		final String mKey = mSdkCenter.getMethodMapKey();
		final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);

		mHandler.post(new Runnable() {
			public void run() {
				String iapName,itemType,currencyAmount,ccyName,level;
				int itemPrice,itemAmount;
				try {
					iapName = params.get(0);
					itemType = params.get(1);
					itemPrice = Integer.parseInt(params.get(2));
					itemAmount = Integer.parseInt(params.get(3));
					currencyAmount = params.get(4);
					ccyName = params.get(5);
					level = params.get(6);
				} catch (Exception e) {
					makeToast("params not matched:" + params);
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"e:" + e.toString());
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"DataEyeCardsgainCoin params not matched");
					mSdkCenter.getMethodParamsMap().remove(mKey);
					return;
				}
				if (mDataEye != null) {
					mDataEye.DataEyebuy(iapName,itemType,itemPrice,itemAmount,currencyAmount,ccyName,level);
				}
				mSdkCenter.getMethodParamsMap().remove(mKey);
			}
		});
		return "";		
	}	
	
	/**
	 * Uses five entries: item id, category, an integer count at index 2, the reason at 3 and the
	 * level at 4.
	 */
	public static String DataEyeconsume() {
		DorvaZoLog.d(DorvaZoLog.Tag.THIRDSDK,"DataEyeconsume");
		final String mKey = mSdkCenter.getMethodMapKey();
		final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);

		mHandler.post(new Runnable() {
			public void run() {
				String itemId,itemCategory,reason,level;
				int itemCount;
				try {
					itemId = params.get(0);
					itemCategory = params.get(1);
					itemCount = Integer.parseInt(params.get(2));
					reason = params.get(3);
					level = params.get(4);
				} catch (Exception e) {
					makeToast("params not matched:" + params);
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"e:" + e.toString());
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"DataEyeCardsgainCoin params not matched");
					mSdkCenter.getMethodParamsMap().remove(mKey);
					return;
				}
				if (mDataEye != null) {
					mDataEye.DataEyeconsume(itemId, itemCategory, itemCount, reason, level);
				}
				mSdkCenter.getMethodParamsMap().remove(mKey);
			}
		});
		return "";		
	}	

	/**
	 * Same five-entry layout and parsing as DataEyeconsume, forwarded to the wrapper's get call
	 * instead.
	 */
	public static String DataEyeget() {
		DorvaZoLog.d(DorvaZoLog.Tag.THIRDSDK,"DataEyeget");
		final String mKey = mSdkCenter.getMethodMapKey();
		final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);

		mHandler.post(new Runnable() {
			public void run() {
				String itemId,itemCategory,reason,level;
				int itemCount;
				try {
					itemId = params.get(0);
					itemCategory = params.get(1);
					itemCount = Integer.parseInt(params.get(2));
					reason = params.get(3);
					level = params.get(4);
				} catch (Exception e) {
					makeToast("params not matched:" + params);
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"e:" + e.toString());
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"DataEyeCardsgainCoin params not matched");
					mSdkCenter.getMethodParamsMap().remove(mKey);
					return;
				}
				if (mDataEye != null) {
					mDataEye.DataEyeget(itemId, itemCategory, itemCount, reason, level);
				}
				mSdkCenter.getMethodParamsMap().remove(mKey);
			}
		});
		return "";		
	}	

	/**
	 * Expects a task id string at index 0 and an integer task type at index 1.
	 */
	public static String DataEyeDCTaskbegin() {
		DorvaZoLog.d(DorvaZoLog.Tag.THIRDSDK,"DataEyeDCTaskbegin");
		final String mKey = mSdkCenter.getMethodMapKey();
		final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);

		mHandler.post(new Runnable() {
			public void run() {
				String taskId;
				int taskType;
				try {
					taskId = params.get(0);
					taskType = Integer.parseInt(params.get(1));
				} catch (Exception e) {
					makeToast("params not matched:" + params);
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"e:" + e.toString());
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"DataEyeCardsgainCoin params not matched");
					mSdkCenter.getMethodParamsMap().remove(mKey);
					return;
				}
				if (mDataEye != null) {
					mDataEye.DataEyeDCTaskbegin(taskId, taskType);
				}
				mSdkCenter.getMethodParamsMap().remove(mKey);
			}
		});
		return "";		
	}	
	
	/**
	 * Expects a single string at index 0, forwarded as the version.
	 */
	public static String DataEyesetVersion() {
		DorvaZoLog.d(DorvaZoLog.Tag.THIRDSDK,"DataEyesetVersion");
		final String mKey = mSdkCenter.getMethodMapKey();
		final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);

		mHandler.post(new Runnable() {
			public void run() {
				String appVersion;
				try {
					appVersion = params.get(0);
				} catch (Exception e) {
					makeToast("params not matched:" + params);
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"e:" + e.toString());
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"DataEyeCardsgainCoin params not matched");
					mSdkCenter.getMethodParamsMap().remove(mKey);
					return;
				}
				if (mDataEye != null) {
					mDataEye.DataEyesetVersion(appVersion);
				}
				mSdkCenter.getMethodParamsMap().remove(mKey);
			}
		});
		return "";		
	}	
	
	/**
	 * Expects a title at index 0 and the error text at index 1, both plain strings.
	 */
	public static String DataEyereportError() {
		DorvaZoLog.d(DorvaZoLog.Tag.THIRDSDK,"DataEyereportError");
		final String mKey = mSdkCenter.getMethodMapKey();
		final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);

		mHandler.post(new Runnable() {
			public void run() {
				String title,error;
				try {
					title = params.get(0);
					error = params.get(1);
				} catch (Exception e) {
					makeToast("params not matched:" + params);
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"e:" + e.toString());
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"DataEyeCardsgainCoin params not matched");
					mSdkCenter.getMethodParamsMap().remove(mKey);
					return;
				}
				if (mDataEye != null) {
					mDataEye.DataEyereportError(title,error);
				}
				mSdkCenter.getMethodParamsMap().remove(mKey);
			}
		});
		return "";		
	}	
	
	/**
	 * Posted like the other methods, so the wrapper's start call happens only when the handler
	 * runs it. The app id at index 0 and the channel id at index 1 are passed along with the
	 * stored activity.
	 */
	public static String DataEyeonStart() {
		DorvaZoLog.d(DorvaZoLog.Tag.THIRDSDK,"DataEyereportError");
		final String mKey = mSdkCenter.getMethodMapKey();
		final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);

		mHandler.post(new Runnable() {
			public void run() {
				String appId,channelId;
				try {
					appId = params.get(0);
					channelId = params.get(1);
				} catch (Exception e) {
					makeToast("params not matched:" + params);
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"e:" + e.toString());
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"DataEyeCardsgainCoin params not matched");
					mSdkCenter.getMethodParamsMap().remove(mKey);
					return;
				}
				if (mDataEye != null) {
					mDataEye.DataEyeonStart(mActivity,appId,channelId);
				}
				mSdkCenter.getMethodParamsMap().remove(mKey);
			}
		});
		return "";		
	}	
	
	/**
	 * Expects one id at index 0, forwarded as the argument of the completion call.
	 */
	public static String DataEyeDCTaskcomplete() {
		DorvaZoLog.d(DorvaZoLog.Tag.THIRDSDK,"DataEyeDCTaskcomplete");
		final String mKey = mSdkCenter.getMethodMapKey();
		final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);

		mHandler.post(new Runnable() {
			public void run() {
				String eventId;
				try {
					eventId = params.get(0);
				} catch (Exception e) {
					makeToast("params not matched:" + params);
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"e:" + e.toString());
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"DataEyeDCTaskcomplete params not matched");
					mSdkCenter.getMethodParamsMap().remove(mKey);
					return;
				}
				if (mDataEye != null) {
					mDataEye.DataEyeDCTaskcomplete(eventId);
				}
				mSdkCenter.getMethodParamsMap().remove(mKey);
			}
		});
		return "";		
	}	
	
	/**
	 * Expects an id at index 0 and a message at index 1, both forwarded as strings.
	 */
	public static String DataEyeDCTaskfail() {
		DorvaZoLog.d(DorvaZoLog.Tag.THIRDSDK,"DataEyeDCTaskfail");
		final String mKey = mSdkCenter.getMethodMapKey();
		final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);

		mHandler.post(new Runnable() {
			public void run() {
				String eventId, errorMsg;
				try {
					eventId = params.get(0);
					errorMsg = params.get(1);
				} catch (Exception e) {
					makeToast("params not matched:" + params);
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"e:" + e.toString());
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"DataEyeDCTaskfail params not matched");
					mSdkCenter.getMethodParamsMap().remove(mKey);
					return;
				}
				if (mDataEye != null) {
					mDataEye.DataEyeDCTaskfail(eventId, errorMsg);
				}
				mSdkCenter.getMethodParamsMap().remove(mKey);
			}
		});
		return "";		
	}
	
	/**
	 * Expects the event id, a key and an integer duration at indexes 0 to 2. ["e","k","30"]
	 * forwards ("e","k",30).
	 */
	public static String DataEyeonEventBeforeLogin() {
		DorvaZoLog.d(DorvaZoLog.Tag.THIRDSDK,"DataEyeonEventBeforeLogin");
		final String mKey = mSdkCenter.getMethodMapKey();
		final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);

		mHandler.post(new Runnable() {
			public void run() {
				String eventId,key;
				int duration;
				try {
					eventId = params.get(0);
					key = params.get(1);
					duration = Integer.parseInt(params.get(2));
				} catch (Exception e) {
					makeToast("params not matched:" + params);
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"e:" + e.toString());
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"DataEyeonEventBeforeLogin params not matched");
					mSdkCenter.getMethodParamsMap().remove(mKey);
					return;
				}
				if (mDataEye != null) {
					mDataEye.DataEyeonEventBeforeLogin(eventId, key, duration);
				}
				mSdkCenter.getMethodParamsMap().remove(mKey);
			}
		});
		return "";		
	}
		
	/**
	 * Used by every failure path. It is called from inside the posted runnables, so it runs on the
	 * handler's thread with the stored activity as its context.
	 */
	public static void makeToast(String msg) {
		DorvaZoLog.showToast(mActivity,msg);
	}
}
