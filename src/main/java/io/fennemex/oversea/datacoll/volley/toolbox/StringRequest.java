/*
 * Turns an HTTP response body into a String, decoding the bytes with the charset named in the
 * response headers, and hands it to a listener. cancel() clears that listener, so a cancelled
 * request delivers nothing to it.
 */
package io.fennemex.oversea.datacoll.volley.toolbox;

import io.fennemex.oversea.datacoll.volley.NetworkResponse;
import io.fennemex.oversea.datacoll.volley.Request;
import io.fennemex.oversea.datacoll.volley.Response;
import io.fennemex.oversea.datacoll.volley.Response.ErrorListener;
import io.fennemex.oversea.datacoll.volley.Response.Listener;

import java.io.UnsupportedEncodingException;

/**
 * A request for retrieving a {@link String} response body at a given URL.
 */
public class StringRequest extends Request<String> {
    /**
     * Guards mListener, which cancel() may clear on one thread while deliverResponse reads it on
     * another.
     */
    private final Object mLock = new Object();
    private Listener<String> mListener;

    /**
     * Creates a new request with the given method.
     */
    public StringRequest(int method, String url, Listener<String> listener,
            ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
    }

    /**
     * Creates a new GET request.
     */
    public StringRequest(String url, Listener<String> listener, ErrorListener errorListener) {
        this(Method.GET, url, listener, errorListener);
    }

    @Override
    public void cancel() {
        super.cancel();
        synchronized (mLock) {
            mListener = null;
        }
    }

    @Override
    protected void deliverResponse(String response) {
        // The listener is read once under the lock and called outside it, so the callback never
        // runs while mLock is held, and a null set by cancel() is honoured.
        Listener<String> listener;
        synchronized (mLock) {
            listener = mListener;
        }
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            // If the charset named in the headers is not supported, the bytes are decoded with the
            // platform default charset instead.
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }
}
