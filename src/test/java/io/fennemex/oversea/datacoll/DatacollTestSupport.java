/*
 * Gives each data-collection test the state a new process would have. freshProcess first calls
 * endProcess, then starts the server and has it answer with a config. endProcess uses get and set
 * to reach private static fields by reflection: it stops the SDK's two log threads, then nulls the
 * singletons and resets cached flags and timestamps. await runs the Robolectric main looper
 * between checks, so callbacks posted there run while the background threads work. received and
 * receivedLog search the server's logs by exact text. Because endProcess clears the SDK instance,
 * freshProcess must run before a test builds the SDK.
 */
package io.fennemex.oversea.datacoll;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.fennemex.oversea.datacoll.data.UriHelper;
import io.fennemex.oversea.datacoll.db.DbHelper;
import io.fennemex.oversea.datacoll.server.DataCollServer;
import io.fennemex.oversea.datacoll.util.CrashHandler;
import io.fennemex.oversea.datacoll.util.DeviceUUIDUtil;
import io.fennemex.oversea.datacoll.util.Util;

import org.cocos2dx.sdk.DatacollHelper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** What a new process would give the data-collection SDK, and waiting on its threads. */
final class DatacollTestSupport {
    /**
     * Read when this class is first loaded, so endProcess can put back the default handler in
     * place at that time and undo one the crash handler may have installed since.
     */
    private static final Thread.UncaughtExceptionHandler HOST_HANDLER = Thread.getDefaultUncaughtExceptionHandler();

    /** The stand-in server answering with the default config, and an SDK not yet started. */
    static DataCollServer freshProcess() throws Exception {
        // Runs before the server starts, so threads left by an earlier test cannot send uploads to
        // the new one.
        endProcess();
        DataCollServer server = DataCollServer.start();
        server.setAnswering(true);
        server.setConfig(1, 5000);
        return server;
    }

    /** Ends the SDK's upload loops and clears the singletons a process end clears. */
    static void endProcess() throws Exception {
        // An owner of null reads a static field; a null result means no SDK is running, and only
        // the static resets below take place.
        DataCollSdk sdk = (DataCollSdk) get(DataCollSdk.class, null, "sInstance");
        if (sdk != null) {
            Object logUtil = get(DataCollSdk.class, sdk, "logUtil");
            for (String name : new String[]{"normalLogThread", "backupLogThread"}) {
                // The threads are instance fields of the logUtil object, so that object is passed
                // as the owner.
                Thread thread = (Thread) get(DataCollLogUtil.class, logUtil, name);
                // an answer still on its way may put back a config that collects
                for (int i = 0; thread != null && thread.isAlive() && i < 50; i++) {
                    // Set again on every pass because of the answer noted above; at most 50 passes
                    // of a 200 ms join means a thread is waited on for about 10 s before it is
                    // left running.
                    sdk.getConfig().isOpenSdk = 0;
                    thread.interrupt();
                    thread.join(200);
                }
            }
        }
        set(DataCollSdk.class, "sInstance", null);
        set(DataCollSdk.class, "appId", null);
        set(DbHelper.class, "INSTANCE", null);
        set(UriHelper.class, "explicitDebugMode", false);
        set(UriHelper.class, "last_check_host_time", 0L);
        set(UriHelper.class, "hostResult", null);
        set(DatacollHelper.class, "sDebugMode", -1);
        set(Util.class, "sLastClickTime", 0L);
        set(DeviceUUIDUtil.class, "sDeviceUUID", null);
        set(CrashHandler.class, "sInstance", null);
        Thread.setDefaultUncaughtExceptionHandler(HOST_HANDLER);
    }

    /** Runs main-thread work until the condition holds (at most 30 s: the upload loops wake every 5 s). */
    static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            // Pending main-thread tasks run before each check, so a condition set by a main-thread
            // callback is seen.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // The condition is checked before the deadline, so one that turns true on the last
                // pass still passes; fail throws and ends the loop.
                fail("timed out waiting for " + what);
            }
            Thread.sleep(50);
        }
    }

    static boolean received(DataCollServer server, String text) {
        return receivedLog(server, text) != null;
    }

    static DataCollServer.Log receivedLog(DataCollServer server, String text) {
        for (DataCollServer.Log log : server.getLogs()) {
            // Exact equality: a log whose text only contains the given text does not match.
            if (log.text.equals(text)) {
                return log;
            }
        }
        // When several logs have the same text, the first one in getLogs order was returned above.
        return null;
    }

    static Object get(Class<?> type, Object owner, String name) throws Exception {
        // getDeclaredField sees only fields declared on the given class itself, not inherited
        // ones.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    static void set(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // The null owner restricts this to static fields; a boxed value must match the field's
        // primitive type, so a long field needs 0L rather than 0.
        field.set(null, value);
    }
}
