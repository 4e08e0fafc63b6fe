/*
 * Holds the constant codes this SDK layer uses to tag messages. There are two integer result
 * codes, four string cloud-message type names, and integer command numbers grouped by feature:
 * recording and speech, voice rooms, connection management, files, channels, push, groups, friends
 * and chat. The class has no behaviour. Many requests have a response one higher, but several
 * responses and notifications sit elsewhere in the numbering, so look each one up rather than
 * computing it.
 */
package com.fenberix.sdk;

public class YvMessageType {
	
	//上行接口返回结果
		public final static int RESP_CODE_SUCCESS = 0; //成功
		/**
		 * Only these two result values are defined in this class.
		 */
		public final static int RESP_CODE_FAILURE = 1;//失败

	//云消息类型
		public final static String CLOUDMSG_FRIEND = "P2P";
		/**
		 * Cloud-message type names are strings, not ints; the friend type carries the value "P2P"
		 * rather than its field name.
		 */
		public final static String CLOUDMSG_GROUP = "GROUP";
		public final static String CLOUDMSG_PUSH = "PUSH";
		public final static String CLOUDMSG_SYSTEM = "SYSTEM";

		
	//录音与语音识别
		public final static int IM_RECORD_STRART_REQ=102400;//开始录音请求  
		/**
		 * Stopping a recording has a request (102401) and a response (102402), while starting one
		 * (102400) has no response value of its own here.
		 */
		public final static int IM_RECORD_STOP_REQ=102401;//结束录音请求  
		public final static int IM_RECORD_STOP_RESP=102402;//结束录音响应   
		public final static int IM_RECORD_STARTPLAY_REQ=102403;//开始播放请求   
		public final static int IM_RECORD_FINISHPLAY_RESP=102404;//播放完毕响应   
		public final static int IM_RECORD_STOPPLAY_REQ=102405;//停止播放请求   
		public final static int IM_SPEECH_START_REQ=102406;//开始语音识别请求  
		public final static int IM_SPEECH_STOP_REQ=102407;//结束语音识别请求   
		public final static int IM_SPEECH_SETLANGUAGE_REQ=102408;//设置语音识别类型请求   
		public final static int IM_SPEECH_STOP_RESP=102409;//停止语音识别后返回结果响应
		/**
		 * The two notifications jump to 102421 and 102422. The values 102416 to 102420 and 102423
		 * to 102425 belong to the file and recording-settings codes below, so check both sections
		 * before choosing a new 1024xx value.
		 */
		public final static int IM_RECORD_VOLUME_NOTIFY=102421;//录音音量通知  
		public final static int IM_RECORD_PLAY_PERCENT_NOTIFY=102422;//下载文件播放时，播放进度通知	 
		
		
	//云娃高级服务部分协议
		//房间
		public final static int CMDNO_TROOPS_CREATE_REQ=94209;//创建房间	
		/**
		 * Room codes start at 94209, with create, login and logout as request/response pairs (odd
		 * request, response one higher), followed by three notifications.
		 */
		public final static int CMDNO_TROOPS_CREATE_RESP=94210;//创建房间返回	
		public final static int CMDNO_TROOPS_LOGIN_REQ=94211;//登录房间	
		public final static int CMDNO_TROOPS_LOGIN_RESP=94212;//登录房间返回	
		public final static int CMDNO_TROOPS_LOGOUT_REQ=94213;//登出房间	
		public final static int CMDNO_TROOPS_LOGOUT_RESP=94214;//登出房间返回	
		public final static int CMDNO_TROOPS_USERLOGIN_NOTIFY=94215;//用户进入房间消息通知	
		public final static int CMDNO_TROOPS_USERLOGOUT_NOTIFY=94216;//用户退出房间消息通知	
		public final static int CMDNO_TROOPS_USERLIST_NOTIFY=94217;//房间用户列表通知
		
		//聊天
		public final static int CMDNO_TROOPS_SENDTEXT_REQ=94224;//发送文本消息	
		/**
		 * Only one send response, 94227, is defined for the three send requests, and all incoming
		 * kinds share the notification 94228.
		 */
		public final static int CMDNO_TROOPS_SENDAUDIO_REQ=94225;//发送语音	
		public final static int CMDNO_TROOPS_SENDIMAGE_REQ=94226;//发送图片	
		public final static int CMDNO_TROOPS_SENDCHATMSG_RESP=94227;//发送消息返回	
		public final static int CMDNO_TROOPS_CHATMSG_NOTIFY=94228;//消息通知（文本，语音，图片）	

