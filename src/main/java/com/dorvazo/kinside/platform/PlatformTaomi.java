/*
 * Adapts the AbsPlatform contract to GBSdkAPI. init must run first: it stores the init callback
 * and activity, obtains the SDK singleton and registers mGBCallback; until then login, logout,
 * pay, onResume and onPause would dereference a null mGbsdkApi. login, logout and pay each store
 * the caller's callback in a field and start the SDK call. Results come back later through
 * mGBCallback.onResponse, which routes them by result type to whichever callbacks are stored.
 * enterGame or roleUpgrade must have supplied mRoleInfo before pay, which reads the role's name
 * and level.
 */
package com.dorvazo.kinside.platform;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.lorravo.sdk.callback.GBConstants;
import com.lorravo.sdk.callback.IGBCallback;
import com.lorravo.sdk.callback.InitResult;
import com.lorravo.sdk.callback.LoginResult;
import com.lorravo.sdk.callback.PayResult;
import com.lorravo.sdk.callback.Result;
import com.lorravo.sdk.core.GBSdkAPI;
import com.dorvazo.kinside.callback.KExitCallback;
import com.dorvazo.kinside.callback.KLoginCallback;
import com.dorvazo.kinside.callback.KLogoutCallback;
import com.dorvazo.kinside.callback.KPayCallback;
import com.dorvazo.kinside.callback.KPlatformInitCallback;
import com.dorvazo.kinside.platform.bean.KPayInfo;
import com.dorvazo.kinside.platform.bean.KRoleInfo;
import com.dorvazo.kinside.platform.bean.KUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformTaomi extends AbsPlatform {

	private Activity mActivity;
	private KPlatformInitCallback mInitCallback;
	private GBSdkAPI mGbsdkApi;
	private KPayCallback mPayCallback;
	private KLoginCallback mLoginCallback;
	private KLogoutCallback mLogoutCallback;
	private KRoleInfo mRoleInfo;
	/**
	 * Set on a successful LOGIN result and cleared on LOGOUT; isLogin reports it and onError
	 * consults it.
	 */
	private boolean mIsLogin;

	@Override
	public void setParam(JSONObject jsonObj, boolean isLandscape, boolean debug) {

	}

	@Override
	public int getInitLocation() {
		// So the Activity overload of init is the one that sets up the SDK, and the Application
		// overload does nothing.
		return AbsPlatform.INIT_LOCATION_ACTIVITY;
	}

	@Override
	public String getPlatformVersion() {
		return "1.0.0";
	}

	@Override
	public String getPlatformID() {
		return "taomiandroid";
	}

	@Override
	public boolean isLogin() {
		return mIsLogin;
	}

	@Override
	public void onRestart(Activity activity) {

	}

	@Override
	public void onStart(Activity activity) {

	}

	@Override
	public void onResume(Activity activity) {
		mGbsdkApi.onResume();

	}

	@Override
	public void onPause(Activity activity) {
		mGbsdkApi.onPause();

	}

	@Override
	public void onStop(Activity activity) {

	}

	@Override
	public void onDestory(Activity activity) {
		// Undoes the registration made in init.
		mGbsdkApi.unregisteredCallback(mGBCallback);
	}

	@Override
	public void onNewIntent(Intent intent) {

	}

	@Override
	public void onSaveInstanceState(Activity activity, Bundle bundle) {

	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

	}

	@Override
	public void init(Application application, KPlatformInitCallback callback) {

	}

	@Override
	public void init(final Activity activity, KPlatformInitCallback callback) {

		mInitCallback = callback;
		String clientId = "YOUR_CLIENT_ID";
		String clientSecret = "YOUR_CLIENT_SECRET";

		mActivity = activity;
		mGbsdkApi = GBSdkAPI.getInstance();
		// mInitCallback and the registration are both in place before the SDK's init call, whose
		// INIT result onResponse forwards to mInitCallback.
		mGbsdkApi.registeredCallback(mGBCallback);
		mGbsdkApi.init(activity, clientId, clientSecret, "MXK");

	}

	@Override
	public void login(KLoginCallback callback) {
		mLoginCallback = callback;
		mGbsdkApi.login();

	}

	@Override
	public void logout(KLogoutCallback callback) {
		mLogoutCallback = callback;
		mGbsdkApi.logout();
	}

	@Override
	public void pay(String innerOrderID, String notifyUrl, KPayInfo payInfo,
			KPayCallback callback) {
		mPayCallback = callback;
		String publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAgncn5kFHv30E9XsD/ulP9l0vKOlS9sp8LS09idT41wAa2ZbtxVtTQpFsa8x4FhHQbbJ3/yTux4n+Wc+CAzwZXqAnGSC+OiBgDE8N1yaQF+KWbExk0zT+SeHVP+kELikG+syJ7rFkEtdD3Ri+WLIXpUZ97QHm2sCfmvAd4oKc3Zujx/c+CHOJ3DS9lGLJEegajwy/jjBWCxx598K/Lp+XTg0OP32y7pdpIfm2q1HDofKz+xU5ugLZtuyZVIYZidEh9O8QwVjq6DUCyZCefOQ43/mCSCEPBc31jLcfSBASG4kwjc5pBCwTWN8lye1/AXuoRta92nbw0+0nVOrech5tUQIDAQAB";
		Bundle bundle = new Bundle();
		// If the product is fractional, the cast drops the fraction: 3 items at 6.5 give 19.5 and
		// send amount "19".
		int amount = (int) (payInfo.getProduct_count() * payInfo
				.getProduct_price());
		bundle.putString("amount", "" + amount); // 总金额
		bundle.putString("serverId", payInfo.getServer_ID()); // 区服ID
		// mRoleInfo comes from the latest enterGame or roleUpgrade call.
		bundle.putString("roleName", mRoleInfo.getRole_name()); // 角色名称
		bundle.putString("publicKey", publicKey); // rsa公钥
		bundle.putString("roleLevel", "" + mRoleInfo.getRole_rank());
		bundle.putString("sku", payInfo.getProduct_ID()); // 充值代码
		bundle.putString("productName", payInfo.getProduct_name()); // 道具名称
		mGbsdkApi.pay(bundle);
	}

	/**
	 * Field initializers run at construction, so this listener exists before init registers it,
	 * even though it is declared below the methods that use it.
	 */
	private IGBCallback mGBCallback = new IGBCallback() {
		@Override
		public void onResponse(Result result) {
			System.out.println("--6--" + result.getType());

			switch (result.getType()) {
			case INIT:
				InitResult initResult = (InitResult) result;
				// A code of 0 means success for every result type handled here.
				if (initResult.getCode() == 0) {
					mInitCallback.initSuccess();
				} else {
					mInitCallback.initFailed("初始化失败");
				}
				break;

			case LOGIN:
				System.out.println("--1--");
				LoginResult loginResult = (LoginResult) result;
				System.out.println("--2--");
				if (loginResult.getCode() == 0) {
					System.out.println("--3--");
					mIsLogin = true;
					// sign, authCode and timestamp travel in a JSON object beside the user info; a
					// JSONException is only printed, so the callback still fires with whatever
					// keys were added.
					JSONObject extension = new JSONObject();
					try {
						extension.put("sign", loginResult.getSign());
						extension.put("authCode", loginResult.getAuthCode());
						extension.put("timestamp", loginResult.getTimeStamp());
					} catch (JSONException e) {
						e.printStackTrace();
					}

					// The user info carries the SDK's user ID, user name and token, with the
					// remaining positions null.
					mLoginCallback.onSuccess(new KUserInfo(loginResult
							.getUserId(), loginResult.getUserName(), null,
							loginResult.getToken(), null, null), extension,true);
				} else {
					System.out.println("--4--");
					// A failed or cancelled login is reported to the login callback.
					if (mLoginCallback != null) {
						mLoginCallback.onFailed(loginResult.getMessage());
					}
				}
				System.out.println("--5--");
				break;
			case LOGOUT:
				mIsLogin = false;
				if (mLogoutCallback != null) {
					// Once logout() has stored a callback, it keeps receiving every later LOGOUT,
					// including ones the SDK starts itself; before that, such a logout goes to the
					// init callback's onUserLogout.
					mLogoutCallback.onSuccess();
				} else if (mInitCallback != null) {
					mInitCallback.onUserLogout();
				}				
				break;
			case PAY:
				if (result.getCode() == 0) {
					// Only a successful PAY result is cast to PayResult to read the order ID; a
					// failure reports the SDK's message.
					mPayCallback.onSuccess(((PayResult) result).getOrderId());
				} else {
					mPayCallback.onFailed(result.getMessage());
				}
				break;
			default:
				break;
			}
		}

		@Override
		public void onError(Exception e) {
			// Errors are reported only as a login failure and only while not logged in; after a
			// successful login, onError stays silent.
			if (!mIsLogin) {
				if (mLoginCallback != null) {					
					mLoginCallback.onFailed("登录异常");
				}
			}
		}

	};

	@Override
	public boolean hasExitPage() {
		return false;
	}

	@Override
	public void exitPage(KExitCallback callback) {

	}

	@Override
	public boolean hasUserCenter() {
		return false;
	}

	@Override
	public void userCenter() {

	}

	@Override
	public void antiAddiction() {

	}

	@Override
	public void realNameSignIn() {

	}

	@Override
	public void showPausePage() {

	}

	@Override
	public boolean hasBBS() {
		return false;
	}

	@Override
	public void enterBBS() {

	}

	@Override
	public boolean hasFeedBack() {
		return false;
	}

	@Override
	public void userFeedBack() {

	}

	@Override
	public void createRole(KRoleInfo roleInfo) {

	}

	@Override
	public void roleUpgrade(KRoleInfo roleInfo) {
		// Keeps the newest role so pay sends the current level.
		mRoleInfo = roleInfo;
	}

	@Override
	public void enterGame(KRoleInfo roleInfo) {
		mRoleInfo = roleInfo;
	}

	@Override
	public void submitExtendData(KRoleInfo roleInfo) {

	}

	@Override
	public void showBalance() {

	}

	@Override
	public String PakgeName() {
		return null;
	}

	@Override
	public String Pcustom() {
		return null;
	}

	@Override
	public String ProductVersion() {
		return null;
	}

	

}
