package org.cocos2dx.lua;

import io.fennemex.oversea.customer.server.CustomerServiceServer;
import io.fennemex.oversea.datacoll.server.DataCollServer;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The host's part of a start: runs the launcher activity under Robolectric and prints what the
 * start did; the engine's bridge stand-in prints every call that reaches Lua ("[lua] ...").
 * Run with the README's start command; it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher {
    @Test
    public void start() throws Exception {
        DataCollServer.start();
        System.out.println("[start] data-collection stand-in server on 127.0.0.1:" + DataCollServer.PORT);
        CustomerServiceServer.start();
        System.out.println("[start] customer-service stand-in server on 127.0.0.1:" + CustomerServiceServer.PORT);
        GoogleActivity activity = Robolectric.buildActivity(GoogleActivity.class).setup().get();
        System.out.println("[start] " + activity.getClass().getName() + " resumed, package "
                + AppUtils.getPackageName() + ", app " + AppUtils.getAppName()
                + ", launch image shown: " + (SplashView.s_img != null && SplashView.s_img.isShown()));
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        Thread.sleep(500);
        System.out.println("[start] calls that reached Lua: " + Cocos2dxLuaJavaBridge.getCalls().size());
    }
}
