/*
 * Forwards analytics calls from the game side to a TKDataInterface object, taking each call's
 * string arguments from the SDK center's shared parameter map. init must run first: it stores the
 * center, activity and handler in static fields, and it builds a TKDataImpl only when the
 * TalkingDataGA class can be loaded. Most bridge methods read the current method key and its
 * argument list on the calling thread. They then post a Runnable to the handler that parses the
 * positional strings, forwards them and removes the map entry, and they return an empty string at
 * once.
 */
package com.dravano.engine.nativehelper;

import static com.DorvaZo.sdk.utils.DorvaZoLog.e;

import android.os.Handler;

import com.DorvaZo.sdk.platform.DorvaZoSDKCenter;
import com.DorvaZo.sdk.utils.DorvaZoLog;
import com.DorvaZo.sdk.utils.DorvaZoLog.Tag;
import com.EvveTor.sdk.baseactivity.DorvaZoBaseGameActivity;
import com.dravano.engine.ext.tkdata.TKDataImpl;
import com.dravano.engine.ext.tkdata.TKDataInterface;

import java.util.ArrayList;

public class TalkingDataHelper {
	
	//日志标签
	public final static Tag tag = Tag.THIRDSDK;
	
	//声明游戏中心和activity
	private static DorvaZoSDKCenter mSdkCenter = null;
	private static DorvaZoBaseGameActivity mActivity = null;
	/**
	 * Stays null when the TalkingDataGA class cannot be loaded in init, and every forwarding step
	 * checks it, so the map entry is still removed and no analytics call is made.
	 */
	private static TKDataInterface tkData;
	
	/**
	 * Set only by init. All posted Runnables run on this handler's thread, so parsing, forwarding
	 * and toasts happen there rather than on the caller's thread.
	 */
	private static Handler mHandler = null;
	
	//初始化方法
	public static void init(DorvaZoSDKCenter sdkCenter,DorvaZoBaseGameActivity activity,Handler handler){
		DorvaZoLog.e(tag, "YaYaVoiceHelper init");
		//获取游戏中心
		mSdkCenter = sdkCenter;
		//获取activity
		mActivity = activity;
		//获取Handler
		mHandler = handler;	
		
		// Class.forName probes for the analytics class before any use of it. A
		// ClassNotFoundException is caught here, so init returns normally with tkData left null.
		try{
			Class.forName("com.tendcloud.tenddata.TalkingDataGA");
			DorvaZoLog.d(Tag.THIRDSDK, "find TalkingDataGA");
			// Reached only when the probe succeeded. The implementation gets the same activity and
			// handler stored above.
			tkData = new TKDataImpl(activity, handler);
		}catch(Exception e){
			DorvaZoLog.d(Tag.THIRDSDK, "not find TalkingDataGA");
		}
		
	}
	

	/**
	 * Expects two positional strings, app id then channel id. If the map holds no list for the
	 * key, params is null and params.get throws inside the try, so the failure path runs and the
	 * toast reads "params not matched:null".
	 */
	public static String DorvaZoTalkingDataGAonStart(){
		// The key and the list are read now, not inside the Runnable, so the posted work uses the
		// entry that was current at call time even if the center's key changes before the handler
		// runs it.
		String mKey = mSdkCenter.getMethodMapKey();
		final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
		mHandler.post(new Runnable() {
			public void run() {
				String appid;
				String channelId ;
				
				// A list with fewer than two elements throws IndexOutOfBoundsException here, and
				// the catch handles it like any other mismatch.
				try {
					appid = params.get(0);
					channelId = params.get(1);
				} catch (Exception e) {
					makeToast("params not matched:" + params);
					e(tag, "e:"+e.toString());
					e(tag, "TalkingDataHelper params not matched");
					// The entry is removed on failure as well as on success, so a bad call leaves
					// nothing behind in the shared map.
					mSdkCenter.getMethodParamsMap().remove(mKey); 
					return;
				}
				if(tkData != null){
					tkData.DorvaZoTalkingDataGAonStart(appid, channelId);
				}
				mSdkCenter.getMethodParamsMap().remove(mKey); 					
			}
		});
		// The empty string goes back before the Runnable has run, so a caller gets no sign of
		// success or failure.
		return "";
	}
	
