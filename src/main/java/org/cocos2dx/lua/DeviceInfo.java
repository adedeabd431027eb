/*
 * Collects device, battery and network state for the Lua game layer and shows native alert dialogs
 * on its behalf, keeping all of it in static fields so the static getters can be called without
 * holding the instance. The constructor must run first: it stores the activity and telephony
 * manager, then registers a battery broadcast receiver, a signal-strength listener, a one-second
 * Wi-Fi polling timer and a main-looper handler. Those background sources write battery, cellular
 * and Wi-Fi levels into static fields that GetBatteryLevel and GetSignalLevel read back.
 * showDialog1 and showDialog2 store dialog text and Lua function handles in static fields and post
 * a message that the handler turns into an AlertDialog, whose buttons call back into Lua on the GL
 * thread. The remaining helpers read build, locale, CPU and storage facts, and most of them return
 * an empty string or zero when a step throws.
 */
package org.cocos2dx.lua;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.RandomAccessFile;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONArray;

import io.fennemex.oversea.datacoll.util.DeviceUUIDUtil;

public class DeviceInfo {
    private static DeviceInfo sInstance;
    private static TelephonyManager m_tm;
    private static BroadcastReceiver m_batteryLevelRcvr;
    /**
     * Raw EXTRA_LEVEL value from the last battery broadcast; it stays 0 until the first
     * ACTION_BATTERY_CHANGED arrives.
     */
    private static int s_batteryLevel;
    /**
     * Cellular bar level from 1 to 3, written by the signal listener; it starts at 1, so a read
     * before any callback reports the lowest bar.
     */
    private static int s_signalLevel = 1;
    /**
     * Wi-Fi bar level from 1 to 3, rewritten by the polling timer about once a second.
     */
    private static int s_wifiSignalLevel = 1;
    private static WifiManager wifiManager;
    private static int s_channelId;
    private static int sBuildVersion;
    /**
     * Instance field, so it only stops a second GC thread from being started through the same
     * DeviceInfo object.
     */
    private boolean bStartAutoGc=false;
    private static Activity mActivity;
    /**
     * Dialog arguments passed from showDialog1/showDialog2 to the handler; they are written on the
     * caller's thread and read later on the main thread when the message is handled.
     */
    public static String mContent;
    public static String mBtn1Str;
    public static String mTitle;
    public static String mBtn2Str;
    public static int mBtn1Callback;
    public static int mBtn2Callback;

    private static final String TAG = "DeviceInfo";

    /**
     * mActivity and m_tm are assigned before the register calls because each register method reads
     * them; each register method catches its own errors, so one failing registration does not stop
     * the next.
     */
    public DeviceInfo(Activity activity) {
        try {
            sInstance = this;
            mActivity = activity;
            m_tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            registerBatteryReceiver();
            registerSignalStrength();
            registerSignalWifi();
            registerDialogHandler();
        }
        catch (Throwable error) {
            error.printStackTrace();
        }
    }
    public void startAutoGC()
    {
        try {
            if(!bStartAutoGc)
            {
                // The thread sleeps 200 seconds between collection requests and runs until sleep
                // or gc throws; an interrupt makes sleep throw, which ends the loop.
                Thread autoGcThread = new Thread() {
                    @Override
                    public void run() {
                        boolean bRunThread = true;
                        while (bRunThread == true) {
                            try {
                                Thread.sleep(200000); // 1000 = 1 sec
                                System.gc();
                                System.out.println("App using GC--");
                            } catch (Throwable error) {
                                error.printStackTrace();
                                bRunThread = false;
                            }
                        }
                    }
                };
                autoGcThread.start();
                // Set only after start() returns, so a failed start leaves the flag false and a
                // later call can try again.
                bStartAutoGc=true;
            }
        } catch (Throwable error) {
            error.printStackTrace();
        }
    }

    /**
     * Returns the most recently constructed instance, because every constructor call overwrites
     * sInstance.
     */
    public DeviceInfo getInstance(){
        return sInstance;
    }

