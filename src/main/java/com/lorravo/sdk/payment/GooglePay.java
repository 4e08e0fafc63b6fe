/*
 * Runs one in-app purchase of a single SKU through Google Play billing and reports the outcome to
 * the SDK's registered callback. googlePlayInit stores the order fields from a Bundle and shows a
 * blocking progress dialog. It then starts billing setup on the UI thread by way of a background
 * thread and a Handler; setup queries the inventory and consumes any leftover purchase of the same
 * SKU. googlePay launches the purchase flow with a JSON developer payload, and a successful
 * purchase goes to verifyOrder, where only a success code leads to consumption and a success
 * PayResult. State lives in a lazily created shared instance, so googlePlayInit must run before
 * googlePay, and onDestroy disposes the helper.
 */
package com.lorravo.sdk.payment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.facebook.appevents.AppEventsLogger;
import com.lorravo.googleplay.IabHelper;
import com.lorravo.googleplay.IabResult;
import com.lorravo.googleplay.Inventory;
import com.lorravo.googleplay.Purchase;
import com.lorravo.http.engine.GBHttpHelper;
import com.lorravo.sdk.callback.GBConstants;
import com.lorravo.sdk.callback.IGBCallback;
import com.lorravo.sdk.callback.PayResult;
import com.lorravo.sdk.callback.Result;
import com.lorravo.sdk.core.GBSdkAPI;
import com.lorravo.sdk.log.GBLog;
import com.lorravo.sdk.util.CustomerToast;
import com.lorravo.sdk.util.ResourceUtil;

import org.json.JSONObject;

public class GooglePay {

    /**
     * Created on the first getInStance call and reused after that, so fields set by one
     * googlePlayInit call stay until the next call overwrites them.
     */
    public static GooglePay googlePay;
    /**
     * onDestroy sets this to null, and the billing callbacks check it so they stop early after
     * disposal.
     */
    public IabHelper mHelper;
    private Activity mActivity;
    private String SKU_PROId;
    private String amount;
    private String heima_orderId;
    private IGBCallback gbCallback;
    AppEventsLogger logger;

    static final int RC_REQUEST = 10001;
    /**
     * Filled from the latest purchase in verifyDeveloperPayload before verifyOrder is called; time
     * and state are stored as decimal strings, so a purchase time of 1500 becomes "1500".
     */
    public String google_orderId = "";
    public String purchaseTime = "";
    public String purchaseState = "";
    public String purchaseToken = "";
    public String serverId = "";

    /**
     * One shared result object that each outcome overwrites before passing it to gbCallback, so
     * setters not called on a path keep their earlier values.
     */
    private PayResult payResult;

    private ProgressDialog progressDialog;

    public static GooglePay getInStance(){
        if (googlePay == null){
            googlePay = new GooglePay();
        }
        return googlePay;
    }


    /**
     * Precondition: the Bundle must hold sku, amount, orderId and serverId, because a missing key
     * makes bd.get return null and toString then throws.
     */
    public void googlePlayInit(Activity activity, Bundle bd){

        mActivity = activity;
        gbCallback = GBSdkAPI.getInstance().getCallback();
        payResult = PayResult.getInStance();
        // client side product SKUs
        SKU_PROId = bd.get("sku").toString();
        // orderId& amount
        amount = bd.get("amount").toString();
        heima_orderId = bd.get("orderId").toString();
        serverId = bd.get("serverId").toString();

        // some debug checks
        if (mActivity.getPackageName().startsWith("com.example")) {
            // Stops setup when the host package name starts with com.example.
            throw new RuntimeException("Please change the sample's package name! See README.");
        }

        // Create the helper, passing it our context
        mHelper = new IabHelper(mActivity);

        // enable debug logging (for a production application, you should set this to false).
        mHelper.enableDebugLogging(true);

        // The dialog is not cancelable; the setup and inventory callbacks dismiss it once they
        // finish.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // The thread only posts message 0; the Handler then switches to the UI thread, so
        // checkPurchase runs after googlePlayInit has returned.
        new Thread(){
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        }.start();

    }

