/*
 * Shows a draggable overlay on the game activity's window and samples several figures every half
 * second into a DorvaZoShowInformationBean: frame counts, memory, CPU, battery and network byte
 * counters. Frames are counted by the static addFrame or by the binder's addFrame. A bound client
 * gets the binder from onBind and registers Observers on WorkThread, which passes each filled bean
 * to them through notifyObservers. Sampling runs on a Timer thread, while overlay text changes are
 * posted to a static Handler. Unbinding stops the timer and rebinding restarts it, and SHOULDEXIT
 * makes the next tick stop the service.
 */
package com.DorvaZo.sdk.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.text.Html;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.DorvaZo.sdk.DorvaZoGlobal;
import com.DorvaZo.sdk.DorvaZoTools;
import com.DorvaZo.sdk.bean.DorvaZoShowInformationBean;
import com.DorvaZo.sdk.reciver.DorvaZoBatteryReceiver;
import com.DorvaZo.sdk.utils.MirageUtils;
import com.DorvaZo.sdk.utils.DorvaZoLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 状态信息显示服务
 * 
 * 
 */
public class DorvaZoInformationService extends Service {
	protected static final String TAG = "mobi2sns";
	private WorkThread workThread;
	/**
	 * Created when the class is initialized, so it posts to the looper of that thread; the
	 * runnables from the timer and from hide/showFloatView run there.
	 */
	private static Handler mHandler = new Handler();
	public static void stopTimer() {};
	private TextView txt_version,txt_frames,txt_occupationmemory,txt_allowmemory,txt_totaltraffic_down,txt_totaltraffic_up,
	txt_currenttraffic_down,txt_currenttraffic_up,txt_totaltime,mDragView,txt_battery,txt_cpu;
	/**
	 * Frames counted since the last timer tick; each tick reads and resets it, and because ticks
	 * are 500 ms apart, twice this value is the per-second rate.
	 */
	private static int frames = 0;
	/**
	 * Frames counted since the class was loaded and never reset; the average subtracts
	 * WorkThread.startFrames from it.
	 */
	private static long totalFrames = 0;
	/**
	 * Checked by every tick: once it is true, the tick calls stopSelf instead of sampling.
	 */
	public static boolean SHOULDEXIT = false;//Should Exit-->如果为true,线程及服务关闭

	private WindowManager windowManager;
	/**
	 * Static so the static show and hide methods can reach it; built once by getFloatView and
	 * cleared in onDestroy.
	 */
	private static LinearLayout mFloatView;
	private static final boolean show = true;
	/**
	 * May be null; when it is, ticks skip battery, traffic, overlay refresh and observer
	 * notification.
	 */
	private DorvaZoBatteryReceiver receiver = DorvaZoTools.getBatteryReceiver();
	
