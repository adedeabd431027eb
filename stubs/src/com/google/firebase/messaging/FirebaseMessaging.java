/*
 * Stand-in for Firebase Cloud Messaging's client: a registration token generated here (random),
 * the topics subscribed to and the upstream messages sent are kept (and printed).
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public final class FirebaseMessaging {
    private static FirebaseMessaging sInstance = null;
    /**
     * Starts false here, whereas Firebase Cloud Messaging's auto-init is enabled by default unless
     * the app's manifest turns it off.
     */
    private boolean mAutoInitEnabled = false;
    private String mToken = null;
    private final Set<String> mTopics = new LinkedHashSet<>();
    private final List<RemoteMessage> mSentMessages = new ArrayList<>();

    public static synchronized FirebaseMessaging getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseMessaging();
        }
        return sInstance;
    }

    public synchronized void setAutoInitEnabled(boolean enabled) {
        mAutoInitEnabled = enabled;
    }

    public synchronized boolean isAutoInitEnabled() {
        return mAutoInitEnabled;
    }

    public synchronized Task<String> getToken() {
        if (mToken == null) {
            mToken = UUID.randomUUID().toString().replace("-", "")
                    + ":" + UUID.randomUUID().toString().replace("-", "");
        }
        // The task is already complete when it is returned here, while Firebase gets the token
        // from its servers and completes the task later.
        return Tasks.forResult(mToken);
    }

    public synchronized Task<Void> subscribeToTopic(String topic) {
        mTopics.add(topic);
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> unsubscribeFromTopic(String topic) {
        mTopics.remove(topic);
        return Tasks.forResult(null);
    }

    public synchronized void send(RemoteMessage message) {
        System.out.println("[firebase] upstream message " + message.getMessageId() + " to "
                + message.getTo() + " " + message.getData());
        mSentMessages.add(message);
    }

    public synchronized Set<String> getTopics() {
        return new LinkedHashSet<>(mTopics);
    }

    public synchronized List<RemoteMessage> getSentMessages() {
        return new ArrayList<>(mSentMessages);
    }
}
