/*
 * Bridges the SDK's analytics interface to DataEye's static APIs (DCAgent, DCAccount, DCEvent,
 * DCCoin, DCItem, DCVirtualCurrency, DCTask, DCCardsGame). Nearly every method logs its arguments
 * under the DATAEYE tag and then forwards them to one static call, and many skip that call when a
 * required string key is blank. The only state is the context given at construction, which the
 * device-id lookup reads. Session tracking flows through onResume and onPause into DCAgent; the
 * activity constructor wires this by registering with the activity, while the Context constructor
 * leaves the owner to call them.
 */
package com.DorvaZo.sdk.dataeye;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.DorvaZo.sdk.callback.MirageActivityLifeCysleFullListener;
import com.DorvaZo.sdk.utils.MirageUtils;
import com.DorvaZo.sdk.utils.DorvaZoLog;
import com.DorvaZo.sdk.utils.StringUtils;
import com.EvveTor.sdk.baseactivity.DorvaZoBaseGameActivity;
import com.dataeye.DCAccount;
import com.dataeye.DCAgent;
import com.dataeye.DCCoin;
import com.dataeye.DCConfigParams;
import com.dataeye.DCEvent;
import com.dataeye.DCItem;
import com.dataeye.DCTask;
import com.dataeye.DCVirtualCurrency;
import com.dataeye.plugin.DCCardsGame;

/**
 * Implements both the analytics contract and the full lifecycle listener, so one instance can
 * receive the activity's callbacks directly; of the lifecycle methods, only onResume and onPause
 * do any work.
 */
