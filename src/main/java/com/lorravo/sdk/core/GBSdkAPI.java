/*
 * Serves as the game-facing SDK entry point: a lazily created singleton that keeps the game's
 * activity and callback and hands work to GBHttpHelper or to the SDK's login and pay activities.
 * init must run first with a non-null activity, since it creates the helper that later calls read.
 * login and pay then check the helper's isInit and isLogin flags, and results reach the game
 * through the one registered callback. onPause and onResume tie event logging and the floating
 * window to the game's lifecycle.
 */
package com.lorravo.sdk.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.lorravo.http.engine.GBHttpHelper;
import com.lorravo.sdk.callback.GBConstants;
import com.lorravo.sdk.callback.IGBCallback;
import com.lorravo.sdk.callback.PayResult;
import com.lorravo.sdk.callback.Result;
import com.lorravo.sdk.data.GBData;
import com.lorravo.sdk.log.GBLog;
import com.lorravo.sdk.payment.GamebossPayActivity;
import com.lorravo.sdk.usersystem.GamebossLoginActivity;
import com.lorravo.sdk.usersystem.floatwindow.FloatWindowManager;
import com.lorravo.sdk.util.CustomerToast;
import com.lorravo.sdk.util.ResourceUtil;
import com.lorravo.sdk.util.ShareFileUtil;

public class GBSdkAPI implements IGBSdkAPICore{

    private static GBSdkAPI instance;
    private Activity mActivity;
    /**
     * Only one callback is held; registering again replaces it.
     */
    private IGBCallback mCallback;
    private GBData gbData;
    private GBHttpHelper httpHelper;
    private GBSdkAPI(){}

    public static synchronized GBSdkAPI getInstance() {
        if (instance == null) {
            instance = new GBSdkAPI();
        }
        return instance;
    }

    @Override
    public void registeredCallback(IGBCallback callback) {
        mCallback = callback;
    }

    @Override
    public void unregisteredCallback(IGBCallback callback) {
        // Clears the held callback whatever argument is passed.
        mCallback = null;
    }

    @Override
    public void init(Activity activity, String clientId, String clientSecret, String gameCode) {
        GBLog.i("invoke:init");
        this.mActivity = activity;
        // A null activity leaves httpHelper unset; the mActivity checks in login, logout and pay
        // rely on both being set here together.
        if(mActivity!=null) {
            httpHelper = GBHttpHelper.getInstance();
            // Passes the callback held at this moment, so registeredCallback should come before
            // init.
            httpHelper.initRequest(mActivity,clientId,clientSecret,gameCode,mCallback);
            httpHelper.checkNewsRequest();
            // 启动数据收集统计
            gbData = GBData.getInstance(mActivity);
            gbData.init();
        }
    }

    @Override
    public void login() {
        GBLog.i("invoke:login");
        if(mActivity!=null) {
            // A non-null mActivity means init created httpHelper, so the flag can be read here.
            if(httpHelper.isInit){
                Intent intent = new Intent();
                intent.setClass(mActivity,
                        GamebossLoginActivity.class);
                intent.putExtra(GBConstants.LOGIN_KEY, GBConstants.COMMON_LOGIN);
                mActivity.startActivity(intent);
            }else{
                CustomerToast.showToast(mActivity,
                        ResourceUtil.getStringId(mActivity,
                                "gb_not_init"));
            }
        }
    }
    public IGBCallback getCallback(){
        return mCallback;
    }

    public void logout(){
        GBLog.i("invoke:logout");
        if(mActivity!=null) {
            if(httpHelper!=null){
                httpHelper.isLogin = false;
            }
            // Clears the stored values before notifying, so the game's callback sees a logged-out
            // state; a callback must be registered, as getCallback() is used without a null check.
            ShareFileUtil.cleanValue(mActivity);
            Result result = new Result();
            result.setMessage("logout success");
            result.setStatus(GBConstants.GBString.STATUS_SUCCESS);
            result.setType(GBConstants.GBCallbackType.LOGOUT);
            result.setCode(GBConstants.RESPONSE_SUCCESS);
            getCallback().onResponse(result);
        }
    }
    @Override
    public void pay(final Bundle bundle) {
        GBLog.i("invoke:pay");
        if(mActivity!=null) {
            // Two steps: first ask the server for an order id, then open the pay screen only if
            // that succeeds.
            if(httpHelper.isLogin) {
                IGBCallback callback = new IGBCallback() {
                    @Override
                    public void onResponse(Result result) {
                        // Reads the shared PayResult, not the result passed in, so the helper must
                        // fill that instance before calling back.
                        PayResult payResult = PayResult.getInStance();
                        if (payResult.getCode() == GBConstants.RESPONSE_SUCCESS) {
                            Intent intent = new Intent();
                            // Adds the order id to the caller's own bundle, so the game's bundle
                            // gains an "orderId" entry.
                            bundle.putString("orderId", payResult.getOrderId());
                            intent.putExtras(bundle);
                            intent.setClass(mActivity,
                                    GamebossPayActivity.class);
                            mActivity.startActivity(intent);
                        } else {
                            CustomerToast.showToast(mActivity,
                                    ResourceUtil.getStringId(mActivity,
                                            "gameboss_get_heima_oriderid_fail"));
                            // Tags the shared result as PAY before handing it to the game's
                            // callback, so the game learns of the failure.
                            payResult.setType(GBConstants.GBCallbackType.PAY);
                            mCallback.onResponse(payResult);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // On a request exception only a toast is shown; the game's callback is not
                        // called.
                        e.printStackTrace();
                        CustomerToast.showToast(mActivity,
                                ResourceUtil.getStringId(mActivity,
                                        "gameboss_get_heima_oriderid_fail"));
                    }
                };
                httpHelper.getGooglePlayOrderIdRequest(bundle,callback);
            }else{
                CustomerToast.showToast(mActivity,
                        ResourceUtil.getStringId(mActivity,
                                "gameboss_login_first"));
            }
        }
    }
    /**
     * Unlike login and pay, this and the next methods check neither mActivity nor the helper, so
     * they need init to have run with an activity.
     */
    public void verifyOrder(IGBCallback igbCallback) {
        httpHelper.verifyOrderRequest(igbCallback);
    }
    public void readNotice() {
        Intent intent = new Intent(mActivity, GamebossLoginActivity.class);
        intent.putExtra(GBConstants.LOGIN_KEY,GBConstants.READNOTICE);
        mActivity.startActivity(intent);
    }
    public void getPersonalInfo() {
        httpHelper.PersonalInfoRequest(mActivity);
    }
    public void updatePassword() {
        Intent intent = new Intent(mActivity, GamebossLoginActivity.class);
        intent.putExtra(GBConstants.LOGIN_KEY,GBConstants.UPDATEPASSWORD);
        mActivity.startActivity(intent);
    }

    public boolean isLogin(){
        if(httpHelper!=null){
            return httpHelper.isLogin;
        }
        return false;//如果未初始化，默认未登录
    }
    @Override
    public void onPause() {
        if(mActivity!=null){
            AppEventsLogger.deactivateApp(mActivity);
            FloatWindowManager.removeSmallWindow(mActivity);
            FloatWindowManager.removeBigWindow(mActivity);
        }
    }
    @Override
    public void onResume() {
        // The small floating window comes back on resume only for a logged-in user, while onPause
        // removes both windows in any state.
        if(mActivity!=null && isLogin()){
            AppEventsLogger.activateApp(mActivity);
            FloatWindowManager.createSmallWindow(mActivity);
        }
    }
}
