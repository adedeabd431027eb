/*
 * Each vendor check passes a group of names to one matcher. The matcher compares each name,
 * ignoring case, with both the manufacturer and the brand, and a match on either field is enough.
 */
package org.cocos2dx.lua;

import android.os.Build;

/**
 * Tells the phone's vendor from Build.MANUFACTURER and Build.BRAND, for the vendor notch branches.
 */
public class RomUtils {
    private static boolean is(String... names) {
        for (String name : names) {
            // Calling equalsIgnoreCase on the literal name means a null Build field simply fails
            // to match. Example: manufacturer HUAWEI with brand HONOR passes isHuawei on both
            // fields.
            if (name.equalsIgnoreCase(Build.MANUFACTURER) || name.equalsIgnoreCase(Build.BRAND)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isHuawei() {
        return is("huawei", "honor");
    }

    public static boolean isXiaomi() {
        return is("xiaomi", "redmi");
    }

    public static boolean isOppo() {
        return is("oppo", "realme", "oneplus");
    }

    public static boolean isVivo() {
        return is("vivo");
    }

    public static boolean isSamsung() {
        return is("samsung");
    }

    public static boolean isMeizu() {
        return is("meizu");
    }

    public static boolean isSmartisan() {
        return is("smartisan");
    }
}
