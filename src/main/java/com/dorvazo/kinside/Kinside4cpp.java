/*
 * Bridges a singleton SDK object and native code. Static methods called from native code forward
 * requests (login, pay, role reports, pages) to Kinside.getInstance(). The listener mCallback
 * turns the SDK's result events into calls on the native methods declared at the end. Each event
 * reaches native code through surfaceView.queueEvent when surfaceView is set, else through
 * threadEnqueue, else directly on the thread that reported it. Static flags shared across threads
 * decide delivery: inited gates every event handler except onInitializeResult, and initResult with
 * initResultArrived let init() and the init outcome meet in either order.
 */
package com.dorvazo.kinside;

import android.opengl.GLSurfaceView;
import android.util.Log;

import com.dorvazo.kinside.callback.KinsideAdapterListener;
import com.dorvazo.kinside.platform.bean.KPayInfo;
import com.dorvazo.kinside.platform.bean.KRoleInfo;
import com.dorvazo.kinside.utils.KLog;

public class Kinside4cpp {
	
	/**
	 * Lets code other than a GLSurfaceView supply the thread that runs queued work. Each dispatch
	 * in this class checks surfaceView first, so threadEnqueue is used only while surfaceView is
	 * null.
	 */
	public interface GLThreadEnqueue
	{
		void enqueue(Runnable runnable);
	}
	
	/**
	 * When non-null, this takes priority over threadEnqueue for every dispatch. It is read when
	 * each event is handled, so assigning it later affects only later events.
	 */
	public static GLSurfaceView surfaceView = null; // need assign for opengles	
	public static GLThreadEnqueue threadEnqueue = null; // need assign for opengles	
	/**
	 * Set by init() and never cleared here. While it is false, user, pay, exit, anti-addiction and
	 * real-name events are dropped rather than buffered, though the init outcome is still
	 * recorded.
	 */
	static boolean inited = false;
	
	/**
	 * Meaningful only once initResultArrived is true. Only INIT_SUCCESS stores true; any other
	 * state stores false.
	 */
	static boolean initResult = false;

	/** Set once the SDK's init outcome has arrived; init() before that waits for it. */
	static boolean initResultArrived = false;
	
