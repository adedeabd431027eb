/*
 * Gson request for GET and POST that encrypts traffic when the URL host is on the known list. For
 * an encrypted POST, the constructor merges the URL's query parameters into mParams and builds
 * mEncryptParams once. getUrl then strips the query, so those values travel only inside the
 * encrypted "data" field. For GET, getUrl rebuilds the query from mParams on every call; when
 * encrypted, it replaces the whole encoded query with one data parameter. Replies are decoded,
 * decrypted when useEncrypt is set, and parsed into mType.
 */
package io.fennemex.oversea.datacoll.request;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonSyntaxException;

import io.fennemex.oversea.datacoll.data.UriHelper;
import io.fennemex.oversea.datacoll.volley.AuthFailureError;
import io.fennemex.oversea.datacoll.volley.NetworkResponse;
import io.fennemex.oversea.datacoll.volley.ParseError;
import io.fennemex.oversea.datacoll.volley.Response;
import io.fennemex.oversea.datacoll.volley.toolbox.HttpHeaderParser;
import io.fennemex.oversea.security.FennemexCodecUtil;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class GsonRequest<T> extends BaseGsonRequest<T> {

    private Response.Listener<T> mResponseListener;
    /**
     * Built once in the constructor, so later changes to mParams are not reflected in getParams.
     */
    private Map<String, String> mEncryptParams;
    private Type mType;

    public GsonRequest(int method, String url, Response.Listener<T> listener,
                       Response.ErrorListener errorListener, Map<String,
            String> params, Type type) {
        super(method, url, params, errorListener);
        mType = type;
        mResponseListener = listener;
        useEncrypt = shouldUseEncrypt(url);
        if (useEncrypt) {
            // POST: move query parameters of the url into the encrypted params
            if (Method.POST == method) {
                final Uri uri = Uri.parse(url);
                final String query = uri.getQuery();
                // Query values replace params of the same name. When the caller passed a map, that
                // map itself is modified.
                if (!TextUtils.isEmpty(query)) {
                    if (mParams == null) {
                        mParams = new HashMap<>();
                    }
                    Set<String> queryParameterNames = uri.getQueryParameterNames();
                    for (String paramName : queryParameterNames) {
                        mParams.put(paramName, uri.getQueryParameter(paramName));
                    }
                }
            }
            // Runs for every encrypted request, GET included. For GET, getUrl carries mParams in
            // the query instead.
            mEncryptParams = makeEncryptParams();
        }
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        String jsonString = null;
        try {
            jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            jsonString = new String(response.data);
        }

        String decryptStr = jsonString;

        if (useEncrypt) {
            decryptStr = FennemexCodecUtil.decrypt(2, decryptStr);
        }

        Log.d("GsonRequest", getUrl() + ", response=" + decryptStr);
        try {
            return Response.success(createGson().fromJson(decryptStr, mType),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        if (mResponseListener != null) {
            mResponseListener.onResponse(response);
        }
    }

    @Override
    public String getUrl() {
        String url = super.getUrl();
        if (getMethod() == Method.GET) {
            final Uri uri = Uri.parse(url);
            final Uri.Builder builder = uri.buildUpon();
            if (mParams != null && !mParams.isEmpty()) {
                final Set<String> paramKeys = mParams.keySet();
                for (String key : paramKeys) {
                    builder.appendQueryParameter(key, mParams.get(key));
                }
            }
            String newUrl = builder.toString();
            if (!useEncrypt) {
                return newUrl;
            } else {
                Uri encryptUri = Uri.parse(newUrl);
                // The already percent-encoded query is encrypted as a whole, so ?x=1&a=2 becomes
                // ?data=<ciphertext of "x=1&a=2">. With no query the URL is returned unchanged.
                String query = encryptUri.getEncodedQuery();
                if (TextUtils.isEmpty(query)) {
                    return newUrl;
                } else {
                    final Uri.Builder encryptUriBuilder = encryptUri.buildUpon()
                            .clearQuery();
                    String encryptedStr = FennemexCodecUtil.encrypt(2,
                            query);
                    encryptUriBuilder.appendQueryParameter("data", encryptedStr);
                    return encryptUriBuilder.toString();
                }
            }
        } else {
            if (!useEncrypt) {
                return url;
            } else {
                // For encrypted non-GET requests the query is removed. For POST, the constructor
                // has already copied its values into mEncryptParams.
                Uri uri = Uri.parse(url);
                String query = uri.getQuery();
                if (TextUtils.isEmpty(query)) {
                    return url;
                } else {
                    final Uri.Builder uriBuilder = uri.buildUpon()
                            .clearQuery();
                    return uriBuilder.toString();
                }
            }
        }
    }

    @Override
    public String getCacheKey() {
        // For POST, the plain mParams are appended to the URL returned by getUrl, so requests with
        // different bodies get different cache keys. With no params, the key is just getUrl.
        if (getMethod() == Method.POST) {
            if (mParams != null && !mParams.isEmpty()) {
                final Uri uri = Uri.parse(getUrl());
                final Uri.Builder builder = uri.buildUpon();
                final Set<String> paramKeys = mParams.keySet();
                for (String key : paramKeys) {
                    builder.appendQueryParameter(key, mParams.get(key));
                }

                return builder.toString();
            }
        }
        return getUrl();
    }

    @Override
    public Map<String, String> getParams() {
        // Encrypted requests expose only the single "data" entry; others expose the caller's map,
        // possibly null.
        return useEncrypt ? mEncryptParams : super.getParams();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return UriHelper.getCommonHeader();
    }
}
