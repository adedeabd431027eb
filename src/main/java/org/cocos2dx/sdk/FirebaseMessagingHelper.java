/*
 * Bridges Firebase Cloud Messaging and the Lua side of the app. It turns on FCM auto-init, fetches
 * and caches the registration token, subscribes to and unsubscribes from topics, sends upstream
 * messages, and turns notification payloads into one JSON string for Lua. Payload data arrives by
 * three paths: launch intent extras read during Init, extras of a later intent passed to
 * doNewIntent, or a foreground remote message stored by receivedRemoteMessage. That last path also
 * posts a local notification that reopens GoogleActivity. All state is static and shared: Init
 * must run first so the activity is known, and a Lua function must be registered before
 * doNewIntent has a target to push the JSON to.
 */
package org.cocos2dx.sdk;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.cyneren.heros.R;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.cocos2dx.lua.GoogleActivity;
import org.cocos2dx.lua.LuaFuncMgr;
import org.json.JSONObject;

/**
 * Every member is static, so all callers share one activity reference, one cached token, one Lua
 * callback registry and two string maps. Both maps are ConcurrentHashMap instances, which refuse
 * null keys and values, so outside data is null-checked wherever it is copied into them.
 */
public class FirebaseMessagingHelper
{
    /**
     * debug info
     */
    private static final String TAG = "FirebaseMessagingHelper";

    /**
     * the activity so that we can do something
     */
    private static Activity sActivity = null;

    /**
     * messaging extras 資料標籤 (從 Activity 被建立時 onCreate() 過來的)
     */
    private static final String TAG_MESSAGING_EXTRAS_DATA_FROM_ACTIVITY_CREATE = "ACTIVITY_CREATE";

    /**
     * messaging extras 資料標籤 (從 Activity 被建立後 onNewIntent() 過來的)
     */
    private static final String TAG_MESSAGING_EXTRAS_DATA_FROM_ACTIVITY_NEW_INTENT = "ACTIVITY_NEW_INTENT";

    /**
     * messaging extras 資料標籤 (從 remote message 過來的)
     */
    private static final String TAG_MESSAGING_EXTRAS_DATA_FROM_REMOTE_MESSAGE = "REMOTE_MESSAGE";

    /**
     * messaging extras 資料
     */
    private static Map<String, String> sMessagingExtrasData = new ConcurrentHashMap<>();

    /**
     * remote message extras 資料
     */
    private static Map<String, String> sRemoteMessageExtrasData = new ConcurrentHashMap<>();

    /**
     * messaging extras 資料來源
     */
    private static String sMessagingExtrasDataFrom = "";

    /**
     * 後台執行 messaging extras 資料回調 lua 函數
     */
    private static final String LUA_FUNC_DO_MESSAGING_EXTRAS_DATA = "lua_func_do_messaging_extras_data";

    /**
     * lua 函數管理員物件
     */
    private static LuaFuncMgr luaFuncMgr = new LuaFuncMgr();

    /**
     * FCM 註冊 token
     */
    private static String sFcmRegistrationToken = "";

    /**
     * 預設是否接收前景收到 remote message
     */
    private static final boolean DEFAULT_RECEIVED_REMOTE_MESSAGE_ON_FOREGROUND = false;

    /**
     * 是否接收前景收到 remote message
     */
    private static boolean sIsReceivedRemoteMessageOnForeground = DEFAULT_RECEIVED_REMOTE_MESSAGE_ON_FOREGROUND;

    /**
     * Android 廣播通知 ID
     */
    private static final int ANDROID_NOTIFICATION_ID = 0;

    /**
     * flag represent is checking fcm token now or not
     */
    private static boolean sIsCheckingFcmToken = false;


