package io.fennemex.oversea.customer;

/**
 * Callback used by CustomerServiceSdk.onCacheReady.
 */
public interface OnCacheReadyListener {

    void onCacheReady();
}
