/*
 * Parses a payment request from the string list stored under mKey, using the value at index 1 as a
 * selector between two list layouts. The selector is parsed as a double and truncated. An integer
 * part of 1 picks the old layout (order id, name, description, price, count), and any other value
 * picks the new one (server id, uid, order id, wares, price, count, optional custom). In both
 * cases the selector is removed from the list before the other fields are read. The map entry is
 * removed on every path, and any failure becomes DorvaZoParamsNotMatchException.
 */
package com.DorvaZo.sdk.bean;

import android.content.Context;

import com.DorvaZo.sdk.exception.DorvaZoParamsNotMatchException;
import com.DorvaZo.sdk.utils.DorvaZoLog;

import java.util.ArrayList;
import java.util.Map;

public class DorvaZoPayInfoBean implements DorvaZoPlatformBeanInterface{
    /**
     * Index 0 is the callback id in both layouts. The other indexes below apply after the selector
     * at index 1 has been removed, so each one is one less than that field's position in the
     * incoming list.
     */
    private static final int EVENTPOINTER = 0;

    //旧接口参数顺序
    private static final int OLD_ORDERID = 1;
    private static final int OLD_NAME = 2;
    private static final int OLD_DES = 3;
    private static final int OLD_PRICE = 4;
    private static final int OLD_COUNT = 5;
    //新接口参数顺序
    private static final int SERVERID = 1;
    private static final int UID = 2;
    private static final int ORDERID = 3;
    private static final int WARES = 4;
    private static final int PRICE = 5;
    private static final int COUNT = 6;
    private static final int PAYCUSTOM = 7;

    private int m_i32_AsCallBack = 0;
    private String m_str_Serverid = null;
    private String m_str_Orderid = null;
    private String m_str_Uid = null;
    private String m_str_Wares = null;
    private float m_f_Price = 0;
    private int m_i32_Count = 0;
    private String m_str_Custom = null;

    /**
     * Set by the constructor: false only when the selector's integer part is 1. Callers can check
     * it to know whether the server id and uid were filled.
     */
    private boolean isNewInterface = true;


    public DorvaZoPayInfoBean(Context context, String mKey, Map<String, ArrayList<String>> methodParamsMap) throws DorvaZoParamsNotMatchException {
        ArrayList<String> params = methodParamsMap.get(mKey);
        double server;
        // A missing key, a short list or a non-numeric value is a mismatch like the ones below.
        try {
            DorvaZoLog.d(DorvaZoLog.Tag.BEAN, "params :" + params.toString());
            server = Double.parseDouble(params.get(SERVERID));
        } catch (RuntimeException e) {
            methodParamsMap.remove(mKey);
            throw new DorvaZoParamsNotMatchException("OtherPlatformPay params not matched");
        }
        // The cast truncates toward zero, so "1", "1.0" and "1.9" all become 1 and choose the old
        // layout. "0.5" becomes 0 and "2" stays 2, so both choose the new layout.
        int serverID = (int) server;
        DorvaZoLog.d(DorvaZoLog.Tag.BEAN, "OtherPlatformPay get PayInfo"+server);
        if (1 == serverID) {
            isNewInterface = false;
            // remove(1) shifts every later entry down one place and edits the list object the map
            // holds, not a copy. The OLD_ indexes depend on this shift.
            params.remove(1);
            try {
                m_i32_AsCallBack = Integer.parseInt(params.get(EVENTPOINTER));
                m_str_Orderid = params.get(OLD_ORDERID);
                // In the old layout the name fills wares and the description fills custom. The
                // server id and uid stay null.
                m_str_Wares = params.get(OLD_NAME);
                m_str_Custom = params.get(OLD_DES);
                m_f_Price = Float.parseFloat(params.get(OLD_PRICE));
                m_i32_Count = Integer.parseInt(params.get(OLD_COUNT));
                DorvaZoLog.d(DorvaZoLog.Tag.BEAN, "old des:" + m_str_Custom);
            } catch (Exception e) {
                DorvaZoLog.e(DorvaZoLog.Tag.BEAN, "e:" + e.toString());
                e.printStackTrace();
                DorvaZoLog.e(DorvaZoLog.Tag.BEAN, "OtherPlatformPay params not matched");
                methodParamsMap.remove(mKey);
                DorvaZoLog.showToast(context, e.toString());
                throw new DorvaZoParamsNotMatchException("OtherPlatformPay params not matched");
            }
            methodParamsMap.remove(mKey);
        } else {
            isNewInterface = true;
            // After this removal, ["5","2","s1","u9","o1","gem","6.0","1"] becomes
            // ["5","s1","u9","o1","gem","6.0","1"]. That gives callback 5, server id s1, uid u9,
            // order o1, wares gem, price 6.0 and count 1.
            params.remove(1);
            try {
                m_i32_AsCallBack = Integer.parseInt(params.get(EVENTPOINTER));
                m_str_Serverid = params.get(SERVERID);
                m_str_Uid = params.get(UID);
                m_str_Orderid = params.get(ORDERID);
                m_str_Wares = params.get(WARES);
                m_f_Price = Float.parseFloat(params.get(PRICE));
                m_i32_Count = Integer.parseInt(params.get(COUNT));
                // Custom is read only when an eighth entry remains after the removal. The
                // seven-entry example above leaves it null.
                if (params.size() >= 8) {
                    m_str_Custom = params.get(PAYCUSTOM);
                }
                DorvaZoLog.d(DorvaZoLog.Tag.BEAN, "OtherPlatformPay get PayInfo custom:" + m_str_Custom);
            } catch (Exception e) {
                e.printStackTrace();
                DorvaZoLog.e(DorvaZoLog.Tag.BEAN, "OtherPlatformPay params not matched");
                methodParamsMap.remove(mKey);
                throw new DorvaZoParamsNotMatchException("OtherPlatformPay params not matched");
            }
            methodParamsMap.remove(mKey);
        }

    }

    @Override
    public int getAsCallBack() {
        return m_i32_AsCallBack;
    }

    public int getEventPointer() {
        return m_i32_AsCallBack;
    }

    public String getServerid() {
        return m_str_Serverid;
    }

    public String getOrderid() {
        return m_str_Orderid;
    }

    public String getUid() {
        return m_str_Uid;
    }

    public String getWares() {
        return m_str_Wares;
    }

    public float getPrice() {
        return m_f_Price;
    }

    public int getCount() {
        return m_i32_Count;
    }

    public String getCustom() {
        return m_str_Custom;
    }

    public boolean isNewInterface() {
        return isNewInterface;
    }

    @Override
    public String toString() {
        return "PayInfo [eventPointer=" + m_i32_AsCallBack + ", serverid=" + m_str_Serverid + ", orderid=" + m_str_Orderid + ", uid=" + m_str_Uid
                + ", wares=" + m_str_Wares + ", price=" + m_f_Price + ", count=" + m_i32_Count + ", custom=" + m_str_Custom + "]";
    }
}
