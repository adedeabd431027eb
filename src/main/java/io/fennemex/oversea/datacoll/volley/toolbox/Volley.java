package io.fennemex.oversea.datacoll.volley.toolbox;

import android.content.Context;

import io.fennemex.oversea.datacoll.volley.Network;
import io.fennemex.oversea.datacoll.volley.RequestQueue;

import java.io.File;

/**
 * Utility class to quickly set up and start a RequestQueue.
 */
public class Volley {

    /** Default on-disk cache directory. */
    private static final String DEFAULT_CACHE_DIR = "volley";

    /**
     * Creates a default instance of the worker pool and calls {@link RequestQueue#start()} on it.
     *
     * @param context A {@link Context} to use for creating the cache dir.
     * @param stack A {@link BaseHttpStack} to use for the network, or null for default.
     * @return A started {@link RequestQueue} instance.
     */
    public static RequestQueue newRequestQueue(Context context, BaseHttpStack stack, String cacheDir) {
        // A null stack means the default HurlStack.
        BasicNetwork network;
        if (stack == null) {
            network = new BasicNetwork(new HurlStack());
        } else {
            network = new BasicNetwork(stack);
        }

        return newRequestQueue(context, network, cacheDir);
    }

    /**
     * Creates a default instance of the worker pool and calls {@link RequestQueue#start()} on it.
     *
     * @param context A {@link Context} to use for creating the cache dir.
     * @param stack An {@link HttpStack} to use for the network, or null for default.
     * @return A started {@link RequestQueue} instance.
     * @deprecated use {@link #newRequestQueue(Context, BaseHttpStack, String)} instead.
     */
    @Deprecated
    public static RequestQueue newRequestQueue(Context context, HttpStack stack) {
        // A null legacy stack goes through the BaseHttpStack overload, so it also ends up with
        // HurlStack.
        if (stack == null) {
            return newRequestQueue(context, (BaseHttpStack) null, DEFAULT_CACHE_DIR);
        }
        return newRequestQueue(context, new BasicNetwork(stack));
    }

    private static RequestQueue newRequestQueue(Context context, Network network) {
        return newRequestQueue(context, network, DEFAULT_CACHE_DIR);
    }

    private static RequestQueue newRequestQueue(Context context, Network network, String cache_dir) {
        // cache_dir is a subdirectory name under the app cache directory. For example, "volley"
        // gives <cacheDir>/volley.
        File cacheDir = new File(context.getCacheDir(), cache_dir);

        RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir), network);
        // The queue is already started when it is returned.
        queue.start();

        return queue;
    }

    /**
     * Creates a default instance of the worker pool and calls {@link RequestQueue#start()} on it.
     *
     * @param context A {@link Context} to use for creating the cache dir.
     * @return A started {@link RequestQueue} instance.
     */
    public static RequestQueue newRequestQueue(Context context) {
        return newRequestQueue(context, (BaseHttpStack) null, DEFAULT_CACHE_DIR);
    }

    /**
     * Builds a queue with its own cache subdirectory under the app cache dir, kept to at most
     * maxCacheSize bytes, using the default HurlStack network.
     */
    public static RequestQueue newImageRequestQueue(Context context, String cache_dir, int maxCacheSize) {
        File cacheDir = new File(context.getCacheDir(), cache_dir);

        RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir, maxCacheSize), new BasicNetwork(new HurlStack()));
        queue.start();

        return queue;
    }
}
