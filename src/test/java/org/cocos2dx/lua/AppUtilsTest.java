/*
 * Checks AppUtils against a resumed GoogleActivity that each test builds anew through a field
 * initializer. The areas covered are app info from the manifest, typed meta-data lookups, the
 * clipboard, system UI flags, class and method checks by JNI signature, and main-thread
 * scheduling. Meta-data is injected by replacing the activity's ActivityInfo in Robolectric's
 * package manager.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own resumed activity; the
     * static AppUtils calls take no context and so depend on an activity having been started.
     */
    private final GoogleActivity activity = Robolectric.buildActivity(GoogleActivity.class).setup().get();

    @Test
    public void appInfo() {
        assertEquals(100324L, AppUtils.getAppVersionCode());
        assertEquals("100324", AppUtils.getAppVersionCodeString());
        assertEquals("1.0.0324", AppUtils.getAppVersionName());
        assertEquals("Heros", AppUtils.getAppName());
        assertEquals("com.cyneren.heros.en", AppUtils.getPackageName());
        assertFalse(AppUtils.getCurrentProcessName(activity).isEmpty());
    }

    @Test
    public void activityMetaDataTypeRules() throws Exception {
        PackageManager pm = activity.getPackageManager();
        ActivityInfo info = pm.getActivityInfo(activity.getComponentName(), 0);
        Bundle meta = new Bundle();
        meta.putString("s", "text");
        meta.putInt("i", 5);
        meta.putBoolean("b", true);
        meta.putFloat("f", 2.5f);
        info.metaData = meta;
        // Without this update the package manager would keep returning the original info, which
        // has none of these keys.
        shadowOf(pm).addOrUpdateActivity(info);

        assertEquals("text", AppUtils.getActivityMetaDataString("s"));
        // The string getter renders the Integer 5 as "5", while the Long and Double getters below
        // return 0 for it.
        assertEquals("5", AppUtils.getActivityMetaDataString("i"));
        assertEquals("true", AppUtils.getActivityMetaDataDescription("b"));
        assertTrue(AppUtils.getActivityMetaDataBoolean("b"));
        // A String value read as a boolean gives false, not a parse of its text.
        assertFalse(AppUtils.getActivityMetaDataBoolean("s"));
        assertEquals(0L, AppUtils.getActivityMetaDataLong("i"));     // an Integer is not widened
        assertEquals(0.0, AppUtils.getActivityMetaDataDouble("f"), 0); // nor a Float
        assertEquals(5, AppUtils.getActivityMetaDataObject("i"));
        // A missing key gives an empty string rather than null, but an empty key gives a null
        // object.
        assertEquals("", AppUtils.getActivityMetaDataString("missing"));
        assertNull(AppUtils.getActivityMetaDataObject(""));
        assertNotNull(AppUtils.getApplicationMetaDataDescription("missing"));
    }

    @Test
    public void clipboardCopyReadClear() {
        // Empty text is refused and reported as false.
        assertFalse(AppUtils.copyTextToClipboard(""));
        // The text comes first and the label second.
        assertTrue(AppUtils.copyTextToClipboardWithLabel("gift-code", "code"));
        assertEquals("gift-code", AppUtils.getClipboardText());
        AppUtils.clearClipboard();
        assertEquals("", AppUtils.getClipboardText());
    }

    @Test
    public void virtualButtons() {
        View decor = activity.getWindow().getDecorView();
        // Hiding sets the hide-navigation flag; showing clears it again but leaves fullscreen set.
        AppUtils.setShowVirtualButton(false);
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
        AppUtils.setShowVirtualButton(true);
        assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
    }

    @Test
    public void classAndMethodChecksWithJniSignatures() {
        assertTrue(AppUtils.isExistClass("org.cocos2dx.lua.AppUtils"));
        assertTrue(AppUtils.existClass("org.cocos2dx.lua.DeviceInfo"));
        assertFalse(AppUtils.isExistClass("org.cocos2dx.lua.Missing"));
        // JNI form: parameter types inside the parentheses, return type after them.
        assertTrue(AppUtils.isExistMethod("org.cocos2dx.lua.AppUtils", "copyTextToClipboardWithLabel",
                "(Ljava/lang/String;Ljava/lang/String;)Z"));
        assertTrue(AppUtils.existMethod("org.cocos2dx.lua.DeviceInfo", "showDialog1",
                "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;I)V"));
        assertTrue(AppUtils.isExistMethod("org.cocos2dx.lua.AppUtils", "setShowVirtualButton", "(Z)V"));
        // Same name but a parameter type that does not match gives false.
        assertFalse(AppUtils.isExistMethod("org.cocos2dx.lua.AppUtils", "copyTextToClipboard", "(I)Z"));
        assertFalse(AppUtils.existMethod("org.cocos2dx.lua.AppUtils", "copyTextToClipboard", "(Ljava/lang/String;)")); // no return type: no parameters
        assertArrayEquals(new Class<?>[]{float.class, boolean.class, int.class, String.class},
                AppUtils.getParameterTypesByMethodSig("(FZILjava/lang/String;)V"));
    }

    @Test
    public void runOnUiThreadAndDelayed() {
        AtomicBoolean now = new AtomicBoolean();
        AtomicBoolean later = new AtomicBoolean();
        // Runs before returning, since the test's thread is Robolectric's main looper thread.
        AppUtils.runActionOnUiThread(() -> now.set(true));
        assertTrue(now.get());
        // With a 2000 ms delay the action has not run after 1 s of looper time and has run after 2
        // s.
        AppUtils.delayRunAction(() -> later.set(true), 2000);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(later.get());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(later.get());
    }
}
