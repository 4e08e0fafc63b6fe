/*
 * Wraps the Google Play billing service for one-time inapp items at API version 3. startSetup
 * binds the service and checks support; only after that succeeds will launchPurchaseFlow,
 * queryInventoryAsync and consumeAsync run, and each first marks itself in mAsyncOperation. A
 * purchase spans two calls: launchPurchaseFlow opens the purchase screen, and the host must pass
 * the activity result to handleActivityResult, which clears the mark and calls the stored
 * listener. Query and consume make the remote call on a new thread and clear the mark from a
 * runnable posted to mHandler. After dispose, setup, purchase, query and consume calls throw.
 */
package com.lorravo.googleplay;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.android.vending.billing.IInAppBillingService;
import com.lorravo.sdk.log.GBLog;

import java.util.ArrayList;

/**
 * Google Play 内购 (billing v3) 的封装: 连接服务、查询已拥有商品、购买与消耗。
 * 结果都在主线程回调; 同一时间只能有一个异步操作。
 */
public class IabHelper {
	/**
	 * Codes 0 to 3 are service response values; the negative codes are reported by this class for
	 * errors it detects itself, so they cannot clash with service codes.
	 */
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
	public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
	public static final int IABHELPER_BAD_RESPONSE = -1002;
	public static final int IABHELPER_SEND_INTENT_FAILED = -1004;
	public static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;

	/**
	 * Passed to every service call; setup checks support for this exact version.
	 */
	private static final int API_VERSION = 3;
	private static final String ITEM_TYPE_INAPP = "inapp";

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	private Context mContext;
	/**
	 * Bound to the main looper, so runnables posted from the query and consume threads run on the
	 * main thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mDebugLog = false;
	private boolean mSetupDone = false;
	private boolean mDisposed = false;
	/**
	 * Name of the running async operation, or null when none; it is changed only inside the two
	 * synchronized flag methods.
	 */
	private String mAsyncOperation = null;
	/**
	 * Set in onServiceConnected before mSetupDone becomes true, and cleared on disconnect and in
	 * dispose.
	 */
	private IInAppBillingService mService;
	private ServiceConnection mServiceConn;
	/**
	 * Request code of the last purchase launched; handleActivityResult ignores results with any
	 * other code.
	 */
	private int mRequestCode;
	private OnIabPurchaseFinishedListener mPurchaseListener;

	public IabHelper(Context ctx) {
		// Keeps the application context, so the helper holds no activity and binds through the
		// application.
		mContext = ctx.getApplicationContext();
	}

	public void enableDebugLogging(boolean enable) {
		mDebugLog = enable;
	}

	private void logDebug(String msg) {
		if (mDebugLog) {
			GBLog.i("IabHelper: " + msg);
		}
	}

	private void checkNotDisposed() {
		if (mDisposed) {
			throw new IllegalStateException("IabHelper was disposed of, so it cannot be used.");
		}
	}

	private void checkSetupDone(String operation) {
		if (!mSetupDone) {
			throw new IllegalStateException("IabHelper is not set up. Can't perform operation: " + operation);
		}
	}

	/**
	 * synchronized because query and consume end their operation from a runnable posted to the
	 * main thread, while a new operation may be started from the caller's thread.
	 */
	private synchronized void flagStartAsync(String operation) {
		if (mAsyncOperation != null) {
			throw new IllegalStateException("Can't start async operation (" + operation
					+ ") because another async operation (" + mAsyncOperation + ") is in progress.");
		}
		mAsyncOperation = operation;
		logDebug("Starting async operation: " + operation);
	}

	private synchronized void flagEndAsync() {
		logDebug("Ending async operation: " + mAsyncOperation);
		mAsyncOperation = null;
	}

