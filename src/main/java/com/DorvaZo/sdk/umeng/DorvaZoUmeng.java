package com.DorvaZo.sdk.umeng;

import android.app.Activity;
import android.content.Context;

/**
 * 友盟sdk ,提供data sheet统计功能  --- c++ 调用类
 */
public abstract class DorvaZoUmeng {
    /**
     * Set once by the constructor; subclasses use it for the agent calls that need a context.
     */
    protected Context context;

    public Context getContext() {
        return context;
    }

    public DorvaZoUmeng(Context ctx) {
        context = ctx;
    }


    //--------------------------DorvaZoUmeng method for cpp call -------------------------------

    /**
     * 友盟初始化动作
     * @param appKey 友盟的appKey
     * @param channel 渠道号
     */
    public abstract void UMstartWithAppkey(String appKey, int num, String channel);


    /**
     * 设置日志发送的间隔时长
     */
    public abstract void UMsetLogSendInterval(int s);

    /**
     * 手动统计页面（页面 ＝ activity or fragment）
     * @param pageName 页面名称
     * @param seconds 页面停留时间
     */
    public abstract void UMlogPageView(String pageName,int seconds);

    /**
     * 实现一对一操作，统计页面(页面 ＝ 一个activity 或 一个fragment)
     * 记录用户拉到前台的activity或fragment
     * @param pageName 页面name
     */
    public abstract void UMbeginLogPageView(String pageName);

    /**
     * 需要在onPause 暂停activity 之前调用
     * 实现一对一， beginLogPageView
     * @param act 页面name
     */
    public abstract void UMendLogPageView(String act);

    /**
     * 自定义事件，数量统计
     * @param eventId 自定义事件ID
     */
    public abstract void UMevent(String eventId);

    /**
     * 自定义事件，数量统计, 有参数
     * @param eventId 自定义事件ID
     * @param label 事件
     */
    public abstract void UMeventlabel(String eventId,String label);

    /**
     * 自定义发生的次数
     * @param eventId 自定义事件ID
     * @param acc 累加值
     */
    public abstract void UMeventacc(String eventId,int acc);

    /**
     * 自定义事件，数量统计
     * @param eventId 自定义事件ID
     * @param label 事件label
     * @param acc 累加值
     */
    public abstract void UMeventlabelacc(String eventId,String label,int acc);

    /**
     * 自定义事件，统计持续时间
     * @param eventId 自定义事件Iid
     * @param duration 持续时间
     */
    public abstract void UMeventdurations(String eventId,int duration);

    /**
     * 自定义事件，统计持续时间
     * @param eventId 自定义事件ID
     * @param event_label 事件label
     * @param duration 持续时间
     */
    public abstract void UMeventlabeldurations(String eventId,String event_label,int duration);

    /**
     * 事件开始，现begin 通过endEvent对应
     * @param eventId 自定义事件Iid
     */
    public abstract void UMbeginEvent(String eventId);

    /**
     * 事件结束, 与beginEvent配对使用
     * @param eventId 自定义事件ID,
     */
    public abstract void UMendEvent(String eventId);

    /**
     * 事件开始，现begin 通过endEvent对应
     * @param eventId 自定义事件Iid
     */
    public abstract void UMbeginEventlabel(String eventId, String label);

    /**
     * 事件结束, 与beginEventLabel配对使用
     * @param eventId 自定义事件ID,
     */
    public abstract void UMendEventlabel(String eventId, String label);

    /**
     * 检测升级
     * 判断应用升级版本
     */
    public abstract void UMcheckUpdate();

    /**
     * 获取服务器配的配置
     * 根据key值获取之前存储在本地的value值
     */
    public abstract String UMgetConfigParams(String UMkey);

    /**
     * 是否开启调试模式
     */
    public abstract void setDebugMode(boolean enableAtivityLevel);

    /**
     * 在开发者统计onResume()的地方调用这个方法。
     * @param context 统计页面的context
     */
    public abstract void onResume(Activity context);

    /**
     * 在开发者统计onPause()的地方调用这个方法
     * @param context 统计页面的context
     */

    public abstract void onPause(Activity context);

    /**
     * Takes a Context, not an Activity like onResume and onPause, so it can be called from any
     * context at shutdown.
     */
    public abstract void onDestroy(Context context);

}