    /**
     * 初始化
     *
     * @param activity
     */
    public static void Init( Activity activity )
    {
        // Stores the activity that sendNotification later requires and that supplies the launch
        // intent, then reads that intent's extras and starts a token fetch. Any throwable is
        // logged and swallowed: if FirebaseMessaging fails here, the extras and token steps below
        // never run, but the caller does not crash.
        try
        {
            Log.d( TAG, "Init" );

            // 設定 activity 物件
            sActivity = activity;

            // 重設 flag
            sIsCheckingFcmToken = false;

            // 讓 FCM 可以主動向 Firebase 註冊裝置
            FirebaseMessaging firebaseMessaging = FirebaseMessaging.getInstance();
            // With auto-init enabled the SDK may generate and register a token on its own, and the
            // getToken request started below returns that token.
            firebaseMessaging.setAutoInitEnabled( true );

            // 初始化 messaging extras data
            initMessagingExtrasData();

            // check FCM registration token
            checkFcmRegistrationToken();
        }
        catch ( Throwable t )
        {
            t.printStackTrace();
        }
    }


    /**
     * 初始化 messaging extras data，在 Activity 被建立時 onCreate() 做的
     */
    private static void initMessagingExtrasData()
    {
        // Marks the source as launch, empties the map, then fills it from the launch intent.
        // Unlike doNewIntent it does not call Lua, so this data waits in the map until something
        // reads it, for example getMessagingExtrasDataJsonAndClear. A null activity or a launch
        // intent without extras leaves the map empty, which prints as {}.
        try
        {
            Log.d( TAG, "initMessagingExtrasData" );

            // 設定 messaging extras 資料來源
            sMessagingExtrasDataFrom = TAG_MESSAGING_EXTRAS_DATA_FROM_ACTIVITY_CREATE;

            // 清除舊的圖資料
            clearMessagingExtrasData();

            // 設定 messaging extras 資料
            if ( sActivity != null )
            {
                setMessagingExtrasDataWithIntent( sActivity.getIntent() );
            }

            // 列印圖資料
            printMessagingExtrasData();
        }
        catch ( Throwable t )
        {
            t.printStackTrace();
        }
    }


    /**
     * Activity 被建立後 onNewIntent() 做的
     *
     * @param intent
     */
    public static void doNewIntent( Intent intent )
    {
        // A non-empty remote map means receivedRemoteMessage stored a foreground message. The
        // intent that sendNotification builds carries no extras, so the stored remote data is used
        // instead of the intent. Otherwise the new intent's extras replace the old data. For
        // example, with remote map {type=gift}, the source becomes REMOTE_MESSAGE, the extras
        // become {"type":"gift"}, the remote map is emptied, and Lua receives that JSON.
        try
        {
            // With an empty remote map and a new intent without extras, the clear that runs first
            // leaves the map empty, so Lua is still called, with {}. The remote branch needs no
            // separate clear because setMessagingExtrasDataWithRemoteMessage clears the map
            // itself.
            Log.d( TAG, "doNewIntent" );

            // 檢查 remote message extras 資料
            boolean isRemoteMessageExtras = sRemoteMessageExtrasData.isEmpty() == false;

            // 判斷是否是 remote message extras 資料
            if ( isRemoteMessageExtras == false )
            {
                // 設定 messaging extras 資料來源
                sMessagingExtrasDataFrom = TAG_MESSAGING_EXTRAS_DATA_FROM_ACTIVITY_NEW_INTENT;

                // 清除舊的圖資料
                clearMessagingExtrasData();

                // 設定 messaging extras 資料
                setMessagingExtrasDataWithIntent( intent );
            }
            else
            {
                // 設定 messaging extras 資料來源
                sMessagingExtrasDataFrom = TAG_MESSAGING_EXTRAS_DATA_FROM_REMOTE_MESSAGE;

                // 設定 messaging extras 資料
                setMessagingExtrasDataWithRemoteMessage();
            }

            // 列印圖資料
            printMessagingExtrasData();

            // 回調 lua 函數進入後台執行 messaging extras 資料處理
            callbackLuaDoMessagingExtrasData();
        }
        catch ( Throwable t )
        {
            t.printStackTrace();
        }
    }


