/*
 * Passes calls from the game engine to the Umeng analytics wrapper, with all arguments given as
 * strings. init stores the SDK center, activity and handler, and creates a DorvaZoUmengImpl only
 * when the MobclickAgent class can be loaded. Every forwarding method reads its arguments as an
 * ArrayList<String> from the center's method-params map, under the center's current method key. It
 * then parses them, calls mUmeng, and removes that map entry on both the success and the failure
 * path. Most of these calls post their work to mHandler and return an empty string at once.
 * UMstartWithAppkey runs on the UI thread and then waits on mUmeng, while UMgetConfigParams and
 * UMcheckUpdate do their work on the calling thread.
 */
package com.dravano.engine.nativehelper;

import android.os.Handler;

import com.DorvaZo.sdk.platform.DorvaZoSDKCenter;
import com.DorvaZo.sdk.umeng.DorvaZoUmeng;
import com.DorvaZo.sdk.umeng.DorvaZoUmengImpl;
import com.DorvaZo.sdk.utils.DorvaZoLog;
import com.EvveTor.sdk.baseactivity.DorvaZoBaseGameActivity;

import java.util.ArrayList;

/**
 * All state is kept in static fields, so a single init call sets up every later call in the
 * process, and calling init again replaces all four fields.
 */
public class UmengHelper {
    /**
     * Null until init loads the Umeng class. Each forwarding method checks it first, and when it
     * is null the method only discards its params entry and calls nothing.
     */
    private static DorvaZoUmeng mUmeng = null;
    /**
     * Supplies the current method key and the key-to-params map, and receives the string result of
     * UMgetConfigParams. Every method except UMlogPageView uses it in both branches, so init must
     * run before any of them.
     */
    private static DorvaZoSDKCenter mSdkCenter = null;
    /**
     * Used as the target of runOnUiThread in UMstartWithAppkey and for every toast, and passed to
     * the DorvaZoUmengImpl constructor.
     */
    private static DorvaZoBaseGameActivity mActivity = null;
    /**
     * Takes the Runnables of most forwarding calls. Their parsing and forwarding therefore happen
     * later, on the thread that owns this handler's looper, after the caller has already received
     * its empty string.
     */
    private static Handler mHandler = null;

