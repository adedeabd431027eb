/*
 * Public entry point: appLog finds the app id in manifest metadata, creates the single instance on
 * demand, and queues each non-empty log and starts upload when the config enables it. Construction
 * sets up the URI helper, crash handler and log util, loads the saved config, then posts the init
 * request. A good reply replaces and persists the config and starts upload if enabled. The config
 * is shared with DataCollLogUtil, which reads it on every loop and replaces it through saveConfig
 * after each successful upload.
 */
package io.fennemex.oversea.datacoll;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import io.fennemex.oversea.datacoll.data.BaseTO;
import io.fennemex.oversea.datacoll.data.LogTo;
import io.fennemex.oversea.datacoll.data.UriHelper;
import io.fennemex.oversea.datacoll.request.ApiEntity;
import io.fennemex.oversea.datacoll.request.GsonRequest;
import io.fennemex.oversea.datacoll.request.RequestManager;
import io.fennemex.oversea.datacoll.util.CrashHandler;
import io.fennemex.oversea.datacoll.util.HostCheckTool;
import io.fennemex.oversea.datacoll.util.LogUtil;
import io.fennemex.oversea.datacoll.util.NetUtils;
import io.fennemex.oversea.datacoll.util.Util;
import io.fennemex.oversea.datacoll.volley.Request;
import io.fennemex.oversea.datacoll.volley.Response;
import io.fennemex.oversea.datacoll.volley.VolleyError;

import java.lang.reflect.Type;

public class DataCollSdk {
    public static final String META_APP_ID = "fennemex_datacoll_appid";
    private static final String TAG = "DataCollSdk";
    private static final String CONFIG_NAME = "datacoll_config";
    private static DataCollSdk sInstance;
    private static String appId;
    private Context context;
    private DataCollLogUtil logUtil;
    private DataCollConfig config;
    /**
     * 1 while the init request is pending, 2 after a usable reply, 3 after an error or an unusable
     * reply.
     */
    private int initState = 0;
    private DataCollSdk(Context context) {
        this.context = context;
        doInit();
    }

    /**
     * Keeps the application context rather than the caller's, and builds the instance only once.
     */
    private static synchronized DataCollSdk init(Context context) {
        if (sInstance == null) {
            sInstance = new DataCollSdk(context.getApplicationContext());
        }
        return sInstance;
    }

    private void doInit() {
        // When Util.isFastDoubleClick() reports true, the method returns before any setup is done.
        if (Util.isFastDoubleClick()) {
            return;
        }
        UriHelper.init(context);
        CrashHandler.init(context);
        logUtil = new DataCollLogUtil(this);
        // Loads the saved settings so that the enable flag and maxNum hold values before the init
        // reply arrives.
        getConfig(); //先读一下配置种种
        initApi(true);
    }

    private void initApi(final boolean autoRetry) {
        initState = 1;
        ApiEntity initApi = UriHelper.getInitApi();
        Type type = new TypeToken<BaseTO<DataCollConfig>>() {
        }.getType();
        GsonRequest request = new GsonRequest(Request.Method.POST, initApi.url, new Response.Listener<BaseTO<DataCollConfig>>() {
            @Override
            public void onResponse(BaseTO<DataCollConfig> response) {
                // A null reply, a code other than 200 or missing data counts as failure and keeps
                // the stored config.
                if (response == null || response.getCode() != 200 || response.getData() == null) {
                    initState = 3;
                } else {
                    config = response.getData();
                    initState = 2;
                    saveConfig(config);
                    if (config.isOpenSdk == 1) {
                        logUtil.startUpload();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                initState = 3;
                // No retry when offline; otherwise checkHost runs once and init is resent with
                // autoRetry false.
                if (!NetUtils.isConnected(sInstance.getContext())) {
                    // 无网络
                    return;
                }
                if (autoRetry) {
                    LogUtil.e("uploadLog", "errorResponse, checkHost...");
                    UriHelper.checkHost(sInstance.getContext(), new HostCheckTool.CheckResultListener() {
                        @Override
                        public void onResult(HostCheckTool.CheckResult result) {
                            if (result == null) {
                                LogUtil.e("uploadLog", "所有域名不可用。");
                                return;
                            }
                            initApi(false);
                        }
                    });
                }
            }
        }, initApi.params, type);

        RequestManager.startRequest(getContext(), request);
    }

    /**
     * Loads from SharedPreferences on first use only; later calls return the cached object that
     * saveConfig replaces.
     */
    DataCollConfig getConfig() {
        if (config == null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
            config = new DataCollConfig();
            // These preference keys differ from the JSON names isEnable and maxLogCnt; the
            // defaults match DataCollConfig's.
            config.isOpenSdk = sharedPreferences.getInt("isOpenSdk", 1);
            config.maxNum = sharedPreferences.getInt("maxNum", 5000);
        }
        return config;
    }

    void saveConfig(final DataCollConfig config) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt("maxNum", config.maxNum);
        edit.putInt("isOpenSdk", config.isOpenSdk);
        // apply writes in the background, while the in-memory config is replaced at once.
        edit.apply();
        this.config = config;
    }

    public String getAppId() {
        // Read from manifest metadata only while the cached static value is empty.
        if (TextUtils.isEmpty(appId)) {
            appId = Util.getApplicationMeta(context, META_APP_ID);
        }
        return appId;
    }

    public Context getContext() {
        return context;
    }

    int getInitState() {
        return initState;
    }

    /**
     * A missing app id aborts before any instance is made; after that the instance is created
     * before the log is checked.
     */
    public static void appLog(Context context, String log) {
        if (TextUtils.isEmpty(appId)) {
            String temp = Util.getApplicationMeta(context, META_APP_ID);
            if (TextUtils.isEmpty(temp)) {
                LogUtil.e(TAG, "请在AndroidManifest文件配置appid");
                return; // 中断程序
            }
            appId = temp;
        }
        if (sInstance == null) {
            init(context);
        }

        // Empty logs are rejected only after the instance exists, so the first call still starts
        // init.
        if (TextUtils.isEmpty(log)) {
            LogUtil.e(TAG, "日志为空");
            return;
        }
        if (sInstance.getConfig().isOpenSdk == 1) {
            // 加入保存队列并启动上传
            sInstance.logUtil.offerLog(new LogTo(log));
            // Restarts any upload thread that stopped after idling.
            sInstance.logUtil.startUpload();
        }
    }

    public static void setDebugMode(boolean b) {
        UriHelper.setIsDebug(b);
    }
}
