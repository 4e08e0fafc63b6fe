/*
 * Recording, playback and mic state are handled locally with MediaRecorder and MediaPlayer, while
 * login, message ids, upload and recognition go through FenberixVideoTroops. Every result passes
 * through callback, which logs it and hands a nativeMessage with object id 0 to
 * DorvaZoGlobal.send2GL. Only one recording and one player exist at a time. Recognition happens in
 * the finish calls, using the latest recording path. The start and cancel recognition calls,
 * metering and recognize-manage setup do nothing.
 */
package com.dravano.engine.ext.yaya;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.DorvaZo.sdk.DorvaZoGlobal;
import com.DorvaZo.sdk.utils.DorvaZoLog;
import com.EvveTor.sdk.baseactivity.DorvaZoBaseGameActivity;
import com.fenberix.video.sdk.FenberixVideoTroops;

import java.io.File;

import org.json.JSONArray;

/**
 * 呀呀语音: 录音、播放、麦克风状态在本机完成, 登录、消息与识别交给语音服务端,
 * 结果以 YaYaVoiceInterface 的回调码发给引擎 (多个值时为 JSON 数组)
 */
public class YaYaVoiceImpl implements YaYaVoiceInterface {
	private static final DorvaZoLog.Tag tag = DorvaZoLog.Tag.THIRDSDK;
	/** 麦克风状态: 0 开, 1 关 */
	private static final int MIC_OPEN = 0;
	private static final int MIC_CLOSED = 1;

	private DorvaZoBaseGameActivity mActivity;
	private Handler mHandler = new Handler(Looper.getMainLooper());
	private FenberixVideoTroops mServer = FenberixVideoTroops.getInstance();

	/**
	 * Non-null exactly while recording; startRecords, stopRecord and releaseInstance use it as the
	 * recording flag.
	 */
	private MediaRecorder mRecorder;
	/**
	 * Kept after stopRecord, so the finish-recognize calls work on the most recent recording path.
	 */
	private String mRecordPath;
	private int mMinSecond;
	private long mRecordStart;
	private final Runnable mMaxTimeStop = new Runnable() {
		public void run() {
			DorvaZoYWstopRecord();
		}
	};

	private MediaPlayer mPlayer;
	private int mMicState = MIC_CLOSED;
	private int mPausePlayRealAudio = 0;
	private int mAutoPlay = 0;

	public YaYaVoiceImpl(DorvaZoBaseGameActivity activity) {
		mActivity = activity;
	}

	private static void callback(final int code, final Object... values) {
		// One value is sent as its String.valueOf text, for example 0 gives "0"; several values
		// become a JSON array, for example ("id", "url") gives ["id","url"].
		final String content = values.length == 1 ? String.valueOf(values[0]) : new JSONArray(java.util.Arrays.asList(values)).toString();
		DorvaZoLog.d(tag, "YaYa callback " + code + ": " + content);
		DorvaZoGlobal.send2GL(new Runnable() {
			public void run() {
				DorvaZoGlobal.nativeMessage(0, code, content);
			}
		});
	}

	@Override
	public void DorvaZoYWinitWithAppId(int appid, String password, int token, int openLog) {
		// Only logs the arguments; nothing is stored and no server setup happens here.
		DorvaZoLog.d(tag, "YaYa init " + appid + " " + password + ":" + token);
	}

	@Override
	public void DorvaZoYWLoginWithSeq(String openId, int loginType, int type, int type2) {
		mServer.login(openId);
		// Reports 0 as soon as mServer.login returns.
		callback(LOGIN_RESULT, 0);
	}

	@Override
	public void DorvaZoYWLoginBindingWithTT(String openId, String openSdk, int loginType, int type, int type2) {
		// The binding variant ignores openSdk and logs in the same way.
		DorvaZoYWLoginWithSeq(openId, loginType, type, type2);
	}

	@Override
	public void DorvaZoYWLogout() {
		mServer.logout();
		callback(LOGOUT_RESULT, 0);
	}