	@Override
	public IBinder onBind(Intent intent) {
		DorvaZoLog.d(DorvaZoLog.Tag.INFORMATION, "InformationService onBind");
		return new MIbinder();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		DorvaZoLog.d(DorvaZoLog.Tag.INFORMATION, "InformationService onStartCommand");
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onCreate() {
		DorvaZoLog.d(DorvaZoLog.Tag.INFORMATION, "InformationService onCreate");
		// Without a game activity no overlay and no WorkThread are made, so binder calls that need
		// workThread do nothing.
		if(DorvaZoGlobal.mGameActivity!=null){
			if (show) {
				// The window manager comes from the game activity, so the TYPE_APPLICATION window
				// is attached to that activity.
				windowManager = (WindowManager) DorvaZoGlobal.mGameActivity.getSystemService(Context.WINDOW_SERVICE);
				final WindowManager.LayoutParams windowManagerParams = new WindowManager.LayoutParams();
				 windowManagerParams.type = WindowManager.LayoutParams.TYPE_APPLICATION; //设置窗口类型
		         windowManagerParams.format = 1;  
		         windowManagerParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE; //窗口不获取焦点
		         windowManagerParams.x = 100;  //设置窗口初始停靠位置.  
		         windowManagerParams.y = 100; 
		         windowManagerParams.width = WindowManager.LayoutParams.WRAP_CONTENT; //设置窗口初始大小  ,如果你写成-1会填充屏幕
		         // Fixed 300 px height; the inner ScrollView scrolls the status lines when they
		         // don't fit.
		         windowManagerParams.height = 300;
				// getFloatView must run before the listener is set, because it is what creates
				// mDragView.
				windowManager.addView(getFloatView(), windowManagerParams);
				mDragView.setOnTouchListener(new View.OnTouchListener() {//移动窗体
					// Pointer position inside the drag strip at ACTION_DOWN. It is not updated on
					// moves because the strip moves with the window, so the offset from the down
					// point stays the drag distance.
					float lastX = 0,lastY = 0;
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if(event.getAction() == MotionEvent.ACTION_DOWN){
							lastX=event.getX();
							lastY=event.getY();
						}
						if (event.getAction() == MotionEvent.ACTION_MOVE) {
							int x = (int) (windowManagerParams.x + (event.getX()-lastX));//设置窗口停靠位置
				            // Steps of 2 px or less are ignored so small jitter does not move the
				            // window; for example, with x at 100 a 5 px drag gives 105, while a 2
				            // px drag keeps 100.
				            windowManagerParams.x = Math.abs(windowManagerParams.x-x)<=2 ? windowManagerParams.x:x;
				            int y = (int) (windowManagerParams.y + (event.getY()-lastY));//设置窗口停靠位置
				            windowManagerParams.y = Math.abs(windowManagerParams.y-y)<=2 ? windowManagerParams.y:y;
							windowManager.updateViewLayout(mFloatView, windowManagerParams); // 刷新显示
						}
						// Consuming the DOWN event is what keeps the following MOVE events coming
						// to this listener.
						return true;
					}
				});
			}
			workThread = new WorkThread();
		    super.onCreate();
		}
	}

	@Override
	public void onDestroy() {
		DorvaZoLog.d(DorvaZoLog.Tag.INFORMATION, "InformationService onDestroy");
		// Cancels the timer; the thread object is not reused afterwards. Without a game activity
		// neither was made.
		if (workThread != null)
			workThread.stop();
		if (windowManager != null)
			windowManager.removeView(mFloatView);
		// Cleared so that the next onCreate has getFloatView build new views for the new service
		// instance.
		mFloatView = null;
		super.onDestroy();
	}

	@Override
	public boolean onUnbind(Intent intent) {
		DorvaZoLog.d(DorvaZoLog.Tag.INFORMATION, "InformationService onUnbind");
		if (workThread != null)
			workThread.stop();
		// Returning true asks for onRebind on a later bind, which starts the timer again.
		return true;
	}

	@Override
	public void onRebind(Intent intent) {
		// Restarts sampling with a new timer and a new bean. startTime, startFrames and the start
		// byte counts keep their construction values, so the average fps and session totals also
		// span the unbound time.
		if (workThread != null) {
			workThread.mStopped = false;
			workThread.work();
		}
	}

