/*
 * Login screen offering email-and-password login, tourist login and Facebook login, plus links to
 * the register and forgot-password screens, all routed through GBHttpHelper with the SDK callback.
 * onCreateView builds a non-cancelable progress dialog, sets up the Facebook trackers and binds
 * the views, and onClickRaw dispatches clicks by view identity. For Facebook, facebookLogin starts
 * the SDK login and registers a callback, and onActivityResult forwards the result to it. On
 * success, fetchUserInfo asks the Graph API for the id and email before calling
 * facebookLoginRequest.
 */
package com.lorravo.sdk.usersystem.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.lorravo.http.engine.GBHttpHelper;
import com.lorravo.sdk.base.BaseFragment;
import com.lorravo.sdk.callback.GBConstants;
import com.lorravo.sdk.callback.IGBCallback;
import com.lorravo.sdk.callback.LoginResult;
import com.lorravo.sdk.core.GBSdkAPI;
import com.lorravo.sdk.log.GBLog;
import com.lorravo.sdk.usersystem.password.GamebossForgetPasswordFragment;
import com.lorravo.sdk.usersystem.signin.GamebossRegisterFragment;
import com.lorravo.sdk.util.CustomerToast;
import com.lorravo.sdk.util.ResourceUtil;
import com.lorravo.sdk.util.StringUtil;
import com.lorravo.sdk.util.UIUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import org.json.JSONObject;

/**
 * 账号密码登录界面
 *
 */
public class CommonLoginFragment extends BaseFragment {
	public static CommonLoginFragment mFragment;
	private FragmentManager mFragmentManager;
	private Activity mActivity;
	private TextView gameboss_forget_password,gameboss_quick_login,gameboss_account_login,gameboss_register;
	private ImageButton gameboss_close;
	private EditText gameboss_login,gameboss_pwd;
	private GBHttpHelper httpHelper;
	private ProgressDialog progressDialog;
	private IGBCallback gbCallback;
	private ImageView btnFacebookLogin;
	private CallbackManager callbackManager;
	/**
	 * Reassigned by facebookLogin and by the close button; fetchUserInfo fills in and sends
	 * whichever instance is current.
	 */
	private LoginResult loginResult;
	public static CommonLoginFragment getInstance() {
		mFragment=new CommonLoginFragment();
		return mFragment;
	}

	private AccessToken fbaccessToken;

	private ProfileTracker profileTracker;

	private AccessTokenTracker accessTokenTracker;
	/**
	 * Called from onCreateView, so both trackers exist by the time onDestroy stops them. A package
	 * that is not installed or a missing digest algorithm is caught and ignored, and setup
	 * continues with the trackers and the token snapshot.
	 */
	private void initFacebookThing(){
		try {
			PackageInfo info = mActivity.getPackageManager().getPackageInfo(
					"com.facebook.samples.hellofacebook", 
					PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
			}
		} catch (PackageManager.NameNotFoundException e) {

		} catch (NoSuchAlgorithmException e) {

		}

		accessTokenTracker = new AccessTokenTracker() {
			@Override
			protected void onCurrentAccessTokenChanged(
					AccessToken oldAccessToken,
					AccessToken currentAccessToken) {
			}
		};

		// Captures the token once at setup; nothing here updates this field afterwards.
		fbaccessToken = AccessToken.getCurrentAccessToken();
		profileTracker = new ProfileTracker() {
			@Override
			protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {

			}
		};
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		//停止追踪
		accessTokenTracker.stopTracking();
		profileTracker.stopTracking();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mActivity = getActivity();
		// Built here and shown by the account and tourist buttons; onDestroyView dismisses it, so
		// a dialog still showing is closed when the view goes away.
		progressDialog = new ProgressDialog(mActivity);
		progressDialog.setMessage("Loading...");
		progressDialog.setCancelable(false);
		initFacebookThing();
		mFragmentManager = getActivity().getSupportFragmentManager();
		httpHelper = GBHttpHelper.getInstance();
		gbCallback = GBSdkAPI.getInstance().getCallback();
		View view = LayoutInflater.from(mActivity).inflate(ResourceUtil.getLayoutId(mActivity, "gameboss_fragment_commonlogin"), null);
		gameboss_close = (ImageButton) view.findViewById(ResourceUtil.getId(mActivity, "gameboss_close"));
		gameboss_login = (EditText)view.findViewById(ResourceUtil.getId(mActivity, "gameboss_edt_account"));
		gameboss_pwd = (EditText)view.findViewById(ResourceUtil.getId(mActivity, "gameboss_edt_pwd"));
		gameboss_account_login = (TextView)view.findViewById(ResourceUtil.getId(mActivity, "gameboss_account_login"));
		gameboss_quick_login = (TextView)view.findViewById(ResourceUtil.getId(mActivity, "gameboss_quick_login"));
		gameboss_register = (TextView)view.findViewById(ResourceUtil.getId(mActivity, "gameboss_register"));
		gameboss_forget_password = (TextView)view.findViewById(ResourceUtil.getId(mActivity, "gameboss_forget_password"));
		btnFacebookLogin = (ImageView) view.findViewById(ResourceUtil.getId(mActivity, "gamebook_facebook_login"));
		
		gameboss_close.setOnClickListener(this);
		gameboss_account_login.setOnClickListener(this);
		gameboss_quick_login.setOnClickListener(this);
		gameboss_register.setOnClickListener(this);
		gameboss_forget_password.setOnClickListener(this);
		btnFacebookLogin.setOnClickListener(this);

		if (getActivity().getWindowManager().getDefaultDisplay().getOrientation() != 0) {
			view.setLayoutParams(new ViewGroup.LayoutParams(UIUtil.getXY(getActivity())[0]*4/7, UIUtil.getXY(getActivity())[1]*15/16));
		}else{
			view.setLayoutParams(new ViewGroup.LayoutParams(UIUtil.getXY(getActivity())[0]*3/6, UIUtil.getXY(getActivity())[1]*15/16));
		}
		return view;
	}

