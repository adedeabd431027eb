/*
 * Stand-in for Meta Audience Network's AdSettings: the helper's settings are taken; none of them
 * changes this stand-in's plain fill.
 */
package com.facebook.ads;

public class AdSettings {
    public enum IntegrationErrorMode { INTEGRATION_ERROR_CALLBACK_MODE }

    public static void setTestMode(boolean testMode) {
    }

    public static void clearTestDevices() {
    }

    public static void addTestDevice(String deviceIdHash) {
    }

    public static void setVideoAutoplay(boolean videoAutoplay) {
    }

    public static void setVideoAutoplayOnMobile(boolean videoAutoplayOnMobile) {
    }

    public static void setIntegrationErrorMode(IntegrationErrorMode mode) {
    }
}
