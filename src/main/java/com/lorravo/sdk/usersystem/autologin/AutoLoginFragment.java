/*
 * Shows the last saved account name with a spinning icon and, after a 2000 ms delay, logs that
 * account in through GBHttpHelper unless the user taps switch-account first. The stored name and
 * password are read through ShareFileUtil when the view is built, and the delayed Runnable uses
 * the stored password to choose between a tourist login and an account login. Switching cancels
 * the pending Runnable, clears the stored values and puts CommonLoginFragment into the
 * gameboss_details container.
 */
package com.lorravo.sdk.usersystem.autologin;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorravo.http.engine.GBHttpHelper;
import com.lorravo.sdk.base.BaseFragment;
import com.lorravo.sdk.callback.IGBCallback;
import com.lorravo.sdk.core.GBSdkAPI;
import com.lorravo.sdk.usersystem.common.CommonLoginFragment;
import com.lorravo.sdk.util.ResourceUtil;
import com.lorravo.sdk.util.ShareFileUtil;
import com.lorravo.sdk.util.UIUtil;

/**
 * 自动登录界面-方便用户切换账号
 *
 */
public class AutoLoginFragment extends BaseFragment {
	public static AutoLoginFragment mFragment;
	private FragmentManager mFragmentManager;
	private Activity mActivity;
	private TextView gameboss_account,gameboss_switch_account;
	private ImageView gameboss_refresh;
	private GBHttpHelper httpHelper;
	/**
	 * The handler and runnable are kept as fields so that onClickRaw can remove exactly the
	 * callback posted in onCreateView.
	 */
	private Handler mHandler;
	private Runnable mRunnable;
	private String userName,userPwd;
	private IGBCallback gbCallback;
	public static AutoLoginFragment getInstance() {
		mFragment = new AutoLoginFragment();
		return mFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mActivity = getActivity();
		mFragmentManager = getActivity().getSupportFragmentManager();
		httpHelper = GBHttpHelper.getInstance();
		gbCallback = GBSdkAPI.getInstance().getCallback();
		View view = LayoutInflater.from(mActivity).inflate(ResourceUtil.getLayoutId(mActivity, "gameboss_fragment_autologin"), null);
		userName = ShareFileUtil.getSingleString(mActivity, "user_name");
		userPwd = ShareFileUtil.getSingleString(mActivity, "pwd");
		gameboss_account = (TextView)view.findViewById(ResourceUtil.getId(mActivity, "gameboss_account"));
		gameboss_switch_account = (TextView)view.findViewById(ResourceUtil.getId(mActivity, "gameboss_switch_account"));
		gameboss_refresh = (ImageView)view.findViewById(ResourceUtil.getId(mActivity, "gameboss_refresh"));
		gameboss_account.setText(userName);
		startRotateRefreshView();
		mHandler = new Handler();
		gameboss_switch_account.setOnClickListener(this);
		mRunnable=new Runnable() {
			@Override
			public void run() {
				// Once the login request starts, the switch link is made unclickable, so it can no
				// longer cancel the login or clear the stored account.
				gameboss_switch_account.setClickable(false);
				// A stored password of "is_tourist_login" or "0" selects the tourist request; any
				// other value is sent with the stored name as an account login.
				if (userPwd.equals("is_tourist_login") || userPwd.equals("0")) {
					httpHelper.touristInRequest(mActivity, gbCallback);
				} else {
					httpHelper.commonLoginRequest(mActivity, userName, userPwd, gbCallback);
				}
			}
		};
		// The Handler is created in onCreateView on the UI thread, so the request starts on that
		// thread about two seconds after the view is built.
		mHandler.postDelayed(mRunnable, 2000);

		if (getActivity().getWindowManager().getDefaultDisplay().getOrientation() != 0) {
			view.setLayoutParams(new ViewGroup.LayoutParams(UIUtil.getXY(getActivity())[0]*4/7, UIUtil.getXY(getActivity())[1]*7/8));
		}else{
			view.setLayoutParams(new ViewGroup.LayoutParams(UIUtil.getXY(getActivity())[0]*3/6, UIUtil.getXY(getActivity())[1]*7/8));
		}
		return view;
	}
	
	@Override
	public void onClickRaw(View view) {
		super.onClickRaw(view);
		if(view==gameboss_switch_account){
			// The pending auto-login is removed before the stored values are cleared, so it cannot
			// fire for the old account once the user has chosen to switch.
			mHandler.removeCallbacks(mRunnable);
			ShareFileUtil.cleanValue(mActivity);
			replaceFragment(CommonLoginFragment.getInstance());
		}
	}
	
	private void startRotateRefreshView() {
		Animation operatingAnim = AnimationUtils.loadAnimation(mActivity, ResourceUtil.getAnimId(mActivity, "tip"));
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		if (operatingAnim != null) {
			gameboss_refresh.startAnimation(operatingAnim);
		}
	}
	
	/**
	 * Replaces whatever is in gameboss_details. commitAllowingStateLoss lets the commit go through
	 * even after the activity has saved its state, but that change is then not restored.
	 */
	private void replaceFragment(Fragment fragment) {
		FragmentTransaction ft=mFragmentManager.beginTransaction();
		ft.replace(ResourceUtil.getId(mActivity, "gameboss_details"), fragment);
		ft.commitAllowingStateLoss();
	}
	
}
