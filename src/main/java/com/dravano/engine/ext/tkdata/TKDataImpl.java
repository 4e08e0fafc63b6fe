/*
 * Forwards engine analytics calls to the TalkingData game SDK. Initialisation starts the SDK with
 * the activity, app ID and channel ID. Events arrive as a JSON string and are turned into a
 * key/value map, while mission, currency and item calls go straight to the matching static TDGA
 * methods. The account calls share one field: setAccount creates the TDGAAccount, and the name,
 * type, level, gender, age and server setters act on it only after that, doing nothing before.
 * Most methods log at error level under the "TalkingData" tag first.
 */
package com.dravano.engine.ext.tkdata;

import android.os.Handler;
import android.util.Log;

import com.EvveTor.sdk.baseactivity.DorvaZoBaseGameActivity;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计
 */

public class TKDataImpl implements TKDataInterface {
    private DorvaZoBaseGameActivity mActivity = null;//activity
    private Handler mHandler = null;//Handler
    /**
     * Set only by DorvaZoTDGAAccountsetAccount and read by the profile setters below, which return
     * with no effect while it is null. Each new setAccount call replaces the object those setters
     * modify.
     */
    TDGAAccount account = null;

    public TKDataImpl(DorvaZoBaseGameActivity activity, Handler handler) {
        mActivity = activity;
        mHandler = handler;
    }

    @Override
    public void DorvaZoTalkingDataGAonStart(String id, String channelId) {//初始化TalkingData
        Log.e("TalkingData", "初始化TalkingDataGA");
        TalkingDataGA.init(mActivity, id, channelId);
    }

