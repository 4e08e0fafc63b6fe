/*
 * Defines the channel SDK facade that a game calls for lifecycle forwarding, login, payment, role
 * events, user data and exit handling, with each channel plugin supplying the abstract methods.
 * The one concrete flow is findPlatform, which reads assets/kinside.cfg, walks its channel list in
 * order and returns the first platform plugin whose classes can be loaded and instantiated. As
 * side effects it stores the parsed config in rootObject, the channel list in platforms and the
 * chosen channel in chanl, which subclasses can read afterwards. The key flags are only ever set
 * to true, by checkKey.
 */
package com.dorvazo.kinside;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

import com.dorvazo.kinside.callback.KExitCallback;
import com.dorvazo.kinside.callback.KinsideAdapterListener;
import com.dorvazo.kinside.callback.KinsideInitListener;
import com.dorvazo.kinside.platform.AbsPlatform;
import com.dorvazo.kinside.platform.bean.KPayInfo;
import com.dorvazo.kinside.platform.bean.KRoleInfo;
import com.dorvazo.kinside.utils.KLog;
import com.dorvazo.kinside.utils.KinsideParamUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.json.JSONObject;

/**
 * 聚合SDK（单例）
 */
public abstract class AbsKinside {
	/**
	 * Parsed kinside.cfg; stays null until findPlatform has parsed it, and is still assigned when
	 * parsing yields null.
	 */
	protected JSONObject rootObject; // 配置文件
	/**
	 * Channel names in config order; findPlatform tries them in this order, so earlier entries
	 * take precedence.
	 */
	protected List<String> platforms; // 平台信息
	/**
	 * Set to true by checkKey; false means no key check has run yet.
	 */
	protected boolean mKinsideKeyChecked = false; // 针对第三方平台无Key验证
	protected boolean mKinsideKeyAccessable = true;
	/**
	 * Exit listener stored by setKExitListener; null until one is set.
	 */
	protected KExitCallback exitCallback = null;
	public Activity mactivity;
	public boolean Iscount = true;//是否计数 累计
	/**
	 * Channel name that findPlatform last matched; stays null if no channel was loaded.
	 */
	public String chanl ;
	public String post ;
	public String postStr;
	public String buglog;