	@Override
	public void DorvaZoYWsendTextMessage(String text, String languageType) {
		// Without an open id from the server, it reports SEND_MSG_FAILED with 1 before building
		// any message.
		if (mServer.getOpenId() == null) {
			callback(SEND_MSG_FAILED, 1);
			return;
		}
		YaYaChatMessage message = new YaYaChatMessage();
		message.setMessageType(YaYaMessageType.TXT_MSG);
		message.setFenberixId(mServer.sendMessage());
		message.setText(text);
		DorvaZoLog.d(tag, message.toString());
		// Notify values are the sender's open id, the text and the formatted current time, as a
		// three-element JSON array.
		callback(TEXT_MSG_NOTIFY, mServer.getOpenId(), text, YaYaTimeUtil.getDateTimeStr(System.currentTimeMillis()));
	}

	@Override
	public void DorvaZoYWsendVoiceMessage(String voicePath, int seconds, String tid) {
		// Needs both an open id and an existing regular file at voicePath; otherwise it reports 1
		// with a message.
		if (mServer.getOpenId() == null || !new File(voicePath).isFile()) {
			callback(LEAVE_VOICE_MESSAGE_NOTIFY, 1, "voice message not sent");
			return;
		}
		YaYaChatMessage message = new YaYaChatMessage();
		message.setMessageType(YaYaMessageType.VOICE_MSG);
		message.setFenberixId(mServer.sendMessage());
		message.setVoiceFilePath(voicePath);
		// upload uses the id assigned by sendMessage, so that id must be set first.
		message.setVoiceUrl(mServer.upload(message.getFenberixId()));
		message.setVoiceDuration(YaYaTimeUtil.getTimeValueStr(seconds));
		DorvaZoLog.d(tag, message.toString());
		// Five values, in this order: message id, voice URL, local path, formatted duration, open
		// id.
		callback(SEND_LEAVE_VOICE_MESSAGE_NOTIFY, message.getFenberixId(), message.getVoiceUrl(), voicePath,
				message.getVoiceDuration(), mServer.getOpenId());
	}

	@Override
	public void DorvaZoYWstartRecords(String filePath, int minSecond, int maxSecond) {
		// A start while already recording is ignored and sends no callback.
		if (mRecorder != null) {
			return;
		}
		mRecordPath = filePath;
		mMinSecond = minSecond;
		// getAbsoluteFile makes getParentFile non-null for a bare name such as "a.amr", and mkdirs
		// creates the folder the output file needs.
		new File(filePath).getAbsoluteFile().getParentFile().mkdirs();
		mRecorder = new MediaRecorder();
		// MediaRecorder requires this order: source, output format, encoder, output file, then
		// prepare and start.
		mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		mRecorder.setOutputFile(filePath);
		try {
			mRecorder.prepare();
			mRecorder.start();
		} catch (Exception e) {
			DorvaZoLog.e(tag, "YaYa record e:" + e);
			mRecorder.release();
			mRecorder = null;
			callback(RECORD_OVER, "");
			return;
		}
		mRecordStart = SystemClock.uptimeMillis();
		// The timer is in ms, for example maxSecond 60 posts the stop at 60000.
		mHandler.postDelayed(mMaxTimeStop, maxSecond * 1000L);
	}

	@Override
	public void DorvaZoYWstopRecord() {
		if (mRecorder == null) {
			return;
		}
		// Removing the timer keeps this recording's auto-stop from cutting short a later
		// recording.
		mHandler.removeCallbacks(mMaxTimeStop);
		mRecorder.stop();
		mRecorder.release();
		mRecorder = null;
		// Whole seconds, truncated: 2.9 s counts as 2, so with minSecond 3 that file is deleted.
		long seconds = (SystemClock.uptimeMillis() - mRecordStart) / 1000;
		// 短于最短时长的录音不保留
		if (seconds < mMinSecond) {
			new File(mRecordPath).delete();
			callback(RECORD_OVER, "");
		} else {
			callback(RECORD_OVER, mRecordPath);
		}
	}

