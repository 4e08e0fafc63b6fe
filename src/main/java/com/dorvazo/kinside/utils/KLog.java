/*
 * Gates Android log calls and debug toasts behind a config file on external storage. At class
 * load, if kinsideLog.property exists under Android/.Kinside, showAllLogs becomes true and each
 * Tag's flag is read from that properties file; otherwise everything stays off. The e and d
 * methods log when either the tag's flag or showAllLogs is set, while w and showToast need
 * showAllLogs.
 */
package com.dorvazo.kinside.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Properties;

public class KLog {
	
	public static final String TAG = "Kinside";
	
	public static final String PATH = Environment.getExternalStorageDirectory() +File.separator+ "Android"
			+ File.separator + ".Kinside" + File.separator;
	
	public static final String LOG_FILE = PATH + "kinsideLog.txt";
	public static final String LOG_CONFIG = PATH + "kinsideLog.property";
	

	public enum Tag {
		KINSIDE("KINSIDE",false), KLOGIN("KLOGIN",false), KLOGOUT(
				"KLOGOUT",false), KPAY("KPAY",false), KSECURITY("KSECURITY",false),
				KUSERCENTER("KUSERCENTER",false),KHTTPCLIENT("KHTTPCLIENT",false),KACTIVITY("KACTIVITY",false),KPLATFORM("KPLATFORM",false);
		public final String name;
		/**
		 * Public and mutable; the static initializer overwrites it from the config file, and e and
		 * d read it on every call.
		 */
		public boolean flag;
		private Tag(String name , boolean flag) {
			this.name = name;
			this.flag = flag;
		}
		public String getName() {
			return name;
		}

	}

	private static File config = null;
	private static File logFile = null;
	private static SimpleDateFormat format;
	public static boolean showAllLogs = false;

	static {

		config = new File(LOG_CONFIG);
		if (config.exists()) {
			// Set before the properties are loaded, so it stays true even if loading throws.
			showAllLogs = true;
			Log.i(TAG, "LogConfig exists");
			logFile = new File(LOG_FILE);
			format = new SimpleDateFormat("hh:mm:ss--SSS");
			try {
				Properties property = new Properties();
				property.load(new FileInputStream(config));

				Tag.KINSIDE.flag = getProperty(property, Tag.KINSIDE.getName());
				Tag.KLOGIN.flag = getProperty(property, Tag.KLOGIN.getName());
				Tag.KLOGOUT.flag = getProperty(property, Tag.KLOGOUT.getName());
				Tag.KPAY.flag = getProperty(property, Tag.KPAY.getName());
				Tag.KSECURITY.flag = getProperty(property, Tag.KSECURITY.getName());
				Tag.KUSERCENTER.flag = getProperty(property, Tag.KUSERCENTER.getName());
				Tag.KHTTPCLIENT.flag = getProperty(property, Tag.KHTTPCLIENT.getName());
				Tag.KACTIVITY.flag = getProperty(property, Tag.KACTIVITY.getName());
				Tag.KPLATFORM.flag = getProperty(property, Tag.KPLATFORM.getName());
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			Log.i(TAG, "LogConfig not exists");
		}
	}

	/**
	 * Missing keys default to "false", and only a value reading "true" in any case enables the
	 * tag, so "Yes" or "1" leaves it off.
	 */
	private static Boolean getProperty(Properties property, String key) {
		String value = property.getProperty(key, "false");
		return Boolean.parseBoolean(value.toLowerCase());
	}

	public static void e(Tag tag, String desc) {
		// The tag name is appended to the base tag, so a KPAY message is logged under
		// "Kinside-KPAY".
		if(tag.flag || showAllLogs) {
			Log.e(KLog.TAG+ "-" + tag.name, desc);
		}
	}

	public static void w(Throwable throwable) {
		if(showAllLogs) {
			Log.w(TAG, throwable.toString());
		}
	}

	public static void d(Tag tag, String desc) {
		if(tag.flag || showAllLogs) {
		Log.d(KLog.TAG +"-"+tag.name, desc);
		}
	}
	/**
	 * @Description:读取系统当前的Logcat内容。
	 */
	public void readAndWriteLogs(){
		BufferedReader reader = null;
		try {
			Process mLogcatProc = null;
			// With -d, logcat dumps the current buffer and exits, so the read loop below ends at
			// end of stream instead of blocking.
			mLogcatProc = Runtime.getRuntime().exec(
					new String[] { "logcat", "-d", "AndroidRuntime:E [Your Log Tag Here]:V *:S" });
			
			reader = new BufferedReader(new InputStreamReader(mLogcatProc.getInputStream()));
			
			String line;
			StringBuilder log = new StringBuilder();
			String separator = System.getProperty("line.separator");
			
			while((line =reader.readLine()) !=null){
				log.append(line);
				log.append(separator);
			}

		} catch (IOException e) {
		} finally {
			// Closes the reader even after an IOException, which is otherwise silently ignored.
			if(reader!=null){
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
	}
	
	public static void showToast(Context context , String message) {
		// Toasts appear only when the config file was found at class load.
		if(showAllLogs) {
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		}
	}

}
