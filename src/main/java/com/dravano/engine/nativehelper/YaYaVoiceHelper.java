/*
 * Static bridge that forwards voice-chat calls to a YaYaVoiceInterface implementation. Each call's
 * arguments come from the DorvaZoSDKCenter, not from Java parameters: the caller leaves a list of
 * strings in its method-params map under the key returned by getMethodMapKey, then invokes the
 * matching static method here. Methods that take arguments capture that key and list, post a
 * Runnable to mHandler that parses the strings by position into ints and strings, forward them to
 * mYaYa, and then delete the map entry. Methods without arguments delete the entry and forward at
 * once on the calling thread. init must run before any other method, because every forwarding
 * method reads mSdkCenter and the posting ones use mHandler.
 */
package com.dravano.engine.nativehelper;

import android.os.Handler;

import com.DorvaZo.sdk.platform.DorvaZoSDKCenter;
import com.DorvaZo.sdk.utils.DorvaZoLog;
import com.EvveTor.sdk.baseactivity.DorvaZoBaseGameActivity;
import com.dravano.engine.ext.yaya.YaYaVoiceImpl;
import com.dravano.engine.ext.yaya.YaYaVoiceInterface;

import java.util.ArrayList;

public class YaYaVoiceHelper
{
    /**
     * Log category for most messages here; init logs its lookup result with the same THIRDSDK
     * value written out directly.
     */
    public static final DorvaZoLog.Tag tag = DorvaZoLog.Tag.THIRDSDK;
    /**
     * Source of the pending call's key and parameter lists. It is set by init and read by every
     * forwarding method, so it must be set before any of them is called.
     */
    private static DorvaZoSDKCenter mSdkCenter = null;
    /**
     * Used only by makeToast. The implementation is built from init's activity argument, not from
     * this field.
     */
    private static DorvaZoBaseGameActivity mActivity = null;
    /**
     * Queue that the argument-taking methods post their work to. Their parsing and forwarding run
     * on the thread of this Handler's looper, which the caller of init chooses.
     */
    private static Handler mHandler = null;
    /**
     * Null until init can load the FenberixVideoTroops class. Every forwarding call checks it, so
     * without an implementation the calls only log and clear their map entry.
     */
    private static YaYaVoiceInterface mYaYa = null;
    //初始化，仅当找到 FenberixVideoTroops 时创建实现类
    public static void init(DorvaZoSDKCenter sdkcenter, DorvaZoBaseGameActivity activity, Handler handler)
    {
        DorvaZoLog.e(tag, "YaYaVoiceHelper init");
        // The three references are stored before the probe. They are set even when the
        // implementation class is missing, so the forwarding methods can still read keys and clear
        // entries.
        mSdkCenter = sdkcenter;
        mActivity = activity;
        mHandler = handler;
        try{
            // Class.forName only probes whether the class can be loaded, and its result is
            // discarded. A ClassNotFoundException skips the construction below and goes to the
            // catch, so mYaYa is not assigned.
            Class.forName("com.fenberix.video.sdk.FenberixVideoTroops");
            DorvaZoLog.d(DorvaZoLog.Tag.THIRDSDK, "find FenberixVideoTroops");
            // Constructed only after the probe succeeds. Any exception thrown here goes to the
            // same catch below.
            mYaYa = new YaYaVoiceImpl(activity);
        }catch(Exception e){
            DorvaZoLog.d(DorvaZoLog.Tag.THIRDSDK, "not find FenberixVideoTroops");
        }
    }
    /**
     * Shows msg through DorvaZoLog using mActivity. The parse-failure paths call it from inside
     * posted Runnables, so there it runs on mHandler's thread.
     */
    public static void makeToast(String msg){
    	DorvaZoLog.showToast(mActivity, msg);
    }
    /**
     * 通过APPID初始化SDK服务
     * <p>Title: DorvaZoYWinitWithAppId</p>
     * @param appid int类型
     * @param yayaservername String类型
     * @param yayaserverport int类型
     * @param logEnable int类型
     */
    public static String DorvaZoYWinitWithAppId()
    {	
    	    DorvaZoLog.d(tag, "DorvaZoYWinitWithAppId");
    	    // The key is read here on the calling thread and captured as final. The Runnable
    	    // therefore removes this call's own entry, even if the SDK center's current key
    	    // changes before the Runnable runs.
    	    final String mKey = mSdkCenter.getMethodMapKey();
    	    // This may be null if nothing is stored under the key. In that case params.get throws
    	    // NullPointerException inside run, and the catch shows a toast reading params not
    	    // matched:null and removes the key.
    	    final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
    	    // Work is deferred to mHandler, so this method returns before the arguments are parsed
    	    // or forwarded. Its empty-string result says nothing about success.
    	    mHandler.post(new Runnable()
    	    {
    	    	// Fields of the anonymous Runnable hold the read index and the parsed values. i is
    	    	// reset at the start of run, so parsing always begins at the first element.
    	    	int i = 0;
    	    	int appid;
    	    	String yayaservername;
    	    	int yayaserverport;
    	    	int logEnable;
            public void run()
            {
            	    try{
            	    		i=0;
            	    		// Positions are fixed: 0 is appid, 1 is server name, 2 is port and 3
            	    		// is the log flag. For ["1001","srv","8080","1"] this gives appid
            	    		// 1001, server name srv, port 8080 and logEnable 1. Elements after
            	    		// index 3 are ignored.
            	    		appid = Integer.parseInt(params.get(i++));
            	    		yayaservername = params.get(i++);
            	    		yayaserverport = Integer.parseInt(params.get(i++));
            	    		logEnable = Integer.parseInt(params.get(i++));
            	    }catch(Exception e){
            	    		// A non-numeric entry raises NumberFormatException and a short list
            	    		// raises IndexOutOfBoundsException. Both end here, where the whole
            	    		// list is shown in a toast and the exception is logged.
            	    		makeToast("params not matched:" + params);
            	    		DorvaZoLog.e(tag, "e:" + e.toString());
            	    		DorvaZoLog.e(tag, "YaYaVoiceHelper params not matched");
            	    		// The entry is removed on failure too, so a bad call does not leave
            	    		// its parameters in the map. The return then skips the forward.
            	    		mSdkCenter.getMethodParamsMap().remove(mKey);
            	    		return ;
            	    }
            	    
            	    // With no implementation the parsed values are dropped, but the entry below is
            	    // still removed.
            	    if(null!=mYaYa){
            	    	    mYaYa.DorvaZoYWinitWithAppId(appid, yayaservername, yayaserverport, logEnable);
            	    }
            	    
            	    // Cleanup after a successful parse. It runs only after the forward returns
            	    // normally, so the entry stays in the map while the implementation is working.
            	    mSdkCenter.getMethodParamsMap().remove(mKey);
            }
    	    });
    		// The empty string is the result of every method here except
    		// DorvaZoYWisPausePlayAudio.
    		return "";
    }
    /**
     * YW 用户登陆
     * <p>Title: DorvaZoYWLoginWithSeq</p>
     * @param userId String类型
     * @param userType int类型
     * @param channelId int类型
     * @param roomId int类型
     */
    public static String DorvaZoYWLoginWithSeq()
    {	
    	    DorvaZoLog.d(tag, "DorvaZoYWLoginWithSeq");
    	    // Same capture pattern as DorvaZoYWinitWithAppId: the key and list are taken now and
    	    // parsed later on mHandler.
    	    final String mKey = mSdkCenter.getMethodMapKey();
    	    final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
    	    mHandler.post(new Runnable()
    	    {
    	    	int i = 0;
    	    	String userId;
    	    	int userType;
    	    	int channelId;
    	    	int roomId;
            public void run()
            {
            	    try{
            	    		i=0;
            	    		// Index 0 is taken as-is as the user id, and indexes 1 to 3 must parse
            	    		// as decimal ints. For example, ["u7","1","2","30"] gives userType 1,
            	    		// channelId 2 and roomId 30.
            	    		userId = params.get(i++);
            	    		userType = Integer.parseInt(params.get(i++));
            	    		channelId = Integer.parseInt(params.get(i++));
            	    		roomId = Integer.parseInt(params.get(i++));
            	    }catch(Exception e){
            	    		// Any exception from the four reads ends here. The toast shows the
            	    		// list as given, for example [u7, x, 2, 30] when userType is not a
            	    		// number.
            	    		makeToast("params not matched:" + params);
            	    		DorvaZoLog.e(tag, "e:" + e.toString());
            	    		DorvaZoLog.e(tag, "YaYaVoiceHelper params not matched");
            	    		mSdkCenter.getMethodParamsMap().remove(mKey);
            	    		return ;
            	    }
            	    
            	    // Reached only after all four reads succeed, so the implementation never
            	    // receives a partly parsed login.
            	    if(null!=mYaYa){
            	    	    mYaYa.DorvaZoYWLoginWithSeq(userId,userType,channelId,roomId);
            	    }
            	    
            	    mSdkCenter.getMethodParamsMap().remove(mKey);
            }
    	    });
    		return "";
    }
    /**
     * YW 用户绑定登录
     * <p>Title: DorvaZoYWLoginBindingWithTT</p>
     * @param userId String类型
     * @param userName String类型
     * @param userType int类型
     * @param channelId int类型
     * @param roomId int类型
     */
    public static String DorvaZoYWLoginBindingWithTT()
    {	
    	    DorvaZoLog.d(tag, "DorvaZoYWLoginBindingWithTT");
    	    // Same key-and-list capture as the other posting methods; this one expects five
    	    // elements.
    	    final String mKey = mSdkCenter.getMethodMapKey();
    	    final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
    	    mHandler.post(new Runnable()
    	    {
    	    	int i = 0;
    	    	String userId;
    	    	String userName;
    	    	int userType;
    	    	int channelId;
    	    	int roomId;
            public void run()
            {
            	    try{
            	    		i=0;
            	    		// Five positions: two strings first, then three ints. A four-element
            	    		// list fails at index 4 with IndexOutOfBoundsException and is handled
            	    		// by the catch.
            	    		userId = params.get(i++);
            	    		userName = params.get(i++);
            	    		userType = Integer.parseInt(params.get(i++));
            	    		channelId = Integer.parseInt(params.get(i++));
            	    		roomId = Integer.parseInt(params.get(i++));
            	    }catch(Exception e){
            	    		makeToast("params not matched:" + params);
            	    		DorvaZoLog.e(tag, "e:" + e.toString());
            	    		DorvaZoLog.e(tag, "YaYaVoiceHelper params not matched");
            	    		mSdkCenter.getMethodParamsMap().remove(mKey);
            	    		return ;
            	    }
            	    
            	    if(null!=mYaYa){
            	    	    // Forwarded only once all five values have parsed; a failure in any
            	    	    // earlier read skips the call entirely.
            	    	    mYaYa.DorvaZoYWLoginBindingWithTT(userId,userName,userType,channelId,roomId);
            	    }
            	    
            	    mSdkCenter.getMethodParamsMap().remove(mKey);
            }
    	    });
    		return "";
    }
    /**
     * YW 用户登出
     * <p>Title: DorvaZoYWLogout</p>
     */
    public static String DorvaZoYWLogout()
    {	
    	    DorvaZoLog.d(tag, "DorvaZoYWLogout");
    	    // No arguments are read, so the entry for the current key is removed straight away.
    	    // The call is made on the calling thread, not through mHandler.
    	    String mKey = mSdkCenter.getMethodMapKey();
    	    mSdkCenter.getMethodParamsMap().remove(mKey);
    	    if(null!=mYaYa){
    	    	    // Because this bypasses mHandler, it is not ordered behind argument-taking
    	    	    // calls still waiting in the handler's queue when the caller runs on a
    	    	    // different thread.
    	    	    mYaYa.DorvaZoYWLogout();
    	    }
    		return "";
    }
    /**
     * YW 发送文本消息
     * <p>Title: DorvaZoYWsendTextMessage</p>
     * @param textMessage String类型（发送内容）
     * @param languageType String类型
     */
    public static String DorvaZoYWsendTextMessage()
    {	
    	    DorvaZoLog.d(tag, "DorvaZoYWsendTextMessage");
    	    // Captures the key and list for a two-string call.
    	    final String mKey = mSdkCenter.getMethodMapKey();
    	    final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
    	    mHandler.post(new Runnable()
    	    {
    	    	int i = 0;
    	    	String textMessage;
    	    	String languageType;
            public void run()
            {
            	    try{
            	    		i=0;
            	    		// Both positions are plain strings, so only a null list or one shorter
            	    		// than two elements reaches the catch. An empty string is passed on
            	    		// unchanged.
            	    		textMessage = params.get(i++);
            	    		languageType = params.get(i++);
            	    }catch(Exception e){
            	    		makeToast("params not matched:" + params);
            	    		DorvaZoLog.e(tag, "e:" + e.toString());
            	    		DorvaZoLog.e(tag, "YaYaVoiceHelper params not matched");
            	    		mSdkCenter.getMethodParamsMap().remove(mKey);
            	    		return ;
            	    }
            	    
            	    if(null!=mYaYa){
            	    	    mYaYa.DorvaZoYWsendTextMessage(textMessage,languageType);
            	    }
            	    
            	    mSdkCenter.getMethodParamsMap().remove(mKey);
            }
    	    });
    		return "";
    }
    /**
     * YW 发送语音消息
     * <p>Title: DorvaZoYWsendVoiceMessage</p>
     * @param fileName String类型（录音文件路径）
     * @param seconds int类型（录音的时长）
     * @param tid String类型
     */
    public static String DorvaZoYWsendVoiceMessage()
    {	
    	    DorvaZoLog.d(tag, "DorvaZoYWsendVoiceMessage");
    	    // Captures the key and list for a path, duration and id triple.
    	    final String mKey = mSdkCenter.getMethodMapKey();
    	    final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
    	    mHandler.post(new Runnable()
    	    {
    	    	int i = 0;
    	    	String fileName;
    	    	int seconds;
    	    	String tid;
            public void run()
            {
            	    try{
            	    		i=0;
            	    		// Order is path, seconds, id, and only index 1 is parsed. For example,
            	    		// ["f","5","t1"] forwards 5 seconds, while "5.0" or " 5" would fail
            	    		// parseInt and reach the catch.
            	    		fileName = params.get(i++);
            	    		seconds = Integer.parseInt(params.get(i++));
            	    		tid = params.get(i++);
            	    }catch(Exception e){
            	    		makeToast("params not matched:" + params);
            	    		DorvaZoLog.e(tag, "e:" + e.toString());
            	    		DorvaZoLog.e(tag, "YaYaVoiceHelper params not matched");
            	    		mSdkCenter.getMethodParamsMap().remove(mKey);
            	    		return ;
            	    }
            	    
            	    if(null!=mYaYa){
            	    	    mYaYa.DorvaZoYWsendVoiceMessage(fileName,seconds,tid);
            	    }
            	    
            	    mSdkCenter.getMethodParamsMap().remove(mKey);
            }
    	    });
    		return "";
    }
    /**
     * YW 麦上下麦操作
     * <p>Title: DorvaZoYWChatMic</p>
     * @param status int类型（麦上下麦开关）
     * @param accountAppid String类型
     */
    public static String DorvaZoYWChatMic()
    {	
    	    DorvaZoLog.d(tag, "DorvaZoYWChatMic");
    	    // Captures the key and list for an int-then-string call.
    	    final String mKey = mSdkCenter.getMethodMapKey();
    	    final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
    	    mHandler.post(new Runnable()
    	    {
    	    	int i = 0;
    	    	int status;
    	    	String accountAppid;
            public void run()
            {
            	    try{
            	    		i=0;
            	    		// Status comes first as an int and the account id second. parseInt
            	    		// accepts a leading sign, so "-1" is passed on as -1; no range check
            	    		// is made here.
            	    		status = Integer.parseInt(params.get(i++));
            	    		accountAppid = params.get(i++);
            	    }catch(Exception e){
            	    		makeToast("params not matched:" + params);
            	    		DorvaZoLog.e(tag, "e:" + e.toString());
            	    		DorvaZoLog.e(tag, "YaYaVoiceHelper params not matched");
            	    		mSdkCenter.getMethodParamsMap().remove(mKey);
            	    		return ;
            	    }
            	    
            	    if(null!=mYaYa){
            	    	    mYaYa.DorvaZoYWChatMic(status,accountAppid);
            	    }
            	    
            	    mSdkCenter.getMethodParamsMap().remove(mKey);
            }
    	    });
    		return "";
    }
    /**
     * YW 暂停播放实时通道语音
     * <p>Title: DorvaZoYWsetPausePlayRealAudio</p>
     * @param enabled int类型（是否暂停实时流语音）
     */
    public static String DorvaZoYWsetPausePlayRealAudio()
    {	
    	    DorvaZoLog.d(tag, "DorvaZoYWsetPausePlayRealAudio");
    	    final String mKey = mSdkCenter.getMethodMapKey();
    	    final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
    	    mHandler.post(new Runnable()
    	    {
    	    	int i = 0;
    	    	int enabled;
            public void run()
            {
            	    try{
            	    		i=0;
            	    		// A single int flag with no range check here, so any value parseInt
            	    		// accepts, such as 2, reaches the implementation.
            	    		enabled = Integer.parseInt(params.get(i++));
            	    }catch(Exception e){
            	    		makeToast("params not matched:" + params);
            	    		DorvaZoLog.e(tag, "e:" + e.toString());
            	    		DorvaZoLog.e(tag, "YaYaVoiceHelper params not matched");
            	    		mSdkCenter.getMethodParamsMap().remove(mKey);
            	    		return ;
            	    }
            	    
            	    if(null!=mYaYa){
            	    	    mYaYa.DorvaZoYWsetPausePlayRealAudio(enabled);
            	    }
            	    
            	    mSdkCenter.getMethodParamsMap().remove(mKey);
            }
    	    });
    		return "";
    }
    /**
     * YW 是否暂停播放实时通道语音
     * <p>Title: DorvaZoYWisPausePlayAudio</p>
     * @return 结果值的字符串形式（未初始化时为0）
     */
    public static String DorvaZoYWisPausePlayAudio()
    {	
    	    DorvaZoLog.d(tag, "DorvaZoYWisPausePlayAudio");
    	    // The query takes no arguments, so its entry is cleared before the call.
    	    String mKey = mSdkCenter.getMethodMapKey();
    	    mSdkCenter.getMethodParamsMap().remove(mKey);
        //声明 和C交互变量
      	int j = 0;
    		// Runs synchronously, unlike the posting methods, because the value has to exist
    		// before this method returns.
    		if(null!=mYaYa){
    	    	    j = mYaYa.DorvaZoYWisPausePlayAudio();
    	    }
      	// The value is handed back two ways: stored in the SDK center by setIntResult and returned
      	// as its decimal string, so 1 becomes "1".
      	mSdkCenter.setIntResult(j);
      	//添加返回值
      	return j+"";
    }
    /**
     * YW 控制是否自动播放语音消息
     * <p>Title: DorvaZoYWisAutoPlayVoiceMessage</p>
     * @param status int类型（自动播放状态）
     */
    public static String DorvaZoYWisAutoPlayVoiceMessage()
    {	
    	    DorvaZoLog.d(tag, "DorvaZoYWisAutoPlayVoiceMessage");
    	    final String mKey = mSdkCenter.getMethodMapKey();
    	    final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
    	    mHandler.post(new Runnable()
    	    {
    	    	int i = 0;
    	    	int status;
            public void run()
            {
            	    try{
            	    		i=0;
            	    		// Parsed like the other single-flag calls. A string such as "true" is
            	    		// not accepted by parseInt and ends in the catch.
            	    		status = Integer.parseInt(params.get(i++));
            	    }catch(Exception e){
            	    		makeToast("params not matched:" + params);
            	    		DorvaZoLog.e(tag, "e:" + e.toString());
            	    		DorvaZoLog.e(tag, "YaYaVoiceHelper params not matched");
            	    		mSdkCenter.getMethodParamsMap().remove(mKey);
            	    		return ;
            	    }
            	    
            	    if(null!=mYaYa){
            	    	    mYaYa.DorvaZoYWisAutoPlayVoiceMessage(status);
            	    }
            	    
            	    mSdkCenter.getMethodParamsMap().remove(mKey);
            }
    	    });
    		return "";
    }
    /**
     * YW 检测录音期间音量大小
     * <p>Title: DorvaZoYWMeteringEnabled</p>
     * @param status int类型（是否检测录音音量）
     */
    public static String DorvaZoYWMeteringEnabled()
    {	
    	    DorvaZoLog.d(tag, "DorvaZoYWMeteringEnabled");
    	    final String mKey = mSdkCenter.getMethodMapKey();
    	    final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
    	    mHandler.post(new Runnable()
    	    {
    	    	int i = 0;
    	    	int status;
            public void run()
            {
            	    try{
            	    		i=0;
            	    		// Same single-int parse. Only index 0 is read, so extra elements are
            	    		// ignored.
            	    		status = Integer.parseInt(params.get(i++));
            	    }catch(Exception e){
            	    		makeToast("params not matched:" + params);
            	    		DorvaZoLog.e(tag, "e:" + e.toString());
            	    		DorvaZoLog.e(tag, "YaYaVoiceHelper params not matched");
            	    		mSdkCenter.getMethodParamsMap().remove(mKey);
            	    		return ;
            	    }
            	    
            	    if(null!=mYaYa){
            	    	    mYaYa.DorvaZoYWMeteringEnabled(status);
            	    }
            	    
            	    mSdkCenter.getMethodParamsMap().remove(mKey);
            }
    	    });
    		return "";
    }
    /**
     * YW 麦克风模式设置
     * <p>Title: DorvaZoYWMicModeSettingWithmodeType</p>
     * @param modeType int类型（麦克风模式）
     */
    public static String DorvaZoYWMicModeSettingWithmodeType()
    {	
    	    DorvaZoLog.d(tag, "DorvaZoYWMicModeSettingWithmodeType");
    	    final String mKey = mSdkCenter.getMethodMapKey();
    	    final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
    	    mHandler.post(new Runnable()
    	    {
    	    	int i = 0;
    	    	int modeType;
            public void run()
            {
            	    try{
            	    		i=0;
            	    		// The mode value is passed through unchanged; this bridge keeps no
            	    		// list of valid modes.
            	    		modeType = Integer.parseInt(params.get(i++));
            	    }catch(Exception e){
            	    		makeToast("params not matched:" + params);
            	    		DorvaZoLog.e(tag, "e:" + e.toString());
            	    		DorvaZoLog.e(tag, "YaYaVoiceHelper params not matched");
            	    		mSdkCenter.getMethodParamsMap().remove(mKey);
            	    		return ;
            	    }
            	    
            	    if(null!=mYaYa){
            	    	    mYaYa.DorvaZoYWMicModeSettingWithmodeType(modeType);
            	    }
            	    
            	    mSdkCenter.getMethodParamsMap().remove(mKey);
            }
    	    });
    		return "";
    }
    /**
     * YW 开始录音
     * <p>Title: DorvaZoYWstartRecords</p>
     * @param fileName String类型（录音的本地保存路径）
     * @param minSecond int类型（最短录音时长）
     * @param maxSecond int类型（最长录音时长）
     */
    public static String DorvaZoYWstartRecords()
    {	
    	    DorvaZoLog.d(tag, "DorvaZoYWstartRecords");
    	    final String mKey = mSdkCenter.getMethodMapKey();
    	    final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
    	    mHandler.post(new Runnable()
    	    {
    	    	int i = 0;
    	    	String fileName;
    	    	int minSecond;
    	    	int maxSecond;
            public void run()
            {
            	    try{
            	    		i=0;
            	    		// Path is at 0, minimum at 1 and maximum at 2. No check that minSecond
            	    		// is at most maxSecond is made here, so ["f","60","1"] is forwarded as
            	    		// given.
            	    		fileName = params.get(i++);
            	    		minSecond = Integer.parseInt(params.get(i++));
            	    		maxSecond = Integer.parseInt(params.get(i++));
            	    }catch(Exception e){
            	    		makeToast("params not matched:" + params);
            	    		DorvaZoLog.e(tag, "e:" + e.toString());
            	    		DorvaZoLog.e(tag, "YaYaVoiceHelper params not matched");
            	    		mSdkCenter.getMethodParamsMap().remove(mKey);
            	    		return ;
            	    }
            	    
            	    if(null!=mYaYa){
            	    	    mYaYa.DorvaZoYWstartRecords(fileName,minSecond,maxSecond);
            	    }
            	    
            	    mSdkCenter.getMethodParamsMap().remove(mKey);
            }
    	    });
    		return "";
    }
    /**
     * YW 停止录音
     * <p>Title: DorvaZoYWstopRecord</p>
     */
    public static String DorvaZoYWstopRecord()
    {	
    	    DorvaZoLog.d(tag, "DorvaZoYWstopRecord");
    	    // Cleared and forwarded at once on the calling thread. A DorvaZoYWstartRecords call
    	    // posted just before may still be queued in mHandler when this runs.
    	    String mKey = mSdkCenter.getMethodMapKey();
    	    mSdkCenter.getMethodParamsMap().remove(mKey);
    	    if(null!=mYaYa){
    	    	    mYaYa.DorvaZoYWstopRecord();
    	    }
    		return "";
    }
    /**
     * YW 播放本地音频
     * <p>Title: DorvaZoYWplayAudio</p>
     * @param audioPath String类型（播放的音频文件路径）
     */
    public static String DorvaZoYWplayAudio()
    {	
    	    DorvaZoLog.d(tag, "DorvaZoYWplayAudio");
    	    final String mKey = mSdkCenter.getMethodMapKey();
    	    final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
    	    mHandler.post(new Runnable()
    	    {
    	    	int i = 0;
    	    	String audioPath;
            public void run()
            {
            	    try{
            	    		i=0;
            	    		// One string path, so only a null or empty list fails here.
            	    		audioPath = params.get(i++);
            	    }catch(Exception e){
            	    		makeToast("params not matched:" + params);
            	    		DorvaZoLog.e(tag, "e:" + e.toString());
            	    		DorvaZoLog.e(tag, "YaYaVoiceHelper params not matched");
            	    		mSdkCenter.getMethodParamsMap().remove(mKey);
            	    		return ;
            	    }
            	    
            	    if(null!=mYaYa){
            	    	    mYaYa.DorvaZoYWplayAudio(audioPath);
            	    }
            	    
            	    mSdkCenter.getMethodParamsMap().remove(mKey);
            }
    	    });
    		return "";
    }
    /**
     * YW 在线播放音频
     * <p>Title: DorvaZoYWplayOnlineAudio</p>
     * @param urlPath String类型（在线播放的音频地址）
     */
    public static String DorvaZoYWplayOnlineAudio()
    {	
    	    DorvaZoLog.d(tag, "DorvaZoYWplayOnlineAudio");
    	    final String mKey = mSdkCenter.getMethodMapKey();
    	    final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
    	    mHandler.post(new Runnable()
    	    {
    	    	int i = 0;
    	    	String urlPath;
            public void run()
            {
            	    try{
            	    		i=0;
            	    		// One string read by position. The value is forwarded without any
            	    		// format check.
            	    		urlPath = params.get(i++);
            	    }catch(Exception e){
            	    		makeToast("params not matched:" + params);
            	    		DorvaZoLog.e(tag, "e:" + e.toString());
            	    		DorvaZoLog.e(tag, "YaYaVoiceHelper params not matched");
            	    		mSdkCenter.getMethodParamsMap().remove(mKey);
            	    		return ;
            	    }
            	    
            	    if(null!=mYaYa){
            	    	    mYaYa.DorvaZoYWplayOnlineAudio(urlPath);
            	    }
            	    
            	    mSdkCenter.getMethodParamsMap().remove(mKey);
            }
    	    });
    		return "";
    }
    /**
     * YW 停止播放音频
     * <p>Title: DorvaZoYWstopPlayAudio</p>
     */
    public static String DorvaZoYWstopPlayAudio()
    {	
    	    DorvaZoLog.d(tag, "DorvaZoYWstopPlayAudio");
    	    // Immediate, like the other no-argument calls, so it is not queued behind pending
    	    // playback requests posted to mHandler.
    	    String mKey = mSdkCenter.getMethodMapKey();
    	    mSdkCenter.getMethodParamsMap().remove(mKey);
    	    if(null!=mYaYa){
    	    	    mYaYa.DorvaZoYWstopPlayAudio();
    	    }
    		return "";
    }
    /**
     * YW 检测播放期间音量大小
     * <p>Title: DorvaZoYWAudioMeteringEnabled</p>
     * @param status int类型（是否检测播放音量）
     */
    public static String DorvaZoYWAudioMeteringEnabled()
    {	
    	    DorvaZoLog.d(tag, "DorvaZoYWAudioMeteringEnabled");
    	    final String mKey = mSdkCenter.getMethodMapKey();
    	    final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
    	    mHandler.post(new Runnable()
    	    {
    	    	int i = 0;
    	    	int status;
            public void run()
            {
            	    try{
            	    		i=0;
            	    		// Single int flag read from index 0 with the same failure handling as
            	    		// the other posting methods.
            	    		status = Integer.parseInt(params.get(i++));
            	    }catch(Exception e){
            	    		makeToast("params not matched:" + params);
            	    		DorvaZoLog.e(tag, "e:" + e.toString());
            	    		DorvaZoLog.e(tag, "YaYaVoiceHelper params not matched");
            	    		mSdkCenter.getMethodParamsMap().remove(mKey);
            	    		return ;
            	    }
            	    
            	    if(null!=mYaYa){
            	    	    mYaYa.DorvaZoYWAudioMeteringEnabled(status);
            	    }
            	    
            	    mSdkCenter.getMethodParamsMap().remove(mKey);
            }
    	    });
    		return "";
    }
    /**
     * YW 扬声器与听筒自动切换
     * <p>Title: DorvaZoYWAudioProximityMonitoringEnabled</p>
     * @param status int类型
     */
    public static String DorvaZoYWAudioProximityMonitoringEnabled()
    {	
    	    DorvaZoLog.d(tag, "DorvaZoYWAudioProximityMonitoringEnabled");
    	    final String mKey = mSdkCenter.getMethodMapKey();
    	    final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
    	    mHandler.post(new Runnable()
    	    {
    	    	int i = 0;
    	    	int status;
            public void run()
            {
            	    try{
            	    		i=0;
            	    		// Single int flag. A null list or a non-numeric first element ends in
            	    		// the catch, and the entry is removed either way.
            	    		status = Integer.parseInt(params.get(i++));
            	    }catch(Exception e){
            	    		makeToast("params not matched:" + params);
            	    		DorvaZoLog.e(tag, "e:" + e.toString());
            	    		DorvaZoLog.e(tag, "YaYaVoiceHelper params not matched");
            	    		mSdkCenter.getMethodParamsMap().remove(mKey);
            	    		return ;
            	    }
            	    
            	    if(null!=mYaYa){
            	    	    mYaYa.DorvaZoYWAudioProximityMonitoringEnabled(status);
            	    }
            	    
            	    mSdkCenter.getMethodParamsMap().remove(mKey);
            }
    	    });
    		return "";
    }
    /**
     * YW 初始化语音识别功能
     * <p>Title: DorvaZoYWinitRecognizeManage</p>
     * @param cacheDir String类型（音频本地存储路径）
     * @param minSecond int类型（录音的最短时间）
     * @param maxSecond int类型（录音的最长时间）
     * @param bdAppID String类型
     * @param bdAppKey String类型
     */
    public static String DorvaZoYWinitRecognizeManage()
    {	
    	    DorvaZoLog.d(tag, "DorvaZoYWinitRecognizeManage");
    	    final String mKey = mSdkCenter.getMethodMapKey();
    	    final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
    	    mHandler.post(new Runnable()
    	    {
    	    	int i = 0;
    	    	String cacheDir;
    	    	int minSecond;
    	    	int maxSecond;
    	    	String bdAppID;
    	    	String bdAppKey;
            public void run()
            {
            	    try{
            	    		i=0;
            	    		// Five positions: directory, two ints, then two strings. For example,
            	    		// ["d","1","60","id","key"] gives minSecond 1 and maxSecond 60, and
            	    		// the last two strings are forwarded unchanged.
            	    		cacheDir = params.get(i++);
            	    		minSecond = Integer.parseInt(params.get(i++));
            	    		maxSecond = Integer.parseInt(params.get(i++));
            	    		bdAppID = params.get(i++);
            	    		bdAppKey = params.get(i++);
            	    }catch(Exception e){
            	    		makeToast("params not matched:" + params);
            	    		DorvaZoLog.e(tag, "e:" + e.toString());
            	    		DorvaZoLog.e(tag, "YaYaVoiceHelper params not matched");
            	    		mSdkCenter.getMethodParamsMap().remove(mKey);
            	    		return ;
            	    }
            	    
            	    if(null!=mYaYa){
            	    	    mYaYa.DorvaZoYWinitRecognizeManage(cacheDir,minSecond,maxSecond,bdAppID,bdAppKey);
            	    }
            	    
            	    mSdkCenter.getMethodParamsMap().remove(mKey);
            }
    	    });
    		return "";
    }
    /**
     * YW 开始语音文本识别
     * <p>Title: DorvaZoYWstartTextRecognize</p>
     */
    public static String DorvaZoYWstartTextRecognize()
    {	
    	    DorvaZoLog.d(tag, "DorvaZoYWstartTextRecognize");
    	    // Clears the entry and forwards immediately; no parameters are read.
    	    String mKey = mSdkCenter.getMethodMapKey();
    	    mSdkCenter.getMethodParamsMap().remove(mKey);
    	    if(null!=mYaYa){
    	    	    mYaYa.DorvaZoYWstartTextRecognize();
    	    }
    		return "";
    }
    /**
     * YW 停止语音文本识别
     * <p>Title: DorvaZoYWfinishTextRecognize</p>
     */
    public static String DorvaZoYWfinishTextRecognize()
    {	
    	    DorvaZoLog.d(tag, "DorvaZoYWfinishTextRecognize");
    	    String mKey = mSdkCenter.getMethodMapKey();
    	    mSdkCenter.getMethodParamsMap().remove(mKey);
    	    if(null!=mYaYa){
    	    	    mYaYa.DorvaZoYWfinishTextRecognize();
    	    }
    		return "";
    }
    /**
     * YW 开始语音文件及文本识别
     * <p>Title: DorvaZoYWstartVoiceAndTextRecognize</p>
     */
    public static String DorvaZoYWstartVoiceAndTextRecognize()
    {	
    	    DorvaZoLog.d(tag, "DorvaZoYWfinishTextRecognize");
    	    String mKey = mSdkCenter.getMethodMapKey();
    	    // Same immediate pattern as the other no-argument recognition calls.
    	    mSdkCenter.getMethodParamsMap().remove(mKey);
    	    if(null!=mYaYa){
    	    	    mYaYa.DorvaZoYWstartVoiceAndTextRecognize();
    	    }
    		return "";
    }
    /**
     * YW 停止语音文件及文本识别
     * <p>Title: DorvaZoYWfinishVoiceAndTextRecognize</p>
     */
    public static String DorvaZoYWfinishVoiceAndTextRecognize()
    {	
    	    DorvaZoLog.d(tag, "DorvaZoYWfinishTextRecognize");
    	    String mKey = mSdkCenter.getMethodMapKey();
    	    mSdkCenter.getMethodParamsMap().remove(mKey);
    	    if(null!=mYaYa){
    	    	    mYaYa.DorvaZoYWfinishVoiceAndTextRecognize();
    	    }
    		return "";
    }
    /**
     * YW 开始实时语音文本识别
     * <p>Title: DorvaZoYWstartRealVoiceRecognize</p>
     */
    public static String DorvaZoYWstartRealVoiceRecognize()
    {	
    	    DorvaZoLog.d(tag, "DorvaZoYWfinishTextRecognize");
    	    String mKey = mSdkCenter.getMethodMapKey();
    	    // The entry is cleared before the forward, so it is gone even if the forward throws.
    	    mSdkCenter.getMethodParamsMap().remove(mKey);
    	    if(null!=mYaYa){
    	    	    mYaYa.DorvaZoYWstartRealVoiceRecognize();
    	    }
    		return "";
    }
    /**
     * YW 停止实时语音文本识别
     * <p>Title: DorvaZoYWfinishRealVoiceRecognize</p>
     */
    public static String DorvaZoYWfinishRealVoiceRecognize()
    {	
    	    DorvaZoLog.d(tag, "DorvaZoYWfinishTextRecognize");
    	    String mKey = mSdkCenter.getMethodMapKey();
    	    mSdkCenter.getMethodParamsMap().remove(mKey);
    	    if(null!=mYaYa){
    	    	    mYaYa.DorvaZoYWfinishRealVoiceRecognize();
    	    }
    		return "";
    }
    /**
     * YW 取消语音文本识别
     * <p>Title: DorvaZoYWcancelRecognize</p>
     */
    public static String DorvaZoYWcancelRecognize()
    {	
    	    DorvaZoLog.d(tag, "DorvaZoYWfinishTextRecognize");
    	    String mKey = mSdkCenter.getMethodMapKey();
    	    // Cancel follows the same synchronous path as start and finish.
    	    mSdkCenter.getMethodParamsMap().remove(mKey);
    	    if(null!=mYaYa){
    	    	    mYaYa.DorvaZoYWcancelRecognize();
    	    }
    		return "";
    }
    /**
     * YW 取消语音文件及文本识别
     * <p>Title: DorvaZoYWcancelVoiceAndTextRecognize</p>
     */
    public static String DorvaZoYWcancelVoiceAndTextRecognize()
    {	
    	    DorvaZoLog.d(tag, "DorvaZoYWfinishTextRecognize");
    	    String mKey = mSdkCenter.getMethodMapKey();
    	    mSdkCenter.getMethodParamsMap().remove(mKey);
    	    if(null!=mYaYa){
    	    	    mYaYa.DorvaZoYWcancelVoiceAndTextRecognize();
    	    }
    		return "";
    }
    /**
     * YW 释放实例
     * <p>Title: DorvaZoYWreleaseInstance</p>
     */
    public static String DorvaZoYWreleaseInstance()
    {	
    	    DorvaZoLog.d(tag, "DorvaZoYWreleaseInstance");
    	    String mKey = mSdkCenter.getMethodMapKey();
    	    // Releasing goes through the same key cleanup as every other no-argument call.
    	    mSdkCenter.getMethodParamsMap().remove(mKey);
    	    if(null!=mYaYa){
    	    	    // mYaYa is not reset after this call, so later calls still reach the same
    	    	    // implementation object.
    	    	    mYaYa.DorvaZoYWreleaseInstance();
    	    }
    		return "";
    }
    /**
     * YW 开始录音识别
     * <p>Title: MobiMiragestartRecordRecognize</p>
     */
    public static String MobiMiragestartRecordRecognize()
    {	
    	    DorvaZoLog.d(tag, "MobiMiragestartRecordRecognize");
    	    String mKey = mSdkCenter.getMethodMapKey();
    	    // Uses the same key clearing and null check as the DorvaZoYW no-argument methods.
    	    mSdkCenter.getMethodParamsMap().remove(mKey);
    	    if(null!=mYaYa){
    	    	    mYaYa.MobiMiragestartRecordRecognize();
    	    }
    		return "";
    }
    /**
     * YW 停止录音识别
     * <p>Title: MobiMiragestopRecordRecognize</p>
     */
    public static String MobiMiragestopRecordRecognize()
    {	
    	    DorvaZoLog.d(tag, "MobiMiragestopRecordRecognize");
    	    String mKey = mSdkCenter.getMethodMapKey();
    	    // Immediate forward on the calling thread, matching MobiMiragestartRecordRecognize.
    	    mSdkCenter.getMethodParamsMap().remove(mKey);
    	    if(null!=mYaYa){
    	    	    mYaYa.MobiMiragestopRecordRecognize();
    	    }
    		return "";
    }
    /**
     * YW 当前麦克风状态
     * <p>Title: DorvaZoYWgetCurrentMicState</p>
     * @param types int类型
     */
    public static String DorvaZoYWgetCurrentMicState()
    {	
    	    DorvaZoLog.d(tag, "DorvaZoYWgetCurrentMicState");
    	    final String mKey = mSdkCenter.getMethodMapKey();
    	    final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
    	    mHandler.post(new Runnable()
    	    {
    	    	int i = 0;
    	    	int types;
            public void run()
            {
            	    try{
            	    		i=0;
            	    		// The int is forwarded and the method returns an empty string. Unlike
            	    		// DorvaZoYWisPausePlayAudio, no state value is read back here or
            	    		// stored with setIntResult.
            	    		types = Integer.parseInt(params.get(i++));
            	    }catch(Exception e){
            	    		makeToast("params not matched:" + params);
            	    		DorvaZoLog.e(tag, "e:" + e.toString());
            	    		DorvaZoLog.e(tag, "YaYaVoiceHelper params not matched");
            	    		mSdkCenter.getMethodParamsMap().remove(mKey);
            	    		return ;
            	    }
            	    
            	    if(null!=mYaYa){
            	    	    mYaYa.DorvaZoYWgetCurrentMicState(types);
            	    }
            	    
            	    // Cleanup runs after the forward on mHandler's thread, using the key captured
            	    // when the method was called.
            	    mSdkCenter.getMethodParamsMap().remove(mKey);
            }
    	    });
    		return "";
    }
}