	/**
	 * Each call creates a new CallbackManager and a new LoginResult of type LOGIN, starts a login
	 * that asks for the email permission, and registers the callback on that manager.
	 * onActivityResult relays results to whichever manager was created last.
	 */
	private void facebookLogin(){
		callbackManager = CallbackManager.Factory.create();
		loginResult = new LoginResult();
		loginResult.setType(GBConstants.GBCallbackType.LOGIN);
		LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("email"));
		LoginManager.getInstance().registerCallback(callbackManager,
				new FacebookCallback<com.facebook.login.LoginResult>() {
					@Override
					public void onSuccess(com.facebook.login.LoginResult loginResult) {
						GBLog.i("facebook login success"+loginResult.toString());
						fetchUserInfo(loginResult.getAccessToken());

					}

					@Override
					public void onCancel() {
						Toast.makeText(mActivity,ResourceUtil.getStringId(mActivity,"gameboss_login_fail"),Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onError(FacebookException e) {
						e.printStackTrace();
						// A different-user error is handled by logging out and calling
						// facebookLogin again, which builds a fresh manager and callback; any
						// other error is reported through gbCallback.onError and closes the
						// activity.
						if(e.getMessage().indexOf("User logged in as different Facebook user")!=-1){
							if (e instanceof FacebookAuthorizationException) {
								//切换登陆账号
								GBLog.i("facebook 切换账号");
								// If there is no current token for that error, nothing further
								// happens: no toast, no callback and no retry.
								if (AccessToken.getCurrentAccessToken() != null) {
										LoginManager.getInstance().logOut();
										facebookLogin();
								}
							}
						}else{
							Toast.makeText(mActivity,ResourceUtil.getStringId(mActivity,"gameboss_login_error"),Toast.LENGTH_SHORT).show();
							e.printStackTrace();
							GBLog.i("facebook 登录异常"+loginResult.toString());
							Toast.makeText(mActivity,ResourceUtil.getStringId(mActivity,"gameboss_login_error"),Toast.LENGTH_SHORT).show();
							gbCallback.onError(e);
							mActivity.finish();
						}

					}
				}   
            );
    }
	
	@Override
	public void onClickRaw(View view) {
		super.onClickRaw(view);
		if(view==gameboss_close){
			// Closing reports a cancel to the caller with code 2, status "fail", message "login
			// cancel" and type LOGIN, then finishes the activity.
			loginResult = new LoginResult();
			loginResult.setCode(2);
			loginResult.setStatus("fail");
			loginResult.setMessage("login cancel");
			loginResult.setType(GBConstants.GBCallbackType.LOGIN);
			gbCallback.onResponse(loginResult);
			mActivity.finish();
		}
		else if (view == gameboss_account_login) {
			// The dialog is shown before validation, so each failing branch below dismisses it
			// itself. On the request path nothing here dismisses it; onDestroyView does. The
			// checks run in this order: empty fields, then checkPassword on the raw text, then
			// isEmail on the trimmed account. This differs from the bind screen's order, and the
			// request sends both values trimmed.
			progressDialog.show();
			//账号密码登陆
			if (gameboss_login.getText().toString().equals("") || gameboss_pwd.getText().toString().equals("")) {
				CustomerToast.showToast(mActivity, ResourceUtil.getStringId(mActivity, "gameboss_please_input_account_or_password"));
				progressDialog.dismiss();
			}else {
				if (!StringUtil.checkPassword(gameboss_pwd.getText().toString())) {
					CustomerToast.showToast(mActivity, ResourceUtil.getStringId(mActivity, "gameboss_pwd_error"));
					progressDialog.dismiss();
				}else{
					if(StringUtil.isEmail(gameboss_login.getText().toString().trim())){
						httpHelper.commonLoginRequest(mActivity, gameboss_login.getText().toString().trim(), gameboss_pwd.getText().toString().trim(), gbCallback);
					}else{
						CustomerToast.showToast(mActivity, ResourceUtil.getStringId(mActivity, "gameboss_mail_error"));
						progressDialog.dismiss();
					}
				}
			}
		} else if (view == gameboss_quick_login) {
			//试玩登陆
			progressDialog.show();
			// The tourist login skips all field checks.
			httpHelper.touristInRequest(mActivity, gbCallback);
		} else if (view == gameboss_register) {
			//跳转到注册界面
			replaceFragment(GamebossRegisterFragment.getInstance());
		} else if (view == gameboss_forget_password) {
			//跳转到忘记密码界面
			replaceFragment(GamebossForgetPasswordFragment.getInstance());
		}else if(view == btnFacebookLogin){
			facebookLogin();
		}
	}
	
	private void replaceFragment(Fragment fragment) {
		FragmentTransaction ft=mFragmentManager.beginTransaction();
		ft.replace(ResourceUtil.getId(mActivity, "gameboss_details"), fragment);
		ft.commitAllowingStateLoss();
	}

	/**
	 * Asks the Graph API for only the id and email of the token's user. On a response error it
	 * sends the shared loginResult with status "Failure" and code 2, then finishes the activity;
	 * otherwise it logs in with the id and a user name. Any exception inside the callback, such as
	 * a missing id or an IOException from getResponseCode, goes to gbCallback.onError and finishes
	 * the activity.
	 */
	private void fetchUserInfo(AccessToken accessToken)
	{
		System.out.println("accessToken===="+accessToken);
		GraphRequest request = GraphRequest.newMeRequest(accessToken,
			new GraphRequest.GraphJSONObjectCallback() {
				@Override
				public void onCompleted(JSONObject object,
										GraphResponse response) {
					//获取用户信息
					GBLog.i("facebook fetchUserInfo jsonobject:"+object);
					GBLog.i("facebook fetchUserInfo response:"+response.getError());
					try {
						GBLog.i("facebook fetchUserInfo response:" + response.getConnection().getResponseCode());
					if(response.getError()!=null){
						loginResult.setStatus("Failure");
						loginResult.setCode(2);
						loginResult.setMessage("返回失败");
						gbCallback.onResponse(loginResult);
						mActivity.finish();
					}else {
						String userId = object.getString("id");
						String userName = null;
						if (object.has("email"))
							userName = object.getString("email");
						if (userName == null || "".equals(userName)) {
							userName = userId + "@facebook.com";
						}
						GBLog.i("facebook fetchUserInfo userId=" + userId + ",userName=" + userName);
						httpHelper.facebookLoginRequest(mActivity,userId, userName, gbCallback);
					}
					}catch (Exception e) {
						GBLog.i("facebook login fail");
						e.printStackTrace();
						gbCallback.onError(e);
						mActivity.finish();
					}
				}
			});
			Bundle params = request.getParameters();
			System.out.println(params.toString());
			// Adding fields to the request's existing parameters limits the reply to the id and
			// email.
			params.putString("fields", "id,email");
			request.setParameters(params);
			request.executeAsync();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		progressDialog.dismiss();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// callbackManager is set only in facebookLogin; forwarding every activity result to it is
		// what lets the registered FacebookCallback run.
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}
}