		//管理
		public final static int CMDNO_TROOPS_APPOINT_REQ=94229;//任命/撤销房间管理员	
		public final static int CMDNO_TROOPS_APPOINT_RESP=94230;//任命/撤销房间管理员返回	
		public final static int CMDNO_TROOPS_APPOINT_NOTIFY=94231;//用户更新房间管理员通知	
		public final static int CMDNO_TROOPS_GAG_REQ=94232;//禁言/解除房间用户	
		public final static int CMDNO_TROOPS_GAG_RESP=94233;//禁言/解除房间用户返回	
		/**
		 * The gag notification is 94240, not 94234; values 94234 to 94239 are not assigned in this
		 * class.
		 */
		public final static int CMDNO_TROOPS_GAG_NOTIFY=94240;//用户更新房间禁言信息通知	
		//麦坐
		public final static int CMDNO_TROOPS_ROB_WHEAT_REQ=94241;//抢麦	
		/**
		 * WHEAT requests and responses are adjacent pairs from 94241 to 94249, then the numbering
		 * skips 94250 to 94255.
		 */
		public final static int CMDNO_TROOPS_ROB_WHEAT_RESP=94242;//抢麦响应	
		public final static int CMDNO_TROOPS_PUT_WHEAT_REQ=94243;//下麦	
		public final static int CMDNO_TROOPS_PUT_WHEAT_RESP=94244;//下麦响应	
		public final static int CMDNO_TTROOPS_WHEAT_LIST_NOTIFY=94245;//麦状态消息通知
		public final static int CMDNO_TROOPS_CONTROL_WHEAT_REQ=94246;//抱人上麦或者抱人下麦
		public final static int CMDNO_TROOPS_CONTROL_WHEAT_RESP=94247;//抱人上麦或者抱人下麦返回
		public final static int CMDNO_TROOPS_DISABLE_WHEAT_REQ=94248;// 锁麦申请
		public final static int CMDNO_TROOPS_DISABLE_WHEAT_RESP=94249;// 锁麦返回
		/**
		 * The add, delete, clear and top requests each have an uncommented response exactly one
		 * higher.
		 */
		public final static int CMDNO_TROOPS_ADD_WHEAT_TIME_REQ=94256;// 加麦
		public final static int CMDNO_TROOPS_ADD_WHEAT_TIME_RESP=94257;
		public final static int CMDNO_TROOPS_DEL_WHEAT_REQ=94258;// 减麦
		public final static int CMDNO_TROOPS_DEL_WHEAT_RESP=94259;
		public final static int CMDNO_TROOPS_CLEAR_WHEAT_REQ=94260;// 清麦
		public final static int CMDNO_TROOPS_CLEAR_WHEAT_RESP=94261;
		public final static int CMDNO_TROOPS_TOP_WHEAT_REQ=94262;// 顶麦
		public final static int CMDNO_TROOPS_TOP_WHEAT_RESP=94263;
		
		
		public final static int CMDNO_TROOPS_OPEN_AUDIO_REQ=94264;// 打开我的声音
		public final static int CMDNO_TROOPS_OPEN_AUDIO_RESP=94265;
		/**
		 * Closing one's audio is 94273, numbered after the speaker-queue notification 94272 rather
		 * than next to the open pair.
		 */
		public final static int CMDNO_TROOPS_CLOSE_AUDIO_REQ=94273;// 关闭我的声音	
		
		public final static int CMDNO_TROOPS_SPEAK_LIST_NOTIFY=94272;// 当前发言人队列
		
		/**
		 * Kick and parameter setting each use request, response and notify in three consecutive
		 * values.
		 */
		public final static int CMDNO_TROOPS_KICK_REQ=94274;// 踢出房间	
		public final static int CMDNO_TROOPS_KICK_RESP=94275;
		public final static int CMDNO_TROOPS_KICK_NOTIFY=94276;
		
