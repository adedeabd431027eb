/*
 * Checks what BuglyHelper forwards to CrashReport, which keeps text records of what it received.
 * @Before starts the activity, resets the helper's static isInitialized flag by reflection and
 * turns the helper on, so each test begins before init. The tests cover a single init, the mapping
 * from log level to letter, calls that are dropped before init or while the helper is off, and how
 * a Lua stack trace is trimmed and typed.
 */
package org.cocos2dx.sdk;

import static org.junit.Assert.*;

import com.tencent.bugly.crashreport.CrashReport;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.cocos2dx.lua.GoogleActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BuglyHelperTest {
    @Before
    public void start() {
        Robolectric.buildActivity(GoogleActivity.class).setup();
        // the helper's state outlives a test: each test starts before Lua's initCrashReport
        ReflectionHelpers.setStaticField(BuglyHelper.class, "isInitialized", false);
        // Nothing is recorded unless this is on: while it is off, even init adds no record.
        BuglyHelper.setUseHelper(true);
    }

    /** What the calls added to Bugly's records. */
    private static List<String> recordsOf(Runnable calls) {
        int before = CrashReport.getRecords().size();
        calls.run();
        List<String> records = CrashReport.getRecords();
        return records.subList(before, records.size());
    }

    @Test
    public void initOnceThenEachCallReachesBugly() {
        List<String> records = recordsOf(() -> {
            BuglyHelper.initCrashReport();
            // The second init adds nothing, so only records.get(0) is an init line.
            BuglyHelper.initCrashReport();
            BuglyHelper.setUserId("u1");
            BuglyHelper.putUserData("vip", "3");
            BuglyHelper.removeUserData("vip");
            BuglyHelper.setUserSceneTag(7);
            // Levels 0 to 4 map to V, D, I, W and E. Level 5 adds no log record.
            for (int level = 0; level <= 5; level++) {
                BuglyHelper.setLog(level, "lua", "line" + level);
            }
            // A Lua exception posts with type 6 and its three strings joined by " | ".
            BuglyHelper.postCocosLuaException("t", "m", "s");
            // Turning Bugly off does not stop the crash-test posts that follow.
            BuglyHelper.setEnableBugly(false);
            BuglyHelper.testNativeCrash();
            BuglyHelper.testANRCrash();
        });
        assertTrue(records.get(0), records.get(0).startsWith("init YOUR_BUGLY_APP_ID debug=false upload="));
        assertEquals(Arrays.asList("userId u1", "putUserData vip=3", "removeUserData vip", "sceneTag 7",
                "log V lua line0", "log D lua line1", "log I lua line2", "log W lua line3", "log E lua line4",
                "post 6 t | m | s", "enable false", "post native testNativeCrash", "post anr testANRCrash"),
                records.subList(1, records.size()));
        // testJavaCrash records its post and then throws a RuntimeException, so it runs inside
        // assertThrows.
        assertEquals(Collections.singletonList("post java testJavaCrash"),
                recordsOf(() -> assertThrows(RuntimeException.class, BuglyHelper::testJavaCrash)));
    }

    @Test
    public void callsReachBuglyOnlyAfterInitAndWhileTheHelperIsUsed() {
        // Before init, setUserId and the exception post are dropped, but setEnableBugly still gets
        // through.
        assertEquals(Collections.singletonList("enable true"), recordsOf(() -> {
            BuglyHelper.setUserId("early");
            BuglyHelper.postCocosLuaException("t", "m", "s");
            BuglyHelper.setEnableBugly(true);
        }));
        // With the helper off, init itself is skipped, so even setEnableBugly records nothing.
        BuglyHelper.setUseHelper(false);
        assertEquals(Collections.emptyList(), recordsOf(() -> {
            BuglyHelper.initCrashReport();
            BuglyHelper.setEnableBugly(true);
            BuglyHelper.testNativeCrash();
        }));
        BuglyHelper.setUseHelper(true);
        // Init runs while the helper is on. Turning the helper off later still silences calls, and
        // turning it back on restores them without a second init.
        BuglyHelper.initCrashReport();
        BuglyHelper.setUseHelper(false);
        assertEquals(Collections.emptyList(), recordsOf(() -> BuglyHelper.setUserId("off")));
        BuglyHelper.setUseHelper(true);
        assertEquals(Collections.singletonList("userId on"), recordsOf(() -> BuglyHelper.setUserId("on")));
    }

    @Test
    public void luaTraceIsTrimmedAndTypedFromItsFirstFrame() {
        BuglyHelper.initCrashReport();
        String frames = "\t[string \"a.lua\"]:12: in function 'f'\n\t[string \"b.lua\"]:3: in main chunk";
        String trace = "stack traceback:\n\t[C]: in function 'error'\n" + frames;
        // A null type is taken from the first frame after the [C] line, cut at its colon. The
        // stack keeps the frames from there on, without the header or the [C] line. An empty type
        // with a frameless trace takes the message as its type and keeps what follows the first
        // line. An empty message posts nothing.
        assertEquals(Arrays.asList("post 6 \t[string \"a.lua\"] | boom | " + frames,
                "post 6 given | boom | " + frames,
                "post 6 boom | boom | no frame"), recordsOf(() -> {
            BuglyHelper.postCocosLuaExceptionWithCheck(null, "boom", trace);
            BuglyHelper.postCocosLuaExceptionWithCheck("given", "boom", trace);
            BuglyHelper.postCocosLuaExceptionWithCheck("", "boom", "header\nno frame");
            BuglyHelper.postCocosLuaExceptionWithCheck("", "", trace);
        }));
    }
}
