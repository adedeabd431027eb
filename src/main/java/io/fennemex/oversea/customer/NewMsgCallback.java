package io.fennemex.oversea.customer;

/**
 * Whether a work order holds a reply the player has not seen.
 */
public interface NewMsgCallback {

    void newMsg(boolean hasNewMsg);
}