	/**
	 * The single listener instance handed out by getKinsideAdapterCallback. Every handler logs the
	 * state and message first, then decides whether and where to call native code.
	 */
	private static KinsideAdapterListener mCallback = new KinsideAdapterListener() {
		
		@Override
		public void onUserState(USER_STATE e_state, String errMsg) {
			Log.e("tag", "onUserState----e_state" + e_state);
			Log.e("tag", "onUserState----errMsg" + errMsg);
			if (inited) {
				// The native callback runs 500 ms later through the singleton's mHandler. getUid()
				// and the other getters are read only when it runs, so they return the SDK state
				// at that moment rather than at the time of the event.
				Kinside.getInstance().mHandler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						if (surfaceView != null) {
							surfaceView.queueEvent(new Runnable() {
								@Override
								public void run() {
									// States not listed here produce no callback. For LOGIN_SUCC
									// and SWITCH_ACCOUNT_SUCC, the session id fills the token slot
									// and the user name fills the loginKey slot of the native
									// signature.
									if (e_state == USER_STATE.LOGIN_SUCC) {
										onLoginSuccess(getUid(), getSessionID(),
												getUserName(), getNickName(), getEmail(), getUserAvatar());
										Log.e("tag", getUid());
									} else if (e_state == USER_STATE.LOGIN_ERROR) {
										onLoginFailed(errMsg);
									} else if (e_state == USER_STATE.LOGOUT_SUCC) {
										onLogoutSuccess();
									} else if (e_state == USER_STATE.LOGOUT_FAILED) {
										onLogoutFailed();
									} else if (e_state == USER_STATE.USER_INITIATIVE_LOGOUT_SUCC) {
										onUserLogout();
									} else if (e_state == USER_STATE.SWITCH_ACCOUNT_SUCC) {
										onSwitchUsered(getUid(), getSessionID(),
												getUserName(), getNickName(), getEmail(), getUserAvatar());
									}
								}
							});
						} else if (threadEnqueue != null) {
							threadEnqueue.enqueue(new Runnable() {
								
								@Override
								public void run() {
									if (e_state == USER_STATE.LOGIN_SUCC) {
										onLoginSuccess(getUid(), getSessionID(),
												getUserName(), getNickName(), getEmail(), getUserAvatar());
										Log.e("tag", getUid());
									} else if (e_state == USER_STATE.LOGIN_ERROR) {
										onLoginFailed(errMsg);
									} else if (e_state == USER_STATE.LOGOUT_SUCC) {
										onLogoutSuccess();
									} else if (e_state == USER_STATE.LOGOUT_FAILED) {
										onLogoutFailed();
									} else if (e_state == USER_STATE.USER_INITIATIVE_LOGOUT_SUCC) {
										onUserLogout();
									} else if (e_state == USER_STATE.SWITCH_ACCOUNT_SUCC) {
										onSwitchUsered(getUid(), getSessionID(),
												getUserName(), getNickName(), getEmail(), getUserAvatar());
									}
								}
							});
						} else {
							// With no GL route set, the callback runs on whatever thread mHandler
							// runs the delayed runnable.
							if (e_state == USER_STATE.LOGIN_SUCC) {
								onLoginSuccess(getUid(), getSessionID(),
										getUserName(), getNickName(), getEmail(), getUserAvatar());
								Log.e("tag", getUid());
							} else if (e_state == USER_STATE.LOGIN_ERROR) {
								onLoginFailed(errMsg);
							} else if (e_state == USER_STATE.LOGOUT_SUCC) {
								onLogoutSuccess();
							} else if (e_state == USER_STATE.LOGOUT_FAILED) {
								onLogoutFailed();
							} else if (e_state == USER_STATE.USER_INITIATIVE_LOGOUT_SUCC) {
								onUserLogout();
							} else if (e_state == USER_STATE.SWITCH_ACCOUNT_SUCC) {
								onSwitchUsered(getUid(), getSessionID(),
										getUserName(), getNickName(), getEmail(), getUserAvatar());
							}
						}
					}
				}, 500);
			} 
		}

		@Override
		public void onInitializeResult(INITIALIZE_STATE e_state, String errMsg) {
			Log.e("tag", "onInitializeResult----e_state" + e_state);
			Log.e("tag", "onInitializeResult----errMsg" + errMsg);
			if (surfaceView != null) {
				Log.e("tag", "surfaceView != null");
				// When queued, initResult is written on the GL thread; an init() call made before
				// this runnable runs is answered from it.
				surfaceView.queueEvent(new Runnable() {
					
					public void run() {
						if (e_state == KinsideAdapterListener.INITIALIZE_STATE.INIT_SUCCESS){
							KLog.d(KLog.Tag.KPLATFORM, "onInitializeResult: INIT_SUCCESS" + 
									e_state);
							initResult = true;
						} else {
							initResult = false;
							KLog.d(KLog.Tag.KPLATFORM, "onInitializeResult: INIT_FAILED" + 
									e_state);
						}
						// Example: if init() is called first, it sets inited and returns. When
						// this runs, initResultArrived becomes true and inited is already true, so
						// init() is called again and now dispatches initSuccess or initFailed. If
						// this runs first, inited is false, and the later init() call dispatches
						// instead.
						initResultArrived = true;
						if (inited)
							init();
					}
				});
			} else if (threadEnqueue != null) {
				Log.e("tag", "threadEnqueue != null");
				threadEnqueue.enqueue(new Runnable() {
					
					public void run() {
						if (e_state == KinsideAdapterListener.INITIALIZE_STATE.INIT_SUCCESS){
							KLog.d(KLog.Tag.KPLATFORM, "onInitializeResult: INIT_SUCCESS" + 
									e_state);
							initResult = true;
						} else {
							initResult = false;
							KLog.d(KLog.Tag.KPLATFORM, "onInitializeResult: INIT_FAILED" + 
									e_state);
						}
						initResultArrived = true;
						if (inited)
							init();
					}
				});
			} else {
				// With no GL route set, the flags are written on the reporting thread itself.
				if (e_state == KinsideAdapterListener.INITIALIZE_STATE.INIT_SUCCESS){
					KLog.d(KLog.Tag.KPLATFORM, "onInitializeResult: INIT_SUCCESS" + 
							e_state);
					initResult = true;
				} else {
					initResult = false;
					KLog.d(KLog.Tag.KPLATFORM, "onInitializeResult: INIT_FAILED" + 
							e_state);
				}
				initResultArrived = true;
				if (inited)
					init();
			}
		}

		@Override
		public void onPayResult(PAY_STATE e_state, String errMsg) {
			Log.e("tag", "onPayResult----e_state" + e_state);
			Log.e("tag", "onPayResult----errMsg" + errMsg);
			// Pay results arriving before init() has been called are dropped.
			if (inited) {
				if (surfaceView != null) {
					surfaceView.queueEvent(new Runnable() {
						public void run() {
							// PAY_SUBMIT maps to onPayUnknown with the same three identifiers as
							// success, and getCustomData() fills the third argument. Other states
							// produce no callback.
							if (e_state == PAY_STATE.PAY_SUCCESS) {
								onPaySuccess(getOrderID(), getPlatformOrderID(), getCustomData());
							} else if (e_state == PAY_STATE.PAY_FAILED_ERROR) {
								onPayFailed(errMsg);
							} else if (e_state == PAY_STATE.PAY_SUBMIT) {
								onPayUnknown(getOrderID(), getPlatformOrderID(), getCustomData());
							} else if (e_state == PAY_STATE.PAY_UNLOGIN) {
								onPayUnLogin(errMsg);
							}
						}
					});
				} else if (threadEnqueue != null) {
					threadEnqueue.enqueue(new Runnable() {
						
						public void run() {
							if (e_state == PAY_STATE.PAY_SUCCESS) {
								onPaySuccess(getOrderID(), getPlatformOrderID(), getCustomData());
							} else if (e_state == PAY_STATE.PAY_FAILED_ERROR) {
								onPayFailed(errMsg);
							} else if (e_state == PAY_STATE.PAY_SUBMIT) {
								onPayUnknown(getOrderID(), getPlatformOrderID(), getCustomData());
							} else if (e_state == PAY_STATE.PAY_UNLOGIN) {
								onPayUnLogin(errMsg);
							}
						}
					});
				} else {
					if (e_state == PAY_STATE.PAY_SUCCESS) {
						onPaySuccess(getOrderID(), getPlatformOrderID(), getCustomData());
					} else if (e_state == PAY_STATE.PAY_FAILED_ERROR) {
						onPayFailed(errMsg);
					} else if (e_state == PAY_STATE.PAY_SUBMIT) {
						onPayUnknown(getOrderID(), getPlatformOrderID(), getCustomData());
					} else if (e_state == PAY_STATE.PAY_UNLOGIN) {
						onPayUnLogin(errMsg);
					}
				}
			} 
		}

		@Override
		public void onExitResult(EXIT_STATE e_state, String errMsg) {
			Log.e("tag", "onExitResult----e_state" + e_state);
			Log.e("tag", "onExitResult----errMsg" + errMsg);
			// Exit results arriving before init() has been called are dropped.
			if(inited) {
				if (surfaceView != null) {
					surfaceView.queueEvent(new Runnable() {
						public void run() {
							// Any state other than EXIT is sent to onEnterBBS.
							if (e_state == EXIT_STATE.EXIT) {
								onRealExit();
							} else {
								onEnterBBS();
							}
						}
					});
				} else if (threadEnqueue != null) {
					threadEnqueue.enqueue(new Runnable() {
						
						public void run() {
							if (e_state == EXIT_STATE.EXIT) {
								onRealExit();
							} else {
								onEnterBBS();
							}
						}
					});
				} else {
					 if (e_state == EXIT_STATE.EXIT) {
						onRealExit();
					} else {
						onEnterBBS();
					 }
				}
			}
		}

		@Override
		public void onAntiAddictionResult(ANTI_STATE e_state, String errMsg) {
			Log.e("tag", "onAntiAddictionResult----e_state" + e_state);
			Log.e("tag", "onAntiAddictionResult----errMsg" + errMsg);
			if (inited) {
				// Unlike the other events, this goes to native code directly on the reporting
				// thread with no GL queueing. The state is passed as its enum ordinal, so
				// reordering ANTI_STATE changes the numbers native code sees.
				Kinside4cpp.onAntiAddictionResult(e_state.ordinal(), errMsg);
			}
		}

		@Override
		public void onRealNameSignInResult(REAL_NAME_SIGNIN_STATE e_state, String errMsg) {
			Log.e("tag", "onRealNameSignInResult----e_state" + e_state);
			Log.e("tag", "onRealNameSignInResult----errMsg" + errMsg);
		   if (inited) {
				// Uses the same direct, ordinal-based delivery as onAntiAddictionResult, with
				// REAL_NAME_SIGNIN_STATE order deciding the integer.
				Kinside4cpp.onRealNameSignInResult(e_state.ordinal(), errMsg);
		   }
		}
	};
	
	/**
	 * Returns the same listener object on every call.
	 */
	public static KinsideAdapterListener getKinsideAdapterCallback(){
		return mCallback;
	}
	
	
	public static String getChannel(){
		return Kinside.getInstance().getChannel();
	}
	
	/**
	 * These getters read straight from the singleton at call time with no caching. The event
	 * handlers call them just before each native callback runs.
	 */
	public static String getUid(){
		return Kinside.getInstance().getUid();
	}
	
	public static String getUserName(){
		return Kinside.getInstance().getUserName();
	}
	
	public static String getNickName(){
		return Kinside.getInstance().getNickName();
	}
	
	public static String getSessionID(){
		return Kinside.getInstance().getSessionID();
	}
	
	public static String getEmail(){
		return Kinside.getInstance().getEmail();
	}
	
	public static String getUserAvatar(){
		return Kinside.getInstance().getUserAvatar();
	}
	
	public static String getOrderID(){
		return Kinside.getInstance().getOrderID();
	}
	
	public static String getPlatformOrderID(){
		return Kinside.getInstance().getPlatformOrderID();
	}
	
	public static String getCustomData(){
		return Kinside.getInstance().getCustomData();
	}
	
	/**
	 * Every call made after the outcome has arrived dispatches the result again, so two calls
	 * produce two native callbacks.
	 */
	public static void init(){
		inited = true;
		// Until onInitializeResult has run, it reports the outcome when it arrives.
		if (!initResultArrived) {
			return;
		}
		if (initResult) {
			if (surfaceView != null) {
				surfaceView.queueEvent(new Runnable() {
					@Override
					public void run() {
						initSuccess();
					}
				});
			} else if (threadEnqueue != null) {
				threadEnqueue.enqueue(new Runnable() {
					
					@Override
					public void run() {
						initSuccess();
					}
				});
			} else {				
				// With no GL route set, the native callback runs on a newly started thread rather
				// than on the caller's.
				Thread thread = new Thread()
				{
					@Override
					public void run()
					{
						initSuccess();
					}
				};
				thread.start();
			}
		} else {
			if (surfaceView != null) {
				surfaceView.queueEvent(new Runnable() {
					@Override
					public void run() {
						// Failure reports an empty message; the SDK's errMsg is not kept for this
						// call.
						initFailed("");
					}
				});
			} else if (threadEnqueue != null) {
				threadEnqueue.enqueue(new Runnable() {
					
					@Override
					public void run() {
						initFailed("");
					}
				});
			} else {				
				Thread thread = new Thread()
				{
					@Override
					public void run()
					{
						initFailed("");
						super.run();
					}
				};
				thread.start();
					
			}
		}
	}
	
	public static void login(){
		KLog.d(KLog.Tag.KINSIDE, "static void login");
		Kinside.getInstance().login();
	}
	
	public static void logout(){
		Kinside.getInstance().logout();
	}
	
	public static void pay(final String serverID, final String gameUserID,
			final String roleID, final String productName,
			final double productPrice, final int productCount,
			final String customField4Server, final String productID, final int changeRate){
		// Logs only some of the fields; roleID, productCount, productID and changeRate are not
		// logged.
		KLog.d(KLog.Tag.KINSIDE, "Kinside4cpp pay price: " + 
		"serverID="+ serverID + 
		"gameUserID="+ gameUserID + 
		"productName="+ productName +
		"customField4Server="+
				customField4Server +
				productPrice);
		
		// Null arguments become empty strings.
		final String SERVERID = serverID==null?"":serverID;
		final String GAMEUSERID = gameUserID==null?"":gameUserID;
		final String ROLEID = roleID==null?"":roleID;
		final String PRODUCTID = productID==null?"":productID;
		final String PRODUCTNAME = productName==null?"":productName;
		final String CUSTOMFIELD4SERVER = customField4Server==null?"":customField4Server;
		// Price, count and changeRate pass through unchanged; only the string fields are replaced
		// when null.
		final KPayInfo payInfo = new KPayInfo(SERVERID, 
				GAMEUSERID, 
				ROLEID, 
				PRODUCTNAME, 
				productPrice, 
				productCount, 
				CUSTOMFIELD4SERVER, 
				PRODUCTID, changeRate);

		// The outcome reaches native code through onPayResult, which drops it unless init() has
		// been called.
		Kinside.getInstance().pay(payInfo);
		KLog.d(KLog.Tag.KINSIDE, "Kinside4cpp pay end");
				
	}
	
	public static void exitPage(){
		Kinside.getInstance().exitPage();
	}
	
	/**
	 * Booleans are returned as int for the native side: true becomes 1 and false becomes 0. The
	 * other has* methods follow the same mapping.
	 */
	public static int hasExitPage(){
		boolean hasExitPage = Kinside.getInstance().hasExitPage();
		return hasExitPage?1:0;
	}
	
	public static int hasUserCenter(){
		return Kinside.getInstance().hasUserCenter()?1:0;
	}
	
	public static void userCenter(){
		Kinside.getInstance().userCenter();
	}
	
	public static void antiAddiction(){
		Kinside.getInstance().antiAddiction();
	}
	
	public static void realNameSignIn(){
		Kinside.getInstance().realNameSignIn();
	}
	
	public static int hasBBS(){
		return Kinside.getInstance().hasBBS()?1:0;
	}
	
	public static void enterBBS(){
		Kinside.getInstance().enterBBS();
	}
	
	public static int hasFeedBack(){
		return Kinside.getInstance().hasFeedBack()?1:0;
	}
	
	public static void userFeedBack(){
		Kinside.getInstance().userFeedBack();
	}
	
	/**
	 * Null strings become empty strings before KRoleInfo is built, and role_rank is passed as
	 * given. roleUpgrade and enterGame build the same object and differ only in the singleton
	 * method they call.
	 */
	public static void createRole(String server_ID, String server_name, String role_name,
			String gameUser_ID, String role_ID, int role_rank){
		final String SERVERID = server_ID==null?"":server_ID;
		final String SERVER_NAME = server_name==null?"":server_name;
		final String GAMEUSER_ID = gameUser_ID==null?"":gameUser_ID;
		final String ROLE_ID = role_ID==null?"":role_ID;
		final String ROLE_NAME = role_name==null?"":role_name;
		
		KRoleInfo roleInfo = new KRoleInfo();
		roleInfo.setServer_ID(SERVERID);
		roleInfo.setServer_name(SERVER_NAME);
		roleInfo.setGameUser_ID(GAMEUSER_ID);
		roleInfo.setRole_ID(ROLE_ID);
		roleInfo.setRole_name(ROLE_NAME);
		roleInfo.setRole_rank(role_rank);
		
		Kinside.getInstance().createRole(roleInfo);
	}
	
	public static void roleUpgrade(String server_ID, String server_name, String role_name, 
			String gameUser_ID, String role_ID, int role_rank){
		final String SERVERID = server_ID==null?"":server_ID;
		final String SERVER_NAME = server_name==null?"":server_name;
		final String GAMEUSER_ID = gameUser_ID==null?"":gameUser_ID;
		final String ROLE_ID = role_ID==null?"":role_ID;
		final String ROLE_NAME = role_name==null?"":role_name;
		
		KRoleInfo roleInfo = new KRoleInfo();
		roleInfo.setServer_ID(SERVERID);
		roleInfo.setServer_name(SERVER_NAME);
		roleInfo.setGameUser_ID(GAMEUSER_ID);
		roleInfo.setRole_ID(ROLE_ID);
		roleInfo.setRole_name(ROLE_NAME);
		roleInfo.setRole_rank(role_rank);
		
		Kinside.getInstance().roleUpgrade(roleInfo);
	}
	
	public static void enterGame(String server_ID, String server_name, String role_name, 
			String gameUser_ID, String role_ID, int role_rank){
		final String SERVERID = server_ID==null?"":server_ID;
		final String SERVER_NAME = server_name==null?"":server_name;
		final String GAMEUSER_ID = gameUser_ID==null?"":gameUser_ID;
		final String ROLE_ID = role_ID==null?"":role_ID;
		final String ROLE_NAME = role_name==null?"":role_name;
		
		KRoleInfo roleInfo = new KRoleInfo();
		roleInfo.setServer_ID(SERVERID);
		roleInfo.setServer_name(SERVER_NAME);
		roleInfo.setGameUser_ID(GAMEUSER_ID);
		roleInfo.setRole_ID(ROLE_ID);
		roleInfo.setRole_name(ROLE_NAME);
		roleInfo.setRole_rank(role_rank);
		
		Kinside.getInstance().enterGame(roleInfo);
	}
	
	public static void showBalance(){
		Kinside.getInstance().showBalance();
	}
	    
	//these two functions will be called from java.	
	private static native void initFailed(String message);
	private static native void initSuccess();
	public static native void initJNI();
	
	/**
	 * These methods are implemented in native code, which has to be linked before any event is
	 * delivered. Calling an unlinked native method throws UnsatisfiedLinkError on the calling
	 * thread.
	 */
	static native void onEnterBBS();
	static native void onLoginFailed(String s);
	/**
	 * Arguments arrive in this order: uid, session id, user name, nick name, email, avatar, as
	 * passed by onUserState.
	 */
	static native void onLoginSuccess(String uid, String token, String loginKey, 
			String nick, String email, String avatar);
	static native void onLogoutFailed();
	static native void onLogoutSuccess();
	static native void onPayFailed(String s);
	/**
	 * The third argument receives getCustomData(), for both this method and onPayUnknown.
	 */
	static native void onPaySuccess(String orderID, String platformOrderID, String gameOrderID);
	static native void onPayUnLogin(String s);
	static native void onPayUnknown(String orderID, String platformOrderID, String gameOrderID);
	static native void onRealExit();
	static native void onSwitchUsered(String uid, String token, String loginKey, 
			String nick, String email, String avatar);
	static native void onUserLogout();
	/**
	 * result_id is the ordinal of ANTI_STATE and result is the SDK's message passed through
	 * unchanged.
	 */
	private static native void onAntiAddictionResult(int result_id, String result);
	private static native void onRealNameSignInResult(int result_id, String result);
}