	/**
	 * 解析配置文件初始化需要调用的
	 * 
	 * @param context
	 *            上下文
	 * @param isLandscape
	 *            是否横屏
	 * @param isKDebug
	 *            是否是KDebug版本
	 * @param def
	 *            缺省寻找的渠道名
	 * @param assignPName
	 *            指定包名("" / null)
	 * @param assignCName
	 *            指定类名("" / null)
	 * 
	 * @return AbsPlatform 平台插件
	 */
	protected AbsPlatform findPlatform(Context context, boolean isLandscape,
			boolean isKDebug, String def, String assignPName, String assignCName) {
		// Stays null unless a channel's classes load and instantiate, in which case it is returned
		// at once.
		AbsPlatform platform = null;
		InputStream inputStream = null;
		AssetManager am = context.getAssets();
		try {
			// A missing asset throws IOException, which is caught below and leads to a null
			// return.
			inputStream = am.open("kinside.cfg");
			rootObject = KinsideParamUtil.getRootObject(inputStream);

			// The finally block still closes the stream on this early return.
			if (rootObject == null) {
				KLog.e(KLog.Tag.KINSIDE, "cant parse kinside.cfg");
				return null;
			} else {
				platforms = KinsideParamUtil.getPlatforms(rootObject);
				if (platforms != null) {
					// The first channel whose classes resolve wins; the later channels are never
					// examined.
					for (String channel : platforms) {
						String channelName;
						// For the default channel the caller's assignPName is probed instead of
						// the config lookup; a null assignPName then makes the check below skip
						// that channel.
						if (channel.equals(def)) {
							channelName = assignPName;
						} else {
							channelName = KinsideParamUtil.getClassName(channel);
						}
						if (channelName == null)
							continue;
						// ClassNotFoundException moves on to the next channel, and so do the two
						// instantiation failures after their stack traces are printed.
						try {
							// 渠道类不存在时跳过该渠道
							Class.forName(channelName);
							Class<?> platformClass = null;

							// assignCName, when given, overrides the platform class for every
							// channel that passes the presence test, not only the default one.
							if (assignCName == null || "".equals(assignCName)) {
								// The platform class name is looked up under the channel name with
								// "_PLATFORM" appended.
								String platformName = KinsideParamUtil
										.getClassName(channel + "_PLATFORM");
								System.out.println(platformName);
								platformClass = Class.forName(platformName);
							} else {
								platformClass = Class.forName(assignCName);
							}
							// newInstance needs an accessible no-argument constructor; otherwise
							// one of the exceptions caught below is thrown.
							platform = (AbsPlatform) platformClass
									.newInstance();
							chanl=channel;
							// The plugin gets its own channel's settings from the config, plus the
							// orientation and debug flags.
							platform.setParam(KinsideParamUtil.getPlatformBean(
									rootObject, platforms, channel),
									isLandscape, isKDebug);
							return platform;
						} catch (ClassNotFoundException e) {
							continue;
						} catch (InstantiationException e) {
							e.printStackTrace();
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						}
					}
				} else {
					// With no channel list in the config, no platform can be chosen.
					return null;
				}
			}
		} catch (IOException e) {
			KLog.e(KLog.Tag.KINSIDE,
					"cant open config file, please check assets/kinside.cfg file");
			e.printStackTrace();
		} finally {
			// Runs on every exit path, including the early returns inside the try, so the asset
			// stream is always closed once opened.
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Reached after an IOException or when no channel produced a platform.
		return null;
	}

	/**
	 * 设置退出监听
	 * 
	 * @param c
	 */
	public void setKExitListener(final KExitCallback c) {
		exitCallback = c;
	}

	/**
	 * Marks the key as checked and accessible whatever activity and key are passed.
	 */
	protected void checkKey(Activity activity, String key) {
		mKinsideKeyChecked = true;
		mKinsideKeyAccessable = true;
	}

	/**
	 * Kinside 初始化 初始界面,配置参数异步实现队列初始 初始化方式1
	 * 
	 * @param activity
	 *            上下文
	 * @param kListener
	 *            初始成功后回调 KinsideInitListener 主要为了关闭初始跳转所打开的主菜单,或其它逻辑
	 */
	public abstract void initPlatform(Activity activity,
			KinsideInitListener kListener);

	/**
	 * Kinside 初始化 初始界面,配置参数异步实现队列初始 初始化方式2
	 * 
	 * @param activity
	 *            上下文
	 * @param glSurfaceView
	 *            初渲染界面
	 * @param kListener
	 *            初始成功后回调 KinsideInitListener 主要为了关闭初始跳转所打开的主菜单,或其它逻辑
	 */
	public abstract void initPlatform(Activity activity,
			GLSurfaceView glSurfaceView, KinsideInitListener kListener);

	/**
	 * 初始sdk启动需要交互等待同步,启动时动画显示与隐藏的开关,
	 * 
	 * @param b
	 */
	public abstract void setNeedBusyAnimattion(boolean b);

	/**
	 * 必须传入GL容器,如果有多屏，需要设置主屏的GLSurfaceView
	 * 
	 * @param glView
	 *            主屏的GLSurfaceView
	 */
	public abstract void setGLSurfaceView(GLSurfaceView glView);

	/**
	 * 释放各通道资源，需要活动管理器调用
	 * 
	 * @param activity
	 */
	public abstract void onDestroy(Activity activity);

	/**
	 * 系统发生变化
	 * 
	 * @param newConfig
	 */
	public abstract void onConfigurationChanged(Configuration newConfig);

	/**
	 * 先前锁屏或其它操作调出等情况，需要活动管理器调用
	 * 
	 * @param activity
	 */
	public abstract void onRestart(Activity activity);

	/**
	 * 回复页面,状态，需要活动管理器调用
	 * 
	 * @param activity
	 */
	public abstract void onResume(Activity activity);

	/**
	 * 暂停后调用，需要活动管理器调用
	 * 
	 * @param activity
	 */
	public abstract void onPause(Activity activity);

	/**
	 * 保存状态，需要活动管理器调用
	 * 
	 * @param activity
	 */
	public abstract void onSaveInstanceState(Activity activity, Bundle data);

	/**
	 * 开始，需要活动管理器调用
	 * 
	 * @param activity
	 */
	public abstract void onStart(Activity activity);

	/**
	 * 停止，需要活动管理器调用
	 * 
	 * @param activity
	 */
	public abstract void onStop(Activity activity);

	/**
	 * 意图数据,如退出窗口等信息返回，需要活动管理器调用
	 * 
	 * @param activity
	 */
	public abstract void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data);

