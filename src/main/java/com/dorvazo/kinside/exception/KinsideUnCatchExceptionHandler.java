package com.dorvazo.kinside.exception;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.dorvazo.kinside.service.BindServiceInterface;
import com.dorvazo.kinside.service.KinsideService;
import com.dorvazo.kinside.utils.KLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide crash handler. It logs the crash to KLog, then hands the exception to the handler
 * that was the default when getInstance was called.
 */
public class KinsideUnCatchExceptionHandler implements Thread.UncaughtExceptionHandler {

    private static KinsideUnCatchExceptionHandler uncatchExceptionHandler = new KinsideUnCatchExceptionHandler();
    private static Context mContext;
    private KinsideUnCatchExceptionHandler() {

    }

    private static Map<Thread, Thread.UncaughtExceptionHandler> handlerMap = new HashMap<Thread, Thread.UncaughtExceptionHandler>();
    private static Thread.UncaughtExceptionHandler mDefaultHandler;

    /**
     * Each call records the calling thread together with the current default handler.
     * uncaughtException looks up the crashing thread in this map; a thread that never called
     * getInstance gets the default handler of the last call.
     */
    public static KinsideUnCatchExceptionHandler getInstance(Context context) {
        mContext = context;
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        handlerMap.put(Thread.currentThread(), mDefaultHandler);
        return uncatchExceptionHandler;
    }
    
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        final Thread.UncaughtExceptionHandler previous = handlerMap.containsKey(thread) ? handlerMap.get(thread) : mDefaultHandler;
        StackTraceElement[] stack = ex.getStackTrace();
        KLog.e(KLog.Tag.KINSIDE, "PID: " + android.os.Process.myPid()
        + "  name : \"" + thread.getName() 
        + "\" id : \"" + thread.getId() 
        + " \" cause: " + ex.toString());
        for (StackTraceElement stackTraceElement : stack) {
            KLog.e(KLog.Tag.KINSIDE, "        at " + stackTraceElement.toString());    
        }
        // The previously installed handler runs once the stack trace is written to KLog.
        previous.uncaughtException(thread, ex);
        // The connection, once bound, asks the service to exit on the service's own handler
        // thread, then unbinds and calls the previous handler again.
        conn = new ServiceConnection() {

            @Override
            public void onServiceDisconnected(ComponentName name) {
                Log.e("Kinside", "ServiceConnection onServiceDisconnected");
                KLog.e(KLog.Tag.KINSIDE, "ServiceConnection onServiceDisconnected");
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                Log.e("Kinside", "ServiceConnection onServiceConnected");
                mService = (BindServiceInterface) service;
 
                mService.getServiceHandler().post(new Runnable() {
                    
                    @Override
                    public void run() {
                        Log.e("Kinside", "setShouldServiceExit");
                        mService.setShouldServiceExit();
                        mContext.unbindService(conn);
                        previous.uncaughtException(thread, ex);
                    }
                });
                KLog.e(KLog.Tag.KINSIDE, "ServiceConnection onServiceConnected");
            }
            
        };
        // Binds KinsideService so that the connection above can ask it to exit.
        service = new Intent(mContext, KinsideService.class);
        mContext.bindService(service, conn, Context.BIND_AUTO_CREATE);
        
        
    }
    /**
     * These fields are written on each crash and read by the callbacks above.
     */
    private Intent service;
    private BindServiceInterface mService = null;
    private ServiceConnection conn;

    
}
