package com.lorravo.sdk.base;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * 界面 Fragment 的基类: 点击先过滤连击, 再交给 onClickRaw
 */
public class BaseFragment extends Fragment implements View.OnClickListener {
	/** 两次点击的最短间隔, 毫秒 */
	private static final long CLICK_INTERVAL = 500;
	/**
	 * Static, so one tap window covers every fragment.
	 */
	private static long lastClickTime;

	/**
	 * @return true when this click follows the last one too closely to count
	 */
	public static synchronized boolean isFastDoubleClick() {
		long now = System.currentTimeMillis();
		boolean fast = now - lastClickTime < CLICK_INTERVAL;
		// Only accepted clicks move the mark: taps at 0, 300 and 600 ms let 0 and 600 through.
		if (!fast) {
			lastClickTime = now;
		}
		return fast;
	}

	@Override
	public void onClick(View view) {
		if (!isFastDoubleClick()) {
			onClickRaw(view);
		}
	}

	public void onClickRaw(View view) {
	}
}
