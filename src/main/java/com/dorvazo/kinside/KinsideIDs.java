/*
 * Integer result codes and JSON key names used for the SDK's callbacks and HTTP messages.
 */
package com.dorvazo.kinside;

/*************************************************************************
 * 
 * 接口常量
 * *************************************************************************
 */
public interface KinsideIDs {

	public static interface PlatformID {
		int ND = 0;
	}

	/**
	 * Login codes run from 10000 to 10002, with ERROR as the negative of SUCCESS.
	 */
	public static interface LoginResultID {
		int SUCCESS = 10000;
		int FAILED = 10001;
		int CANNCEL = 10002;
		int ERROR = -10000;
	}
	/**
	 * Payment codes start at 10010 so they never collide with login codes; ERROR is again the
	 * negated SUCCESS value.
	 */
	public static interface PayResultID {
		int SUCCESS = 10010;
		int FAILED = 10011;
		int CANNCEL = 10012;
		int UNKNOWNRESULT = 10013; //未知结果
		int ERROR = -10010;
	}
	/**
	 * Status values and JSON field names used in HTTP requests and replies.
	 */
	public static interface HttpProtocol {
		int HTTPOK = 0;
		int HTTPERROR = -1;
		final String EXT = "ext";
		final String APP = "app";
		final String CHANNEL = "channel";
		/**
		 * The value starts with a tab character, unlike the other keys.
		 */
		final String OPENGL = "\topengl";
		final String ID = "id";
		final String VERSION = "v";
		final String CODE = "code";
		final String DATA = "data";
		final String Description = "description";
		final String ORDERID = "order";
		final String NOTIFYURL = "paycallback";
		final String DEVICE = "device";
		final String OS = "os";
		final String MODEL = "model";
		final String SYS = "sys";
		final String SUBMIT_TIME = "submit_time";
		final String USERID = "uid";
		final String MSG = "msg";
		final String SESSION = "session";
		/**
		 * DEVICEID and CHANNELID hold the same string as ID, so they differ only in name.
		 */
		final String DEVICEID = "id";
		final String CHANNELID = "id";
		final String ISVIP = "isvip";
		final String LIFETIME = "lifetime";

		final String KEY = "key";
		final String PACKAGE = "package";
		final String STATUS = "status";
		final String PID = "pid";
		final String CPU = "cpu";
		final String MOD = "mod";
		final String OSVERSION = "osversion";
		final String RAM = "ram";
		final String APPVERSION = "version";
		final String PACKAGECHECK = "packagecheck";
		final String TOKEN = "token";
		final String SIGN = "sign";
		final String CUSTOM = "custom";
		final String VER = "ver";
		final String SERVERID = "server";
		final String USERNAME = "username";
		final String AVATAR = "avatar";
		final String EMAIL = "email";
		final String NICKNAME = "nickname";
		
		/**
		 * These later keys use mixed case, and the exact spelling is what gets matched.
		 */
		final String SCREEN="screen";
		final String MFR="mfr";
		final String PakgeName="PakgeName";
		final String Pcustom="Pcustom";
		final String ProductVersion="ProductVersion";
		

	}
}
