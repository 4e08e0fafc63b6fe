package com.dravano.engine.yvim;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.DorvaZo.sdk.DorvaZoGlobal;
import com.DorvaZo.sdk.callback.MirageActivityLifeCysleFullListener;
import com.EvveTor.sdk.baseactivity.DorvaZoBaseGameActivity;
import com.fenberix.sdk.YvImSdk;
import com.fenberix.sdk.YvPacketSdk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridges the game engine to the IM SDK. Requests come in as JSON and are packed into an SDK
 * parser handle. SDK callback results go back to the engine as JSON text through
 * DorvaZoGlobal.nativeMessage.
 */
public class YvIMImpl implements YvImInterface, MirageActivityLifeCysleFullListener{
	/*******************以下是即时通信开放SDK接口方法*****************/
	private Handler mHandler;

	private DorvaZoBaseGameActivity mActivity;
	
	/**
	 * Both SDK objects are created per instance. Init, release and callback polling use the static
	 * YvImSdk methods instead.
	 */
	YvImSdk yvimsdk = new YvImSdk();
	
	YvPacketSdk yvpacket = new YvPacketSdk();
	
	private int mEventDispatcher;
	/**
	 * Only stores the activity and handler. The SDK is not touched until MobiMiragecyYvInitSdk is
	 * called.
	 */
	public YvIMImpl(DorvaZoBaseGameActivity activity, Handler handler)
	{
		this.mActivity = activity;
		
		this.mHandler = handler;
	}	
	//初始化IM sdk的接口，必须先初始化才能进行后面的处理
	public void MobiMiragecyYvInitSdk(
			int eventDispatcher,final long appid,String sqlPath,boolean isTest) {
		// The dispatcher must be stored before the SDK starts producing callbacks, because every
		// callback result is routed to this value. Until this method runs it is 0, so callbacks
		// would be sent to dispatcher 0.
		mEventDispatcher = eventDispatcher;			
		YvImSdk.YvInitSdk(appid, sqlPath, isTest);
	}
	//程序退出时释放IM sdk使用到的资源
	public void MobiMiragecyYvRelease() {
		// After release, the SDK should not be sent further commands or polled for callbacks until
		// it is initialised again.
		YvImSdk.YvRelease();
	}
	//即时通信相关的回调处理
	public void MobiMiragecyYvImCallback() {	
		// Each call takes one result from the SDK and forwards it. The caller decides how often
		// this runs.
		JSONObject imResult = YvImSdk.YvImJsonCallback();
		try {
			// The "incident" key is required. If it is missing, getInt throws, the JSONException
			// is only printed, and that result is never forwarded to the engine.
			int incidentID = imResult.getInt("incident");
			//回调消息
			DorvaZoGlobal.nativeMessage(mEventDispatcher, incidentID, imResult.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	//生命周期相关函数：
	public void onRestart(Activity activiy) {
	}
	/**
	 * The lifecycle methods are empty. They exist only to satisfy the listener interface, so
	 * activity state changes do not pause or release the SDK.
	 */
	public void onStart(Activity activiy) {
	}
	public void onResume(Activity activiy) {
	}
	public void onPause(Activity activiy) {
	}
	public void onStop(Activity activiy) {
	}
	public void onDestroy(Activity activiy) {
	}
	public void onNewIntent(Intent intent) {
	}
	
	/*******************以下是即时通信接口方法的参数设置函数，转发给即时通信相应的请求函数*****************/
	public void MobiMiragecyYvImSetData(JSONObject imData) {
		try {
			// Every request must carry an integer "request" key. If it is absent, nothing is sent
			// and the exception is only printed.
			int Request = imData.getInt("request");
			// A fresh parser handle is taken on every call, before the switch. Even an unknown
			// request code, or a case with no fields, gets one. Each case fills this handle by tag
			// number and passes it to YvSendCmd.
			int nParserHandle = yvpacket.yvpacket_get_parser();
			// The first YvSendCmd argument follows the second hex digit of the request code. For
			// example, 0x11000 goes to 1, 0x12008 to 2, 0x13002 to 3, 0x14000 to 4, 0x15003 to 5,
			// 0x16002 to 6 and 0x19000 to 9. A new case should keep that pairing.
			switch (Request) {
			//登录
			case 0x11000: {
								
				// All JSON fields are read before anything is written to the parser. A missing or
				// mistyped key throws before YvSendCmd, so a partly filled request is never sent.
				int iUserId = imData.getInt("userid");
				String strPwd = imData.getString("pwd");
				String strGameServiceID = imData.getString("pgameServiceID");
				// wildCard must be a JSON array in the input. It is passed on as its JSON text,
				// for example ["a","b"], not as separate values.
				JSONArray wildcard = imData.getJSONArray("wildCard");
				int iReadStatus = imData.getInt("readstatus");
							
				// The byte argument is the field tag inside the packet. Tags here run 1 to 5 in
				// the same order the values were read.
				yvpacket.parser_set_integer(nParserHandle, (byte)1, iUserId);
				yvpacket.parser_set_string(nParserHandle, (byte)2, strPwd);
				yvpacket.parser_set_string(nParserHandle, (byte)3, strGameServiceID);
				yvpacket.parser_set_string(nParserHandle, (byte)4, wildcard.toString());
				yvpacket.parser_set_integer(nParserHandle, (byte)5, iReadStatus);
					
				// The login request goes through module 1 together with the same request code.
				yvimsdk.YvSendCmd(1, 0x11000, nParserHandle);
				break;
			}
			//向服务端发送文本消息
			case 0x11002: {
				
				String textmsg = imData.getString("tt");
				String wildcard = imData.getString("pgameServiceID");
				JSONArray jarray = imData.getJSONArray("wildCard");
				int msgid = imData.getInt("readstatus");
				
				yvpacket.parser_set_string(nParserHandle, (byte)1, textmsg);
				yvpacket.parser_set_string(nParserHandle, (byte)2, wildcard);
				yvpacket.parser_set_string(nParserHandle, (byte)3, jarray.toString());
				yvpacket.parser_set_integer(nParserHandle, (byte)4, msgid);
				
				yvimsdk.YvSendCmd(1, 0x11002, nParserHandle);
				break;
			}
			// This request carries no fields. The empty parser handle is sent as it is.
			case 0x11004: {
				
				yvimsdk.YvSendCmd(1, 0x11004, nParserHandle);
				break;
			}
			//登录小游戏
			case 0x11012: {
						
				String imsi = imData.getString("imsi");
				String imei = imData.getString("imei");
				String mac = imData.getString("mac");
				String appVersion = imData.getString("appVersion");
				String networkType = imData.getString("networkType");
							   
				yvpacket.parser_set_string(nParserHandle, (byte)1, imsi);
				yvpacket.parser_set_string(nParserHandle, (byte)2, imei);
				yvpacket.parser_set_string(nParserHandle, (byte)3, mac);
				yvpacket.parser_set_string(nParserHandle, (byte)4, appVersion);
				yvpacket.parser_set_string(nParserHandle, (byte)5, networkType);
							
				yvimsdk.YvSendCmd(1, 0x11012, nParserHandle);
				break;
			}
			//远程通道注销
			case 0x11014: {
						
				int appid = imData.getInt("appid");
				String uid = imData.getString("uid");			
						
				yvpacket.parser_set_integer(nParserHandle, (byte)1, appid);
				yvpacket.parser_set_string(nParserHandle, (byte)2, uid);
								   
				// The logout request is sent first. Control then falls into the heartbeat case, so
				// one 0x11014 request sends two commands that share the same parser handle.
				yvimsdk.YvSendCmd(1, 0x11014, nParserHandle);
				//无break，继续发送下面的客户端心跳
			}
			//客户端心跳
			case 0x11017: {
						
				// The heartbeat takes no fields. When reached from the logout case above, the
				// handle still holds the logout fields.
				yvimsdk.YvSendCmd(1, 0x11017, nParserHandle);
				break;
			}
			//添加好友
			case 0x12000: {
						
				int userid = imData.getInt("userid");
				String greet = imData.getString("greet");
						
				yvpacket.parser_set_integer(nParserHandle, (byte)1, userid);
				yvpacket.parser_set_string(nParserHandle, (byte)2, greet);
							
				// Friend requests in the 0x12000 range all go to module 2.
				yvimsdk.YvSendCmd(2, 0x12000, nParserHandle);
				break;
			}
			//删除好友
			case 0x12003: {
						
				int userid = imData.getInt("userid");
				int bothdel = imData.getInt("affirm");
				String greet = imData.getString("greet");
				
				yvpacket.parser_set_integer(nParserHandle, (byte)1, userid);
				yvpacket.parser_set_integer(nParserHandle, (byte)2, bothdel);
				yvpacket.parser_set_string(nParserHandle, (byte)3, greet);
							   
				yvimsdk.YvSendCmd(2, 0x12003, nParserHandle);
				break;
			}
			//好友确认
			case 0x12005: {
						
				int userid = imData.getInt("del_friend");
				int affirm = imData.getInt("act");
							
				yvpacket.parser_set_integer(nParserHandle, (byte)1, userid);
				yvpacket.parser_set_integer(nParserHandle, (byte)2, affirm);
									   
				yvimsdk.YvSendCmd(2, 0x12005, nParserHandle);
				break;
			}
			//好友列表
			case 0x12008: {
						
				// start and count are passed unchanged as paging values. No range check is done
				// here.
				int nStart = imData.getInt("start");
				int nCount = imData.getInt("count");
							
				yvpacket.parser_set_integer(nParserHandle, (byte)1, nStart);
				yvpacket.parser_set_integer(nParserHandle, (byte)2, nCount);
							
				yvimsdk.YvSendCmd(2, 0x12008, nParserHandle);
				break;
			}
			//好友移动分组
			case 0x12010: {
						
				int userId = imData.getInt("userId");
				int nStart = imData.getInt("operId");
				int nCount = imData.getInt("act");
							
				yvpacket.parser_set_integer(nParserHandle, (byte)1, userId);
				yvpacket.parser_set_integer(nParserHandle, (byte)2, nStart);
				yvpacket.parser_set_integer(nParserHandle, (byte)3, nCount);
							
				yvimsdk.YvSendCmd(2, 0x12010, nParserHandle);
				break;
			}
			//设置好友备注
			case 0x12016: {
						
				int friendId = imData.getInt("friendId");
				String group = imData.getString("group");
				String note = imData.getString("note");
							
				yvpacket.parser_set_integer(nParserHandle, (byte)1, friendId);
				yvpacket.parser_set_string(nParserHandle, (byte)2, group);
				yvpacket.parser_set_string(nParserHandle, (byte)3, note);
							
				yvimsdk.YvSendCmd(2, 0x12016, nParserHandle);
				break;
			}
			//查找用户
			case 0x12018: {
						
				// The JSON key is spelled "keyworld", so callers must send that exact key.
				String keyword = imData.getString("keyworld");
				int nStart = imData.getInt("start");
				int nCount = imData.getInt("count");
							
				yvpacket.parser_set_string(nParserHandle, (byte)1, keyword);
				yvpacket.parser_set_integer(nParserHandle, (byte)2, nStart);
				yvpacket.parser_set_integer(nParserHandle, (byte)3, nCount);
										  
				yvimsdk.YvSendCmd(2, 0x12018, nParserHandle);
				break;
			}
			//获取用户资料
			case 0x12020: {
					
				int userid = imData.getInt("userid");
				
				yvpacket.parser_set_integer(nParserHandle, (byte)1, userid);
						
				yvimsdk.YvSendCmd(2, 0x12020, nParserHandle);
				break;
			}
			//设置用户资料
			case 0x12022: {
						
				String userid = imData.getString("userid");
				String nickname = imData.getString("group");
				String iconurl = imData.getString("iconurl");
				String userlevel = imData.getString("userlevel");
				String viplevel = imData.getString("viplevel");
				String ext = imData.getString("ext");
							
				yvpacket.parser_set_string(nParserHandle, (byte)1, userid);
				yvpacket.parser_set_string(nParserHandle, (byte)2, nickname);
				yvpacket.parser_set_string(nParserHandle, (byte)3, iconurl);
				yvpacket.parser_set_string(nParserHandle, (byte)4, userlevel);
				yvpacket.parser_set_string(nParserHandle, (byte)5, viplevel);
				yvpacket.parser_set_string(nParserHandle, (byte)6, ext);
										  
				yvimsdk.YvSendCmd(2, 0x12022, nParserHandle);
				break;
			}
			//加入频道
			case 0x12026: {
					
				// The channel id is read from the "userid" key, so callers joining a channel must
				// put the id there.
				int channelid = imData.getInt("userid");				
				yvpacket.parser_set_integer(nParserHandle, (byte)1, channelid);
				yvimsdk.YvSendCmd(2, 0x12026, nParserHandle);
				break;
			}
			//离开频道
			case 0x12028: {	
					
				// The session id to leave is read from the "group" key.
				String strsessionid = imData.getString("group");				
				yvpacket.parser_set_string(nParserHandle, (byte)1, strsessionid);
				yvimsdk.YvSendCmd(2, 0x12028, nParserHandle);
				break;
			}
			case 0x12030: {
				
				yvimsdk.YvSendCmd(2, 0x12030, nParserHandle);
				break;
			}
			case 0x12032: {
				
				yvimsdk.YvSendCmd(2, 0x12032, nParserHandle);
				break;
			}
			//建群
			case 0x13002: {	
						
				int verify = imData.getInt("verify");	
				String name = imData.getString("name");	
				String iconurl = imData.getString("iconUrl");	
								
				yvpacket.parser_set_integer(nParserHandle, (byte)1, verify);
				yvpacket.parser_set_string(nParserHandle, (byte)2, name);
				yvpacket.parser_set_string(nParserHandle, (byte)3, iconurl);
								
				// Group requests in the 0x13000 range all go to module 3.
				yvimsdk.YvSendCmd(3, 0x13002, nParserHandle);
				break;
			}
			//解散群
			case 0x13004: {	
					
				int groupid = imData.getInt("groupid");								
				yvpacket.parser_set_integer(nParserHandle, (byte)1, groupid);						
				yvimsdk.YvSendCmd(3, 0x13004, nParserHandle);
				break;
			}
			//请求加入群
			case 0x13006: {	
					
				int groupid = imData.getInt("groupid");	
				String greet = imData.getString("greet");	
								
				yvpacket.parser_set_integer(nParserHandle, (byte)1, groupid);
				yvpacket.parser_set_string(nParserHandle, (byte)2, greet);
								
				yvimsdk.YvSendCmd(3, 0x13006, nParserHandle);
				break;
			}
			//同意拒绝加入群
			case 0x13008: {	
							
				int groupid = imData.getInt("groupid");	
				int userid = imData.getInt("userid");
				int agree = imData.getInt("agree");
				String greet = imData.getString("greet");
								
				yvpacket.parser_set_integer(nParserHandle, (byte)1, groupid);
				yvpacket.parser_set_integer(nParserHandle, (byte)2, userid);
				yvpacket.parser_set_integer(nParserHandle, (byte)3, agree);
				yvpacket.parser_set_string(nParserHandle, (byte)4, greet);
								
				yvimsdk.YvSendCmd(3, 0x13008, nParserHandle);
				break;
			}
			//退出群
			case 0x13010: {	
					
				int groupid = imData.getInt("groupid");												
				yvpacket.parser_set_integer(nParserHandle, (byte)1, groupid);
								
				yvimsdk.YvSendCmd(3, 0x13010, nParserHandle);
				break;
			}
			//添加群黑名单
			case 0x13012: {	
						
				int groupid = imData.getInt("groupid");	
				int userid = imData.getInt("userid");
								
				yvpacket.parser_set_integer(nParserHandle, (byte)1, groupid);
				yvpacket.parser_set_integer(nParserHandle, (byte)2, userid);
								
				yvimsdk.YvSendCmd(3, 0x13012, nParserHandle);
				break;
			}
			case 0x13013: {
				
				int groupid = imData.getInt("groupid");
				String name = imData.getString("name");
				String icon = imData.getString("icon");
				String announcement = imData.getString("announcement");
				int verify = imData.getInt("verify");
				int msgSet = imData.getInt("msg_set");
				String alias = imData.getString("alias");
				
				yvpacket.parser_set_integer(nParserHandle, (byte)1, groupid);
				yvpacket.parser_set_string(nParserHandle, (byte)2, name);
				yvpacket.parser_set_string(nParserHandle, (byte)3, icon);
				yvpacket.parser_set_string(nParserHandle, (byte)4, announcement);
				yvpacket.parser_set_integer(nParserHandle, (byte)5, verify);
				yvpacket.parser_set_integer(nParserHandle, (byte)6, msgSet);
				yvpacket.parser_set_string(nParserHandle, (byte)8, alias);
				
				yvimsdk.YvSendCmd(3, 0x13013, nParserHandle);
				break;
			}
			case 0x13015: {
				
				int groupid = imData.getInt("groupid");
				int userid = imData.getInt("userid");
				
				yvpacket.parser_set_integer(nParserHandle, (byte)1, groupid);
				yvpacket.parser_set_integer(nParserHandle, (byte)2, userid);
				
				yvimsdk.YvSendCmd(3, 0x13015, nParserHandle);
				break;
			}
			//删除黑名单
			case 0x13018: {	
					
				int groupid = imData.getInt("groupid");	
				int userid = imData.getInt("userid");
								
				yvpacket.parser_set_integer(nParserHandle, (byte)1, groupid);
				yvpacket.parser_set_integer(nParserHandle, (byte)2, userid);
								
				yvimsdk.YvSendCmd(3, 0x13018, nParserHandle);
				break;
			}
			//邀请加入群
			case 0x13021: {	
						
				int groupid = imData.getInt("groupid");	
				int userid = imData.getInt("userid");
				String greet = imData.getString("greet");
								
				yvpacket.parser_set_integer(nParserHandle, (byte)1, groupid);
				yvpacket.parser_set_integer(nParserHandle, (byte)2, userid);
				yvpacket.parser_set_string(nParserHandle, (byte)3, greet);
								
				yvimsdk.YvSendCmd(3, 0x13021, nParserHandle);
				break;
			}
			//同意拒绝加入群
			case 0x13023: {	
						
				int groupid = imData.getInt("groupid");	
				String invitename = imData.getString("invitename");
				int inviteid = imData.getInt("inviteid");
				int agree = imData.getInt("agree");
				String greet = imData.getString("greet");
								
				// In this case the tags are written out of numeric order, 4, 5, 1, 2, 3. The tag
				// number decides each field's slot, not the call order.
				yvpacket.parser_set_integer(nParserHandle, (byte)4, groupid);
				yvpacket.parser_set_string(nParserHandle, (byte)5, invitename);
				yvpacket.parser_set_integer(nParserHandle, (byte)1, inviteid);
				yvpacket.parser_set_integer(nParserHandle, (byte)2, agree);
				yvpacket.parser_set_string(nParserHandle, (byte)3, greet);
								
				yvimsdk.YvSendCmd(3, 0x13023, nParserHandle);
				break;
			}
			//设置群成员资料
			case 0x13025: {	
						
				int groupid = imData.getInt("groupid");	
				int userid = imData.getInt("userid");
				int role = imData.getInt("role");
								
				yvpacket.parser_set_integer(nParserHandle, (byte)1, groupid);
				yvpacket.parser_set_integer(nParserHandle, (byte)2, userid);
				yvpacket.parser_set_integer(nParserHandle, (byte)3, role);
								
				yvimsdk.YvSendCmd(3, 0x13025, nParserHandle);
				break;
			}
			case 0x13028: {	
							
				int groupid = imData.getInt("groupid");										
				yvpacket.parser_set_integer(nParserHandle, (byte)1, groupid);
								
				yvimsdk.YvSendCmd(3, 0x13028, nParserHandle);
				break;
			}
			//设置群昵称，可用来修改别名
			case 0x13030: {	
							
				int uGroupID = imData.getInt("groupid");	
				int uMemberID = imData.getInt("userid");
				String alias = imData.getString("alias");
					
				yvpacket.parser_set_integer(nParserHandle, (byte)1, uGroupID);
				yvpacket.parser_set_integer(nParserHandle, (byte)2, uMemberID);
				yvpacket.parser_set_string(nParserHandle, (byte)3, alias);
								
				yvimsdk.YvSendCmd(3, 0x13030, nParserHandle);
				break;
			}
			//向服务端发送第三方Userinfo信息
			case 0x14000: {	
					
				int userid = imData.getInt("userid");
				String strxml = imData.getString("data");							
				String openid = imData.getString("ext");
				String sign = imData.getString("flag");
					
				yvpacket.parser_set_integer(nParserHandle, (byte)1, userid);
				yvpacket.parser_set_string(nParserHandle, (byte)2, strxml);
				yvpacket.parser_set_string(nParserHandle, (byte)3, openid);
				yvpacket.parser_set_string(nParserHandle, (byte)4, sign);
								
				// Third-party messages in the 0x14000 range go to module 4. Here "data" is carried
				// under tag 2, "ext" under tag 3 and "flag" under tag 4.
				yvimsdk.YvSendCmd(4, 0x14000, nParserHandle);
				break;
			}
			//向服务端发送第三方红点
			case 0x14001: {	
					
				int userid = imData.getInt("userid");
				String strxml = imData.getString("image");						
				String openid = imData.getString("ext");
				String sign = imData.getString("flag");
					
				yvpacket.parser_set_integer(nParserHandle, (byte)1, userid);
				yvpacket.parser_set_string(nParserHandle, (byte)2, strxml);
				yvpacket.parser_set_string(nParserHandle, (byte)3, openid);
				yvpacket.parser_set_string(nParserHandle, (byte)4, sign);
							 
				yvimsdk.YvSendCmd(4, 0x14001, nParserHandle);
				break;
			}
			//向服务端发送第三方个人电子画册
			case 0x14002: {	
					
				int userid = imData.getInt("userid");
				String strimgurl = imData.getString("file");							
				// The integer read from "time" is stored in a variable named bitmap and sent as an
				// integer field.
				int bitmap = imData.getInt("time");
				String strcontext = imData.getString("txt");
				String openid = imData.getString("ext");
				String sign = imData.getString("flag");
					
				yvpacket.parser_set_integer(nParserHandle, (byte)1, userid);
				yvpacket.parser_set_string (nParserHandle, (byte)2, strimgurl);
				yvpacket.parser_set_integer(nParserHandle, (byte)5, bitmap);
				yvpacket.parser_set_string (nParserHandle, (byte)6, strcontext);
				yvpacket.parser_set_string(nParserHandle, (byte)3, openid);
				yvpacket.parser_set_string(nParserHandle, (byte)4, sign);
							 
				yvimsdk.YvSendCmd(4, 0x14002, nParserHandle);
				break;
			}
			//向服务端发送第三方群XML消息
			case 0x14006: {	
					
				int groupid = imData.getInt("groupid");
				String strxml = imData.getString("text");							
				String openid = imData.getString("ext");
				String sign = imData.getString("flag");
					
				yvpacket.parser_set_integer(nParserHandle, (byte)1, groupid);
				yvpacket.parser_set_string(nParserHandle, (byte)2, strxml);
				yvpacket.parser_set_string(nParserHandle, (byte)3, openid);
				yvpacket.parser_set_string(nParserHandle, (byte)4, sign);
								
				yvimsdk.YvSendCmd(4, 0x14006, nParserHandle);
				break;
			}
			//向服务端发送第三方群文本消息
			case 0x14007: {	
					
				int groupid = imData.getInt("groupid");
				String strtext = imData.getString("text");							
				String openid = imData.getString("ext");
				String sign = imData.getString("flag");
					
				yvpacket.parser_set_integer(nParserHandle, (byte)1, groupid);
				yvpacket.parser_set_string(nParserHandle, (byte)2, strtext);
				yvpacket.parser_set_string(nParserHandle, (byte)3, openid);
				yvpacket.parser_set_string(nParserHandle, (byte)4, sign);
											
				yvimsdk.YvSendCmd(4, 0x14007, nParserHandle);
				break;
			}
			//向服务端发送第三方群个人电子画册
			case 0x14008: {	
					
				int groupid = imData.getInt("groupid");
				String strimgurl = imData.getString("file");							
				int bitmap = imData.getInt("time");
				String strcontext = imData.getString("txt");
				String openid = imData.getString("ext");
				String sign = imData.getString("flag");
					 
				yvpacket.parser_set_integer(nParserHandle, (byte)1, groupid);
				yvpacket.parser_set_string (nParserHandle, (byte)2, strimgurl);
				yvpacket.parser_set_integer(nParserHandle, (byte)3, bitmap);
				yvpacket.parser_set_string (nParserHandle, (byte)4, strcontext);
				yvpacket.parser_set_string (nParserHandle, (byte)5, openid);
				yvpacket.parser_set_string (nParserHandle, (byte)6, sign);
							 
				yvimsdk.YvSendCmd(4, 0x14008, nParserHandle);
				break;
			}
			case 0x15003: {
				
				String source = imData.getString("source");
				int id = imData.getInt("id");
				int index = imData.getInt("index");
				int limit = imData.getInt("limit");
				
				yvpacket.parser_set_string(nParserHandle, (byte)1, source);
				yvpacket.parser_set_integer(nParserHandle, (byte)2, id);
				yvpacket.parser_set_integer(nParserHandle, (byte)3, index);
				yvpacket.parser_set_integer(nParserHandle, (byte)4, limit);
				
				// Requests in the 0x15000 range go to module 5. source, id, index and limit keep
				// tags 1 to 4 in that order.
				yvimsdk.YvSendCmd(5, 0x15003, nParserHandle);
				break;
			}
			case 0x15007: {
				
				int id = imData.getInt("id");
				String source = imData.getString("source");
				
				yvpacket.parser_set_integer(nParserHandle, (byte)1, id);
				yvpacket.parser_set_string(nParserHandle, (byte)2, source);
				
				yvimsdk.YvSendCmd(5, 0x15007, nParserHandle);
				break;
			}
			case 0x15008: {
				
				String source = imData.getString("source");
				int id = imData.getInt("id");
				int index = imData.getInt("index");
				
				yvpacket.parser_set_string(nParserHandle, (byte)1, source);
				yvpacket.parser_set_integer(nParserHandle, (byte)2, id);
				yvpacket.parser_set_integer(nParserHandle, (byte)3, index);
				
				yvimsdk.YvSendCmd(5, 0x15008, nParserHandle);
				break;
			}
			case 0x16000: {
				
				yvimsdk.YvSendCmd(6, 0x16000, nParserHandle);
				break;
			}
			case 0x16002: {
					
				String textMsg = imData.getString("textMsg");
				String wildCard = imData.getString("wildCard");
				String expand = imData.getString("expand");
				String flag = imData.getString("flag");
										
				yvpacket.parser_set_string(nParserHandle, (byte)1, textMsg);
				yvpacket.parser_set_string(nParserHandle, (byte)2, wildCard);
				yvpacket.parser_set_string(nParserHandle, (byte)3, expand);
				yvpacket.parser_set_string(nParserHandle, (byte)4, flag);
								
				// Chat requests in the 0x16000 range go to module 6. Unlike the 0x11002 path, here
				// wildCard is read as a plain string, not an array.
				yvimsdk.YvSendCmd(6, 0x16002, nParserHandle);
				break;
			}
			case 0x16003: {
					
				String filename = imData.getString("voiceFilePath");
				// The voice duration must be an integer in the JSON. A decimal or string value
				// makes getInt throw or convert it according to org.json rules.
				int uTime = imData.getInt("voiceDurationTime");					
				String wildcard = imData.getString("wildCard");
				String txt = imData.getString("txt");
				String ext = imData.getString("expand");
				String flag = imData.getString("flag");						
														
				yvpacket.parser_set_string(nParserHandle, (byte)1, filename);
				yvpacket.parser_set_integer(nParserHandle, (byte)2, uTime);						
				yvpacket.parser_set_string(nParserHandle, (byte)3, wildcard);
				yvpacket.parser_set_string(nParserHandle, (byte)4, txt);
				yvpacket.parser_set_string(nParserHandle, (byte)5, ext);
				yvpacket.parser_set_string(nParserHandle, (byte)6, flag);
								
				yvimsdk.YvSendCmd(6, 0x16003, nParserHandle);
				break;
			}
			//取聊天记录
			case 0x16005: {
					
				// The keys here are "index2" and "count2", not "index" and "count" as in the
				// paging cases elsewhere.
				int iIndex = imData.getInt("index2");
				int iCount = imData.getInt("count2");
				String uWildcard = imData.getString("wildcard");
										
				yvpacket.parser_set_integer(nParserHandle, (byte)1, iIndex);
				yvpacket.parser_set_integer(nParserHandle, (byte)2, iCount);
				yvpacket.parser_set_string(nParserHandle, (byte)3, uWildcard);
								
				yvimsdk.YvSendCmd(6, 0x16005, nParserHandle);
				break;
			}
			//取离线语音消息
			case 0x16007: {	
						
				// The voice id string is read from the "pgameServiceID" key and the id list from
				// the "wildCard" array.
				String voiceIds = imData.getString("pgameServiceID");
				JSONArray arry = imData.getJSONArray("wildCard");
					
				yvpacket.parser_set_string(nParserHandle, (byte)1, voiceIds);

				for(int i = 0; i < arry.length(); i++){
					yvpacket.parser_set_string(nParserHandle, (byte)2, arry.getString(i));
				}
								
				yvimsdk.YvSendCmd(6, 0x16007, nParserHandle);
				break;
			}
			case 0x16009: {
				
				yvimsdk.YvSendCmd(6, 0x16009, nParserHandle);
				break;
			}
			//离线更新信息(公屏)
			case 0x16011: {
					
				int operate = imData.getInt("operate");	
				int channel = imData.getInt("channel");
				String wildcard = imData.getString("wildCard");
							
				yvpacket.parser_set_integer(nParserHandle, (byte)1, operate);						
				yvpacket.parser_set_integer(nParserHandle, (byte)2, channel);
				yvpacket.parser_set_string(nParserHandle, (byte)3, wildcard);
								
				yvimsdk.YvSendCmd(6, 0x16011, nParserHandle);
				break;
			}
			case 0x16014: {	
							
				yvimsdk.YvSendCmd(6, 0x16014, nParserHandle);
				break;
			}
			case 0x19000: {
				
				String strfilepath = imData.getString("strfilepath");
				String ext = imData.getString("ext");
				
				yvpacket.parser_set_string(nParserHandle, (byte)1, strfilepath);
				yvpacket.parser_set_string(nParserHandle, (byte)2, ext);
									
				// Voice and file requests in the 0x19000 range go to module 9.
				yvimsdk.YvSendCmd(9, 0x19000, nParserHandle);
				break;
			}
			case 0x19001: {	
						
				yvimsdk.YvSendCmd(9, 0x19001, nParserHandle);
				break;
			}
			case 0x19003: {
						
				String strUrl = imData.getString("strUrl");
				String strfilepath = imData.getString("strfilepath");
				String ext = imData.getString("ext");
						 
				yvpacket.parser_set_string(nParserHandle, (byte)1, strUrl);
				yvpacket.parser_set_string(nParserHandle, (byte)2, strfilepath);
				yvpacket.parser_set_string(nParserHandle, (byte)3, ext);
										
				yvimsdk.YvSendCmd(9, 0x19003, nParserHandle);
				break;
			}
			case 0x19005: {
				
				yvimsdk.YvSendCmd(9, 0x19005, nParserHandle);
				break;
			}
			case 0x19006: {
				
				String strfilepath = imData.getString("strfilepath");
				String ext = imData.getString("ext");
				int type = imData.getInt("type");
				String url = imData.getString("url");
				
				yvpacket.parser_set_string(nParserHandle, (byte)1, strfilepath);
				yvpacket.parser_set_string(nParserHandle, (byte)2, ext);
				yvpacket.parser_set_integer(nParserHandle, (byte)3, type);
				yvpacket.parser_set_string(nParserHandle, (byte)4, url);
				
				yvimsdk.YvSendCmd(9, 0x19006, nParserHandle);
				break;
			}
			case 0x19008: {	
								
				// Both language values are integer codes passed through unchanged. Their meaning
				// is defined by the SDK.
				int inlanguage = imData.getInt("inlanguage");
				int outlanguage = imData.getInt("outlanguage");
												
				yvpacket.parser_set_integer(nParserHandle, (byte)1, inlanguage);
				yvpacket.parser_set_integer(nParserHandle, (byte)2, outlanguage);									
				yvimsdk.YvSendCmd(9, 0x19008, nParserHandle);
				break;
			}
			case 0x19010: {
				
				String filename = imData.getString("filename");
				String fileid = imData.getString("fileid");
				
				yvpacket.parser_set_string(nParserHandle, (byte)1, filename);
				yvpacket.parser_set_string(nParserHandle, (byte)2, fileid);
				
				yvimsdk.YvSendCmd(9, 0x19010, nParserHandle);
				break;
			}
			//下载文件
			case 0x19012: {
						
				// Tags 1 to 3 carry url, filename and fileid. fileid is passed through so the
				// caller can match later callbacks to this download.
				String url = imData.getString("url");
				String filename = imData.getString("filename");
				String fileid = imData.getString("fileid");
									
				yvpacket.parser_set_string(nParserHandle, (byte)1, url);
				yvpacket.parser_set_string(nParserHandle, (byte)2, filename);
				yvpacket.parser_set_string(nParserHandle, (byte)3, fileid);
										
				yvimsdk.YvSendCmd(9, 0x19012, nParserHandle);
				break;
			}
			case 0x19014: {	
								
				// times and volume are sent without range checks. Any int the JSON holds reaches
				// the SDK.
				int times = imData.getInt("times");
				int volume = imData.getInt("volume");
												
				yvpacket.parser_set_integer(nParserHandle, (byte)1, times);
				yvpacket.parser_set_integer(nParserHandle, (byte)2, volume);									
				yvimsdk.YvSendCmd(9, 0x19014, nParserHandle);
				break;
			}
			case 0x19015: {
				
				String ext = imData.getString("ext");
				int volume = imData.getInt("volume");
				
				yvpacket.parser_set_string(nParserHandle, (byte)1, ext);
				yvpacket.parser_set_integer(nParserHandle, (byte)2, volume);
				yvimsdk.YvSendCmd(9, 0x19015, nParserHandle);
				break;
			}
			case 0x19017: {	
								
				// The file to listen to is read from the "url" key, and the stop request at
				// 0x19018 uses the same key.
				String listenFileId = imData.getString("url");							
				yvpacket.parser_set_string(nParserHandle, (byte)1, listenFileId);									
				yvimsdk.YvSendCmd(9, 0x19017, nParserHandle);
				break;
			}
			case 0x19018: {	
				
				String stopListenFileId = imData.getString("url");	
				yvpacket.parser_set_string(nParserHandle, (byte)1, stopListenFileId);	
				yvimsdk.YvSendCmd(9, 0x19018, nParserHandle);
				break;
			}
			// Unknown request codes are ignored. No command is sent and no error reaches the
			// engine.
			default:
				break;
			}	
		}
		catch (JSONException e) {
			// Any missing or mistyped key ends up here. The request is dropped silently apart from
			// the stack trace, and the caller receives no callback for it.
			e.printStackTrace();
		}	
	}

}
