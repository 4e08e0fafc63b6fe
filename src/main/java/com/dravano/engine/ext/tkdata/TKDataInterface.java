/*
 * Declares the analytics calls that TKDataImpl forwards to TalkingData: setup, events, account
 * profile, missions, virtual currency and items. Several parameter names here differ from the
 * implementation's, and the implementation's order decides their meaning. For
 * DorvaZoTDGAVirtualCurrencyonCharge, the six arguments are forwarded as orderId, iapId, currency
 * amount, currency type, virtual currency amount and payment type.
 */
package com.dravano.engine.ext.tkdata;

/**
 * Integer codes for account type and gender are not restricted here; TKDataImpl decides which
 * values map to SDK enums and how the others are handled.
 */
public interface TKDataInterface {
	//初始化TalkingData
	public void DorvaZoTalkingDataGAonStart(String appid,String channel);
	//点击操作统计
	public void DorvaZoTalkingDataGAonEvent(String eventId,String value);
	/**
	 * 设置经纬度
	 * @param latitude 纬度
	 * @param longitude 经度
	 */
	public void DorvaZoTalkingDataGAsetLatitude(double latitude,double longitude);
	//获得DeviceId
	public void DorvaZoTalkingDataGAgetDeviceId();
	//真机通知设置DeviceToken
	public void DorvaZoTalkingDataGAsetDeviceToken(String deviceToken);
	//设置帐号
	public void DorvaZoTDGAAccountsetAccount(String accountId);
	//设置帐号名称
	public void DorvaZoTDGAAccountsetAccountName(String accountName);
	//设置帐号类型
	public void DorvaZoTDGAAccountsetAccountType(int type);
	//设置帐号等级
	public void DorvaZoTDGAAccountsetLevel(int Level);
	//设置帐号性别
	public void DorvaZoTDGAAccountsetGender(int type);
	//设置帐号年龄
	public void DorvaZoTDGAAccountsetAge(int Age);
	//设置帐号区服
	public void DorvaZoTDGAAccountsetGameServer(String Server);
	//设置任务开始
	public void DorvaZoTDGAMissiononBegin(String missionId);
	//设置完成任务
	public void DorvaZoTDGAMissiononCompleted(String missionId);
	//设置一项任务失败
	public void DorvaZoTDGAMissiononFailed(String key,String keyChild);
	//虚拟币充值请求
	public void DorvaZoTDGAVirtualCurrencyonCharge(String age,String outTradeNo,double cashAmount,String type,double rewardCoin,String account);
	//虚拟充值成功
	public void DorvaZoTDGAVirtualCurrencyonChargeSuccess(String age);
	//跟踪赠予的虚拟币
	public void DorvaZoTDGAVirtualCurrencyonReward(double key, String value);
	//虚拟物品消耗
	public void DorvaZoTDGAItemonUse(String key, int keyChild);
	//虚拟物品购买
	public void DorvaZoTDGAItemonPurchase(String age,int outTradeNo,double cashAmount);
}
