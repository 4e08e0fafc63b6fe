/*
 * Adapts the UC game SDK to the DorvaZoSDK contract. The constructor loads channel ids and a debug
 * switch from config.properties in the app assets. init uses them to start the UC SDK; on success
 * it tells the game Handler and shows the floating button, and on failure it shows a dialog that
 * kills the process. Login, logout and pay wrap the UC calls and translate UC status codes into
 * EventType values sent through DorvaZo2AsMsg.send2AsMsg. The loginFlag and payFlag fields are
 * updated both by these methods and by UC callbacks, and they decide whether a repeated call or a
 * late cancel code gets reported. The BBS, feedback, extension and statistics methods, and every
 * lifecycle hook except onDestroy, are empty.
 */
package com.DorvaZo.sdk.platform.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.DorvaZo.sdk.bean.DorvaZoCommonBean;
import com.DorvaZo.sdk.bean.DorvaZoCustomMethodBean;
import com.DorvaZo.sdk.bean.DorvaZoPayInfoBean;
import com.DorvaZo.sdk.bean.DorvaZoRoleInfoBean;
import com.DorvaZo.sdk.bean.DorvaZoServerInfoBean;
import com.DorvaZo.sdk.platform.impl.DorvaZo2AsMsg.EventType;
import com.DorvaZo.sdk.utils.MirageUtils;
import com.DorvaZo.sdk.utils.DorvaZoLog;
import com.DorvaZo.sdk.utils.DorvaZoLog.Tag;

import java.io.IOException;
import java.util.Properties;

/**
 * 
 * UC SDK具体实现<br>
 * 
 * 
 */
public final class DorvaZoUCSdkImpl extends DorvaZoSDK {

	protected boolean islogin = false;
	protected boolean initFlag = false;
	/**
	 * Shared by the login and pay callbacks; each writes the EventType it chose just before
	 * sending, so the field holds only the most recent choice.
	 */
	protected int idMessage = 0;
	/**
	 * Set true only by a UC login success callback; cleared by logout, by the logout notify
	 * listener and at the start of each login attempt.
	 */
	protected boolean loginFlag = false;
	/**
	 * Set true by a pay success callback and cleared right after each pay request is issued; while
	 * true, a later cancel code is not reported.
	 */
	protected boolean payFlag = false;
	/**
	 * Filled once in the constructor; if loading fails it stays empty and every getProperty call
	 * returns null.
	 */
	private Properties  properties = new Properties();

