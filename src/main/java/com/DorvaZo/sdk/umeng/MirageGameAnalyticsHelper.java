/*
 * Static facade that routes game analytics calls to a MirageUmengGameAnalyticsInterface
 * implementation and logs each call under the UMENG tag. initHelper stores the activity.
 * nativeInit then checks that UMGameAgent can be loaded and builds the implementation from that
 * activity. startWithAppkey starts the SDK and blocks briefly. Until nativeInit succeeds, the
 * shared mAnalytics field stays null, so the forwarding methods only log and the config getters
 * return an empty string. Online config data comes back through the native onlineConfigureChanged
 * method.
 */
package com.DorvaZo.sdk.umeng;

import com.DorvaZo.sdk.utils.DorvaZoLog;
import com.EvveTor.sdk.baseactivity.DorvaZoBaseGameActivity;

public class MirageGameAnalyticsHelper {
    /**
     * Null until nativeInit succeeds, and every forwarding method checks it before delegating.
     * startWithAppkey also uses this object as the monitor it waits on.
     */
    private static MirageUmengGameAnalyticsInterface mAnalytics;
    /**
     * Set by initHelper and handed to the implementation in nativeInit, so initHelper must be
     * called first or the implementation gets null.
     */
    private static DorvaZoBaseGameActivity mActivity;

    private static DorvaZoLog.Tag tag = DorvaZoLog.Tag.UMENG;

    public static void initHelper(DorvaZoBaseGameActivity activity) {
        mActivity = activity;
    }

    /**
     * Returns 1 when the SDK class loads and the implementation is created. Returns 0 when the
     * class is absent, and mAnalytics is left as it was.
     */
    public static int nativeInit() {
        try {
            // Probes for the SDK by name, so a build without it gets a 0 result instead of an
            // implementation that calls into UMGameAgent.
            Class.forName("com.umeng.analytics.game.UMGameAgent");
        } catch (ClassNotFoundException e) {
            DorvaZoLog.e(tag,"com.umeng.analytics.game.UMGameAgent not found");
            return 0;
        }

        // Each successful call creates a new implementation and replaces any earlier one.
        mAnalytics = new MirageUmengGameAnalyticsImpl(mActivity);
        return 1;
    }

    public static void setAppVersion(String version) {
        DorvaZoLog.d(tag,"setAppVersion : " + version);
        if(mAnalytics != null) {
            mAnalytics.setAppVersion(version);
        }
    }


    public static void setCrashReportEnabled(int v) {
        DorvaZoLog.d(tag,"setCrashReportEnabled : " + v);
        if(mAnalytics != null) {
            mAnalytics.setCrashReportEnabled(v);
        }
    }

    public static void setLogEnabled(int v) {
        DorvaZoLog.d(tag,"setLogEnabled : " + v);
        if(mAnalytics != null) {
            mAnalytics.setLogEnabled(v);
        }
    }


    public static void startWithAppkey(final String appKey, final int c,final String channelId) {
        DorvaZoLog.d(tag,"startWithAppkey : " + appKey + ", " + c + ", " + channelId);
        // Unlike the other forwarders, a missing implementation is logged here as an error.
        if(mAnalytics == null) {
            DorvaZoLog.e(tag,"startWithAppkey UMGameAgent not found");
            return;
        }

        mAnalytics.startWithAppkey(appKey, c, channelId);
        //直到线程启动
        synchronized (mAnalytics) {
            try {
                // Waits on mAnalytics for at most 2000 ms. The implementation's start-up config
                // listener calls notify on the same object when online config data arrives, which
                // ends the wait early. A notify that fires before this wait begins is not
                // remembered, and the implementation may return without starting anything; in both
                // cases the full 2 seconds pass.
                mAnalytics.wait(2000);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early: the stack trace is printed and the method
                // returns normally.
                e.printStackTrace();
            }
        }
    }

    public static void setLogSendInterval(int c) {
        DorvaZoLog.d(tag,"setLogSendInterval : " + c);
        if(mAnalytics != null) {
            mAnalytics.setLogSendInterval(c);
        }

    }

    public static void logPageView(String pageName, int seconds) {
        DorvaZoLog.d(tag,"logPageView : " + pageName + ", " + seconds);
        if(mAnalytics != null) {
            mAnalytics.logPageView(pageName, seconds);
        }

    }

    public static void beginLogPageView(String pageName) {
        DorvaZoLog.d(tag,"beginLogPageView : " + pageName);
        if(mAnalytics != null) {
            mAnalytics.beginLogPageView(pageName);
        }

    }

    public static void endLogPageView(String pageName) {
        DorvaZoLog.d(tag,"endLogPageView : " + pageName);
        if(mAnalytics != null) {
            mAnalytics.endLogPageView(pageName);
        }

    }

    public static void event(String eventId, String label, int x) {
        DorvaZoLog.d(tag,"event : " + eventId + ", " + label + ", " + x);
        if(mAnalytics != null) {
            mAnalytics.event(eventId, label, x);
        }

    }

    /**
     * The eventId, duration, label order is kept here; the implementation reorders the values for
     * the SDK.
     */
    public static void eventWithDuration(String eventId, int duration, String label) {
        DorvaZoLog.d(tag,"eventWithDuration : " + eventId + ", " + duration + ", " + label);
        if(mAnalytics != null) {
            mAnalytics.eventWithDuration(eventId, duration, label);
        }

    }

    public static void beginEvent(String eventId, String label) {
        DorvaZoLog.d(tag,"beginEvent : " + eventId + ", " + label);
        if(mAnalytics != null) {
            mAnalytics.beginEvent(eventId, label);
        }

    }

