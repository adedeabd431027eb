/*
 * Starts GoogleActivity under Robolectric and checks the launch: the activity becomes both
 * Cocos2dxActivity's context and AppActivity.context. SplashView's launch image is visible at
 * first, and it is GONE once removeLaunchImage has been called and a second of main-looper time
 * has passed.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.ImageView;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherStartsAndLaunchImageFades() {
        ActivityController<GoogleActivity> controller = Robolectric.buildActivity(GoogleActivity.class).setup();
        GoogleActivity activity = controller.get();
        assertSame(activity, Cocos2dxActivity.getContext());
        assertSame(activity, AppActivity.context);
        ImageView image = SplashView.s_img;
        assertNotNull(image);
        assertEquals(View.VISIBLE, image.getVisibility());
        SplashView.removeLaunchImage();
        // The removal runs on the main looper, so idling one second lets it finish before the GONE
        // check.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.GONE, image.getVisibility());
    }
}