    /**
     * Bound to the looper of the thread that built this instance; any message, whatever its what
     * value, triggers checkPurchase.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    checkPurchase();
                }
            });
        }
    };

    /**
     * Sets up in-app billing and then queries the inventory.
     */
    private void checkPurchase() {

        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {

                if (!result.isSuccess()) {
                    if (progressDialog != null){
                        progressDialog.dismiss();
                    }
                    alert("Problem setting up in-app billing: " + result);
                    return;
                }

                // Have we been disposed of in the meantime? If so, quit.
                if (mHelper == null){
                    if (progressDialog != null){
                        progressDialog.dismiss();
                    }
                    return;
                }

                // IAB is fully set up. Now, let's get an inventory of stuff we own.
                mHelper.queryInventoryAsync(mGotInventoryListener);
            }
        });
    }

    /**
     * google pay request
     */
    public void googlePay() {

        /**
         * Start the in-app buy process
         */
        mHelper.launchPurchaseFlow(mActivity, SKU_PROId, RC_REQUEST, mPurchaseFinishedListener, getDeveloperPayload());

    }


    // A listener to be notified when we finish querying for inventory.
    private IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            // The helper was disposed while the query ran; this path returns without dismissing
            // the dialog.
            if (mHelper == null) return;

            if (result.isFailure()) {
                if (progressDialog != null){
                    progressDialog.dismiss();
                }
                alert("Failed to query inventory: " + result);
                return;
            }

            // Consume any purchase of this SKU that is still owned.
            final Purchase purchase1 = inventory.getPurchase(SKU_PROId);
            System.out.println("purchase----->" + purchase1);
            // Consuming a leftover purchase removes ownership so the SKU can be bought again; the
            // dialog closes only when the consume finishes, whatever its result.
            if (purchase1 != null){
                mHelper.consumeAsync(purchase1, new IabHelper.OnConsumeFinishedListener() {
                    @Override
                    public void onConsumeFinished(Purchase purchase, IabResult result) {
                        GBLog.i("callback---" + purchase + ",result" + result);
                        if (progressDialog != null && progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }
                    }
                });
            }else {
                if (progressDialog != null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
            }
        }
    };


    // Callback for when a purchase is finished
    private IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            System.out.println("result-->" + result + ",purchase-->" + purchase);

            if (mHelper == null) return;

            // A failed or cancelled purchase reports code 2 with an empty order id and closes the
            // host activity.
            if (result.isFailure()) {
                if (progressDialog != null){
                    progressDialog.dismiss();
                }
                payResult.setCode(2);
                payResult.setMessage("recharge fail");
                payResult.setStatus("fail");
                payResult.setType(GBConstants.GBCallbackType.PAY);
                payResult.setOrderId("");
                gbCallback.onResponse(payResult);
                mActivity.finish();
                return;
            }


            // Only the SKU set at init continues, and any other SKU ends here with no callback.
            // The dialog shown here covers the server check.
            if (purchase.getSku().equals(SKU_PROId)){
                progressDialog.show();
                // 进行服务器码验证
                verifyDeveloperPayload(purchase);
            }
        }
    };


    // Callback for when  finish the purchase
    private IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        @Override
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            System.out.print("Consume  purchase-->" + purchase + ",result" + result);

            // Once onDestroy has run, this returns before the dialog is dismissed or any result is
            // sent.
            if (mHelper == null) return;

            if (progressDialog != null){
                progressDialog.dismiss();
            }

            if (result.isSuccess()){

                payResult.setCode(0);
                payResult.setMessage("recharge and consume success");
                payResult.setType(GBConstants.GBCallbackType.PAY);
                payResult.setStatus("success");
                // Order id, payload and token come from the consumed purchase so the caller can
                // match it to its own order.
                payResult.setOrderId(purchase.getOrderId());
                payResult.setDeveloperPayload(purchase.getDeveloperPayload());
                payResult.setPurchaseToken(purchase.getToken());

                gbCallback.onResponse(payResult);

                mActivity.finish();

            }else{
                // The purchase passed verification but is still owned; if a later init uses the
                // same SKU, its inventory query consumes it.
                payResult.setCode(2);
                payResult.setMessage("recharge success,but consume fail");
                payResult.setStatus("fail");
                payResult.setType(GBConstants.GBCallbackType.PAY);
                payResult.setOrderId("");
                gbCallback.onResponse(payResult);
                mActivity.finish();
            }

        }
    };


    /** Shows a simple alert dialog with the given message. */
    private void alert(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(mActivity);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        bld.create().show();
    }

    /**
     * 生成验证字符串
     */
    private String getDeveloperPayload(){

        // Builds an object with keys serverCode, gameCode, moneyType, orderId, payFrom, userId and
        // orderSign. The currency is fixed to TWD and orderSign is left empty, giving for example
        // {"serverCode":"s1",...,"orderSign":""}.
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("serverCode",serverId);
            jsonObject.put("gameCode", GBHttpHelper.getInstance().gameCode);
            jsonObject.put("moneyType","TWD");
            jsonObject.put("orderId",heima_orderId);
            jsonObject.put("payFrom",  "gameboss");

            jsonObject.put("userId", GBHttpHelper.getInstance().userId);
            jsonObject.put("orderSign","");

        } catch (Exception e) {
            e.printStackTrace();
            // If any put throws, the method returns null and launchPurchaseFlow receives null as
            // the payload.
            return null;
        }
        return jsonObject.toString();
    }

    private void verifyDeveloperPayload(final Purchase p) {

        // Copied into public fields before the server check starts.
        google_orderId = p.getOrderId();
        purchaseTime = "" + p.getPurchaseTime();
        purchaseState = "" + p.getPurchaseState();
        purchaseToken = p.getToken();

        GBSdkAPI.getInstance().verifyOrder(new IGBCallback() {
            @Override
            public void onResponse(Result result) {
                // Only code 0 leads to consumption, whose listener then sends the final result and
                // finishes the activity.
                if (result.getCode() == 0){//成功
                    mHelper.consumeAsync(p, mConsumeFinishedListener);
                }
                else {
                    if (progressDialog != null){
                        progressDialog.dismiss();
                    }
                    // A rejected verification reports code 2 but still passes the order id,
                    // payload and token, so the caller can identify the purchase.
                    CustomerToast.showToast(mActivity,ResourceUtil.getStringId(mActivity, "gameboss_google_xiaohao_fail"));
                    payResult.setCode(2);
                    payResult.setMessage("recharge verify fail");
                    payResult.setType(GBConstants.GBCallbackType.PAY);
                    payResult.setStatus("fail");
                    payResult.setOrderId(p.getOrderId());
                    payResult.setDeveloperPayload(p.getDeveloperPayload());
                    payResult.setPurchaseToken(p.getToken());
                    gbCallback.onResponse(payResult);
                    mActivity.finish();
                }

            }

            @Override
            public void onError(Exception e) {
                // A transport error only shows a toast: the dialog stays up, no PayResult is sent
                // and the activity is not finished.
                CustomerToast.showToast(mActivity,ResourceUtil.getStringId(mActivity, "gameboss_google_verify_error"));
            }
        });
    }

    /**
     * Nulling the helper after dispose is what the callbacks' null checks detect.
     */
    public void onDestroy(){
        if (mHelper != null) mHelper.dispose();
        mHelper = null;
    }


}
