package com.DorvaZo.sdk.dataeye;

import android.app.Activity;

/**
 * Analytics facade used by the game; implementations decide which calls reach DataEye.
 */
public interface DorvaZoDataEyeInterface {
	/**
	 * 获取一个设备号
	 * @return 返回设备号
	 */
	public String DataEyeGetDeviceId();
	
	/**
	 * 启动一个dataeye服务
	 * @param activity
	 * @param appid
	 * @param channelid
	 */
	public void DataEyeonStart(Activity activity,String appid, String channelid);
	
	/**
	 * 设置游戏的版本
	 * @param version  版本号
	 */
	public void DataEyesetVersion(String version);
	
	/**
	 * 提交游戏崩溃数据
	 * 
	 * @param func  函数名
	 * @param error_info 错误的信息
	 */
	public void DataEyereportError(String func, String error_info);
	
	/**
	 * 用户登录
	 * 
	 * @param accountid 登录id
	 */
	public void DataEyelogin(String accountid);

	/**
	 * 用户登出
	 */
	public void DataEyelogout();

	/**
	 * 设置玩家标签
	 * 
	 * @param str  标签值
	 */
	public void DataEyeTag(String str);

	
	/**
	 * 取消玩家的标签
	 * 
	 * @param str  标签值
	 */
	public void DataEyeunTag(String str);

	/**
	 * 设置用户账号
	 * 
	 * @param type  账号类型  0 游客；1 注册用户；2 特殊类型
	 */
	public void DataEyeSetAccountType(int type);

	/**
	 * 设置用户等级
	 * 
	 * @param level  用户当前等级
	 */
	public void DataEyeSetLevel(int level);
	
	/**
	 * 设置用户的性别
	 * 
	 * @param type  用户的性别
	 */
	public void DataEyeSetGender(int type);
	
	/**
	 * 设置用户年龄
	 * @param age
	 */
	public void DataEyeSetAge(int age);

	/**
	 * 设置用户的游戏服
	 * @param server
	 */
	public void DataEyeGameServer(String server);

	/**
	 * 事件上报
	 * 
	 * @param eventid  事件id
     * @param param	   事件参数         
	 */
	public void DataEyeonEventCount(String eventid, int param);

	/**
	 * 事件上报
	 * 
	 * @param eventid  事件id
	 */
	public void DataEyeonEvent(String eventid);

	/**
	 * 事件上报
	 * 
	 * @param eventid  事件id
     * @param label    事件标签
	 */
	public void DataEyeonEventlabel(String eventid, String label);

	/**
	 * 事件持续时间上报，单位是：秒
	 * 
	 * @param eventid   事件ID
	 * @param duration  事件持续时间
	 */
	public void DataEyeonEventDuration(String eventid, int duration);

	/**
	 * 事件持续时间上报
	 * 
	 * @param eventid  事件ID
     * @param label	   事件标签
	 * @param duration  事件持续时间
	 */
	public void DataEyeonEventlabelDuration(String eventid, String label,
                                      int duration);
	
	/**
	 * 事件持续时间上报
	 * 
	 * @param eventId
	 *            事件id
	 * @param map
	 *            事件属性
	 * @param primaryKey
	 *            使用可以相同key统计的次数（eventId:钱xxx可以做个标记,每次标记次数都从1开始）
	 */
	public void DataEyeonEventBeforeLogin(String eventId, String map, int primaryKey);
	
	/**
	 * 事件持续时间上报：事件开始
	 * 
	 * @param eventid  事件ID
	 */
	public void DataEyeonEventBegin(String eventid);

	/**
	 * 事件持续时间上报：事件结束
	 * 
	 * @param eventid  事件ID
	 */
	public void DataEyeonEventEnd(String eventid);

    /**
	 * 设置虚拟币的个数
	 * @param coinNum
	 * @param coinType
	 */
	public void DataEyesetCoinNum(int coinNum, String coinType);

