/*
 * Drives the NdCommplatform singleton, which init obtains and configures, so init must run before
 * any method that uses platform. The constructor only reads config.properties; init passes the app
 * id and key to ndInit, whose callback posts the init-success message or kills the process. Login
 * and payment finish in SDK callbacks that map result codes to EventType codes and relay them
 * through send2AsMsg. The lifecycle hooks share inited, isAppForeground and toolBar to manage the
 * floating toolbar and the pause page.
 */
package com.DorvaZo.sdk.platform.impl;

import static com.DorvaZo.sdk.platform.impl.DorvaZo2AsMsg.send2AsMsg;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.DorvaZo.sdk.bean.DorvaZoCommonBean;
import com.DorvaZo.sdk.bean.DorvaZoCustomMethodBean;
import com.DorvaZo.sdk.bean.DorvaZoPayInfoBean;
import com.DorvaZo.sdk.bean.DorvaZoPlatformBeanInterface;
import com.DorvaZo.sdk.bean.DorvaZoRoleInfoBean;
import com.DorvaZo.sdk.bean.DorvaZoServerInfoBean;
import com.DorvaZo.sdk.platform.impl.DorvaZo2AsMsg.EventType;
import com.DorvaZo.sdk.utils.MirageUtils;
import com.DorvaZo.sdk.utils.DorvaZoLog;
import com.DorvaZo.sdk.utils.DorvaZoLog.Tag;
import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.NdPageCallbackListener;
import com.nd.commplatform.OnInitCompleteListener;
import com.nd.commplatform.entry.NdAppInfo;
import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.gc.widget.NdToolBar;

import java.io.IOException;
import java.util.Properties;

/**
 * Adapter from the DorvaZo platform calls to the NdCommplatform SDK, configured from
 * assets/config.properties.
 */
public final class DorvaZoNdSDK extends DorvaZoSDK {
	/**
	 * Assigned only in init, so calls made before init would use null.
	 */
	private NdCommplatform platform;
	/**
	 * If config.properties cannot be opened, the error is only printed and this stays empty.
	 */
	private Properties properties;
	/**
	 * Set true on login code 0, and false on logout or before a repeated login.
	 */
	private boolean logined;
	/**
	 * Cleared in onStop when the app leaves the foreground; set true when the pause page from
	 * onRestart completes.
	 */
	private boolean isAppForeground = true;
	/**
	 * Set at the end of init, after ndInit has been called; the init callback and onResume only
	 * create the toolbar once it is true.
	 */
	private boolean inited = false;
	/**
	 * Created only while null, shown on resume, hidden on pause, and recycled and cleared on
	 * destroy.
	 */
	private NdToolBar toolBar;
	private Activity activity;
	private Handler handler;

