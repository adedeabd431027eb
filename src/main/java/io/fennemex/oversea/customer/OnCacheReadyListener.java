package io.fennemex.oversea.customer;

/**
 * Callback used by CsSdk.onCacheReady.
 */
public interface OnCacheReadyListener {

    void onCacheReady();
}
