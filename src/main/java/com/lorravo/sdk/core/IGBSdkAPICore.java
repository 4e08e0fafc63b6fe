package com.lorravo.sdk.core;

import android.app.Activity;
import android.os.Bundle;

import com.lorravo.sdk.callback.IGBCallback;

/**
 * Public SDK surface. Register the callback before init, and forward the host Activity's pause and
 * resume to onPause/onResume.
 */
public interface IGBSdkAPICore {

    /**
     *
     * 注册回调
     *
     * @param callback
     */
    public void registeredCallback(IGBCallback callback);

    /**
     *
     * 释放回调
     *
     * @param callback
     */
    public void unregisteredCallback(IGBCallback callback);

    /**
     *
     * SDK初始化操作
     *
     * @param activity
     *
     * @param clientId
     * @param clientSecret
     * @param gameCode
     */

    public void init(Activity activity, String clientId, String clientSecret, String gameCode);


    /**
     * 登录接口
     *
     */

    public void login();
    /**
     * 支付参数
     */
    public void pay(Bundle params);

    /**
     * game 暂停时
     */

    public void onPause();

    /**
     * game open/resume 时
     */

    public void onResume();
}
