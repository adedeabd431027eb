/*
 * Static helpers for a Cocos2d-x app that read manifest meta-data, the package's version code,
 * version name, label and package name, and the current process name. Other helpers toggle the
 * navigation bar, post work to the main thread, and read, write or clear clipboard text. Most
 * methods reach the platform through the context from Cocos2dxActivity.getContext(), cast to
 * Activity, so the no-argument variants depend on it being set; the WithContext variants take a
 * caller-supplied context instead. Activity and application meta-data bundles are fetched once
 * through PackageManager and cached in two static fields that all the typed getters share. Most
 * methods that touch the platform catch Throwable, print it, and return a default such as "", 0,
 * false or null instead of throwing.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * app utils <br/>
 * ver 3 <br/>
 */
public class AppUtils {

    private static final String TAG = "AppUtils";

    /**
     * Cache filled by getActivityMetaData. It is set only to a non-null bundle and never cleared,
     * so once filled the PackageManager lookup is not repeated for the life of the process.
     */
    private static Bundle sActivityMetaData;
    /**
     * Cache filled by getApplicationMetaData on the same terms as the activity cache; the two are
     * independent.
     */
    private static Bundle sApplicationMetaData;

    /**
     * Returns the hard-coded 3, the same number the class comment gives as its version.
     */
    public static int getVersionNum(){
        return 3;
    }

    public static Activity getCocos2dxActivity(){
        // A null context casts to null. A context that is not an Activity throws
        // ClassCastException here, which callers that wrap this in try blocks turn into their
        // default result.
        return (Activity) Cocos2dxActivity.getContext();
    }

