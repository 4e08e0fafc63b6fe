/*
 * Writes straight to Android's log, taking the tag name from any object that implements WithTag.
 * The TAG flag is never consulted, so there is no filtering and no file output.
 */
package com.DorvaZo.sdk.utils;

import android.util.Log;

public class Logger {
    public static enum TAG {
        DEVICE("Device",true);
        public final String name;
        public boolean flag;
        TAG(String name, boolean boFlag) {
            this.name = name;
            this.flag = boFlag;
        }
        public String getName() {
            return name;
        }
    }
    /**
     * Implemented by classes that report their own category; each logging method calls it once per
     * message.
     */
    public interface WithTag {
    	TAG getTag();
    }
    public static void i(WithTag withTag, String str) {
    	Log.i(withTag.getTag().getName(), str);
    }
    public static void d(WithTag withTag, String str) {
    	Log.d(withTag.getTag().getName(), str);
    }
    public static void w(WithTag withTag, String str) {
    	Log.w(withTag.getTag().getName(), str);
    }
    public static void e(WithTag withTag, String str) {
    	Log.e(withTag.getTag().getName(), str);
    }
}
