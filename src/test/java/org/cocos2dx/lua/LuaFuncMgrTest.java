/*
 * Tests LuaFuncMgr's table of named Lua function handles, read back through the TestLua call log
 * as entries like "call 11 ok", "release 11" and "global g_notify 1". Each test has a resumed
 * GoogleActivity held by its controller, so pausing it shows calls queueing until resume.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LuaFuncMgrTest {
    /**
     * The controller is kept so a test can pause and resume the activity.
     */
    private final ActivityController<GoogleActivity> game = Robolectric.buildActivity(GoogleActivity.class).setup();
    private final LuaFuncMgr mgr = new LuaFuncMgr();

    @Test
    public void namedFunctionIsCalledOnceAndReleased() throws Exception {
        mgr.setLuaFunc("onLogin", 11);
        int mark = TestLua.mark();
        mgr.callLuaFunc("onLogin", "ok");
        // The first call released the handle, so this second call finds nothing and adds no entry.
        mgr.callLuaFunc("onLogin", "again");
        assertEquals(Arrays.asList("call 11 ok", "release 11"), TestLua.since(mark));
        assertFalse(mgr.isHaveLuaFunc("onLogin"));
    }

    @Test
    public void callsWaitWhilePausedAndGoOutAfterResume() throws Exception {
        mgr.setLuaFunc("onPay", 12);
        game.pause();
        int mark = TestLua.mark();
        // While paused, neither call reaches Lua; both wait in the queue in order.
        mgr.callLuaFunc("onPay", "paid");
        mgr.callLuaGlobalFunc("g_event", "{}");
        assertTrue(mgr.isHaveLuaFuncInQueue("onPay"));
        // clearLuaFunc keeps a handle that a queued call still needs
        mgr.clearLuaFunc("onPay");
        assertEquals(Collections.emptyList(), TestLua.since(mark));
        game.resume();
        // After resume the queue drains in order; await waits until three entries have arrived.
        assertEquals(Arrays.asList("call 12 paid", "release 12", "global g_event {}"), TestLua.await(mark, 3));
    }

    @Test
    public void globalFunctionsAreCalledByName() throws Exception {
        int mark = TestLua.mark();
        mgr.callLuaGlobalFunc("g_notify", "1");
        assertEquals(Collections.singletonList("global g_notify 1"), TestLua.since(mark));
    }

    @Test
    public void releaseRules() throws Exception {
        int mark = TestLua.mark();
        mgr.setLuaFunc("a", 21);
        mgr.setLuaFunc("a", 22);          // replacing frees the old handle
        // withoutRelease keeps 22 mapped, so the bool call after it can still reach the handle,
        // which that call then releases.
        mgr.callLuaFuncWithoutRelease("a", "x");
        mgr.callLuaFuncWithBool("a", true);
        mgr.setLuaFunc("b", 23);
        // forceClear releases 23 without calling it.
        mgr.forceClearLuaFunc("b");
        mgr.setLuaFunc("c", 24);
        mgr.setLuaFunc("d", 24);
        mgr.callAndReleaseLuaFunc(24, "y"); // unmaps every name on that handle
        mgr.setLuaFunc("", 25);           // an empty name is ignored
        mgr.callLuaFunc("", "z");
        assertEquals(Arrays.asList("release 21", "call 22 x", "call 22 true", "release 22",
                "release 23", "call 24 y", "release 24"), TestLua.since(mark));
        assertFalse(mgr.isHaveLuaFunc("c"));
        assertFalse(mgr.isHaveLuaFunc("d"));
    }
}
