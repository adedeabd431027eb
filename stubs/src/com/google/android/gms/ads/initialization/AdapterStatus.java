/* Stand-in for the Google Mobile Ads SDK's AdapterStatus: one adapter's state. */
package com.google.android.gms.ads.initialization;

public class AdapterStatus {
    public enum State { NOT_READY, READY }

    private final State mState;
    private final String mDescription;

    public AdapterStatus(State state, String description) {
        mState = state;
        mDescription = description;
    }

    public State getInitializationState() {
        return mState;
    }

    public String getDescription() {
        return mDescription;
    }
}
