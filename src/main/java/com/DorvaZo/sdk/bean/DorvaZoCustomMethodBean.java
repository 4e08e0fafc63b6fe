/*
 * Builds a bean for a named custom method from the string list stored under mKey, then removes
 * that map entry whether parsing succeeds or fails. Index 0 is the method name, index 1 the
 * integer callback id, and index 2, if present, an extra custom value. Any lookup or parse failure
 * is logged, shown as a toast and turned into DorvaZoParamsNotMatchException.
 */
package com.DorvaZo.sdk.bean;

import android.content.Context;

import com.DorvaZo.sdk.exception.DorvaZoParamsNotMatchException;
import com.DorvaZo.sdk.utils.DorvaZoLog;

import java.util.ArrayList;
import java.util.Map;

public class DorvaZoCustomMethodBean implements DorvaZoPlatformBeanInterface{
	private static final int EVENTPOINTER = 0;
	
	private int m_i32_AsCallBack = 0;
	private String m_str_MethodName = "";
	private String m_str_Custom = null;
	
	public DorvaZoCustomMethodBean(Context context, String mKey,Map<String, ArrayList<String>> methodParamsMap) throws DorvaZoParamsNotMatchException {
		try {
			ArrayList<String> params = methodParamsMap.get(mKey);
			DorvaZoLog.d(DorvaZoLog.Tag.BEAN, "params :" + params.toString());
			// The order here differs from the other beans, where index 0 holds the id: for
			// ["share","7"] the name is share, the callback is 7 and custom stays null.
			m_str_MethodName = params.get(0);
			m_i32_AsCallBack = Integer.parseInt(params.get(1));
			if (params.size() >= 3) {
				m_str_Custom = params.get(2);
			}
		} catch (Exception e) {
			e.printStackTrace();
			DorvaZoLog.e(DorvaZoLog.Tag.BEAN, e.toString());
			methodParamsMap.remove(mKey);
            DorvaZoLog.showToast(context, e.toString());
            throw new DorvaZoParamsNotMatchException("CustomMethodInfo params not matched");
		}
	    methodParamsMap.remove(mKey);
	}

	public int getEventPointer() {
		return m_i32_AsCallBack;
	}

	public String getMethodName() {
		return m_str_MethodName;
	}

	public String getCustom() {
		return m_str_Custom;
	}

	@Override
	public String toString() {
		return "CustomMethodInfo [eventPointer=" + m_i32_AsCallBack
				+ ", methodName=" + m_str_MethodName + ", custom=" + m_str_Custom
				+ "]";
	}
	
	@Override
	public int getAsCallBack() {
		return m_i32_AsCallBack;
	}
	
}