    /**
     * 設定 remote message extras 資料
     *
     * @param remoteMessage
     */
    private static void setRemoteMessageExtrasData( RemoteMessage remoteMessage )
    {
        // Replaces the remote map with the message's data payload. The map is cleared before any
        // check, so a null message, a null payload or an empty payload leaves it empty, and the
        // next doNewIntent then takes the intent path.
        Log.d( TAG, "setRemoteMessageExtrasData" );

        try
        {
            // 清除舊的 remote message extras 資料
            sRemoteMessageExtrasData.clear();

            // 檢查變數
            if ( remoteMessage == null )
            {
                Log.d( TAG, "setRemoteMessageExtrasData, remoteMessage is null, return" );

                return;
            }

            Map<String, String> messageData = remoteMessage.getData();

            if ( messageData == null )
            {
                Log.d( TAG, "setRemoteMessageExtrasData, message data is null, return" );

                return;
            }

            if ( messageData.isEmpty() )
            {
                Log.d( TAG, "setRemoteMessageExtrasData, message data is empty, return" );

                return;
            }

            for ( String key : messageData.keySet() )
            {
                String value = messageData.get( key );

                // Empty keys are dropped, and null values must be skipped because
                // ConcurrentHashMap.put throws on null, which would end the copy early through the
                // catch.
                if ( TextUtils.isEmpty( key ) == false && value != null )
                {
                    Log.d( TAG, "remote message, key = " + key + ", value = " + value );

                    // 設定 remote message extras 資料
                    sRemoteMessageExtrasData.put( key, value );
                }
            }
        }
        catch ( Throwable t )
        {
            t.printStackTrace();
        }
    }


    /**
     * 設定 messaging extras 資料，從 remote message 裡面拿到 messaging extras 資料
     */
    private static void setMessagingExtrasDataWithRemoteMessage()
    {
        // Moves the remote data rather than merging it: the extras map is cleared, each remote
        // entry is copied, then the remote map is emptied. After that, the next doNewIntent reads
        // its intent unless another foreground message is stored first.
        try
        {
            Log.d( TAG, "setMessagingExtrasDataWithRemoteMessage" );

            // 清除舊的 messaging extras 資料
            sMessagingExtrasData.clear();

            for ( Map.Entry<String, String> entry : sRemoteMessageExtrasData.entrySet() )
            {
                String key = entry.getKey();
                String value = entry.getValue();
                sMessagingExtrasData.put( key, value );
            }

            // 清除 remote message extras 資料
            sRemoteMessageExtrasData.clear();
        }
        catch ( Throwable t )
        {
            t.printStackTrace();
        }
    }


    /**
     * 設定 messaging extras 資料，從 Intent 裡面拿取 messaging extras 資料
     *
     * @param intent
     */
    private static void setMessagingExtrasDataWithIntent( Intent intent )
    {
        // A null intent, or a missing or empty bundle, returns before the map is cleared, so the
        // map keeps its old content. Both callers clear it beforehand, so in that case it ends up
        // empty.
        Log.d( TAG, "setMessagingExtrasDataWithIntent" );

        try
        {
            // 檢查變數
            if ( intent == null )
            {
                Log.d( TAG, "setMessagingExtrasDataWithIntent, intent is null, return" );

                return;
            }

            // 從 Intent 裡面撈取 Bundle
            Bundle bundle = intent.getExtras();

            if ( bundle == null )
            {
                Log.d( TAG, "setMessagingExtrasDataWithIntent, bundle is null, return" );

                return;
            }

            if ( bundle.isEmpty() )
            {
                Log.d( TAG, "setMessagingExtrasDataWithIntent, bundle is empty, return" );

                return;
            }

            // 清除舊的 messaging extras 資料
            sMessagingExtrasData.clear();

            for ( String key : bundle.keySet() )
            {
                Object o = bundle.get( key );

                // Skipping null values also keeps ConcurrentHashMap.put from throwing partway
                // through the bundle.
                if ( TextUtils.isEmpty( key ) == false && o != null )
                {
                    // Every extra is stored as text through toString, e.g. an Integer extra 3
                    // becomes "3" and a Boolean true becomes "true", so Lua sees only string
                    // values.
                    String value = o.toString();

                    // 設定 messaging extras 資料
                    sMessagingExtrasData.put( key, value );
                }
            }
        }
        catch ( Throwable t )
        {
            t.printStackTrace();
        }
    }


