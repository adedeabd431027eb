/*
 * Holds the server-settable switch and local log cap, read by Gson from the JSON keys isEnable and
 * maxLogCnt, with defaults 1 and 5000.
 */
package io.fennemex.oversea.datacoll;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

final class DataCollConfig implements Serializable {
    @SerializedName("isEnable")
    public int isOpenSdk = 1;
    @SerializedName("maxLogCnt")
    public int maxNum = 5000;

    @Override
    public String toString() {
        return "DataCollConfig{" +
                "isOpenSdk=" + isOpenSdk +
                ", maxNum=" + maxNum +
                '}';
    }
}
