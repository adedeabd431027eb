/*
 * Holds the shared setup and polling helpers for the customer-service tests. start resets the
 * helper and the local CustomerServiceServer, then starts the activity. waitFor and waitForLua
 * poll the main looper and the Lua bridge's recorded calls, and init drives sdkInit until its Lua
 * callback answers. texts and withText walk a view tree, depth first.
 */
package org.cocos2dx.sdk;

import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.GoogleActivity;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.fennemex.oversea.customer.server.CustomerServiceServer;

/** The started game and the stand-in server, for the customer-service tests. */
final class CsTestSupport {
    /**
     * The init params are JSON with single quotes. LOGGED_IN carries the account and role fields;
     * NOT_LOGGED_IN has only game, language and server.
     */
    static final String GAME = "3";
    static final String LOGGED_IN = "{gameId:'3',languageName:'en',accountId:'a7',roleId:'r7',roleName:'Hero',"
            + "serverId:'s1',serverName:'North',roleLevel:'9',vipLevel:'2',gameVersion:'1.2.3'}";
    static final String NOT_LOGGED_IN = "{gameId:'3',languageName:'en',serverId:'s1',serverName:'North'}";

    private CsTestSupport() {
    }

    /** A fresh start: the SDK destroyed, the server running and empty, the game activity resumed. */
    static GoogleActivity start() throws Exception {
        // The helper is used through static calls, so it is destroyed first to drop what an
        // earlier test left, then the server is started and emptied.
        CustomerServiceHelper.destroySDK();
        CustomerServiceServer.start();
        CustomerServiceServer.clear();
        return Robolectric.buildActivity(GoogleActivity.class).setup().get();
    }

    static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        // Polls for up to 20 s. Between checks it idles 50 ms of main-looper time and sleeps 10
        // ms, so both UI-thread work and background threads make progress.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    /** Waits until Lua got the call and returns it, e.g. "call 5 true". */
    static String waitForLua(String prefix) throws InterruptedException {
        waitFor(prefix, () -> luaCall(prefix) != null);
        // Looked up again after the wait; the result is the first recorded call with that prefix.
        return luaCall(prefix);
    }

    /**
     * Scans the recorded calls in order and returns the first with the prefix, or null. The
     * trailing space in prefixes like "call 5 " stops 5 from matching 51.
     */
    static String luaCall(String prefix) {
        for (String call : Cocos2dxLuaJavaBridge.getCalls()) {
            if (call.startsWith(prefix)) {
                return call;
            }
        }
        return null;
    }

    /** Lua's sdkInit, waited for until its init function (funcInit) has the answer. */
    static String init(int funcInit, int funcNewMsg, String param) throws InterruptedException {
        CustomerServiceHelper.sdkInit(funcInit, funcNewMsg, param);
        String call = waitForLua("call " + funcInit + " ");
        // Idles one more second, so UI work that follows the init answer runs before the test goes
        // on.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Strips the prefix, so "call 101 true" gives "true".
        return call.substring(("call " + funcInit + " ").length());
    }

    static boolean key(GoogleActivity activity, int action, int code) {
        // Returns whether the activity handled the key.
        return activity.dispatchKeyEvent(new KeyEvent(action, code));
    }

    /** The texts shown under the view. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Only shown TextViews count, and children are visited in order, so the list comes out
        // depth first.
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    static View withText(View view, String text) {
        // contentEquals compares the view's CharSequence directly. The first match in depth-first
        // order is returned.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
