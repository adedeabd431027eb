/* Stand-in for the Facebook SDK's FacebookSdk: keeps the settings it is given. */
package com.facebook;

public final class FacebookSdk {
    private static volatile boolean sAutoInitEnabled = false;
    private static volatile boolean sFullyInitialized = false;
    private static volatile boolean sAutoLogAppEventsEnabled = false;

    public static void setAutoInitEnabled(boolean flag) {
        sAutoInitEnabled = flag;
    }

    public static void fullyInitialize() {
        sFullyInitialized = true;
    }

    public static void setAutoLogAppEventsEnabled(boolean flag) {
        sAutoLogAppEventsEnabled = flag;
    }
}