    /**
     * 列印 messaging extras 資料
     */
    private static void printMessagingExtrasData()
    {
        // Logs the same JSON that Lua would receive, and prints an empty suffix if the string is
        // null.
        try
        {
            String jsonString = getMessagingExtrasDataJsonString();

            Log.d( TAG, "firebase messaging extras data: " + ( jsonString != null ? jsonString : "" ) );
        }
        catch ( Throwable t )
        {
            t.printStackTrace();
        }
    }


    /**
     * 取得 messaging extras 資料來源 tag
     *
     * @return messaging extras 資料來源 tag
     */
    public static String getMessagingExtrasDataFromTag()
    {
        // Returns one of the three source tags, or the empty string if neither
        // initMessagingExtrasData nor doNewIntent has set one yet. This lets callers tell launch
        // data, reopened-intent data and foreground-message data apart.
        Log.d( TAG, "getMessagingExtrasDataFromTag" );

        return sMessagingExtrasDataFrom;
    }


    /**
     * 取得 messaging extras 資料的 json 字串
     *
     * @return messaging extras 資料的 json 字串
     */
    public static String getMessagingExtrasDataJsonAndClear( boolean isClearAfterGetString )
    {
        // The JSON is built before the clear, so with true the caller gets the data once and later
        // calls return {} until new data arrives. The source tag is not reset by the clear.
        Log.d( TAG, "getMessagingExtrasDataJsonAndClear: " + isClearAfterGetString );

        // 取得 messaging extras 資料的 json 字串
        String jsonString = getMessagingExtrasDataJsonString();

        if ( isClearAfterGetString == true )
        {
            clearMessagingExtrasData();
        }

        return jsonString;
    }


    /**
     * 取得 messaging extras 資料的 json 字串
     *
     * @return messaging extras 資料的 json 字串
     */
    public static String getMessagingExtrasDataJsonString()
    {
        // Copies each map entry into a JSONObject as a string value. For example, the map {id=7,
        // type=gift} yields {"id":"7","type":"gift"}, with keys in the map's iteration order, and
        // an empty map yields {}. On any throwable the method returns the empty string.
        try
        {
            JSONObject jsonObject = new JSONObject();

            if ( sMessagingExtrasData != null )
            {
                for ( Map.Entry<String, String> entry : sMessagingExtrasData.entrySet() )
                {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    jsonObject.putOpt( key, value );
                }
            }

            return jsonObject.toString();
        }
        catch ( Throwable t )
        {
            t.printStackTrace();
        }

        return "";
    }


    /**
     * 清除 messaging extras 資料
     */
    public static void clearMessagingExtrasData()
    {
        try
        {
            // Only the extras map is cleared; the remote map and the source tag keep their values.
            Log.d( TAG, "clearMessagingExtrasData" );

            sMessagingExtrasData.clear();
        }
        catch ( Throwable t )
        {
            t.printStackTrace();
        }
    }


    /**
     * 回調 lua 函數進入後台執行 messaging extras 資料處理
     */
    private static void callbackLuaDoMessagingExtrasData()
    {
        try
        {
            // Called only from doNewIntent, after the map has been filled, so Lua receives the
            // JSON for that intent or message. It uses the same key that
            // setLuaFuncDoMessagingExtrasData registers the target under.
            Log.d( TAG, "callbackLuaDoMessagingExtrasData" );

            String jsonString = getMessagingExtrasDataJsonString();

            luaFuncMgr.callLuaFuncWithoutRelease( LUA_FUNC_DO_MESSAGING_EXTRAS_DATA, jsonString );
        }
        catch ( Throwable t )
        {
            t.printStackTrace();
        }
    }