		public final static int CMDNO_TROOPS_SET_PARAM_REQ=94277;// 设置房间参数	
		public final static int CMDNO_TROOPS_SET_PARAM_RESP=94278;
		public final static int CMDNO_TROOPS_PARAM_NOTIFY=94279;// 通知房间参数	
		
		public final static int CMDNO_TROOPS_CHANGE_MODE_REQ=94280;// (切换模式申请)	
		public final static int CMDNO_TROOPS_CHANGE_MODE_RESP=94281;// 切换模式响应
		/**
		 * The mode-change notification is 94288, leaving 94282 to 94287 unassigned, so here a
		 * notify is not the response plus one.
		 */
		public final static int CMDNO_TROOPS_CHANGE_MODE_NOTIFY=94288;// 切换模式通知
		
	//管理部分协议
		public final static int IM_DEVICE_SETINFO=69650;//客户端上报平台设备信息	
		public final static int IM_RECONNECTION_NOTIFY=69651;//重新连接组件通知	
		public final static int IM_GET_THIRDBINDINFO_REQ=69652;//获取第三方帐号绑定信息的请求  
		public final static int IM_GET_THIRDBINDINFO_RESP=69653;//获取第三方帐号绑定信息的响应  
		public final static int IM_NET_STATE_NOTIFY=69654;//网络状态通知  
		public final static int IM_GET_SDKINFO_REQ=69655;//SDK信息请求  
		public final static int IM_GET_SDKINFO_RESP=69656;//返回SDK信息的结果
		/**
		 * Login, third-party login and logout occupy 69632 to 69636, below the 69650 to 69656
		 * codes declared above them; in this run requests are even and responses odd.
		 */
		public final static int IM_LOGIN_REQ=69632;//登录请求  
		public final static int IM_LOGIN_RESP=69633;//登录返回  
		public final static int IM_THIRD_LOGIN_REQ=69634;//第三方帐号登录请求  
		public final static int IM_THIRD_LOGIN_RESP=69635;//第三方帐号返回  
		public final static int IM_LOGOUT_REQ=69636;//注销请求   
		
	//文件上传、下载与缓存
		public final static int IM_UPLOAD_FILE_REQ=102416;//上传文件请求  
		/**
		 * Upload and download are request/response pairs at 102416 to 102419, and the cache lookup
		 * pair 102424/102425 follows the cache check 102423.
		 */
		public final static int IM_UPLOAD_FILE_RESP=102417;//上传文件响应  
		public final static int IM_DOWNLOAD_FILE_REQ=102418;//下载文件请求  
		public final static int IM_DOWNLOAD_FILE_RESP=102419;//下载文件响应  
		public final static int IM_GET_CACHE_FILE_REQ=102424;//上传并获取缓存文件请求   
		public final static int IM_GET_CACHE_FILE_RESP=102425;//上传并获取缓存文件返回  
		public final static int IM_TOOL_HAS_CACHE_FILE=102423;//检测该文件是否有缓存数据    
		//设置一些和录音有关的回调接口等
		public final static int IM_RECORD_SETINFO_REQ=102420;//录音参数设置（例如：录音的格式，录音的编码，录音文件存放地址）  
		/**
		 * Cache clearing at 102432 sits above both the recording and the file runs.
		 */
		public final static int IM_CACHE_CLEAR=102432;//清除资源文件的缓存(包含图片，语音，文本等)
	//消息通道接口   
		public final static int IM_CHANNEL_GET_PARAM_REQ=90132;//获取频道参数
		public final static int IM_CHANNEL_GET_PARAM_RESP=90133;
		
		/**
		 * Channel codes begin at 90112 with this info pair; the parameter pair 90132/90133 is
		 * listed first but numbered near the end.
		 */
		public final static int IM_CHANNEL_GETINFO_REQ=90112;// 获取频道（群）信息
		public final static int IM_CHANNEL_GETINFO_RESP=90113;
		//推送
		public final static int IM_CHANNEL_TEXTMSG_REQ=90114;//推送一段文本消息
		public final static int IM_CHANNEL_VOICEMSG_REQ=90115;//推送一段语音消息
		public final static int IM_CHANNEL_SENDMSG_RESP=90128;//返回推送结果
		public final static int IM_CHANNEL_MESSAGE_NOTIFY=90116;// 在线消息推送通知
		
