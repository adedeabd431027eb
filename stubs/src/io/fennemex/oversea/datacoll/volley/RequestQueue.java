/*
 * Stand-in for Volley's RequestQueue: runs requests on four worker threads (answering GETs from
 * the cache while its entry is fresh) and delivers answers and errors on the main thread.
 */
package io.fennemex.oversea.datacoll.volley;

import android.os.Handler;
import android.os.Looper;

import io.fennemex.oversea.datacoll.volley.toolbox.DiskBasedCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {
    private static final int THREAD_POOL_SIZE = 4;

    private final DiskBasedCache mCache;
    private final Network mNetwork;
    private ExecutorService mDispatchers;

    public RequestQueue(DiskBasedCache cache, Network network) {
        mCache = cache;
        mNetwork = network;
    }

    public synchronized void start() {
        if (mDispatchers != null) {
            mDispatchers.shutdown();
        }
        mDispatchers = Executors.newFixedThreadPool(THREAD_POOL_SIZE);
    }

    /**
     * Called before start(), this stub throws a NullPointerException because there is no executor
     * yet; Volley's queue holds the request until its dispatchers start.
     */
    public synchronized <T> Request<T> add(final Request<T> request) {
        mDispatchers.execute(new Runnable() {
            @Override
            public void run() {
                dispatch(request);
            }
        });
        return request;
    }

    private <T> void dispatch(Request<T> request) {
        if (request.isCanceled()) {
            return;
        }
        Response<T> response;
        try {
            boolean cacheable = request.getMethod() == Request.Method.GET;
            String cacheKey = request.getCacheKey();
            DiskBasedCache.Entry cached = cacheable ? mCache.get(cacheKey) : null;
            // Only ttl counts here; Volley also serves soft-expired entries while refreshing them,
            // and revalidates expired ones with conditional headers.
            if (cached != null && !cached.isExpired()) {
                response = request.parseNetworkResponse(cached.toNetworkResponse());
            } else {
                response = request.parseNetworkResponse(mNetwork.performRequest(request));
                if (cacheable && response.isSuccess() && response.cacheEntry != null) {
                    mCache.put(cacheKey, response.cacheEntry);
                }
            }
        } catch (VolleyError e) {
            response = Response.error(e);
        } catch (RuntimeException e) {
            response = Response.error(new VolleyError(e));
        }
        final Response<T> answer = response;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (request.isCanceled()) {
                    return;
                }
                if (answer.isSuccess()) {
                    request.deliverResponse(answer.result);
                } else {
                    request.deliverError(answer.error);
                }
            }
        });
    }
}