    /**
     * [Lua 提供] 設定後台執行 messaging extras 資料處理的回調 lua 函數
     *
     * @param luaFuncId lua 函數索引
     */
    public static void setLuaFuncDoMessagingExtrasData( int luaFuncId )
    {
        try
        {
            // Stores the Lua function id under the key that callbackLuaDoMessagingExtrasData
            // reads. It must run before doNewIntent for that callback to have a function to reach.
            Log.d( TAG, "setLuaFuncDoMessagingExtrasData: " + luaFuncId );

            luaFuncMgr.setLuaFunc( LUA_FUNC_DO_MESSAGING_EXTRAS_DATA, luaFuncId );
        }
        catch ( Throwable t )
        {
            t.printStackTrace();
        }
    }


    /**
     * check fcm registration token
     */
    public static void checkFcmRegistrationToken()
    {
        // The flag keeps a second getToken request from starting while one is pending: such a call
        // returns at once. Every exit clears the flag again (completion, failure, cancellation, or
        // the catch below when starting the request throws), so a later call can fetch again. Init
        // also resets the flag, so a call made from Init always starts a fetch.
        try
        {
            // check flag
            if ( sIsCheckingFcmToken == true )
            {
                Log.d( TAG, "checkFcmRegistrationToken: is checking fcm token, return" );

                return;
            }

            // set flag
            sIsCheckingFcmToken = true;

            // get instance of FirebaseMessaging
            FirebaseMessaging firebaseMessaging = FirebaseMessaging.getInstance();

            // get FCM token
            firebaseMessaging.getToken()
                    .addOnCompleteListener( new OnCompleteListener<String>()
                    {
                        @Override
                        public void onComplete( Task<String> task )
                        {
                            // Runs for successful and failed tasks alike, so the flag is cleared
                            // here as well as in the failure listener. Only a successful task
                            // passes its result to saveFcmRegistrationToken, which ignores a null
                            // token.
                            try
                            {
                                Log.d( TAG, "checkFcmRegistrationToken: onComplete" );

                                // unset flag
                                sIsCheckingFcmToken = false;

                                if ( task != null && task.isSuccessful() == true )
                                {
                                    String token = task.getResult();

                                    Log.d( TAG, "checkFcmRegistrationToken: success, FCM token: " + ( token != null ? token : "" ) );

                                    // save fcm token
                                    saveFcmRegistrationToken( token );
                                }
                                else
                                {
                                    Log.d( TAG, "checkFcmRegistrationToken: failed" );
                                }
                            }
                            catch ( Throwable t )
                            {
                                t.printStackTrace();
                            }
                        }
                    } )
                    // failure
                    .addOnFailureListener( new OnFailureListener()
                    {
                        @Override
                        public void onFailure( Exception e )
                        {
                            // A failed task also triggers onComplete. Clearing the flag in both
                            // places only sets it to false twice.
                            Log.d( TAG, "checkFcmRegistrationToken: fail" );

                            // unset flag
                            sIsCheckingFcmToken = false;
                        }
                    } )
                    // canceled
                    .addOnCanceledListener( new OnCanceledListener()
                    {
                        @Override
                        public void onCanceled()
                        {
                            // A cancelled task reaches neither the success branch nor the failure
                            // listener, so the flag has to be cleared here too.
                            Log.d( TAG, "checkFcmRegistrationToken: canceled" );

                            // unset flag
                            sIsCheckingFcmToken = false;
                        }
                    } );
        }
        catch ( Throwable t )
        {
            // If getInstance or getToken throws, no listener will ever run, so the flag is cleared
            // here; otherwise every later check would return early.
            t.printStackTrace();

            // unset flag
            sIsCheckingFcmToken = false;
        }
    }


    /**
     * save FCM registration token
     *
     * @param fcmRegistrationToken FCM 註冊 token
     */
    public static void saveFcmRegistrationToken( String fcmRegistrationToken )
    {
        try
        {
            // A null token is ignored and the cached value is kept. Any non-null value, including
            // an empty string, replaces it. A change is logged with both values; on the first
            // successful fetch, for example, the old value logs as "".
            Log.d( TAG, "saveFcmRegistrationToken: " + ( fcmRegistrationToken != null ? fcmRegistrationToken : "" ) );

            if ( fcmRegistrationToken != null )
            {
                // 檢查舊的 token 與新的 token 差異
                if ( fcmRegistrationToken.equals( sFcmRegistrationToken ) == false )
                {
                    Log.d( TAG, "FCM old token: " + ( sFcmRegistrationToken != null ? sFcmRegistrationToken : "" ) + ", FCM new token: " + fcmRegistrationToken );
                }

                // save fcm registration token
                sFcmRegistrationToken = fcmRegistrationToken;
            }
        }
        catch ( Throwable t )
        {
            t.printStackTrace();
        }
    }


