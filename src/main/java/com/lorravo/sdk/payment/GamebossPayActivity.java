/*
 * Hosts the purchase screen and relays Google Play billing results. onCreate binds the Play Store
 * in-app billing service and keeps its binder in mService while connected. It then places
 * GamebossPayFragment, built from the launch extras, into the gameboss_details container.
 * onActivityResult closes the screen when the Play Services resolution request returns. For
 * request code 10001 it stores the returned signature and purchase data in shared preferences,
 * then passes the result to the GooglePay helper. onDestroy tears down the helper and unbinds the
 * service.
 */
package com.lorravo.sdk.payment;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;

import com.android.vending.billing.IInAppBillingService;
import com.lorravo.sdk.base.BaseActivity;
import com.lorravo.sdk.log.GBLog;
import com.lorravo.sdk.util.CustomerToast;
import com.lorravo.sdk.util.ResourceUtil;
import com.lorravo.sdk.util.ShareFileUtil;

import java.util.HashMap;
import java.util.Map;

public class GamebossPayActivity extends BaseActivity {
	/**
	 * Null until onServiceConnected runs and again after onServiceDisconnected; onDestroy checks
	 * it to decide whether to unbind.
	 */
	IInAppBillingService mService;
	private FragmentManager mFragmentManager;
	ServiceConnection mServiceConn = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			mService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mService = IInAppBillingService.Stub.asInterface(service);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mFragmentManager = getSupportFragmentManager();
		setContentView(ResourceUtil.getLayoutId(this, "gameboss_activity_pay"));
		// 绑定支付服务
		Intent serviceIntent = new Intent(
				"com.android.vending.billing.InAppBillingService.BIND");
		// Setting the package makes the bind intent explicit to the Play Store app, which
		// bindService requires on Android 5.0 and later.
		serviceIntent.setPackage("com.android.vending");
		bindService(serviceIntent, mServiceConn, BIND_AUTO_CREATE);
		Bundle bundle = getIntent().getExtras();
		// The launch extras become the fragment's arguments; the fragment reads amount and
		// productName from them.
		replaceFragment(GamebossPayFragment.getmFragment(bundle));
	}

	private void replaceFragment(Fragment fragment) {
		FragmentTransaction ft = mFragmentManager.beginTransaction();
		ft.replace(ResourceUtil.getId(this, "gameboss_details"), fragment);
		// commitAllowingStateLoss lets the replace go through even after state has been saved, at
		// the cost of the change not being restored.
		ft.commitAllowingStateLoss();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result for the resolution request shows the install prompt and finishes, whatever its
		// result code; execution still continues to the checks below.
		if (requestCode == GamebossPayFragment.PLAY_SERVICES_RESOLUTION_REQUEST) {
			CustomerToast
					.showToast(
							this,
							ResourceUtil.getStringId(this,
									"please_install_google_service"));
			finish();
		}
		Log.v("verify", "requestCode========" + requestCode);
		// Results are handled only while the GooglePay helper exists; otherwise they are dropped
		// without calling super.
		if (GooglePay.getInStance().mHelper != null) {
			if (requestCode == 10001) {
				// A purchase left without paying comes back with no data.
				String dataSignature = data == null ? null : data
						.getStringExtra("INAPP_DATA_SIGNATURE");
				String purchaseData = data == null ? null : data
						.getStringExtra("INAPP_PURCHASE_DATA");
				// Both entries are written even when null, which is the case when a purchase is
				// abandoned.
				Map<String, String> map = new HashMap<String, String>();
				map.put("datasign", dataSignature);
				map.put(" purchase", purchaseData);
				ShareFileUtil.setSharePreference(this, map);
				GBLog.i("dataSignature--->" + dataSignature);
				GBLog.i("purchaseData--->" + purchaseData);
				// Pass on the activity result to the helper for handling
				if (!GooglePay.getInStance().mHelper.handleActivityResult(
						requestCode, resultCode, data)) {
					// not handled by the billing helper, so fall back to the
					// default handling
					super.onActivityResult(requestCode, resultCode, data);
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// super.onDestroy runs first, then the GooglePay helper is torn down before the service is
		// unbound.
		GooglePay.getInStance().onDestroy();
		if (mService != null) {
			unbindService(mServiceConn);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For the back key this returns false without calling super, so the base class's onKeyDown
		// handling is skipped for that key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