    /**
     *
     * @param bundle Bundle
     * @param name String
     * @return String
     */
    @SuppressWarnings("deprecation")
    private static String getMetaDataString_legacy(Bundle bundle, String name) {
        // Bundle.getString with a default gives "" when the key holds a non-String value, for
        // example an integer meta-data entry, rather than its text; getMetaDataString below
        // converts values of any type.
        try {
            if (bundle != null) {
                if (!TextUtils.isEmpty(name)) {
                    String data = bundle.getString(name, "");
                    Log.d(TAG, "meta data, name = " + name + ", data = " + data);
                    return data;
                }
            }
        }
        catch(Throwable e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * get manifest meta data
     * @param bundle Bundle
     * @param name String
     * @return String
     */
    private static String getMetaDataString(Bundle bundle, String name) {
        // Reads the raw value with Bundle.get and converts it with String.valueOf, so numbers and
        // booleans come back as text: an integer entry 42 returns "42". A null bundle, an empty
        // name or a missing key leaves "".
        String data = "";
        try {
            if (bundle != null) {
                if (!TextUtils.isEmpty(name)) {
                    Object d = bundle.get(name);
                    if (d != null) {
                        data = String.valueOf(d);
                    }
                }
            }
        }
        catch(Throwable e) {
            e.printStackTrace();
        }

        Log.d(TAG, "meta data, name = " + (name == null ? "" : name)
                + ", data = " + (data == null ? "" : data));

        return data == null ? "" : data;
    }

    /**
     * get manifest meta data
     * @param bundle Bundle
     * @param name String
     * @return double
     */
    private static double getMetaDataDouble(Bundle bundle, String name) {
        // Bundle.getDouble returns a value only when it is stored as a Double; an absent key or a
        // value of another type, such as an Integer or Float, gives the default 0.
        try {
            if (bundle != null) {
                if (!TextUtils.isEmpty(name)) {
                    double data = bundle.getDouble(name, 0);
                    Log.d(TAG, "meta data, name = " + name + ", data = " + data);
                    return data;
                }
            }
        }
        catch(Throwable e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * get manifest meta data
     * @param bundle Bundle
     * @param name String
     * @return long
     */
    private static long getMetaDataLong(Bundle bundle, String name) {
        // Returns a value only when it is stored as a Long; an absent key or a value of another
        // type, such as an Integer, gives 0.
        try {
            if (bundle != null) {
                if (!TextUtils.isEmpty(name)) {
                    long data = bundle.getLong(name, 0);
                    Log.d(TAG, "meta data, name = " + name + ", data = " + data);
                    return data;
                }
            }
        }
        catch(Throwable e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * get manifest meta data
     * @param bundle Bundle
     * @param name String
     * @return boolean
     */
    private static boolean getMetaDataBoolean(Bundle bundle, String name) {
        // Returns false for a null bundle, an empty name, an absent key or a non-Boolean value, so
        // a false result cannot be told apart from a missing entry.
        try {
            if (bundle != null) {
                if (!TextUtils.isEmpty(name)) {
                    boolean data = bundle.getBoolean(name, false);
                    Log.d(TAG, "meta data, name = " + name + ", data = " + data);
                    return data;
                }
            }
        }
        catch(Throwable e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * get manifest meta data
     * @param bundle Bundle
     * @param name String
     * @return Object
     */
    private static Object getMetaDataObject(Bundle bundle, String name) {
        // Returns the stored object as is, or null; the public Object getters pass this through,
        // so callers must check the runtime type themselves.
        try {
            if (bundle != null) {
                if (!TextUtils.isEmpty(name)) {
                    return bundle.get(name);
                }
            }
        }
        catch(Throwable e) {
            e.printStackTrace();
        }

        return null;
    }

    private static String getMetaDataDescription(Bundle bundle, String name) {
        // Goes through getMetaDataObject and toString, so any value type is rendered as text; a
        // missing key and a failed lookup both return "".
        String desc = "";
        try {
            Object obj = getMetaDataObject(bundle, name);
            if (obj != null) {
                desc = obj.toString();
                Log.d(TAG, "meta data, name = " + (name == null ? "" : name) + ", desc = "
                        + (desc == null ? "" : desc));
                return desc == null ? "" : desc;
            }
        }
        catch(Throwable e) {
            e.printStackTrace();
        }

        return "";
    }

    public static Bundle getActivityMetaData(){
        // On a cache miss this looks up the current activity's ActivityInfo and stores its
        // metaData. Any missing link (no activity, component name, package manager or info)
        // returns null without caching, so the next call tries again. If the activity declares no
        // meta-data, metaData is null, nothing is cached, and every call repeats the lookup.
        try {
            if (sActivityMetaData != null){
                return sActivityMetaData;
            }

            Activity activity = getCocos2dxActivity();
            if (activity == null){
                return null;
            }

            ComponentName componentName = activity.getComponentName();
            if (componentName == null){
                return null;
            }

            PackageManager packageManager = activity.getPackageManager();
            if (packageManager == null){
                return null;
            }

            // GET_META_DATA is required; without it ActivityInfo.metaData stays null.
            ActivityInfo activityInfo = packageManager.getActivityInfo(componentName,
                    PackageManager.GET_META_DATA);
            if (activityInfo == null){
                return null;
            }

            sActivityMetaData = activityInfo.metaData;
            return sActivityMetaData;
        }
        catch(Throwable e) {
            e.printStackTrace();
        }

        return null;
    }

    public static Bundle getApplicationMetaData(){
        // Same caching scheme as getActivityMetaData, but it reads the application-level entries
        // through getApplicationInfo for this package name. An entry declared only on the activity
        // is not found here, and the reverse also holds.
        try {
            if (sApplicationMetaData != null){
                return sApplicationMetaData;
            }

            Activity activity = getCocos2dxActivity();
            if (activity == null){
                return null;
            }

            String packageName = activity.getPackageName();
            if (packageName == null){
                return null;
            }

            PackageManager packageManager = activity.getPackageManager();
            if (packageManager == null){
                return null;
            }

            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName,
                    PackageManager.GET_META_DATA);
            if (applicationInfo == null){
                return null;
            }

            sApplicationMetaData = applicationInfo.metaData;

            return sApplicationMetaData;
        }
        catch(Throwable e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Each public getter from here on pairs one of the cached bundles with a typed private reader
     * and inherits that reader's defaults: "", 0, false or null when the bundle or the key is
     * missing.
     */
    public static String getActivityMetaDataString(String name) {
        return getMetaDataString(getActivityMetaData(), name);
    }

    public static String getActivityMetaDataDescription (String name) {
        return getMetaDataDescription(getActivityMetaData(), name);
    }

    public static double getActivityMetaDataDouble(String name) {
        return getMetaDataDouble(getActivityMetaData(), name);
    }

    public static long getActivityMetaDataLong(String name) {
        return getMetaDataLong(getActivityMetaData(), name);
    }

    public static boolean getActivityMetaDataBoolean(String name) {
        return getMetaDataBoolean(getActivityMetaData(), name);
    }

    public static Object getActivityMetaDataObject(String name) {
        return getMetaDataObject(getActivityMetaData(), name);
    }

    /**
     * Application-level counterparts of the activity getters above, backed by
     * getApplicationMetaData.
     */
    public static String getApplicationMetaDataString(String name) {
        return getMetaDataString(getApplicationMetaData(), name);
    }

    public static String getApplicationMetaDataDescription (String name) {
        return getMetaDataDescription(getApplicationMetaData(), name);
    }

    public static double getApplicationMetaDataDouble(String name) {
        return getMetaDataDouble(getApplicationMetaData(), name);
    }

    public static long getApplicationMetaDataLong(String name) {
        return getMetaDataLong(getApplicationMetaData(), name);
    }

    public static boolean getApplicationMetaDataBoolean(String name) {
        return getMetaDataBoolean(getApplicationMetaData(), name);
    }

    public static Object getApplicationMetaDataObject(String name) {
        return getMetaDataObject(getApplicationMetaData(), name);
    }

    /**
     * get App version code
     * @return long
     */
    @SuppressWarnings("deprecation")
    public static long getAppVersionCode() {
        long nVersion = 0;
        try {
            // There is no null check on the context. If Cocos2dxActivity has none, the
            // NullPointerException is caught and 0 is returned.
            Context context = Cocos2dxActivity.getContext();
            PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // From API 28 getLongVersionCode returns the full 64-bit code, including its major
            // part; earlier releases only have the int versionCode field, which the assignment
            // widens to long.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                nVersion = pkgInfo.getLongVersionCode();
            } else {
                nVersion = pkgInfo.versionCode;
            }
        }
        catch(Throwable e) {
            e.printStackTrace();
        }

        Log.d(TAG, "version code = " + nVersion);
        return nVersion;
    }

    /**
     * get App version code
     * @param context Context
     * @return long
     */
    @SuppressWarnings("deprecation")
    public static long getAppVersionCodeWithContext(Context context) {
        // Same lookup as getAppVersionCode, but with a caller-supplied context, so it does not
        // depend on Cocos2dxActivity.getContext(); a null context returns 0.
        long nVersion = 0;
        try {
            if (context != null) {
                PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    nVersion = pkgInfo.getLongVersionCode();
                } else {
                    nVersion = pkgInfo.versionCode;
                }
            }
        }
        catch(Throwable e) {
            e.printStackTrace();
        }

        Log.d(TAG, "version code = " + nVersion);
        return nVersion;
    }

    /**
     * get the App version code string
     * @return String
     */
    public static String getAppVersionCodeString() {
        // String.valueOf on a long never yields null, so this is the decimal text of
        // getAppVersionCode, for example "0" when that lookup failed.
        String ver = String.valueOf(getAppVersionCode());

        Log.d(TAG, "version code string = " + (ver == null ? "null" : ver));
        return ver == null ? "" : ver;
    }

    /**
     * get the App version name string
     * @return String
     */
    public static String getAppVersionName() {
        String ver = "";
        try {
            Context context = Cocos2dxActivity.getContext();
            // versionName is null when the package declares none; the final null check turns that
            // case into "".
            ver = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        }
        catch(Throwable e) {
            e.printStackTrace();
        }

        Log.d(TAG, "version name = " + (ver == null ? "null" : ver));
        return ver == null ? "" : ver;
    }

    /**
     * get the App version name string
     * @param context Context
     * @return String
     */
    public static String getAppVersionNameWithContext(Context context) {
        String ver = "";
        try {
            if (context != null) {
                ver = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            }
        }
        catch(Throwable e) {
            e.printStackTrace();
        }

        Log.d(TAG, "version name = " + (ver == null ? "null" : ver));
        return ver == null ? "" : ver;
    }

    /**
     * get the App name
     * @return String
     */
    public static String getAppName() {
        String name = "";
        try {
            Context context = Cocos2dxActivity.getContext();
            // Resolves the application label through its string resource id. If the label is a
            // literal string rather than a resource, labelRes is 0, getString throws, and the
            // catch leaves "".
            int labelRid = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.labelRes;
            name = context.getResources().getString(labelRid);
        }
        catch(Throwable e) {
            e.printStackTrace();
        }

        Log.d(TAG, "app name = " + (name == null ? "null" : name));
        return name == null ? "" : name;
    }

    /**
     * get the App name
     * @param context Context
     * @return String
     */
    public static String getAppNameWithContext(Context context) {
        String name = "";
        try {
            if (context != null) {
                // Same label lookup as getAppName, using the given context; a null context returns
                // "".
                int labelRid = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.labelRes;
                name = context.getResources().getString(labelRid);
            }
        }
        catch(Throwable e) {
            e.printStackTrace();
        }

        Log.d(TAG, "app name = " + (name == null ? "null" : name));
        return name == null ? "" : name;
    }

    /**
     * get the package name
     * @return String
     */
    public static String getPackageName() {
        String packageName = "";
        try {
            Context context = Cocos2dxActivity.getContext();
            // Asks PackageManager for the info of the context's own package and returns its
            // packageName field, which matches context.getPackageName() whenever the lookup
            // succeeds; failures give "".
            packageName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
        }
        catch(Throwable e) {
            e.printStackTrace();
        }

        Log.d(TAG, "package name = " + (packageName == null ? "null" : packageName));
        return packageName == null ? "" : packageName;
    }

    /**
     * get the package name
     * @param context Context
     * @return String
     */
    public static String getPackageNameWithContext(Context context) {
        String packageName = "";
        try {
            if (context != null) {
                // A null context skips the lookup and returns "".
                packageName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
            }
        }
        catch(Throwable e) {
            e.printStackTrace();
        }

        Log.d(TAG, "package name = " + (packageName == null ? "null" : packageName));
        return packageName == null ? "" : packageName;
    }

    /**
     * set show Virtual Button (need in ui thread)
     * @param bShowVirtualBtn boolean
     */
    public static void setShowVirtualButton(boolean bShowVirtualBtn) {
        Log.d(TAG, "setShowVirtualButton: " + bShowVirtualBtn);

        // The helpers called below change the decor view directly and post nothing, so the thread
        // requirement falls on the caller. A null activity makes either helper return early.
        Activity activity = getCocos2dxActivity();
        if (bShowVirtualBtn) {
            showVirtualButtons(activity);
        }
        else {
            hideVirtualButtons(activity);
        }
    }

    /**
     * hide Virtual Buttons
     */
    public static void hideVirtualButtons(Activity activity) {
        Log.d(TAG, "hideVirtualButtons");
        if (activity == null) {
            return;
        }

        try {
            if (activity.getWindow() == null) {
                return;
            }

            // The two layout flags let content draw under the system bars, HIDE_NAVIGATION and
            // FULLSCREEN hide both bars, and IMMERSIVE_STICKY keeps them hidden after a swipe
            // shows them briefly. The whole visibility value is replaced, not combined with the
            // current flags.
            int nNewFlag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;

            Log.d(TAG, "hideVirtualButtons flags:" + nNewFlag);
            activity.getWindow().getDecorView().setSystemUiVisibility(nNewFlag);
        }
        catch(Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * show Virtual Buttons
     */
    public static void showVirtualButtons(Activity activity) {
        Log.d(TAG, "showVirtualButtons");
        if (activity == null) {
            return;
        }

        try {
            if (activity.getWindow() == null) {
                return;
            }

            // Drops HIDE_NAVIGATION and the immersive flags, so the navigation bar comes back.
            // FULLSCREEN still hides the status bar, and the layout flags keep content laid out
            // beneath it.
            int nNewFlag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;

            Log.d(TAG, "showVirtualButtons flags:" + nNewFlag);
            activity.getWindow().getDecorView().setSystemUiVisibility(nNewFlag);
        }
        catch(Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns a JNI method signature into reflection parameter types. The outer regex captures the
     * text between the opening parenthesis and the last ')' that is followed by a return type. The
     * inner regex then scans that text for type codes. Example: "(Ljava/lang/String;IZ)V" gives
     * String, int and boolean.
     */
    @SuppressWarnings("unchecked")
    public static Class<?>[] getParameterTypesByMethodSig(String methodSig) {
        try {
            List parameterTypeList = new ArrayList();
            List parameterSigList = new ArrayList();
            if (!TextUtils.isEmpty(methodSig)) {
                Pattern pattern = Pattern.compile("^\\((.*)\\).+$");
                Matcher matcher = pattern.matcher(methodSig);
                // The loop runs at most once, because every path through it ends in break; it acts
                // as an if statement with early exits.
                while (matcher.matches()) {
                    if (matcher.groupCount() != 1) {
                        break;
                    }

                    String group1Str = matcher.group(1);
                    if (group1Str == null) {
                        break;
                    }

                    // get the parameters signature
                    Pattern sigPattern = Pattern.compile("(F|Z|I|L[^;]+;)");
                    Matcher sigMatcher = sigPattern.matcher(group1Str);
                    while (sigMatcher.find()) {
                        if (sigMatcher.groupCount() == 1) {
                            String sig = sigMatcher.group(1);
                            if (!TextUtils.isEmpty(sig)) {
                                parameterSigList.add(sig);
                            }
                        }
                    }

                    break;
                }
            }

            // Only float, boolean, int and String are mapped. Any other object signature, such as
            // Ljava/lang/Object;, is collected above but dropped here, so the array can be shorter
            // than the real parameter list.
            for (int i = 0; i < parameterSigList.size(); i++) {
                String sig = (String) parameterSigList.get(i);
                if (sig == null) {
                    continue;
                }

                if (sig.equals("F")) {
                    parameterTypeList.add(float.class);
                }
                else if (sig.equals("Z")) {
                    parameterTypeList.add(boolean.class);
                }
                else if (sig.equals("I")) {
                    parameterTypeList.add(int.class);
                }
                else if (sig.equals("Ljava/lang/String;")) {
                    parameterTypeList.add(String.class);
                }
            }

            // A null or empty signature, or one without parentheses, yields a zero-length array.
            // null is returned only when an exception is thrown.
            Class<?>[] classArray = new Class<?>[parameterTypeList.size()];
            parameterTypeList.toArray(classArray);
            return classArray;
        }
        catch (Throwable e){
            e.printStackTrace();
        }

        return null;
    }

    /**
     * check whether exist target jar class (do not need context)
     * @param className String, target class name
     * @return boolean
     */
    public static boolean isExistClass(String className) {
        Log.d(TAG, "isExistClass: className = " + (className == null ? "" : className));

        try {
            if (TextUtils.isEmpty(className)) {
                return false;
            }

            // Uses the calling thread's context class loader, so a thread whose loader is unset
            // returns false. loadClass does not run the class's static initializers.
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            if (classLoader == null) {
                return false;
            }

            Class clazz = classLoader.loadClass(className);
            return clazz != null;
        }
        catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        catch (Throwable e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * check whether exist target jar class (need context)
     * @param className String, target class name
     * @return boolean
     */
    public static boolean existClass(String className) {
        Log.d(TAG, "existClass: " + (className == null ? "" : className));

        try {
            if (TextUtils.isEmpty(className)) {
                return false;
            }

            // Unlike isExistClass, this loads through the activity's class loader and returns
            // false when no Cocos2dx activity is available, even if the class exists.
            Context activity = getCocos2dxActivity();
            if (activity == null) {
                return false;
            }

            ClassLoader classLoader = activity.getClassLoader();
            if (classLoader == null) {
                return false;
            }

            Class clazz = classLoader.loadClass(className);
            return clazz != null;
        }
        catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        catch (Throwable e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * check whether exist target method (need jar)
     * @param className String, target class name
     * @param methodName String, target methodName
     * @param methodSig String, target method sig, like: (Ljava/lang/String;)V, see java jni doc
     * @return boolean
     */
    @SuppressWarnings("unchecked")
    public static boolean isExistMethod(String className, String methodName, String methodSig) {
        Log.d(TAG, "isExistMethod: className = " + (className == null ? "" : className)
                + ", methodName = " + (methodName == null ? "" : methodName)
                + ", methodSig = " + (methodSig == null ? "" : methodSig));

        try {
            if (TextUtils.isEmpty(className) || TextUtils.isEmpty(methodName)) {
                return false;
            }

            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            if (classLoader == null) {
                return false;
            }

            Class clazz = classLoader.loadClass(className);
            if (clazz == null) {
                return false;
            }

            // A null array from the parser is treated by getMethod as an empty parameter list.
            Class<?>[] argvTypes = getParameterTypesByMethodSig(methodSig);

            // getMethod finds only public methods, including inherited ones, whose parameter types
            // exactly equal the parsed array. Because unmapped codes are dropped, a signature with
            // a long parameter searches for a different parameter list. The return type in the
            // signature is never compared.
            Method method = clazz.getMethod(methodName, argvTypes);
            // Reaching this line means getMethod did not throw NoSuchMethodException; the Method
            // object itself is not used.
            return true;
        }
        catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        catch (Throwable e) {
            e.printStackTrace();
        }

        return false;
    }


    /**
     * check whether exist target method (need jar)
     * @param className String, target class name
     * @param methodName String, target methodName
     * @param methodSig String, target method sig, like: (Ljava/lang/String;)V, see java jni doc
     * @return boolean
     */
    @SuppressWarnings("unchecked")
    public static boolean existMethod(String className, String methodName, String methodSig) {
        Log.d(TAG, "existMethod: className = " + (className == null ? "" : className)
                + ", methodName = " + (methodName == null ? "" : methodName)
                + ", methodSig = " + (methodSig == null ? "" : methodSig));

        try {
            if (TextUtils.isEmpty(className) || TextUtils.isEmpty(methodName)) {
                return false;
            }

            // Identical to isExistMethod except for the class loader, which comes from the
            // Cocos2dx activity, so the result is false when there is no activity.
            Context activity = getCocos2dxActivity();
            if (activity == null) {
                return false;
            }

            ClassLoader classLoader = activity.getClassLoader();
            if (classLoader == null) {
                return false;
            }

            Class clazz = classLoader.loadClass(className);
            if (clazz == null) {
                return false;
            }

            Class<?>[] argvTypes = getParameterTypesByMethodSig(methodSig);

            Method method = clazz.getMethod(methodName, argvTypes);
            return true;
        }
        catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        catch (Throwable e) {
            e.printStackTrace();
        }

        return false;
    }

    public static String getCurrentProcessNameByApplication() {
        try {
            // Application.getProcessName exists only from API 28; on older releases this returns
            // null, and getCurrentProcessName moves on to its next source.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return Application.getProcessName();
            }
        }
        catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String getCurrentProcessNameByActivityThread() {
        String processName = null;
        try {
            // Reflectively loads ActivityThread with initialize set to false, so the class is
            // loaded but its static initializers are not run. Any failure, including the method
            // being absent or blocked, is caught and gives null.
            Class activityThreadClass = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader());
            if (activityThreadClass == null) {
                return null;
            }

            Method m = activityThreadClass.getDeclaredMethod("currentProcessName", new Class<?>[] {});
            if (m == null) {
                return null;
            }

            m.setAccessible(true);
            // The empty array is the zero-length argument list for a static method that takes no
            // arguments.
            Object obj = m.invoke(null, new Class[] {});
            if (obj instanceof String) {
                processName = (String) obj;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return processName;
    }
    public static String getCurrentProcessNameByActivityManager(Context context) {
        if (context == null) {
            return null;
        }
        try {
            // Scans the running app processes for the entry whose pid equals this process's pid
            // and returns its name; a missing service, list or match gives null.
            int pid = android.os.Process.myPid();
            ActivityManager mActivityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            if (mActivityManager == null) {
                return null;
            }
            List<ActivityManager.RunningAppProcessInfo> appProcessList = mActivityManager
                    .getRunningAppProcesses();
            if (appProcessList == null) {
                return null;
            }
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcessList) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String getCurrentProcessNameByCmdline() {
        BufferedReader cmdlineReader = null;
        try {
            int pid = android.os.Process.myPid();
            File cmdlineFile = new File("/proc/" + pid + "/cmdline");
            // The cmdline file holds NUL-terminated arguments and no newline, so readLine returns
            // its whole content. trim strips the trailing NULs, because it removes every leading
            // and trailing character up to U+0020. An empty file makes readLine return null, and
            // the resulting exception is caught.
            cmdlineReader = new BufferedReader(new FileReader(cmdlineFile));
            return cmdlineReader.readLine().trim();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the reader even after the return in the try block has
            // produced its value.
            if (cmdlineReader != null) {
                try {
                    cmdlineReader.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * get current process name
     * @param context Context
     * @return String
     */
    public static String getCurrentProcessName(Context context) {
        String processName = null;

        // Tries four sources in order. Each step runs only while processName is still null or
        // empty, so the first non-empty name wins and later sources never override it. Only the
        // ActivityManager source uses the context. If all four fail, the result is "".
        try {
            // method 1
            if (TextUtils.isEmpty(processName)) {
                processName = getCurrentProcessNameByApplication();
            }

            // method 2
            if (TextUtils.isEmpty(processName)) {
                processName = getCurrentProcessNameByActivityThread();
            }

            // method 3
            if (TextUtils.isEmpty(processName)) {
                processName = getCurrentProcessNameByActivityManager(context);
            }

            // method 4
            if (TextUtils.isEmpty(processName)) {
               processName = getCurrentProcessNameByCmdline();
            }
        }
        catch (Throwable e) {
            e.printStackTrace();
        }

        Log.d(TAG, "getCurrentProcessName: " + (processName == null ? "null" : processName));
        return processName == null ? "" : processName;
    }


    /**
     * Run action in UI thread
     * @param action Runnable
     */
    public static void runActionOnUiThread(Runnable action) {
        if (action == null) {
            return;
        }

        try {
            // Activity.runOnUiThread runs the action immediately when already on the UI thread and
            // posts it otherwise. With no activity, the action runs synchronously on the caller's
            // thread, and any exception it throws is caught here.
            Activity activity = getCocos2dxActivity();
            if (activity != null) {
                activity.runOnUiThread(action);
            } else {
                Log.d(TAG, "runActionOnUiThread: context is null, and direct run");
                action.run();
            }
        }
        catch(Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * delay run action
     * @param action Runnable
     * @param delayMillis int
     */
    public static void delayRunAction(Runnable action, int delayMillis) {
        if (action == null) {
            return;
        }

        try {
            // Posting to the main looper means the action runs on the UI thread even without a
            // Cocos2dx activity. Exceptions from the action surface later on the main thread,
            // outside this try.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(action, delayMillis);
        }
        catch(Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * copy text to clipboard
     * @param text String
     * @return boolean, return true if success, or else failed
     */
    public static boolean copyTextToClipboard(String text) {
        // Passes an empty label, so the clip carries only the text.
        return copyTextToClipboardWithLabel(text, "");
    }

    /**
     * copy text to clipboard with label
     * @param text String
     * @param label String
     * @return boolean, return true if success, or else failed
     */
    public static boolean copyTextToClipboardWithLabel(String text, String label) {
        try {
            Log.d(TAG, "copy text to clipboard with label");
            // Null or empty text returns false without touching the clipboard, so this cannot be
            // used to clear it; clearClipboard does that.
            if (TextUtils.isEmpty(text)) {
                return false;
            }

            Activity activity = getCocos2dxActivity();
            if (activity == null) {
                return false;
            }

            ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboardManager == null) {
                return false;
            }

            // A null label becomes "" before the plain-text clip is built; setPrimaryClip replaces
            // whatever clip was there.
            ClipData clipData = ClipData.newPlainText(label == null ? "" : label, text);
            clipboardManager.setPrimaryClip(clipData);

            Log.d(TAG, "copy text to clipboard with label: success");
            return true;
        }
        catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * clear all clipboard content
     */
    public static void clearClipboard() {
        try {
            Log.d(TAG, "clear clipboard");
            Activity activity = getCocos2dxActivity();
            if (activity == null) {
                return;
            }

            ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboardManager == null) {
                return;
            }

            // clearPrimaryClip exists only from API 28. Older releases get a plain-text clip whose
            // label and text are null, which getClipboardText then reads as "".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                clipboardManager.clearPrimaryClip();
            }
            else {
                clipboardManager.setPrimaryClip(ClipData.newPlainText(null, null));
            }

            Log.d(TAG, "clear clipboard: success");
        }
        catch(Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * get clipboard text content
     * @return String
     */
    public static String getClipboardText() {
        String text = "";
        try {
            Activity activity = getCocos2dxActivity();
            if (activity != null) {
                ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // Only the first item of the primary clip is read. The chain of checks leaves ""
                // when there is no manager, no clip, no items, a null item or null text.
                if (clipboardManager != null &&
                        clipboardManager.hasPrimaryClip() &&
                        clipboardManager.getPrimaryClip() != null &&
                        clipboardManager.getPrimaryClip().getItemCount() > 0) {

                    ClipData.Item item = clipboardManager.getPrimaryClip().getItemAt(0);
                    if (item != null && item.getText() != null){
                        // String.valueOf flattens styled CharSequence text to its plain
                        // characters.
                        String s = String.valueOf(item.getText());
                        if (!TextUtils.isEmpty(s)) {
                            text = s;
                        }
                    }
                }
            }
        }
        catch(Throwable e) {
            e.printStackTrace();
        }

        Log.d(TAG, "get clipboard text: " + (text == null ? "null" : text));
        return text;
    }
}