    /**
     * 取得 FCM 註冊 token
     *
     * @return FCM 註冊 token
     */
    public static String getFcmRegistrationToken()
    {
        // Returns the empty string until the first successful fetch or a direct
        // saveFcmRegistrationToken call. It never returns null, because only non-null values are
        // stored.
        return sFcmRegistrationToken;
    }


    /**
     * subscribe topic
     *
     * @param topic 主題
     */
    public static void subscribeTopic( final String topic )
    {
        try
        {
            // A null or empty topic returns before Firebase is called. The outcome is only logged
            // by the listeners, so callers get no success signal, and a failed task logs in both
            // onComplete and onFailure.
            Log.d( TAG, "subscribeTopic: " + ( topic != null ? topic : "" ) );

            if ( TextUtils.isEmpty( topic ) == true )
            {
                return;
            }

            // topic is read by the anonymous listeners, which is why the parameter is final.
            FirebaseMessaging.getInstance().subscribeToTopic( topic )
                    .addOnCompleteListener( new OnCompleteListener<Void>()
                    {
                        @Override
                        public void onComplete( Task<Void> task )
                        {
                            try
                            {
                                if ( task != null && task.isSuccessful() == true )
                                {
                                    Log.d( TAG, "subscribeTopic success: " + topic );
                                }
                                else
                                {
                                    Log.d( TAG, "subscribeTopic fail: " + topic );
                                }
                            }
                            catch ( Throwable t )
                            {
                                t.printStackTrace();
                            }
                        }
                    } )
                    .addOnFailureListener( new OnFailureListener()
                    {
                        @Override
                        public void onFailure( Exception e )
                        {
                            Log.d( TAG, "subscribeTopic: fail" );
                        }
                    } );
        }
        catch ( Throwable t )
        {
            t.printStackTrace();
        }
    }


    /**
     * unsubscribe topic
     *
     * @param topic 主題
     */
    public static void unsubscribeTopic( final String topic )
    {
        try
        {
            // Same flow as subscribeTopic: a null or empty topic returns early, and the result is
            // only logged.
            Log.d( TAG, "unsubscribeTopic: " + ( topic != null ? topic : "" ) );

            if ( TextUtils.isEmpty( topic ) == true )
            {
                return;
            }

            FirebaseMessaging.getInstance().unsubscribeFromTopic( topic )
                    .addOnCompleteListener( new OnCompleteListener<Void>()
                    {
                        @Override
                        public void onComplete( Task<Void> task )
                        {
                            try
                            {
                                if ( task != null && task.isSuccessful() == true )
                                {
                                    Log.d( TAG, "unsubscribeTopic success: " + topic );
                                }
                                else
                                {
                                    Log.d( TAG, "unsubscribeTopic fail: " + topic );
                                }
                            }
                            catch ( Throwable t )
                            {
                                t.printStackTrace();
                            }
                        }
                    } )
                    .addOnFailureListener( new OnFailureListener()
                    {
                        @Override
                        public void onFailure( Exception e )
                        {
                            Log.d( TAG, "unsubscribeTopic: fail" );
                        }
                    } );
        }
        catch ( Throwable t )
        {
            t.printStackTrace();
        }
    }