	/**
	 * Binds Google Play's billing service and checks that it sells in-app items.
	 */
	public void startSetup(final OnIabSetupFinishedListener listener) {
		checkNotDisposed();
		// Setup runs once per helper: a second call after success throws, and after dispose the
		// helper cannot be set up again.
		if (mSetupDone) {
			throw new IllegalStateException("IabHelper is already set up.");
		}
		mServiceConn = new ServiceConnection() {
			@Override
			public void onServiceDisconnected(ComponentName name) {
				mService = null;
			}

			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				// A connection that arrives after dispose is ignored, so a disposed helper never
				// reports setup.
				if (mDisposed) {
					return;
				}
				mService = IInAppBillingService.Stub.asInterface(service);
				try {
					// Setup succeeds only when the service supports inapp items at version 3 for
					// this package; any other code goes to the listener unchanged, and mSetupDone
					// stays false.
					int response = mService.isBillingSupported(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP);
					if (response != BILLING_RESPONSE_RESULT_OK) {
						listener.onIabSetupFinished(new IabResult(response, "Error checking for billing v3 support."));
						return;
					}
				} catch (Exception e) {
					// Any exception from the remote call, not only RemoteException, is reported as
					// IABHELPER_REMOTE_EXCEPTION.
					listener.onIabSetupFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException while setting up in-app billing."));
					return;
				}
				// Set only on this path, so checkSetupDone passes only after a successful support
				// check.
				mSetupDone = true;
				listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
			}
		};
		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		// setPackage makes the intent explicit and limits the bind to the Play Store app.
		serviceIntent.setPackage("com.android.vending");
		// bindService returns false when nothing can be bound; the listener then gets code 3 at
		// once, and no connection callback follows.
		if (!mContext.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE)) {
			listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
					"Billing service unavailable on device."));
		}
	}

	public void dispose() {
		mSetupDone = false;
		// Unbinds only while a service is connected.
		if (mServiceConn != null && mService != null) {
			mContext.unbindService(mServiceConn);
		}
		// From here on checkNotDisposed throws, and pending query or consume results skip their
		// listener through the mDisposed check.
		mDisposed = true;
		mService = null;
		mServiceConn = null;
		mPurchaseListener = null;
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener,
			String extraData) {
		checkNotDisposed();
		checkSetupDone("launchPurchaseFlow");
		// The mark is set before the remote call; each failure exit below clears it, and on
		// success it stays set until handleActivityResult runs.
		flagStartAsync("launchPurchaseFlow");
		try {
			// extraData is sent as the developer payload, which the service returns in the
			// purchase JSON that Purchase reads.
			Bundle buyIntentBundle = mService.getBuyIntent(API_VERSION, mContext.getPackageName(), sku, ITEM_TYPE_INAPP, extraData);
			int response = buyIntentBundle.getInt("RESPONSE_CODE");
			if (response != BILLING_RESPONSE_RESULT_OK) {
				flagEndAsync();
				listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item"), null);
				return;
			}
			PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
			// Stored before the screen opens, because the result arrives later through
			// handleActivityResult.
			mRequestCode = requestCode;
			mPurchaseListener = listener;
			act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
		} catch (Exception e) {
			flagEndAsync();
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent."), null);
		}
	}

	/**
	 * Takes the purchase screen's result; true when it was the purchase's request.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Checked before the disposed and setup checks, so results with other request codes return
		// false untouched, even after dispose.
		if (requestCode != mRequestCode) {
			return false;
		}
		checkNotDisposed();
		checkSetupDone("handleActivityResult");
		// The operation ends before any listener call, so the listener may start a new operation.
		flagEndAsync();
		OnIabPurchaseFinishedListener listener = mPurchaseListener;
		if (data == null) {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Null data in IAB result"), null);
			return true;
		}
		// A missing RESPONSE_CODE counts as 0, so the activity result code alone then decides the
		// outcome.
		int responseCode = data.getIntExtra("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
		String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
		String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
		// Outcomes: RESULT_OK with code 0 and both extras present gives a parsed Purchase;
		// RESULT_OK with a non-zero code passes that code on; any other result code is reported as
		// user cancel (1), whatever the service code says.
		if (resultCode == Activity.RESULT_OK && responseCode == BILLING_RESPONSE_RESULT_OK) {
			if (purchaseData == null || dataSignature == null) {
				listener.onIabPurchaseFinished(new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE,
						"IAB returned null purchaseData or dataSignature"), null);
				return true;
			}
			// A JSON error from the Purchase constructor, such as a missing productId or
			// purchaseToken, becomes IABHELPER_BAD_RESPONSE.
			try {
				listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), new Purchase(purchaseData, dataSignature));
			} catch (Exception e) {
				listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data."), null);
			}
		} else if (resultCode == Activity.RESULT_OK) {
			listener.onIabPurchaseFinished(new IabResult(responseCode, "Problem purchashing item."), null);
		} else {
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "User canceled."), null);
		}
		return true;
	}

	public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
		checkNotDisposed();
		checkSetupDone("queryInventory");
		flagStartAsync("refresh inventory");
		// The remote call runs off the main thread; result starts as success and is replaced if an
		// error occurs.
		new Thread(new Runnable() {
			public void run() {
				IabResult result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
				final Inventory inventory = new Inventory();
				try {
					// null is the continuation token, which asks for the first page of owned
					// items; only this one response is read.
					Bundle owned = mService.getPurchases(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP, null);
					int response = owned.getInt("RESPONSE_CODE");
					if (response != BILLING_RESPONSE_RESULT_OK) {
						result = new IabResult(response, "Error refreshing inventory (querying owned items).");
					} else {
						ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
						ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
						// Data and signatures are paired by index; a JSON error in any item sends
						// the whole refresh to the catch, and items added before it stay in the
						// inventory that is passed back.
						for (int i = 0; i < data.size(); i++) {
							inventory.addPurchase(new Purchase(data.get(i), signatures.get(i)));
						}
					}
				} catch (Exception e) {
					result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Error refreshing inventory.");
				}
				final IabResult finalResult = result;
				mHandler.post(new Runnable() {
					public void run() {
						// The flag is cleared even after dispose; only the listener call is
						// skipped.
						flagEndAsync();
						if (!mDisposed) {
							listener.onQueryInventoryFinished(finalResult, inventory);
						}
					}
				});
			}
		}).start();
	}

	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		checkNotDisposed();
		checkSetupDone("consume");
		flagStartAsync("consume");
		new Thread(new Runnable() {
			public void run() {
				IabResult result;
				try {
					// The purchase token parsed from the purchase JSON identifies the item to
					// consume.
					int response = mService.consumePurchase(API_VERSION, mContext.getPackageName(), purchase.getToken());
					result = response == BILLING_RESPONSE_RESULT_OK
							? new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku())
							: new IabResult(response, "Error consuming sku " + purchase.getSku());
				} catch (Exception e) {
					result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while consuming.");
				}
				final IabResult finalResult = result;
				mHandler.post(new Runnable() {
					public void run() {
						flagEndAsync();
						if (!mDisposed) {
							listener.onConsumeFinished(purchase, finalResult);
						}
					}
				});
			}
		}).start();
	}
}
