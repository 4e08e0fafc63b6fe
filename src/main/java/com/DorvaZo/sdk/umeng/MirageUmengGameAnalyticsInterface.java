package com.DorvaZo.sdk.umeng;

/**
 * Common analytics contract; int flags use 1 for on and 0 (or any other value) for off, as the
 * docs below state.
 */
public interface MirageUmengGameAnalyticsInterface {

    /**
     * @Descry 开启后会在控制台查看日志
     * @param v 1 开启 0 or other 关闭
     */
    public void setLogEnabled(int v);

    /**
     * @Descry 设置应该版本号
     * @param version 1.0 or other
     */
    public void setAppVersion(String version);

    /**
     * @Descry 设置是否提交错误报告
     * @param v 1 开启 0 or other 关闭
     */
    public void setCrashReportEnabled(int v);

    /**
     * @Descry 启动appkey 必须的操作， 使用友盟的话，必须调用这个方法初始化
     * @param appKey 友盟的appKey
     * @param channelId 渠道号
     */
    public void startWithAppkey(String appKey, int c, String channelId);

    /**
     * @Descry 设置日志发送的间隔时长
     * @param c 时间间隔时长
     */
    public void setLogSendInterval(int c);

    /**
     * @Descry 手动统计页面（页面 ＝ activity or fragment）
     * @param scene 页面name
     * @param c 时长
     */
    public void logPageView(String scene, int c);

    /**
     * @Descry 实现一对一
     * @param pageName 页面name
     */
    public void beginLogPageView(String pageName);

    /**
     * @Descry 必须现beginLogPageView,然后在调用这个方法
     * @param pageName 页面name(必须是实现一对一，)
     */
    public void endLogPageView(String pageName);

    /**
     * @Descry 自定义事件统计，是一个总数，你统计A尸体点击多少次
     */
    public void event(String eventId, String label, int coin);

    /**
     * @Descry 自定义事件，带用时
     * @param eventId 再统计面板中手动配置 名称别名
     * @param duration 自定义获取的数据
     * @param label 事件标签
     */
    public void eventWithDuration(String eventId, int duration, String label);

    /**
     * @Descry 自定义事件， 现begin  在end通过label 对应
     * @param eventId 自定义事件id，在统计面板设置id别名
     * @param label 给自定义事件设置的标签
     */
    public void beginEvent(String eventId, String label);

    /**
     * @Descry 自定义事件， begin 通过 endevent 对应
     * @param eventId 自定义事件id
     * @param label 标签
     */
    public void endEvent(String eventId, String label);

    /**
     * 自定义事件， begin 通过endEvent 对应
     * @param eventId 自定义事件 id
     */
    public void beginEventWithPrimarykey(String eventId, String primarykey);

    /**
     * 自定义事件， begin通过endEvent 对应
     * @param eventId 自定义事件 id
     */
    public void endEventWithPrimarykey(String eventId, String primarykey);

    /**
     * 友盟增量更新功能
     * @param title 提示框标题
     * @param message 提示框内容
     * @param buttonLabel 提示框按钮名称
     */
    public void checkUpdate(String title, String message, String buttonLabel);

    /**
     * 下载服务器端的最新配置
     */
    public void updateOnlineConfig();

    /**
     * 获取服务器配的配置
     * 根据key值获取之前存储在本地的value值
     */
    public String getConfigParam(String key);

    /**
     * 获取服务器配的配置的列表
     */
    public String _getConfigParams();

    /**
     * 设置游戏坐标，用于地域统计
     * @param latitude 纬度
     * @param longitude 经度
     */
    public void setLatitude(double latitude, double longitude);

    /**
     * 获取系统是否越狱, Android可以获取系统是否root
     */
    public int isJailbroken();

    /**
     * 检测应用程序是否为盗版
     */
    public int isPirated();

    //---------------------for umeng------------------------------

    /**
     * @Descry 记录用户登录等级
     * @param level 用户登录等级
     */
    public void setUserLevel(String level);

    /**
     * @Descry 设置玩家信息
     */
    public void setUserID(String user_id, int gender, int age, String platform);

    /**
     * @Descry 开始关卡
     * @param level 关卡等级
     */
    public void startLevel(String level);

    /**
     * @Descry 完成关卡
     */
    public void finishLevel(String level);

    /**
     * Reports a failed level; intended to follow startLevel for the same level name.
     */
    public void failLevel(String level);

    /**
     * Real-money purchase of in-game coin; source is an int code that is passed through unchanged.
     */
    public void payCoin(double cash, int source, double coin);

    /**
     * Real-money purchase of an item; price is the unit price in coin and amount is the quantity.
     */
    public void payItem(double cash, int source, String item, int amount, double price);

    /**
     * Buying an item with in-game coin, amount units at the given price.
     */
    public void buyItem(String item, int amount, double price);

    /**
     * Consuming amount units of an item valued at price.
     */
    public void useItem(String item, int amount, double price);

    /**
     * Coin granted for free; trigger is an int code that is passed through unchanged.
     */
    public void bonusCoin(double coin, int trigger);

    /**
     * Item granted for free; trigger is an int code that is passed through unchanged.
     */
    public void bonusItem(String item, int amount, double price, int trigger);

}
