/*
 * Stand-in for Volley's Response: a parsed result or an error, and the two listener types.
 */
package io.fennemex.oversea.datacoll.volley;

import io.fennemex.oversea.datacoll.volley.toolbox.DiskBasedCache;

public class Response<T> {

    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }

    public final T result;
    /** What may be kept in the cache for this answer; null when it is not to be kept. */
    public final DiskBasedCache.Entry cacheEntry;
    public final VolleyError error;

    private Response(T result, DiskBasedCache.Entry cacheEntry, VolleyError error) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = error;
    }

    public static <T> Response<T> success(T result, DiskBasedCache.Entry cacheEntry) {
        return new Response<>(result, cacheEntry, null);
    }

    public static <T> Response<T> error(VolleyError error) {
        return new Response<>(null, null, error);
    }

    public boolean isSuccess() {
        return error == null;
    }
}
