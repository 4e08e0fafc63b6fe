/*
 * Exposes device, app and system facts to native game code through one instance per activity, and
 * also handles local notifications, the clipboard and popup dialogs. getInstance creates the
 * object for an activity. The constructor sets up the native side, caches display metrics and
 * system services, registers a shared battery receiver and opens a LocalStorage table. Scheduling
 * a notification writes three linked records to that table: a list of flags, a map from flag to
 * request id, and one JSON record per id. It also arms an AlarmManager broadcast keyed by the same
 * id, and removal undoes all of these. Popup button presses go back to native code as the button
 * index, and when the activity reports its destruction the battery receiver is unregistered.
 */
package com.DorvaZo.sdk;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.DorvaZo.sdk.callback.LifeCycleDestroyListener;
import com.DorvaZo.sdk.callback.LifeCycleObservable;
import com.DorvaZo.sdk.database.LocalStorage;
import com.DorvaZo.sdk.reciver.MirageNotificationReceiver;
import com.DorvaZo.sdk.reciver.DorvaZoBatteryReceiver;
import com.DorvaZo.sdk.utils.Logger;
import com.DorvaZo.sdk.utils.DorvaZoLog;
import com.EvveTor.sdk.baseactivity.DorvaZoBaseGameActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Device implements LifeCycleDestroyListener, Logger.WithTag {
    /**
     * Storage key for a JSON array that holds the flag of each scheduled notification, in the
     * order they were added.
     */
    public static final String KEY_EXITS_FLAGS = "key_exits_flags";

    /**
     * Prefix for the key of each notification record; the request id is appended, so request id 3
     * is stored under key_exits_notify_3.
     */
    public static final String KEY_EXITS_NOTIFY_KEY = "key_exits_notify_";

    /**
     * Storage key for a JSON object that maps each flag to the request id of its record and its
     * alarm.
     */
    public static final String KEY_EXITS_FLAG_IDS = "key_exits_flag_ids";

    /**
     * The four keys used inside each stored notification record, which
     * get_localNotificationListJSON returns as is.
     */
    public static final String KEY_JSON_FLAG_KEY = "key_json_flag_key";

    public static final String KEY_JSON_DELAY_KEY = "key_json_delay_key";

    public static final String KEY_JSON_REPEAT_KEY = "key_json_repeat_key";

    public static final String KEY_JSON_TEXT_KEY = "key_json_text_key";

    /**
     * Storage key for a counter that supplies the next request id and goes up by one with each
     * notification added.
     */
    public static final String KEY_EXITS_NOTIFY_NUM = "key_exits_notify_num";

    /**
     * Current instance, which getInstance replaces whenever it is called with a different
     * activity.
     */
    private static Device mDevice = null;

    /**
     * Source of system services, the UI thread, the storage context and the battery receiver
     * registration.
     */
    private Activity mActivity = null;

    private ClipboardManager mClipboard = null;

    private AlarmManager mAlarmManager = null;

    /**
     * Dialog last created by showPopup; it is assigned on the UI thread and cleared by hidePopup.
     */
    private Dialog mDialog = null;

    private LocalStorage mLocalStorage;

    /**
     * Values returned by get_networkType; any network type other than mobile or Wi-Fi is reported
     * as NET_TYPE_NONE.
     */
    public static final int NET_TYPE_NONE = 0x00000000;

    public static final int NET_TYPE_WIFI = 0x00000001;

    public static final int NET_TYPE_GPRS = 0x00000010;

    /**
     * Screen size in pixels and the display density, read once in the constructor from the default
     * display.
     */
    public int screenWidth = 0;

    public int screenHeight = 0;

    public float density;

    /**
     * One receiver shared by all instances; it is registered per activity in the constructor and
     * unregistered in onCallback.
     */
    private static DorvaZoBatteryReceiver batteryReceiver =
            new DorvaZoBatteryReceiver();

    private Device(Activity activity) {
        mActivity = activity;
        // The native side is set up before any service lookups, so native code linked to this
        // instance is ready before the rest of the setup.
        initNativeDevice();
        mClipboard = (ClipboardManager) mActivity
                .getSystemService(Context.CLIPBOARD_SERVICE);
        mAlarmManager = (AlarmManager) mActivity
                .getSystemService(Context.ALARM_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        density = dm.density;
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        // The battery-changed broadcast is sticky, so registering here gives the receiver the
        // current battery state straight away, and get_batteryLevel can read it later.
        activity.registerReceiver(batteryReceiver, new IntentFilter(
                Intent.ACTION_BATTERY_CHANGED));

        // Only activities that can report their destruction get the receiver unregistered through
        // onCallback; for other activities the registration stays in place.
        if (activity instanceof LifeCycleObservable) {
            ((LifeCycleObservable) activity).addDestroyListener(this);
        }

        mLocalStorage = new LocalStorage();
        // Notification records live in the table named by the receiver class, which lets that
        // receiver and removeNotify work on the same data.
        mLocalStorage.init(activity, MirageNotificationReceiver.TABLE_NAME);
    }

    // 将事件传给native
    private void toGLNativeEvent(int status) {
        // The value passed to native code is the index of the pressed popup button, as chosen in
        // showPopup.
        toNativeEvent(status);
        DorvaZoLog.e(DorvaZoLog.Tag.TOOL, " status: " + status);
    }

    private native void toNativeEvent(int status);

    private native void initNativeDevice();

    /**
     * A call with another activity, such as a recreated one, makes a new instance for it; a call
     * with null returns the existing instance, or null before the first.
     */
    public static Device getInstance(Activity context) {
        // With no instance yet and no activity, there is nothing to build an instance from.
        if (mDevice == null && context == null) {
            return null;
        }
        if (mDevice == null || (context != null && context != mDevice.mActivity)) {
            mDevice = new Device(context);
        }
        return mDevice;
    }

    public String get_macAddress() {

        // Returns the MD5 hash of the combined device identifiers, not a hardware address;
        // getDeviceID is called twice here.
        String address = getDeviceID(mActivity) == null ? "" : getDeviceID(mActivity);
        Log.e("AVM", "address=" + address);
        return address;
    }

    public String get_bundleID() {
        return mActivity.getPackageName();
    }

    public String get_deviceName() {
        return Build.DISPLAY;
    }

    public String get_systemName() {
        return "ANDROID";
    }

    public String get_systemVrseion() {
        return Build.VERSION.RELEASE;
    }

    public String get_model() {
        return Build.MODEL;
    }

    public double get_batteryLevel() {
        // Turns the receiver's level into a fraction, so a reading of 85 gives 0.85.
        return batteryReceiver.getBatteryLevel() / 100.0;
    }

    public int get_networkType() {
        int netType = NET_TYPE_NONE;
        ConnectivityManager mConnectivity = (ConnectivityManager) mActivity
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // A null active network means there is no connection, which is reported as NET_TYPE_NONE.
        NetworkInfo info = mConnectivity.getActiveNetworkInfo();
        if (info == null) {
            return netType;
        }

        int nType = info.getType();
        if (nType == ConnectivityManager.TYPE_MOBILE) {
            netType = NET_TYPE_GPRS;
        } else if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = NET_TYPE_WIFI;
        }
        return netType;
    }

    double get_cpuUtility() {

        // Both times are cumulative totals, the app's since its process started and the system's
        // since boot, so the ratio is a long-run share and not the current load. If reading the
        // total fails, it returns 0 and the double division gives infinity or NaN.
        double usage = (double) getAppCpuTime() / getTotalCpuTime();
        Log.e("AVM", "get_cpuUtility=" + usage);
        return usage;
    }

    /**
     * The first line of /proc/stat starts with "cpu" followed by two spaces, so splitting on a
     * single space leaves an empty token at index 1. The time fields therefore start at index 2.
     * If the read fails, the time is 0.
     */
    private static long getTotalCpuTime() { // 获取系统总CPU使用时间
        String[] cpuInfos = null;
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    new FileInputStream("/proc/stat")), 1000);
            String load = reader.readLine();
            reader.close();
            cpuInfos = load.split(" ");
        } catch (IOException ex) {
            ex.printStackTrace();
            return 0;
        }
        // Adds the user, nice, system, idle, iowait, irq and softirq fields. Any fields after
        // softirq are left out.
        long totalCpu = Long.parseLong(cpuInfos[2])
                + Long.parseLong(cpuInfos[3]) + Long.parseLong(cpuInfos[4])
                + Long.parseLong(cpuInfos[6]) + Long.parseLong(cpuInfos[5])
                + Long.parseLong(cpuInfos[7]) + Long.parseLong(cpuInfos[8]);
        Log.e("AVM", "totalCpu=" + totalCpu);
        return totalCpu;
    }

    private static long getAppCpuTime() { // 获取应用占用的CPU时间
        String[] cpuInfos = null;
        try {
            int pid = android.os.Process.myPid();
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    new FileInputStream("/proc/" + pid + "/stat")), 1000);
            String load = reader.readLine();
            reader.close();
            cpuInfos = load.split(" ");
        } catch (IOException ex) {
            ex.printStackTrace();
            return 0;
        }
        // Fields 13 to 16 of the process stat line are utime, stime, cutime and cstime, all in
        // clock ticks like the system total.
        long appCpuTime = Long.parseLong(cpuInfos[13])
                + Long.parseLong(cpuInfos[14]) + Long.parseLong(cpuInfos[15])
                + Long.parseLong(cpuInfos[16]);
        Log.e("AVM", "appCpuTime=" + appCpuTime);
        return appCpuTime;
    }

    public int get_storeSpaceAvailable() {
        String state = Environment.getExternalStorageState();
        int free = 0;
        // Any state other than removed is queried, including states where the storage is present
        // but not mounted.
        if (!state.equals(Environment.MEDIA_REMOVED)) {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
                    + File.separator);
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            // The result is in KiB. For example, a block size of 4096 and 1000 free blocks gives
            // 4096000 / 1024 = 4000.
            free = (int) (blockSize * availableBlocks / 1024);
        }
        return free;
    }

    public String clipboardGetString() {
        // getText returns null when the clipboard holds no text, and that case becomes an empty
        // string below.
        CharSequence str = mClipboard.getText();
        if (str != null) {
            return str.toString();
        }

        return "";
    }

    public void clipboardSetString(String content) {
        mClipboard.setText(content);
    }

    public void addLocalNotification(String flag, int delay, int repeat,
                                     final String text) {
        DorvaZoLog.d(DorvaZoLog.Tag.TOOL, "Notification time+: " + delay + " text: " + text);

        // Removing first cancels any alarm and record already stored under this flag, so each flag
        // is scheduled at most once.
        removeLocalNotification(flag);

        // Storage is updated before the PendingIntent is built because the request id comes from
        // there and must match what removeNotify later uses to cancel.
        int requestID = updateLocalStorage(flag, delay, repeat, text);

        Intent intent = new Intent(this.mActivity,
                MirageNotificationReceiver.class);

        Bundle b = new Bundle();
        b.putString("flag", flag);
        b.putString("text", text);
        b.putInt("repeat", repeat);
        intent.putExtras(b);

        // The request code is the stored request id. Because the intent itself is the same for
        // every notification, this code is what keeps the PendingIntents of different
        // notifications apart.
        PendingIntent pi = PendingIntent.getBroadcast(this.mActivity,
                requestID, intent, 0);

        // The repeat value picks the interval: 0 fires once, 0x80 every second, 0x40 every minute,
        // 0x20 hourly, 0x10 daily and 0x100 weekly. Any other value stores the record but sets no
        // alarm. For example, delay 30 with repeat 0x10 first fires 30000 ms from now and then
        // every 86400000 ms.
        if (repeat == 0x00000000) {
            this.mAlarmManager.set(AlarmManager.RTC_WAKEUP, System
                            .currentTimeMillis() + delay * 1000, pi
            );
        }

        if (repeat == 0x00000080) {
            this.mAlarmManager.setRepeating(
                    AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + delay * 1000,
                    1000, pi
            );
        }

        if (repeat == 0x00000040) {
            this.mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + delay * 1000,
                    1000 * 60, pi
            );
        }

        if (repeat == 0x00000020) {
            this.mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + delay * 1000, 1000
                            * 60 * 60, pi
            );
        }
        if (repeat == 0x00000010) {
            this.mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + delay * 1000, 1000
                            * 60 * 60 * 24, pi
            );
        }
        if (repeat == 0x00000100) {
            this.mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + delay * 1000, 1000 * 60
                            * 60 * 24 * 7, pi
            );
        }
    }

    /**
     * Returns the request id used for the record, or 0 when the counter is unset. If a JSON error
     * happens partway through, the writes that are already done stay in place.
     */
    private int updateLocalStorage(String flag, int delay, int repeat,
                                   final String text) {
        int requestID = 0;
        try {
            // flag
            JSONArray flags = null;
            String flagStr = mLocalStorage
                    .getItem(KEY_EXITS_FLAGS);
            // An empty string means no list has been stored yet.
            if (flagStr.equals("")) {
                flags = new JSONArray();
            } else {
                flags = new JSONArray(flagStr);
            }
            // requestID: a counter, so an id still used by another notification is never reused
            String numStr = mLocalStorage.getItem(KEY_EXITS_NOTIFY_NUM);
            // The counter is saved as id + 1 before the record is written, so the next call gets a
            // new id even if this one fails later.
            requestID = numStr.equals("") ? 0 : Integer.parseInt(numStr);
            mLocalStorage.setItem(KEY_EXITS_NOTIFY_NUM, String.valueOf(requestID + 1));
            flags.put(flag);
            Logger.e(Device.this, "updateLocalStorage: flags = "
                    + flags + ";");
            mLocalStorage.setItem(KEY_EXITS_FLAGS,
                    flags.toString());

            // flag_id mapping
            JSONObject ids = null;
            String idStr = mLocalStorage
                    .getItem(KEY_EXITS_FLAG_IDS);
            if (flagStr.equals("")) {
                ids = new JSONObject();
            } else {
                ids = new JSONObject(idStr);
            }
            // An existing entry for the same flag would be overwritten, but the removal done in
            // addLocalNotification has already taken it out.
            ids.put(flag, requestID);
            mLocalStorage.setItem(KEY_EXITS_FLAG_IDS,
                    ids.toString());
            // notify record
            JSONObject value = new JSONObject();
            value.put(KEY_JSON_FLAG_KEY, flag);
            value.put(KEY_JSON_DELAY_KEY, delay);
            value.put(KEY_JSON_REPEAT_KEY, repeat);
            value.put(KEY_JSON_TEXT_KEY, text);
            mLocalStorage.setItem(KEY_EXITS_NOTIFY_KEY + requestID,
                    value.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return requestID;
    }

    /**
     * Builds the list by walking the stored flags in order, looking up each flag's request id and
     * loading its record. A missing mapping or a malformed record makes the whole result "[]".
     */
    public String get_localNotificationListJSON() {
        String flagStr = mLocalStorage
                .getItem(KEY_EXITS_FLAGS);
        if (flagStr.equals("")) {
            return "[]";
        }

        JSONArray flagArr = null;
        JSONArray array = new JSONArray();

        try {
            flagArr = new JSONArray(flagStr);
            String idStr = mLocalStorage
                    .getItem(KEY_EXITS_FLAG_IDS);
            JSONObject flagIdMapping = new JSONObject(idStr);
            for (int i = 0; i < flagArr.length(); i++) {
                String notifyValue = mLocalStorage
                        .getItem(KEY_EXITS_NOTIFY_KEY
                                + flagIdMapping.getString(flagArr
                        .getString(i)));
                JSONObject obj = new JSONObject(notifyValue);
                array.put(i, obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return "[]";
        }

        return array.toString();
    }

    /**
     * Removes a flag's list entry, its id mapping and its record. When repeat is non-zero it also
     * cancels the alarm. If the flag is not in the list, nothing changes.
     */
    public static void removeNotify(Context activity, LocalStorage storage,
                                    int repeat, final String flag) {
        String flagStr = storage.getItem(KEY_EXITS_FLAGS);
        if (flagStr.equals("")) {
            return;
        }

        JSONArray flagArr = null;
        JSONArray newArr = new JSONArray();
        int index = 0;
        try {
            flagArr = new JSONArray(flagStr);
            for (int i = 0; i < flagArr.length(); i++) {
                String temp = flagArr.getString(i);
                // Every entry equal to the flag is dropped, so duplicates are removed together.
                if (!temp.equals(flag)) {
                    newArr.put(index++, temp);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        // Equal lengths mean the flag was not found, so storage and alarms are left as they are.
        if (flagArr.length() == newArr.length()) {
            return;
        }

        storage.setItem(KEY_EXITS_FLAGS, newArr.toString());

        String idStr = storage.getItem(KEY_EXITS_FLAG_IDS);
        try {
            if (idStr.equals("")) {
                return;
            }

            JSONObject ids = new JSONObject(idStr);
            // getInt throws if the flag has no mapping. The flag list has already been saved
            // without it by this point, so only the map and the record stay behind.
            int id = ids.getInt(flag);
            ids.remove(flag);
            storage.setItem(KEY_EXITS_FLAG_IDS, ids.toString());
            storage.removeItem(KEY_EXITS_NOTIFY_KEY + id);
            if (repeat != 0) {
                AlarmManager alarmMgr = (AlarmManager) activity
                        .getSystemService(Context.ALARM_SERVICE);
                Intent intent = new Intent(activity,
                        MirageNotificationReceiver.class);
                // The PendingIntent is rebuilt with the stored id as its request code. Intent
                // extras do not count when matching, so it refers to the one created by
                // addLocalNotification, and both it and the alarm are cancelled.
                PendingIntent pi = PendingIntent.getBroadcast(activity, id,
                        intent, 0);
                pi.cancel();
                alarmMgr.cancel(pi);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
    }

    public void removeLocalNotification(final String flag) {
        // Passes a non-zero repeat value, so the alarm is cancelled whatever repeat the
        // notification was created with.
        removeNotify(mActivity, mLocalStorage, 1, flag);
    }

    public void removeAllLocalNotification() {
        String flagStr = mLocalStorage
                .getItem(KEY_EXITS_FLAGS);
        if (flagStr.equals("")) {
            return;
        }

        JSONArray flagArr = null;
        try {
            // The list is parsed once before the loop. Each removal then rewrites the stored list,
            // but this loop keeps going over its own copy.
            flagArr = new JSONArray(flagStr);
            for (int i = 0; i < flagArr.length(); i++) {
                String flag = flagArr.getString(i);
                removeLocalNotification(flag);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
    }

    public void set_performanceViewOverlayerVisible(int isShow) {
        // Only 1 shows the overlay; any other value hides it. This requires the activity to be a
        // DorvaZoBaseGameActivity, otherwise a ClassCastException is thrown.
        if (isShow == 1) {
            ((DorvaZoBaseGameActivity) mActivity).mTool.DorvaZoShowSystemInformation();
        } else {
            ((DorvaZoBaseGameActivity) mActivity).mTool.DorvaZoHideSystemInformation();
        }

    }

    public void showPopup(final String title, final String msg,
                          final String buttons[]) {
        // Any popup already showing is dismissed first, so only one popup is tracked in mDialog at
        // a time.
        hidePopup();

        DorvaZoLog.e(DorvaZoLog.Tag.TOOL, " showPopup title: " + title + " msg:"
                + msg + " buttons" + Arrays.toString(buttons));
        // With no buttons and cancel turned off, the user cannot close the dialog; only hidePopup
        // can close it, and native code gets no event.
        if (buttons.length == 0) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setMessage(msg);
            builder.setTitle(title);
            builder.setCancelable(false);
            // The builder is set up on the calling thread, but the dialog is created and shown on
            // the UI thread, so mDialog is only set once this runnable runs.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mDialog = builder.create();
                    mDialog.show();
                }
            });
            return;
        }

        if (buttons.length == 1) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setMessage(msg);
            builder.setTitle(title);
            builder.setCancelable(false);
            builder.setPositiveButton(buttons[0],
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            toGLNativeEvent(0);
                        }
                    });

            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mDialog = builder.create();
                    mDialog.show();
                }
            });
            return;
        }

        // With two buttons, the positive button reports index 0 and the neutral button reports
        // index 1.
        if (buttons.length == 2) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setMessage(msg);
            builder.setTitle(title);
            builder.setCancelable(false);
            builder.setPositiveButton(buttons[0],
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            toGLNativeEvent(0);
                        }
                    });
            builder.setNeutralButton(buttons[1],
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            toGLNativeEvent(1);
                        }
                    });
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mDialog = builder.create();
                    mDialog.show();
                }
            });
            return;
        }

        // Three or more buttons are shown as a list. The title and message go into a custom title
        // view because a dialog with a list has no room for a message, and the tapped item's
        // position is sent to native code.
        final AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);

        LinearLayout customTitle = new LinearLayout(mActivity);
        customTitle.setOrientation(LinearLayout.VERTICAL);
        customTitle.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView txtTitle = new TextView(mActivity);
        txtTitle.setText(title);
        txtTitle.setTextColor(Color.WHITE);
        txtTitle.setTextSize(22);
        txtTitle.setGravity(Gravity.CENTER);
        TextView msg1 = new TextView(mActivity);
        msg1.setBackgroundColor(Color.GRAY);
        msg1.setText(msg);
        msg1.setTextSize(18);
        msg1.setTextColor(Color.WHITE);
        customTitle.addView(txtTitle);
        customTitle.addView(msg1);

        builder.setCustomTitle(customTitle);
        builder.setCancelable(false);
        builder.setItems(buttons, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                toGLNativeEvent(which);
            }
        });

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mDialog = builder.create();
                mDialog.show();
            }
        });
    }

    public void hidePopup() {
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                // mDialog is cleared below before the posted dismiss runs
                final Dialog dialog = mDialog;
                // The dismiss is posted to the UI thread because hidePopup can be called from
                // other threads, such as at the start of showPopup.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                });
                mDialog = null;
            }
        }
    }

    public String get_engineVersion() {
        return "2.00.165";
    }

    public String get_appName() {

        String applicationName = "";
        try {
            PackageManager pm = mActivity.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(mActivity.getPackageName(), 0);
            // loadLabel falls back to the package name when the app has no label, so the empty
            // string only comes from a null result or a failed lookup.
            CharSequence ai = packageInfo.applicationInfo.loadLabel(mActivity.getPackageManager());
            if (ai == null)
                applicationName = "";
            else
                applicationName = ai.toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return applicationName;
    }

    public String get_deviceNickName() {
        return get_model();
    }

    public String get_language() {
        String language = Locale.getDefault().getLanguage();
        if (language == null) {
            return "";
        }
        return language;
    }

    /**
     * A null encoding means UTF-8. The result is 32 lowercase hex characters, or an empty string
     * if hashing or encoding fails.
     */
    public static String getMD5Str(String str, String encoding) {
        try {
            byte[] digest = null;
            if (encoding == null) {
                encoding = "UTF-8";
            }

            MessageDigest md5 = MessageDigest.getInstance("MD5");

            md5.reset();
            md5.update(str.getBytes(encoding));
            digest = md5.digest();
            StringBuffer md5StrBuff = new StringBuffer();
            for (byte b : digest) {
                // Pads single-digit bytes so each byte takes two characters; byte 0x0A gives "0a"
                // instead of "a".
                if ((b & 0xFF) < 0x10) {
                    md5StrBuff.append("0");
                }
                md5StrBuff.append(Integer.toHexString(b & 0xFF));
            }
            return md5StrBuff.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Joins the telephony device id, the Wi-Fi MAC address, the build serial and the Android ID
     * with "&", with any null value left empty, and returns the MD5 of the result. The inputs
     * change when a value becomes readable or unreadable.
     */
    public static String getDeviceID(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        final String DEVICE_ID = tm.getDeviceId();
        WifiManager wm = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo wi = wm.getConnectionInfo();
        final String MACADDRESS = wi.getMacAddress();
        final String BUILDSERIAL = Build.SERIAL;
        final String ANDROID_ID = Secure.getString(context.getContentResolver(), Secure.ANDROID_ID);
        String finalStr = (DEVICE_ID == null ? "" : DEVICE_ID)
                + "&"
                + (MACADDRESS == null ? "" : MACADDRESS)
                + "&"
                + (BUILDSERIAL == null ? "" : BUILDSERIAL)
                + "&"
                + (ANDROID_ID == null ? "" : ANDROID_ID);

        return getMD5Str(finalStr, null);
    }

    public LocalStorage getDatabase() {
        return mLocalStorage;
    }

    @Override
    public void onCallback(Activity activity) {
        // Called when the observed activity reports its destruction. It unregisters the shared
        // receiver from the activity that is passed in.
        activity.unregisterReceiver(batteryReceiver);
    }

    @Override
    public Logger.TAG getTag() {
        return Logger.TAG.DEVICE;
    }

}
