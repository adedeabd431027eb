/*
 * Keeps the static request configuration for log collection: the active host list, the current
 * BASE_URL, the common headers and the endpoints built on that URL. init reads the app id and,
 * unless setIsDebug ran first, the debug flag from manifest metadata, then points BASE_URL at the
 * first host of the chosen list. checkHost probes every host of that list through HostCheckTool at
 * most once per five minutes and moves BASE_URL to the host it picks. getAppLogApi and getInitApi
 * read BASE_URL when called, so they follow the latest switch.
 */
package io.fennemex.oversea.datacoll.data;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import io.fennemex.oversea.datacoll.request.ApiEntity;
import io.fennemex.oversea.datacoll.request.SignKeys;
import io.fennemex.oversea.datacoll.util.HostCheckTool;
import io.fennemex.oversea.datacoll.util.LogUtil;
import io.fennemex.oversea.datacoll.util.Util;
import io.fennemex.oversea.security.FennemexCodecUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UriHelper {

    /**
     * Five minutes in milliseconds (300000); checkHost reuses its last result inside this window.
     */
    private static final int CHECK_HOST_INTERVAL = 5 * 60 * 1000;

    // 渠道标识
    public static final String PF = "1";
    // 插件版本
    public static final String VERSION_CODE = "1.2";

    private static String emu;
    private static int gameVcode = 0;
    // 基础域名

    private static final String[] BASE_HOST = new String[]{
            "https://api1.example/",
            "https://api2.example/",
            "https://api3.example/",
            "https://api4.example/",
            "https://api5.example/",
            "https://api6.example/",
            "https://api7.example/"
    };
    // 开发域名
    private static final String[] DEVELOP_HOST = new String[]{
            "http://test1.example:8090/overseadata/",
            "http://test2.example:8090/overseadata/"
    };
    // 日志上报
    private static final String APP_LOG = "addAppLog";
    // 日志内容控制
    private static final String INIT = "initLogConf";

    // 域名优选的最后一次结果
    private static HostCheckTool.CheckResult hostResult = null;

    // 域名优选最后一次检查时间
    private static long last_check_host_time = 0;

    // android 渠道ID
    private static String cid = "0";

    /**
     * Starts at the first release host. setIsDebug, init and a completed host check each overwrite
     * it.
     */
    public static String BASE_URL = BASE_HOST[0];

    // 海外版中不需要
    private static String ss = "";
    private static String sinfo = "";
    private static String udid = "";
    private static String language = "";
    private static String local = "";
    private static String pkgName = "";
    private static Map<String, String> commonHeader = new HashMap<>();
    // 测试地址开关
    private static boolean isDebug = false;
    // 是否通过接口调用设置过 debug 模式
    private static boolean explicitDebugMode = false;

    /* ------ sign 相关 begin */
    private static Map<String/* apiName */, /* signKeys */String[]> sSignKeys;

    static {
        // Collects, by reflection, each field of this class that carries SignKeys: the field's
        // value becomes the API name and the annotation value becomes that API's list of parameter
        // keys to sign.
        Field[] fs = UriHelper.class.getDeclaredFields();
        sSignKeys = new HashMap<String, String[]>();
        for (Field f : fs) {
            if (!f.isAnnotationPresent(SignKeys.class)) {
                continue;
            }
            SignKeys signKeys = f.getAnnotation(SignKeys.class);
            String apiName = null;
            try {
                f.setAccessible(true);
                // get(null) reads the field as a static one. A failed read leaves apiName null, so
                // the empty check below skips that field.
                apiName = f.get(null).toString();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(apiName)) {
                sSignKeys.put(apiName, signKeys.value());
            }
        }
    }

    // 配置是否调试设置，该方法需要在init方法前调用
    public static void setIsDebug(boolean isDebug) {
        // Marks the mode as chosen in code so that init stops reading it from the manifest. init
        // still resets BASE_URL to index 0 of this list, dropping any host picked by checkHost.
        explicitDebugMode = true;
        UriHelper.isDebug = isDebug;
        if (!isDebug) {
            BASE_URL = BASE_HOST[0];
        } else {
            BASE_URL = DEVELOP_HOST[0];
        }
    }

    // 在域名优选之后调用，设置新的域名
    private static void setBaseHostByIndex(int index) {
        LogUtil.d("UriHelper", "setBaseHostByIndex: " + index);
        if (!isDebug) {
            // Indexes outside the active list are ignored and BASE_URL keeps its value; for
            // example, index 7 with seven release hosts (0 to 6) does nothing.
            if (index >= BASE_HOST.length || index < 0) {
                return;
            }
            BASE_URL = BASE_HOST[index];
        } else {
            if (index >= DEVELOP_HOST.length || index < 0) {
                return;
            }
            BASE_URL = DEVELOP_HOST[index];
        }
    }

    // 检查域名的逻辑（5分钟内最多检测一次）
    public static void checkHost(Context context, HostCheckTool.CheckResultListener listener) {
        // Within five minutes of the last completed check, the cached result, which may be null,
        // goes straight to the listener without probing. The timestamp starts at 0, so the first
        // call always probes.
        if ((System.currentTimeMillis() - last_check_host_time) < CHECK_HOST_INTERVAL) {
            if (listener != null) {
                listener.onResult(hostResult);
            }
            return;
        }
        Log.d("TAG", "checkHost......");
        List<HostCheckTool.CheckCandidate> candidates = new ArrayList<>();
        // 测试和正式版域名分别构建检测域名和检测内容
        if (!isDebug) {
            for (String host : BASE_HOST) {
                // Each candidate pairs a host's connectMonitor URL with the same fixed string,
                // added in the same order as the host array.
                candidates.add(new HostCheckTool.CheckCandidate(host + "connectMonitor", "EVERYTHING_IS_OK"));
            }
        } else {
            for (String host : DEVELOP_HOST) {
                candidates.add(new HostCheckTool.CheckCandidate(host + "connectMonitor", "EVERYTHING_IS_OK"));
            }
        }
        // 调用域名检测类进行检测
        new HostCheckTool(context, candidates, new HostCheckTool.CheckResultListener() {
            @Override
            public void onResult(HostCheckTool.CheckResult result) {
                // The time is stamped even when no host answered, so a failed check is also not
                // repeated for five minutes.
                last_check_host_time = System.currentTimeMillis();
                hostResult = result;
                if (null == result) {
                    LogUtil.e("UriHelper", "No host is available");
                    if (listener != null) {
                        listener.onResult(null);
                    }
                    return;
                }
                // 如果有域名检测且获取到了可用域名，则设置上
                setBaseHostByIndex(result.getIndex());
                if (listener != null) {
                    listener.onResult(result);
                }
            }
        }).start();
    }

    // 初始化资源信息
    public static void init(Context context) {
        // The header values come from the two constants and the appid metadata entry.
        // getCommonHeader returns this same shared map.
        commonHeader.put("PF", PF);
        commonHeader.put("VER", VERSION_CODE);
        commonHeader.put("APPID", Util.getApplicationMeta(context, "fennemex_datacoll_appid"));
        if (!explicitDebugMode) {
            String debugMode = Util.getApplicationMeta(context, "fennemex_datacoll_debug");
            // Only the strings true or false, in any case, are accepted. Anything else, including
            // a missing entry, logs an error and selects the release hosts.
            if (debugMode != null && !TextUtils.isEmpty(debugMode) && (debugMode.equalsIgnoreCase("true") || debugMode.equalsIgnoreCase("false"))) {
                isDebug = Boolean.parseBoolean(debugMode);
            } else {
                Log.e("UriHelper", "请在androidmanifest中设置dgames_datacoll_debug的值");
                isDebug = false;
            }
        }
        // 根据测试和正式切换 BASE_URL
        if (!isDebug) {
            // This runs even after setIsDebug, so after init BASE_URL is at index 0 of the active
            // list, discarding any host chosen earlier by checkHost.
            BASE_URL = BASE_HOST[0];
        } else {
            BASE_URL = DEVELOP_HOST[0];
        }
    }

    // 获取基础Header;
    public static Map<String, String> getCommonHeader() {
        return commonHeader;
    }

    /** 获取基础请求参数列表 */
    private static Map<String, String> getCommonParams() {
        // LinkedHashMap keeps insertion order, and getCommonSignValues relies on that to emit
        // values in a stable order.
        Map<String, String> map = new LinkedHashMap<>();
        // 需要添加的公用的请求参数
        return map;
    }

    /** 获取基础字段签名值列表 */
    private static List<String> getCommonSignValues() {
        List<String> values = new ArrayList<>();
        Map<String, String> commonParams = getCommonParams();
        for (String k : commonParams.keySet()) {
            values.add(commonParams.get(k));
        }
        return values;
    }

    /** 获取指定接口的签名字段 */
    private static String[] getSignKeys(String apiName) {
        // Returns null when no SignKeys field was registered or the name is empty; an unregistered
        // name also yields null from the map.
        if (sSignKeys == null || sSignKeys.isEmpty()) {
            return null;
        }
        if (TextUtils.isEmpty(apiName)) {
            return null;
        }
        return sSignKeys.get(apiName);
    }
    /* ------ sign 相关 end */

    /**
     * 日志上传的API
     */
    public static ApiEntity getAppLogApi() {
        // Each call builds a fresh parameter map and reads BASE_URL at that moment, so a later
        // host switch affects only later calls.
        Map<String, String> map = getCommonParams();
        String url = BASE_URL + APP_LOG;
        return new ApiEntity(url, map);
    }

    /**
     * 初始化获取服务器配置接口
     */
    public static ApiEntity getInitApi() {
        Map<String, String> map = getCommonParams();
        String url = BASE_URL + INIT;
        return new ApiEntity(url, map);
    }

    /* sign 相关 */
    private static Map<String, String> appendSignParam(
            Context c, String apiName, Map<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }

        // Sign input order is: the common values, then one value per configured key in annotation
        // order, then the package name last.
        List<String> values = getCommonSignValues();
        String[] keys = getSignKeys(apiName);
        if (null != keys && keys.length > 0) {
            for (String key : keys) {
                String value = params.get(key);
                // A missing key contributes an empty string, and a long value is cut to 100
                // characters; for example, a 150-character value signs only its first 100.
                if (value == null) {
                    value = "";
                } else if (value.length() > 100) {
                    value = value.substring(0, 100);
                }
                values.add(value);
            }
        }
        values.add(c.getPackageName());
        String sign = FennemexCodecUtil.signParam(2, values.toArray(new String[values.size()]));
        // The sign is written into the same map, which is the caller's own map whenever it was not
        // null.
        params.put("sign", sign);
        return params;
    }
}
