package io.fennemex.oversea.customer;

/**
 * Result of CsSdk.init: the work orders were fetched, or the fetch failed.
 */
public interface InitListener {

    void onSuccess();

    void onFailure(String errorMessage);
}