    /**
     * send an upstream message
     *
     * @param senderId  sender ID
     * @param messageId message ID
     * @param data      data
     */
    public static void sendAnUpstreamMessage( final String senderId, final String messageId, final String data )
    {
        try
        {
            // Both ids must be non-empty. data must be the text of a JSON object; otherwise the
            // JSONObject constructor throws, the catch logs it, and nothing is sent.
            Log.d( TAG, "sendAnUpstreamMessage, " + "senderId = " + ( senderId != null ? senderId : "" ) + ", " + "msgId = " + ( messageId != null ? messageId : "" ) );

            if ( TextUtils.isEmpty( senderId ) == true ||
                    TextUtils.isEmpty( messageId ) == true )
            {
                return;
            }

            // create remote message object which has
            // to.senderID@fcm.googleapis.com format
            String to = senderId + "@fcm.googleapis.com";
            // The recipient address is the sender id followed by the FCM upstream domain suffix
            // built just above.
            RemoteMessage.Builder builder = new RemoteMessage.Builder( to );

            builder.setMessageId( messageId );

            JSONObject jsonObject = new JSONObject( data );
            Iterator<String> iterator = jsonObject.keys();

            while ( iterator.hasNext() )
            {
                String key = iterator.next();
                // optString turns every value into text, because RemoteMessage data holds only
                // strings. For example, {"lvl":5,"ok":true} adds lvl="5" and ok="true", and a
                // nested object is added as its JSON text.
                String value = jsonObject.optString( key );

                if ( TextUtils.isEmpty( key ) == false )
                {
                    builder.addData( key, value );
                }
            }

            // send returns nothing, so no delivery result is reported back to the caller.
            FirebaseMessaging.getInstance().send( builder.build() );
        }
        catch ( Throwable t )
        {
            t.printStackTrace();
        }
    }

    /**
     * 設定前景是否接收 remote message
     *
     * @param isReceivedRemoteMessage 是否接收 remote message
     */
    public static void setReceivedRemoteMessageOnForeground( boolean isReceivedRemoteMessage )
    {
        // Gates receivedRemoteMessage. The flag starts false, so until it is set to true,
        // foreground messages are neither stored nor shown.
        Log.d( TAG, "setReceivedRemoteMessageOnForeground: " + isReceivedRemoteMessage );

        sIsReceivedRemoteMessageOnForeground = isReceivedRemoteMessage;
    }


    /**
     * received remote message
     *
     * @param context       Context of create notification
     * @param remoteMessage remote message
     */
    public static void receivedRemoteMessage( Context context, RemoteMessage remoteMessage )
    {
        try
        {
            // When enabled, the payload is stored before the notification is posted, so a later
            // doNewIntent after the tap finds the data in the remote map. When disabled, the
            // message is dropped and the remote map keeps its previous content.
            Log.d( TAG, "receivedRemoteMessage" );

            // 檢查變數
            if ( sIsReceivedRemoteMessageOnForeground == false )
            {
                Log.d( TAG, "receivedRemoteMessage: not received remote message on foreground, return" );

                return;
            }

            // 設定 remote message extras 資料
            setRemoteMessageExtrasData( remoteMessage );

            // send notification
            sendNotification( context, remoteMessage );
        }
        catch ( Throwable t )
        {
            t.printStackTrace();
        }
    }


