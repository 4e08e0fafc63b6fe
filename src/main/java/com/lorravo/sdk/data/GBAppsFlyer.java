/*
 * Reports install attribution and game events to AppsFlyer. A singleton bound to the first
 * activity passed in reads the AppsFlyer key from the app's manifest meta-data, starts tracking
 * and registers a listener that only logs conversion and attribution data. The doTj and
 * doEnterGame methods copy fields from a GBStatisticsParames into an event-value map and send it
 * under a fixed event name. Most also add the cached user id, which is refreshed from GBHttpHelper
 * only in doTjLogin and doEnterGame, so other events carry the last value, or "" if neither has
 * run.
 */
package com.lorravo.sdk.data;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.DebugLogQueue;
import com.lorravo.http.engine.GBHttpHelper;

import java.util.HashMap;
import java.util.Map;

public class GBAppsFlyer {

	public static final String LOG_TAG = "GBStatisticsAppsFlyer";
	private static Activity activity;
	public String userid = "";
	private static GBAppsFlyer instance;

	private GBAppsFlyer() {
	}

	/**
	 * The activity is stored only on the first call; contexts passed later are ignored, and every
	 * event is sent against that first activity.
	 */
	public static synchronized GBAppsFlyer getIntance(Activity context) {
		if (instance == null) {
			instance = new GBAppsFlyer();
			activity = context;
		}
		return instance;
	}