	public DorvaZoUCSdkImpl(Activity activity, Handler handler) {
		super(activity, handler);
		try {
			// The IOException is only printed, so construction still succeeds, and the missing
			// file shows up later when init or pay parse a null property.
			properties.load(activity.getAssets().open("config.properties"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化本渠道特有的功能，处理返回值	
	 */
	@Override
	public void init() {
		try {
			// 获取配置文件信息，所有参数都申请自渠道
			GameParamInfo gpi = new GameParamInfo();

			// Integer.parseInt throws NumberFormatException on a null or non-numeric value, such
			// as a missing UC_APPID. The generic catch below takes it, so the UC SDK is never
			// initialized and no init message reaches the game Handler.
			gpi.setCpId(Integer.parseInt(properties.getProperty("UC_APPID")));
			gpi.setGameId(Integer.parseInt(properties.getProperty("UC_GAME_ID")));
			gpi.setServerId(Integer.parseInt(properties
					.getProperty("UC_SERVER_ID")));

			// 设置横屏
			UCGameSDK.defaultSDK().setOrientation(UCOrientation.LANDSCAPE);
			// 设置登出通知，登出后重置登录状态
			UCGameSDK.defaultSDK().setLogoutNotifyListener(
					new UCCallbackListener<String>() {

						@Override
						public void callback(int code, String msg) {
							// Any logout notice from UC, whatever the code, clears islogin and
							// loginFlag.
							islogin = false;
							loginFlag = false;
						}
					});

			// 调试模式
			boolean debug = properties.getProperty("UC_DEBUG").equalsIgnoreCase("true");
			DorvaZoLog.d(Tag.THIRDSDK, "debug = " + debug);
			UCGameSDK
					.defaultSDK()
					.initSDK(getGameActivity().getApplicationContext(),
					
							UCLogLevel.DEBUG, debug, gpi,
							new UCCallbackListener<String>() {
								public void callback(int code, String msg) {
									switch (code) {
									case 0:
										initFlag = true;
										DorvaZoLog.d(Tag.THIRDSDK,
												"UCGameSDK init complete");
										// PLATFORM_INIT_SUCCESS (1) becomes the message what,
										// which the game's Handler matches against the base class
										// constants.
										getGameHandler().sendEmptyMessage(PLATFORM_INIT_SUCCESS);
										// UC有悬浮球
										showFloatBar();
										break;
									// Only 0 and -100 are handled; any other init code leaves
									// initFlag unchanged and sends nothing to the game Handler.
									case -100:
										// 初始化失败
										initFlag = false;
										// On failure the user sees a non-cancelable dialog whose
										// only button kills the process; PLATFORM_INIT_FAILED is
										// not sent.
										gameExit();
										break;
									}
								}

								// Creates the float button on the game Activity and then shows it.
								// Both exceptions are swallowed, so a float-button problem never
								// changes the init result already sent to the Handler.
								private void showFloatBar() {
									try {
										UCGameSDK.defaultSDK()
												.createFloatButton(
														getGameActivity(),
														new UCCallbackListener<String>() {

															@Override
															public void callback(
																	int statuscode,
																	String data) {

															}
														});
										UCGameSDK
												.defaultSDK()
												.showFloatButton(
														getGameActivity(),
														0,
														100,
														true);
									} catch (UCCallbackListenerNullException e) {
									} catch (UCFloatButtonCreateException e) {
									}
								}
							});
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取渠道SDK登录Session，具有唯一性，如果渠道有Session，必须实现该方法.
	 * Session属性用于直接或者间接验证用户登录的合法性!!!!<br>
	 * 
	 * @see com.DorvaZo.sdk.platform.impl.DorvaZoSDK#OtherPlatformSessionID(DorvaZoCommonBean)
	 */
	@Override
	public String OtherPlatformSessionID(DorvaZoCommonBean commonBean) {
		// getSid is called twice and a null sid is mapped to an empty string, so callers never
		// receive null from this method.
		return UCGameSDK.defaultSDK().getSid() == null ? "" : UCGameSDK.defaultSDK().getSid();
	}
	
	
	/**
	 * 本渠道不提供UID,返回空字符串
	 * 
	 * @see com.DorvaZo.sdk.platform.impl.DorvaZoSDK#OtherPlatformGetUID(DorvaZoCommonBean)
	 */
	@Override
	public String OtherPlatformGetUID(DorvaZoCommonBean dorvaZoCommonBean) {
		return "";
	}

	
	/**
	 * 本渠道不提供用户名,返回空字符串
	 * 
	 * @see com.DorvaZo.sdk.platform.impl.DorvaZoSDK#OtherPlatformGetUserName(DorvaZoCommonBean)
	 */
	@Override
	public String OtherPlatformGetUserName(DorvaZoCommonBean dorvaZoCommonBean) {
		return "";
	}
	
	/**
	 * 渠道的登录接口，实现中将登录结果返回<br>
	 * 登陆成功 9000; 登陆失败 9002; 登陆取消 9001
	 */
	@Override
	public void OtherPlatformLogin(DorvaZoCommonBean common) {
		try {
			// A call while logged in only logs out. After a successful login, the next call
			// reports LOGIN_ERROR, and the user needs one more call to reach the UC login screen.
			if (loginFlag)// 已经登陆了则登出，并返回登录失败
			{
				UCGameSDK.defaultSDK().logout();
				loginFlag = false;
				DorvaZo2AsMsg.send2AsMsg(common, EventType.LOGIN_ERROR, null);
			} else {
				UCCallbackListener<String> loginCallbackListener = new UCCallbackListener<String>() {
					@Override
					public void callback(int code, String data) {
						switch (code) {
						case 0:
							idMessage = EventType.LOGIN_SUCCESS;
							loginFlag = true;
							DorvaZoLog.d(Tag.THIRDSDK, "LOGIN_SUCCESS");
							break;
						case -10:
							idMessage = EventType.LOGIN_ERROR;
							DorvaZoLog.d(Tag.THIRDSDK, "LOGIN_NO_INIT");
							break;
						// -600 maps to LOGIN_CANCEL only while loginFlag is false. If a success
						// callback already set it, the early return skips send2AsMsg, so no second
						// event follows the success.
						case -600:

							if (!loginFlag) {
								idMessage = EventType.LOGIN_CANCEL;
								DorvaZoLog.d(Tag.THIRDSDK, "login_cancel");
							}else{
								return;
							}
							
							break;
						default:
							idMessage = EventType.LOGIN_ERROR;
							break;
						}
						// Exactly one event goes out per handled callback, using the idMessage
						// chosen above; login events always carry null data.
						DorvaZo2AsMsg.send2AsMsg(common, idMessage, null);
					}
				};
				// Clearing loginFlag before the UC login opens means a -600 from this attempt is
				// reported as a cancel instead of being dropped.
				loginFlag = false;
				UCGameSDK.defaultSDK().login(getGameActivity(),
						loginCallbackListener);
				DorvaZoLog.d(Tag.THIRDSDK, "SDK().login");
			}

		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 渠道的登出接口，登出后将结果 9003 返回
	 */
	@Override
	public void OtherPlatformLogout(DorvaZoCommonBean common) {
		try {
			// Calls UC logout only when logged in, but always reports 9003 to the caller.
			if (loginFlag) {
				UCGameSDK.defaultSDK().logout();
			}

			loginFlag = false;
			DorvaZo2AsMsg.send2AsMsg(common, EventType.LOGOUT_SUCCESS, null);
		} catch (UCCallbackListenerNullException e) {
		}
	}

	/**
	 * 渠道的支付接口，实现中将支付结果通知给AS 将以下值返回 支付成功 9007;
	 * 支付失败 9010; 支付取消 9009
	 */
	@Override
	public void OtherPlatformPay(DorvaZoPayInfoBean payInfoBean) {

		// 设置支付参数
		final PaymentInfo paymentInfo = new PaymentInfo();
		// The UC amount is price times count; for example, price 6 and count 3 give 18.
		paymentInfo
				.setAmount((payInfoBean.getPrice() * payInfoBean.getCount()));
		paymentInfo.setCustomInfo(payInfoBean.getCustom());
		try {
			// A missing or non-numeric UC_SERVER_ID throws before pay is called and lands in the
			// catch below, which reports PAY_ERROR with null data.
			paymentInfo.setServerId(Integer.parseInt(properties
					.getProperty("UC_SERVER_ID")));
			// 开始安全支付
			UCGameSDK.defaultSDK().pay(getGameActivity(), paymentInfo,
					new UCCallbackListener<OrderInfo>() {

						@Override
						public void callback(int statusCode,
								OrderInfo orderInfo) {

							switch (statusCode) {
							case 0:
								// Success is reported only when UC returns an OrderInfo. The data
								// joins the game order id and the UC order id with a colon, so ids
								// A100 and U200 become "A100:U200".
								if (orderInfo != null) {
									payFlag = true;
									DorvaZoLog
											.d(Tag.THIRDSDK, "PAY_SUCCESS: "
													+ payInfoBean.getOrderid()
													+ ":"
													+ orderInfo.getOrderId());
									idMessage = EventType.PAY_SUCCESS;
									DorvaZo2AsMsg.send2AsMsg(payInfoBean,
											idMessage,
											payInfoBean.getOrderid() + ":"
													+ orderInfo.getOrderId());
								} else {
									DorvaZoLog.d(Tag.THIRDSDK,
											"PAY_ERROR orderInfo == null");
									idMessage = EventType.PAY_ERROR;
									DorvaZo2AsMsg.send2AsMsg(payInfoBean,
											idMessage, payInfoBean.getOrderid());
								}
								break;
							case -10:
								// 没有初始化
								DorvaZoLog.d(Tag.THIRDSDK, "PAY_UNLOGINI");
								idMessage = EventType.PAY_UNLOGINI;
								DorvaZo2AsMsg.send2AsMsg(payInfoBean, idMessage, null);
								break;
							// -500 counts as a cancel only while payFlag is false, so a cancel
							// code arriving after a success in the same request is dropped and the
							// game gets one result.
							case -500:
								if (!payFlag) {
									// 取消支付
									idMessage = EventType.PAY_CANCEL;
									DorvaZoLog.d(Tag.THIRDSDK,
											"PAY_CANCEL");
									DorvaZo2AsMsg.send2AsMsg(payInfoBean,
											idMessage, payInfoBean.getOrderid());
								}
								break;
							// Any other status reports PAY_ERROR with null data, unlike the
							// null-OrderInfo error above, which carries the game order id.
							default:
								DorvaZoLog.d(Tag.THIRDSDK,
										"default:PAY_ERROR");
								idMessage = EventType.PAY_ERROR;
								DorvaZo2AsMsg.send2AsMsg(payInfoBean,
										idMessage, null);
								break;
							}
						}
					});
			// Runs after pay returns and clears the flag for the new request; only the success
			// branch above sets it again.
			payFlag = false;
			DorvaZoLog.d(Tag.THIRDSDK, "PAY_ORDERS_PROCESS");
		} catch (Exception e) {
			// Any exception from parsing or from the pay call becomes PAY_ERROR with null data,
			// and nothing is rethrown to the caller.
			DorvaZo2AsMsg.send2AsMsg(payInfoBean, EventType.PAY_ERROR, null);
		}
	}

	/**
	 * 渠道的个人信息接口，实现中直接调用该接口的实现即可
	 */
	@Override
	public void OtherPlatformPersonalCenter(DorvaZoCommonBean common) {
		try {
			// Opens the UC user center. Its callback is empty, so the game receives no enter
			// success or failure code from this method.
			UCGameSDK.defaultSDK().enterUserCenter(
					getGameActivity().getApplicationContext(),
					new UCCallbackListener<String>() {
						public void callback(int statusCode, String dumpdata) {

						}
					});
		} catch (UCCallbackListenerNullException e) {
		}
	}

	/*
	 * 渠道的论坛接口，本渠道未实现
	 */
	@Override
	public void OtherPlatformBBS(DorvaZoCommonBean common) {
		
	}

	/*
	 * 渠道的客服接口，本渠道未实现
	 */
	@Override
	public void OtherPlatformFeedBack(DorvaZoCommonBean common) {
	}

	/*
	 * 渠道的扩展接口，本渠道未实现
	 */
	@Override
	public void OtherPlatformExpandNative(DorvaZoCustomMethodBean common) {

	}

	/*
	 * 数据统计接口，本渠道未实现
	 */
	@Override
	public void OtherPlatformPostSrever(DorvaZoServerInfoBean serverInfoBean) {
	}

	/**
	 * The role-creation, role-login and app-entry statistics hooks are all empty, so none of these
	 * reports is forwarded to UC.
	 */
	@Override
	public void OtherPlatformPostCreateRole(DorvaZoRoleInfoBean roleinfoBean) {
	}

	@Override
	public void OtherPlatformPostLoginRole(DorvaZoRoleInfoBean loginroleBean) {
	}

	@Override
	public void OtherPlatformPostEnterApp( final DorvaZoCommonBean commonBean) {
	}

	/*
	 * 这里根据游戏的资源修改弹窗,使用游戏名称 使用头文件R中的string_app_name这个stringID.
	 */
	public void exitApp() {
		// The message embeds the app's app_name string resource, looked up by name through
		// MirageUtils.getIdByName.
		AlertDialog.Builder builder = new AlertDialog.Builder(getGameActivity());
		builder.setMessage("您确定退出"
				+ getGameActivity().getString(
						MirageUtils.getIdByName(getGameActivity(),
								"string",
								"app_name")) + "吗？");
		builder.setTitle("退出");
		// Non-cancelable, so neither the back key nor an outside tap closes it; the user must pick
		// one of the two buttons.
		builder.setCancelable(false);
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// finish is posted 200 ms after the dialog is dismissed and is skipped if
						// the Activity is already finishing, so it is not finished twice.
						getGameHandler().postDelayed(new Runnable() {
							public void run() {
								if (!getGameActivity().isFinishing()) {
									getGameActivity().finish();
								}
							}
						}, 200);
					}
				});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/*
	 * 初始化失败时弹窗提示，确定后结束进程.
	 */
	private void gameExit() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getGameActivity());
		builder.setMessage("游戏初始化失败,请检查网络或重新安装游戏!");
		builder.setTitle("退出");
		builder.setCancelable(false);
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Kills the whole process rather than finishing the Activity, so onDestroy
						// and its exitSDK call do not run on this path.
						android.os.Process.killProcess(android.os.Process
								.myPid());
					}
				});
		builder.create().show();
	}

	@Override
	public String getPlatformFlag(final String defaultFlag) {
		// Ignores defaultFlag and always returns the fixed UC flag.
		return "UC:ANDROID";
	}

	@Override
	public void onDestroy(Activity instance) {
		
		DorvaZoLog.d(Tag.THIRDSDK, "sdk onDestroy");
		// Uses the stored game Activity rather than the instance argument; the float button is
		// destroyed before exitSDK shuts down the UC SDK.
		UCGameSDK.defaultSDK().destoryFloatButton(getGameActivity());
		UCGameSDK.defaultSDK().exitSDK();
	}

	@Override
	public String getPlatformVersion() {
		// Returns null instead of a version string, so callers must handle null.
		return null;
	}

	/**
	 * The result, new-intent and remaining lifecycle forwards below do nothing for this channel.
	 */
	@Override
	public void onGameActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onGameActivityNewIntent(Intent intent) {
	}

	@Override
	public void onPause(Activity instance) {

	}

	@Override
	public void onRestart(Activity instance) {

	}

	@Override
	public void onResume(Activity instance) {

	}

	@Override
	public void onStart(Activity instance) {

	}

	@Override
	public void onStop(Activity instance) {

	}

}