    /**
     * send notification
     *
     * @param context       Context of create notification
     * @param remoteMessage remote message
     */
    private static void sendNotification( Context context, RemoteMessage remoteMessage )
    {
        try
        {
            // Returns without posting if Init has not set the activity, if on Android 13 or later
            // the activity lacks the notification permission, if the context or message is null,
            // or if no NotificationManager is available. In those cases the payload already stored
            // by receivedRemoteMessage stays in the remote map.
            Log.d( TAG, "sendNotification" );

            // 檢查變數
            if ( sActivity == null )
            {
                return;
            }

            // TIRAMISU is API 33, where posting notifications needs the POST_NOTIFICATIONS runtime
            // permission, so the check runs only from that version on.
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU )
            {
                // 檢查權限
                int permission = ContextCompat.checkSelfPermission( sActivity, "android.permission.POST_NOTIFICATIONS" );

                if ( permission != PackageManager.PERMISSION_GRANTED )
                {
                    return;
                }
            }

            // 檢查變數
            if ( context == null || remoteMessage == null )
            {
                return;
            }

            // 取得 NotificationManager 物件
            NotificationManager notificationManager = ( NotificationManager ) context.getSystemService( Context.NOTIFICATION_SERVICE );

            if ( notificationManager == null )
            {
                return;
            }

            // These defaults for channel id, channel name and title apply when the message has no
            // notification part or leaves a field null; the content text defaults to empty.
            String channelId = "com.cyneren.heros.en";
            String channelName = "TaptapHeroes";
            String contentTitle = "TaptapHeroes";
            String contentText = "";

            // 取得 notification 物件
            RemoteMessage.Notification notification = remoteMessage.getNotification();

            if ( notification != null )
            {
                // 取得 notification channel ID
                String tempChannelId = notification.getChannelId();

                // A channel id from the message becomes both the id and the visible channel name,
                // e.g. channel "events" gives id "events" and name "events".
                if ( tempChannelId != null )
                {
                    channelId = tempChannelId;
                    channelName = tempChannelId;
                }

                // 取得 notification message
                String tempContentText = notification.getBody();

                if ( tempContentText != null )
                {
                    contentText = tempContentText;
                }

                String tempContentTitle = notification.getTitle();

                if ( tempContentTitle != null )
                {
                    contentTitle = tempContentTitle;
                }
            }

            Log.d( TAG, "sendNotification, " +
                    "channelId = " + channelId + ", " +
                    "channelName = " + channelName + ", " +
                    "contentTitle = " + contentTitle + ", "
                    + "contentText = " + contentText );

            // 判斷 Android 版本
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O )
            {
                // NotificationChannel exists only from API 26. The channel is created on every
                // post, so whatever channel id this message carries exists before the builder
                // refers to it.
                int importance = NotificationManager.IMPORTANCE_DEFAULT;

                // 建立 NotificationChannel 物件
                NotificationChannel notificationChannel = new NotificationChannel( channelId, channelName, importance );

                // 建立 NotificationChannel
                notificationManager.createNotificationChannel( notificationChannel );
            }

            // The sound set on the builder uses the system default notification tone; from API 26
            // on, the channel's own settings govern sound instead.
            Uri notificationSoundUri = RingtoneManager.getDefaultUri( RingtoneManager.TYPE_NOTIFICATION );

            // 建立 NotificationCompat.Builder 物件
            NotificationCompat.Builder builder = new NotificationCompat.Builder( context, channelId );

            builder.setContentTitle( contentTitle );
            builder.setContentText( contentText );
            // Auto-cancel removes the notification from the shade once it is tapped.
            builder.setAutoCancel( true );
            builder.setWhen( System.currentTimeMillis() );
            builder.setSound( notificationSoundUri );

            if ( notification != null )
            {
                // The ticker is set only when the message supplies one.
                if ( notification.getTicker() != null )
                {
                    builder.setTicker( notification.getTicker() );
                }
            }

            // 設定 small icon
            try
            {
                // Kept in its own try, so a failure while setting the icon is logged by itself and
                // the remaining builder steps still run.
                builder.setSmallIcon( R.drawable.icon );
            }
            catch ( Throwable t )
            {
                t.printStackTrace();
            }

            // 設定點選廣播通知需打開的 Activity
            Intent intent = new Intent( context, GoogleActivity.class );
            // The intent carries no extras, so the data for Lua is the copy kept in the remote
            // map. CLEAR_TOP removes activities above an existing GoogleActivity in its task.
            intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );

            // flags
            int flags = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE;

            // get pending intent
            PendingIntent pendingIntent = PendingIntent.getActivity( context, 0, intent, flags );

            // set content intent
            builder.setContentIntent( pendingIntent );

            // 通知廣播通知
            notificationManager.notify( ANDROID_NOTIFICATION_ID, builder.build() );

            // Because notify uses the fixed id 0, each later message replaces the notification
            // already shown instead of adding another one.
            Log.d( TAG, "sendNotification: notify" );
        }
        catch ( Throwable t )
        {
            t.printStackTrace();
        }
    }
}