	@Override
	public void DorvaZoYWplayAudio(final String filePath) {
		// Releases any current player first, so at most one file plays.
		DorvaZoYWstopPlayAudio();
		mPlayer = new MediaPlayer();
		try {
			mPlayer.setDataSource(filePath);
			mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					// The player is released before the callback so the engine can start another
					// play in response.
					DorvaZoYWstopPlayAudio();
					callback(PLAY_OVER, filePath);
				}
			});
			mPlayer.prepare();
			mPlayer.start();
		} catch (Exception e) {
			DorvaZoLog.e(tag, "YaYa play e:" + e);
			// A failed play still reports PLAY_OVER, so the engine always sees an end.
			DorvaZoYWstopPlayAudio();
			callback(PLAY_OVER, filePath);
		}
	}

	@Override
	public void DorvaZoYWplayOnlineAudio(String filePath) {
		// Uses the same path-based setDataSource, which MediaPlayer also accepts for network URLs.
		DorvaZoYWplayAudio(filePath);
	}

	@Override
	public void DorvaZoYWstopPlayAudio() {
		if (mPlayer != null) {
			// Releases without a PLAY_OVER callback, so a playback stopped this way sends no end
			// event.
			mPlayer.release();
			mPlayer = null;
		}
	}

	@Override
	public void DorvaZoYWChatMic(int type, String filePath) {
		// type: 1 关闭, 2 打开
		mMicState = type == 2 ? MIC_OPEN : MIC_CLOSED;
		// Echoes type as given; for example 2 sends CHAT_MIC 2 and sets MIC_OPEN (0).
		callback(CHAT_MIC, type);
	}

	@Override
	public void DorvaZoYWgetCurrentMicState(int type) {
		// Reports 0 for open and 1 for closed; the type argument is not used.
		callback(MIC_STATUS_CHANGE, mMicState);
	}

	@Override
	public void DorvaZoYWMicModeSettingWithmodeType(int type) {
		// Always reports 0 without changing any mode.
		callback(SET_MIC_RESULT, 0);
	}

	@Override
	public void DorvaZoYWsetPausePlayRealAudio(int type) {
		mPausePlayRealAudio = type;
	}

	@Override
	public int DorvaZoYWisPausePlayAudio() {
		return mPausePlayRealAudio;
	}

	@Override
	public void DorvaZoYWisAutoPlayVoiceMessage(int type) {
		mAutoPlay = type;
	}

	@Override
	public void DorvaZoYWMeteringEnabled(int type) {
	}

	@Override
	public void DorvaZoYWAudioMeteringEnabled(int type) {
	}

	@Override
	public void DorvaZoYWAudioProximityMonitoringEnabled(int type) {
	}

	@Override
	public void DorvaZoYWinitRecognizeManage(String cacheDir, int minSecond, int maxSecond, String appId, String appKey) {
	}

	private void recognize() {
		// With no recording yet, the server is skipped; failure sends ["zh",1,""] and success
		// sends ["zh",0,text].
		String text = mRecordPath == null ? null : mServer.recognize(mRecordPath);
		callback(TEXT_CHANGE, "zh", text == null ? 1 : 0, text == null ? "" : text);
	}

	@Override
	public void DorvaZoYWstartTextRecognize() {
	}

	@Override
	public void DorvaZoYWfinishTextRecognize() {
		recognize();
	}

	@Override
	public void DorvaZoYWstartVoiceAndTextRecognize() {
	}

	@Override
	public void DorvaZoYWfinishVoiceAndTextRecognize() {
		recognize();
	}

	@Override
	public void DorvaZoYWstartRealVoiceRecognize() {
	}

	@Override
	public void DorvaZoYWfinishRealVoiceRecognize() {
		recognize();
	}

	@Override
	public void DorvaZoYWcancelRecognize() {
	}

	@Override
	public void DorvaZoYWcancelVoiceAndTextRecognize() {
	}

	@Override
	public void MobiMiragestartRecordRecognize() {
	}

	@Override
	public void MobiMiragestopRecordRecognize() {
		recognize();
	}

	@Override
	public void DorvaZoYWreleaseInstance() {
		// Stops any recording (sending RECORD_OVER if one was active), releases the player and
		// logs out without sending LOGOUT_RESULT.
		DorvaZoYWstopRecord();
		DorvaZoYWstopPlayAudio();
		mServer.logout();
	}
}
