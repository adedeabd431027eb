/*
 * Stand-in for Firebase In-App Messaging: the campaigns it can show are the ones published to it
 * (publishCampaign, by a run or a test); triggerEvent shows the campaign bound to that event
 * unless messages are suppressed, and clickDisplayedMessage is the player tapping its action.
 */
package com.google.firebase.inappmessaging;

import com.google.firebase.inappmessaging.model.InAppMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseInAppMessaging {
    private static FirebaseInAppMessaging sInstance = null;
    private final List<FirebaseInAppMessagingClickListener> mClickListeners = new ArrayList<>();
    private final Map<String, InAppMessage> mCampaigns = new HashMap<>();
    private final List<String> mTriggeredEvents = new ArrayList<>();
    private boolean mMessagesSuppressed = false;
    private boolean mAutomaticDataCollectionEnabled = false;
    private InAppMessage mDisplayedMessage = null;

    public static synchronized FirebaseInAppMessaging getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseInAppMessaging();
        }
        return sInstance;
    }

    public synchronized void addClickListener(FirebaseInAppMessagingClickListener listener) {
        mClickListeners.add(listener);
    }

    public synchronized void removeClickListener(FirebaseInAppMessagingClickListener listener) {
        mClickListeners.remove(listener);
    }

    public synchronized void setMessagesSuppressed(Boolean suppressed) {
        mMessagesSuppressed = Boolean.TRUE.equals(suppressed);
    }

    public synchronized boolean areMessagesSuppressed() {
        return mMessagesSuppressed;
    }

    public synchronized void setAutomaticDataCollectionEnabled(boolean enabled) {
        mAutomaticDataCollectionEnabled = enabled;
    }

    public synchronized boolean isAutomaticDataCollectionEnabled() {
        return mAutomaticDataCollectionEnabled;
    }

    public synchronized void triggerEvent(String eventName) {
        mTriggeredEvents.add(eventName);
        InAppMessage message = mCampaigns.get(eventName);
        if (message != null && !mMessagesSuppressed && mDisplayedMessage == null) {
            System.out.println("[firebase] in-app message shown for " + eventName);
            mDisplayedMessage = message;
        }
    }

    /** Publishes a campaign that is shown when eventName is triggered. */
    public synchronized void publishCampaign(String eventName, InAppMessage message) {
        mCampaigns.put(eventName, message);
    }

    public synchronized List<String> getTriggeredEvents() {
        return new ArrayList<>(mTriggeredEvents);
    }

    public synchronized int getClickListenerCount() {
        return mClickListeners.size();
    }

    public synchronized InAppMessage getDisplayedMessage() {
        return mDisplayedMessage;
    }

    /** The player taps the action of the message on screen: it closes and the listeners hear it. */
    public void clickDisplayedMessage() {
        InAppMessage message;
        List<FirebaseInAppMessagingClickListener> listeners;
        synchronized (this) {
            message = mDisplayedMessage;
            mDisplayedMessage = null;
            listeners = new ArrayList<>(mClickListeners);
        }
        if (message == null) {
            return;
        }
        for (FirebaseInAppMessagingClickListener listener : listeners) {
            listener.messageClicked(message, message.getAction());
        }
    }
}
