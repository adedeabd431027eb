/*
 * Shared base for requests that parse JSON replies with Gson on the local Volley fork. It keeps
 * the caller's parameter map, decides from the URL host whether traffic is encrypted, and can fold
 * all parameters into a single encrypted "data" entry. Subclasses assign useEncrypt from
 * shouldUseEncrypt in their constructors. They call makeEncryptParams only after mParams is
 * complete, because it reads mParams at call time. createGson supplies a parser that also writes
 * null fields when serializing.
 */
package io.fennemex.oversea.datacoll.request;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.fennemex.oversea.datacoll.data.UriHelper;
import io.fennemex.oversea.datacoll.volley.Request;
import io.fennemex.oversea.datacoll.volley.Response;
import io.fennemex.oversea.datacoll.volley.VolleyError;
import io.fennemex.oversea.security.FennemexCodecUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseGsonRequest<T> extends Request<T> {

    /**
     * Assigned by subclass constructors, not here, so it reads false until a subclass sets it.
     */
    protected boolean useEncrypt;
    protected Map<String, String> mParams;

    public BaseGsonRequest(int method, String url, Map<String, String> params, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mParams = params;
    }

    protected Gson createGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.serializeNulls();
        return gsonBuilder.create();
    }

    @Override
    public void deliverError(VolleyError error) {
        super.deliverError(error);
    }

    /**
     * Requests to one of the known hosts are encrypted.
     */
    protected boolean shouldUseEncrypt(String url) {
        boolean result = false;
        try {
            // The match is exact on the parsed host string, so a different subdomain never
            // matches, while a port in the URL does not affect it. Any exception while building
            // the list or parsing the URL leaves the result false.
            List<String> hostList = Arrays.asList("", "", "203.0.113.92",
                    "service-a.example", "service-b.example",
                    "service-c.example", Uri.parse(UriHelper.BASE_URL).getHost());

            Uri uri = Uri.parse(url);
            String host = uri.getHost();

            if (hostList.contains(host)) {
                result = true;
            }
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Returns null when mParams is null or empty, and otherwise a new map whose only key is
     * "data". Example: {a=1, b=null} becomes the plain text "a=1&b=&", trailing '&' included,
     * before it is encrypted. Null or empty values are sent as empty, and pairs follow the map's
     * iteration order.
     */
    protected Map<String, String> makeEncryptParams() {
        Map<String, String> encryptParams = null;
        if (mParams != null && !mParams.isEmpty()) {
            StringBuilder paramStrBuilder = new StringBuilder();
            String paramsEncoding = getParamsEncoding();
            try {
                for (Map.Entry<String, String> entry : mParams.entrySet()) {
                    paramStrBuilder.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
                    paramStrBuilder.append('=');
                    String valueStr = entry.getValue();
                    if (TextUtils.isEmpty(valueStr)) {
                        valueStr = "";
                    }
                    paramStrBuilder.append(URLEncoder.encode(valueStr, paramsEncoding));
                    paramStrBuilder.append('&');
                }
            } catch (UnsupportedEncodingException uee) {
                // An unknown charset from getParamsEncoding surfaces as an unchecked exception
                // instead of being ignored.
                throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
            }

            String encryptedStr = FennemexCodecUtil.encrypt(2,
                    paramStrBuilder.toString());

            encryptParams = new HashMap<>();

            encryptParams.put("data", encryptedStr);
        }

        return encryptParams;
    }

    @Override
    public Map<String, String> getParams() {
        // Returns the raw map, which may be null. GsonRequest overrides this to return the
        // encrypted map instead.
        return mParams;
    }
}
