package io.fennemex.oversea.customer.util;

import android.content.Context;

import io.fennemex.oversea.datacoll.util.PrefUtil;

/**
 * Opens the preferences that SdkState keeps the work orders in, on the application context, so
 * they outlive the activity that started the SDK.
 */
public class StorageInitializer {

    public static void init(Context context) {
        PrefUtil.getInstance(context.getApplicationContext());
    }
}