    /**
	 * 虚拟币消耗
	 * @param item
	 * @param coinType
	 * @param aCoinNumber
	 * @param remainCoin
	 * @param level
	 */
	public void DataEyelostCoin(String item, String coinType, long aCoinNumber,
			long remainCoin, String level);

	/**
	 * 虚拟币获得
	 * @param item
	 * @param coinType
	 * @param aCoinNumber
	 * @param remainCoin
	 * @param level
	 */
	public void DataEyegainCoin(String item, String coinType, long aCoinNumber,
			long remainCoin, String level);

	/**
	 * 游戏不同阶段所使用的时间信息
	 * @param mointorName
	 * @param when
	 * @param monitorTime
	 */
	public void DataEyeonMonitor(String mointorName, int when, int monitorTime);
	
	/**
	 * 获取服务器的参数
	 * @param key  关键字
	 * @param defVal  默认值
	 */
	public void DataEyegetConfigParams(String key, String defVal);
	
	/**
	 * 获取服务器的参数
	 * @param key  关键字
	 * @param defVal  默认值
	 */
	public int DataEyegetParameterInt(String key, int defVal);

	/**
	 * 开始统计牌局
	 * @param roomType 房间的名字
	 * @param gameReason 游戏的经过
	 * @param gameGrade 游戏的场次
	 * @param aBenchagePrice 开始的底价
	 * @param aBet 游戏的下注
	 * @param aGain 游戏的收益
	 */
	public void DataEyeCardsplay(String roomType, String gameReason,String gameGrade,
			int aBenchagePrice, int aBet, int aGain);

	/**
	 * 收支统计：支出
	 * @param roomType 房间的名字
	 * @param gameReason 游戏的经过
	 * @param gameGrade 游戏的场次
	 * @param aBet 游戏的下注
	 * @param aGain 游戏的收益
	 */
	public void DataEyeCardslostCoin(String roomType, String gameReason,String gameGrade,
			int aBet, int aGain);

	/**
	 * 收支统计：收入
	 * @param roomType 房间的名字
	 * @param gameReason 游戏的经过
	 * @param gameGrade 游戏的场次
	 * @param aBet 游戏的下注
	 * @param aGain 游戏的收益
	 */
	public void DataEyeCardsgainCoin(String roomType, String gameReason,String gameGrade,
			int aBet, int aGain);
	
	/**
	 * Starts DataEye with an activity, app key and channel.
	 */
	public void DataEyestartWithAppkey(Activity activity,String appkey, String channel);
	
	/**
	 * Sets the DataEye upload mode: 0 real-time, 1 at launch and exit, 2 at a custom interval.
	 */
	public void DataEyesetReportMode(int reportMode);
	
	/**
	 * Reports a successful payment; level is the player level at the time of payment.
	 */
	public void DataEyepaymentSuccess(String orderId, String iapId,
			float currencyAmount, String currencyType, String virtualCurrencyType,String level);
	public void DataEyebuy(String item, String itemType, int itemCount,
			int virtualCurrencyAmount, String channel, String orderID,String level);
	public void DataEyeconsume(String item, String itemType, int itemCount,
			String orderID,String level);
	public void DataEyeget(String item, String itemType, int itemCount,
			String orderID,String level);
	//任务统计
	/**
	 * 任务统计
	 * 参数 1.任务ID
	 * 参数 2.任务类型
	 */
	void DataEyeDCTaskbegin(String taskId, int taskType);
	/**
	 * 任务统计
	 * 参数 1.任务ID
	 */
	void DataEyeDCTaskcomplete(String taskId);
	/**
	 * 任务统计
	 * 参数 1.任务ID
	 * 参数 2.任务失败原因
	 */
	void DataEyeDCTaskfail(String taskId,String cause);

	/**
	 * Called when the host activity pauses, so pending statistics can be handled.
	 */
	public void onPause(Activity activity);

	/**
	 * Called when the host activity resumes.
	 */
	public void onResume(Activity activity);
}