	public void init() {
		// Any exception here, such as a missing package entry or no metaData bundle making
		// getString throw, is swallowed and tracking is not started; the conversion listener below
		// is registered either way.
		try {
			ApplicationInfo app = activity.getPackageManager()
					.getApplicationInfo(activity.getPackageName(),
							PackageManager.GET_META_DATA);
			Bundle bundle = app.metaData;
			String appsFlyerKey = bundle.getString("APPSFLYER_KEY");
			AppsFlyerLib.setAppsFlyerKey(appsFlyerKey);
			AppsFlyerLib.sendTracking(activity);
		} catch (Exception e) {
		}

		// These callbacks only write what AppsFlyer returns to the log; nothing is stored or
		// passed back to the game.
		AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
			@Override
			public void onInstallConversionDataLoaded(final Map<String, String> map) {
				DebugLogQueue.getInstance().push("\nGot conversion data from server");
				for (String attrName : map.keySet()) {
					Log.d(LOG_TAG, "attribute: " + attrName + " = " + map.get(attrName));
				}
			}

			@Override
			public void onInstallConversionFailure(String errorMessage) {
				Log.d(LOG_TAG, "error getting conversion data: " + errorMessage);
			}

			@Override
			public void onAppOpenAttribution(Map<String, String> stringStringMap) {
				printMap(stringStringMap);
			}

			@Override
			public void onAttributionFailure(String errorMessage) {
				Log.d(LOG_TAG, "error onAttributionFailure : " + errorMessage);
			}

			private void printMap(Map<String, String> map) {
				for(String key:map.keySet()){
					Log.d(LOG_TAG, key+"="+map.get(key));
				}
			}
		};
		AppsFlyerLib.registerConversionListener(activity, conversionListener);
	}

	public void doTjLogin(GBStatisticsParames mStatisticsData) {
		String loginType = mStatisticsData.getLoginType();
		String gameServer = mStatisticsData.getServerId();
		// Refreshes the cached id so later pay, create-role and upgrade events carry this user.
		userid = GBHttpHelper.getInstance().userId;
		// 记录玩家登录游戏行为
		Map<String, Object> eventValues = new HashMap<String, Object>();
		eventValues.put("af_customer_user_id", userid);
		eventValues.put("af_content_type", loginType);
		AppsFlyerLib.trackEvent(activity,"af_login",eventValues);
	}

	public void doTjPay(GBStatisticsParames mStatisticsData) {
		String transactionId = mStatisticsData.getPayOrderNumber();
		int currencyAmount = mStatisticsData.getPayAmount();

		// Defaults fill gaps: a null currency becomes "", a null payment type becomes "Alipay",
		// and a product count of 0 becomes 1, so getProductNum 0 sends af_quantity 1 while 3 sends
		// 3.
		String currencyType = "";
		if (mStatisticsData.getCurrencyType() != null) {
			currencyType = mStatisticsData.getCurrencyType();
		}
		String paymentType = "Alipay";
		if (mStatisticsData.getPaymentType() != null) {
			paymentType = mStatisticsData.getPaymentType();
		}
		int productNum = 1;
		if (mStatisticsData.getProductNum() != 0) {
			productNum = mStatisticsData.getProductNum();
		}
		String itemId = mStatisticsData.getProductId();
		Map<String, Object> eventValues = new HashMap<String, Object>();
		eventValues.put("af_receipt_id", transactionId);
		eventValues.put("af_content_type", paymentType);
		// The amount is sent as an int, in the currency of the event.
		eventValues.put("af_price", currencyAmount);
		eventValues.put("af_currency", currencyType);
		eventValues.put("af_customer_user_id", userid);
		eventValues.put("af_content_id", itemId);
		eventValues.put("af_quantity", productNum);
		AppsFlyerLib.trackEvent(activity,"af_purchase",eventValues);
	}

	public void doTjCreateRole(GBStatisticsParames mStatisticsData) {

		String roleName = mStatisticsData.getRoleName();
		String roleId = mStatisticsData.getRoleId();
		String serverId = mStatisticsData.getServerId();
		String roleLevel = mStatisticsData.getRoleLevel();
		Map<String, Object> eventValues = new HashMap<String, Object>();
		// Uses the cached id without refreshing it, so it holds whatever the last login or
		// enter-game event set.
		eventValues.put("af_customer_user_id", userid);
		eventValues.put("af_content_id", serverId);
		eventValues.put("af_role_name", roleName);
		eventValues.put("af_role_id", roleId);
		// Event names are sent exactly as written, so changing one string changes the event
		// AppsFlyer records.
		AppsFlyerLib.trackEvent(activity,"af_creat_role",eventValues);
	}

	public void doEnterGame(GBStatisticsParames mStatisticsData) {
		userid = GBHttpHelper.getInstance().userId;
		String roleName = mStatisticsData.getRoleName();
		String roleId = mStatisticsData.getRoleId();
		String gameServer = mStatisticsData.getServerId();
		String roleLevel = mStatisticsData.getRoleLevel();
		Map<String, Object> eventValues = new HashMap<String, Object>();
		eventValues.put("af_customer_user_id", userid);
		eventValues.put("af_level", roleLevel);
		eventValues.put("af_content_id", gameServer);
		eventValues.put("af_role_name", roleName);
		eventValues.put("af_role_id", roleId);
		AppsFlyerLib.trackEvent(activity,"af_content_view",eventValues);
	}
	public void doTjExitGame(){
		// Sends the exit event with no values, not even the user id.
		AppsFlyerLib.trackEvent(activity,"af_exit_game",null);
	}
	public void doTjUpgrade(GBStatisticsParames mStatisticsData) {

		String gameServer = mStatisticsData.getServerId();
		String roleLevel = mStatisticsData.getRoleLevel();
		String roleName = mStatisticsData.getRoleName();
		String roleId = mStatisticsData.getRoleId();
		Map<String, Object> eventValues = new HashMap<String, Object>();
		eventValues.put("af_content_id", gameServer);
		eventValues.put("af_customer_user_id", userid);
		eventValues.put("af_level", roleLevel);
		eventValues.put("af_role_name", roleName);
		eventValues.put("af_role_id", roleId);
		// Like create-role, relies on the cached user id instead of reading it again.
		AppsFlyerLib.trackEvent(activity,"af_update",eventValues);
	}
}
