/*
 * Parses server details from the string list stored under mKey: the integer callback id at index
 * 0, server id and server name at indexes 1 and 2, and an optional custom value at index 3. The
 * map entry is removed whether parsing succeeds or not. A missing key, fewer than three entries or
 * a non-integer id shows a toast and becomes DorvaZoParamsNotMatchException.
 */
package com.DorvaZo.sdk.bean;

import android.content.Context;

import com.DorvaZo.sdk.exception.DorvaZoParamsNotMatchException;
import com.DorvaZo.sdk.utils.DorvaZoLog;

import java.util.ArrayList;
import java.util.Map;

public class DorvaZoServerInfoBean implements DorvaZoPlatformBeanInterface{
	private static final int EVENTPOINTER = 0;
	private static final int SERVERID = 1;
	private static final int SERVERNAME = 2;
	
	private int m_i32_AsCallBack = 0;
	private String m_str_ServerId = null;
	private String m_str_ServerName = null;
	private String m_str_Custom = null;
	
	public DorvaZoServerInfoBean(Context context, String mKey,
			Map<String, ArrayList<String>> methodParamsMap) throws DorvaZoParamsNotMatchException {
		try {
			ArrayList<String> params = methodParamsMap.get(mKey);
			DorvaZoLog.d(DorvaZoLog.Tag.BEAN, "params :" + params.toString());
			m_i32_AsCallBack = Integer.parseInt(params.get(EVENTPOINTER));
			m_str_ServerId = params.get(SERVERID);
			m_str_ServerName = params.get(SERVERNAME);
			// ["4","s2","east"] leaves custom null, while ["4","s2","east","x"] sets it to x.
			// Entries past index 3 are ignored.
			if (params.size() >= 4) {
				m_str_Custom = params.get(3);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Removing the entry before throwing means a retry with the same key finds nothing in
			// the map.
			methodParamsMap.remove(mKey);
            DorvaZoLog.showToast(context, e.toString());
            throw new DorvaZoParamsNotMatchException("ServerInfo params not matched");
		}
	    methodParamsMap.remove(mKey);
	}

	public int getEventPointer() {
		return m_i32_AsCallBack;
	}

	public String getServerId() {
		return m_str_ServerId;
	}

	public String getServerName() {
		return m_str_ServerName;
	}

	public String getCustom() {
		return m_str_Custom;
	}

	@Override
	public String toString() {
		return "ServerInfo [eventPointer=" + m_i32_AsCallBack + ", serverId="
				+ m_str_ServerId + ", serverName=" + m_str_ServerName + ", custom="
				+ m_str_Custom + "]";
	}
	
	@java.lang.Override
	public int getAsCallBack() {
		return m_i32_AsCallBack;
	}

}
