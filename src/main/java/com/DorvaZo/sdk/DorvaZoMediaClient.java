/*
 * Plays sounds through native player objects and records microphone audio with MediaRecorder. Open
 * resolves an int handle, asks the native createPlayer to build a player from a disk file or else
 * from the app assets, and stores the resulting PlayerObject under its Handle. Every later control
 * call (Play, Pause, SetVolume and the rest) treats a PlayerObject as live only while it is still
 * a value in the player-interface map filled by setPlayerObjectAndPlayerItf. Objects being played
 * are tracked in playingObject so pauseAllMusic and resumeAllMusic can act on all of them
 * together. Closed or replaced players are stopped at once and destroyed 200 ms later on a
 * background handler thread, while CopyThread copies asset-backed sounds to their disk path so a
 * later Open can read the file directly.
 */
package com.DorvaZo.sdk;

import android.content.Context;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.DorvaZo.sdk.utils.DorvaZoLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public class DorvaZoMediaClient {
	public static final boolean isNew=true;
	private MediaRecorder mediaRecorder;
	/**
	 * Keyed by Handle object identity, since Handle does not override equals; Open finds an
	 * existing key by scanning for a matching value.
	 */
	public ConcurrentHashMap<Handle, PlayerObject> handleAndObject=new ConcurrentHashMap<Handle, PlayerObject>();// 句柄与对象关系表
	/**
	 * A PlayerObject counts as live only while it is a value here; Close and a replaced handle
	 * remove the entry before the native object is destroyed.
	 */
	private ConcurrentHashMap<PlayerItf, PlayerObject> playerItfAndObject=new ConcurrentHashMap<PlayerItf, PlayerObject>();// 接口与对象关系表
	/**
	 * Single add and remove calls on the Vector are synchronized, but pauseAllMusic and
	 * resumeAllMusic walk it by index while mCanOptionPlayingObject holds Play off.
	 */
	private Vector<PlayerObject> playingObject=new Vector<PlayerObject>();// 正在播放的集合
	/**
	 * Hand-off slot: setPlayerObjectAndPlayerItf stores the new PlayerObject here, and Open moves
	 * it into handleAndObject after createPlayer returns.
	 */
	private PlayerObject currentPlayObject=null;
	/**
	 * The handle Open is working on; setPlayerObjectAndPlayerItf uses it to find and tear down a
	 * player already bound to the same handle, and Open clears it on each of its returns.
	 */
	private Handle currentHandle=null;
	private boolean isPauseAllMusic = false; // 普通声音的状态，用于申请暂停
	private HandlerThread handleThread = new HandlerThread("destroyPlayerObject");
	/**
	 * Destroy requests run on handleThread as delayed messages whose what field is the player
	 * value.
	 */
	private Handler destroyPlayerObjectHandler;
	private Handler mainHandler;
	/**
	 * Raised by each successful Open and lowered after each delayed destroy; Open refuses new
	 * players once it exceeds 30.
	 */
	protected int existPlayerObjectNum=0; // 实际存在play_object的数量
	Context context;
	private AssetManager am;
	private boolean recording =false;//状态--正在录制

	private CopyThread copyThread;// 拷贝媒体资源线程
	
	/** 下面是老媒体  */
	public HashMap<MediaPlayer,Integer> handleMap=new HashMap<MediaPlayer, Integer>();
	/**
	 * loopPlayer holds the plays still left for a looping MediaPlayer and is counted down by
	 * MediaCompletionListener; these lists and handleMap are also cleared by MediaErrorListener.
	 */
	HashMap<MediaPlayer, Integer> loopPlayer=new HashMap<MediaPlayer, Integer>();
	List<MediaPlayer> playingPlayers=new ArrayList<MediaPlayer>();
	List<MediaPlayer> oldPlayers=new ArrayList<MediaPlayer>();
	/**
	 * Cleared while pauseAllMusic or resumeAllMusic walks playingObject; Play spins on it so it
	 * does not add to the Vector in the middle of that walk.
	 */
	private boolean mCanOptionPlayingObject=true;// 可以操作playingObject
	
	/**
	 * The destroy handler is built on the looper of handleThread, so handleThread.start() must
	 * come before it.
	 */
	public DorvaZoMediaClient(Context context,Handler handler){
		createEngine();
		MediaInitJni();
		
		this.context=context;
		am=context.getAssets();
		mainHandler=handler;
		copyThread = new CopyThread(am);
		copyThread.start();
		handleThread.start();
		destroyPlayerObjectHandler = new Handler(handleThread.getLooper(),new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				
				// msg.what carries the PlayerObject value; the live count drops only once the
				// native destroy has been issued.
				destroyPlayerObject(msg.what);
				existPlayerObjectNum--;
				return true;
			}
		});
	}
	
	/**
	 * Combined getter and setter under the instance lock: null only reads, while true or false
	 * writes and then returns the new state.
	 */
	private boolean isPauseAllMusic(Boolean isPause) {
		synchronized (this) {
			if (isPause != null) {
				this.isPauseAllMusic = isPause;
			}
			return isPauseAllMusic;
		}
	}
	
	public static native void MediaCompletJni(int p0);
	public native void MediaInitJni();  // 初始化
	public native void MediaUninitJni();// 反初始化
	public native boolean createEngine();
	public native boolean createPlayer(AssetManager assetManager,String file);
	public native void PLAY(int type,boolean isLoop,int playMode);// 播放&&播放模式
	public native void PAUSE(int type); // 暂停
	public native void RESUME(int type);//播放继续
	public native void STOP(int type);// 停止
	public native void REWIND(int type);// 停止一次，回到开始
	public native boolean destroyPlayerObject(int type);// 销毁某种player
	public native boolean ISPLAYING(int type);// 是否正在播放
	public native long GETDURITON(int type);// 获取时间
	public native long GETPOSITION(int type);// 播放器播放进度
	public native void SETVOLUME(int playObjectpe,int im_vol);// 音量
	public native void shutdown();// 在finalize中调用


	
	/**
	 * Linear scan, because PlayerItf keys compare by identity; returns null when no interface with
	 * that value is registered, for example after Close removed it.
	 */
	public  PlayerObject usePlayerItfValueGetPlayerObject(int itfValue) {
		for (Map.Entry<PlayerItf, PlayerObject> entry : playerItfAndObject.entrySet()) {
			if (entry.getKey().getValue() == itfValue) {
				return entry.getValue();
			}
		}
		return null;
	}
	
	/**
	 * 向关系表中添加playerItf和playerObject对应关系
	 * 
	 * @param handler
	 *            对应的playerObject
	 * @param playerItfPointer
	 *            加入的playerItf
	 */
	public void setPlayerObjectAndPlayerItf(int handler, int playerItfPointer) {
		// If the handle being opened already owns a player, that player is dropped from playing,
		// stopped, scheduled for destruction and removed from the interface map, so reopening a
		// handle replaces its earlier player.
		if (currentHandle != null) {
			if(handleAndObject.containsKey(currentHandle)){
				PlayerObject plobj = handleAndObject.get(currentHandle);// 对应对象
				DorvaZoLog.d(DorvaZoLog.Tag.MEDIA,
						"plobj : " + plobj);
				PlayerItf itf = null;// 对象现对应接口
				Set<PlayerItf> keys = playerItfAndObject.keySet();
				for (PlayerItf key : keys) {
					if (playerItfAndObject.get(key) == plobj) {
						itf = key;
						break;
					}
				}
				if (itf != null) {
					DorvaZoLog.d(DorvaZoLog.Tag.MEDIA,
							"handle is exist, destroy current playerObject"); 
					playingObject.remove(plobj);
					STOP(plobj.getValue());
					// Destruction is deferred 200 ms and done on the handler thread;
					// existPlayerObjectNum falls only then.
					destroyPlayerObjectHandler.sendMessageDelayed(
							destroyPlayerObjectHandler.obtainMessage(plobj
									.getValue()), 200);
					playerItfAndObject.remove(itf);
				}
			}
		}
		// The new pair becomes live here, and currentPlayObject is what Open checks to confirm
		// that creation worked.
		PlayerItf pi=new PlayerItf(playerItfPointer);
		PlayerObject po=new PlayerObject(handler);
		playerItfAndObject.put(pi,
				po);
		currentPlayObject=po;
		DorvaZoLog.d(DorvaZoLog.Tag.MEDIA,
				"playerItfAndObject.put(" + pi.getValue() + ", " + po.getValue()
						+ ");");
	}
	
	/**
	 * handler is a player-interface value, not a Handle value; the matching PlayerObject is
	 * removed from playing, rewound to the start and reported to the GL view, and an unknown value
	 * only logs.
	 */
	public void endPlay(int handler){
		DorvaZoLog.d(DorvaZoLog.Tag.MEDIA,
				"endPlay playing num : " + playingObject.size());
		PlayerObject po=usePlayerItfValueGetPlayerObject(handler);
		if(po!=null){
			playingObject.remove(po);
			REWIND(po.getValue());
			DorvaZoGlobal.ms_c_GLView.mediaMessage(po);
		}
		DorvaZoLog.d(DorvaZoLog.Tag.MEDIA,
				"endPlay playing num : " + playingObject.size());
	}

	/**
	 * 此方法用MediaRecorder实现录音
	 * 
	 * @param   name 文件的名字
	 *          sampleRate 采样率
	 *          bitRate 比特率
	 */
	public void DorvaZoRecord(final int memory,String name,int sampleRate,int bitRate){
		// Only one recording at a time: a call while recording shows a toast on the main handler
		// and changes nothing, and recording becomes true only after prepare and start both
		// succeed.
		DorvaZoLog.d(DorvaZoLog.Tag.MEDIA,
				"Record name:" + name);
		if(mediaRecorder == null){// 如果mediaRecorder为空
			mediaRecorder = new MediaRecorder();
		}
		if (recording) {
			mainHandler.post(new Runnable() {

				@Override
				public void run() {
					DorvaZoLog.showToast(context.getApplicationContext(),
							"recorder is recording");
				}
			});
		} else {
			// name is used directly as the output file path.
			setMediaRecorder(name    ,sampleRate,bitRate);// 设置参数
			mediaRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() { // 设置出错

				@Override
				public void onError(MediaRecorder mr, int what, int extra) {
					Log.e("AVM", "MediaRecorder onError");
				}
			});
			try {
				mediaRecorder.prepare();
			} catch (IllegalStateException e) {
				e.printStackTrace();
				return;
			} catch (IOException e) {
				return;
			}
			mediaRecorder.start(); 				    // 开始录音
			recording = true;					   // 开始录音
		}
	}
	
	/**
	 * 此方法作用停止正在进行的录音
	 */
	public void DorvaZoStopRecord(){		
		// 若在录音状态下
		if (mediaRecorder != null && recording) {
			// recording is cleared only after stop returns; a later DorvaZoRecord reuses this
			// recorder, which setMediaRecorder resets first.
			mediaRecorder.stop();
			recording = false;
		}
	}
	
	/**
	 * 设置mediaRecorder参数的方法，在Record方法中会调用
	 * 
	 * @param path
	 *            文件路径
	 */
	private void setMediaRecorder(String path,int sampleRate,int bitRate) {
		// reset returns a reused recorder to its initial state; MediaRecorder needs the audio
		// source before the output format, and the format before the encoder and output file, so
		// this order matters.
		mediaRecorder.reset(); // 重置
		mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC); // 音频输入源，设置为麦克风
		mediaRecorder.setAudioChannels(1); // 设置通道
		mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB); // 输出格式（AMR_NB）
		mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB); // 编码，使用AMR_NB
		mediaRecorder.setAudioEncodingBitRate(bitRate);// 比特率
		mediaRecorder.setAudioSamplingRate(sampleRate); // 采样率
		mediaRecorder.setOutputFile(path);// 设置媒体文件路径
	}

	  
	@Override
	protected void finalize() {
		// Native uninit runs before shutdown when the client is garbage collected.
		MediaUninitJni();
		shutdown();
	}
	
	
	public boolean handleMapIsContain(Object object){
		boolean isContain=false;
		if(object!=null&&handleMap.containsKey(object)){
			isContain=true;
		}
		return isContain;
	}
	
	private boolean playingListIsContain(MediaPlayer object){
		boolean isContain=false;
		if(object!=null&&playingPlayers.contains(object)){
			isContain=true;
		}
		return isContain;
	}
	
	/**
	 * 暂停所有声音（音乐、音效均暂停）
	 */
	public void pauseAllMusic() {
		DorvaZoLog.d(DorvaZoLog.Tag.MEDIA, "pauseAllMusic");
		mCanOptionPlayingObject = false;
		// Recorded so that a Play issued while paused is paused again right after it starts.
		isPauseAllMusic(true);
		List<PlayerObject> removeList = new ArrayList<PlayerObject>();
		for (int i = 0; i < playingObject.size(); i++) {
			PlayerObject playerObject = playingObject.get(i);
			// Entries no longer in the interface map were already closed; they are collected and
			// removed after the loop, because removing during an index walk would skip the next
			// entry.
			if(!playerItfAndObject.containsValue(playerObject)) {
				removeList.add(playerObject);
			} else {
				PAUSE(playerObject.getValue());
			}
		}
		for(PlayerObject playerObject: removeList) {
			playingObject.remove(playerObject);
		}
		removeList.clear();
		mCanOptionPlayingObject = true;
	}
	/**
	 * 继续所有声音（音乐、音效均继续）
	 */
	public void resumeAllMusic() {
		DorvaZoLog.d(DorvaZoLog.Tag.MEDIA, "resumeAllMusic");
		mCanOptionPlayingObject = false;
		// Clearing the flag before resuming means Play calls from here on start normally.
		isPauseAllMusic(false);
		for (int i = 0; i < playingObject.size(); i++) {
			RESUME(playingObject.get(i).getValue());
		}
		mCanOptionPlayingObject = true;
	}



	/**
	 * 播放声音之前需要调用这个方法生成playing_object对应这个声音
	 * 
	 * @param imPtr
	 *            句柄
	 * @param path
	 *            声音路径
	 * @return 这个声音的playing_object
	 */
	public Object Open(int imPtr,String path) {
		DorvaZoLog.d(DorvaZoLog.Tag.MEDIA, "Open");
		Set<Handle> keys = handleAndObject.keySet();
		// Reuses the existing Handle object for this pointer, so handleAndObject, which is keyed
		// by identity, does not gain a second key with the same value.
		for (Handle key : keys) {
			if (key.value == imPtr) {
				currentHandle = key;
				break;
			}
		}
		if (currentHandle == null) { // 当前无此句柄
			currentHandle = new Handle(imPtr);
		}

		
		// More than 30 live players blocks new ones until delayed destroys lower the count; for
		// example, with 31 live, Open returns null and shows a toast.
		if (existPlayerObjectNum > 30) { // 防止create过多
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					DorvaZoLog.showToast(context,
							"too many media object without release");
				}
			});
			currentHandle = null;
			return null;
		}
		Object result;
		boolean isSuc=false;
		String realPath=path;
		File file=new File(realPath);
		// A disk file is opened directly with no asset manager; otherwise the WORKPATH prefix is
		// stripped to form an asset name.
		if(file.exists()){//文件存在 直接读取
			isSuc=createPlayer(null, realPath);
		}else{
			realPath=path.replace(DorvaZoGlobal.WORKPATH, "");
			isSuc=createPlayer(am, realPath);
			DorvaZoLog.d(DorvaZoLog.Tag.MEDIA, "createAssetPlayer:"+isSuc);
		}
		// Success needs both the native result and a PlayerObject placed in currentPlayObject by
		// setPlayerObjectAndPlayerItf.
		if (isSuc&&currentPlayObject != null) {
				handleAndObject.put(currentHandle, currentPlayObject);
				result = currentPlayObject;
				currentPlayObject = null;
				currentHandle = null;
				existPlayerObjectNum++;
				// An asset-backed sound is queued for copying to its disk path, so a later Open
				// can take the direct-file branch.
				if(!file.exists()){
					copyThread.addCopyPath(path, false);
				}
		}else {
			// A disk file that fails to open is retried from assets, and the copy is forced so the
			// asset content rewrites that file.
			if(file.exists()){
				realPath=path.replace(DorvaZoGlobal.WORKPATH, "");
				isSuc=createPlayer(am, realPath);
				DorvaZoLog.d(DorvaZoLog.Tag.MEDIA, "createAssetPlayer:"+isSuc);
				if (isSuc&&currentPlayObject != null) {
					handleAndObject.put(currentHandle, currentPlayObject);
					result = currentPlayObject;
					currentPlayObject = null;
					currentHandle = null;
					existPlayerObjectNum++;
					copyThread.addCopyPath(path, true);
					return result;
				}
			}
			currentPlayObject = null;
			currentHandle = null;
			result = null;
			mainHandler.post(new Runnable() {

				@Override
				public void run() {
					DorvaZoLog.showToast(context, path + " not found");
				}
			});
		}
		return result;
	}
	private boolean existHandle(int imPtr) {
		// Checks the values of handleMap, not its keys: whether any MediaPlayer is bound to this
		// int handle.
		boolean isExist=handleMap.containsValue(imPtr);
		return isExist;
	}
	
	/**
	 * 关闭当前声音
	 * 
	 * @param object
	 *            playing_object
	 */
	public void Close(Object object) {
		// Under the instance lock the player is removed from playing, the interface map and the
		// handle map, then stopped and destroyed 200 ms later; an object already gone from the
		// interface map is ignored, so a second Close does nothing.
		DorvaZoLog.d(DorvaZoLog.Tag.MEDIA, "Close:"+(object != null ? ((PlayerObject) object).getValue() : "null"));
		if (object != null) {
			PlayerObject param = (PlayerObject) object;
			synchronized (this) {
				if (playerItfAndObject.containsValue(param)) {// 如果列表中包含此号码
					playingObject.remove(param);
					Set<PlayerItf> pSet = playerItfAndObject.keySet();// playerItf集合
					PlayerItf itf = null;
					for (PlayerItf i : pSet) {
						if (playerItfAndObject.get(i) == param) {
							itf = i;
							break;
						}
					}
					if (itf != null) {
						playerItfAndObject.remove(itf);
					}//如果object没有对应的itf,直接删除handle
					Set<Handle> hSet = handleAndObject.keySet();// handle集合
					Handle handle = null;
					for (Handle h : hSet) {
						if (handleAndObject.get(h) == param) {
							handle = h;
							break;
						}
					}
					if (handle != null) {
						handleAndObject.remove(handle);
					}
					STOP(param.getValue());
					destroyPlayerObjectHandler.sendMessageDelayed(destroyPlayerObjectHandler.obtainMessage(param.value), 200);
					DorvaZoLog.d(DorvaZoLog.Tag.MEDIA, "playerItfAndObject size : "
							+ playerItfAndObject.size());
					DorvaZoLog.d(DorvaZoLog.Tag.MEDIA, "handleAndObject size : "
							+ handleAndObject.size());
				}
			}
		}
	}
	
	/**
	 * 播放控制
	 * 
	 * @param object
	 *            playing_object
	 * @param loop
	 *            循环参数，0和1以外的值为循环播放
	 */
	public void Play(Object object,int loop,int playMode) {
		DorvaZoLog.d(DorvaZoLog.Tag.MEDIA, "Play:"+(object != null ? ((PlayerObject) object).getValue() : "null"));
		if (object != null) {
			PlayerObject param = (PlayerObject) object;
			if (playerItfAndObject.containsValue(param)) {// 如果列表中包含此号码
				// Waits in 10 ms steps while pauseAllMusic or resumeAllMusic walks playingObject.
				while (!mCanOptionPlayingObject) {
					SystemClock.sleep(10);
				}
				PLAY(param.value, loop != 0 && loop != 1,playMode);
				if (isPauseAllMusic(null)) {// 如果在播放音乐时调用了暂停则，播放之后就暂停
					// PAUSE runs on a new thread, so it is issued after PLAY but is not awaited
					// here.
					new Thread() {
						public void run() {
							PAUSE(param.value);
						}
					}.start();
				}

				// Added only once, even if Play is called again on the same object.
				if (!playingObject.contains(param)) {
					playingObject.add(param);
				}
			}
		}
	}
	
	/**
	 * 暂停播放
	 * 
	 * @param object
	 *            playing_object
	 */
	public void Pause(Object object) {
		// Acts only on objects in playingObject, so pausing something never played or already
		// stopped does nothing.
		if (object != null) {
			PlayerObject param = (PlayerObject) object;
			if (playingObject.contains(param)) {
				if(!playerItfAndObject.containsValue(param)) {// 如果已经被销毁，直接删除此表中记录
					playingObject.remove(param);
				} else {
					PAUSE(param.value);
				}
			}
		}
	}
	
	/**
	 * 从暂停中恢复继续播放
	 * 
	 * @param object
	 *            playing_object
	 */
	public void Resume(Object object) {
		// Like Pause: only objects in playingObject are resumed, and closed ones are just dropped
		// from it.
		if (object != null) {
			PlayerObject param = (PlayerObject) object;
			if (playingObject.contains(param)) {
				if(!playerItfAndObject.containsValue(param)) {// 如果已经被销毁，直接删除此表中记录
					playingObject.remove(param);
				} else {
					RESUME(param.value);
				}
			}
		}
	}
	
	/**
	 * 停止播放
	 * 
	 * @param object
	 *            playing_object
	 */
	public void Stop(Object object) {
		// Removes the object from playingObject even when its native player is gone and sends STOP
		// only while it is live; the player stays open for a later Play.
		if (object != null) {
			PlayerObject param = (PlayerObject) object;
			if (playingObject.contains(param)) {
				playingObject.remove(param);
				if (playerItfAndObject.containsValue(param)) {
					STOP(param.value);
				}
				
			}
		}
	}
	
	/**
	 * 播放一次，回到起点
	 * 
	 * @param object
	 *            playing_object
	 */
	public void Rewind(Object object) {
		// Rewinds only objects in playingObject; unlike Stop, a live object stays in the list.
		if (object != null) {
			PlayerObject param = (PlayerObject) object;
			if (playingObject.contains(param)) {
				if(!playerItfAndObject.containsValue(param)) {// 如果已经被销毁，直接删除此表中记录
					playingObject.remove(param);
				} else {
					REWIND(param.value);
				}
			}
		}
	}
	
	/**
	 * 是否正在播放
	 * 
	 * @param object
	 *            playing_object
	 * @return true：正在播放 false：没有播放
	 */
	public boolean IsPlaying(Object object) {
		// A null or closed object returns false without a native call.
		if (object != null) {
			PlayerObject param = (PlayerObject) object;
			if (playerItfAndObject.containsValue(param)) {
				return ISPLAYING(param.value);
			}
		}
		return false;
	}
	
	/**
	 * 获取播放器播放资源总时长
	 * 
	 * @param object
	 *            playing_object
	 * @return 声音播放的总时间长度
	 */
	public int GetDuration(Object object) {
		// Returns 0 for a null or closed object; the native long is narrowed to int.
		if (object != null) {
			PlayerObject param = (PlayerObject) object;
			if (playerItfAndObject.containsValue(param)) {
				return (int) GETDURITON(param.value);
			}
		}		
		return 0;
	}
	
	/**
	 * 获取播放器播放当前资源时长
	 * 
	 * @param object
	 *            playing_object
	 * @return 声音当前的播放位置
	 */
	public int GetPosition(Object object) {
		// Same rules as GetDuration: 0 when null or closed, otherwise the native position cast to
		// int.
		if (object != null) {
			PlayerObject param = (PlayerObject) object;
			if (playerItfAndObject.containsValue(param)) {
				return (int) GETPOSITION(param.value);
			}
		}
		return 0;
	}

	/**
	 * 设置音量
	 * 
	 * @param object
	 * @param volume
	 */
	public void SetVolume(Object object, int volume) {
		// The native volume is offset by 1000: for example, volume 1000 becomes 0 and volume 0
		// becomes -1000.
		if (object != null) {
			PlayerObject param = (PlayerObject) object;
			DorvaZoLog.d(DorvaZoLog.Tag.MEDIA, "set volume : " + volume + "");
			if (playerItfAndObject.containsValue(param)) {
				SETVOLUME(param.value, volume - 1000);
			}
		}
	}
	
	/**
	 * Handle是一个句柄，据此可找到对应的playerObject
	 */
	class Handle {
		private int value;

		public Handle(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	/**
	 * Holds the native player value that every native control call takes; containsValue checks on
	 * it also compare by identity.
	 */
	class PlayerObject {
		private int value;

		public PlayerObject(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	/**
	 * Native interface value that endPlay matches to find its PlayerObject.
	 */
	class PlayerItf {
		private int value;

		public PlayerItf(int itf) {
			this.value = itf;
		}

		public int getValue() {
			return value;
		}

	}

	// 拷贝媒体线程
	class CopyThread extends Thread {

		/**
		 * The path being copied; addCopyPath refuses a request for it while the copy is in
		 * progress.
		 */
		private String mCurrent;
		/**
		 * paths and forces are parallel queues, added and removed together at the same index; over
		 * lists the paths already copied.
		 */
		private List<String> paths;
		private List<String> over;
		private List<Boolean> forces;
		private AssetManager am;

		public CopyThread(AssetManager assetMgr) {
			super("CopyMediaThread");
			paths = new ArrayList<String>();
			over = new ArrayList<String>();
			forces = new ArrayList<Boolean>();
			mCurrent = "";
			this.am = assetMgr;
		}

		/**
		 * Duplicates are dropped whether they are queued, in progress or done, so a forced request
		 * for a path already in over is also ignored.
		 */
		public void addCopyPath(String path, boolean isForce) {
			synchronized (this) {
				if (paths.contains(path) || path.equals(mCurrent) || over.contains(path)) {
					return;
				}
				else {
					paths.add(path);
					forces.add(isForce);
					notifyAll();
				}
			}
		}

		public void run() {
			while (true) {

				// An empty queue parks the thread until addCopyPath calls notifyAll.
				if (paths.size() == 0) {
					synchronized (this) {
						try {
							this.wait();
							// 被唤醒后重新检查队列
							continue;
						} catch (InterruptedException e) {
							e.printStackTrace();
							Thread.currentThread().interrupt();
						}
					}
				}

				// Taken under the lock that addCopyPath holds while it adds.
				boolean force;
				synchronized (this) {
					mCurrent = paths.remove(0);
					force = forces.remove(0);
				}
				File targetFile = new File(mCurrent);
				// Skips a non-forced path whose file exists and has already been copied.
				if (targetFile.exists() && !force && over.contains(mCurrent)) {
					continue;
				}

				InputStream os = null;
				FileOutputStream fout = null;
				try {
					// The asset name is the disk path minus WORKPATH, the same mapping Open uses.
					os = am.open(mCurrent.replace(DorvaZoGlobal.WORKPATH,
							""),AssetManager.ACCESS_STREAMING);
					int read = 0;
					// Parent folders are created first; the file is truncated rather than
					// appended, and the data is written in 64 KiB chunks.
					targetFile.getParentFile().mkdirs();
					fout = new FileOutputStream(targetFile, false);
					byte[] buf = new byte[1024 * 64];
					while ((read = os.read(buf)) != -1) {
						fout.write(buf, 0, read);
					}

					fout.flush();
					synchronized (this) {
						// Only a completed copy is recorded; on IOException the path stays out of
						// over and can be queued again.
						over.add(mCurrent);
					}
				} catch (IOException e) {
				} finally {
					if (os != null) {
						try {
							os.close();
						} catch (IOException e) {
						}
					}
					if (fout != null) {
						try {
							fout.close();
						} catch (IOException e) {
						}
					}

					DorvaZoLog.e(DorvaZoLog.Tag.MEDIA,
							"copy media : " + mCurrent + "; success");
				}
			}
		}
	}
	
}
