/*
 * Builds a bean from the string list stored under mKey in a shared parameter map: index 0 is
 * parsed as the callback id and index 1, if present, is kept as a custom message. The map entry is
 * removed on success and on failure, so each key is used once. A missing key, a non-integer id or
 * an empty list is logged, shown as a toast and rethrown as DorvaZoParamsNotMatchException.
 */
package com.DorvaZo.sdk.bean;

import android.content.Context;

import com.DorvaZo.sdk.exception.DorvaZoParamsNotMatchException;
import com.DorvaZo.sdk.utils.DorvaZoLog;

import java.util.ArrayList;
import java.util.Map;

public class DorvaZoCommonBean implements DorvaZoPlatformBeanInterface{
	private static final int EVENTPOINTER = 0;
	private static final int COMMONCUSTOM = 1;
	
	private int m_i32_AsCallBack;
	private String m_str_CustomMsg;
	
	public DorvaZoCommonBean(Context context, String mKey,
			Map<String, ArrayList<String>> methodParamsMap) throws DorvaZoParamsNotMatchException {
		try {
			ArrayList<String> params = methodParamsMap.get(mKey);
			DorvaZoLog.d(DorvaZoLog.Tag.BEAN, "params :" + params.toString());
			m_i32_AsCallBack = Integer.parseInt(params.get(EVENTPOINTER));
			// With a single entry such as ["4"] the message stays null; ["4","hello"] gives
			// callback 4 and message hello.
			if (params.size() >= 2) {
				m_str_CustomMsg = params.get(COMMONCUSTOM);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			DorvaZoLog.e(DorvaZoLog.Tag.BEAN,"Common e:" + e.toString() );
			methodParamsMap.remove(mKey);
			DorvaZoLog.showToast(context, e.toString());
			throw new DorvaZoParamsNotMatchException("Common params not matched");
		}
		methodParamsMap.remove(mKey);
	}
	
	public int getEventPointer() {
		return m_i32_AsCallBack;
	}

	public String getCustomMsg() {
		return m_str_CustomMsg;
	}

	@Override
	public String toString() {
		return "LoginAndLogout [eventPointer=" + m_i32_AsCallBack + ", customMsg="
				+ m_str_CustomMsg + "]";
	}

	@Override
	public int getAsCallBack() {
		return m_i32_AsCallBack;
	}
}
