/*
 * Gathers small app helpers: reading application meta-data from the manifest, finding the WLAN MAC
 * address, and a shared tap-interval check. Each helper catches its own failures and returns a
 * fallback value instead of throwing.
 */
package io.fennemex.oversea.datacoll.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.NetworkInterface;
import java.util.Collections;

public class Util {
    private static final long FAST_CLICK_INTERVAL = 500;
    private static long sLastClickTime;

    /** manifest 中 application 的 meta-data，以字符串返回；没有时返回 null。 */
    public static String getApplicationMeta(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null) {
                return null;
            }
            Object value = info.metaData.get(name);
            // Non-string meta-data is turned into text, so an integer 10001 in the manifest comes
            // back as "10001".
            return value == null ? null : String.valueOf(value);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** WLAN 的 MAC 地址；取不到时返回 ""。 */
    public static String getMacAddress(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            // 02:00:00:00:00:00 is the placeholder that newer Android versions return when the
            // real address is hidden, so it sends the lookup on to the interface scan.
            if (mac != null && !"02:00:00:00:00:00".equals(mac)) {
                return mac;
            }
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] bytes = nif.getHardwareAddress();
                if ("wlan0".equalsIgnoreCase(nif.getName()) && bytes != null && bytes.length > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : bytes) {
                        // Masking with 0xFF keeps negative bytes positive, so byte -1 prints as
                        // ff. For example, the bytes {0x0a, 0xff} give "0a:ff".
                        sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b & 0xFF));
                    }
                    return sb.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /** 距上次调用不足 500ms 时返回 true。 */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - sLastClickTime < FAST_CLICK_INTERVAL;
        // Updated on every call, fast or not. Taps at 1000, 1300 and 1900 ms give true at 1300
        // (300 ms after the last) and false at 1900 (600 ms after the last).
        sLastClickTime = now;
        return fast;
    }
}
