package io.fennemex.oversea.customer.util;

import android.content.Context;

import io.fennemex.oversea.datacoll.util.LogUtil;
import io.fennemex.oversea.datacoll.util.NetUtils;

/**
 * The SDK's requests go through the data-collection SDK's request queue, which starts itself on
 * the first request; at setup this only records whether the device is online.
 */
public class NetworkInitializer {

    public static void init(Context context) {
        LogUtil.d("NetworkInitializer", "connected: " + NetUtils.isConnected(context));
    }
}