    /**
     * 初始化方法，检测友盟 SDK 是否存在
     */
    public static void init(DorvaZoSDKCenter sdkCenter, DorvaZoBaseGameActivity activity, Handler handler){
        // The fields are assigned before the probe, so that toasts and the cleanup in the null
        // branches still work when Umeng is absent.
        mSdkCenter = sdkCenter;
        mActivity = activity;
        mHandler = handler;

        try {
            // If the class cannot be found, Class.forName throws ClassNotFoundException. The next
            // two lines are then skipped and mUmeng keeps its previous value, which is null on a
            // first init.
            Class.forName("com.umeng.analytics.MobclickAgent");
            DorvaZoLog.d(DorvaZoLog.Tag.THIRDSDK, "find umeng");
            // Runs only when the class loads. If this constructor throws an Exception, the catch
            // below also leaves mUmeng unchanged.
            mUmeng = new DorvaZoUmengImpl(activity);
        } catch (Exception e) {
            DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK, "not find umeng");
        }
    }


    /**
     * 初始化数据统计
     * [appKey, rptPolicy, channel]
     * 在 UI 线程执行，调用方最多等待 2 秒
     */
    public static String UMstartWithAppkey(){
        DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK, "old UMstartWithAppkey");
        // Even without the wrapper, the pending entry under the current key is removed so it does
        // not stay in the map, and the user gets a toast.
        if (mUmeng == null){
            mSdkCenter.getMethodParamsMap().remove(mSdkCenter.getMethodMapKey());
            makeToast("未加入友盟");
        } else {
            // The key and the params list are captured now. The Runnable then reads and removes
            // the entry for this call even if the center reports a different current key by the
            // time it runs.
            final String mKey = mSdkCenter.getMethodMapKey();
            final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
            // Unlike the other forwarding calls, this one uses runOnUiThread instead of mHandler.
            // If the caller is already on the UI thread, Android runs the Runnable immediately
            // rather than queuing it.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String appkey = null;
                    int policy = 0;
                    String channel = null;
                    try {
                        // Example: ["abc", "1", "ch"] gives appkey "abc", policy 1 and channel
                        // "ch". With ["abc", "x", "ch"], parseInt throws NumberFormatException,
                        // and a two-element list fails at get(2) with IndexOutOfBoundsException.
                        // Elements past index 2 are ignored.
                        appkey = params.get(0);
                        policy = Integer.parseInt(params.get(1));
                        channel = params.get(2);
                    } catch (Exception e) {
                        // A null params is reported as a mismatch like the others.
                        makeToast("params not matched:" + params);
                        DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"e:" + e.toString());
                        DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK, "UMstartWithAppkey params not matched");
                        mSdkCenter.getMethodParamsMap().remove(mKey);
                        return;
                    }
                    // The entry is removed only after the wrapper call returns, so it stays
                    // readable in the map while Umeng starts.
                    mUmeng.UMstartWithAppkey(appkey, policy, channel);
                    mSdkCenter.getMethodParamsMap().remove(mKey);
                }
            });
            // wait may only be called while holding mUmeng's monitor, which is why this block is
            // synchronized. The caller resumes when another thread notifies mUmeng or after 2000
            // ms, and returns an empty string in both cases.
            synchronized (mUmeng){
                try {
                    mUmeng.wait(2000);
                } catch (InterruptedException e) {
                    // An interruption only prints the stack trace, and the method still returns an
                    // empty string.
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    /**
     * 设置日志发送间隔时间
     * [time]
     */
    public static String UMsetLogSendInterval(){
        DorvaZoLog.d(DorvaZoLog.Tag.THIRDSDK, "old UMsetLogSendInterval");
        if (mUmeng == null){
            mSdkCenter.getMethodParamsMap().remove(mSdkCenter.getMethodMapKey());
        } else {
            final String mKey = mSdkCenter.getMethodMapKey();
            final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
            // Because the work is posted, this method returns an empty string before the interval
            // is parsed or set. A later failure is reported only through a toast and the log,
            // never to the caller.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    int time = 0;
                    try {
                        // Example: ["30"] gives time 30. Both ["30s"] and an empty list take the
                        // catch path, which removes the entry without calling the wrapper.
                        time = Integer.parseInt(params.get(0));
                    } catch (Exception e) {
                        makeToast("params not matched:" + params);
                        DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"e:" + e.toString());
                        DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK, "UMsetLogSendInterval params not matched");
                        mSdkCenter.getMethodParamsMap().remove(mKey);
                        return;
                    }
                    mUmeng.UMsetLogSendInterval(time);
                    mSdkCenter.getMethodParamsMap().remove(mKey);
                }
            });

        }
        return "";
    }

    /**
     * 页面次数统计，目前只记录日志
     */
    public static String UMlogPageView(){
        // Only logs. It reads no parameters, removes no map entry and makes no Umeng call.
        DorvaZoLog.d(DorvaZoLog.Tag.THIRDSDK, "UMlogPageView");
        return "";
    }

    /**
     * 进入页面，结合 UMendLogPageView 统计该页面的停留时间
     * [mPageView]
     */
    public static String UMbeginLogPageView(){
        DorvaZoLog.d(DorvaZoLog.Tag.THIRDSDK, "old UMbeginLogPageView");
        if (mUmeng == null){
            mSdkCenter.getMethodParamsMap().remove(mSdkCenter.getMethodMapKey());
        } else {
            final String mKey = mSdkCenter.getMethodMapKey();
            final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
            // Work is posted to the same mHandler as UMendLogPageView. Handler.post runs Runnables
            // in the order they were posted, so a begin followed by an end is forwarded in that
            // order.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    String name = null;
                    try {
                        // Only element 0 is read, so ["Shop", "x"] still forwards "Shop". An empty
                        // list throws IndexOutOfBoundsException and takes the catch path.
                        name = params.get(0);
                    } catch (Exception e) {
                        makeToast("params not matched:" + params);
                        DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"e:" + e.toString());
                        DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK, "UMbeginLogPageView params not matched");
                        mSdkCenter.getMethodParamsMap().remove(mKey);
                        return;
                    }
                    mUmeng.UMbeginLogPageView(name);
                    mSdkCenter.getMethodParamsMap().remove(mKey);
                }
            });

        }
        return "";
    }

    /**
     * 退出页面
     * [mPageView]
     */
    public static String UMendLogPageView(){
        DorvaZoLog.d(DorvaZoLog.Tag.THIRDSDK, "old UMendLogPageView");
        if (mUmeng == null){
            mSdkCenter.getMethodParamsMap().remove(mSdkCenter.getMethodMapKey());
        } else {
            final String mKey = mSdkCenter.getMethodMapKey();
            final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
            // Queued behind any earlier posted begin call for the same page, so the end reaches
            // the wrapper after the begin.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    String name = null;
                    try {
                        // The name is passed through unchanged. Any string at index 0 is accepted,
                        // because no check compares it with earlier begin calls.
                        name = params.get(0);
                    } catch (Exception e) {
                        makeToast("params not matched:" + params);
                        DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"e:" + e.toString());
                        DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK, "UMendLogPageView params not matched");
                        mSdkCenter.getMethodParamsMap().remove(mKey);
                        return;
                    }
                    mUmeng.UMendLogPageView(name);
                    mSdkCenter.getMethodParamsMap().remove(mKey);
                }
            });
        }
        return "";
    }

    /**
     * 自定义事件统计
     * [eventid]
     */
    public static String UMevent(){
        DorvaZoLog.d(DorvaZoLog.Tag.THIRDSDK,"old UMevent");
        if (mUmeng == null){
            mSdkCenter.getMethodParamsMap().remove(mSdkCenter.getMethodMapKey());
        } else {
            final String mKey = mSdkCenter.getMethodMapKey();
            final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    String id = null;
                    try {
                        // Nothing is parsed here, so any string at index 0 becomes the event id.
                        // Only a null or empty params list fails.
                        id = params.get(0);
                    } catch (Exception e) {
                        makeToast("params not matched:" + params);
                        DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"e:" + e.toString());
                        DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK, "UMevent params not matched");
                        mSdkCenter.getMethodParamsMap().remove(mKey);
                        return;
                    }
                    mUmeng.UMevent(id);
                    mSdkCenter.getMethodParamsMap().remove(mKey);
                }
            });
        }
        return "";
    }

    /**
     * 自定义事件,数量统计
     * [eventid, eventlabel]
     */
    public static String UMeventlabel(){
        DorvaZoLog.d(DorvaZoLog.Tag.THIRDSDK, "old UMeventlabel");
        if (mUmeng == null){
            mSdkCenter.getMethodParamsMap().remove(mSdkCenter.getMethodMapKey());
        } else {
            final String mKey = mSdkCenter.getMethodMapKey();
            final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    String id = null;
                    String label = null;
                    try {
                        // Both values pass through as strings. For example, ["level_up", "5"]
                        // forwards id "level_up" and label "5" with no number check.
                        id = params.get(0);
                        label = params.get(1);
                    } catch (Exception e) {
                        makeToast("params not matched:" + params);
                        DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"e:" + e.toString());
                        DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK, "UMeventlabel params not matched");
                        mSdkCenter.getMethodParamsMap().remove(mKey);
                        return;
                    }
                    mUmeng.UMeventlabel(id, label);
                    mSdkCenter.getMethodParamsMap().remove(mKey);
                }
            });
        }
        return "";
    }

    /**
     * 计数事件的接口
     * [eventid, acc]
     */
    public static String UMeventacc(){
        DorvaZoLog.d(DorvaZoLog.Tag.THIRDSDK, "old Umeventacc");
        if (mUmeng == null){
            mSdkCenter.getMethodParamsMap().remove(mSdkCenter.getMethodMapKey());
        } else {
            final String mKey = mSdkCenter.getMethodMapKey();
            final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    String id = null;
                    int time = 0;
                    try {
                        id = params.get(0);
                        // The second element must parse as a base-10 int. ["coin", "10"] forwards
                        // ("coin", 10), while ["coin", "1.5"] and ["coin", "2147483648"], which
                        // overflows int, both fail into the catch path.
                        time = Integer.parseInt(params.get(1));
                    } catch (Exception e) {
                        makeToast("params not matched:" + params);
                        DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"e:" + e.toString());
                        DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK, "Umeventacc params not matched");
                        mSdkCenter.getMethodParamsMap().remove(mKey);
                        return;
                    }
                    mUmeng.UMeventacc(id, time);
                    mSdkCenter.getMethodParamsMap().remove(mKey);
                }
            });
        }
        return "";
    }

    /**
     * 带ACC和LABEL自定义事件统计
     * [eventid, label, acc]
     */
    public static String UMeventlabelacc(){
        DorvaZoLog.d(DorvaZoLog.Tag.THIRDSDK, "old Umeventlabelacc");
        if (mUmeng == null){
            mSdkCenter.getMethodParamsMap().remove(mSdkCenter.getMethodMapKey());
        } else {
            final String mKey = mSdkCenter.getMethodMapKey();
            final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    String id = null;
                    String label = null;
                    int time = 0;
                    try {
                        id = params.get(0);
                        label = params.get(1);
                        // The list order is id, label, count. ["buy", "gem", "3"] forwards ("buy",
                        // "gem", 3), and a non-numeric third element fails even when the first two
                        // are valid.
                        time = Integer.parseInt(params.get(2));
                    } catch (Exception e) {
                        makeToast("params not matched:" + params);
                        DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"e:" + e.toString());
                        DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK, "Umeventlabelacc params not matched");
                        mSdkCenter.getMethodParamsMap().remove(mKey);
                        return;
                    }
                    mUmeng.UMeventlabelacc(id, label, time);
                    mSdkCenter.getMethodParamsMap().remove(mKey);
                }
            });
        }
        return "";
    }

    /**
     * 事件开始
     * [eventid]
     */
    public static String UMbeginEvent(){
        DorvaZoLog.d(DorvaZoLog.Tag.THIRDSDK, "old UMbeginEvent");
        if (mUmeng == null){
            mSdkCenter.getMethodParamsMap().remove(mSdkCenter.getMethodMapKey());
        } else {
            final String mKey = mSdkCenter.getMethodMapKey();
            final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
            // Posting to the same mHandler as UMendEvent keeps begin and end calls in the order
            // they were made.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    String id = null;
                    try {
                        // Only index 0 is used as the event id, and extra elements are ignored.
                        id = params.get(0);
                    } catch (Exception e) {
                        makeToast("params not matched:" + params);
                        DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"e:" + e.toString());
                        DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK, "UMbeginEvent params not matched");
                        mSdkCenter.getMethodParamsMap().remove(mKey);
                        return;
                    }
                    mUmeng.UMbeginEvent(id);
                    mSdkCenter.getMethodParamsMap().remove(mKey);
                }
            });
        }
        return "";
    }

    /**
     * 事件结束
     * [eventid]
     */
    public static String UMendEvent(){
        DorvaZoLog.d(DorvaZoLog.Tag.THIRDSDK, "old UMendEvent");
        if (mUmeng == null){
            mSdkCenter.getMethodParamsMap().remove(mSdkCenter.getMethodMapKey());
        } else {
            final String mKey = mSdkCenter.getMethodMapKey();
            final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
            // Queued after any earlier posted UMbeginEvent, so both reach the wrapper in call
            // order.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    String id = null;
                    try {
                        id = params.get(0);
                    } catch (Exception e) {
                        makeToast("params not matched:" + params);
                        DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"e:" + e.toString());
                        DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK, "UMendEvent params not matched");
                        mSdkCenter.getMethodParamsMap().remove(mKey);
                        return;
                    }
                    mUmeng.UMendEvent(id);
                    mSdkCenter.getMethodParamsMap().remove(mKey);
                }
            });
        }
        return "";
    }

    /**
     * 带事件标签的事件开始统计
     * [eventid, label]
     */
    public static String UMbeginEventlabel(){
        DorvaZoLog.d(DorvaZoLog.Tag.THIRDSDK, "old UMbeginEventlabel");
        if (mUmeng == null){
            mSdkCenter.getMethodParamsMap().remove(mSdkCenter.getMethodMapKey());
        } else {
            final String mKey = mSdkCenter.getMethodMapKey();
            final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
            // Shares mHandler with UMendEventlabel, so a begin and an end for the same id and
            // label are forwarded in call order.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    String id = null;
                    String label = null;
                    try {
                        // Example: ["stage", "3-1"] forwards id "stage" and label "3-1". Both are
                        // taken as plain strings.
                        id = params.get(0);
                        label = params.get(1);
                    } catch (Exception e) {
                        makeToast("params not matched:" + params);
                        DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"e:" + e.toString());
                        DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK, "UMbeginEventlabel params not matched");
                        mSdkCenter.getMethodParamsMap().remove(mKey);
                        return;
                    }
                    mUmeng.UMbeginEventlabel(id, label);
                    mSdkCenter.getMethodParamsMap().remove(mKey);
                }
            });
        }
        return "";
    }

    /**
     * 带事件标签的事件结束统计
     * [eventid, label]
     */
    public static String UMendEventlabel(){
        DorvaZoLog.d(DorvaZoLog.Tag.THIRDSDK, "old UMendEventlabel");
        if (mUmeng == null){
            mSdkCenter.getMethodParamsMap().remove(mSdkCenter.getMethodMapKey());
        } else {
            final String mKey = mSdkCenter.getMethodMapKey();
            final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    String id = null;
                    String label = null;
                    try {
                        // Reads the same two positions as UMbeginEventlabel: id at index 0 and
                        // label at index 1.
                        id = params.get(0);
                        label = params.get(1);
                    } catch (Exception e) {
                        makeToast("params not matched:" + params);
                        DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"e:" + e.toString());
                        DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK, "UMendEventlabel params not matched");
                        mSdkCenter.getMethodParamsMap().remove(mKey);
                        return;
                    }
                    mUmeng.UMendEventlabel(id, label);
                    mSdkCenter.getMethodParamsMap().remove(mKey);
                }
            });
        }
        return "";
    }

    /**
     * 计算事件时长,不带事件标签
     * [eventid, duration]
     */
    public static String UMeventdurations(){
        DorvaZoLog.d(DorvaZoLog.Tag.THIRDSDK, "old UMeventdurations");
        if (mUmeng == null){
            mSdkCenter.getMethodParamsMap().remove(mSdkCenter.getMethodMapKey());
        } else {
            final String mKey = mSdkCenter.getMethodMapKey();
            final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    String id = null;
                    int time = 0;
                    try {
                        id = params.get(0);
                        // parseInt accepts a leading minus sign, so "-5" is forwarded as -5 and no
                        // range check is done here. "1200" forwards 1200.
                        time = Integer.parseInt(params.get(1));
                    } catch (Exception e) {
                        makeToast("params not matched:" + params);
                        DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"e:" + e.toString());
                        DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK, "UMeventdurations params not matched");
                        mSdkCenter.getMethodParamsMap().remove(mKey);
                        return;
                    }
                    mUmeng.UMeventdurations(id, time);
                    mSdkCenter.getMethodParamsMap().remove(mKey);
                }
            });
        }
        return "";
    }

    /**
     * 带事件标签的事件时长统计
     * [eventid, label, duration]
     */
    public static String UMeventlabeldurations(){
        DorvaZoLog.d(DorvaZoLog.Tag.THIRDSDK, "old Umeventlabeldurations");
        if (mUmeng == null){
            mSdkCenter.getMethodParamsMap().remove(mSdkCenter.getMethodMapKey());
        } else {
            final String mKey = mSdkCenter.getMethodMapKey();
            final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    String id = null;
                    String label = null;
                    int time = 0;
                    try {
                        id = params.get(0);
                        label = params.get(1);
                        // The order is id, label, duration. ["boss", "hard", "90"] forwards
                        // ("boss", "hard", 90). A list with only two elements fails at get(2).
                        time = Integer.parseInt(params.get(2));
                    } catch (Exception e) {
                        makeToast("params not matched:" + params);
                        DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"e:" + e.toString());
                        DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK, "Umeventlabeldurations params not matched");
                        mSdkCenter.getMethodParamsMap().remove(mKey);
                        return;
                    }
                    mUmeng.UMeventlabeldurations(id, label, time);
                    mSdkCenter.getMethodParamsMap().remove(mKey);
                }
            });
        }
        return "";
    }

    /**
     * 获取在线参数
     * [key]
     */
    public static String UMgetConfigParams(){
        DorvaZoLog.d(DorvaZoLog.Tag.THIRDSDK, "old UMgetConfigParams");
        if (mUmeng == null){
            mSdkCenter.getMethodParamsMap().remove(mSdkCenter.getMethodMapKey());
            // This early return skips setStringResult, so the center's string result is not
            // updated when Umeng is absent.
            return "";
        } else {
            final String mKey = mSdkCenter.getMethodMapKey();
            final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
            // The lookup runs on the calling thread instead of through mHandler, because its value
            // has to be returned from this method.
            String flag = null;
            try {
                flag = params.get(0);
            } catch (Exception e) {
                // Same toast path as makeToast. The failure return also leaves the center's string
                // result unchanged.
                DorvaZoLog.showToast(mActivity,"params not matched:" + params);
                DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"e:" + e.toString());
                DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK, "UMgetConfigParams params not matched");
                mSdkCenter.getMethodParamsMap().remove(mKey);
                return "";
            }
            // The result is handed to the center even when it is null, and only the returned value
            // maps null to an empty string. For example, a null lookup stores null but returns "",
            // while "on" is both stored and returned.
            String result = mUmeng.UMgetConfigParams(flag);
            mSdkCenter.getMethodParamsMap().remove(mKey);
            mSdkCenter.setStringResult(result);
            if (result == null) {
                return "";
            } else {
                return result;
            }
        }
    }

    /**
     * 检测更新
     */
    public static String UMcheckUpdate(){
        DorvaZoLog.d(DorvaZoLog.Tag.THIRDSDK, "old UMcheckUpdate");
        if (mUmeng == null){
            mSdkCenter.getMethodParamsMap().remove(mSdkCenter.getMethodMapKey());
        } else {
            // No parameters are parsed, but the key is still read so that the entry under it is
            // removed once the update check returns.
            String mKey = mSdkCenter.getMethodMapKey();
            mUmeng.UMcheckUpdate();
            mSdkCenter.getMethodParamsMap().remove(mKey);
        }
        return "";
    }

    /**
     * Used by the parse-failure paths and the missing-Umeng notice in UMstartWithAppkey. It
     * depends on init having set mActivity, and it runs on whichever thread calls it, including
     * the mHandler thread for posted work.
     */
    public static void makeToast(String msg) {
        DorvaZoLog.showToast(mActivity, msg);
    }
}
