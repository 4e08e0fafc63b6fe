/*
 * Implements the analytics interface on top of UMGameAgent and also listens to the hosting
 * activity's lifecycle. startWithAppkey hands the UI thread a block that starts the SDK, installs
 * an online-config listener and fetches config; it then registers this object as a lifecycle
 * listener. That block sets the static mInited flag, and every method that reaches UMGameAgent
 * returns early until it is true. The first config delivery goes to the helper's native callback
 * and notifies this object, which releases the helper's bounded wait. Several interface methods
 * have empty bodies or return fixed values.
 */
package com.DorvaZo.sdk.umeng;

import android.app.Activity;
import android.content.Intent;

import com.DorvaZo.sdk.callback.MirageActivityLifeCysleFullListener;
import com.DorvaZo.sdk.utils.DorvaZoLog;
import com.EvveTor.sdk.baseactivity.DorvaZoBaseGameActivity;
import com.umeng.analytics.Gender;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;

import org.json.JSONObject;

public class MirageUmengGameAnalyticsImpl implements MirageUmengGameAnalyticsInterface,
        MirageActivityLifeCysleFullListener {

    /**
     * 表示友盟是否被初始化好了
     */
    public static boolean mInited = false;

    /**
     * The activity used for UI-thread posting, lifecycle registration and as the context for SDK
     * calls.
     */
    private DorvaZoBaseGameActivity mActivity;
    /**
     * Kept from startWithAppkey so updateOnlineConfig can refetch with the same key and channel;
     * null before the start block has run.
     */
    private String mAppkey;
    private String mChannel;
    private DorvaZoLog.Tag tag = DorvaZoLog.Tag.UMENG;

    public MirageUmengGameAnalyticsImpl(DorvaZoBaseGameActivity activity) {
        mActivity = activity;
    }

    @Override
    public void setAppVersion(String version) {
        // umeng not implements
    }

    @Override
    public void setCrashReportEnabled(int v) {
        // umeng not implements
    }

    @Override
    public void setLogEnabled(int v) {
        // Any nonzero value turns SDK debug mode on: for example 1 or -1 enable it, while 0
        // disables it.
        UMGameAgent.setDebugMode(v != 0);
    }

    @Override
    public void startWithAppkey(final String appKey, final int c, final String channelId) {

        // Returns before posting anything when DorvaZoUmengImpl.isInited is set. No listener then
        // notifies this object, so the helper's wait lasts its full 2000 ms.
        if (DorvaZoUmengImpl.isInited) {
            return;
        }

        // Activity.runOnUiThread runs the block at once on the UI thread and queues it from any
        // other thread, so mInited may still be false when this method returns.
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                mAppkey = appKey;
                mChannel = channelId;
                // Starts the session with the key and channel given explicitly; later resumes in
                // onResume use the activity-only form.
                UMGameAgent.onResume(mActivity, mAppkey, mChannel);
                UMGameAgent.setOnlineConfigureListener(new UmengOnlineConfigureListener() {
                    @Override
                    public void onDataReceived(JSONObject data) {
                        DorvaZoLog.e(tag, "startWithAppkey onDataReceived : " + data);
                        MirageGameAnalyticsHelper.onlineConfigureChanged(data.toString());
                        // Locks this object because the helper waits on the same instance through
                        // its mAnalytics field, and notify requires holding that monitor.
                        synchronized (MirageUmengGameAnalyticsImpl.this) {
                            MirageUmengGameAnalyticsImpl.this.notify();
                        }
                    }
                });
                // Starts the fetch whose result reaches the listener installed just above.
                UMGameAgent.updateOnlineConfig(mActivity, mAppkey, mChannel);

                // Set last, so gated calls are accepted only after the listener and the fetch are
                // in place.
                mInited = true;
            }
        });

        // Registered at once on the calling thread, but the lifecycle callbacks below stay no-ops
        // until mInited becomes true.
        mActivity.addFullLifeCyscleListener(this);

    }

    @Override
    public void setLogSendInterval(int c) {
        // umeng not implements
    }

    @Override
    public void logPageView(String pageName, int seconds) {
        // umeng not implements
    }

    @Override
    public void beginLogPageView(String pageName) {
        if(!mInited) {
            return;
        }
        UMGameAgent.onPageStart(pageName);
    }

    @Override
    public void endLogPageView(String pageName) {
        if(!mInited) {
            return;
        }
        UMGameAgent.onPageEnd(pageName);
    }

    @Override
    public void event(String eventId, String label, int x) {
        if(!mInited) {
            return;
        }
        UMGameAgent.onEvent(mActivity, eventId, x);
    }

    @Override
    public void eventWithDuration(String eventId, int duration,String label) {
        if(!mInited) {
            return;
        }
        // The SDK takes label before duration, the reverse of this method's parameter order.
        UMGameAgent.onEventDuration(mActivity, eventId, label, duration);
    }

    @Override
    public void beginEvent(String eventId, String label) {
        if(!mInited) {
            return;
        }
        UMGameAgent.onEventBegin(mActivity, eventId, label);
    }

    @Override
    public void endEvent(String eventId, String label) {
        if(!mInited) {
            return;
        }
        UMGameAgent.onEventEnd(mActivity, eventId, label);
    }

    @Override
    public void beginEventWithPrimarykey(String eventId, String primarykey) {
        // umeng not implements
    }

    @Override
    public void endEventWithPrimarykey(String eventId, String primarykey) {
        // umeng not implements
    }

    @Override
    public void checkUpdate(String title, String message, String buttonLabel) {
        // umeng not implements
    }

    @Override
    public void updateOnlineConfig() {
        // mInited is set in the same block that assigns mAppkey and mChannel, so this check also
        // keeps them from being null in the fetch below.
        if(!mInited) {
            return;
        }
        // Replaces the start-up listener, so later config refreshes do not notify a waiter.
        UMGameAgent.setOnlineConfigureListener(new UmengOnlineConfigureListener() {
            @Override
            public void onDataReceived(JSONObject data) {
                MirageGameAnalyticsHelper.onlineConfigureChanged(data.toString());
            }
        });
        UMGameAgent.updateOnlineConfig(mActivity, mAppkey, mChannel);
    }

    @Override
    public String getConfigParam(String key) {
        String value = "";
        if(!mInited) {
            return value;
        }
        value = UMGameAgent.getConfigParams(mActivity, key);
        // A null from the SDK becomes an empty string, so every path of this method returns a
        // non-null value.
        return value != null ? value : "";
    }

    @Override
    public String _getConfigParams() {
        // umeng not implements
        return "";
    }

    @Override
    public void setLatitude(double latitude, double longitude) {
        // umeng not implements
    }

    @Override
    public int isJailbroken() {
        // umeng not implements
        return 0;
    }

    @Override
    public int isPirated() {
        // umeng not implements
        return 0;
    }

    @Override
    public void setUserLevel(String level) {
        if(!mInited) {
            return;
        }
        UMGameAgent.setPlayerLevel(level);
    }

    @Override
    public void setUserID(String user_id, int gender, int age, String platform) {
        Gender genderEnum = Gender.Unknown;

        if(!mInited) {
            return;
        }

        if(gender == 0) {
            genderEnum = Gender.Unknown;
        }

        if(gender == 1) {
            genderEnum = Gender.Male;
        }

        if(gender == 2) {
            genderEnum = Gender.Female;
        }

        UMGameAgent.setPlayerInfo(user_id, age, gender, platform);
    }

    @Override
    public void startLevel(String level) {
        if(!mInited) {
            return;
        }
        UMGameAgent.startLevel(level);
    }

    @Override
    public void finishLevel(String level) {
        if(!mInited) {
            return;
        }
        UMGameAgent.finishLevel(level);
    }

    @Override
    public void failLevel(String level) {
        if(!mInited) {
            return;
        }
        UMGameAgent.failLevel(level);
    }

    @Override
    public void payCoin(double cash, int source, double coin) {
        if(!mInited) {
            return;
        }
        // pay takes cash, coin, source, a different order from this method's cash, source, coin
        // parameters.
        UMGameAgent.pay(cash, coin, source);
    }

    @Override
    public void payItem(double cash, int source, String item, int amount, double price) {
        if(!mInited) {
            return;
        }
        // The argument order differs from this method's signature: cash, item, amount, price,
        // source.
        UMGameAgent.pay(cash, item, amount, price, source);
    }

    @Override
    public void buyItem(String item, int amount, double price) {
        if(!mInited) {
            return;
        }
        UMGameAgent.buy(item, amount, price);
    }

    @Override
    public void useItem(String item, int amount, double price) {
        if(!mInited) {
            return;
        }
        UMGameAgent.use(item, amount, price);
    }

    @Override
    public void bonusCoin(double coin, int trigger) {
        if(!mInited) {
            return;
        }
        UMGameAgent.bonus(coin, trigger);
    }

    @Override
    public void bonusItem(String item, int amount, double price, int trigger) {
        if(!mInited) {
            return;
        }
        UMGameAgent.bonus(item, amount, price, trigger);
    }

    /**
     * Empty hooks that exist to satisfy the full lifecycle listener interface.
     */
    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
        if(!mInited) {
            return;
        }
        DorvaZoLog.e(tag,"onResume");
        // Activity-only resume form, since the key and channel were already supplied at start.
        UMGameAgent.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        if(!mInited) {
            return;
        }
        DorvaZoLog.e(tag,"onPause");
        UMGameAgent.onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
        if(!mInited) {
            return;
        }
        DorvaZoLog.e(tag,"onDestroy onKillProcess");
        // Destruction is reported to the SDK as a process kill rather than as a pause.
        UMGameAgent.onKillProcess(activity);
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

}
