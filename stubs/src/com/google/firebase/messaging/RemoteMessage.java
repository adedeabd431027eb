/*
 * Stand-in for Firebase Cloud Messaging's RemoteMessage, kept in a Bundle: "google.to" and
 * "google.message_id" address it, "gcm.notification.<field>" keys make its notification and the
 * other string entries are its data.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private static final String NOTIFICATION = "gcm.notification.";
    private final Bundle mBundle;

    public RemoteMessage(Bundle bundle) {
        mBundle = bundle == null ? new Bundle() : new Bundle(bundle);
    }

    public String getTo() {
        return mBundle.getString("google.to");
    }

    public String getMessageId() {
        return mBundle.getString("google.message_id");
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : mBundle.keySet()) {
            Object value = mBundle.get(key);
            // Only the google. and gcm. prefixes are dropped here, while Firebase's getData also
            // leaves out the from, message_type and collapse_key entries.
            if (!key.startsWith("google.") && !key.startsWith("gcm.") && value instanceof String) {
                data.put(key, (String) value);
            }
        }
        return data;
    }

    public Notification getNotification() {
        for (String key : mBundle.keySet()) {
            if (key.startsWith(NOTIFICATION)) {
                return new Notification(mBundle);
            }
        }
        return null;
    }

    public static class Notification {
        private final Bundle mBundle;

        Notification(Bundle bundle) {
            mBundle = bundle;
        }

        public String getTitle() {
            return mBundle.getString(NOTIFICATION + "title");
        }

        public String getBody() {
            return mBundle.getString(NOTIFICATION + "body");
        }

        public String getChannelId() {
            return mBundle.getString(NOTIFICATION + "channel_id");
        }

        public String getTicker() {
            return mBundle.getString(NOTIFICATION + "ticker");
        }
    }

    public static class Builder {
        private final Bundle mBundle = new Bundle();

        public Builder(String to) {
            mBundle.putString("google.to", to);
        }

        public Builder setMessageId(String messageId) {
            mBundle.putString("google.message_id", messageId);
            return this;
        }

        public Builder addData(String key, String value) {
            mBundle.putString(key, value);
            return this;
        }

        public RemoteMessage build() {
            return new RemoteMessage(mBundle);
        }
    }
}
