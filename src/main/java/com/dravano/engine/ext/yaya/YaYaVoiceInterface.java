package com.dravano.engine.ext.yaya;

/**
 * Callback codes run from 10000 to 10023, with 10022 unused. The text on each constant lists the
 * values delivered with that callback. The methods below take int flags whose meaning is defined
 * on the voice SDK side.
 */
public interface YaYaVoiceInterface {

    /** 按住录音回调 内容 filePATH ; 如：onRecordOver = callback(filePATH)//录音结束 */
    public static final int RECORD_OVER = 10000;
    /** 播放语音消息回调 内容 filePATH ; 如：onPlayOver = callback(filePATH)//播放结束 */
    public static final int PLAY_OVER = 10001;
    /** 当距离传感器变化时,会回调此方法。 内容 near ; 如：onNearEarStatusChange =callback(near)//距离变化 */
    public static final int NEAR_EAR_STATUS_CHANGE = 10002;
    /** 当开始录音/录制结束时,会回调此方法。 内容 score ; 如： onRecordAudioMeter = callback(score)//大声小声变化 */
    public static final int RECORD_AUDIO_METER = 10003;
    /** 当开始播放/播放结束时,会回调此方法。 内容 score ; 如：onPlayAudioMeter = callback(score)//播放声音大小 */
    public static final int PLAY_AUDIO_METER = 10004;
    /** 登陆IM服务器回调 内容 result ; 如：loginResult = callback(result)//登陆结果 */
    public static final int LOGIN_RESULT = 10005;
    /** 退出IM服务器回调 内容 result ; 如：logoutResult = callback(result)//登出结果 */
    public static final int LOGOUT_RESULT = 10006;
    /** 发送消息失败回调 内容 type ; 如：sendMsgFaild = callback(code)//发送消息错误码，具体参照错误码文档 */
    public static final int SEND_MSG_FAILED = 10007;
    /** 发送消息成功回调 内容 toOpenId,voicePath ；如：onTextMessage = callback(toOpenId, text,timeValue) //文字消息 */
    public static final int TEXT_MSG_NOTIFY = 10008;
    /** 设置麦克风状态回调 内容 type ;如：chatMic = callback(type)//type：1关闭，2打开 */
    public static final int CHAT_MIC = 10009;
    /** 实时对讲发送语音失败回调 内容code ;如：sendRealTimeVoiceFaild = callback(code) //参照错误码文档 */
    public static final int SEND_REALTIME_VOICE_FAILED = 10010;
    /** 实时对讲语音通知回调 内容 openId,type; 如：onRealtimeVoiceNotify = callback(openId,constrolType) */
    public static final int REALTIME_VOICE_NOTIFY = 10011;
    /** 发送留言失败（收发留言回调为全局、公告、系统消息的监听回调 ） 内容 errorCode,errorString; 如：onSendLeaveVoiceMessageNotify = callback(errorCode,errorString) */
    public static final int LEAVE_VOICE_MESSAGE_NOTIFY = 10012;
    /** 收发语音留言成功回调 内容 messageID,fileURL,voicePath,timeValue,openID ; onReceviceLeaveVoiceMessageNotify = callback(messageID,fileURL,voicePath,timeValue,openID) */
    public static final int SEND_LEAVE_VOICE_MESSAGE_NOTIFY = 10013;
    /** 播放语音流大小变化通知 内容 score ; onplayRealAudioMeter = callback(score)//score:0-30 */
    public static final int CHAT_ROOM_PLAY_AUDIO_METER = 10014;
    /** 录音语音流大小变化通知 内容 score ; onrecordRealAudioMeter = callback(score)//score:0-30 */
    public static final int CHAT_ROOM_RECORD_AUDIO_METER = 10015;
    /** 强制退出频道回调 内容 result ; onForceExitRoom = callback(result)//0被挤，1踢人，2频道不存在，3被禁言 */
    public static final int FORCE_EXIT_ROOM = 10016;
    /** 设置麦克风返回 内容 result ; onSetMicResult = callback(result)//0成功，其他错误 */
    public static final int SET_MIC_RESULT = 10017;
    /** 用户状态回调 内容 type,zoneType,userList ;如： onUserEntryAndExitNotify = callback(type,zoneType,userList)//type：1=进入，2=退出,3=掉线 1:2 */
    public static final int USER_STATUS_CHANGE = 10018;
    /** 麦克风状态回调 内容 result ;如：onMicStatusChangeNotify = callback(result)//result：0=开，1=关，111=成功，222=失败 */
    public static final int MIC_STATUS_CHANGE = 10019;
    /** 语音转化文字回调 内容 language,status,text 如：onSpeechToText = callback(language,status,text) */
    public static final int TEXT_CHANGE = 10020;
    /** 文字转化语音回调 内容 言：language status tts 如：onTexttoSpeech = callback(language,status,tts) */
    public static final int SPEAK_TEXT_CHANGE = 10021;
    /** 实时对讲 内容，toOpenId,voicePath ； on_sendRealtimeVoiceNotify = callback(toOpenId, text, timeValue) */
    public static final int RECORD_RESPOND_CHANGE = 10023;

    public void DorvaZoYWfinishVoiceAndTextRecognize();

    public void DorvaZoYWstartVoiceAndTextRecognize();

    public void DorvaZoYWcancelVoiceAndTextRecognize();

    public void DorvaZoYWsendTextMessage(String toYWId, String text);

    public void DorvaZoYWsendVoiceMessage(String toYWId, int type, String voicePath);

    public void DorvaZoYWgetCurrentMicState(int type);

    public void DorvaZoYWisAutoPlayVoiceMessage(int type);

    public void DorvaZoYWplayAudio(String filePath);

    public void DorvaZoYWplayOnlineAudio(String filePath);

    public void DorvaZoYWstopPlayAudio();

    public void DorvaZoYWsetPausePlayRealAudio(int type);

    public int DorvaZoYWisPausePlayAudio();

    public void DorvaZoYWstartRecords(String filePath, int type,int maxTime);

    public void DorvaZoYWstopRecord();

    public void DorvaZoYWAudioMeteringEnabled(int type);

    public void DorvaZoYWAudioProximityMonitoringEnabled(int type);

    /**
     * Must be called before the login and recognition methods below.
     */
    public void DorvaZoYWinitWithAppId(int appid, String password, int token,int openLog);

    /**
     * Login completes asynchronously and reports back through the LOGIN_RESULT callback.
     */
    public void DorvaZoYWLoginWithSeq(String openId, int loginType,int type,int type2);

    public void DorvaZoYWLoginBindingWithTT(String openId, String openSdk, int loginType,int type, int type2);

    public void DorvaZoYWinitRecognizeManage(String openId,int token, int type, String channelType,String channelName);

    public void DorvaZoYWcancelRecognize();

    public void MobiMiragestartRecordRecognize();

    public void MobiMiragestopRecordRecognize();

    public void DorvaZoYWLogout();

    public void DorvaZoYWMeteringEnabled(int type);

    public void DorvaZoYWstartRealVoiceRecognize();

    public void DorvaZoYWfinishRealVoiceRecognize();

    public void DorvaZoYWChatMic(int type, String filePath);

    public void DorvaZoYWMicModeSettingWithmodeType(int type);

    public void DorvaZoYWfinishTextRecognize();

    public void DorvaZoYWstartTextRecognize();

    /**
     * Releases the SDK instance. Call it only after logout and after any playback or recording has
     * stopped.
     */
    public void DorvaZoYWreleaseInstance();

}
