/*
 * Relays SDK events to the native side: send2AsMsg logs the event, takes the callback id carried
 * by the bean and passes it, the event code and an optional message to the GL view's
 * nativeMessage. EventType holds the integer codes used as that event code, starting at 9000.
 */
package com.DorvaZo.sdk.platform.impl;

import com.DorvaZo.sdk.DorvaZoGlobal;
import com.DorvaZo.sdk.bean.DorvaZoPlatformBeanInterface;
import com.DorvaZo.sdk.utils.DorvaZoLog;
import com.DorvaZo.sdk.utils.DorvaZoLog.Tag;

/**
 * SDK 代理消息发送给AS
 *
 */
public class DorvaZo2AsMsg {
    public static void send2AsMsg(DorvaZoPlatformBeanInterface bean,
    		int EventType, String msg) {
    	DorvaZoLog.d(Tag.NATIVEMSG, "EventType : " + EventType + " msg : " + (msg == null ? "null":msg));
        // The bean decides which native callback gets the event; a null msg is logged as the text
        // null but passed on as null.
        int call_back = bean.getAsCallBack();
        // Requires DorvaZoGlobal.ms_c_GLView to be set before any event is sent.
        DorvaZoGlobal.ms_c_GLView.nativeMessage(call_back, EventType, msg);
    }
    
    /**
     * Codes grouped by login, logout, platform background, payment and personal center; receivers
     * switch on these values.
     */
    public interface EventType{
		//——————登陆相关————————————————————
    	/** 登陆成功 */
        public static final int LOGIN_SUCCESS = 9000;
        /** 登陆取消 */
        public static final int LOGIN_CANCEL = 9001;
        /** 登陆失败 */
        public static final int LOGIN_ERROR = 9002;
        
        //——————注销相关--------------------
        /** 注销成功 */
        public static final int LOGOUT_SUCCESS = 9003;
        /** 注销失败 */
        public static final int LOGOUT_ERROR = 9004;
        
        /** 平台后台出现的消息处理 */
		public static final int PLATFORM_BACKGROUND = 9005;
		
		//——————充值相关--------------------
        /** 充值未登录 */
        public static final int PAY_UNLOGINI = 9006;
        /** 充值成功 */
        public static final int PAY_SUCCESS = 9007;
        /** 充值订单提交成功 */
        public static final int PAY_ORDERS_SUBMIT = 9008;
        /** 充值取消 */
        public static final int PAY_CANCEL = 9009;
        /** 充值失败 */
        public static final int PAY_ERROR = 9010;
    	
    	//个人中心相关————————————
        /** 本地用户未登录 */
        public static final int PERSONCENTER_UNLOGIN = 9006;
    }
}