	/**
	 * Event id at index 0 and label at index 1, both passed through as strings without any checks.
	 */
	public static String DorvaZoTalkingDataGAonEvent(){
		String mKey = mSdkCenter.getMethodMapKey();
		final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
		mHandler.post(new Runnable() {
			public void run() {
				String eventId;
				String eventLabel ;
				
				try {
					eventId = params.get(0);
					eventLabel = params.get(1);
				} catch (Exception e) {
					makeToast("params not matched:" + params);
					e(tag, "e:"+e.toString());
					e(tag, "TalkingDataHelper params not matched");
					mSdkCenter.getMethodParamsMap().remove(mKey); 
					return;
				}
				if(tkData != null){
					tkData.DorvaZoTalkingDataGAonEvent(eventId, eventLabel);
				}
				mSdkCenter.getMethodParamsMap().remove(mKey); 					
			}
		});
		return "";
	}
	
	/**
	 * Index 0 is parsed as longitude and index 1 as latitude, and they are forwarded in that
	 * order. For example ["116.4","39.9"] gives longitude 116.4 and latitude 39.9. A value such as
	 * "abc" makes Double.parseDouble throw NumberFormatException, which takes the failure path.
	 */
	public static String DorvaZoTalkingDataGAsetLatitude(){
		String mKey = mSdkCenter.getMethodMapKey();
		final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
		mHandler.post(new Runnable() {
			public void run() {
				double longitude ;
				double latitude ;
				
				try {
					longitude =  Double.parseDouble(params.get(0));
					latitude = Double.parseDouble(params.get(1));
				} catch (Exception e) {
					makeToast("params not matched:" + params);
					e(tag, "e:"+e.toString());
					e(tag, "TalkingDataHelper params not matched");
					mSdkCenter.getMethodParamsMap().remove(mKey); 
					return;
				}
				if(tkData != null){
					tkData.DorvaZoTalkingDataGAsetLatitude(longitude,latitude );
				}
				mSdkCenter.getMethodParamsMap().remove(mKey); 					
			}
		});
		return "";
	}

	/**
	 * Unlike the other bridge methods, this one posts nothing: it removes the map entry and calls
	 * tkData directly on the caller's thread. The argument list is read but unused, and whatever
	 * the forwarded call produces is not returned, since the method always returns an empty
	 * string.
	 */
	public static String DorvaZoTalkingDataGAgetDeviceId(){
		String mKey = mSdkCenter.getMethodMapKey();
		final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);

