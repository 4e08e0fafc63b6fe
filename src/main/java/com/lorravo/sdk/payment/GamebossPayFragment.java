/*
 * Shows the order summary and lets the user choose Google Play as the payment method before
 * paying. onCreateView first checks Play Services; if they are unavailable it shows an error
 * dialog or a toast and returns no view. Otherwise it hands the argument bundle to GooglePay,
 * fills in the amount and product name, sizes the panel and caches the amount. Clicks are handled
 * in onClickRaw. Close reports a cancelled payment through the SDK callback, the Google row
 * toggles the selection, and pay starts the Google purchase only while that row is selected.
 */
package com.lorravo.sdk.payment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorravo.sdk.base.BaseFragment;
import com.lorravo.sdk.callback.GBConstants;
import com.lorravo.sdk.callback.PayResult;
import com.lorravo.sdk.core.GBSdkAPI;
import com.lorravo.sdk.data.GBCacheMemory;
import com.lorravo.sdk.util.CustomerToast;
import com.lorravo.sdk.util.ResourceUtil;
import com.lorravo.sdk.util.UIUtil;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

public class GamebossPayFragment extends BaseFragment {

	private Activity mActivity;
	/**
	 * Reassigned by each getmFragment call, so it refers to the most recently created fragment.
	 */
	public static GamebossPayFragment mFragment;
	private ImageView gameboss_payway_select;
	private TextView gameboss_amount, gameboss_product_name,
			gameboss_money,gameboss_payway;
	private ImageButton gameboss_close;
	private Button gameboss_pay;
	private RelativeLayout gameboss_google_pay;
	/**
	 * Selection state toggled by the Google row; the pay button refuses to proceed while this is
	 * false.
	 */
	private boolean is_google_payway = false;
	private Bundle bundle;
	/**
	 * Request code given to the Play Services error dialog; GamebossPayActivity matches it in
	 * onActivityResult to show a toast and finish.
	 */
	public static int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

	/**
	 * The bundle becomes the fragment's arguments, so it must carry the amount and productName
	 * keys that onCreateView reads.
	 */
	public static GamebossPayFragment getmFragment(Bundle bundle) {
		mFragment = new GamebossPayFragment();
		mFragment.setArguments(bundle);
		return mFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mActivity = getActivity();
		View view = LayoutInflater.from(mActivity).inflate(
				ResourceUtil.getLayoutId(mActivity, "gameboss_fragment_pay"),
				null);
		// 选择支付方式
		if (checkPlayServices()) {
			bundle = getArguments();
			// GooglePay receives the activity and bundle here, before any click can reach
			// googlePay.
			GooglePay.getInStance().googlePlayInit(mActivity, bundle);
			gameboss_amount = (TextView) view.findViewById(ResourceUtil.getId(
					mActivity, "gameboss_amount"));
			gameboss_product_name = (TextView) view
					.findViewById(ResourceUtil.getId(mActivity,
							"gameboss_product_name"));
			gameboss_payway = (TextView) view
					.findViewById(ResourceUtil.getId(mActivity,
							"gameboss_payway"));
			gameboss_google_pay = (RelativeLayout) view
					.findViewById(ResourceUtil.getId(mActivity,
							"gameboss_google_pay"));
			gameboss_payway_select = (ImageView) view
					.findViewById(ResourceUtil.getId(mActivity,
							"gameboss_payway_select"));
			gameboss_money = (TextView) view.findViewById(ResourceUtil.getId(
					mActivity, "gameboss_money"));
			gameboss_pay = (Button) view.findViewById(ResourceUtil.getId(
					mActivity, "gameboss_pay"));
			gameboss_close = (ImageButton) view.findViewById(ResourceUtil
					.getId(mActivity, "gameboss_close"));
			gameboss_google_pay.setOnClickListener(this);
			gameboss_pay.setOnClickListener(this);
			gameboss_close.setOnClickListener(this);

			// amount must be present, or toString throws; a value of 300 displays as 300TWD in
			// both text views.
			gameboss_amount.setText(bundle.get("amount").toString() + "TWD");
			gameboss_money.setText(bundle.get("amount").toString() + "TWD");
			gameboss_product_name.setText(bundle.get("productName").toString());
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
			// Integer.valueOf throws NumberFormatException for text such as 9.99, so the amount is
			// expected in whole units; 300 caches as 300.
			GBCacheMemory.getInstance(mActivity).setPayAmount(
					Integer.valueOf(bundle.get("amount").toString()));
		}else{
			view =null;
		}
		return view;
	}

	@Override
	public void onClickRaw(View v) {
		super.onClickRaw(v);
		// Views are told apart by reference against the fields assigned in onCreateView.
		if (v == gameboss_close) {
			// 订单取消
			PayResult payResult = PayResult.getInStance();
			// The game callback receives code 2 with status cancel and an empty order id when the
			// user closes the panel; the activity then finishes.
			payResult.setCode(2);
			payResult.setMessage("recharge cancel");
			payResult.setStatus("cancel");
			payResult.setType(GBConstants.GBCallbackType.PAY);
			payResult.setOrderId("");
			GBSdkAPI.getInstance().getCallback().onResponse(payResult);
			mActivity.finish();
		} else if (v == gameboss_google_pay) {
			// Each tap flips the selection. The first tap shows the check image and the Google
			// label; the next hides the image and clears the label.
			if (!is_google_payway) {
				gameboss_payway_select.setVisibility(View.VISIBLE);
				gameboss_payway.setText(mActivity.getString(ResourceUtil
						.getStringId(mActivity, "gameboss_google_pay")));
				is_google_payway = true;
			} else {
				gameboss_payway_select.setVisibility(View.GONE);
				gameboss_payway.setText("");
				is_google_payway = false;
			}
		} else if (v == gameboss_pay) {
			if (is_google_payway) {
				// googlePay is run through runOnUiThread, which executes it immediately when
				// already on the UI thread.
				mActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						GooglePay.getInStance().googlePay();
					}
				});
			} else {
				CustomerToast.showToast(mActivity, ResourceUtil.getStringId(
						mActivity, "gameboss_select_payway"));
			}
		}
	}

	private boolean checkPlayServices() {
		// Any result other than SUCCESS returns false, after either offering a fix or closing the
		// screen.
		int resultCode = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(mActivity);
		if (resultCode != ConnectionResult.SUCCESS) {
			// Recoverable problems show Google's dialog, whose resolution returns to the activity
			// with request code 9000; cancelling the dialog finishes the activity.
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				Dialog dialog = GooglePlayServicesUtil.getErrorDialog(
						resultCode, mActivity,
						PLAY_SERVICES_RESOLUTION_REQUEST);
				dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						mActivity.finish();

					}
				});
				dialog.show();
			} else {
				// Unrecoverable problems show a toast and finish the activity at once.
				CustomerToast.showToast(
						mActivity,
						ResourceUtil.getStringId(mActivity,
								"not_support_google_service"));
				mActivity.finish();
			}
			return false;
		}
		return true;
	}

}