    /**
     * Reads label as a JSON object and sends each top-level key with its value as a string,
     * because getString converts values that are not strings. For example, id "stage" with label
     * {"lv":3,"win":true} sends the map {lv="3", win="true"}. If label is not valid JSON, the
     * exception is caught, its stack trace is printed and no event is sent.
     */
    @Override
    public void DorvaZoTalkingDataGAonEvent(String id, String label) {//事件触发
        Log.e("TalkingData", "eventValue:" + label);
        Map<String, Object> map_value;
        try {
            map_value = new HashMap<String, Object>();
            JSONObject jo = new JSONObject(label);
            JSONArray ja = jo.names();
            String key = "";
            String value = "";
            // names() is null for an empty object
            for (int i = 0; ja != null && i < ja.length(); i++) {
                key = ja.getString(i);
                value = jo.getString(key);
                Log.e("TalkingData", "key" + key + " value" + value);
                map_value.put(key, value);
            }
            // An empty object {} still reaches this line and sends the event with an empty map.
            TalkingDataGA.onEvent(id, map_value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void DorvaZoTalkingDataGAsetLatitude(double latitude, double longitude) {//设置经纬度
        Log.e("TalkingData", "设置经纬度");
    }

    @Override
    public void DorvaZoTalkingDataGAgetDeviceId() {//获取设备ID
        Log.e("TalkingData", "获取设备id");
    }

    @Override
    public void DorvaZoTalkingDataGAsetDeviceToken(String deviceToken) {//真机通知设置DeviceToken
        Log.e("TalkingData", "设置DeviceToken");
    }

    @Override
    public void DorvaZoTDGAAccountsetAccount(String accountId) {//设置帐户
        Log.e("TalkingData", "设置帐户");
        // Falls back to the device ID reported by TalkingData when accountId is null or empty. An
        // accountId already equal to the device ID registers that same ID on either branch. For
        // example, "" or null gives setAccount(deviceId), and "u42" gives setAccount("u42").
        if(accountId!=null && !accountId.equals("") && !accountId.equals(TalkingDataGA.getDeviceId(mActivity)))
        {
        	account = TDGAAccount.setAccount(accountId);
        }else
        {
        	account = TDGAAccount.setAccount(TalkingDataGA.getDeviceId(mActivity));
        }
    }

    @Override
    public void DorvaZoTDGAAccountsetAccountName(String accountName) {//设置帐号名称
        Log.e("TalkingData", "设置帐号名称");
        if(account != null){
        	account.setAccountName(accountName);
        }
    }

    @Override
    public void DorvaZoTDGAAccountsetAccountType(int accountType) {//设置帐号类型
        Log.e("TalkingData", "设置帐号类型");
        if(account != null){
        	// Codes 0 to 5 select ANONYMOUS, REGISTERED, SINA_WEIBO, QQ, QQ_WEIBO and ND91, and
        	// codes 11 to 20 select TYPE1 to TYPE10, so 13 gives TYPE3. Any other code, such as 6
        	// to 10 or a negative value, matches no case and leaves the account type unchanged.
        	switch(accountType)
        	{
        	case 0 :
        		account.setAccountType(TDGAAccount.AccountType.ANONYMOUS);
        		break;
        	case 1:
        		account.setAccountType(TDGAAccount.AccountType.REGISTERED);
        		break;
        	case 2:
        		account.setAccountType(TDGAAccount.AccountType.SINA_WEIBO);
        		break;
        	case 3:
        		account.setAccountType(TDGAAccount.AccountType.QQ);
        		break;
        	case 4:
        		account.setAccountType(TDGAAccount.AccountType.QQ_WEIBO);
        		break;
        	case 5:
        		account.setAccountType(TDGAAccount.AccountType.ND91);
        		break;
        	case 11:
        		account.setAccountType(TDGAAccount.AccountType.TYPE1);
        		break;
        	case 12:
        		account.setAccountType(TDGAAccount.AccountType.TYPE2);
        		break;
        	case 13:
        		account.setAccountType(TDGAAccount.AccountType.TYPE3);
        		break;
        	case 14:
        		account.setAccountType(TDGAAccount.AccountType.TYPE4);
        		break;
        	case 15:
        		account.setAccountType(TDGAAccount.AccountType.TYPE5);
        		break;
        	case 16:
        		account.setAccountType(TDGAAccount.AccountType.TYPE6);
        		break;
        	case 17:
        		account.setAccountType(TDGAAccount.AccountType.TYPE7);
        		break;
        	case 18:
        		account.setAccountType(TDGAAccount.AccountType.TYPE8);
        		break;
        	case 19:
        		account.setAccountType(TDGAAccount.AccountType.TYPE9);
        		break;
        	case 20:
        		account.setAccountType(TDGAAccount.AccountType.TYPE10);
        		break;
        	}
        	
        }
    }

    @Override
    public void DorvaZoTDGAAccountsetLevel(int accountLevel) {//设置帐号等级
        Log.e("TalkingData", "设置帐号等级");
        if(account != null){
        	// The level is passed to the SDK with no range check, as the age is in
        	// DorvaZoTDGAAccountsetAge.
        	account.setLevel(accountLevel);
        }
    }

    @Override
    public void DorvaZoTDGAAccountsetGender(int gender) {//设置性别
        Log.e("TalkingData", "设置性别");
        if(account != null){
        	// 1 gives MALE and 2 gives FEMALE; 0 and every other value, negatives included, end in
        	// UNKNOW.
        	switch(gender)
        	{
        	case 1:
        		account.setGender(TDGAAccount.Gender.MALE);
        		break;
        	case 2:
        		account.setGender(TDGAAccount.Gender.FEMALE);
        		break;
        	case 0:
        		account.setGender(TDGAAccount.Gender.UNKNOW);
        		break;
        	default:
        		account.setGender(TDGAAccount.Gender.UNKNOW);
        		break;
        	}	
        }
    }

    @Override
    public void DorvaZoTDGAAccountsetAge(int age) {//设置年龄
        Log.e("TalkingData", "设置年龄");
        if(account != null){
        	account.setAge(age);
        }
    }

    @Override
    public void DorvaZoTDGAAccountsetGameServer(String server) {//设置区服
        Log.e("TalkingData", "设置区服");
        if(account != null){
        	account.setGameServer(server);
        }
    }

    @Override
    public void DorvaZoTDGAMissiononBegin(String missionId) {//开始一项任务
        Log.e("TalkingData", "开始一项任务");
        // TalkingData pairs a mission's begin with its completion or failure by missionId, so the
        // engine needs to reuse the same ID across these three calls.
        TDGAMission.onBegin(missionId);
    }

    @Override
    public void DorvaZoTDGAMissiononCompleted(String missionId) {//完成一项任务
        Log.e("TalkingData", "完成一项任务");
        TDGAMission.onCompleted(missionId);
    }

    @Override
    public void DorvaZoTDGAMissiononFailed(String missionId, String cause) {//一项任务失败
        Log.e("TalkingData", "一项任务失败");
        TDGAMission.onFailed(missionId, cause);
    }

    @Override
    public void DorvaZoTDGAVirtualCurrencyonCharge(String orderId, String iapId, double currencyAmount,
            String currencyType, double virtualCurrencyAmount, String paymentType) {//虚拟币充值请求
        Log.e("TalkingData", "虚拟币充值请求");
        // All six arguments reach onChargeRequest in the order they arrive. orderId is the key
        // that a later DorvaZoTDGAVirtualCurrencyonChargeSuccess call repeats to mark this request
        // as paid.
        TDGAVirtualCurrency.onChargeRequest(orderId, iapId, currencyAmount, currencyType, virtualCurrencyAmount, paymentType);
    }

    @Override
    public void DorvaZoTDGAVirtualCurrencyonChargeSuccess(String orderId) {//虚拟币充值成功
        Log.e("TalkingData", "虚拟币充值成功");
        TDGAVirtualCurrency.onChargeSuccess(orderId);
    }

    @Override
    public void DorvaZoTDGAVirtualCurrencyonReward(double virtualCurrencyAmount, String reason) {//跟踪赠予的虚拟币
        Log.e("TalkingData", "跟踪赠予的虚拟币");
        TDGAVirtualCurrency.onReward(virtualCurrencyAmount, reason);
    }

    @Override
    public void DorvaZoTDGAItemonUse(String item, int itemNumber) {//虚拟物品消耗
        Log.e("TalkingData", "虚拟物品消耗");
        // The item name and count are forwarded as given, with no check for zero or negative
        // counts.
        TDGAItem.onUse(item, itemNumber);
    }

    @Override
    public void DorvaZoTDGAItemonPurchase(String item, int itemNumber, double priceInVirtualCurrency) {//虚拟物品购买
        // The count and the unit price in virtual currency are forwarded unchanged.
        TDGAItem.onPurchase(item, itemNumber, priceInVirtualCurrency);
    }
}
