/*
 * Shows a fixed page whose close control finishes the hosting activity. The layout and the close
 * view are looked up by resource name at runtime.
 */
package com.lorravo.sdk.other;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorravo.sdk.util.ResourceUtil;

/**
 * 游戏未接入会员中心时的个人信息页面
 */
public class GamebossPersonalInfoFragmentFail extends Fragment {
	public static GamebossPersonalInfoFragmentFail mFragment;

	public static GamebossPersonalInfoFragmentFail getInstance() {
		// Each call builds a new fragment and overwrites the static field, so mFragment refers to
		// the latest one made.
		mFragment = new GamebossPersonalInfoFragmentFail();
		return mFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final Activity activity = getActivity();
		// Inflated without a parent, so the layout attributes on the root view are not applied.
		View view = LayoutInflater.from(activity).inflate(
				ResourceUtil.getLayoutId(activity, "gameboss_fragment_personal_info_fail"), null);
		view.findViewById(ResourceUtil.getId(activity, "gameboss_close")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
		return view;
	}
}
