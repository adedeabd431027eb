package org.cocos2dx.sdk;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.TestLua;
import org.robolectric.shadows.ShadowLooper;

/** Waits for what the Firebase helpers hand to Lua (through the GL thread) in tests. */
final class FirebaseTestCalls {
    private FirebaseTestCalls() {
    }

    /** Runs the main thread's due work, then waits until the GL thread has run what it was given. */
    static void settle() throws InterruptedException {
        ShadowLooper.idleMainLooper();
        TestLua.flushGlThread();
    }

    /** The rest of the last call to Lua that starts with prefix, or null. */
    static String last(String prefix) throws InterruptedException {
        settle();
        String found = null;
        for (String call : Cocos2dxLuaJavaBridge.getCalls()) {
            if (call.startsWith(prefix)) {
                found = call.substring(prefix.length());
            }
        }
        return found;
    }

    static int count(String prefix) throws InterruptedException {
        settle();
        int n = 0;
        for (String call : Cocos2dxLuaJavaBridge.getCalls()) {
            if (call.startsWith(prefix)) {
                n++;
            }
        }
        return n;
    }
}