		public final static int IM_CHANNEL_PUSH_MSG_NOTIFY=90131;//频道推送消息通知
		
		public final static int IM_CHANNEL_HISTORY_MSG_REQ=90117;//频道历史消息请求,获取历史消息
		public final static int IM_CHANNEL_HISTORY_MSG_RESP=90118;
		//登录
		public final static int IM_CHANNEL_LOGIN_REQ=90119;//频道用户登录
		public final static int IM_CHANNEL_LOGIN_RESP=90120;
		
		//退出
		public final static int IM_CHANNEL_LOGOUT_REQ=90121;//频道（群）用户退出
		/**
		 * The logout response is 90137, sixteen above its request 90121, so it cannot be derived
		 * by adding one.
		 */
		public final static int IM_CHANNEL_LOGOUT_RESP=90137;
		
		public final static int IM_CHANNEL_MODIFY_REQ=90129;//频道(群)信息修改
		public final static int IM_CHANNEL_MODIFY_RESP=90130;
				
	//消息推送接口
		//登录
		public final static int IM_CLOUDMSG_LIMIT_REQ=86019;//获取推送限制设置   
		/**
		 * The limit request and response are 86019/86020 with the change notification at 86021;
		 * the data notification 86018 precedes them.
		 */
		public final static int IM_CLOUDMSG_LIMIT_RESP=86020;  
		public final static int IM_CLOUDMSG_LIMIT_NOTIFY=86021;//推送限制改变时的通知	
		//推送
		public final static int IM_CLOUDMSG_NOTIFY=86018;//数据通知	
		public final static int IM_MSG_PUSH=86022;//点对点消息推送通知	
		 
		//数据是否读取
		public final static int IM_CLOUDMSG_READ_STATUS=86023;//已读通知
		/**
		 * The read status 86023 and its response 86025 are two apart, with the ignore request
		 * 86024 between them; the ignore response is 86032.
		 */
		public final static int IM_CLOUDMSG_READ_RESP=86025;
		
		//离线回复确认
		public final static int IM_CLOUDMSG_IGNORE_REQ=86024;//点对点消息离线缓存忽略
		public final static int IM_CLOUDMSG_IGNORE_RESP=86032;

	//云娃业务服务部分
		public final static int IM_CLOUD_GROUPMSG_LIMIT_NOTIFY=215005;//群消息推送限制通知
		/**
		 * Group and point-to-point variants differ by exactly 100000: 215002 vs 115002 for
		 * messages and 215005 vs 115005 for limit notices.
		 */
		public final static int IM_CLOUD_GROUPMSG_NOTIFY=215002;//群消息通知
		public final static int IM_CLOUD_P2PMSG_LIMIT_NOTIFY=115005;//点对点消息推送限制通知
		public final static int IM_CLOUD_P2PMSG_NOTIFY=115002;//点对点消息通知

	//用户群组
		public final static int IM_GROUP_USERLIST_NOTIFY=77824;//用户进群通知包  
		/**
		 * User-group codes run consecutively from 77824 to 77833, but the response to answering a
		 * join request is 77888, far from 77832.
		 */
		public final static int IM_GROUP_USERMDY_NOTIFY=77825;//用户信息更新通知包 
		public final static int IM_GROUP_CREATE_REQ=77826;//创建群请求
		public final static int IM_GROUP_CREATE_RESP=77827;//创建群返回
		public final static int IM_GROUP_SEARCH_REQ=77828;//搜索群请求  
		public final static int IM_GROUP_SEARCH_RESP=77829;//返回群信息  
		public final static int IM_GROUP_JOIN_REQ=77830;//申请进群
		public final static int IM_GROUP_JOIN_NOTIFY=77831;//进群申请通知  
		public final static int IM_GROUP_JOIN_ACCEPT=77832;//答复进群请求  
		public final static int IM_GROUP_JOIN_RESP=77833;//申请进群结果返回  
		public final static int IM_GROUP_JOIN_ACCEPT_RESP=77888;//答复进群请求返回
		
