/*
 * Runs the data-collection SDK end to end under Robolectric. Each test starts from a fresh process
 * state with a local DataCollServer, launches GoogleActivity so the SDK starts as it would in the
 * game, and then drives it through DatacollHelper. Results are checked against the server's
 * received logs, the cache and backup tables read through DbHelper, and the datacoll_config
 * preferences. Background work is waited for with await until a condition holds.
 */
package io.fennemex.oversea.datacoll;

import static io.fennemex.oversea.datacoll.DatacollTestSupport.await;
import static io.fennemex.oversea.datacoll.DatacollTestSupport.received;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.provider.Settings;

import io.fennemex.oversea.datacoll.db.DbHelper;
import io.fennemex.oversea.datacoll.server.DataCollServer;

import org.cocos2dx.lua.DeviceInfo;
import org.cocos2dx.lua.GoogleActivity;
import org.cocos2dx.sdk.DatacollHelper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DatacollJobsTest {
    private DataCollServer server;
    private ActivityController<GoogleActivity> game;
    private DbHelper db;

    @Before
    public void startGame() throws Exception {
        // freshProcess must come before the activity so that the SDK starts against the reset
        // state and the returned test server.
        server = DatacollTestSupport.freshProcess();
        game = Robolectric.buildActivity(GoogleActivity.class).setup();
        db = DbHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void endProcess() throws Exception {
        DatacollTestSupport.endProcess();
    }

    @Test
    public void addLogIsStoredAndUploadedWithTheAppId() throws Exception {
        // The first value is the collection switch and the second is maxNum, as the preference
        // checks in this class show. The 4321 must reach the datacoll_config preferences after one
        // upload.
        server.setConfig(1, 4321);
        DatacollHelper.addLog("level 3 cleared");
        await("the log on the server", () -> received(server, "level 3 cleared"));
        DataCollServer.Log log = DatacollTestSupport.receivedLog(server, "level 3 cleared");
        assertEquals("10001", log.appId);
        assertTrue(log.time > 0);
        // A successful upload empties the cache table, so a count of 0 shows the batch has left
        // the device.
        await("the cache table emptied", () -> db.getLogCount(false) == 0);
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(4321, app.getSharedPreferences("datacoll_config", Context.MODE_PRIVATE).getInt("maxNum", 0));
    }

    @Test
    public void modeChoosesTheHostSetAndAFailedBatchIsResentFromBackup() throws Exception {
        // production hosts are https on 443: nothing answers there, so the batch goes to backup
        DatacollHelper.addLogWithMode("sent in production mode", false);
        // The production hosts fail, so the batch must move to the backup table and leave the
        // cache table empty.
        await("the batch in the backup table", () -> db.getLogCount(true) == 1);
        assertEquals(0, db.getLogCount(false));
        assertFalse(received(server, "sent in production mode"));

        server.setAnswering(false);
        // true selects the test hosts, but the server is not answering, so this batch fails too
        // and joins the backup table.
        DatacollHelper.addLogWithMode("sent while the server is down", true);
        await("the second batch in backup", () -> db.getLogCount(true) == 2);

        server.setAnswering(true);
        // Once the server answers, both backed-up batches must reach the test server, including
        // the one first sent to production, and then the backup table empties.
        await("both on the server", () -> received(server, "sent in production mode")
                && received(server, "sent while the server is down"));
        await("the backup table emptied", () -> db.getLogCount(true) == 0);
    }

    @Test
    public void emptyLogsAndAMissingAppIdAreDropped() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Removing the app id from the manifest meta-data makes addLog skip SDK start-up, which
        // the private static sInstance staying null shows.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.remove(DataCollSdk.META_APP_ID);
        DatacollHelper.addLog("no app id");
        assertNull("the SDK never started", DatacollTestSupport.get(DataCollSdk.class, null, "sInstance"));
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString(DataCollSdk.META_APP_ID, "10001");
        // An empty log must be dropped, so the server never receives "".
        DatacollHelper.addLog("");
        DatacollHelper.addLog("after the app id is back");
        await("the last log on the server", () -> received(server, "after the app id is back"));
        assertFalse(received(server, "no app id"));
        assertFalse(received(server, ""));
    }

    @Test
    public void logsAreNotUploadedOnceTheServerTurnsCollectionOff() throws Exception {
        DatacollHelper.addLog("before the switch");
        await("the first log", () -> received(server, "before the switch"));
        server.setConfig(0, 5000);
        // The switch turned off on the server reaches the client only in the reply to this next
        // upload, and it is then stored as isOpenSdk 0.
        DatacollHelper.addLog("carries the switch back");
        await("the second log", () -> received(server, "carries the switch back"));
        await("the cache table emptied", () -> db.getLogCount(false) == 0);
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(0, app.getSharedPreferences("datacoll_config", Context.MODE_PRIVATE).getInt("isOpenSdk", 1));
        DatacollHelper.addLog("after the switch");
        // A fixed wait is used because await cannot prove that something never happens. After the
        // wait, the log must be neither in the cache table nor on the server.
        Thread.sleep(1000);
        assertEquals("not even stored", 0, db.getLogCount(false));
        assertFalse(received(server, "after the switch"));
    }

    @Test
    public void machineCodeKeepsItsValueThroughTheFileAcrossARestart() throws Exception {
        // This value must survive the restart below.
        String code = DeviceInfo.getMachineCode();
        assertFalse(code.isEmpty());
        game.pause().stop().destroy();
        // a new process: nothing cached, and another key that would make another UUID
        DatacollTestSupport.freshProcess();
        // Equality after this shows that the second start read the saved code instead of deriving
        // a new one from the device key.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "another-device-key");
        Robolectric.buildActivity(GoogleActivity.class).setup();
        assertEquals(code, DeviceInfo.getMachineCode());
    }
}
