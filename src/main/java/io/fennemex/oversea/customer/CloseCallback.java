package io.fennemex.oversea.customer;

/**
 * Called when the player closes the customer-service screen.
 */
public interface CloseCallback {

    void onClosed();
}
