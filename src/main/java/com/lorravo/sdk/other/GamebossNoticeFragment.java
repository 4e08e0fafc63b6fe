/*
 * Shows a notice page in a WebView laid out as a panel over the host activity. onCreateView
 * inflates the layout and starts the spinning refresh image. It then configures the WebView and
 * asks GBHttpHelper for the notice address, loading it when the reply succeeds. The inner chrome
 * client hides the spinner once loading reaches 100 percent. The close button finishes the whole
 * host activity rather than just removing the fragment.
 */
package com.lorravo.sdk.other;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.lorravo.http.engine.GBHttpHelper;
import com.lorravo.sdk.callback.IGBCallback;
import com.lorravo.sdk.callback.Result;
import com.lorravo.sdk.util.ResourceUtil;
import com.lorravo.sdk.util.UIUtil;

public class GamebossNoticeFragment extends Fragment {

	/**
	 * Reassigned by every getInstance call, so it holds the most recently created fragment,
	 * whether or not that one is attached.
	 */
	public static GamebossNoticeFragment mFragment;
	private Activity mActivity;
	private WebView webView;
	private ImageButton gameboss_close;
	private ImageView gameboss_refresh;

	/**
	 * Creates a fresh fragment on each call; no arguments are set on it.
	 */
	public static GamebossNoticeFragment getInstance() {
		mFragment = new GamebossNoticeFragment();
		return mFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// mActivity must be set before startRotateRefreshView runs, because the animation and
		// resource ids are looked up through it.
		mActivity = getActivity();
		View view = LayoutInflater.from(mActivity).inflate(
				ResourceUtil.getLayoutId(mActivity, "gameboss_fragment_notice"),
				null);
		gameboss_refresh = (ImageView) view.findViewById(ResourceUtil.getId(
				mActivity, "gameboss_refresh"));
		gameboss_close = (ImageButton) view.findViewById(ResourceUtil.getId(
				mActivity, "gameboss_close"));
		// Runs after gameboss_refresh is found, since it animates that view; the spinner keeps
		// rotating until the chrome client sees progress 100.
		startRotateRefreshView();
		webView = (WebView) view.findViewById(ResourceUtil.getId(mActivity,
				"gameboss_webview"));
		// These settings are applied before the request below can supply a URL, so the first load
		// already uses them.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setSupportMultipleWindows(true);
		webView.setWebChromeClient(new WebViewClient());
		// Returning true after loadUrl keeps followed links inside this WebView instead of handing
		// them to another app.
		webView.setWebViewClient(new android.webkit.WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		// 读取公告链接
		GBHttpHelper.getInstance().readInfoRequest(mActivity,
				new IGBCallback() {

					@Override
					public void onResponse(Result result) {
						// Only code 0 counts as success, with the message carrying the address to
						// load; other codes and onError leave the WebView without a page.
						if (result.getCode() == 0) {
							webView.loadUrl(result.getMessage());
						}
					}

					@Override
					public void onError(Exception e) {

					}
				});
		gameboss_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mActivity.finish();
			}
		});
		// Panel size depends on display rotation. Any non-zero rotation takes 4/7 of the first
		// UIUtil.getXY value as width; rotation 0 takes 3/6. Both take 15/16 of the second value
		// as height. For example, 1920 and 1080 at rotation 1 give 1920*4/7 = 1097 by 1080*15/16 =
		// 1012, because integer division drops the remainder.
		if (getActivity().getWindowManager().getDefaultDisplay()
				.getOrientation() != 0) {
			view.setLayoutParams(new ViewGroup.LayoutParams(UIUtil
					.getXY(getActivity())[0] * 4 / 7, UIUtil
					.getXY(getActivity())[1] * 15 / 16));
		} else {
			view.setLayoutParams(new ViewGroup.LayoutParams(UIUtil
					.getXY(getActivity())[0] * 3 / 6, UIUtil
					.getXY(getActivity())[1] * 15 / 16));
		}
		return view;
	}

	// 加载动画方式
	private void startRotateRefreshView() {
		// The animation resource named tip is driven by a linear interpolator so the rotation runs
		// at constant speed instead of easing in and out.
		Animation operatingAnim = AnimationUtils.loadAnimation(mActivity,
				ResourceUtil.getAnimId(mActivity, "tip"));
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		if (operatingAnim != null) {
			gameboss_refresh.startAnimation(operatingAnim);
		}
	}

	/**
	 * Despite its name this is a chrome client, registered through setWebChromeClient, so it
	 * receives progress updates rather than navigation calls.
	 */
	private class WebViewClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// At progress 100 the spinner is stopped and set to GONE; nothing here makes it
			// visible again on later loads.
			if (newProgress == 100) {
				gameboss_refresh.clearAnimation();
				gameboss_refresh.setVisibility(View.GONE);
			}
			super.onProgressChanged(view, newProgress);
		}
	}

}
