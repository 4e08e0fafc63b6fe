/*
 * Parses a role description from the string list stored under mKey: callback id, server id, role
 * id, role name and an optional fifth custom value. The map entry is removed on success and on
 * failure, so a key is consumed once. Any failure is shown as a toast and becomes
 * DorvaZoParamsNotMatchException; nothing is logged to the error log here.
 */
package com.DorvaZo.sdk.bean;

import android.content.Context;

import com.DorvaZo.sdk.exception.DorvaZoParamsNotMatchException;
import com.DorvaZo.sdk.utils.DorvaZoLog;

import java.util.ArrayList;
import java.util.Map;

public class DorvaZoRoleInfoBean implements DorvaZoPlatformBeanInterface{
	private static final int EVENTPOINTER = 0;
	private static final int SERVERID = 1;
	private static final int ROLEID = 2;
	private static final int ROLENAME = 3;
	
	/**
	 * These fields keep their initial values only until the constructor finishes. A failed parse
	 * throws, so no half-filled bean reaches a caller.
	 */
	private int m_i32_AsCallBack = 0;
	private String m_str_ServerId = null;
	private String m_str_RoleId = null;
	private String m_str_RoleName = null;
	private String m_str_Custom = null;
	
	public DorvaZoRoleInfoBean(Context context, String mKey, Map<String, ArrayList<String>> methodParamsMap) throws DorvaZoParamsNotMatchException {
		try {
			ArrayList<String> params = methodParamsMap.get(mKey);
			DorvaZoLog.d(DorvaZoLog.Tag.BEAN, "params :" + params.toString());
			// A non-integer id, a missing key or fewer than four entries all fall into the catch
			// and become DorvaZoParamsNotMatchException.
			m_i32_AsCallBack = Integer.parseInt(params.get(EVENTPOINTER));
			m_str_ServerId = params.get(SERVERID);
			m_str_RoleId = params.get(ROLEID);
			m_str_RoleName = params.get(ROLENAME);
			// Custom is read only when a fifth entry exists. ["3","s1","r7","hero"] gives callback
			// 3, server s1, role r7, name hero and custom null.
			if (params.size() >= 5) {
				m_str_Custom = params.get(4);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The entry is dropped before throwing, so a bad list is not left in the map for a
			// later lookup of the same key.
			methodParamsMap.remove(mKey);
            DorvaZoLog.showToast(context, e.toString());
            throw new DorvaZoParamsNotMatchException("RoleInfo params not matched");
		}
	    // Removal also runs after a successful parse, so the map never keeps an entry for a key
	    // that has already been turned into a bean.
	    methodParamsMap.remove(mKey);
	}

	public int getEventPointer() {
		return m_i32_AsCallBack;
	}

	public String getServerId() {
		return m_str_ServerId;
	}

	public String getRoleId() {
		return m_str_RoleId;
	}

	public String getRoleName() {
		return m_str_RoleName;
	}

	public String getCustom() {
		return m_str_Custom;
	}

	@Override
	public String toString() {
		return "RoleInfo [eventPointer=" + m_i32_AsCallBack + ", serverId="
				+ m_str_ServerId + ", roleId=" + m_str_RoleId + ", roleName="
				+ m_str_RoleName + ", custom=" + m_str_Custom + "]";
	}
	
	@Override
	public int getAsCallBack() {
		return m_i32_AsCallBack;
	}
	
}