		/**
		 * Invitation requests and notifications run 77857 to 77860, while their responses are
		 * 77889 and 77890. Kick uses 77848 for the request, 77849 for the notification and 77856
		 * for the result.
		 */
		public final static int IM_GROUP_INVITE_REQ=77857;//邀请进群  
		public final static int IM_GROUP_INVITE_NOTIFY=77858;//邀请进群通知  
		public final static int IM_GROUP_INVITE_ACCEPT=77859;//答复直接邀请进群   
		public final static int IM_GROUP_INVITE_ACCEPT_NOTIFY=77860;//答复回应（被邀请进群）  
		public final static int IM_GROUP_INVITE_RESP=77889;//返回  
		public final static int IM_GROUP_INVITE_ACCEPT_RESP=77890;//返回  
		public final static int IM_GROUP_KICK_REQ=77848;//踢人  
		public final static int IM_GROUP_KICK_RESP=77856;//返回踢人结果  
		public final static int IM_KGROUP_KICK_NOTIFY=77849;//被踢人通知  
		
		
		
	//群组管理（群修改，群转让，群解散，成员退群，成员角色设置）
		public final static int IM_GROUP_MODIFY_REQ=77843;//(群信息修改申请)(修改名称和介绍等群信息)  
		/**
		 * The group-modify pair has no notify beside it; its property notification is 77875.
		 */
		public final static int IM_GROUP_MODIFY_RESP=77844;//(群信息修改返回)
		public final static int IM_GROUP_PROPERTY_NOTIFY=77875;//(群属性更新消息)
		/**
		 * In each three-value run the middle value is the notify for shift-owner and set-other,
		 * but the response for exit and set-role, so check each field rather than assume an order.
		 */
		public final static int IM_GROUP_SHIFTOWNER_REQ=77845;//(群迁移申请)(转让群主)
		public final static int IM_GROUP_SHIFTOWNER_NOTIFY=77846;//(群迁移消息更新通知)  
		public final static int IM_GROUP_SHIFTOWNER_RESP=77847;//(群迁移申请响应)  
		public final static int IM_GROUP_EXIT_REQ=77840;//(用户主动退群)  
		public final static int IM_GROUP_EXIT_RESP=77841;//(退群返回)  
		public final static int IM_GROUP_EXIT_NOTIFY=77842;//(群成员退群通知)  
		public final static int IM_GROUP_DISSOLVE_REQ=77864;//(群解散申请)  
		public final static int IM_GROUP_DISSOLVE_RESP=77865;//(群解散响应)  
		public final static int IM_GROUP_SETROLE_REQ=77861;//(群组角色设置申请)  
		public final static int IM_GROUP_SETROLE_RESP=77862;//(群组角色设置申请响应)  
		public final static int IM_GROUP_SETROLE_NOTIFY=77863;//(群组成员属性变更通知)  
		public final static int IM_GROUP_SETOTHER_REQ=77872;//(群组修改)  
		public final static int IM_GROUP_SETOTHER_NOTIFY=77873;//(群组更新信息改变通知)  
		public final static int IM_GROUP_SETOTHER_RESP=77874;//(群组修改响应)  
		public final static int IM_GROUP_MEMBER_ONLINE=77876;//(群组成员上下线通知)
		public final static int IM_GROUP_USERJOIN_NOTIFY=77877;//(群组新用户加入通知)  
		
		
		
		
	//用户资料与好友	
	public final static int IM_USER_GETINFO_REQ=73760;//请求用户信息  
	/**
	 * User-info codes 73760 to 73767 sit between the friend blocks, and IM_FRIEND_ADD_RESPOND
	 * (73765) is numbered inside this run, far from the add request 73728.
	 */
	public final static int IM_USER_GETINFO_RESP=73761;//返回用户信息  
	public final static int IM_USER_SETINFO_REQ=73762;//修改用户信息    
	public final static int IM_USER_SETINFO_RESP=73763;//修改用户信息返回  
	public final static int IM_USER_SETINFO_NOTIFY=73764;//用户资料变更通知  
	public final static int IM_REMOVE_CONTACTES_REQ=73766;//从通讯录中移除好友   
	public final static int IM_REMOVE_CONTACTES_RESP=73767;//从通讯录移除好友返回  
	public final static int IM_FRIEND_ADD_REQ=73728;//添加好友请求   
	public final static int IM_FRIEND_ADD_NOTIFY=73730;//添加好友通知   
	public final static int IM_FRIEND_ADD_ACCEPT=73731;//添加好友接收   
	/**
	 * The confirmation notification 73729 is numbered directly after the add request 73728, ahead
	 * of the add notification 73730, though it is declared later.
	 */
	public final static int IM_FRIEND_ACCPET_NOTIFY=73729;//添加好友确认通知   
	public final static int IM_FRIEND_ACCEPT_RESP=73732;//添加好友接收返回   
	public final static int IM_FRIEND_RECOMMAND_REQ=73736;//推荐通讯录请求   
	public final static int IM_FRIEND_RECOMMAND_RESP=73737;//推荐通讯录返回
	/**
	 * The blacklist request and response are 73776/73777, while the blacklist notification 73747
	 * sits with the other notifications 73746 to 73749.
	 */
	public final static int IM_FRIEND_BLACKLIST_REQ=73776;//获取屏蔽通讯录请求 
	public final static int IM_FRIEND_BLACKLIST_RESP=73777;//获取屏蔽通讯录返回  
	public final static int IM_FRIEND_BLACKLIST_NOTIFY=73747;//用户关系黑名单通知信息  
	public final static int IM_FRIEND_DEL_REQ=73733;//删除好友请求  
	public final static int IM_FRIEND_DEL_RESP=73734;//删除好友响应  
	public final static int IM_FRIEND_DEL_NOTIFY=73735;//好友删除通知  
	public final static int IM_FRIEND_OPER_REQ=73744;//好友关系操作请求    
	public final static int IM_FRIEND_OPER_RESP=73745;//好友关系操作返回  
	public final static int IM_FRIEND_STATUS_NOTIFY=73749;//用户关系改变通知    
	public final static int IM_FRIEND_INFOSET_REQ=73750;//请求用户信息    
	public final static int IM_FRIEND_INFOSET_RESP=73751;//返回用户信息  
	public final static int IM_FRIEND_SEARCH_REQ=73752;//查找朋友请求   
	public final static int IM_FRIEND_SEARCH_RESP=73753;//查找朋友返回  
	public final static int IM_FRIEND_ADD_RESPOND=73765;//添加好友返回  
	public final static int IM_FRIEND_LIST_REQ=73768;//获取好友列表请求    
	public final static int IM_FRIEND_LIST_RESP=73769;//获取好友列表返回  
	public final static int IM_FRIEND_LIST_NOTIFY=73746;//通知用户关系  
	public final static int IM_FRIEND_NEARLIST_REQ=73778;//上传附近列表请求  
	public final static int IM_FRIEND_NEARLIST_RESP=73779;//上传附近列表响应请求  
	public final static int IM_FRIEND_NEARLIST_NOTIFY=73748;//周围用户通知  
	
	
		
