/*
 * Detects whether the screen has a notch or display cutout, measures the height of its top part in
 * pixels, and switches the window between drawing into that area and avoiding it, all on the
 * activity returned by Cocos2dxActivity.getContext(). On API 28 and up it uses the platform cutout
 * mode and the DisplayCutout safe inset. Below that it picks one vendor branch through RomUtils
 * checks, and each branch probes by reflection, system properties, settings values, framework
 * dimensions or fixed sizes. getNotchTopHeight, setDisplayInNotch and setNotDisplayInNotch are the
 * dispatch points; the callback variants post the measurement to the decor view, and the Lua
 * variant forwards the result through luaFuncMgr. Almost every probe catches Throwable and falls
 * back to 0, false or an unchanged window, so a failed probe reads as "no notch" instead of
 * crashing. The static state is the sIsSetDisplayCutoutMode request flag and the Lua handle that
 * luaFuncMgr holds between a request and its posted callback.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxActivity;

public class ScreenUtils {

    private final static String TAG = ScreenUtils.class.getSimpleName();

    // Lua侧回调方法名
    private static final String LUA_FUNC_GET_NOTCH_TOP_HEIGHT = "lua_func_get_notch_top_height";
    private static final String LUA_FUNC_GET_NOTCH_TOP_HEIGHT_ON_ANDROID_P = "lua_func_get_notch_top_height_on_android_p";

    /**
     * Shared by all calls: getNotchTopHeightWithLuaCallBack registers the Lua handle under a fixed
     * name, and the posted callback later calls back through that same name.
     */
    private static LuaFuncMgr luaFuncMgr = new LuaFuncMgr();

    /**
     * Gate read by setDisplayInNotch and setNotDisplayInNotch; while it is false, both return
     * before touching the window or sIsSetDisplayCutoutMode.
     */
    private static boolean sIsEnableSetDisplayCutoutMode = true;
    /**
     * Becomes true the first time either public set*Notch method passes the gate, even if the
     * later version-specific work throws inside its try block; nothing in this class sets it back
     * to false.
     */
    private static boolean sIsSetDisplayCutoutMode;

    /**
     * Every window, resource and settings lookup below goes through this cast, so those lookups
     * only work once the engine context is an Activity; any other context type throws
     * ClassCastException.
     */
    private static Activity getCocos2dxActivity() {
        return (Activity) Cocos2dxActivity.getContext();
    }

    /**
     * Scale factor from dp to px, which is dpi / 160; for example, 3.0 on a 480 dpi display.
     */
    public static float getDensity(Context c) {
        return c.getResources().getDisplayMetrics().density;
    }

    /**
     * 密度无关像素转像素
     */
    public static int dip2px(Context context, float dipValue) {
        // Stays 0 if the density lookup throws, so a failed conversion yields 0 instead of an
        // exception.
        int result = 0;
        try {
            float scale = ScreenUtils.getDensity(context);
            // Adding 0.5 before the int cast rounds positive values to the nearest pixel. For
            // example, 10dp at density 2.75 gives 27.5 + 0.5 = 28.0, which becomes 28, and 32dp at
            // density 2.75 gives 88.0 + 0.5, which truncates to 88.
            result = (int) ((dipValue * scale) + 0.5f);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 像素转密度无关像素
     */
    public static int px2dip(Context context, float pxValue) {
        int result = 0;
        try {
            float scale = ScreenUtils.getDensity(context);
            // Uses the same half-up rounding in the opposite direction: 100px at density 3.0 gives
            // 33.33 + 0.5 = 33.83, which truncates to 33.
            result = (int) ((pxValue / scale) + 0.5f);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Receives the measured top notch height in pixels; getNotchTopHeightWithCallBack calls it
     * from the task it posts to the decor view, so it runs on the UI thread.
     */
    public interface NotchTopHeightCallBack {
        public void onResult(int notchTopHeight);
    }

    public static int getStatusBarHeight() {
        Activity activity = getCocos2dxActivity();
        int statusBarHeight = 0;
        try {
            // The framework dimension is looked up by name, and getIdentifier returns 0 when no
            // such resource exists, which leaves the height at 0.
            int statusBarHeightId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (statusBarHeightId > 0) {
                // getDimensionPixelSize converts the dimension to whole pixels at the current
                // density.
                statusBarHeight = activity.getResources().getDimensionPixelSize(statusBarHeightId);
            }
        } catch (Throwable e) {
            Log.d(TAG, "getStatusBarHeight Exception");
            e.printStackTrace();
        }
        Log.d(TAG, "getStatusBarHeight:" + statusBarHeight);
        return statusBarHeight;
    }

    /**
     * 获取虚拟导航按键的高度
     */
    private int getNavigationBarHeight() {
        Activity activity = getCocos2dxActivity();
        int navigationBarHeight = 0;
        try {
            // Uses the same name-based lookup as getStatusBarHeight, against the framework
            // navigation bar dimension; the result is 0 when the resource is absent or the lookup
            // throws.
            int navigationBarHeightId = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            if (navigationBarHeightId > 0) {
                navigationBarHeight = activity.getResources().getDimensionPixelSize(navigationBarHeightId);
            }
        } catch (Throwable e) {
            Log.d(TAG, "getNavigationBarHeight Exception");
            e.printStackTrace();
        }
        Log.d(TAG, "getNavigationBarHeight:" + navigationBarHeight);
        return navigationBarHeight;
    }

    /**
     * 获取屏幕旋转角度
     */
    public static int getDisplayRotation() {
        Activity activity = getCocos2dxActivity();
        int rotation = 0;
        try {
            // Maps the Surface rotation constants to degrees; a value outside the four cases
            // leaves rotation at 0.
            switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_0:
                    rotation = 0;
                    break;
                case Surface.ROTATION_90:
                    rotation = 90;
                    break;
                case Surface.ROTATION_180:
                    rotation = 180;
                    break;
                case Surface.ROTATION_270:
                    rotation = 270;
                    break;
            }
        } catch (Throwable e) {
            Log.d(TAG, "getDisplayRotation Exception");
            e.printStackTrace();
        }
        Log.d(TAG, "getDisplayRotation:" + rotation);
        return rotation;
    }

    public static int getAndroidVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean isAndroidO() {
        // True for API levels 26 and 27 only.
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1;
    }

    public static boolean isAndroidP() {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.P;
    }

    public static boolean isAndroidOAndLower() {
        // The exact complement of isAndroidPAndHigher: every API level up to and including 27.
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1;
    }

    public static boolean isAndroidPAndHigher() {
        // The split point that setDisplayInNotch, setNotDisplayInNotch and getNotchTopHeight use
        // to choose between the platform cutout API and the vendor branches.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    public static int getRealWidthPixels() {
        int realWidth = 0;
        try {
            // Together with the try block, the null checks make this return 0 when no activity or
            // window manager is available yet.
            if (getCocos2dxActivity() != null && getCocos2dxActivity().getWindowManager() != null) {
                Display display = getCocos2dxActivity().getWindowManager().getDefaultDisplay();
                if (display != null) {
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    // getRealMetrics reports the full panel size, including areas under system
                    // decorations, unlike the getMetrics call in getDisplayWidthPixels.
                    display.getRealMetrics(displayMetrics);
                    realWidth = displayMetrics.widthPixels;
                }
            }
        } catch (Throwable e) {
            Log.d(TAG, "getRealWidthPixels Exception");
            e.printStackTrace();
        }
        Log.d(TAG, "getRealWidthPixels:" + realWidth);
        return realWidth;
    }

    public static int getRealHeightPixels() {
        int realHeight = 0;
        try {
            if (getCocos2dxActivity() != null && getCocos2dxActivity().getWindowManager() != null) {
                Display display = getCocos2dxActivity().getWindowManager().getDefaultDisplay();
                if (display != null) {
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    // Gives the full physical height; isHideNotchCheckByCococs2dxScreen compares
                    // it against the engine surface height.
                    display.getRealMetrics(displayMetrics);
                    realHeight = displayMetrics.heightPixels;
                }
            }
        } catch (Throwable e) {
            Log.d(TAG, "getRealHeightPixels Exception");
            e.printStackTrace();
        }
        Log.d(TAG, "getRealHeightPixels:" + realHeight);
        return realHeight;
    }

    public static int getDisplayWidthPixels() {
        int displayWidth = 0;
        try {
            if (getCocos2dxActivity() != null && getCocos2dxActivity().getWindowManager() != null) {
                Display display = getCocos2dxActivity().getWindowManager().getDefaultDisplay();
                if (display != null) {
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    // getMetrics reports the size available to the app, which can be smaller than
                    // the real size when system bars are excluded.
                    display.getMetrics(displayMetrics);
                    displayWidth = displayMetrics.widthPixels;
                }
            }
        } catch (Throwable e) {
            Log.d(TAG, "getDisplayWidthPixels Exception");
            e.printStackTrace();
        }
        Log.d(TAG, "getDisplayWidthPixels:" + displayWidth);
        return displayWidth;
    }

    public static int getDisplayHeightPixels() {
        int displayHeight = 0;
        try {
            if (getCocos2dxActivity() != null && getCocos2dxActivity().getWindowManager() != null) {
                Display display = getCocos2dxActivity().getWindowManager().getDefaultDisplay();
                if (display != null) {
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    // Gives the app-usable height, the second value
                    // isHideNotchCheckByCococs2dxScreen compares against the engine height.
                    display.getMetrics(displayMetrics);
                    displayHeight = displayMetrics.heightPixels;
                }
            }
        } catch (Throwable e) {
            Log.d(TAG, "getDisplayHeightPixels Exception");
            e.printStackTrace();
        }
        Log.d(TAG, "getDisplayHeightPixels:" + displayHeight);
        return displayHeight;
    }

    public static int getCocos2dxScreenWidthPixels() {
        int cocos2dxScreenWidth = 0;
        try {
            if (getCocos2dxActivity() != null) {
                // Reads the engine's own surface width; the result is 0 if the activity is missing
                // or the call throws.
                cocos2dxScreenWidth = ((Cocos2dxActivity) getCocos2dxActivity()).getCocos2dxScreenWidth();
            }
        } catch (Throwable e) {
            Log.d(TAG, "getCocos2dxScreenWidthPixels Exception");
            e.printStackTrace();
        }
        Log.d(TAG, "getCocos2dxScreenWidthPixels:" + cocos2dxScreenWidth);
        return cocos2dxScreenWidth;
    }

    public static int getCocos2dxScreenHeightPixels() {
        int cocos2dxScreenHeight = 0;
        try {
            if (getCocos2dxActivity() != null) {
                // Reads the engine surface height, the third value used by
                // isHideNotchCheckByCococs2dxScreen.
                cocos2dxScreenHeight = ((Cocos2dxActivity) getCocos2dxActivity()).getCocos2dxScreenHeight();
            }
        } catch (Throwable e) {
            Log.d(TAG, "getCocos2dxScreenHeightPixels Exception");
            e.printStackTrace();
        }
        Log.d(TAG, "getCocos2dxScreenHeightPixels:" + cocos2dxScreenHeight);
        return cocos2dxScreenHeight;
    }

    /**
     * Returns true when the engine surface is shorter than either the real panel height or the app
     * display height. For example, real 2340, display 2260 and engine 2260 gives 2340 - 2260 = 80
     * > 0, so the result is true; if all three are 2340, it is false. Each height falls back to 0
     * on failure, so an engine height of 0 makes the result true whenever the real height is
     * positive. getNotchTopHeightOnAndroidO uses a true result to skip the fixed-height branch.
     */
    public static boolean isHideNotchCheckByCococs2dxScreen() {
        boolean isHide = false;
        try {
            int H_REAL = getRealHeightPixels();
            int H_DISPLAY = getDisplayHeightPixels();
            int H_COCOS2D = getCocos2dxScreenHeightPixels();

            Log.d(TAG, "isHideNotchCheckByCococs2dxScreen: H_REAL = " + H_REAL + ", H_DISPLAY = " + H_DISPLAY + ", H_COCOS2D = " + H_COCOS2D);

            if (H_REAL - H_COCOS2D > 0 || H_DISPLAY - H_COCOS2D > 0) {
                isHide = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        Log.d(TAG, "isHideNotchCheckByCococs2dxScreen:" + isHide);
        return isHide;
    }

    /*===================Huawei================*/
    public final static int HUAWEI_FLAG_NOTCH_SUPPORT = 0x00010000;
    /**
     * Key in Settings.Secure read by isSettingNotchEnableAtHuawei; a stored value of exactly 1
     * makes that method return false.
     */
    public final static String HUAWEI_DISPLAY_NOTCH_STATUS = "display_notch_status";

    /**
     * All three checks must pass: the hardware helper reports a notch, the secure setting is not
     * 1, and the window already carries HUAWEI_FLAG_NOTCH_SUPPORT in hwFlags. The &&
     * short-circuits, so later reflective probes are skipped once one fails.
     */
    public static boolean hasNotchOnAndroidOAtHuawei() {
        return isHardwareNotchEnableAtHuawei() && isSettingNotchEnableAtHuawei() && isSoftAppNotchEnableAtHuawei();
    }


    /**
     * 硬件是否具备刘海屏
     */
    public static boolean isHardwareNotchEnableAtHuawei() {
        Context activity = getCocos2dxActivity();
        boolean hasNotch = false;
        try {
            // Loads the helper class through the activity's class loader and calls its static
            // no-argument method; for a static method, invoke ignores the receiver argument. A
            // missing class or method lands in the catch and yields false.
            Class HwNotchSizeUtil = activity.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            hasNotch = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Throwable e) {
            Log.d(TAG, "isHardwareNotchEnableAtHuawei Exception");
            e.printStackTrace();
        }
        Log.d(TAG, "isHardwareNotchEnableAtHuawei:" + hasNotch);
        return hasNotch;
    }

    public static int[] getNotchSizeOnAndroidOAtHuawei() {
        Context activity = getCocos2dxActivity();
        // Defaults to {width, height} = {0, 0}, so callers read 0 when the reflective call fails.
        int[] notchSize = {0, 0};
        try {
            Class HwNotchSizeUtil = activity.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            // The returned array replaces the default entirely, so its length is not known here;
            // getNotchHeightOnAndroidOAtHuawei reads index 1 as the height only after checking the
            // length.
            notchSize = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (Throwable e) {
            Log.d(TAG, "getNotchSizeOnAndroidOAtHuawei Exception");
            e.printStackTrace();
        }
        return notchSize;
    }

    public static int getNotchHeightOnAndroidOAtHuawei() {
        int notchHeight = 0;
        try {
            int[] notchSize = getNotchSizeOnAndroidOAtHuawei();
            // Guards against a null or one-element array from the reflective call; in either case,
            // the height stays 0.
            if (notchSize != null && notchSize.length > 1) {
                notchHeight = notchSize[1];
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        Log.d(TAG, "getNotchHeightOnAndroidOAtHuawei:" + notchHeight);
        return notchHeight;
    }

    /**
     * 全屏显示
     */
    public static void setDisplayInNotchOnAndroidOAtHuawei() {
        Log.d(TAG, "setDisplayInNotchOnAndroidOAtHuawei");

        // Returns early when the secure setting equals 1, so the flag is only added when that
        // setting leaves the notch area enabled.
        boolean isSettingNotchEnable = isSettingNotchEnableAtHuawei();
        if (!isSettingNotchEnable) {
            Log.d(TAG, "setDisplayInNotchOnAndroidOAtHuawei: setting not enable notch, return");
            return;
        }


        Activity activity = getCocos2dxActivity();
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // Wraps the window's current LayoutParams object in the vendor extension class through
            // its LayoutParams constructor, then calls addHwFlags on the wrapper with
            // HUAWEI_FLAG_NOTCH_SUPPORT. isSoftAppNotchEnableAtHuawei later reads that same bit
            // back from hwFlags.
            Class layoutParamsExCls = Class.forName("com.huawei.android.view.LayoutParamsEx");
            Constructor con = layoutParamsExCls.getConstructor(WindowManager.LayoutParams.class);
            Object layoutParamsExObj = con.newInstance(lp);
            Method method = layoutParamsExCls.getMethod("addHwFlags", int.class);
            method.invoke(layoutParamsExObj, HUAWEI_FLAG_NOTCH_SUPPORT);
        } catch (Throwable e) {
            Log.d(TAG, "setDisplayInNotchOnAndroidOAtHuawei Exception");
            e.printStackTrace();
        }
    }

    /**
     * 不使用刘海屏区域显示
     */
    public static void setNotDisplayInNotchOnAndroidOAtHuawei() {
        Log.d(TAG, "setNotDisplayInNotchOnAndroidOAtHuawei:");
        Activity activity = getCocos2dxActivity();
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            Class layoutParamsExCls = Class.forName("com.huawei.android.view.LayoutParamsEx");
            Constructor con = layoutParamsExCls.getConstructor(WindowManager.LayoutParams.class);
            Object layoutParamsExObj = con.newInstance(lp);
            // Mirrors the add path with clearHwFlags, but it has no settings check, so the bit is
            // cleared whatever the secure setting holds.
            Method method = layoutParamsExCls.getMethod("clearHwFlags", int.class);
            method.invoke(layoutParamsExObj, HUAWEI_FLAG_NOTCH_SUPPORT);
        } catch (Throwable e) {
            Log.d(TAG, "setNotDisplayInNotchOnAndroidOAtHuawei Exception");
            e.printStackTrace();
        }
    }

    public static boolean isSettingNotchEnableAtHuawei() {
        Context activity = getCocos2dxActivity();
        boolean isSettingNotch = false;
        try {
            // A missing key returns the default -1. Only a stored 1 makes the result false, so -1,
            // 0 or any other value counts as enabled.
            int notch_status = Settings.Secure.getInt(activity.getContentResolver(), HUAWEI_DISPLAY_NOTCH_STATUS, -1);
            Log.d(TAG, "isSettingNotchEnableAtHuawei notch_status:" + notch_status);
            if (notch_status != 1) {
                isSettingNotch = true;
            }
        } catch (Throwable e) {
            Log.d(TAG, "isSettingNotchEnableAtHuawei Exception");
            e.printStackTrace();
        }
        Log.d(TAG, "isSettingNotchEnableAtHuawei:" + isSettingNotch);
        return isSettingNotch;
    }

    public static boolean isSoftAppNotchEnableAtHuawei() {
        boolean huaWeiNotchScreenFlag = false;
        try {
            Field hwFlagsField = null;
            Class layoutParamsExCls = null;
            Window window = getCocos2dxActivity().getWindow();
            layoutParamsExCls = window.getAttributes().getClass();
            // Reads the public hwFlags field from the concrete LayoutParams class by reflection;
            // where that class has no such field, getField throws and the result is false.
            hwFlagsField = layoutParamsExCls.getField("hwFlags");
            hwFlagsField.setAccessible(true);
            int flags = (int) hwFlagsField.get(window.getAttributes());
            // Requires the exact bit: for example, flags 0x00010400 masked with 0x00010000 equals
            // the constant, so the result is true, while flags 0x00000400 give 0 and false.
            huaWeiNotchScreenFlag = ((flags & HUAWEI_FLAG_NOTCH_SUPPORT) == HUAWEI_FLAG_NOTCH_SUPPORT);
        } catch (Throwable e) {
            Log.d(TAG, "isSoftAppNotchEnableAtHuawei Exception");
            e.printStackTrace();
        }
        Log.d(TAG, "isSoftAppNotchEnableAtHuawei:" + huaWeiNotchScreenFlag);
        return huaWeiNotchScreenFlag;
    }

    //============Xiaomi=================

    public final static int XIAOMI_FLAG_NOTCH_HORIZONTAL = 0x00000400;
    public final static int XIAOMI_FLAG_NOTCH_PORTRAIT = 0x00000200;
    public final static int XIAOMI_FLAG_NOTCH_SUPPORT = 0x00000100;
    /**
     * The union of the three bits, 0x700. Both adding and clearing use this combined mask, and
     * isSoftAppNotchEnableAtXiaomi requires all three bits to be set.
     */
    public final static int XIAOMI_FLAG_NOTCH = XIAOMI_FLAG_NOTCH_HORIZONTAL | XIAOMI_FLAG_NOTCH_PORTRAIT | XIAOMI_FLAG_NOTCH_SUPPORT;

    /**
     * Requires hardware support, a force_black global setting other than 1, and all three extra
     * flags on the window; evaluation goes left to right and stops at the first false.
     */
    public static boolean hasNotchOnAndroidOAtXiaomi() {
        return isHardwareNotchEnableAtXiaomi() && isSettingNotchEnableAtXiaomi() && isSoftAppNotchEnableAtXiaomi();
    }

    /**
     * 硬件是否具备刘海屏
     */
    public static boolean isHardwareNotchEnableAtXiaomi() {
        boolean hasNotch = false;
        try {
            Class SystemProperties = Class.forName("android.os.SystemProperties");
            Method get = SystemProperties.getMethod("getInt", String.class, int.class);
            // Calls the hidden SystemProperties.getInt by reflection with default 0; only a value
            // of exactly 1 counts as hardware support.
            hasNotch = (int) get.invoke(null, "ro.miui.notch", 0) == 1;
        } catch (Throwable e) {
            Log.d(TAG, "isHardwareNotchEnableAtXiaomi Exception");
            e.printStackTrace();
        }
        Log.d(TAG, "isHardwareNotchEnableAtXiaomi:" + hasNotch);
        return hasNotch;
    }

    public static int[] getNotchSizeOnAndroidOAtXiaomi() {
        Activity activity = getCocos2dxActivity();
        int[] notchSize = {0, 0};
        try {
            // The two framework dimensions are looked up independently, so a device that defines
            // only one of them keeps 0 in the other slot.
            int notchWidthId = activity.getResources().getIdentifier("notch_width", "dimen", "android");
            if (notchWidthId > 0) {
                notchSize[0] = activity.getResources().getDimensionPixelSize(notchWidthId);
            }

            int notchHeightId = activity.getResources().getIdentifier("notch_height", "dimen", "android");
            if (notchHeightId > 0) {
                notchSize[1] = activity.getResources().getDimensionPixelSize(notchHeightId);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // The fixed sizes apply only when both lookups gave 0. Matching uses the model string
        // upper-cased with Locale.ENGLISH, so the device language cannot change the comparison,
        // and any unlisted model keeps {0, 0}.
        if (notchSize[0] == 0 && notchSize[1] == 0) {
            try {
                if (TextUtils.equals(Build.MODEL.toUpperCase(Locale.ENGLISH), "MI 8")) {// 小米8
                    notchSize[0] = 560;
                    notchSize[1] = 89;
                } else if (TextUtils.equals(Build.MODEL.toUpperCase(Locale.ENGLISH), "MI 8 SE")) {// 小米8 SE
                    notchSize[0] = 540;
                    notchSize[1] = 85;
                } else if (TextUtils.equals(Build.MODEL.toUpperCase(Locale.ENGLISH), "MI8 EXPLORER EDITION")) {// 小米8 探索版
                    notchSize[0] = 560;
                    notchSize[1] = 89;
                } else if (TextUtils.equals(Build.MODEL.toUpperCase(Locale.ENGLISH), "REDMI 6 PRO")) {// Redmi 6 Pro
                    notchSize[0] = 352;
                    notchSize[1] = 89;
                }

            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return notchSize;
    }

    public static int getNotchHeightOnAndroidOAtXiaomi() {
        int notchHeight = 0;
        try {
            int[] notchSize = getNotchSizeOnAndroidOAtXiaomi();
            if (notchSize != null && notchSize.length > 1) {
                // Index 1 is the height slot filled either from the framework dimension or from
                // the model table.
                notchHeight = notchSize[1];
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        Log.d(TAG, "getNotchHeightOnAndroidOAtXiaomi:" + notchHeight);
        return notchHeight;
    }

    public static int getNotchWidthOnAndroidOAtXiaomi() {
        int notchWidth = 0;
        try {
            int[] notchSize = getNotchSizeOnAndroidOAtXiaomi();
            if (notchSize != null && notchSize.length > 1) {
                // Index 0 is the width slot; it is 0 for unlisted models when the framework
                // dimension is absent.
                notchWidth = notchSize[0];
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        Log.d(TAG, "getNotchWidthOnAndroidOAtXiaomi:" + notchWidth);
        return notchWidth;
    }

    /**
     * 全屏显示
     */
    public static void setDisplayInNotchOnAndroidOAtXiaomi() {
        Log.d(TAG, "setDisplayInNotchOnAndroidOAtXiaomi:");

        // Returns before touching the window when the force_black setting equals 1.
        boolean isSettingNotchEnable = isSettingNotchEnableAtXiaomi();
        if (!isSettingNotchEnable) {
            Log.d(TAG, "setDisplayInNotchOnAndroidOAtXiaomi: setting not enable notch, return");
            return;
        }

        Activity activity = getCocos2dxActivity();
        try {
            // addExtraFlags is looked up on the platform Window class by reflection; where the
            // method does not exist, the call throws, the exception is caught, and the window is
            // unchanged.
            Method method = Window.class.getMethod("addExtraFlags", int.class);
            method.invoke(activity.getWindow(), XIAOMI_FLAG_NOTCH);
        } catch (Throwable e) {
            Log.d(TAG, "setDisplayInNotchOnAndroidOAtXiaomi Exception");
            e.printStackTrace();
        }
    }

    /**
     * 不使用刘海屏区域显示
     */
    public static void setNotDisplayInNotchOnAndroidOAtXiaomi() {
        Log.d(TAG, "setNotDisplayInNotchOnAndroidOAtXiaomi:");
        Activity activity = getCocos2dxActivity();
        try {
            // The clear path has no settings check, so all three bits are removed whatever
            // force_black holds.
            Method method = Window.class.getMethod("clearExtraFlags", int.class);
            method.invoke(activity.getWindow(), XIAOMI_FLAG_NOTCH);
        } catch (Throwable e) {
            Log.d(TAG, "setNotDisplayInNotchOnAndroidOAtXiaomi Exception");
            e.printStackTrace();
        }
    }

    public static boolean isSettingNotchEnableAtXiaomi() {
        Context activity = getCocos2dxActivity();
        boolean isSettingNotch = false;
        try {
            // Reads the global force_black value with default -1; only 1 disables, so a missing
            // key counts as enabled.
            int notch_status = android.provider.Settings.Global.getInt(activity.getContentResolver(), "force_black", -1);
            Log.d(TAG, "isSettingNotchEnableAtXiaomi notch_status:" + notch_status);
            if (notch_status != 1) {
                isSettingNotch = true;
            }
        } catch (Throwable e) {
            Log.d(TAG, "isSettingNotchEnableAtXiaomi Exception");
            e.printStackTrace();
        }
        Log.d(TAG, "isSettingNotchEnableAtXiaomi:" + isSettingNotch);
        return isSettingNotch;
    }

    public static boolean isSoftAppNotchEnableAtXiaomi() {
        boolean xiaoMiNotchScreenFlag = false;
        try {
            Activity activity = getCocos2dxActivity();
            Field extraFlagsField = null;
            Class layoutParamsExCls = null;
            layoutParamsExCls = activity.getWindow().getAttributes().getClass();
            extraFlagsField = layoutParamsExCls.getField("extraFlags");
            extraFlagsField.setAccessible(true);
            // Reads extraFlags from the concrete LayoutParams class; a missing field throws and
            // gives false.
            int flags = (int) extraFlagsField.get(activity.getWindow().getAttributes());
            // All three bits must be set: flags 0x300 masked with 0x700 give 0x300, not 0x700, so
            // the result is false.
            xiaoMiNotchScreenFlag = ((flags & XIAOMI_FLAG_NOTCH) == XIAOMI_FLAG_NOTCH);
        } catch (Throwable e) {
            Log.d(TAG, "isSoftAppNotchEnableAtXiaomi Exception");
            e.printStackTrace();
        }
        Log.d(TAG, "isSoftAppNotchEnableAtXiaomi:" + xiaoMiNotchScreenFlag);
        return xiaoMiNotchScreenFlag;
    }


    //============Oppo====================

    public static boolean hasNotchOnAndroidOAtOppo() {
        Context activity = getCocos2dxActivity();
        boolean hasNotch = false;
        try {
            // Answers from a package manager system feature name, with no reflection involved; the
            // result is false where the feature is not declared.
            hasNotch = activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        } catch (Throwable e) {
            Log.d(TAG, "hasNotchOnAndroidOAtOppo Exception");
            e.printStackTrace();
        }
        Log.d(TAG, "hasNotchOnAndroidOAtOppo:" + hasNotch);
        return hasNotch;
    }

    public static String getScreenValueAtOppo() {
        String value = "";
        try {
            Class SystemProperties = Class.forName("android.os.SystemProperties");
            Method get = SystemProperties.getMethod("get", String.class);
            // Calls the hidden SystemProperties.get(String) by reflection; the empty default is
            // kept if reflection fails.
            value = (String) get.invoke(null, "ro.oppo.screen.heteromorphism");//坐标值
        } catch (Throwable e) {
            Log.d(TAG, "getScreenValueAtOppo Exception");
            e.printStackTrace();
        }
        return value;
    }

    public static int[] getNotchSizeOnAndroidOAtOppo() {
        // Fixed fallback width and height, returned unchanged when the property is empty, has the
        // wrong shape, or contains a non-numeric part.
        int[] notchSize = {324, 80};
        try {
            String values = getScreenValueAtOppo();
            if (!TextUtils.isEmpty(values)) {
                values = values.replace("[", "");
                values = values.replace("]", "");
                // Expects two corner points as "x1,y1:x2,y2", optionally in brackets. For example,
                // "[100,0:424,80]" becomes "100,0:424,80" and splits into "100,0" and "424,80".
                // All four numbers are parsed before either slot is written, so a parse failure
                // leaves both defaults intact.
                String s[] = values.split(":");
                if (s.length > 1) {
                    String s1[] = values.split(":")[0].split(",");
                    String s2[] = values.split(":")[1].split(",");
                    if (s1.length > 1 && s2.length > 1) {
                        int xAxis_left = Integer.parseInt(values.split(":")[0].split(",")[0]);
                        int yAxis_top = Integer.parseInt(values.split(":")[0].split(",")[1]);
                        int xAxis_right = Integer.parseInt(values.split(":")[1].split(",")[0]);
                        int yAxis_bottom = Integer.parseInt(values.split(":")[1].split(",")[1]);
                        // Math.abs makes the corner order irrelevant: in the example above, width
                        // is |424 - 100| = 324 and height is |80 - 0| = 80.
                        notchSize[0] = Math.abs(xAxis_right - xAxis_left);
                        notchSize[1] = Math.abs(yAxis_bottom - yAxis_top);
                    }
                }
            }
        } catch (Throwable e) {
            Log.d(TAG, "getNotchSizeOnAndroidOAtOppo Exception");
            e.printStackTrace();
        }
        return notchSize;
    }

    public static int getNotchHeightOnAndroidOAtOppo() {
        int notchHeight = 0;
        try {
            int[] notchSize = getNotchSizeOnAndroidOAtOppo();
            if (notchSize != null && notchSize.length > 1) {
                // Index 1 is the parsed or default height, so this branch never reports 0 unless
                // the array is replaced.
                notchHeight = notchSize[1];
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        Log.d(TAG, "getNotchHeightOnAndroidOAtOppo:" + notchHeight);
        return notchHeight;
    }


    //============Vivo===================

    public final static int VIVO_NOTCH = 0x00000020;//是否有刘海
    public final static int VIVO_FILLET = 0x00000008;//是否有圆角

    public static boolean hasNotchOnAndroidOAtVivo() {
        Context activity = getCocos2dxActivity();
        boolean hasNotch = false;
        try {
            Class FtFeature = activity.getClassLoader().loadClass("android.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);
            // Passes VIVO_NOTCH to the static isFeatureSupport, loaded through the activity's
            // class loader; a missing class or method gives false.
            hasNotch = (boolean) get.invoke(FtFeature, VIVO_NOTCH);
        } catch (Throwable e) {
            Log.d(TAG, "hasNotchOnAndroidOAtVivo Exception");
            e.printStackTrace();
        }
        Log.d(TAG, "hasNotchOnAndroidOAtVivo:" + hasNotch);
        return hasNotch;
    }


    public static int getNotchHeightOnAndroidOAtVivo() {
        Activity activity = getCocos2dxActivity();
        int notchHeight = 0;
        try {
            // The height is a fixed 32dp converted at the current density with no device query.
            // For example, at density 3.0, 32 x 3.0 + 0.5 = 96.5, which truncates to 96 px.
            notchHeight = dip2px(activity, 32);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        Log.d(TAG, "getNotchHeightOnAndroidOAtVivo:" + notchHeight);
        return notchHeight;
    }

    public static int getNotchWidthOnAndroidOAtVivo() {
        Activity activity = getCocos2dxActivity();
        int notchWidth = 0;
        try {
            // The width is a fixed 100dp; for example, at density 2.75, 275.0 + 0.5 truncates to
            // 275 px.
            notchWidth = dip2px(activity, 100);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        Log.d(TAG, "getNotchWidthOnAndroidOAtVivo:" + notchWidth);
        return notchWidth;
    }


    //============Samsung===================

    public static boolean hasNotchOnAndroidOAtSamsung() {
        boolean hasNotch = false;
        try {
            Resources res = getCocos2dxActivity().getWindow().getContext().getResources();
            // Checks whether the framework string resource describing the built-in cutout exists
            // and is non-empty; an id of 0 leaves spec null and the result false.
            int resourceId = res.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android");
            String spec = null;
            if (resourceId > 0) {
                spec = res.getString(resourceId);
            }
            hasNotch = (spec != null && !TextUtils.isEmpty(spec));
        } catch (Throwable e) {
            e.printStackTrace();
        }

        Log.d(TAG, "hasNotchOnAndroidOAtSamsung:" + hasNotch);
        return hasNotch;
    }


    public static int getNotchHeightOnAndroidOAtSamsung() {
        // This branch reports the status bar height as the notch height, or 0 if that dimension
        // cannot be read.
        return getStatusBarHeight();
    }

    /**
     * 全屏显示
     */
    public static void setDisplayInNotchOnAndroidOAtSamsung() {
        Log.d(TAG, "setDisplayInNotchOnAndroidOAtSamsung");

        try {
            Window window = getCocos2dxActivity().getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // Sets layoutInDisplayCutoutMode by reflection instead of direct field access; where
            // LayoutParams has no such field, getField throws and nothing changes.
            Field layoutInDisplayCutoutModeField = lp.getClass().getField("layoutInDisplayCutoutMode");

            layoutInDisplayCutoutModeField.setAccessible(true);
            final int LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES = 1;
            // The value 1 matches the platform's short-edges mode, and the following setAttributes
            // call is what makes the window apply the changed lp.
            layoutInDisplayCutoutModeField.setInt(lp, LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
            window.setAttributes(lp);
        } catch (Throwable e) {
            Log.d(TAG, "setDisplayInNotchOnAndroidOAtSamsung Exception");
            e.printStackTrace();
        }
    }

    /**
     * 不使用刘海屏区域显示
     */
    public static void setNotDisplayInNotchOnAndroidOAtSamsung() {
        Log.d(TAG, "setNotDisplayInNotchOnAndroidOAtSamsung");

        try {
            Window window = getCocos2dxActivity().getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            Field layoutInDisplayCutoutMode = lp.getClass().getField("layoutInDisplayCutoutMode");
            layoutInDisplayCutoutMode.setAccessible(true);
            final int LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER = 2;
            // The value 2 matches the platform's never mode, which keeps content out of the cutout
            // area; setAttributes then applies it.
            layoutInDisplayCutoutMode.setInt(lp, LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER);
            window.setAttributes(lp);
        } catch (Throwable e) {
            Log.d(TAG, "setNotDisplayInNotchOnAndroidOAtSamsung Exception");
            e.printStackTrace();
        }
    }

    //=============Meizu==========================

    public static boolean hasNotchOnAndroidOAtMeizu() {
        // Both the hardware flag and the mz_fringe_hide setting must allow the notch; the setting
        // is not read when the hardware check fails.
        return isHardwareNotchEnableAtMeizu() && isSettingNotchEnableAtMeizu();
    }


    /**
     * 硬件是否具备刘海屏
     */

    public static boolean isHardwareNotchEnableAtMeizu() {
        boolean hasNotch = false;
        try {
            Class FlymeFeature = Class.forName("flyme.config.FlymeFeature");
            Field field = FlymeFeature.getDeclaredField("IS_FRINGE_DEVICE");
            // field.get(null) works because the field is static; a missing class or field gives
            // false.
            hasNotch = (boolean) field.get(null);
        } catch (Throwable e) {
            Log.d(TAG, "isHardwareNotchEnableAtMeizu Exception");
            e.printStackTrace();
        }
        Log.d(TAG, "isHardwareNotchEnableAtMeizu:" + hasNotch);
        return hasNotch;
    }


    public static int getNotHeightOnAndroidOAtMeizu() {
        Context activity = getCocos2dxActivity();
        int notchHeight = 0;
        try {
            // Reads the framework fringe_height dimension in pixels; the result is 0 when the
            // resource is absent.
            int notchHeightId = activity.getResources().getIdentifier("fringe_height", "dimen", "android");
            if (notchHeightId > 0) {
                notchHeight = activity.getResources().getDimensionPixelSize(notchHeightId);
            }
        } catch (Throwable e) {
            Log.d(TAG, "getNotHeightOnAndroidOAtMeizu Exception");
            e.printStackTrace();
        }
        Log.d(TAG, "getNotHeightOnAndroidOAtMeizu:" + notchHeight);
        return notchHeight;
    }

    public static int getNotWidthOnAndroidOAtMeizu() {
        Context activity = getCocos2dxActivity();
        int notchWidth = 0;
        try {
            // Same lookup as the height, using the fringe_width dimension.
            int notchWidthId = activity.getResources().getIdentifier("fringe_width", "dimen", "android");
            if (notchWidthId > 0) {
                notchWidth = activity.getResources().getDimensionPixelSize(notchWidthId);
            }
        } catch (Throwable e) {
            Log.d(TAG, "getNotWidthOnAndroidOAtMeizu Exception");
            e.printStackTrace();
        }
        return notchWidth;
    }

    public static boolean isSettingNotchEnableAtMeizu() {
        boolean isSettingNotch = false;
        Context activity = getCocos2dxActivity();
        try {
            // The default is 0 when the key is missing, and 0 counts as enabled; any non-zero
            // value disables.
            if (android.provider.Settings.Global.getInt(activity.getContentResolver(), "mz_fringe_hide", 0) == 0) {
                isSettingNotch = true;
            }
        } catch (Throwable e) {
            Log.d(TAG, "isSettingNotchEnableAtMeizu Exception");
            e.printStackTrace();
        }
        Log.d(TAG, "isSettingNotchEnableAtMeizu:" + isSettingNotch);
        return isSettingNotch;
    }

    public static int getNotHeightOnAndroidOAtSmartisan() {
        // A constant returned as is, without density conversion, unlike the 32dp that
        // getNotchHeightOnAndroidOAtVivo scales.
        int height = 104;//smartisan Not Width and Height is fixed
        return height;
    }

    public static int getNotWidthOnAndroidOAtSmartisan() {
        int width = 82;//smartisan Not Width and Height is fixed
        return width;
    }

    public static boolean hasNotchOnAndroidOAtSmartisan() {
        boolean hasNotch = false;
        try {
            Class DisplayUtilsSmt = Class.forName("smartisanos.api.DisplayUtilsSmt");
            Method isFeatureSupport = DisplayUtilsSmt.getMethod("isFeatureSupport", int.class);
            // Calls the static isFeatureSupport with argument 1; a missing class on other devices
            // gives false.
            hasNotch = (boolean) isFeatureSupport.invoke(DisplayUtilsSmt, 1);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        Log.d(TAG, "hasNotchOnAndroidOAtSmartisan:" + hasNotch);
        return hasNotch;
    }


    /**
     * 全屏显示
     */
    public static void setDisplayInNotchOnAndroidO() {
        Log.d(TAG, "setDisplayInNotchOnAndroidO");
        try {
            // 华为
            if (RomUtils.isHuawei()) {
                setDisplayInNotchOnAndroidOAtHuawei();
            } else if (RomUtils.isXiaomi()) {// 小米
                setDisplayInNotchOnAndroidOAtXiaomi();
            } else if (RomUtils.isSamsung()) {// 三星
                setDisplayInNotchOnAndroidOAtSamsung();
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 不使用刘海屏区域显示
     */
    public static void setNotDisplayInNotchOnAndroidO() {
        Log.d(TAG, "setNotDisplayInNotchOnAndroidO");

        try {
            // 华为
            if (RomUtils.isHuawei()) {
                setNotDisplayInNotchOnAndroidOAtHuawei();
            } else if (RomUtils.isXiaomi()) {// 小米
                setNotDisplayInNotchOnAndroidOAtXiaomi();
            } else if (RomUtils.isSamsung()) {// 三星
                setNotDisplayInNotchOnAndroidOAtSamsung();
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static int getNotchTopHeightOnAndroidO() {
        Log.d(TAG, "getNotchTopHeightOnAndroidO");

        try {
            // Branches are tried in order, and the first whose RomUtils check and has-notch probe
            // both pass returns its height. Short-circuit && runs each probe only after its
            // RomUtils check succeeds, and when no branch matches, the method returns 0.
            if (RomUtils.isHuawei() && hasNotchOnAndroidOAtHuawei()) {
                // 华为
                return getNotchHeightOnAndroidOAtHuawei();
            } else if (RomUtils.isXiaomi() && hasNotchOnAndroidOAtXiaomi()) {// 小米
                return getNotchHeightOnAndroidOAtXiaomi();
            } else if (RomUtils.isOppo() && hasNotchOnAndroidOAtOppo()) {// oppo
                return getNotchHeightOnAndroidOAtOppo();
            } else if (RomUtils.isVivo() && hasNotchOnAndroidOAtVivo() && !isHideNotchCheckByCococs2dxScreen()) {// vivo
                return getNotchHeightOnAndroidOAtVivo();
            } else if (RomUtils.isSamsung() && hasNotchOnAndroidOAtSamsung()) {// 三星
                return getNotchHeightOnAndroidOAtSamsung();
            } else if (RomUtils.isMeizu() && hasNotchOnAndroidOAtMeizu()) {//魅族
                return getNotHeightOnAndroidOAtMeizu();
            } else if (RomUtils.isSmartisan() && hasNotchOnAndroidOAtSmartisan()) {//锤子
                return getNotHeightOnAndroidOAtSmartisan();
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static boolean hasNotchOnAndroidP() {
        boolean hasNotch = false;
        try {

            // The SDK check keeps the API 28 DisplayCutout calls from running on older devices.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

                Activity activity = getCocos2dxActivity();
                if (activity != null && activity.getWindow() != null) {
                    // getRootWindowInsets returns null until the decor view is attached, so
                    // calling this too early reports no notch.
                    android.view.WindowInsets windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();

                    if (null != windowInsets && windowInsets.getDisplayCutout() != null) {
                        List<Rect> mRects = windowInsets.getDisplayCutout().getBoundingRects();
                        // A non-empty list of bounding rectangles is what counts as a notch; a
                        // cutout object with an empty list gives false.
                        if (null != mRects && mRects.size() > 0) {
                            hasNotch = true;
                        }
                    }
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }

        Log.d(TAG, "hasNotchOnAndroidP:" + hasNotch);
        return hasNotch;
    }


    /**
     * 全屏显示
     */
    public static void setDisplayInNotchOnAndroidP() {
        Log.d(TAG, "setDisplayInNotchOnAndroidP");

        try {

            // 华为
            if (RomUtils.isHuawei()) {
                Log.d(TAG, "setDisplayInNotchOnAndroidP: huawei call function for Android O");
                setDisplayInNotchOnAndroidOAtHuawei();
            }

            // For this ROM, the O-style flag is applied first and then the same settings check
            // stops the method before the platform mode is set; when the setting allows the notch,
            // both mechanisms are applied.
            if (RomUtils.isHuawei() && !isSettingNotchEnableAtHuawei()) {
                Log.d(TAG, "setDisplayInNotchOnAndroidP: setting is not enable notch at huawei, will not set for Android P");
                return;
            }

            Activity activity = getCocos2dxActivity();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

                Window window = activity.getWindow();
                final WindowManager.LayoutParams lp = window.getAttributes();
                // SHORT_EDGES lets the window extend into the cutout on the short edges, and
                // setAttributes is needed for the change to take effect.
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(lp);
                View decorView = window.getDecorView();
                // LAYOUT_STABLE and LAYOUT_FULLSCREEN are OR-ed into the current visibility so
                // that bits already set elsewhere are kept.
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                );
            }


        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 不使用刘海屏区域显示
     */
    public static void setNotDisplayInNotchOnAndroidP() {
        Log.d(TAG, "setNotDisplayInNotchOnAndroidP");

        try {
            Activity activity = getCocos2dxActivity();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

                Window window = activity.getWindow();
                final WindowManager.LayoutParams lp = window.getAttributes();
                // NEVER keeps the window out of the cutout area; unlike the display path, the
                // system UI flags are left untouched.
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
                window.setAttributes(lp);

            }


        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static int getLayoutInDisplayCutoutModeOnAndroidP() {
        Log.d(TAG, "getLayoutInDisplayCutoutModeOnAndroidP");
        // 0 equals LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT, so with no activity, window or
        // attributes the method reports the default mode.
        int layoutInDisplayCutoutMode = 0;
        try {

            Activity activity = getCocos2dxActivity();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (activity != null && activity.getWindow() != null && activity.getWindow().getAttributes() != null) {
                    layoutInDisplayCutoutMode = activity.getWindow().getAttributes().layoutInDisplayCutoutMode;
                }

            }

        } catch (Throwable e) {
            e.printStackTrace();
        }

        return layoutInDisplayCutoutMode;
    }

    public static boolean isFullScreen() {
        boolean isFullScreen = false;
        try {
            Activity activity = getCocos2dxActivity();
            if (null != activity) {
                // FLAG_FULLSCREEN on the window attributes is checked first, and the
                // View.SYSTEM_UI_FLAG_FULLSCREEN visibility bit only when it is absent, so either
                // one makes the result true.
                if ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN)
                        == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
                    isFullScreen = true;
                }

                if (!isFullScreen && (activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN)
                        == View.SYSTEM_UI_FLAG_FULLSCREEN) {
                    isFullScreen = true;
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }

        Log.d(TAG, "isFullScreen:" + isFullScreen);

        return isFullScreen;
    }


    public static int getSafeInsetTopHeightOnAndroidP() {
        int safeInsetTopHeight = 0;
        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

                Activity activity = getCocos2dxActivity();
                if (activity != null && activity.getWindow() != null) {
                    // As in hasNotchOnAndroidP, the insets are null before the decor view is
                    // attached, and the result then stays 0.
                    android.view.WindowInsets windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();

                    if (null != windowInsets && windowInsets.getDisplayCutout() != null) {
                        // getSafeInsetTop is the distance from the top edge that the cutout makes
                        // unusable; the bounding rectangles below are only logged and do not
                        // affect the result.
                        safeInsetTopHeight = windowInsets.getDisplayCutout().getSafeInsetTop();
                        Log.d(TAG, "getSafeInsetTopHeightOnAndroidP, getSafeInsetTop:" + safeInsetTopHeight);

                        List<Rect> mRects = windowInsets.getDisplayCutout().getBoundingRects();
                        if (null != mRects && mRects.size() > 0) {
                            Log.d(TAG, "getSafeInsetTopHeightOnAndroidP, getBoundingRects size:" + mRects.size());
                        }
                    } else {
                        Log.d(TAG, "getSafeInsetTopHeightOnAndroidP, getDisplayCutout is null");
                    }
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
        Log.d(TAG, "getSafeInsetTopHeightOnAndroidP:" + safeInsetTopHeight);
        return safeInsetTopHeight;
    }

    /**
     * get top height on android p by layout in display cutout mode
     */
    public static int getTopHeightForCutoutModeOnAndroidP() {
        int topHeight = 0;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

                int layoutInDisplayCutoutMode = getLayoutInDisplayCutoutModeOnAndroidP();

                // The mode decides whether the top inset counts: NEVER gives 0, DEFAULT gives 0 in
                // fullscreen and the safe inset otherwise, SHORT_EDGES gives the safe inset, and
                // any other mode value falls through with 0. For example, DEFAULT, not fullscreen,
                // with a safe inset of 96 returns 96.
                if (layoutInDisplayCutoutMode == WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER) {
                    Log.d(TAG, "getTopHeightForCutoutModeOnAndroidP: LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER");
                } else if (layoutInDisplayCutoutMode == WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT) {
                    Log.d(TAG, "getTopHeightForCutoutModeOnAndroidP: LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT");

                    // Full screen need to check is fullscreen
                    if (isFullScreen()) {
                        Log.d(TAG, "getTopHeightForCutoutModeOnAndroidP: LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT, FULLSCREEN");

                    } else {
                        topHeight = getSafeInsetTopHeightOnAndroidP();
                    }
                } else if (layoutInDisplayCutoutMode == WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES) {
                    Log.d(TAG, "getTopHeightForCutoutModeOnAndroidP: LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES");
                    topHeight = getSafeInsetTopHeightOnAndroidP();
                }

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        Log.d(TAG, "getTopHeightForCutoutModeOnAndroidP:" + topHeight);
        return topHeight;
    }

    public static int getNotchTopHeightOnAndroidP() {

        // 华为的P版,使用O版的接口
        if (RomUtils.isHuawei()) {
            Log.d(TAG, "getNotchTopHeightOnAndroidP: huawei use Android O function");

            // Both heights are computed before the branch, so on this ROM both probes run and log
            // on every call.
            int H_O = getNotchHeightOnAndroidOAtHuawei();
            int H_P = getTopHeightForCutoutModeOnAndroidP();

            // When the O-style checks report a notch, the larger value wins; for example, H_O = 80
            // with H_P = 0 under mode NEVER returns 80. Otherwise, only the platform value H_P is
            // used.
            if (hasNotchOnAndroidOAtHuawei()) {
                int H_MAX = Math.max(H_O, H_P);
                Log.d(TAG
                        , "getNotchTopHeightOnAndroidP: huawei has notch, H_O = " + H_O + ", H_P = " + H_P + ", H_MAX = " + H_MAX);
                return H_MAX;
            } else {
                Log.d(TAG, "getNotchTopHeightOnAndroidP: huawei not has notch, H_O = " + H_O + ", H_P = " + H_P);
                return Math.max(0, H_P);
            }
        }

        // On other ROMs, the result comes entirely from the cutout mode and safe inset.
        int notchTopHeight = getTopHeightForCutoutModeOnAndroidP();

        Log.d(TAG, "getNotchTopHeightOnAndroidP:" + notchTopHeight);
        return notchTopHeight;
    }

    public static boolean getIsSetDisplayCutoutMode() {
        // Records that a cutout mode was requested, not whether the window actually changed, since
        // the flag is set before the version-specific work runs.
        return sIsSetDisplayCutoutMode;
    }

    public static void setDisplayInNotch() {
        Log.d(TAG, "setDisplayInNotch");

        if (!sIsEnableSetDisplayCutoutMode) {
            Log.d(TAG, "setDisplayInNotch: is not enable set display cutout mode, return");
            return;
        }

        // Set before the try, so the flag is true even if the version-specific call throws.
        sIsSetDisplayCutoutMode = true;
        try {
            if (isAndroidPAndHigher()) {
                setDisplayInNotchOnAndroidP();
            } else {
                setDisplayInNotchOnAndroidO();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void setNotDisplayInNotch() {
        Log.d(TAG, "setNotDisplayInNotch");

        if (!sIsEnableSetDisplayCutoutMode) {
            Log.d(TAG, "setNotDisplayInNotch: is not enable set display cutout mode, return");
            return;
        }

        sIsSetDisplayCutoutMode = true;
        try {
            // Unlike setDisplayInNotch, this ROM takes the O-style path even on API 28 and up, so
            // clearing only removes the hwFlags bit and leaves the platform cutout mode as it was.
            if (isAndroidPAndHigher() && !RomUtils.isHuawei()) {
                setNotDisplayInNotchOnAndroidP();
            } else {
                setNotDisplayInNotchOnAndroidO();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void setDisplayInNotchOnUiThread() {
        Log.d(TAG, "setDisplayInNotchOnUiThread");
        try {

            // Window attributes and system UI flags are changed on the UI thread, so the work is
            // queued with runOnUiThread, which runs it at once when already on that thread.
            getCocos2dxActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setDisplayInNotch();
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void setNotDisplayInNotchOnUiThread() {
        Log.d(TAG, "setNotDisplayInNotchOnUiThread");
        try {

            // Same UI-thread handoff as setDisplayInNotchOnUiThread, for the clear path.
            getCocos2dxActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setNotDisplayInNotch();
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static int getNotchTopHeight() {
        int notchTopHeight = 0;
        try {
            // Picks the platform cutout path on API 28 and up and the vendor probes below that;
            // the result is 0 if either throws.
            if (isAndroidPAndHigher()) {
                notchTopHeight = getNotchTopHeightOnAndroidP();
            } else {
                notchTopHeight = getNotchTopHeightOnAndroidO();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        Log.d(TAG, "getNotchTopHeight:" + notchTopHeight);
        return notchTopHeight;
    }

    public static void getNotchTopHeightWithCallBack(final NotchTopHeightCallBack callback) {
        Log.d(TAG, "getNotchTopHeightWithCallBack");
        try {
            // View.post holds the task until the decor view is attached and then runs it on the UI
            // thread, so root window insets are available when getNotchTopHeight reads them. The
            // callback is skipped when null.
            getCocos2dxActivity().getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        int notchTopHeight = getNotchTopHeight();
                        if (null != callback) {
                            callback.onResult(notchTopHeight);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 方便Lua调用
     */
    public static void getNotchTopHeightWithLuaCallBack(int luaFunc) {
        Log.d(TAG, "getNotchTopHeightWithLuaCallBack");
        try {
            final String funcName = LUA_FUNC_GET_NOTCH_TOP_HEIGHT;
            // The Lua handle is stored under a fixed name before the measurement is posted; the
            // callback looks it up by that name and passes the height as a decimal string, so 96
            // becomes "96".
            luaFuncMgr.setLuaFunc(funcName, luaFunc);
            getNotchTopHeightWithCallBack(new ScreenUtils.NotchTopHeightCallBack() {
                @Override
                public void onResult(int notchTopHeight) {
                    luaFuncMgr.callLuaFunc(funcName, String.valueOf(notchTopHeight));
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static int getVersionNum() {
        // Returns the constant 3, independent of device or state.
        return 3;
    }
}