	/**
	 * 登入方法
	 */
	public abstract void login();

	/**
	 * 登出,切换帐号
	 */
	public abstract void logout();

	/*
	 * 取得唯一标识用户id
	 */
	public abstract String getUid();

	/*
	 * 获取渠道内用户账户
	 */
	public abstract String getUserName();

	/*
	 * 获取渠道内用户昵称
	 */
	public abstract String getNickName();

	/*
	 * 获取渠道内邮箱
	 */
	public abstract String getEmail();

	/*
	 * 获取用户头像
	 */
	public abstract String getUserAvatar();

	/*
	 * 返回appId
	 */
	public abstract String getAppKey();

	/*
	 * 返回渠道标识id
	 */
	public abstract String getChannel();

	/*
	 * 取得Kinside 插件版本祥 插件维护版本号
	 */
	public abstract String getVersion();

	/*
	 * 返回Session
	 */
	public abstract String getSessionID();

	/*
	 * 取得Key值
	 */
	public abstract String getPlatformKey();

	/*
	 * 设置数据参数
	 */
	public abstract void submitExtendData(KRoleInfo extData);

	/*
	 * 支付
	 */
	public abstract void pay(KPayInfo payment);

	/**
	 * 创建角色时调用
	 * 
	 * @param extData
	 */
	public abstract void createRole(KRoleInfo extData);

	/**
	 * 角色升级时调用
	 * 
	 * @param extData
	 */
	public abstract void roleUpgrade(KRoleInfo extData);

	/**
	 * 角色进入游戏调用时调用
	 * 
	 * @param extData
	 */
	public abstract void enterGame(KRoleInfo extData);

	/**
	 * 获取平台订单号
	 * 
	 * @return
	 */
	public abstract String getPlatformOrderID();

	/*
	 * 用户中心
	 */
	public abstract void userCenter();

	/*
	 * 渠道是否提供用户中心功能
	 */
	public abstract boolean hasUserCenter();

	/**
	 * 进入论坛
	 */
	public abstract void enterBBS();

	/*
	 * 渠道是否提供论坛
	 */
	public abstract boolean hasBBS();

	/**
	 * 退出动作处理
	 */
	public abstract void exitPage();

	/**
	 * 退出界面
	 * 
	 * @return
	 */
	public abstract boolean hasExitPage();

	/**
	 * 游戏暂停
	 */
	public abstract void showPausePage();

	/**
	 * 启动防沉迷查询
	 */
	public abstract void antiAddiction();

	/**
	 * 查看虚拟币 / 会员币余额
	 */
	public abstract void showBalance();

	/**
	 * 是否有用户反馈
	 * 
	 * @return
	 */
	public abstract boolean hasFeedBack();

	/**
	 * 用户反馈
	 */
	public abstract void userFeedBack();

	/**
	 * 判断是否要实名制认证
	 */
	public abstract void realNameSignIn();

	/**
	 * 获取支付后生成的订单号
	 */
	public abstract String getOrderID();

	/**
	 * 获取支付后传递的自定义数据
	 */
	public abstract String getCustomData();

	/**
	 * 异常捕捉回调方法
	 */
	public abstract void onCatchCrash(Thread t, Throwable e,
			Context applicationContext);

	/**
	 * 接受初始化监听 初始方式3
	 * 
	 * @param activity
	 *            上下文
	 * @param listener
	 *            初始成功后回调 KinsideAdapterListener 自定义全局参数传入
	 */
	public abstract void initPlatform(Activity activity,
			KinsideAdapterListener listener);

	/**
	 * OpenGl 返回命令
	 */
	public abstract void onOpenGl(String tag, String param);

}
