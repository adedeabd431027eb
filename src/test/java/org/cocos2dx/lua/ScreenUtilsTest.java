/*
 * Runs ScreenUtils and SoftKeyboardStateHelper against a GoogleActivity started by Robolectric,
 * covering display sizes, rotation, notch height, cutout mode and keyboard open and close events.
 * Each test sets shadow state (ShadowDisplay, ShadowBuild, ShadowSystemProperties, the package
 * manager) before the ScreenUtils call that reads it. The Lua test compares the calls the Lua
 * bridge recorded, reading them through TestLua.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.*;

import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreenUtilsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets a freshly set-up activity. The
     * argument-less ScreenUtils calls below are compared against this activity's window and
     * resources.
     */
    private final GoogleActivity activity = Robolectric.buildActivity(GoogleActivity.class).setup().get();

    @Test
    public void sizes() {
        assertTrue(ScreenUtils.getRealWidthPixels() > 0);
        assertTrue(ScreenUtils.getRealHeightPixels() > 0);
        assertTrue(ScreenUtils.getDisplayWidthPixels() > 0);
        assertTrue(ScreenUtils.getDisplayHeightPixels() > 0);
        assertEquals(activity.getWindow().getDecorView().getWidth(), ScreenUtils.getCocos2dxScreenWidthPixels());
        assertTrue(ScreenUtils.getCocos2dxScreenHeightPixels() > 0);
        assertTrue(ScreenUtils.getStatusBarHeight() > 0);
        float density = activity.getResources().getDisplayMetrics().density;
        // dip2px rounds density times dp, so a density of 2 would give 20 px for 10 dp. px2dip
        // must turn exactly 10 × density back into 10.
        assertEquals(Math.round(10 * density), ScreenUtils.dip2px(activity, 10));
        assertEquals(10, ScreenUtils.px2dip(activity, 10 * density));
    }

    @Test
    public void displayRotationInDegrees() {
        // Rotation starts at ROTATION_0. The Surface constants are quarter-turn codes, and
        // getDisplayRotation must return degrees, so ROTATION_90 reads as 90.
        ShadowDisplay display = shadowOf(ShadowDisplay.getDefaultDisplay());
        assertEquals(0, ScreenUtils.getDisplayRotation());
        display.setRotation(Surface.ROTATION_90);
        assertEquals(90, ScreenUtils.getDisplayRotation());
        display.setRotation(Surface.ROTATION_180);
        assertEquals(180, ScreenUtils.getDisplayRotation());
    }

    @Test
    public void notchOnAndroidPAndCutoutModes() {
        assertEquals(0, ScreenUtils.getNotchTopHeight());
        // setDisplayInNotch is checked on the activity's window attributes, while the OnUiThread
        // variants below are read back through getLayoutInDisplayCutoutModeOnAndroidP.
        ScreenUtils.setDisplayInNotch();
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
        assertTrue(ScreenUtils.getIsSetDisplayCutoutMode());
        ScreenUtils.setNotDisplayInNotchOnUiThread();
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER,
                ScreenUtils.getLayoutInDisplayCutoutModeOnAndroidP());
        ScreenUtils.setDisplayInNotchOnUiThread();
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                ScreenUtils.getLayoutInDisplayCutoutModeOnAndroidP());
    }

    @Test
    public void notchBeforePThroughTheOppoBranch() {
        // The pre-P path picks its branch from the manufacturer. For OPPO it needs the vendor
        // screen feature first, then reads the heteromorphism system property.
        ShadowBuild.setManufacturer("OPPO");
        assertEquals(0, ScreenUtils.getNotchTopHeightOnAndroidO());   // no vendor feature
        shadowOf(activity.getPackageManager()).setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
        assertEquals(80, ScreenUtils.getNotchTopHeightOnAndroidO());  // no property: the default size
        // The property holds two points. The expected width of 300 is 400 − 100 from the x values,
        // and the height 90 is the second point's y value.
        ShadowSystemProperties.override("ro.oppo.screen.heteromorphism", "[400,0:100,90]");
        assertArrayEquals(new int[]{300, 90}, ScreenUtils.getNotchSizeOnAndroidOAtOppo());
        assertEquals(90, ScreenUtils.getNotchTopHeightOnAndroidO());
        // With "x" in place of a number, a result is still expected: width 324, with height 80
        // still taken from the string.
        ShadowSystemProperties.override("ro.oppo.screen.heteromorphism", "[100,0:x,80]");
        assertArrayEquals(new int[]{324, 80}, ScreenUtils.getNotchSizeOnAndroidOAtOppo());
        // The OPPO feature and property are still set here, yet with the manufacturer changed the
        // expected height is 0.
        ShadowBuild.setManufacturer("samsung");
        assertEquals(0, ScreenUtils.getNotchTopHeightOnAndroidO());   // no Samsung cutout resource
    }

    @Test
    public void notchHeightReachesLua() throws Exception {
        // Records how many bridge calls exist now, so that only the calls this test causes are
        // compared.
        int mark = TestLua.mark();
        ScreenUtils.getNotchTopHeightWithLuaCallBack(41);
        // Callback id 41 must be called with height 0 and then released. Idling runs the posted UI
        // work, and since then flushes the GL thread before it reads.
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("call 41 0", "release 41"), TestLua.since(mark));
    }

    @Test
    public void softKeyboardOpensAndClosesWithTheVisibleFrame() {
        List<String> events = new ArrayList<>();
        // The helper listens for the decor view's global layouts, so each dispatchOnGlobalLayout
        // below makes it measure again after the display height changes.
        SoftKeyboardStateHelper helper = new SoftKeyboardStateHelper(activity);
        helper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                events.add("opened " + keyboardHeightInPx);
            }

            @Override
            public void onSoftKeyboardClosed() {
                events.add("closed");
            }
        });
        View decor = activity.getWindow().getDecorView();
        int height = decor.getRootView().getHeight();
        // The keyboard is one pixel over 100 dp, so at density 1 it is 101 px.
        int keyboard = SoftKeyboardStateHelper.dip2px(activity, 100) + 1;
        ShadowDisplay display = shadowOf(ShadowDisplay.getDefaultDisplay());
        // At density 1 the height shrinks by 99 px, so no event may fire.
        display.setHeight(height - keyboard + 2);   // not past the 100 dp threshold
        decor.getViewTreeObserver().dispatchOnGlobalLayout();
        // Shrinking by the full 101 px crosses the threshold and fires opened with that
        // difference.
        display.setHeight(height - keyboard);
        decor.getViewTreeObserver().dispatchOnGlobalLayout();
        // Restoring the full height fires closed. The expected list proves the first layout fired
        // nothing.
        display.setHeight(height);
        decor.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(Arrays.asList("opened " + keyboard, "closed"), events);
    }
}