	/**
	 * Builds the overlay once: a drag strip above a ScrollView holding eleven status lines. Their
	 * initial texts stay until the first posted tick replaces all of them except the version line.
	 * Also assigns the txt_ fields and mDragView, which the timer and the touch listener rely on.
	 */
	private View getFloatView(){
		if(mFloatView==null){
			mFloatView = new LinearLayout(DorvaZoInformationService.this);
			LinearLayout.LayoutParams llayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			mFloatView.setLayoutParams(llayout);			   
			mFloatView.setOrientation(LinearLayout.VERTICAL);
			mFloatView.setBackgroundColor(Color.TRANSPARENT);//设置透明背景色
			mDragView = new TextView(this);//设置拖拽
			mDragView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			mDragView.setText("drag me");
			mDragView.setGravity(Gravity.CENTER);
			mDragView.setBackgroundColor(Color.argb(34, 255, 255, 255));
			WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
			ScrollView scrollView = new ScrollView(DorvaZoInformationService.this);
			scrollView.setLayoutParams(llayout);
			scrollView.setBackgroundColor(Color.argb(17, 255, 255, 255));
			LinearLayout float_content_view = new LinearLayout(DorvaZoInformationService.this);
			float_content_view.setLayoutParams(llayout);			   
			float_content_view.setOrientation(LinearLayout.VERTICAL);
			float_content_view.setBackgroundColor(Color.TRANSPARENT);
			float_content_view.setOrientation(LinearLayout.VERTICAL);//设置竖直显示
			ViewGroup.LayoutParams txtParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
			txt_version = new TextView(DorvaZoInformationService.this);
			txt_version.setLayoutParams(txtParams);
			txt_version.setText("Ver:2.00.060");
			txt_frames = new TextView(DorvaZoInformationService.this);
			txt_frames.setLayoutParams(txtParams);
			txt_frames.setText("fps:30");
			txt_occupationmemory = new TextView(DorvaZoInformationService.this);
			txt_occupationmemory.setLayoutParams(txtParams);
			txt_occupationmemory.setText("UsM:50M");
			txt_cpu = new TextView(DorvaZoInformationService.this);
			txt_cpu.setLayoutParams(txtParams);
			txt_cpu.setText("cpu:30%");
			txt_allowmemory = new TextView(DorvaZoInformationService.this);
			txt_allowmemory.setLayoutParams(txtParams);
			txt_allowmemory.setText("LeM:128M");
			txt_totaltraffic_down = new TextView(DorvaZoInformationService.this);
			txt_totaltraffic_down.setLayoutParams(txtParams);
			txt_totaltraffic_down.setText("tot下:12M");
			txt_totaltraffic_up = new TextView(DorvaZoInformationService.this);
			txt_totaltraffic_up.setLayoutParams(txtParams);
			txt_totaltraffic_up.setText("tot上:0.5M");
			txt_currenttraffic_down = new TextView(DorvaZoInformationService.this);
			txt_currenttraffic_down.setLayoutParams(txtParams);
			txt_currenttraffic_down.setText("spe下:125K/S");
			txt_currenttraffic_up = new TextView(DorvaZoInformationService.this);
			txt_currenttraffic_up.setLayoutParams(txtParams);
			txt_currenttraffic_up.setText("spe上:12K/S");
			txt_totaltime = new TextView(DorvaZoInformationService.this);
			txt_totaltime.setLayoutParams(txtParams);
			txt_totaltime.setText("run:12:12");			
			txt_battery = new TextView(DorvaZoInformationService.this);
			txt_battery.setLayoutParams(txtParams);
			txt_battery.setText("bat:90%");
			
			float_content_view.addView(txt_version);
			float_content_view.addView(txt_frames);
			float_content_view.addView(txt_occupationmemory);
			float_content_view.addView(txt_cpu);
			float_content_view.addView(txt_allowmemory);
			float_content_view.addView(txt_totaltraffic_down);
			float_content_view.addView(txt_totaltraffic_up);
			float_content_view.addView(txt_currenttraffic_down);
			float_content_view.addView(txt_currenttraffic_up);
			float_content_view.addView(txt_totaltime);
			float_content_view.addView(txt_battery);
			scrollView.addView(float_content_view);
			mFloatView.addView(mDragView);//添加拖拽模块
			mFloatView.addView(scrollView);
		}
		return mFloatView;
	}

	
	/**
	 * Returned by onBind; its addFrame updates the same static counters as the static addFrame.
	 */
	class MIbinder extends Binder implements DorvaZoInformationInterface{
		@Override
		public void addFrame() {
			frames++;
			totalFrames++;
		}
		@Override
		public void addObserver(Observer o) {
			DorvaZoLog.d(DorvaZoLog.Tag.INFORMATION, "addObserver");
			// workThread is null when onCreate found no game activity, and the observer is then
			// dropped.
			if (workThread != null)
				workThread.addObserver(o);
		}
	}
	/**
	 * 具有Observer功能的work线程
	 * 获取的系统状态信息在此创建MobiMirageShowInformationBean
	 * 通过Observer的特性通知实现了Observer接口的调用者
	 * 
	 * 
	 */
	class WorkThread extends Observable {
		private Timer timer;
		/**
		 * Baselines captured when onCreate builds this object; elapsed time, average fps and
		 * this-session traffic are all measured from them.
		 */
		private long startTime = System.currentTimeMillis();
		private long startFrames = totalFrames;
		private SimpleDateFormat df = new SimpleDateFormat("mm:ss");
		private boolean mStopped = false;
		private int startTotalTraffic = MirageUtils.getUidRxBytes() + MirageUtils.getUidTxBytes();
		private int startTotalUpload = MirageUtils.getUidTxBytes();
		private int startTotalDownload = MirageUtils.getUidRxBytes();
		/**
		 * Byte counts at the previous tick; each tick's difference is the traffic of roughly the
		 * last 500 ms.
		 */
		private int lastTotalUpload = MirageUtils.getUidTxBytes();
		private int lastTotalDownload = MirageUtils.getUidRxBytes();
		private DorvaZoShowInformationBean information;
		/**
		 * Construction starts the timer at once, so observers added later miss the first,
		 * version-only notification.
		 */
		public WorkThread() {
			work();
		}
		public void stop() {
			if (timer != null) {
				timer.cancel();
			}
			// Nulling the timer makes a second stop call skip the cancel.
			timer = null;
			mStopped = true;
		}
		/**
		 * Each call replaces both the bean and the Timer. The first notification carries only the
		 * version, and ticks start after 100 ms and then repeat every 500 ms.
		 */
		private void work() {
			DorvaZoLog.d(DorvaZoLog.Tag.INFORMATION, "work");
			String version = MirageUtils.getVersion(DorvaZoInformationService.this.getApplicationContext());
			information = new DorvaZoShowInformationBean();
			information.setVersion("dorvazo version:" + "<font color='#881111'><em><B>" + version + "</B></em></font>");
			notifyMsg();
			timer = new Timer();
			timer.scheduleAtFixedRate(new TimerTask() {
				@Override
				public void run() {
					if (!mStopped && !SHOULDEXIT) {
						boolean shouldPost = true;//是否刷新悬浮窗显示
						long currentTime = System.currentTimeMillis();
						// The elapsed milliseconds are wrapped in a Date and formatted with the
						// mm:ss pattern for display.
						Date date = new Date(currentTime - startTime);
						information.setTotleTime("运行时间:" + "<font color='#881111'><B>" + df.format(date) + "</B></font>" + "秒");
						// HZ holds the frames of the last tick; doubled below it gives a
						// per-second rate, for example 15 frames shows as 30.
						int HZ = frames;
						frames = 0;
						// Average in frames per second since the baseline: for example, 600 frames
						// over 20000 ms gives 600 * 1000 / 20000 = 30.0.
						float averageHz = (totalFrames - startFrames) * 1000f / (currentTime - startTime);
						information.setFrames("平均帧频:" + "<font color='#881111'><B>" + averageHz + "</B></font>" 
								+ " 时时帧频:" + "<font color='#881111'><B>" + HZ * 2 + "</B></font>");
						long memoryLeft = MirageUtils.getMemoryLeft(DorvaZoInformationService.this);
						
						information.setAllowMemory("系统可用内存:" + "<font color='#881111'><B>" + memoryLeft/1024f + "MB</B></font>");
						long memoryUse = MirageUtils.getMemoryUse();
						information.setOccupationMemory("应用程序在用内存:" + "<font color='#881111'><B>" + memoryUse/1024f + "MB</B></font>");
						float cpuUsage = MirageUtils.getCpuUsage();
						information.setCpu("当前占用cpu:" + "<font color='#881111'><B>" + cpuUsage + "%</B></font>");
						float downloadSpeed;
						float uploadSpeed;
						if(receiver!=null){
							information.setBattery("剩余电量:" + "<font color='#881111'><B>" + receiver.getBatteryLevel() + "%</B></font>");
							//total 
							float totalTraffic = (MirageUtils.getUidRxBytes() + MirageUtils.getUidTxBytes())
									/ 1024.0F;
							String stringTotalTraffic = String.valueOf(totalTraffic);
							// Cuts the float text to one digit after the point: for "12.345",
							// lastIndexOf gives 2 and substring(0, 4) gives "12.3". The same cut
							// is repeated for each traffic figure below.
							if (stringTotalTraffic.toCharArray().length > stringTotalTraffic.lastIndexOf(".")) {
								stringTotalTraffic = stringTotalTraffic.substring(0,
										stringTotalTraffic.lastIndexOf(".") + 2);
							}
							
							int totalTx = MirageUtils.getUidTxBytes();
							float fTx = totalTx / 1024.0F;
							String sTx = String.valueOf(fTx);
							String sRx;
							if (sTx.toCharArray().length > sTx.lastIndexOf(".")) {
								sTx = sTx.substring(0, sTx.lastIndexOf(".") + 2);
							}
							int totalRx = MirageUtils.getUidRxBytes();
							float fRx = totalRx / 1024.0F;
							sRx = String.valueOf(fRx);
							if (sRx.toCharArray().length > sRx.lastIndexOf(".")) {
								sRx = sRx.substring(0, sRx.lastIndexOf(".") + 2);
							}
							//this time total
							float thisTimeTotal = MirageUtils.getUidRxBytes() + MirageUtils.getUidTxBytes() - startTotalTraffic;
							float fThisTimeTotal = thisTimeTotal / 1024.0F;
							String sThisTimeTotal = String.valueOf(fThisTimeTotal);
							if (sThisTimeTotal.toCharArray().length > sThisTimeTotal.lastIndexOf(".")) {
								sThisTimeTotal = sThisTimeTotal.substring(0, sThisTimeTotal.lastIndexOf(".") + 2);
							}
							int thisTimeTx = MirageUtils.getUidTxBytes() - startTotalUpload;
							float fThisTimeTx = thisTimeTx / 1024.0F;
							String sThisTimeTx = String.valueOf(fThisTimeTx);
							if (sThisTimeTx.toCharArray().length > sThisTimeTx.lastIndexOf(".")) {
								sThisTimeTx = sThisTimeTx.substring(0, sThisTimeTx.lastIndexOf(".") + 2);
							}
							int thisTimeRx = MirageUtils.getUidRxBytes() - startTotalDownload;
							float fThisTimeRx = thisTimeRx / 1024.0F;
							String sThisTimeRx = String.valueOf(fThisTimeRx);
							if (sThisTimeRx.toCharArray().length > sThisTimeRx.lastIndexOf(".")) {
								sThisTimeRx = sThisTimeRx.substring(0, sThisTimeRx.lastIndexOf(".") + 2);
							}
							//this time current
							float upLoad = MirageUtils.getUidTxBytes()- lastTotalUpload;
							lastTotalUpload = MirageUtils.getUidTxBytes();
							float download = MirageUtils.getUidRxBytes() - lastTotalDownload;
							lastTotalDownload = MirageUtils.getUidRxBytes();
							information.setTotalTraffic("总:"+ "<font color='#881111'><B>"+ stringTotalTraffic + "MB</B></font>" 
									+ "; 上行:" + "<font color='#881111'><B>"+ sTx + "MB</B></font>" + "; 下行:"
									+ "<font color='#881111'><B>"+ sRx + "MB</B></font>");
							information.setThisTimeTraffic("本次总:"+ "<font color='#881111'><B>"+ sThisTimeTotal + "MB</B></font>" + "; 上行:" 
									+ "<font color='#881111'><B>"+ sThisTimeTx + "MB</B></font>" + "; 下行:"
									+ "<font color='#881111'><B>"+ sThisTimeRx + "MB</B></font>");
							// The assignments inside the concatenation give uploadSpeed and
							// downloadSpeed the per-tick deltas for the posted runnable to read.
							information.setCurrentTraffic("即时网速" + "  上行:"
									+ "<font color='#881111'><B>"+ 2 * (uploadSpeed = upLoad) + "KB</B></font>" + "; 下行:" 
									+ "<font color='#881111'><B>"+ 2 * (downloadSpeed = download) + "KB</B></font>");
							// Final copies so that the anonymous Runnable can capture them.
							final String srx2 = sRx;
							final String stx2 = sTx;
							if(shouldPost){
								// View changes are made on the handler's thread rather than the
								// Timer thread, using values captured from this tick.
								mHandler.post(new Runnable() {//MAIN THREAD
									@Override
									public void run() {
										txt_allowmemory.setText(Html.fromHtml("LeM:"+ "<font color='#881111'><B>"+ (int)(memoryLeft/1024) +"M</B></font>"));
										txt_occupationmemory.setText(Html.fromHtml("UsM:"+ "<font color='#881111'><B>"+(int) (memoryUse/1024)+"M</B></font>"));
										txt_cpu.setText(Html.fromHtml("cpu:"+ "<font color='#881111'><B>"+ (int)(cpuUsage) +"%</B></font>"));
										txt_battery.setText(Html.fromHtml("bat:"+ "<font color='#881111'><B>"+ receiver.getBatteryLevel() +"%</B></font>"));
										txt_frames.setText(Html.fromHtml("FPS:"+ "<font color='#881111'><B>"+ HZ * 2 +"</B></font>"));
										txt_totaltime.setText(Html.fromHtml("run:"+ "<font color='#881111'><B>"+ df.format(date) +"</B></font>"+"秒"));
										txt_totaltraffic_down.setText(Html.fromHtml("tot下:"+"<font color='#881111'><B>"  + srx2+ "MB</B></font>"));
										txt_totaltraffic_up.setText(Html.fromHtml("tot上:"+ "<font color='#881111'><B>"+ stx2 + "MB</B></font>"));
										txt_currenttraffic_down.setText(Html.fromHtml("spe下:"+ "<font color='#881111'><B>"+ 2*downloadSpeed + "KB</B></font>"));
										txt_currenttraffic_up.setText(Html.fromHtml("spe上:"+ "<font color='#881111'><B>"+ 2*uploadSpeed + "KB</B></font>"));
									}
								});
							}
							// Observers get the same bean object on every tick, with its fields
							// overwritten in place, and they are called on the Timer thread.
							notifyMsg();
							System.gc();
						}
					} else {
						// Reached when the thread is stopped or SHOULDEXIT is set; this repeats on
						// each later tick until stop cancels the timer.
						DorvaZoInformationService.this.stopSelf();
					}
				}
			}, 100, 500);
		}
		/**
		 * setChanged is required because Observable.notifyObservers does nothing unless the
		 * changed flag is set; notifying clears the flag again.
		 */
		private void notifyMsg() {
			// 通知,参数是object.
			setChanged();
			notifyObservers(information);
		}
	}
	/**
	 * Adds one frame to both counters without needing a binding, just as the binder's addFrame
	 * does.
	 */
	public static void addFrame() {
		frames++;
		totalFrames++;
	}
	/**
	 * The visibility change is posted to the handler's thread; nothing happens before the overlay
	 * has been built.
	 */
	public static void hideFloatView() {
		if(mFloatView!=null&&mHandler!=null){
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					mFloatView.setVisibility(View.GONE);
				}
			});
		}
	}
	/**
	 * Counterpart of hideFloatView that makes the overlay visible again, under the same
	 * conditions.
	 */
	public static void showFloatView() {
		if(mFloatView!=null&&mHandler!=null){
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					mFloatView.setVisibility(View.VISIBLE);
				}
			});
		}
	}
}
