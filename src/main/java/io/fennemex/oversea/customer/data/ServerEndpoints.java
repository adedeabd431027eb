package io.fennemex.oversea.customer.data;

import android.content.Context;
import android.util.Base64;

import io.fennemex.oversea.customer.CsSdk;
import io.fennemex.oversea.customer.uploadpic.UploadPictureParams;
import io.fennemex.oversea.datacoll.request.ApiEntity;
import io.fennemex.oversea.datacoll.util.HostCheckTool;
import io.fennemex.oversea.datacoll.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The customer-service server: its hosts, the one in use, the host check, and the address and
 * parameters of each request.
 */
public class ServerEndpoints {

    private static final String[] BASE_HOST = new String[]{
            "http://service-a.example:8095/customer/",
            "http://service-b.example:8095/customer/",
            "http://service-c.example:8095/customer/"
    };
    // 工单初始化
    private static final String INIT = "init";
    // 图片上传
    private static final String UPLOAD_PIC = "uploadPic";
    // 域名检测
    private static final String CHECK = "connectMonitor";

    private static String baseUrl = BASE_HOST[0];

    // The machine code, resource version and role info of the last init.
    private static final Map<String, String> clientInfo = new HashMap<>();

    /**
     * Starts again from the first host; a host check picks another.
     */
    public static void init(Context context) {
        baseUrl = BASE_HOST[0];
    }

    public static void setClientInfo(String machineCode, String gameVersion, Map<String, String> roleInfo) {
        clientInfo.clear();
        if (roleInfo != null) {
            clientInfo.putAll(roleInfo);
        }
        clientInfo.put("machineCode", machineCode);
        clientInfo.put("gameVersion", gameVersion);
    }

    /**
     * Probes every host; the first that answers becomes the one in use. A null result (none
     * answered) keeps the host in use.
     */
    public static void checkHosts(Context context, final HostCheckTool.CheckResultListener listener) {
        List<HostCheckTool.CheckCandidate> candidates = new ArrayList<>();
        for (String host : BASE_HOST) {
            candidates.add(new HostCheckTool.CheckCandidate(host + CHECK, "EVERYTHING_IS_OK"));
        }
        new HostCheckTool(context, candidates, new HostCheckTool.CheckResultListener() {
            @Override
            public void onResult(HostCheckTool.CheckResult result) {
                if (result != null) {
                    baseUrl = BASE_HOST[result.getIndex()];
                }
                LogUtil.d("ServerEndpoints", "host in use: " + baseUrl);
                listener.onResult(result);
            }
        }).start();
    }

    /**
     * The init request: the game, the SDK's language and the client info.
     */
    public static ApiEntity getRequestConfig(Context context) {
        Map<String, String> params = new HashMap<>(clientInfo);
        params.put("gameId", CsSdk.getAppId());
        params.put("language", CsSdk.getGameLanguage().getName());
        return new ApiEntity(baseUrl + INIT, params);
    }

    /**
     * The upload request: the picture (Base64) with its name, for the game, server and role.
     */
    public static ApiEntity getUploadConfig(UploadPictureParams picture, String fileName, byte[] data) {
        Map<String, String> params = new HashMap<>();
        params.put("gameId", CsSdk.getAppId());
        params.put("serverId", picture.getServerId());
        params.put("roleId", picture.getRoleId());
        params.put("ext", picture.getExt());
        params.put("actionType", String.valueOf(picture.getActionType()));
        params.put("fileName", fileName);
        params.put("file", Base64.encodeToString(data, Base64.NO_WRAP));
        return new ApiEntity(baseUrl + UPLOAD_PIC, params);
    }
}