	//聊天（个人聊天，群组聊天）	
	public final static int IM_CHAT_FRIEND_TEXT_REQ=81920;//发送文本消息请求  
	public final static int IM_CHAT_FRIEND_IMAGE_REQ=81921;//发送图片消息
	public final static int IM_CHAT_FRIEND_AUDIO_REQ=81922;//发送语音消息
	public final static int IM_CHAT_FRIEND_NOTIFY=81923;//通知发送信息
	/**
	 * 81924 is the only friend-chat response value, following the three send requests 81920 to
	 * 81922 and the notification 81923.
	 */
	public final static int IM_CHATT_FRIEND_RESP=81924;//返回消息用户点对点信息发送结果  
	/**
	 * Group chat resumes at 81926, leaving 81925 unassigned, and its one response value is 81936,
	 * seven above the group notification 81929.
	 */
	public final static int IM_CHAT_GROUP_TEXT_REQ=81926;// 发送文本信息请求    
	public final static int IM_CHAT_GROUP_IMAGE_REQ=81927;//发送图片信息请求     
	public final static int IM_CHATA_GROUP_AUDIO_REQ=81928;//发送语音信息请求     
	public final static int IM_CHAT_GROUP_NOTIFY=81929;//群组聊天推送消息通知  
	public final static int IM_CHAT_GROUPMSG_RESP=81936;//返回消息及接收回执  

}
