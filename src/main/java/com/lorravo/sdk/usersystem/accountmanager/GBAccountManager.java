/*
 * Shows the saved user name and two controls: close finishes the activity, and bind swaps in
 * GBBindAccountFragment. Clicks reach onClickRaw through BaseFragment.onClick, which drops any
 * click that comes within 500 ms of the last accepted one. That timer is static, so it is shared
 * by every BaseFragment.
 */
package com.lorravo.sdk.usersystem.accountmanager;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorravo.sdk.base.BaseFragment;
import com.lorravo.sdk.util.ResourceUtil;
import com.lorravo.sdk.util.ShareFileUtil;

/**
 * 账号管理: 显示当前账号, 可进入绑定账号
 */
public class GBAccountManager extends BaseFragment {
	public static GBAccountManager mFragment;
	private Activity mActivity;
	private View gameboss_close, gameboss_bind_account;

	public static GBAccountManager getIntance() {
		mFragment = new GBAccountManager();
		return mFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mActivity = getActivity();
		View view = LayoutInflater.from(mActivity).inflate(ResourceUtil.getLayoutId(mActivity, "gameboss_fragment_account_manager"), null);
		((TextView) view.findViewById(ResourceUtil.getId(mActivity, "gameboss_account"))).setText(ShareFileUtil.getSingleString(mActivity, "user_name"));
		// Kept in fields so onClickRaw can tell the two views apart by identity.
		gameboss_close = view.findViewById(ResourceUtil.getId(mActivity, "gameboss_close"));
		gameboss_bind_account = view.findViewById(ResourceUtil.getId(mActivity, "gameboss_bind_account"));
		gameboss_close.setOnClickListener(this);
		gameboss_bind_account.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClickRaw(View view) {
		if (view == gameboss_close) {
			mActivity.finish();
		} else if (view == gameboss_bind_account) {
			FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
			// Replaces whatever is in the gameboss_details container, so that view must exist in
			// the activity's layout.
			ft.replace(ResourceUtil.getId(mActivity, "gameboss_details"), GBBindAccountFragment.getInstance());
			// Allowing state loss lets the swap run even after the activity has saved its state,
			// but then the swap is not restored with that state.
			ft.commitAllowingStateLoss();
		}
	}
}
