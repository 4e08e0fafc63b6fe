/*
 * Turns millisecond timestamps and second counts into display strings for chat: absolute dates,
 * relative ages such as minutes or days ago, and clock-style or voice-length durations. The four
 * SimpleDateFormat patterns are static and shared by every call. The relative methods compare
 * against System.currentTimeMillis at the moment they are called.
 */
package com.dravano.engine.ext.yaya;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间工具类
 */
class YaYaTimeUtil {

    // 时间格式化
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private static SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm");
    private static SimpleDateFormat hsdf = new SimpleDateFormat("HH:mm");
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /** 获取时间 */
    public static String getDateTimeStr(long time) {
        return sdf.format(new Date(time));
    }

    /** 获取时间 */
    public static String getTimeStr(long time) {
        // Elapsed milliseconds since time; a timestamp in the future gives a negative value and so
        // lands in the first branch. Example: 150000 ms ago gives 150000 / 60000 = 2, so "2分钟前";
        // seven days or more falls back to the yyyy-MM-dd date.
        long now = System.currentTimeMillis() - time;
        if (now < 60 * 1000L)
            return "刚刚";
        else if (now < 60 * 60 * 1000L) {
            time = now / (60 * 1000L);
            return time + "分钟前";
        } else if (now < 24 * 60 * 60 * 1000L) {
            time = now / (60 * 60 * 1000L);
            return time + "小时前";
        } else if (now < 7 * 24 * 60 * 60 * 1000L) {
            time = now / (24 * 60 * 60 * 1000L);
            return time + "天前";
        } else
            return dateFormat.format(new Date(time));
    }

    /** 获取时间 */
    public static String getDateStr(long time) {
        return dateFormat.format(new Date(time));
    }

    /** 消息显示时间格式化 */
    public static String getMsgTimeStr(long time) {
        // Messages less than 24 hours old show only HH:mm; older ones add the month and day.
        return ((System.currentTimeMillis() - time) < 24 * 60 * 60 * 1000L) ? hsdf.format(new Date(time)) : df.format(new Date(time));
    }

    /** 时间格式化 */
    public static String getUpdateTime() {
        return df.format(new Date(System.currentTimeMillis()));
    }

    /** 通用时间格式化方法 */
    public static String getTimeValueStr(int time) {
        int day = 0;
        int hour = 0;
        int minute = 0;
        int second = time % 60;
        minute = time / 60;
        hour = time / (60 * 60);
        // Each unit is computed from the full total and is reduced only when a larger unit is
        // shown. Example: 90061 gives day 1, hour 25 % 24 = 1, minute 1501 % 60 = 1 and second 1,
        // so "1天 1:01:01".
        day = time / (60 * 60 * 24);

        String sS = second < 10 ? ("0" + second) : (second + "");
        String s = "";

        if (day > 0) {
            String mS;
            hour = hour % 24;
            minute = minute % 60;
            mS = minute < 10 ? ("0" + minute) : (minute + "");
            s = day + "天 " + hour + ":" + mS + ":" + sS;
        } else if (hour > 0) {
            String mS;
            minute = minute % 60;
            mS = minute < 10 ? ("0" + minute) : (minute + "");
            s = hour + ":" + mS + ":" + sS;
        } else {
            String mS;
            mS = minute < 10 ? ("0" + minute) : (minute + "");
            s = mS + ":" + sS;
        }
        return s;
    }

    /** 聊天语音时长格式化 */
    public static String getVoiceDurationString(int second) {
        String timeSTR = "";
        // Example: 75 gives 1'15", exactly 60 gives 60", and 42 or 0 gives 42" or 0". The minute
        // count wraps at 60, so 3700 gives 1'40".
        if (second > 60) {
            int minute = second / 60;
            int secondPart = second % 60;
            timeSTR = (minute % 60) + "'" + secondPart + "\"";
        } else if (second == 60) {
            timeSTR = 60 + "\"";
        } else {
            int hour = second / 3600;
            int minute = second / 60;
            if (hour == 0 && ((minute % 60) == 0)) {
                timeSTR = (second % 60) + "\"";
            }
        }
        return timeSTR;
    }

}