    public static void registerBatteryReceiver() {
        try {
            // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver normally gets the
            // current level soon after registration and then on every change.
            m_batteryLevelRcvr = new BroadcastReceiver() {
                public void onReceive(Context context, Intent intent) {
                    try {
                        if (intent != null) {
                            String action = intent.getAction();
                            if (Intent.ACTION_BATTERY_CHANGED.equals(action) == true) {
                                // The stored value is the raw level, not divided by EXTRA_SCALE; 0
                                // is stored when the extra is missing.
                                DeviceInfo.SetBatteryLevel(intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0));
                                Log.v(TAG, "+++ register BATTERY " + DeviceInfo.s_batteryLevel);
                            }
                        }
                    } catch (Throwable error) {
                        error.printStackTrace();
                    }
                }
            };

            IntentFilter batteryLevelFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            mActivity.registerReceiver(m_batteryLevelRcvr, batteryLevelFilter);
        } catch (Throwable error) {
            error.printStackTrace();
        }
    }
    /**
     * Expects the receiver registered by registerBatteryReceiver; unregistering a receiver that is
     * not registered throws, and the error is only printed.
     */
    public static void unregisterBatteryReceiver() {
        try {
            if(null != mActivity) {
                mActivity.unregisterReceiver(m_batteryLevelRcvr);
            }
        } catch (Throwable error) {
            error.printStackTrace();
        }
    }

    public static void SetBatteryLevel(int number) {
        DeviceInfo.s_batteryLevel = number;
    }

    public static int GetBatteryLevel() {
        return s_batteryLevel;
    }
    // 获取手机信号强度
    private static void registerSignalStrength() {
        try {
            if (null != m_tm) {
                PhoneStateListener listener = new PhoneStateListener() {
                    @Override
                    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                        try {
                            super.onSignalStrengthsChanged(signalStrength);
                            // Takes the tenth space-separated token of SignalStrength.toString()
                            // as the dBm value used for LTE; if that token is missing or not an
                            // integer, the exception skips this update and the previous level
                            // stays.
                            int signalStrengthDbm = Integer.parseInt(signalStrength.toString().split(" ")[9]);
                            int asu = signalStrength.getGsmSignalStrength();
                            // GSM conversion from ASU to dBm: asu 10 gives -113 + 20 = -93 dBm,
                            // which the UMTS/HSPA branch below maps to level 2.
                            int dbm = -113 + 2 * asu;

                            int level = 1;
                            // Without the ACCESS_NETWORK_STATE permission, or with no activity,
                            // the level is reported as 1 whatever the reading.
                            if (null != mActivity
                                    && mActivity.getPackageManager().checkPermission(Manifest.permission.ACCESS_NETWORK_STATE,
                                    mActivity.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                                if (m_tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_LTE) {
                                    // LTE thresholds on the parsed dBm: above -90 gives 3, above
                                    // -95 gives 2, anything else gives 1; for example -92 gives 2.
                                    if (signalStrengthDbm > -90) {
                                        level = 3;
                                    }
                                    else if (signalStrengthDbm > -95) {
                                        level = 2;
                                    }
                                    else {
                                        level = 1;
                                    }
                                }
                                else if(m_tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSDPA
                                        || m_tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSPA
                                        || m_tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSUPA
                                        || m_tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_UMTS){
                                    // 3G thresholds on the ASU-derived dBm: above -85 gives 3,
                                    // above -95 gives 2, so -90 gives 2 and -95 gives 1.
                                    if (dbm > -85) {
                                        level = 3;
                                    }
                                    else if (dbm > -95) {
                                        level = 2;
                                    }
                                    else {
                                        level = 1;
                                    }
                                }
                                else if (asu >= 0 && asu < 99) {
                                    if (asu >= 16) {
                                        level = 3;
                                    }
                                    else if (asu >= 8) {
                                        level = 3;
                                    }
                                    else if (asu >= 4) {
                                        level = 2;
                                    }
                                    else {
                                        level = 1;
                                    }
                                }
                            }
                            SetSignalLevel(level);
                        } catch (Throwable error) {
                            error.printStackTrace();
                        }
                    }

                };
                // Subscribing with LISTEN_SIGNAL_STRENGTHS makes the telephony service call
                // onSignalStrengthsChanged on each change in strength.
                m_tm.listen(listener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
            }
        } catch (Throwable error) {
            error.printStackTrace();
        }
    }

    // 获取WiFi信号强度
    private static void registerSignalWifi() {
        try {
            wifiManager = (WifiManager) mActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            Timer timer = new Timer();
            // The task first runs after 100 ms and then every 1000 ms on the Timer's own
            // background thread; the Timer is held only in a local variable, so nothing here can
            // cancel it.
            timer.scheduleAtFixedRate(new TimerTask(){
                public void run() {
                    try {
                        if (wifiManager != null) {
                            // When there is no connection info, level 1 is still written,
                            // replacing any older value.
                            int level = 1;
                            WifiInfo info = wifiManager.getConnectionInfo();
                            if (info != null) {
                                int rssi = info.getRssi();
                                // RSSI from 0 down to -70 dBm gives 3, below -70 down to -80 gives
                                // 2, and anything else, including positive values, gives 1; for
                                // example -75 gives 2 and -85 gives 1.
                                if ((rssi <= 0 && rssi >= -50) || (rssi < -50 && rssi >= -70)) {
                                    level = 3;
                                }
                                else if (rssi < -70 && rssi >= -80) {
                                    level = 2;
                                }
                                else {
                                    level = 1;
                                }
                            }
                            DeviceInfo.SetWifiSignalLevel(level);
                        }
                    } catch (Throwable error) {
                        error.printStackTrace();
                    }
                }
            }, 100, 1000);
        } catch (Throwable error) {
            error.printStackTrace();
        }
    }
    /**
     * Message codes for the dialog handler; any other code falls through to the default toast.
     */
    private final static int MSG_DIALOG1 = 1;
    private final static int MSG_DIALOG2 = 2;


    private static void registerDialogHandler() {
        try {
            // Bound to the main looper, so the dialogs are built on the UI thread whichever thread
            // calls showDialog1 or showDialog2.
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (msg == null)
                        return;

                    switch (msg.what) {
                        case MSG_DIALOG1:
                            try{
                                // The handle of this dialog: a later dialog replaces mBtn1Callback.
                                final int btn1Callback = mBtn1Callback;
                                // The builder needs mActivity, which is set in the constructor;
                                // setCancelable(false) leaves the buttons as the only way to close
                                // the dialog.
                                AlertDialog.Builder dialog  = new AlertDialog.Builder(mActivity);
                                dialog.setTitle(mTitle);
                                dialog.setMessage(mContent);
                                dialog.setCancelable(false);
                                dialog.setPositiveButton(mBtn1Str, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialoginterface, int i) {
                                        // Button clicks arrive on the UI thread, but the Lua
                                        // functions are called on the GL thread, so the call is
                                        // posted there; the handle is released right after the
                                        // call, so each Lua function is invoked at most once.
                                        Cocos2dxHelper.runOnGLThread(new Runnable() {
                                            public void run() {
                                                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(btn1Callback, "");
                                                Cocos2dxLuaJavaBridge.releaseLuaFunction(btn1Callback);
                                            }
                                        });
                                    }
                                });
                                dialog.show();
                            } catch (Throwable error) {
                                error.printStackTrace();
                            }
                            break;
                        case MSG_DIALOG2:
                            try {
                                // Both handles are copied now, because a later showDialog2 call
                                // overwrites the static fields before this dialog is clicked.
                                final int btn1Callback = mBtn1Callback;
                                final int btn2Callback = mBtn2Callback;
                                AlertDialog.Builder dialog  = new AlertDialog.Builder(mActivity);
                                dialog.setTitle(mTitle);
                                dialog.setMessage(mContent);
                                dialog.setCancelable(false);
                                dialog.setPositiveButton(mBtn1Str, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialoginterface, int i) {
                                        Cocos2dxHelper.runOnGLThread(new Runnable() {
                                            // Either button releases both handles: the dialog
                                            // cannot be cancelled and closes after one click, so
                                            // the other callback can no longer fire.
                                            public void run() {
                                                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(btn1Callback, "");
                                                Cocos2dxLuaJavaBridge.releaseLuaFunction(btn1Callback);
                                                Cocos2dxLuaJavaBridge.releaseLuaFunction(btn2Callback);
                                            }
                                        });
                                    }
                                });
                                dialog.setNeutralButton(mBtn2Str, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialoginterface, int i) {
                                        Cocos2dxHelper.runOnGLThread(new Runnable() {
                                            public void run() {
                                                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(btn2Callback, "");
                                                Cocos2dxLuaJavaBridge.releaseLuaFunction(btn1Callback);
                                                Cocos2dxLuaJavaBridge.releaseLuaFunction(btn2Callback);
                                            }
                                        });
                                    }
                                });
                                dialog.show();
                            } catch (Throwable error) {
                                error.printStackTrace();
                            }
                            break;
                        default:
                            // Shown only for message codes other than MSG_DIALOG1 and MSG_DIALOG2.
                            Toast.makeText(mActivity, "cc", Toast.LENGTH_LONG).show();
                            break;
                    }

                }
            };
        } catch (Throwable error) {
            error.printStackTrace();
        }

    }

    public static void SetWifiSignalLevel(int number) {
        DeviceInfo.s_wifiSignalLevel = number;
    }

    public static void SetSignalLevel(int number) {
        DeviceInfo.s_signalLevel = number;
    }

    /**
     * Returns the Wi-Fi level while the Wi-Fi network is connected or connecting and the cellular
     * level otherwise; it reads AppActivity.context instead of mActivity, and any failure falls
     * back to the cellular level.
     */
    public static int GetSignalLevel() {
        try {
            ConnectivityManager manager = (ConnectivityManager) AppActivity.context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                NetworkInfo networkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                    return s_wifiSignalLevel;
                }
            }
        } catch (Throwable error) {
            error.printStackTrace();
        }
        return s_signalLevel;
    }
    public static String getMachineCode()
    {
        String strPhoneId="";
        try{
            if (null != mActivity) {
                // The result is an empty string when there is no activity, when the utility
                // returns null, or when it throws.
                String deviceUuid = DeviceUUIDUtil.getDeviceUUID(mActivity);
                if (deviceUuid != null) {
                    strPhoneId = deviceUuid;
                    Log.d(TAG, "udid: " + strPhoneId);
                }
            }
        }
        catch (Throwable error) {
            strPhoneId="";
            error.printStackTrace();
        }
        return strPhoneId;
    }

    /**
     * Returns 0 for no usable network, 1 when some network is connected, and 2 when in addition
     * Wi-Fi is connected or connecting; each failed check before the loop returns 0 early.
     */
    public static int IsNetworkAvailable() {
        int netType = 0;
        try{
            ConnectivityManager connectMgr = ( ConnectivityManager ) mActivity.getApplicationContext().getSystemService( Context.CONNECTIVITY_SERVICE );
            if ( connectMgr == null )
            {
                Log.d("111","无网络状态0！！！");
                return netType;
            }
            NetworkInfo[] info = connectMgr.getAllNetworkInfo();
            if( info == null ){
                Log.d("111","无网络状态1！！！");
                return netType;
            }
            NetworkInfo networkInfo = connectMgr.getActiveNetworkInfo();
            if( networkInfo == null ){
                Log.d("111","无网络状态2！！！");
                return netType;
            }
            if ( !networkInfo.isAvailable() ){
                Log.d("111","无网络状态3！！！");
                return netType;
            }
            // Scans every reported network, not only the active one; any entry in the CONNECTED
            // state sets 1.
            for (int i = 0; i < info.length; i ++) {
                if (info[i].getState() == NetworkInfo.State.CONNECTED){
                    Log.d("111","有网络状态1！！！");
                    netType = 1;
                }
            }
            // Wi-Fi is checked only after a connected network has been found, so Wi-Fi that is
            // only connecting while nothing else is connected still yields 0.
            if ( netType == 1 ) {
                NetworkInfo wifiNetworkInfo = connectMgr.getNetworkInfo( ConnectivityManager.TYPE_WIFI );
                if( wifiNetworkInfo != null && wifiNetworkInfo.isConnectedOrConnecting() ){
                    Log.d("111","有网络状态2！！！");
                    netType = 2;
                }
            }
        }catch ( Throwable error ) {
            error.printStackTrace();
        }
        return netType;
    }
    public static String getPhoneName() {
        String phoneType = "";
        try {
            // Yields the product and model names joined by a comma.
            phoneType = Build.PRODUCT + "," + Build.MODEL;
        } catch (Throwable error) {
            phoneType = "";
            error.printStackTrace();
        }
        return phoneType;
    }

    public static String getPhoneVersion() {
        String sysVersion = "";
        try {
            // Yields the release name and the numeric SDK_INT level joined by a comma.
            sysVersion = Build.VERSION.RELEASE + "," + Build.VERSION.SDK_INT;
        } catch (Throwable error) {
            sysVersion = "";
            error.printStackTrace();
        }
        return sysVersion;
    }

    public static String getSkPath() {
        String strCacheDir="";
        try{
            File file = Environment.getExternalStorageDirectory();
            // Builds the app's folder path under external storage from the package name; nothing
            // here checks that the folder exists or is writable.
            strCacheDir = file.getAbsolutePath()+"/Android/data/"+ Cocos2dxHelper.getCocos2dxPackageName();
        }catch(Throwable error){
            strCacheDir = "";
            error.printStackTrace();
        }
        return strCacheDir;
    }

    public static void ExitGame() {
        try {
            // Kills the current process; System.exit is reached only if killProcess returns before
            // the process dies.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } catch (Throwable error) {
            error.printStackTrace();
        }
    }

    public static void Vibrate() {
        try {
            // Does nothing until getIsPrivacySuccess returns true.
            if(!Cocos2dxHelper.getIsPrivacySuccess()){
                return;
            }
            // 获取Vibrate对象
            Vibrator mv = (Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE);
            if (mv != null) {
                // Vibrates once for 500 milliseconds.
                mv.vibrate(500); // 震动
            }
        } catch (Throwable error) {
            error.printStackTrace();
        }
    }

    /**
     * An instance method that writes a static field, so the value is shared by all instances and
     * read back by the static getBuildVersion.
     */
    public void setBuildVersion(int version) {
        DeviceInfo.sBuildVersion = version;
    }
    public static String getCurrentLanguage(){
        String strLan="";
        try{
            Locale locale;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From Android N the configuration holds a locale list whose first entry is the
                // primary locale; older versions expose a single locale.
                locale = mActivity.getResources().getConfiguration().getLocales().get(0);
            } else {
                locale = mActivity.getResources().getConfiguration().locale;
            }
            // Joins language and country with an underscore, for example en_US, or en_ when the
            // locale has no country.
            strLan = locale.getLanguage() + "_" +locale.getCountry();
        }catch ( Throwable error ) {
            strLan="";
            error.printStackTrace();
        }
        return strLan;
    }


    public static void printLog(String msg) {
        String strMsg = "";
        // A null message is logged as an empty string.
        strMsg = null == msg ? "" : msg;
        Log.e("yyp ", strMsg);
    }

    public static int getBuildVersion() {
        return DeviceInfo.sBuildVersion;
    }

    /**
     * Like setBuildVersion, this writes a static field that the static getChannelId reads.
     */
    public void setChanelId(int channelId) {
        DeviceInfo.s_channelId = channelId;
    }

    public static int getChannelId() {
        return DeviceInfo.s_channelId;
    }

    /**
     * Opens the URL with an ACTION_VIEW intent, so whichever app handles that URI performs the
     * download; a null or empty URL does nothing, and if no activity can handle the intent the
     * error is only printed.
     */
    public static void downloadNewVersion(String url) {
        try
        {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            Uri uri = Uri.parse(url);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            mActivity.startActivity(intent);
        } catch (Throwable error)
        {
            error.printStackTrace();
        }
    }
    /**
     * Stays null until registerDialogHandler runs in the constructor, so a showDialog call before
     * that throws inside its try and shows nothing.
     */
    public static Handler handler;

    /**
     * The handler reads the static fields only when the message is handled, so the dialog shows
     * whatever values the latest call had stored at that moment.
     */
    public static void showDialog1(String Title,String Content,String Btn1Str,int Btn1Callback){
        try {
            mTitle = Title;
            mContent =Content;
            mBtn1Str = Btn1Str;
            mBtn1Callback = Btn1Callback;
            Message msg = new Message();
            msg.what = MSG_DIALOG1;
            handler.sendMessage(msg);
        } catch (Throwable error) {
            error.printStackTrace();
        }
    }

    public static void showDialog2(String Title,String Content,String Btn1Str,String Btn2Str,int Btn1Callback,int Btn2Callback){
        try {
            mTitle = Title;
            mContent =Content;
            mBtn1Str = Btn1Str;
            mBtn2Str = Btn2Str;
            mBtn1Callback = Btn1Callback;
            mBtn2Callback = Btn2Callback;
            Message msg = new Message();
            msg.what = MSG_DIALOG2;
            handler.sendMessage(msg);
        } catch (Throwable error) {
            error.printStackTrace();
        }
    }

    /**
     * Replaces, rather than appends to, the named file in the app-specific external files
     * directory, encoding the text with the platform default charset; when getExternalFilesDir
     * returns null, the call throws and the error is only printed.
     */
    public static void saveLog(String msg, String name) {
        FileOutputStream fout = null;
        try {
            File file = new File(mActivity.getExternalFilesDir(null).getPath(),name);
            fout = new FileOutputStream(file);
            byte[] bytes = msg.getBytes();
            fout.write(bytes);
            fout.close();
        } catch (Throwable error) {
            error.printStackTrace();
        } finally {
            if (fout != null) {
                try {
                    fout.close();
                } catch (Throwable error) {
                    error.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads at most the first 1024 bytes of /proc/cpuinfo in a single read; unread bytes stay zero
     * and decode to NUL characters, so the text is cut at the first NUL, and a longer file is
     * truncated.
     */
    public static String getCpuString() {
        String cpuType = "";
        RandomAccessFile reader = null;
        try {
            byte[] bytes = new byte[1024];
            reader = new RandomAccessFile("/proc/cpuinfo", "r");
            reader.read(bytes);

            cpuType = new String(bytes);
            int index = cpuType.indexOf(0);
            if (index != -1) {
                cpuType = cpuType.substring(0, index);
            }
        } catch (Throwable error) {
            cpuType = "";
            error.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Throwable error) {
                    error.printStackTrace();
                }
            }
        }
        return cpuType;
    }

    public static String getCpuName() {
        BufferedReader br = null;
        String cpuType = "";
        try {
            br = new BufferedReader(new FileReader("/proc/cpuinfo"));
            // Only the first line is read and the text after the first colon and its whitespace is
            // returned, so "processor\t: 0" gives "0"; a line without that separator gives an
            // empty string, and an empty file makes readLine return null, so split throws and the
            // result is empty.
            String[] array = br.readLine().split(":\\s+", 2);
            if (array != null && array.length >= 2) {
                cpuType = array[1];
            }
        } catch (Throwable error) {
            cpuType = "";
            error.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (Throwable error) {
                    error.printStackTrace();
                }
            }
        }
        return cpuType;
    }

    /**
     * Build.SUPPORTED_ABIS lists the device's ABIs with the most preferred first.
     */
    public static String[] getSupportedAbis() {
        return Build.SUPPORTED_ABIS;
    }

    /**
     * Serializes the non-empty ABI names in order into a JSON array string such as
     * ["arm64-v8a","armeabi-v7a"]; a null array yields [], and a null element throws, which makes
     * the result an empty string.
     */
    public static String getSupportedAbisJsonArrayString() {
        String strOtherCpuList="";
        try{
            String[] dataArray = getSupportedAbis();
            JSONArray dataJsonArray = new JSONArray();
            if(null != dataArray){
                for(int i=0; i< dataArray.length; i++){
                    if(!dataArray[i].isEmpty()){
                        dataJsonArray.put(dataArray[i]);
                    }
                }
            }
            strOtherCpuList = dataJsonArray.toString();
        } catch (Throwable error) {
            error.printStackTrace();
            strOtherCpuList="";
        }
        return strOtherCpuList;

    }
}
