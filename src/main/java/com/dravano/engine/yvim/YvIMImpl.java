/*
 * Forwards instant-messaging requests from the game engine to a native IM SDK and passes the SDK's
 * results back to the engine. MobiMiragecyYvInitSdk records the engine dispatcher id and starts
 * the SDK. MobiMiragecyYvImSetData reads one JSON request, takes a parser handle from the packet
 * helper and writes the request's fields onto it under small byte tags. It then passes that handle
 * to YvSendCmd with a request code and a numeric first argument. MobiMiragecyYvImCallback pulls
 * one JSON result from the SDK and forwards its text, with its "incident" number and the stored
 * dispatcher id, to DorvaZoGlobal.nativeMessage. The activity lifecycle callbacks are all empty,
 * so releasing the SDK depends on an explicit MobiMiragecyYvRelease call.
 */
package com.dravano.engine.yvim;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.DorvaZo.sdk.DorvaZoGlobal;
import com.DorvaZo.sdk.callback.MirageActivityLifeCysleFullListener;
import com.EvveTor.sdk.baseactivity.DorvaZoBaseGameActivity;
import com.fenberix.sdk.YvImSdk;
import com.fenberix.sdk.YvMessageType;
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
	 * Every request built in MobiMiragecyYvImSetData is sent through this instance, while init,
	 * release and result polling use static YvImSdk calls instead.
	 */
	YvImSdk yvimsdk = new YvImSdk();
	
	/**
	 * Supplies the parser handle for each request and writes its tagged integer and string fields.
	 */
	YvPacketSdk yvpacket = new YvPacketSdk();
	
	/**
	 * Dispatcher id passed as the first argument of every nativeMessage call; only
	 * MobiMiragecyYvInitSdk sets it, so it holds the int default 0 until init has run.
	 */
	private int mEventDispatcher;
	/**
	 * Only stores its two arguments and does not touch the SDK.
	 */
	public YvIMImpl(DorvaZoBaseGameActivity activity, Handler handler)
	{
		this.mActivity = activity;
		
		this.mHandler = handler;
	}	
	//初始化IM sdk的接口，必须先初始化才能进行后面的处理
	public void MobiMiragecyYvInitSdk(
			int eventDispatcher,final long appid,String sqlPath,boolean isTest) {
		// Recorded so that results later forwarded by MobiMiragecyYvImCallback are tagged with
		// this dispatcher.
		mEventDispatcher = eventDispatcher;			
		// appid, the database path and the test flag are passed to the SDK unchanged.
		YvImSdk.YvInitSdk(appid, sqlPath, isTest);
	}
	//程序退出时释放IM sdk使用到的资源
	public void MobiMiragecyYvRelease() {
		// No lifecycle callback of this class calls this, onDestroy included, so the owner has to
		// call it on exit.
		YvImSdk.YvRelease();
	}
	//即时通信相关的回调处理
	public void MobiMiragecyYvImCallback() {	
		// Each call handles at most the one result object that YvImJsonCallback returns, so
		// results are delivered one per call.
		JSONObject imResult = YvImSdk.YvImJsonCallback();
		try {
			// The "incident" value becomes the event id for the engine, and the whole result,
			// including that field, is sent as JSON text.
			int incidentID = imResult.getInt("incident");
			//回调消息
			DorvaZoGlobal.nativeMessage(mEventDispatcher, incidentID, imResult.toString());
		} catch (JSONException e) {
			// A result without an integer "incident" field ends here with only a stack trace and
			// never reaches the engine.
			e.printStackTrace();
		}
	}
	
	//生命周期相关函数：
	public void onRestart(Activity activity) {
	}
	/**
	 * Like the other lifecycle callbacks here, this is empty, so nothing pauses, resumes or
	 * releases the SDK as the activity changes state.
	 */
	public void onStart(Activity activity) {
	}
	public void onResume(Activity activity) {
	}
	public void onPause(Activity activity) {
	}
	public void onStop(Activity activity) {
	}
	public void onDestroy(Activity activity) {
	}
	public void onNewIntent(Intent intent) {
	}
	
	/*******************以下是即时通信接口方法的参数设置函数，转发给即时通信相应的请求函数*****************/
	public void MobiMiragecyYvImSetData(JSONObject imData) {
		// A missing key or a value of the wrong type throws JSONException from a get call. That
		// exception jumps to the catch below, so the YvSendCmd of that case is never reached.
		try {
			// "request" selects the case. A code that matches no case reaches default, and nothing
			// is sent.
			int request = imData.getInt("request");
			// Taken before the switch, so a handle is obtained even for an unknown request code.
			// The chosen case fills this handle and passes it to YvSendCmd.
			int nParserHandle = yvpacket.yvpacket_get_parser();
			// The first YvSendCmd argument follows the case group. It is 1 for the login, logout,
			// device and SDK-info requests, 2 for friend and user requests, 3 for group requests,
			// 4 for friend and group chat, 5 for cloud messages, 6 for channel requests, and 9 for
			// record, speech, file and cache requests.
			switch (request) {
			//登录
			case YvMessageType.IM_LOGIN_REQ: {
								
				// Fields go to tags 1 to 5 in read order. The wildCard array is sent as its JSON
				// text, so ["a","b"] becomes the string ["a","b"] under tag 4.
				int iUserId = imData.getInt("userid");
				String strPwd = imData.getString("pwd");
				String strGameServiceID = imData.getString("pgameServiceID");
				JSONArray wildcard = imData.getJSONArray("wildCard");
				int iReadStatus = imData.getInt("readstatus");
							
				yvpacket.parser_set_integer(nParserHandle, (byte)1, iUserId);
				yvpacket.parser_set_string(nParserHandle, (byte)2, strPwd);
				yvpacket.parser_set_string(nParserHandle, (byte)3, strGameServiceID);
				yvpacket.parser_set_string(nParserHandle, (byte)4, wildcard.toString());
				yvpacket.parser_set_integer(nParserHandle, (byte)5, iReadStatus);
					
				yvimsdk.YvSendCmd(1, YvMessageType.IM_LOGIN_REQ, nParserHandle);
				break;
			}
			//向服务端发送文本消息
			case YvMessageType.IM_THIRD_LOGIN_REQ: {
				
				// "tt" goes to tag 1, "pgameServiceID" to tag 2, the "wildCard" array as JSON text
				// to tag 3, and "readstatus" as an integer to tag 4.
				String textmsg = imData.getString("tt");
				String wildcard = imData.getString("pgameServiceID");
				JSONArray jarray = imData.getJSONArray("wildCard");
				int msgid = imData.getInt("readstatus");
				
				yvpacket.parser_set_string(nParserHandle, (byte)1, textmsg);
				yvpacket.parser_set_string(nParserHandle, (byte)2, wildcard);
				yvpacket.parser_set_string(nParserHandle, (byte)3, jarray.toString());
				yvpacket.parser_set_integer(nParserHandle, (byte)4, msgid);
				
				yvimsdk.YvSendCmd(1, YvMessageType.IM_THIRD_LOGIN_REQ, nParserHandle);
				break;
			}
			// Sends the handle without setting any field.
			case YvMessageType.IM_LOGOUT_REQ: {
				
				yvimsdk.YvSendCmd(1, YvMessageType.IM_LOGOUT_REQ, nParserHandle);
				break;
			}
			//登录小游戏
			case YvMessageType.IM_DEVICE_SETINFO: {
						
				// Five string fields go to tags 1 to 5 in the order they are read.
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
							
				yvimsdk.YvSendCmd(1, YvMessageType.IM_DEVICE_SETINFO, nParserHandle);
				break;
			}
			//远程通道注销
			case YvMessageType.IM_GET_THIRDBINDINFO_REQ: {
						
				// appid goes to tag 1 and uid to tag 2. Because this case has no break, a single
				// request issues two YvSendCmd calls, and the one in the next case receives the
				// same handle value.
				int appid = imData.getInt("appid");
				String uid = imData.getString("uid");			
						
				yvpacket.parser_set_integer(nParserHandle, (byte)1, appid);
				yvpacket.parser_set_string(nParserHandle, (byte)2, uid);
								   
				yvimsdk.YvSendCmd(1, YvMessageType.IM_GET_THIRDBINDINFO_REQ, nParserHandle);
				//无break，继续发送下面的客户端心跳
			}
			//客户端心跳
			case YvMessageType.IM_GET_SDKINFO_REQ: {
						
				// Reached either directly or by falling through from the case above, and the
				// handle is passed as it is in both paths.
				yvimsdk.YvSendCmd(1, YvMessageType.IM_GET_SDKINFO_REQ, nParserHandle);
				break;
			}
			//添加好友
			case YvMessageType.IM_FRIEND_ADD_REQ: {
						
				// The user id is an integer under tag 1 and the greeting a string under tag 2.
				int userid = imData.getInt("userid");
				String greet = imData.getString("greet");
						
				yvpacket.parser_set_integer(nParserHandle, (byte)1, userid);
				yvpacket.parser_set_string(nParserHandle, (byte)2, greet);
							
				yvimsdk.YvSendCmd(2, YvMessageType.IM_FRIEND_ADD_REQ, nParserHandle);
				break;
			}
			//删除好友
			case YvMessageType.IM_FRIEND_ADD_ACCEPT: {
						
				// "affirm" is sent as an integer under tag 2, between the user id and the
				// greeting.
				int userid = imData.getInt("userid");
				int bothdel = imData.getInt("affirm");
				String greet = imData.getString("greet");
				
				yvpacket.parser_set_integer(nParserHandle, (byte)1, userid);
				yvpacket.parser_set_integer(nParserHandle, (byte)2, bothdel);
				yvpacket.parser_set_string(nParserHandle, (byte)3, greet);
							   
				yvimsdk.YvSendCmd(2, YvMessageType.IM_FRIEND_ADD_ACCEPT, nParserHandle);
				break;
			}
			//好友确认
			case YvMessageType.IM_FRIEND_DEL_REQ: {
						
				// The keys "del_friend" and "act" supply the integers for tags 1 and 2.
				int userid = imData.getInt("del_friend");
				int affirm = imData.getInt("act");
							
				yvpacket.parser_set_integer(nParserHandle, (byte)1, userid);
				yvpacket.parser_set_integer(nParserHandle, (byte)2, affirm);
									   
				yvimsdk.YvSendCmd(2, YvMessageType.IM_FRIEND_DEL_REQ, nParserHandle);
				break;
			}
			//好友列表
			case YvMessageType.IM_FRIEND_RECOMMAND_REQ: {
						
				// Paging values: "start" goes to tag 1 and "count" to tag 2, both as integers.
				int nStart = imData.getInt("start");
				int nCount = imData.getInt("count");
							
				yvpacket.parser_set_integer(nParserHandle, (byte)1, nStart);
				yvpacket.parser_set_integer(nParserHandle, (byte)2, nCount);
							
				yvimsdk.YvSendCmd(2, YvMessageType.IM_FRIEND_RECOMMAND_REQ, nParserHandle);
				break;
			}
			//好友移动分组
			case YvMessageType.IM_FRIEND_OPER_REQ: {
						
				// Despite the local names nStart and nCount, the values come from "operId" and
				// "act"; userId, operId and act go to tags 1, 2 and 3.
				int userId = imData.getInt("userId");
				int nStart = imData.getInt("operId");
				int nCount = imData.getInt("act");
							
				yvpacket.parser_set_integer(nParserHandle, (byte)1, userId);
				yvpacket.parser_set_integer(nParserHandle, (byte)2, nStart);
				yvpacket.parser_set_integer(nParserHandle, (byte)3, nCount);
							
				yvimsdk.YvSendCmd(2, YvMessageType.IM_FRIEND_OPER_REQ, nParserHandle);
				break;
			}
			//设置好友备注
			case YvMessageType.IM_FRIEND_INFOSET_REQ: {
						
				// friendId is an integer under tag 1, and the group and note strings take tags 2
				// and 3.
				int friendId = imData.getInt("friendId");
				String group = imData.getString("group");
				String note = imData.getString("note");
							
				yvpacket.parser_set_integer(nParserHandle, (byte)1, friendId);
				yvpacket.parser_set_string(nParserHandle, (byte)2, group);
				yvpacket.parser_set_string(nParserHandle, (byte)3, note);
							
				yvimsdk.YvSendCmd(2, YvMessageType.IM_FRIEND_INFOSET_REQ, nParserHandle);
				break;
			}
			//查找用户
			case YvMessageType.IM_FRIEND_SEARCH_REQ: {
						
				// The engine has to send the search text under the key "keyworld", exactly as
				// spelled here; start and count are integers under tags 2 and 3.
				String keyword = imData.getString("keyworld");
				int nStart = imData.getInt("start");
				int nCount = imData.getInt("count");
							
				yvpacket.parser_set_string(nParserHandle, (byte)1, keyword);
				yvpacket.parser_set_integer(nParserHandle, (byte)2, nStart);
				yvpacket.parser_set_integer(nParserHandle, (byte)3, nCount);
										  
				yvimsdk.YvSendCmd(2, YvMessageType.IM_FRIEND_SEARCH_REQ, nParserHandle);
				break;
			}
			//获取用户资料
			case YvMessageType.IM_USER_GETINFO_REQ: {
					
				// The user id is the only field, an integer under tag 1.
				int userid = imData.getInt("userid");
				
				yvpacket.parser_set_integer(nParserHandle, (byte)1, userid);
						
				yvimsdk.YvSendCmd(2, YvMessageType.IM_USER_GETINFO_REQ, nParserHandle);
				break;
			}
			//设置用户资料
			case YvMessageType.IM_USER_SETINFO_REQ: {
						
				// Every field, userid included, is sent as a string, and the nickname is read from
				// the "group" key.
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
										  
				yvimsdk.YvSendCmd(2, YvMessageType.IM_USER_SETINFO_REQ, nParserHandle);
				break;
			}
			//加入频道
			case YvMessageType.IM_REMOVE_CONTACTES_REQ: {
					
				// The "userid" value is sent as an integer under tag 1 and is the only field.
				int channelid = imData.getInt("userid");				
				yvpacket.parser_set_integer(nParserHandle, (byte)1, channelid);
				yvimsdk.YvSendCmd(2, YvMessageType.IM_REMOVE_CONTACTES_REQ, nParserHandle);
				break;
			}
			//离开频道
			case YvMessageType.IM_FRIEND_LIST_REQ: {	
					
				// The "group" string is the only field, under tag 1.
				String strsessionid = imData.getString("group");				
				yvpacket.parser_set_string(nParserHandle, (byte)1, strsessionid);
				yvimsdk.YvSendCmd(2, YvMessageType.IM_FRIEND_LIST_REQ, nParserHandle);
				break;
			}
			// Sends the handle without setting any field.
			case YvMessageType.IM_FRIEND_BLACKLIST_REQ: {
				
				yvimsdk.YvSendCmd(2, YvMessageType.IM_FRIEND_BLACKLIST_REQ, nParserHandle);
				break;
			}
			// Sends the handle without setting any field.
			case YvMessageType.IM_FRIEND_NEARLIST_REQ: {
				
				yvimsdk.YvSendCmd(2, YvMessageType.IM_FRIEND_NEARLIST_REQ, nParserHandle);
				break;
			}
			//建群
			case YvMessageType.IM_GROUP_CREATE_REQ: {	
						
				// The icon key here is "iconUrl" with a capital U, while the user-info case reads
				// "iconurl".
				int verify = imData.getInt("verify");	
				String name = imData.getString("name");	
				String iconurl = imData.getString("iconUrl");	
								
				yvpacket.parser_set_integer(nParserHandle, (byte)1, verify);
				yvpacket.parser_set_string(nParserHandle, (byte)2, name);
				yvpacket.parser_set_string(nParserHandle, (byte)3, iconurl);
								
				yvimsdk.YvSendCmd(3, YvMessageType.IM_GROUP_CREATE_REQ, nParserHandle);
				break;
			}
			//解散群
			case YvMessageType.IM_GROUP_SEARCH_REQ: {	
					
				// The group id is the only field, an integer under tag 1.
				int groupid = imData.getInt("groupid");								
				yvpacket.parser_set_integer(nParserHandle, (byte)1, groupid);						
				yvimsdk.YvSendCmd(3, YvMessageType.IM_GROUP_SEARCH_REQ, nParserHandle);
				break;
			}
			//请求加入群
			case YvMessageType.IM_GROUP_JOIN_REQ: {	
					
				int groupid = imData.getInt("groupid");	
				String greet = imData.getString("greet");	
								
				yvpacket.parser_set_integer(nParserHandle, (byte)1, groupid);
				yvpacket.parser_set_string(nParserHandle, (byte)2, greet);
								
				yvimsdk.YvSendCmd(3, YvMessageType.IM_GROUP_JOIN_REQ, nParserHandle);
				break;
			}
			//同意拒绝加入群
			case YvMessageType.IM_GROUP_JOIN_ACCEPT: {	
							
				// groupid, userid and agree are integers under tags 1 to 3, and the greeting is a
				// string under tag 4.
				int groupid = imData.getInt("groupid");	
				int userid = imData.getInt("userid");
				int agree = imData.getInt("agree");
				String greet = imData.getString("greet");
								
				yvpacket.parser_set_integer(nParserHandle, (byte)1, groupid);
				yvpacket.parser_set_integer(nParserHandle, (byte)2, userid);
				yvpacket.parser_set_integer(nParserHandle, (byte)3, agree);
				yvpacket.parser_set_string(nParserHandle, (byte)4, greet);
								
				yvimsdk.YvSendCmd(3, YvMessageType.IM_GROUP_JOIN_ACCEPT, nParserHandle);
				break;
			}
			//退出群
			case YvMessageType.IM_GROUP_EXIT_REQ: {	
					
				// The group id is the only field, an integer under tag 1.
				int groupid = imData.getInt("groupid");												
				yvpacket.parser_set_integer(nParserHandle, (byte)1, groupid);
								
				yvimsdk.YvSendCmd(3, YvMessageType.IM_GROUP_EXIT_REQ, nParserHandle);
				break;
			}
			//添加群黑名单
			case YvMessageType.IM_GROUP_EXIT_NOTIFY: {	
						
				// groupid and userid are integers under tags 1 and 2.
				int groupid = imData.getInt("groupid");	
				int userid = imData.getInt("userid");
								
				yvpacket.parser_set_integer(nParserHandle, (byte)1, groupid);
				yvpacket.parser_set_integer(nParserHandle, (byte)2, userid);
								
				yvimsdk.YvSendCmd(3, YvMessageType.IM_GROUP_EXIT_NOTIFY, nParserHandle);
				break;
			}
			case YvMessageType.IM_GROUP_MODIFY_REQ: {
				
				// Seven fields are written under tags 1 to 6 and then 8; nothing is written under
				// tag 7. verify and msg_set are integers, and the rest are strings.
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
				
				yvimsdk.YvSendCmd(3, YvMessageType.IM_GROUP_MODIFY_REQ, nParserHandle);
				break;
			}
			case YvMessageType.IM_GROUP_SHIFTOWNER_REQ: {
				
				// groupid and userid are integers under tags 1 and 2.
				int groupid = imData.getInt("groupid");
				int userid = imData.getInt("userid");
				
				yvpacket.parser_set_integer(nParserHandle, (byte)1, groupid);
				yvpacket.parser_set_integer(nParserHandle, (byte)2, userid);
				
				yvimsdk.YvSendCmd(3, YvMessageType.IM_GROUP_SHIFTOWNER_REQ, nParserHandle);
				break;
			}
			//删除黑名单
			case YvMessageType.IM_GROUP_KICK_REQ: {	
					
				// groupid and userid are integers under tags 1 and 2.
				int groupid = imData.getInt("groupid");	
				int userid = imData.getInt("userid");
								
				yvpacket.parser_set_integer(nParserHandle, (byte)1, groupid);
				yvpacket.parser_set_integer(nParserHandle, (byte)2, userid);
								
				yvimsdk.YvSendCmd(3, YvMessageType.IM_GROUP_KICK_REQ, nParserHandle);
				break;
			}
			//邀请加入群
			case YvMessageType.IM_GROUP_INVITE_REQ: {	
						
				// groupid and userid are integers under tags 1 and 2, and the greeting is a string
				// under tag 3.
				int groupid = imData.getInt("groupid");	
				int userid = imData.getInt("userid");
				String greet = imData.getString("greet");
								
				yvpacket.parser_set_integer(nParserHandle, (byte)1, groupid);
				yvpacket.parser_set_integer(nParserHandle, (byte)2, userid);
				yvpacket.parser_set_string(nParserHandle, (byte)3, greet);
								
				yvimsdk.YvSendCmd(3, YvMessageType.IM_GROUP_INVITE_REQ, nParserHandle);
				break;
			}
			//同意拒绝加入群
			case YvMessageType.IM_GROUP_INVITE_ACCEPT: {	
						
				// Fields are not written in tag order. inviteid, agree and greet take tags 1 to 3,
				// while groupid and invitename take tags 4 and 5.
				int groupid = imData.getInt("groupid");	
				String invitename = imData.getString("invitename");
				int inviteid = imData.getInt("inviteid");
				int agree = imData.getInt("agree");
				String greet = imData.getString("greet");
								
				yvpacket.parser_set_integer(nParserHandle, (byte)4, groupid);
				yvpacket.parser_set_string(nParserHandle, (byte)5, invitename);
				yvpacket.parser_set_integer(nParserHandle, (byte)1, inviteid);
				yvpacket.parser_set_integer(nParserHandle, (byte)2, agree);
				yvpacket.parser_set_string(nParserHandle, (byte)3, greet);
								
				yvimsdk.YvSendCmd(3, YvMessageType.IM_GROUP_INVITE_ACCEPT, nParserHandle);
				break;
			}
			//设置群成员资料
			case YvMessageType.IM_GROUP_SETROLE_REQ: {	
						
				// groupid, userid and role are integers under tags 1 to 3.
				int groupid = imData.getInt("groupid");	
				int userid = imData.getInt("userid");
				int role = imData.getInt("role");
								
				yvpacket.parser_set_integer(nParserHandle, (byte)1, groupid);
				yvpacket.parser_set_integer(nParserHandle, (byte)2, userid);
				yvpacket.parser_set_integer(nParserHandle, (byte)3, role);
								
				yvimsdk.YvSendCmd(3, YvMessageType.IM_GROUP_SETROLE_REQ, nParserHandle);
				break;
			}
			case YvMessageType.IM_GROUP_DISSOLVE_REQ: {	
							
				// The group id is the only field, an integer under tag 1.
				int groupid = imData.getInt("groupid");										
				yvpacket.parser_set_integer(nParserHandle, (byte)1, groupid);
								
				yvimsdk.YvSendCmd(3, YvMessageType.IM_GROUP_DISSOLVE_REQ, nParserHandle);
				break;
			}
			//设置群昵称，可用来修改别名
			case YvMessageType.IM_GROUP_SETOTHER_REQ: {	
							
				// The group and member ids are integers under tags 1 and 2, and the alias is a
				// string under tag 3.
				int uGroupID = imData.getInt("groupid");	
				int uMemberID = imData.getInt("userid");
				String alias = imData.getString("alias");
					
				yvpacket.parser_set_integer(nParserHandle, (byte)1, uGroupID);
				yvpacket.parser_set_integer(nParserHandle, (byte)2, uMemberID);
				yvpacket.parser_set_string(nParserHandle, (byte)3, alias);
								
				yvimsdk.YvSendCmd(3, YvMessageType.IM_GROUP_SETOTHER_REQ, nParserHandle);
				break;
			}
			//向服务端发送第三方Userinfo信息
			case YvMessageType.IM_CHAT_FRIEND_TEXT_REQ: {	
					
				// The message body comes from "data" under tag 2, and "ext" and "flag" fill tags 3
				// and 4.
				int userid = imData.getInt("userid");
				String strxml = imData.getString("data");							
				String openid = imData.getString("ext");
				String sign = imData.getString("flag");
					
				yvpacket.parser_set_integer(nParserHandle, (byte)1, userid);
				yvpacket.parser_set_string(nParserHandle, (byte)2, strxml);
				yvpacket.parser_set_string(nParserHandle, (byte)3, openid);
				yvpacket.parser_set_string(nParserHandle, (byte)4, sign);
								
				yvimsdk.YvSendCmd(4, YvMessageType.IM_CHAT_FRIEND_TEXT_REQ, nParserHandle);
				break;
			}
			//向服务端发送第三方红点
			case YvMessageType.IM_CHAT_FRIEND_IMAGE_REQ: {	
					
				// Uses the same layout as the friend text case, except that tag 2 comes from the
				// "image" key.
				int userid = imData.getInt("userid");
				String strxml = imData.getString("image");						
				String openid = imData.getString("ext");
				String sign = imData.getString("flag");
					
				yvpacket.parser_set_integer(nParserHandle, (byte)1, userid);
				yvpacket.parser_set_string(nParserHandle, (byte)2, strxml);
				yvpacket.parser_set_string(nParserHandle, (byte)3, openid);
				yvpacket.parser_set_string(nParserHandle, (byte)4, sign);
							 
				yvimsdk.YvSendCmd(4, YvMessageType.IM_CHAT_FRIEND_IMAGE_REQ, nParserHandle);
				break;
			}
			//向服务端发送第三方个人电子画册
			case YvMessageType.IM_CHAT_FRIEND_AUDIO_REQ: {	
					
				// The file path and "txt" take tags 2 and 6, and the "time" integer takes tag 5.
				// ext and flag keep tags 3 and 4, as in the other friend chat cases.
				int userid = imData.getInt("userid");
				String strimgurl = imData.getString("file");							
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
							 
				yvimsdk.YvSendCmd(4, YvMessageType.IM_CHAT_FRIEND_AUDIO_REQ, nParserHandle);
				break;
			}
			//向服务端发送第三方群XML消息
			case YvMessageType.IM_CHAT_GROUP_TEXT_REQ: {	
					
				// The group id goes to tag 1, the "text" string to tag 2, and ext and flag to tags
				// 3 and 4.
				int groupid = imData.getInt("groupid");
				String strxml = imData.getString("text");							
				String openid = imData.getString("ext");
				String sign = imData.getString("flag");
					
				yvpacket.parser_set_integer(nParserHandle, (byte)1, groupid);
				yvpacket.parser_set_string(nParserHandle, (byte)2, strxml);
				yvpacket.parser_set_string(nParserHandle, (byte)3, openid);
				yvpacket.parser_set_string(nParserHandle, (byte)4, sign);
								
				yvimsdk.YvSendCmd(4, YvMessageType.IM_CHAT_GROUP_TEXT_REQ, nParserHandle);
				break;
			}
			//向服务端发送第三方群文本消息
			case YvMessageType.IM_CHAT_GROUP_IMAGE_REQ: {	
					
				// Reads the same "text" key as the group text case for tag 2, with the same tag
				// layout.
				int groupid = imData.getInt("groupid");
				String strtext = imData.getString("text");							
				String openid = imData.getString("ext");
				String sign = imData.getString("flag");
					
				yvpacket.parser_set_integer(nParserHandle, (byte)1, groupid);
				yvpacket.parser_set_string(nParserHandle, (byte)2, strtext);
				yvpacket.parser_set_string(nParserHandle, (byte)3, openid);
				yvpacket.parser_set_string(nParserHandle, (byte)4, sign);
											
				yvimsdk.YvSendCmd(4, YvMessageType.IM_CHAT_GROUP_IMAGE_REQ, nParserHandle);
				break;
			}
			//向服务端发送第三方群个人电子画册
			case YvMessageType.IM_CHATA_GROUP_AUDIO_REQ: {	
					
				// Unlike the friend audio case, these fields are written in plain order: groupid,
				// file, time, txt, ext and flag take tags 1 to 6.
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
							 
				yvimsdk.YvSendCmd(4, YvMessageType.IM_CHATA_GROUP_AUDIO_REQ, nParserHandle);
				break;
			}
			case YvMessageType.IM_CLOUDMSG_LIMIT_REQ: {
				
				// source is a string under tag 1, and id, index and limit are integers under tags
				// 2 to 4.
				String source = imData.getString("source");
				int id = imData.getInt("id");
				int index = imData.getInt("index");
				int limit = imData.getInt("limit");
				
				yvpacket.parser_set_string(nParserHandle, (byte)1, source);
				yvpacket.parser_set_integer(nParserHandle, (byte)2, id);
				yvpacket.parser_set_integer(nParserHandle, (byte)3, index);
				yvpacket.parser_set_integer(nParserHandle, (byte)4, limit);
				
				yvimsdk.YvSendCmd(5, YvMessageType.IM_CLOUDMSG_LIMIT_REQ, nParserHandle);
				break;
			}
			case YvMessageType.IM_CLOUDMSG_READ_STATUS: {
				
				// Here the integer id takes tag 1 and source takes tag 2, the reverse of the other
				// two cloud-message cases.
				int id = imData.getInt("id");
				String source = imData.getString("source");
				
				yvpacket.parser_set_integer(nParserHandle, (byte)1, id);
				yvpacket.parser_set_string(nParserHandle, (byte)2, source);
				
				yvimsdk.YvSendCmd(5, YvMessageType.IM_CLOUDMSG_READ_STATUS, nParserHandle);
				break;
			}
			case YvMessageType.IM_CLOUDMSG_IGNORE_REQ: {
				
				// source is a string under tag 1, and id and index are integers under tags 2 and
				// 3.
				String source = imData.getString("source");
				int id = imData.getInt("id");
				int index = imData.getInt("index");
				
				yvpacket.parser_set_string(nParserHandle, (byte)1, source);
				yvpacket.parser_set_integer(nParserHandle, (byte)2, id);
				yvpacket.parser_set_integer(nParserHandle, (byte)3, index);
				
				yvimsdk.YvSendCmd(5, YvMessageType.IM_CLOUDMSG_IGNORE_REQ, nParserHandle);
				break;
			}
			// Sends the handle without setting any field.
			case YvMessageType.IM_CHANNEL_GETINFO_REQ: {
				
				yvimsdk.YvSendCmd(6, YvMessageType.IM_CHANNEL_GETINFO_REQ, nParserHandle);
				break;
			}
			case YvMessageType.IM_CHANNEL_TEXTMSG_REQ: {
					
				// All four fields are strings. wildCard is read with getString here, while the
				// login cases read it with getJSONArray.
				String textMsg = imData.getString("textMsg");
				String wildCard = imData.getString("wildCard");
				String expand = imData.getString("expand");
				String flag = imData.getString("flag");
										
				yvpacket.parser_set_string(nParserHandle, (byte)1, textMsg);
				yvpacket.parser_set_string(nParserHandle, (byte)2, wildCard);
				yvpacket.parser_set_string(nParserHandle, (byte)3, expand);
				yvpacket.parser_set_string(nParserHandle, (byte)4, flag);
								
				yvimsdk.YvSendCmd(6, YvMessageType.IM_CHANNEL_TEXTMSG_REQ, nParserHandle);
				break;
			}
			case YvMessageType.IM_CHANNEL_VOICEMSG_REQ: {
					
				// The voice file path and its duration take tags 1 and 2, and the extension string
				// is read from the "expand" key into tag 5.
				String filename = imData.getString("voiceFilePath");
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
								
				yvimsdk.YvSendCmd(6, YvMessageType.IM_CHANNEL_VOICEMSG_REQ, nParserHandle);
				break;
			}
			//取聊天记录
			case YvMessageType.IM_CHANNEL_HISTORY_MSG_REQ: {
					
				// The keys are "index2", "count2" and a lower-case "wildcard"; index and count are
				// integers under tags 1 and 2.
				int iIndex = imData.getInt("index2");
				int iCount = imData.getInt("count2");
				String uWildcard = imData.getString("wildcard");
										
				yvpacket.parser_set_integer(nParserHandle, (byte)1, iIndex);
				yvpacket.parser_set_integer(nParserHandle, (byte)2, iCount);
				yvpacket.parser_set_string(nParserHandle, (byte)3, uWildcard);
								
				yvimsdk.YvSendCmd(6, YvMessageType.IM_CHANNEL_HISTORY_MSG_REQ, nParserHandle);
				break;
			}
			//取离线语音消息
			case YvMessageType.IM_CHANNEL_LOGIN_REQ: {	
						
				// The "pgameServiceID" string goes to tag 1.
				String voiceIds = imData.getString("pgameServiceID");
				JSONArray array = imData.getJSONArray("wildCard");
					
				yvpacket.parser_set_string(nParserHandle, (byte)1, voiceIds);

				// Each array element is written under the same tag 2, one call per element, and an
				// empty array writes nothing under tag 2. For ["x","y"], tag 2 is set to x and
				// then to y on the same handle.
				for(int i = 0; i < array.length(); i++){
					yvpacket.parser_set_string(nParserHandle, (byte)2, array.getString(i));
				}
								
				yvimsdk.YvSendCmd(6, YvMessageType.IM_CHANNEL_LOGIN_REQ, nParserHandle);
				break;
			}
			// Sends the handle without setting any field.
			case YvMessageType.IM_CHANNEL_LOGOUT_REQ: {
				
				yvimsdk.YvSendCmd(6, YvMessageType.IM_CHANNEL_LOGOUT_REQ, nParserHandle);
				break;
			}
			//离线更新信息(公屏)
			case YvMessageType.IM_CHANNEL_MODIFY_REQ: {
					
				// operate and channel are integers under tags 1 and 2, and wildCard is a string
				// under tag 3.
				int operate = imData.getInt("operate");	
				int channel = imData.getInt("channel");
				String wildcard = imData.getString("wildCard");
							
				yvpacket.parser_set_integer(nParserHandle, (byte)1, operate);						
				yvpacket.parser_set_integer(nParserHandle, (byte)2, channel);
				yvpacket.parser_set_string(nParserHandle, (byte)3, wildcard);
								
				yvimsdk.YvSendCmd(6, YvMessageType.IM_CHANNEL_MODIFY_REQ, nParserHandle);
				break;
			}
			// Sends the handle without setting any field.
			case YvMessageType.IM_CHANNEL_GET_PARAM_REQ: {	
							
				yvimsdk.YvSendCmd(6, YvMessageType.IM_CHANNEL_GET_PARAM_REQ, nParserHandle);
				break;
			}
			// The file path goes to tag 1 and ext to tag 2.
			case YvMessageType.IM_RECORD_STRART_REQ: {
				
				String strfilepath = imData.getString("strfilepath");
				String ext = imData.getString("ext");
				
				yvpacket.parser_set_string(nParserHandle, (byte)1, strfilepath);
				yvpacket.parser_set_string(nParserHandle, (byte)2, ext);
									
				yvimsdk.YvSendCmd(9, YvMessageType.IM_RECORD_STRART_REQ, nParserHandle);
				break;
			}
			// Sends the handle without setting any field.
			case YvMessageType.IM_RECORD_STOP_REQ: {	
						
				yvimsdk.YvSendCmd(9, YvMessageType.IM_RECORD_STOP_REQ, nParserHandle);
				break;
			}
			// url, file path and ext are strings under tags 1 to 3.
			case YvMessageType.IM_RECORD_STARTPLAY_REQ: {
						
				String strUrl = imData.getString("strUrl");
				String strfilepath = imData.getString("strfilepath");
				String ext = imData.getString("ext");
						 
				yvpacket.parser_set_string(nParserHandle, (byte)1, strUrl);
				yvpacket.parser_set_string(nParserHandle, (byte)2, strfilepath);
				yvpacket.parser_set_string(nParserHandle, (byte)3, ext);
										
				yvimsdk.YvSendCmd(9, YvMessageType.IM_RECORD_STARTPLAY_REQ, nParserHandle);
				break;
			}
			// Sends the handle without setting any field.
			case YvMessageType.IM_RECORD_STOPPLAY_REQ: {
				
				yvimsdk.YvSendCmd(9, YvMessageType.IM_RECORD_STOPPLAY_REQ, nParserHandle);
				break;
			}
			// The file path and ext take tags 1 and 2, the "type" integer takes tag 3, and url
			// takes tag 4.
			case YvMessageType.IM_SPEECH_START_REQ: {
				
				String strfilepath = imData.getString("strfilepath");
				String ext = imData.getString("ext");
				int type = imData.getInt("type");
				String url = imData.getString("url");
				
				yvpacket.parser_set_string(nParserHandle, (byte)1, strfilepath);
				yvpacket.parser_set_string(nParserHandle, (byte)2, ext);
				yvpacket.parser_set_integer(nParserHandle, (byte)3, type);
				yvpacket.parser_set_string(nParserHandle, (byte)4, url);
				
				yvimsdk.YvSendCmd(9, YvMessageType.IM_SPEECH_START_REQ, nParserHandle);
				break;
			}
			// The input and output language values are integers under tags 1 and 2.
			case YvMessageType.IM_SPEECH_SETLANGUAGE_REQ: {	
								
				int inlanguage = imData.getInt("inlanguage");
				int outlanguage = imData.getInt("outlanguage");
												
				yvpacket.parser_set_integer(nParserHandle, (byte)1, inlanguage);
				yvpacket.parser_set_integer(nParserHandle, (byte)2, outlanguage);									
				yvimsdk.YvSendCmd(9, YvMessageType.IM_SPEECH_SETLANGUAGE_REQ, nParserHandle);
				break;
			}
			// The filename and file id are strings under tags 1 and 2.
			case YvMessageType.IM_UPLOAD_FILE_REQ: {
				
				String filename = imData.getString("filename");
				String fileid = imData.getString("fileid");
				
				yvpacket.parser_set_string(nParserHandle, (byte)1, filename);
				yvpacket.parser_set_string(nParserHandle, (byte)2, fileid);
				
				yvimsdk.YvSendCmd(9, YvMessageType.IM_UPLOAD_FILE_REQ, nParserHandle);
				break;
			}
			//下载文件
			case YvMessageType.IM_DOWNLOAD_FILE_REQ: {
						
				// url, filename and file id are strings under tags 1 to 3.
				String url = imData.getString("url");
				String filename = imData.getString("filename");
				String fileid = imData.getString("fileid");
									
				yvpacket.parser_set_string(nParserHandle, (byte)1, url);
				yvpacket.parser_set_string(nParserHandle, (byte)2, filename);
				yvpacket.parser_set_string(nParserHandle, (byte)3, fileid);
										
				yvimsdk.YvSendCmd(9, YvMessageType.IM_DOWNLOAD_FILE_REQ, nParserHandle);
				break;
			}
			// times and volume are integers under tags 1 and 2.
			case YvMessageType.IM_RECORD_SETINFO_REQ: {	
								
				int times = imData.getInt("times");
				int volume = imData.getInt("volume");
												
				yvpacket.parser_set_integer(nParserHandle, (byte)1, times);
				yvpacket.parser_set_integer(nParserHandle, (byte)2, volume);									
				yvimsdk.YvSendCmd(9, YvMessageType.IM_RECORD_SETINFO_REQ, nParserHandle);
				break;
			}
			// ext is a string under tag 1 and volume an integer under tag 2.
			case YvMessageType.IM_RECORD_VOLUME_NOTIFY: {
				
				String ext = imData.getString("ext");
				int volume = imData.getInt("volume");
				
				yvpacket.parser_set_string(nParserHandle, (byte)1, ext);
				yvpacket.parser_set_integer(nParserHandle, (byte)2, volume);
				yvimsdk.YvSendCmd(9, YvMessageType.IM_RECORD_VOLUME_NOTIFY, nParserHandle);
				break;
			}
			// The "url" value is the only field, a string under tag 1.
			case YvMessageType.IM_TOOL_HAS_CACHE_FILE: {	
								
				String listenFileId = imData.getString("url");							
				yvpacket.parser_set_string(nParserHandle, (byte)1, listenFileId);									
				yvimsdk.YvSendCmd(9, YvMessageType.IM_TOOL_HAS_CACHE_FILE, nParserHandle);
				break;
			}
			// The "url" value is the only field, a string under tag 1.
			case YvMessageType.IM_GET_CACHE_FILE_REQ: {	
				
				String stopListenFileId = imData.getString("url");	
				yvpacket.parser_set_string(nParserHandle, (byte)1, stopListenFileId);	
				yvimsdk.YvSendCmd(9, YvMessageType.IM_GET_CACHE_FILE_REQ, nParserHandle);
				break;
			}
			// Request codes not listed above end here and are ignored without any log.
			default:
				break;
			}	
		}
		catch (JSONException e) {
			// Only prints the stack trace, so the engine receives no error result for a malformed
			// request.
			e.printStackTrace();
		}	
	}

}