	public DorvaZoNdSDK(Activity context, Handler handler) {
		super(context, handler);
		activity = context;
		this.handler = handler;
		properties = new Properties();
		try {
			properties.load(context.getAssets().open("config.properties"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		DorvaZoLog.d(Tag.THIRDSDK, "91 sdk created");
		
	}

	@Override
	public void init() {
		NdAppInfo appInfo = new NdAppInfo();
		appInfo.setCtx(getGameActivity());
		// ND_APPID must be a decimal integer string; Integer.parseInt throws on null or any other
		// text.
		appInfo.setAppId(Integer.parseInt(properties.getProperty("ND_APPID")));
		appInfo.setAppKey(properties.getProperty("ND_APPKEY"));
		appInfo.setNdVersionCheckStatus(0);
		platform = NdCommplatform.getInstance();
		// The ND_DEBUG key must be present, since equalsIgnoreCase is called on its value; any
		// case of true, such as TRUE, turns debug mode on.
		if(properties.getProperty("ND_DEBUG").equalsIgnoreCase("true")) platform.ndSetDebugMode(0);
		platform.ndSetScreenOrientation(0);
		platform.setOnPlatformBackground(new NdMiscCallbackListener.OnPlatformBackground() {
			@Override
			public void onPlatformBackground() {
			}
		});
		platform.setOnSessionInvalidListener(new NdMiscCallbackListener.OnSessionInvalidListener() {
			
			@Override
			public void onSessionInvalid() {
				Toast.makeText(getGameActivity(), "会话无效，请重新登录", Toast.LENGTH_SHORT).show();
			}
		});
		platform.ndInit(getGameActivity(), appInfo, new OnInitCompleteListener() {
			@Override
			protected void onComplete(int code) {
				// Code 0 means success; any other code ends the whole app by killing its own
				// process.
				switch (code) {
				case 0:
					DorvaZoLog.d(Tag.THIRDSDK, "NDinit complete");
					getGameHandler().sendEmptyMessage(PLATFORM_INIT_SUCCESS);
					// If this callback runs before init has set inited, no toolbar is made here
					// and onResume creates it later.
					if (toolBar == null && inited) {
						toolBar = NdToolBar.create(activity, 5);
						toolBar.show();
					}
					break;
				default:
					DorvaZoLog.d(Tag.THIRDSDK, "NDinit FLAG_FORCE_CLOSE");
					android.os.Process.killProcess(android.os.Process.myPid());
					break;
				}
			}
		});
		inited = true;
	}

	@Override
	public String getPlatformFlag(String apk_path) {
		return "ND:ANDROID";
	}

	@Override
	public void OtherPlatformLogin(DorvaZoCommonBean commonBean) {
		// A second login while logged in first logs out, so each call starts a fresh login.
		DorvaZoLog.d(Tag.THIRDSDK, "OtherPlatformLogin");
		if (logined) {
			DorvaZoLog.d(Tag.THIRDSDK, "OtherPlatformLogin but is login");
			platform.ndLogout(1, activity);
			logined = false;
		}
		NdMiscCallbackListener.OnLoginProcessListener listener = new NdMiscCallbackListener.OnLoginProcessListener() {
			/**
			 * 结束登录
			 * @param code 返回码
			 */
			public void finishLoginProcess(int code) {
				// Only code 0 reports success at once; -12 maps to LOGIN_CANCEL and any other code
				// to LOGIN_ERROR, both sent only after the user closes the tip dialog.
				switch (code) {
				case 0: 
					logined = true;
					send2AsMsg(commonBean, EventType.LOGIN_SUCCESS, null);
					break; 
				case -12:
					 // 用户取消登录
					showLoginTips(commonBean, EventType.LOGIN_CANCEL);
					break; 
				default: 
					String errMsg = "登录失败，错误代码：" + code;
					showLoginTips(commonBean, EventType.LOGIN_ERROR);
					break;
				}
			}
		};
		platform.ndLogin(getGameActivity(), listener);
		DorvaZoLog.d(Tag.THIRDSDK, "ndLogin");
	}
	
	/**
	 * Shows a non-cancelable tip dialog 500 ms later through the game handler; the given event
	 * reaches the native side only when its single button is pressed.
	 */
	private void showLoginTips(final DorvaZoPlatformBeanInterface bean, final int id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getGameActivity());
		builder.setTitle("亲~~!");
		builder.setCancelable(false);
		builder.setMessage("先登录,再进行游戏哈!");
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						send2AsMsg(bean, id, null);
					}
				});
		getGameHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				builder.show();
			}
		}, 500);
	}

	@Override
	public void OtherPlatformLogout(DorvaZoCommonBean commonBean) {
		// Reports LOGOUT_SUCCESS right after calling ndLogout, without checking any result from
		// the SDK.
		platform.ndLogout(1, activity);
		logined = false;
		send2AsMsg(commonBean, EventType.LOGOUT_SUCCESS, null);
	}

	@Override
	public String OtherPlatformGetUID(DorvaZoCommonBean commonBean) {
		// Null values from the SDK become empty strings here and in the two queries below.
		return platform.getLoginUin() == null ? "" : platform.getLoginUin();
	}

	@Override
	public String OtherPlatformGetUserName(DorvaZoCommonBean commonBean) {
		return platform.getLoginNickName() == null ? "" : platform
				.getLoginNickName();
	}

	@Override
	public String OtherPlatformSessionID(DorvaZoCommonBean commonBean) {
		return platform.getSessionId() == null ? "" : platform
				.getSessionId();
	}

	@Override
	public void OtherPlatformPay(final DorvaZoPayInfoBean payInfoBean) {

		DorvaZoLog.d(Tag.THIRDSDK, "sdk OtherPlatformPay");
		final NdBuyInfo buyInfo = new NdBuyInfo();
		buyInfo.setSerial(payInfoBean.getOrderid());
		// The product id is always "1", and the order id serves as the serial.
		buyInfo.setProductId("1");
		buyInfo.setProductName(payInfoBean.getWares());
		// The price goes through string concatenation before parsing, e.g. a price of 6 becomes
		// the text 6 and then 6.0; the same value is used as the original price.
		buyInfo.setProductPrice(Double.parseDouble(payInfoBean.getPrice() + ""));
		buyInfo.setProductOrginalPrice(Double.parseDouble(payInfoBean
				.getPrice() + ""));
		buyInfo.setCount(payInfoBean.getCount());
		// The custom field must hold at least two comma-separated parts; only the first two are
		// kept, so a,b,c gives a,b.
		String[] split = payInfoBean.getCustom().split(",");
		buyInfo.setPayDescription(split[0] + "," + split[1]);
		// Login is checked after buyInfo is built; when logged out, a toast is shown and
		// PAY_UNLOGINI is sent without starting payment.
		if (!NdCommplatform.getInstance().isLogined()) {
			String buf = "支付未登录";
			Toast.makeText(activity, buf, Toast.LENGTH_SHORT).show();
			send2AsMsg(payInfoBean, EventType.PAY_UNLOGINI, null);
			return;
		}
		
		NdMiscCallbackListener.OnPayProcessListener listener = new NdMiscCallbackListener.OnPayProcessListener() {  
		    public void finishPayProcess(int code) {
		    	String buf = "";
		    	int idMessage = 0;
		    	// Both -4004 and -6004 count as a submitted order, -18004 as cancel, and -18003 or
		    	// any unlisted code as error.
		    	switch (code) {
		        case 0: 
		        	buf = "购买成功";
		        	idMessage = EventType.PAY_SUCCESS;
		    		break;
		    	case -4004: 
		    		buf = "订单已提交";
		    		idMessage = EventType.PAY_ORDERS_SUBMIT;
		    		break;
		    	case -6004: 
		    		buf = "订单已提交，充值短信已发送";
		    		idMessage = EventType.PAY_ORDERS_SUBMIT;
		    		break;
		    	case -18004: 
		    		buf = "购买取消";
		    		idMessage = EventType.PAY_CANCEL;
		    		break;
		    	case -18003: 
		    		buf = "购买失败";
		    		idMessage = EventType.PAY_ERROR;
		    		break;
		    	default:
		    		buf = "购买失败";
		    		idMessage = EventType.PAY_ERROR;
		    		break;
		        }
		    	Toast.makeText(activity, buf, Toast.LENGTH_LONG).show();
		    	// The message joins the order id and the serial, which were set equal, e.g. order
		    	// A1 gives A1:A1.
		    	send2AsMsg(payInfoBean, idMessage, payInfoBean.getOrderid() + ":"
	                    + buyInfo.getSerial());
		    }   
		};
		
		int aError = NdCommplatform.getInstance().ndUniPayAsyn(buyInfo,activity, listener);
		// A nonzero return from ndUniPayAsyn leads to a toast and PAY_ERROR here.
		if(aError != 0) {
			//参数有错误，无法提交
    			String buf = "参数有错，无法提交购买请求";
    			DorvaZoLog.showToast(getGameActivity(), buf);
        		send2AsMsg(payInfoBean, EventType.PAY_ERROR, null);
		}
		DorvaZoLog.d(Tag.THIRDSDK, "sdk OtherPlatformPay end");
	}

	@Override
	public void exitApp() {
		// The Activity finishes 200 ms after the SDK's exit page completes, using the handler
		// given to the constructor; the isFinishing check avoids finishing twice.
		platform.ndExit(new NdPageCallbackListener.OnExitCompleteListener(activity) {
			@Override
			public void onComplete() {
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if(!activity.isFinishing()) {						
		                    activity.finish();
						}
                    }
                }, 200);
			}
		});
	}

	@Override
	public void OtherPlatformPersonalCenter(DorvaZoCommonBean commonBean) {
		platform.ndEnterPlatform(0, activity);
	}

	@Override
	public void OtherPlatformPostSrever(DorvaZoServerInfoBean serverInfoBean) {

	}

	@Override
	public void OtherPlatformPostCreateRole(DorvaZoRoleInfoBean roleInfoBean) {

	}

	@Override
	public void OtherPlatformPostLoginRole(DorvaZoRoleInfoBean roleInfoBean) {

	}

	@Override
	public void OtherPlatformPostEnterApp(DorvaZoCommonBean commonBean) {
		platform.ndEnterAppCenter(0, activity, Integer.parseInt(properties
				.getProperty("ND_APPID")));
	}

	@Override
	public void OtherPlatformFeedBack(DorvaZoCommonBean commonBean) {

		platform.ndUserFeedback(activity);
	}

	@Override
	public void OtherPlatformBBS(DorvaZoCommonBean commonBean) {

		platform.ndEnterAppBBS(activity, 0);
	}

	@Override
	public void OtherPlatformExpandNative(DorvaZoCustomMethodBean customBean) {
		// Custom methods are only logged; nothing is called on the SDK.
		DorvaZoLog.e(Tag.THIRDSDK, "customMethod :" + customBean.getMethodName() + ":"+customBean.getCustom());
	}

	@Override
	public void onRestart(final Activity act) {
		// Only when returning from background after init; isAppForeground is set true once the
		// pause page completes.
		if (!isAppForeground && inited)
		platform.ndPause(new NdPageCallbackListener.OnPauseCompleteListener(act) {
			@Override
			public void onComplete() {
				isAppForeground = true;
			}
		});
	}

	@Override
	public void onStart(Activity act) {
	}

	@Override
	public void onResume(Activity act) {
		// Creates the toolbar lazily once init has run, which also covers an init callback that
		// fired before inited was set.
		if (toolBar == null && inited) {
			toolBar = NdToolBar.create(act, 5);
		}
		if (toolBar != null) {
			toolBar.show();
		}
	}

	@Override
	public void onPause(Activity act) {
		if (toolBar != null) {
			toolBar.hide();
		}
	}

	@Override
	public void onStop(Activity act) {
		// Clears the flag only when MirageUtils reports the app is not in the foreground, so
		// onRestart then shows the pause page.
		if(!MirageUtils.isAppOnForeground(act)) isAppForeground = false;
	}

	@Override
	public void onDestroy(Activity act) {
		// The toolbar is recycled and nulled before the SDK is torn down, so a later onResume
		// builds a new one.
		if (toolBar != null) {
			toolBar.recycle();
			toolBar = null;
		}
		platform.destory();
	}

	@Override
	public void onGameActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public String getPlatformVersion() {
		return null;
	}
	
	@Override
	public void onGameActivityNewIntent(Intent aIntent) {
		
	}
}
