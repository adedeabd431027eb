/*
 * Sends one prebuilt string as the request body and parses the JSON reply into mType with Gson.
 * The constructor picks encryption from the URL host, encrypts the content if needed, and wraps it
 * as "data=<content>" exactly once, so getBody only turns the stored string into UTF-8 bytes.
 * parseNetworkResponse decodes the reply with the header charset and decrypts it when the body was
 * encrypted. It then logs the text and parses it, and deliverResponse hands the result to the
 * listener.
 */
package io.fennemex.oversea.datacoll.request;

import android.net.Uri;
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
import java.nio.charset.Charset;
import java.util.Map;
import java.util.Set;

/**
 * Sends the given content in the body as "data=...", encrypted for known hosts.
 *
 * @param <T>
 */
public class DataCollRequest<T> extends BaseGsonRequest<T> {

    private Response.Listener<T> mResponseListener;
    private Type mType;
    private String mContent;

    public DataCollRequest(int method, String url, Response.Listener<T> listener,
                           Response.ErrorListener errorListener, String content, Type type) {
        // No parameter map is passed, so mParams stays null here and getCacheKey falls back to the
        // plain URL.
        super(method, url, null, errorListener);
        mType = type;
        mResponseListener = listener;
        useEncrypt = shouldUseEncrypt(url);
        if (useEncrypt) {
            mContent = FennemexCodecUtil.encrypt(2, content);
        } else {
            mContent = content;
        }
        // The content, or its ciphertext, is inserted as-is without URL-encoding.
        mContent = String.format("data=%s", mContent);
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        return mContent.getBytes(Charset.forName("UTF-8"));
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        String jsonString = null;
        try {
            jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            // Used only when the charset named in the headers cannot be decoded; this falls back
            // to the platform default charset.
            jsonString = new String(response.data);
        }

        String decryptStr = jsonString;

        if (useEncrypt) {
            // Decryption follows the same host decision as the request, so an encrypted endpoint
            // is expected to answer with encrypted text.
            decryptStr = FennemexCodecUtil.decrypt(2, decryptStr);
        }

        Log.d("DataCollRequest", getUrl() + ", response=" + decryptStr);
        try {
            // Only JsonSyntaxException becomes a ParseError. An empty reply makes Gson return
            // null, which is delivered as a success.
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
    public String getCacheKey() {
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
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = UriHelper.getCommonHeader();

        // The body is raw text rather than form fields, so text/plain is added on top of the
        // common headers.
        headers.put("Content-type", "text/plain");

        return headers;
    }

}