    public static void endEvent(String eventId, String label) {
        DorvaZoLog.d(tag,"endEvent : " + eventId + ", " + label);
        if(mAnalytics != null) {
            mAnalytics.endEvent(eventId, label);
        }

    }

    public static void beginEventWithPrimarykey(String eventId, String primarykey) {
        DorvaZoLog.d(tag,"beginEventWithPrimarykey : " + eventId + ", " + primarykey);
        if(mAnalytics != null) {
            mAnalytics.beginEventWithPrimarykey(eventId, primarykey);
        }

    }

    public static void endEventWithPrimarykey(String eventId, String primarykey) {
        DorvaZoLog.d(tag,"endEventWithPrimarykey : " + eventId + ", " + primarykey);
        if(mAnalytics != null) {
            mAnalytics.endEventWithPrimarykey(eventId, primarykey);
        }

    }

    public static void checkUpdate(String title, String dialogContent, String buttonLabel) {
        DorvaZoLog.d(tag,"checkUpdate : ");
        if(mAnalytics != null) {
            mAnalytics.checkUpdate(title, dialogContent, buttonLabel);
        }

    }

    public static void updateOnlineConfig() {
        DorvaZoLog.d(tag,"updateOnlineConfig : ");
        if(mAnalytics != null) {
            mAnalytics.updateOnlineConfig();
        }

    }

    /**
     * Returns an empty string rather than null when analytics is missing, and otherwise logs the
     * key together with the value the implementation resolved.
     */
    public static String getConfigParam(String key) {
        DorvaZoLog.d(tag,"getConfigParam : " + key);
        if(mAnalytics == null) {
            return "";
        }
        String tmp = mAnalytics.getConfigParam(key);
        DorvaZoLog.d(tag,"getConfigParam : " + key + " = " + tmp);
        return tmp;
    }

    /**
     * Same empty-string fallback as getConfigParam when no implementation exists.
     */
    public static String _getConfigParams() {
        DorvaZoLog.d(tag,"_getConfigParams : ");
        if(mAnalytics == null) {
            return "";
        }
        return mAnalytics._getConfigParams();
    }

    public static void setLatitude(double latitude, double longitude) {
        DorvaZoLog.d(tag,"setLatitude : " + latitude + ", " + longitude);
        if(mAnalytics != null) {
            mAnalytics.setLatitude(latitude, longitude);
        }

    }

    /**
     * Answers 0 directly without consulting the implementation, even when one exists.
     */
    public static int isJailbroken() {
        DorvaZoLog.d(tag,"isJailbroken : ");
        return 0;
    }

    /**
     * Like isJailbroken, always returns 0 without delegating.
     */
    public static int isPirated() {
        DorvaZoLog.d(tag,"isPirated : ");
        return 0;
    }


    public static void setUserLevel(String level) {
        DorvaZoLog.d(tag,"setUserLevel : " + level);
        if(mAnalytics != null) {
            mAnalytics.setUserLevel(level);
        }

    }


    public static void setUserID(String user_id, int gender, int age, String platform) {
        DorvaZoLog.d(tag,"setUserID : " + user_id + ", " + gender + ", " + age + ", " + platform);
        if(mAnalytics != null) {
            mAnalytics.setUserID(user_id, gender, age, platform);
        }
    }

    public static void startLevel(String level) {
        DorvaZoLog.d(tag,"startLevel : " + level);
        if(mAnalytics != null) {
            mAnalytics.startLevel(level);
        }

    }

    public static void finishLevel(String level) {
        DorvaZoLog.d(tag,"finishLevel : " + level);
        if(mAnalytics != null) {
            mAnalytics.finishLevel(level);
        }

    }

    public static void failLevel(String level) {
        DorvaZoLog.d(tag,"failLevel : " + level);
        if(mAnalytics != null) {
            mAnalytics.failLevel(level);
        }

    }

    /**
     * Parameters go through in signature order; the implementation reorders them for the SDK call.
     */
    public static void payCoin(double cash, int source, double coin) {
        DorvaZoLog.d(tag,"payCoin : " + cash + ", " + source + ", " + coin);
        if(mAnalytics != null) {
            mAnalytics.payCoin(cash, source, coin);
        }

    }

    public static void payItem(double cash, int source, String item, int amount, double price) {
        DorvaZoLog.d(tag,"payItem : " + cash + ", " + source + ", " + item + ", " + amount + ", " + price);
        if(mAnalytics != null) {
            mAnalytics.payItem(cash, source, item, amount, price);
        }

    }

    public static void buyItem(String item, int amount, double price) {
        DorvaZoLog.d(tag,"buyItem : " + item + ", " + amount + ", " + price);
        if(mAnalytics != null) {
            mAnalytics.buyItem(item, amount, price);
        }

    }

    public static void useItem(String item, int amount, double price) {
        DorvaZoLog.d(tag,"useItem : " + item + ", " + amount + ", " + price);
        if(mAnalytics != null) {
            mAnalytics.useItem(item, amount, price);
        }

    }

    public static void bonusCoin(double coin, int trigger) {
        DorvaZoLog.d(tag,"bonusCoin : " + coin + ", " + trigger);
        if(mAnalytics != null) {
            mAnalytics.bonusCoin(coin, trigger);
        }

    }

    public static void bonusItem(String item, int amount, double price, int trigger) {
        DorvaZoLog.d(tag,"bonusItem : " + item + ", " + amount + ", " + price + ", " + trigger);
        if(mAnalytics != null) {
            mAnalytics.bonusItem(item, amount, price, trigger);
        }

    }

    /**
     * 配置更新回调接口
     *
     * @param data 配置数据
     */
    public static native void onlineConfigureChanged(String data);
}