		mSdkCenter.getMethodParamsMap().remove(mKey); 			
		if(tkData != null){
			tkData.DorvaZoTalkingDataGAgetDeviceId();
		}
		return "";
	}
	
	/**
	 * Needs one positional string, the device token. An empty list fails at params.get(0) and
	 * triggers the toast.
	 */
	public static String DorvaZoTalkingDataGAsetDeviceToken(){
		String mKey = mSdkCenter.getMethodMapKey();
		final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
		mHandler.post(new Runnable() {
			public void run() {
				String deviceToken ;
				
				try {
					deviceToken = params.get(0);
				} catch (Exception e) {
					makeToast("params not matched:" + params);
					e(tag, "e:"+e.toString());
					e(tag, "TalkingDataHelper params not matched");
					mSdkCenter.getMethodParamsMap().remove(mKey); 
					return;
				}
				if(tkData != null){
					tkData.DorvaZoTalkingDataGAsetDeviceToken(deviceToken);
				}
				mSdkCenter.getMethodParamsMap().remove(mKey); 					
			}
		});
		return "";
	}
	
	/**
	 * The account string at index 0 is forwarded as is. Any extra elements in the list are
	 * ignored.
	 */
	public static String DorvaZoTDGAAccountsetAccount(){
		String mKey = mSdkCenter.getMethodMapKey();
		final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
		mHandler.post(new Runnable() {
			public void run() {
				String account;
				
				try {
					account = params.get(0);
				} catch (Exception e) {
					makeToast("params not matched:" + params);
					e(tag, "e:"+e.toString());
					e(tag, "TalkingDataHelper params not matched");
					mSdkCenter.getMethodParamsMap().remove(mKey); 
					return;
				}
				if(tkData != null){
					tkData.DorvaZoTDGAAccountsetAccount(account);
				}
				mSdkCenter.getMethodParamsMap().remove(mKey); 					
			}
		});
		return "";
	}
	
	public static String DorvaZoTDGAAccountsetAccountName(){
		String mKey = mSdkCenter.getMethodMapKey();
		final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
		mHandler.post(new Runnable() {
			public void run() {
				String name;
				
				try {
					name = params.get(0);
				} catch (Exception e) {
					makeToast("params not matched:" + params);
					e(tag, "e:"+e.toString());
					e(tag, "TalkingDataHelper params not matched");
					mSdkCenter.getMethodParamsMap().remove(mKey); 
					return;
				}
				if(tkData != null){
					tkData.DorvaZoTDGAAccountsetAccountName(name);
				}
				mSdkCenter.getMethodParamsMap().remove(mKey); 					
			}
		});
		return "";
	}
	
	/**
	 * Integer.parseInt accepts "2" but rejects "2.0" or " 2" with NumberFormatException, which
	 * leads to the toast and the removal of the entry.
	 */
	public static String DorvaZoTDGAAccountsetAccountType(){
		String mKey = mSdkCenter.getMethodMapKey();
		final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
		mHandler.post(new Runnable() {
			public void run() {
				int accountType;
				
				try {
					accountType =Integer.parseInt(params.get(0));
				} catch (Exception e) {
					makeToast("params not matched:" + params);
					e(tag, "e:"+e.toString());
					e(tag, "TalkingDataHelper params not matched");
					mSdkCenter.getMethodParamsMap().remove(mKey); 
					return;
				}
				if(tkData != null){
					tkData.DorvaZoTDGAAccountsetAccountType(accountType);
				}
				mSdkCenter.getMethodParamsMap().remove(mKey); 					
			}
		});
		return "";
	}
	
	/**
	 * Same integer parsing rule as the account type: the level must be a plain decimal integer
	 * string within int range.
	 */
	public static String DorvaZoTDGAAccountsetLevel(){
		String mKey = mSdkCenter.getMethodMapKey();
		final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
		mHandler.post(new Runnable() {
			public void run() {
				int level;
				
				try {
					level =Integer.parseInt(params.get(0));
				} catch (Exception e) {
					makeToast("params not matched:" + params);
					e(tag, "e:"+e.toString());
					e(tag, "TalkingDataHelper params not matched");
					mSdkCenter.getMethodParamsMap().remove(mKey); 
					return;
				}
				if(tkData != null){
					tkData.DorvaZoTDGAAccountsetLevel(level);
				}
				mSdkCenter.getMethodParamsMap().remove(mKey); 					
			}
		});
		return "";
	}
	
	/**
	 * The gender arrives as an integer string and is forwarded as an int, with no range check.
	 */
	public static String DorvaZoTDGAAccountsetGender(){
		String mKey = mSdkCenter.getMethodMapKey();
		final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
		mHandler.post(new Runnable() {
			public void run() {
				int gender;
				
				try {
					gender =Integer.parseInt(params.get(0));
				} catch (Exception e) {
					makeToast("params not matched:" + params);
					e(tag, "e:"+e.toString());
					e(tag, "TalkingDataHelper params not matched");
					mSdkCenter.getMethodParamsMap().remove(mKey); 
					return;
				}
				if(tkData != null){
					tkData.DorvaZoTDGAAccountsetGender(gender);
				}
				mSdkCenter.getMethodParamsMap().remove(mKey); 					
			}
		});
		return "";
	}
	
	/**
	 * The age is parsed with Integer.parseInt, so a value beyond int range, such as "3000000000",
	 * fails and the call is dropped.
	 */
	public static String DorvaZoTDGAAccountsetAge(){
		String mKey = mSdkCenter.getMethodMapKey();
		final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
		mHandler.post(new Runnable() {
			public void run() {
				int age;
				
				try {
					age =Integer.parseInt(params.get(0));
				} catch (Exception e) {
					makeToast("params not matched:" + params);
					e(tag, "e:"+e.toString());
					e(tag, "TalkingDataHelper params not matched");
					mSdkCenter.getMethodParamsMap().remove(mKey); 
					return;
				}
				if(tkData != null){
					tkData.DorvaZoTDGAAccountsetAge(age);
				}
				mSdkCenter.getMethodParamsMap().remove(mKey); 					
			}
		});
		return "";
	}
	
	/**
	 * The game server name at index 0 is forwarded as a string without parsing.
	 */
	public static String DorvaZoTDGAAccountsetGameServer(){
		String mKey = mSdkCenter.getMethodMapKey();
		final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
		mHandler.post(new Runnable() {
			public void run() {
				String gameServer;
				
				try {
					gameServer =params.get(0);
				} catch (Exception e) {
					makeToast("params not matched:" + params);
					e(tag, "e:"+e.toString());
					e(tag, "TalkingDataHelper params not matched");
					mSdkCenter.getMethodParamsMap().remove(mKey); 
					return;
				}
				if(tkData != null){
					tkData.DorvaZoTDGAAccountsetGameServer(gameServer);
				}
				mSdkCenter.getMethodParamsMap().remove(mKey); 					
			}
		});
		return "";
	}
	
	/**
	 * One mission id at index 0. The begin, completed and failed calls each pass only the id, so
	 * matching them up is left to the receiver.
	 */
	public static String DorvaZoTDGAMissiononBegin(){
		String mKey = mSdkCenter.getMethodMapKey();
		final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
		mHandler.post(new Runnable() {
			public void run() {
				String missionId;				
				try {
					missionId =params.get(0);
				} catch (Exception e) {
					makeToast("params not matched:" + params);
					e(tag, "e:"+e.toString());
					e(tag, "TalkingDataHelper params not matched");
					mSdkCenter.getMethodParamsMap().remove(mKey); 
					return;
				}
				if(tkData != null){
					tkData.DorvaZoTDGAMissiononBegin(missionId);
				}
				mSdkCenter.getMethodParamsMap().remove(mKey); 					
			}
		});
		return "";
	}
	
	public static String DorvaZoTDGAMissiononCompleted(){
		String mKey = mSdkCenter.getMethodMapKey();
		final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
		mHandler.post(new Runnable() {
			public void run() {
				String missionId;				
				try {
					missionId =params.get(0);
				} catch (Exception e) {
					makeToast("params not matched:" + params);
					e(tag, "e:"+e.toString());
					e(tag, "TalkingDataHelper params not matched");
					mSdkCenter.getMethodParamsMap().remove(mKey); 
					return;
				}
				if(tkData != null){
					tkData.DorvaZoTDGAMissiononCompleted(missionId);
				}
				mSdkCenter.getMethodParamsMap().remove(mKey); 					
			}
		});
		return "";
	}
	
	/**
	 * Needs two strings, the mission id and then the failure cause. A list holding only the id
	 * fails at index 1, and the call is dropped.
	 */
	public static String DorvaZoTDGAMissiononFailed(){
		String mKey = mSdkCenter.getMethodMapKey();
		final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
		mHandler.post(new Runnable() {
			public void run() {
				String missionId;				
				String cause;
				try {
					missionId =params.get(0);
					cause = params.get(1);
				} catch (Exception e) {
					makeToast("params not matched:" + params);
					e(tag, "e:"+e.toString());
					e(tag, "TalkingDataHelper params not matched");
					mSdkCenter.getMethodParamsMap().remove(mKey); 
					return;
				}
				if(tkData != null){
					tkData.DorvaZoTDGAMissiononFailed(missionId, cause);
				}
				mSdkCenter.getMethodParamsMap().remove(mKey); 					
			}
		});
		return "";
	}
	
	/**
	 * Reads six positional values. Indexes 2 and 4 are parsed as doubles, and the rest stay
	 * strings. For example ["o1","p1","6","CNY","60","pay"] gives currencyAmount 6.0 and
	 * virtualCurrencyAmount 60.0. A missing index or a non-numeric value at 2 or 4 aborts the
	 * whole call before anything is forwarded.
	 */
	public static String DorvaZoTDGAVirtualCurrencyonCharge(){
		String mKey = mSdkCenter.getMethodMapKey();
		final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
		mHandler.post(new Runnable() {
			public void run() {
				String orderId;				
				String iapId;
				double currencyAmount ;
				String currencyType ;
				double virtualCurrencyAmount ;
				String paymentType ;
				
				try {
					orderId =params.get(0);
					iapId = params.get(1);
					currencyAmount = Double.parseDouble(params.get(2));
					currencyType = params.get(3);
					virtualCurrencyAmount = Double.parseDouble(params.get(4));
					paymentType = params.get(5);
				} catch (Exception e) {
					makeToast("params not matched:" + params);
					e(tag, "e:"+e.toString());
					e(tag, "TalkingDataHelper params not matched");
					mSdkCenter.getMethodParamsMap().remove(mKey); 
					return;
				}
				if(tkData != null){
					tkData.DorvaZoTDGAVirtualCurrencyonCharge(orderId, iapId, currencyAmount, currencyType, virtualCurrencyAmount, paymentType);
				}
				mSdkCenter.getMethodParamsMap().remove(mKey); 					
			}
		});
		return "";
	}
	
	/**
	 * Needs only the order id at index 0. Elements past it are ignored.
	 */
	public static String DorvaZoTDGAVirtualCurrencyonChargeSuccess(){
		String mKey = mSdkCenter.getMethodMapKey();
		final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
		mHandler.post(new Runnable() {
			public void run() {
				String orderId;				
				try {
					orderId =params.get(0);
				} catch (Exception e) {
					makeToast("params not matched:" + params);
					e(tag, "e:"+e.toString());
					e(tag, "TalkingDataHelper params not matched");
					mSdkCenter.getMethodParamsMap().remove(mKey); 
					return;
				}
				if(tkData != null){
					tkData.DorvaZoTDGAVirtualCurrencyonChargeSuccess(orderId);
				}
				mSdkCenter.getMethodParamsMap().remove(mKey); 					
			}
		});
		return "";
	}
	
	/**
	 * The amount comes first and is parsed as a double, then the reason as a string. Reversing
	 * them makes parseDouble fail on the reason text.
	 */
	public static String DorvaZoTDGAVirtualCurrencyonReward(){
		String mKey = mSdkCenter.getMethodMapKey();
		final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
		mHandler.post(new Runnable() {
			public void run() {
				double virtualCurrencyAmount;				
				String reason;
				try {
					virtualCurrencyAmount = Double.parseDouble(params.get(0));
					reason = params.get(1);
				} catch (Exception e) {
					makeToast("params not matched:" + params);
					e(tag, "e:"+e.toString());
					e(tag, "TalkingDataHelper params not matched");
					mSdkCenter.getMethodParamsMap().remove(mKey); 
					return;
				}
				if(tkData != null){
					tkData.DorvaZoTDGAVirtualCurrencyonReward(virtualCurrencyAmount, reason);
				}
				mSdkCenter.getMethodParamsMap().remove(mKey); 					
			}
		});
		return "";
	}
	
	/**
	 * Item name, then an integer count, then a double price. A count of "3" works, but "3.5" fails
	 * Integer.parseInt and drops the call, while the price accepts both forms.
	 */
	public static String DorvaZoTDGAItemonPurchase(){
		String mKey = mSdkCenter.getMethodMapKey();
		final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
		mHandler.post(new Runnable() {
			public void run() {
				String item;				
				int itemNumber ;
				double priceInVirtualCurrency ;
				
				try {
					item =params.get(0);
					itemNumber = Integer.parseInt(params.get(1));
					priceInVirtualCurrency = Double.parseDouble(params.get(2));				
				} catch (Exception e) {
					makeToast("params not matched:" + params);
					e(tag, "e:"+e.toString());
					e(tag, "TalkingDataHelper params not matched");
					mSdkCenter.getMethodParamsMap().remove(mKey); 
					return;
				}
				if(tkData != null){
					tkData.DorvaZoTDGAItemonPurchase(item, itemNumber, priceInVirtualCurrency);
				}
				mSdkCenter.getMethodParamsMap().remove(mKey); 					
			}
		});
		return "";
	}
	
	/**
	 * Item name, then an integer count parsed the same way as in the purchase call.
	 */
	public static String DorvaZoTDGAItemonUse(){
		String mKey = mSdkCenter.getMethodMapKey();
		final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
		mHandler.post(new Runnable() {
			public void run() {
				String item;				
				int itemNumber ;
				
				try {
					item =params.get(0);
					itemNumber = Integer.parseInt(params.get(1));			
				} catch (Exception e) {
					makeToast("params not matched:" + params);
					e(tag, "e:"+e.toString());
					e(tag, "TalkingDataHelper params not matched");
					mSdkCenter.getMethodParamsMap().remove(mKey); 
					return;
				}
				if(tkData != null){
					tkData.DorvaZoTDGAItemonUse(item, itemNumber);
				}
				mSdkCenter.getMethodParamsMap().remove(mKey); 					
			}
		});
		return "";
	}
	
	
	/**
	 * Shows the message on the activity stored by init. The failure paths call it from the posted
	 * Runnables, so it runs on the handler's thread.
	 */
	public static void makeToast(String msg){
		DorvaZoLog.showToast(mActivity, msg);
	}
	
}
