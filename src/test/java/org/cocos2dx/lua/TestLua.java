package org.cocos2dx.lua;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Reads what reached the Lua bridge, after the GL thread has run what was posted to it. */
public final class TestLua {
    private TestLua() {
    }

    static int mark() {
        return Cocos2dxLuaJavaBridge.getCalls().size();
    }

    /** Waits until the GL thread has run what was posted to it before this call. */
    public static void flushGlThread() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        Cocos2dxHelper.runOnGLThread(done::countDown);
        done.await(5, TimeUnit.SECONDS);
    }

    static List<String> since(int mark) throws InterruptedException {
        flushGlThread();
        List<String> calls = Cocos2dxLuaJavaBridge.getCalls();
        return calls.subList(mark, calls.size());
    }

    /** Waits up to 5 s for at least n calls after mark (timer- and thread-driven paths). */
    static List<String> await(int mark, int n) throws InterruptedException {
        for (int i = 0; i < 100 && Cocos2dxLuaJavaBridge.getCalls().size() - mark < n; i++) {
            Thread.sleep(50);
        }
        return since(mark);
    }
}
