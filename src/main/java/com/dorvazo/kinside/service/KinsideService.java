/*
 * Runs an Android service that, on each start command, clears logcat and then reads a filtered
 * live logcat stream on a new thread. A handler on its own HandlerThread handles the exit request.
 * Message code -1 sets the shared static shouldExit flag, stops the service and ends the process.
 * Bound clients get an MBinder, whose setShouldServiceExit posts that -1 message one second later.
 */
package com.dorvazo.kinside.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.dorvazo.kinside.utils.KLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class KinsideService extends Service {

    public final static int STARTID_STARTLOGERROR = 100;
    /**
     * Written only by the handler thread and read by each logcat reader loop.
     */
    private static boolean shouldExit = false;
    private HandlerThread handlerThread;
    private Handler handler;

    @Override
    public void onCreate() {

        handlerThread = new HandlerThread("KinsideService_handler");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message message) {
                int whatCode = message.what;
                if (-1 == whatCode) {
                    shouldExit = true;
                    stopSelf();
                    // Ends the whole process right after stopSelf, so reader threads stop here
                    // even if their loop never saw the flag.
                    System.exit(0);
                }
            }
        };
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.e("Kinside", "onBind");
        // Each bind returns a fresh MBinder; all of them share this service's one handler.
        return new MBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        KLog.e(KLog.Tag.KINSIDE, "KinsideService onCreate");
        new Thread("KINSIDE_LOGERROR") {
            public void run() {
                try {
                    // Clearing the buffer first means the reader started next only sees entries
                    // logged after this point.
                    Runtime.getRuntime().exec("logcat -c");
                    java.lang.Process process = Runtime.getRuntime()
                            .exec("logcat AndroidRuntime:V Debug:V ActivityManager:W *:S");

                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
                            process.getInputStream()));

                    // Drain logcat output until the service is asked to exit
                    while (!shouldExit && bufferedReader.readLine() != null) {
                    }
                    bufferedReader.close();
                    process.destroy();
                    Log.e("Kinside", "shouldExit");
                    KLog.e(KLog.Tag.KINSIDE, "KinsideService shouldExit");
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e("Kinside", "logcat logger is error");
                }
            }
        }.start();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    class MBinder extends Binder implements BindServiceInterface {

        /**
         * Send a message to exit the kinside service.
         */
        public void setShouldServiceExit() {
            KLog.e(KLog.Tag.KINSIDE, "KinsideService setShouldExit");
            if (null != handler) {
                KLog.e(KLog.Tag.KINSIDE, "KinsideService handler != null");
                // Code -1 is the only value handleMessage acts on, and it is delivered 1000 ms
                // later on the handler thread.
                handler.sendMessageDelayed(handler.obtainMessage(-1), 1000);
            }
        }

        @Override
        public Handler getServiceHandler() {
            return handler;
        }
    }
}