public class DorvaZoDataEyeImpl implements
		DorvaZoDataEyeInterface, MirageActivityLifeCysleFullListener {
	
	/**
	 * Set once in a constructor and never reassigned; with the activity constructor it holds the
	 * activity itself, keeping it reachable while this object lives.
	 */
	private Context mContext;
	@Override
	public void onResume(Activity activity) {
		// Reached either through the activity's lifecycle dispatch (activity constructor) or by
		// the owner calling it directly (Context constructor).
		DCAgent.onResume(activity);
	}

	@Override
	public void onPause(Activity activity) {
		DCAgent.onPause(activity);
	}

	/**
	 * Registers no lifecycle listener, so DCAgent sees resume and pause only if the owner calls
	 * onResume and onPause itself.
	 */
	public DorvaZoDataEyeImpl(Context context){
		mContext = context;
	}
	
	public DorvaZoDataEyeImpl(DorvaZoBaseGameActivity activity) {
		this.mContext = activity;
		DorvaZoLog.d(DorvaZoLog.Tag.DATAEYE,
				"DataEyeImpl DorvaZoBaseGameActivity");
		// Hands this object to the activity's addFullLifeCyscleListener so the activity can
		// deliver its lifecycle calls here; mContext is already set by then.
		activity.addFullLifeCyscleListener(this);
	}

	@Override
	public String DataEyeGetDeviceId() {
		DorvaZoLog.d(DorvaZoLog.Tag.DATAEYE, "DataEyeGetDeviceId");
		// The device id is whatever MirageUtils.getMacAddress returns for the stored context; no
		// DataEye call is involved.
		return MirageUtils.getMacAddress(mContext);
	}

	@Override
	public void DataEyeonStart(Activity activity, String appid, String channelid) {
		DorvaZoLog.d(DorvaZoLog.Tag.DATAEYE, "DataEyeonStart:" + activity
				+ ", " + appid + ", " + channelid);
		// The only place in this class where the app id and channel reach DataEye configuration.
		DCAgent.initConfig(activity, appid, channelid);
	}

	@Override
	public void DataEyesetVersion(String version) {
		DorvaZoLog.d(DorvaZoLog.Tag.DATAEYE, "DataEyesetVersion : "
				+ version);
		DCAgent.setVersion(version);
	}

	@Override
	public void DataEyereportError(String func, String error_info) {
		DorvaZoLog.d(DorvaZoLog.Tag.DATAEYE, "DataEyereportError : "
				+ func + ", " + error_info);
		DCAgent.reportError(func, error_info);
	}

	@Override
	public void DataEyelogin(String accountid) {
		DorvaZoLog.d(DorvaZoLog.Tag.DATAEYE, "DataEyelogin : "
				+ accountid);
		// Blank account ids are only logged, so DCAccount.login never receives one; DataEyelogout
		// has no matching guard.
		if (!StringUtils.isBlank(accountid))
			DCAccount.login(accountid);
	}

	@Override
	public void DataEyelogout() {
		DorvaZoLog.d(DorvaZoLog.Tag.DATAEYE, "DataEyelogout");
		DCAccount.logout();
	}

	@Override
	public void DataEyeTag(String str) {
		DorvaZoLog.d(DorvaZoLog.Tag.DATAEYE, "DataEyeTag : " + str);

	}

	@Override
	public void DataEyeunTag(String str) {
		DorvaZoLog.d(DorvaZoLog.Tag.DATAEYE, "DataEyeunTag : " + str);
	}

	@Override
	public void DataEyeSetAccountType(int type) {
		DorvaZoLog.d(DorvaZoLog.Tag.DATAEYE, "DataEyeSetAccountType : "
				+ type);
		// No range check here or in the level, gender and age setters: any int reaches DCAccount
		// unchanged.
		DCAccount.setAccountType(type);
	}

	@Override
	public void DataEyeSetLevel(int level) {
		DorvaZoLog.d(DorvaZoLog.Tag.DATAEYE, "DataEyeSetLevel : " + level);
		DCAccount.setLevel(level);
	}

	@Override
	public void DataEyeSetGender(int type) {
		DorvaZoLog.d(DorvaZoLog.Tag.DATAEYE, "DataEyeSetGender : " + type);
		DCAccount.setGender(type);
	}

	@Override
	public void DataEyeSetAge(int age) {
		DorvaZoLog.d(DorvaZoLog.Tag.DATAEYE, "DataEyeSetAge : " + age);
		DCAccount.setAge(age);
	}

	@Override
	public void DataEyeGameServer(String server) {
		DorvaZoLog.d(DorvaZoLog.Tag.DATAEYE, "DataEyeGameServer : "
				+ server);
		if (!StringUtils.isBlank(server))
			DCAccount.setGameServer(server);
	}

	@Override
	public void DataEyeonEventCount(String eventid, int param) {
		DorvaZoLog.d(DorvaZoLog.Tag.DATAEYE, "DataEyeonEventCount : "
				+ eventid + ", " + param);
		// Pattern shared by the event methods: a blank eventid means nothing reaches DCEvent,
		// while numeric arguments such as param are never checked.
		if (!StringUtils.isBlank(eventid))
			DCEvent.onEventCount(eventid, param);
	}

	@Override
	public void DataEyeonEvent(String eventid) {
		DorvaZoLog.d(DorvaZoLog.Tag.DATAEYE, "DataEyeonEvent : "
				+ eventid);
		if (!StringUtils.isBlank(eventid))
			DCEvent.onEvent(eventid);
	}

	@Override
	public void DataEyeonEventlabel(String eventid, String label) {
		DorvaZoLog.d(DorvaZoLog.Tag.DATAEYE, "DataEyeonEventlabel : "
				+ eventid + ", " + label);
		// Both id and label must be non-blank; e.g. ("level_up", "") is only logged, with no
		// fallback to the unlabelled DataEyeonEvent.
		if (!StringUtils.isBlank(eventid) && !StringUtils.isBlank(label))
			DCEvent.onEvent(eventid, label);
	}

	@Override
	public void DataEyeonEventDuration(String eventid, int duration) {
		DorvaZoLog.d(DorvaZoLog.Tag.DATAEYE,
				"DataEyeonEventDuratio : " + eventid + ", " + duration);
		if (!StringUtils.isBlank(eventid))
			DCEvent.onEventDuration(eventid, duration);
	}

	@Override
	public void DataEyeonEventlabelDuration(String eventid, String label,
			int duration) {
		DorvaZoLog.d(DorvaZoLog.Tag.DATAEYE,
				"DataEyeonEventlabelDuration : " + eventid + ", " + label
						+ ", " + duration);
		// Same two-string guard as DataEyeonEventlabel; duration passes through untouched,
		// including zero or negative values.
		if (!StringUtils.isBlank(eventid) && !StringUtils.isBlank(label))
			DCEvent.onEventDuration(eventid, label, duration);
	}

	@Override
	public void DataEyeonEventBegin(String eventid) {
		DorvaZoLog.d(DorvaZoLog.Tag.DATAEYE, "DataEyeonEventBegin : "
				+ eventid);
		// Begin and end share the same blank-id guard, so for any given id either both calls reach
		// DCEvent or neither does.
		if (!StringUtils.isBlank(eventid))
			DCEvent.onEventBegin(eventid);
	}

	@Override
	public void DataEyeonEventEnd(String eventid) {
		DorvaZoLog.d(DorvaZoLog.Tag.DATAEYE, "DataEyeonEventEnd : "
				+ eventid);
		if (!StringUtils.isBlank(eventid))
			DCEvent.onEventEnd(eventid);
	}

	@Override
	public void DataEyesetCoinNum(int coinNum, String coinType) {
		DorvaZoLog.d(DorvaZoLog.Tag.DATAEYE, "DataEyesetCoinNum : "
				+ coinNum + " coinType:" + coinType);
		DCCoin.setCoinNum(coinNum, coinType);
	}

	@Override
	public void DataEyelostCoin(String item, String coinType,
			long aCoinNumber, long remainCoin, String level) {
		DorvaZoLog.d(DorvaZoLog.Tag.DATAEYE, "DataEyelostCoin : " + item
				+ ", " + aCoinNumber + ", " + remainCoin);
		// Only item is checked; coinType and level are forwarded even when blank, and neither
		// appears in the log line.
		if (!StringUtils.isBlank(item))
			DCCoin.lostInLevel(item, coinType, aCoinNumber, remainCoin, level);
	}

	@Override
	public void DataEyegainCoin(String item, String coinType,
			long aCoinNumber, long remainCoin, String level) {
		DorvaZoLog.d(DorvaZoLog.Tag.DATAEYE, "DataEyegainCoin : " + item
				+ ", " + aCoinNumber + ", " + remainCoin);
		// Mirror of DataEyelostCoin using gainInLevel; e.g. ("quest", "gold", 50, 1050, "3")
		// passes 50 and 1050 on unchanged as longs.
		if (!StringUtils.isBlank(item))
			DCCoin.gainInLevel(item, coinType, aCoinNumber, remainCoin, level);
	}

	@Override
	public void DataEyeonMonitor(String mointorName, int when, int monitorTime) {
		DorvaZoLog.d(DorvaZoLog.Tag.DATAEYE, "DataEyeonMonitor : "
				+ mointorName + ", " + when + ", " + monitorTime);
		if (!StringUtils.isBlank(mointorName)) {
			// The monitor is reported as an ordinary event duration keyed by mointorName, with
			// monitorTime as its length.
			DCEvent.onEventDuration(mointorName, monitorTime);
		}
	}

	@Override
	public void DataEyegetConfigParams(String key, String defVal) {
		DorvaZoLog.d(DorvaZoLog.Tag.DATAEYE, "DataEyegetConfigParams : "
				+ key + ", " + defVal);
		if (!StringUtils.isBlank(key) && !StringUtils.isBlank(defVal))
			DCConfigParams.getParameterString(key, defVal);
	}

	@Override
	public int DataEyegetParameterInt(String key, int defVal) {
		DorvaZoLog.d(DorvaZoLog.Tag.DATAEYE, "DataEyegetParameterInt : "
				+ key + ", " + defVal);
		// No blank-key guard; whatever DCConfigParams.getParameterInt returns is handed straight
		// back to the caller.
		return DCConfigParams.getParameterInt(key, defVal);
	}

	@Override
	public void DataEyeonEventBeforeLogin(String eventId, String label,
			int primaryMode) {
	}

	/***************** 棋牌游戏收支统计开始 *****************/

	@Override
	public void DataEyeCardsplay(String roomType, String gameReason,String gameGrade,
			int aBenchagePrice, int aBet, int aGain) {
		DorvaZoLog.d(DorvaZoLog.Tag.DATAEYE, "DataEyelogin : " + roomType
				+ ", " + gameReason + ", " + aBenchagePrice);
		// roomType and gameReason must both be non-blank; gameGrade and the three ints pass
		// through unchecked.
		if (!StringUtils.isBlank(roomType) && !StringUtils.isBlank(gameReason))
			DCCardsGame.play(roomType, gameReason, gameGrade, aBenchagePrice,
					aBet, aGain);
	}

	@Override
	public void DataEyeCardslostCoin(String roomType, String gameReason,String gameGrade,
			int aBet, int aGain) {
		DorvaZoLog.d(DorvaZoLog.Tag.DATAEYE, "DataEyeCardslostCoin : "
				+ roomType + ", " + gameReason + ", " + aBet + ", " + aGain);
		// Same guard as DataEyeCardsplay; aBet and aGain are forwarded without any sign or range
		// check.
		if (!StringUtils.isBlank(roomType) && !StringUtils.isBlank(gameReason))
			DCCardsGame.lost(roomType, gameReason, gameGrade, aBet, aGain);
	}

	@Override
	public void DataEyeCardsgainCoin(String roomType, String gameReason,String gameGrade,
			int aBet, int aGain) {
		DorvaZoLog.d(DorvaZoLog.Tag.DATAEYE, "DataEyeCardsgainCoin : "
				+ roomType + ", " + gameReason + ", " + aGain);
		if (!StringUtils.isBlank(roomType) && !StringUtils.isBlank(gameReason))
			DCCardsGame.gain(roomType, gameReason, gameGrade, aBet, aGain);
	}
	
	/***************** 棋牌游戏收支统计结束 *****************/
	
	@Override
	public void DataEyestartWithAppkey(Activity activity,String appkey, String channel) {
		DCAgent.onResume(activity);
		DorvaZoLog.d(DorvaZoLog.Tag.DATAEYE, "DataEyestartWithAppkey not impl");
	}

	/*
	 * dataeye 日志上传策略 0:实时上传 1:启动、退出时上传 2:自定义时间间隔上传
	 */
	@Override
	public void DataEyesetReportMode(int reportMode) {
		DorvaZoLog.d(DorvaZoLog.Tag.DATAEYE, "DataEyesetReportMode:" + reportMode);
		DCAgent.setReportMode(reportMode);
	}

	/**
	 * 充值成功 
	 */
	@Override
	public void DataEyepaymentSuccess(String orderId, String iapId,
			float currencyAmount, String currencyType, String virtualCurrencyType,String level) {
		DorvaZoLog.d(DorvaZoLog.Tag.DATAEYE,
				"DataEyepaymentSuccess:" + orderId + ", " + currencyAmount + ", "
				+ currencyType + ", " + virtualCurrencyType);
			// No blank or zero checks: an empty orderId or a zero currencyAmount still reaches
			// DCVirtualCurrency; iapId and level are forwarded but not logged.
			DCVirtualCurrency.paymentSuccessInLevel(orderId, iapId, currencyAmount, currencyType,
					virtualCurrencyType,level);
	}
	
	/**
	 * 购买物品消费虚拟货币和物品的事件统计 
	 * 参数1：物品id 
	 * 参数2：物品类型（道具、装备等）
	 * 参数3：购买物品数量 参数4：消费虚拟货币  
	 * 参数5：虚拟币类型 
	 * 参数6：玩家实际消费点
	 */
	@Override
	public void DataEyebuy(String item, String itemType, int itemCount,
			int virtualCurrencyAmount, String channel, String orderID,String level) {
		DorvaZoLog.d(DorvaZoLog.Tag.DATAEYE,
				"DataEyebuy:" + item + ", " + itemType + ", " + itemCount + ", "	
						+ virtualCurrencyAmount + ", " + orderID);	
			// Unguarded like the payment call; channel and level are forwarded but left out of the
			// log line.
			DCItem.buyInLevel(item, itemType, itemCount, virtualCurrencyAmount, channel,orderID,level);
	}
	
	/**
	 * 消费物品
	 * 参数1：物品id
	 * 参数2：物品类型（道具、装备等）
	 * 参数3：购买物品数量
	 * 参数4：消费类型 
	 */
	@Override
	public void DataEyeconsume(String item, String itemType, int itemCount,
			String orderID,String level) {
		DorvaZoLog.d(DorvaZoLog.Tag.DATAEYE, "DataEyeconsume:" + item + ", "
				+ itemType + ", " + itemCount + ", " + orderID);
		// Consume and get share one argument shape and are both unguarded; they differ only in
		// which DCItem method receives the arguments.
		DCItem.consumeInLevel(item, itemType, itemCount, orderID,level);
	}
	
	/** 
	 * 获得物品
	 */
	@Override
	public void DataEyeget(String item, String itemType, int itemCount,
			String orderID,String level) {
		DorvaZoLog.d(DorvaZoLog.Tag.DATAEYE, "DataEyeget:" + item + ", "
				+ itemType + ", " + itemCount + ", " + orderID);
		DCItem.getInLevel(item, itemType, itemCount, orderID,level);
	}

	/**
	 * 任务统计
	 * 参数 1.任务ID
	 * 参数 2.任务类型
	 */
	@Override
	public void DataEyeDCTaskbegin(String taskId, int taskType) {
		DorvaZoLog.d(DorvaZoLog.Tag.DATAEYE, "DataEyeDCTaskbegin:" + taskId + ", " + taskType);
		// Unlike the event ids, taskId has no blank check, so DCTask.begin can receive an empty
		// id.
		DCTask.begin(taskId, taskType);
	}	
	
	@Override
	public void DataEyeDCTaskcomplete(String taskId) {
	}
	
	@Override
	public void DataEyeDCTaskfail(String taskId,String cause) {
	}

	@Override
	public void onNewIntent(Intent intent) {

	}

	@Override
	public void onRestart(Activity activity) {

	}

	@Override
	public void onStart(Activity activity) {

	}

	@Override
	public void onStop(Activity activity) {

	}

	@Override
	public void onDestroy(Activity activity) {
	}
}
