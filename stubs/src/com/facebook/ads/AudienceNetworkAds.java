/*
 * Stand-in for Meta Audience Network's AudienceNetworkAds: initialize marks the SDK ready and
 * tells the init listener on the main thread.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Initialization completes at once and always reports success, unlike the SDK, which initializes
 * asynchronously and can fail.
 */
public class AudienceNetworkAds {
    private static volatile boolean sInitialized = false;

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public interface InitResult {
        boolean isSuccess();
    }

    public static boolean isInitialized(Context context) {
        return sInitialized;
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }

    public static class InitSettingsBuilder {
        private InitListener mListener = null;

        public InitSettingsBuilder withInitListener(InitListener listener) {
            mListener = listener;
            return this;
        }

        public void initialize() {
            sInitialized = true;
            final InitListener listener = mListener;
            if (listener != null) {
                new Handler(Looper.getMainLooper()).post(() -> listener.onInitialized(() -> true));
            }
        }
    }
}
