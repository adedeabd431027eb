/*
 * Checks the data-collection rules one at a time under Robolectric, each test from a fresh process
 * state with a local DataCollServer. The rules covered are the codec and encrypted log storage,
 * host probing and its kept failure, the move of failed batches to backup and the backup trim, and
 * the encryption of requests to the SDK's hosts. Some tests seed private statics of UriHelper or
 * the datacoll_config preferences before launching GoogleActivity, so the SDK starts from a chosen
 * condition.
 */
package io.fennemex.oversea.datacoll;

import static io.fennemex.oversea.datacoll.DatacollTestSupport.await;
import static org.junit.Assert.*;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import io.fennemex.oversea.datacoll.data.LogTo;
import io.fennemex.oversea.datacoll.data.UriHelper;
import io.fennemex.oversea.datacoll.db.DbHelper;
import io.fennemex.oversea.datacoll.request.DataCollRequest;
import io.fennemex.oversea.datacoll.request.GsonRequest;
import io.fennemex.oversea.datacoll.server.DataCollServer;
import io.fennemex.oversea.datacoll.util.HostCheckTool;
import io.fennemex.oversea.security.FennemexCodecUtil;

import org.cocos2dx.lua.GoogleActivity;
import org.cocos2dx.sdk.DatacollHelper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class DatacollRulesTest {
    private DataCollServer server;
    private Context app;

    @Before
    public void freshProcess() throws Exception {
        server = DatacollTestSupport.freshProcess();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void endProcess() throws Exception {
        DatacollTestSupport.endProcess();
    }

    @Test
    public void codecRoundTripsAndLogsAreStoredEncrypted() {
        String text = "{\"event\":\"login\",\"level\":3}";
        for (int mode = 1; mode <= 2; mode++) {
            // Each mode must decrypt what it encrypted.
            assertEquals(text, FennemexCodecUtil.decrypt(mode, FennemexCodecUtil.encrypt(mode, text)));
        }
        // The two modes use different keys, so the same text gives different ciphertext and
        // different signatures.
        assertNotEquals(FennemexCodecUtil.encrypt(1, text), FennemexCodecUtil.encrypt(2, text));
        assertNotEquals(FennemexCodecUtil.signParam(1, new String[]{"a"}), FennemexCodecUtil.signParam(2, new String[]{"a"}));
        // An MD5 signature is 32 lowercase hex characters.
        assertTrue(FennemexCodecUtil.signParam(2, new String[]{"a", "b"}).matches("[0-9a-f]{32}"));

        DbHelper db = DbHelper.getInstance(app);
        LogTo log = new LogTo(text);
        db.saveLog(false, log);
        // Reads the raw column to show that the row holds the mode 2 ciphertext rather than the
        // plain text, while getLogs below returns the decrypted text.
        try (Cursor cursor = db.getReadableDatabase().rawQuery(
                "SELECT logs FROM cacheLogs WHERE logkey=?", new String[]{String.valueOf(log.key)})) {
            assertTrue(cursor.moveToFirst());
            assertEquals(FennemexCodecUtil.encrypt(2, text), cursor.getString(0));
        }
        assertEquals(text, db.getLogs(false, 1, 20).get(0).log);
    }

    @Test
    public void hostCheckTakesTheFirstHostThatAnswersAndKeepsAFailureFiveMinutes() throws Exception {
        // Each candidate pairs a probe URL with the body it expects. The first two must fail the
        // check, so the third candidate, at index 2, is chosen.
        List<HostCheckTool.CheckCandidate> candidates = Arrays.asList(
                new HostCheckTool.CheckCandidate("https://api1.example/connectMonitor", "EVERYTHING_IS_OK"),
                new HostCheckTool.CheckCandidate("http://test1.example:8090/overseadata/connectMonitor", "SOMETHING_ELSE"),
                new HostCheckTool.CheckCandidate("http://test2.example:8090/overseadata/connectMonitor", "EVERYTHING_IS_OK"));
        AtomicReference<HostCheckTool.CheckResult> found = new AtomicReference<>();
        new HostCheckTool(app, candidates, found::set).start();
        await("the check", () -> found.get() != null);
        assertEquals(2, found.get().getIndex());

        // Debug mode makes checkHost probe the test hosts. With the server down it reports null,
        // and BASE_URL keeps the base of the first test host.
        UriHelper.setIsDebug(true);
        server.setAnswering(false);
        List<Object> results = new ArrayList<>();
        UriHelper.checkHost(app, results::add);
        await("no host", () -> results.size() == 1);
        assertNull(results.get(0));
        assertEquals("http://test1.example:8090/overseadata/", UriHelper.BASE_URL);
        server.setAnswering(true);
        // While a failure is kept, a second check reports the stored null at once and does not
        // probe the server that now answers.
        UriHelper.checkHost(app, results::add);
        assertEquals("the last result, without a new probe", Arrays.asList(null, null), results);
    }

    @Test
    public void aFailedBatchMovesToBackupAndBackupIsTrimmedPastMaxLogCnt() throws Exception {
        // maxNum of 1 is the limit the trim works from here, and isOpenSdk 1 keeps collection on.
        app.getSharedPreferences("datacoll_config", Context.MODE_PRIVATE).edit()
                .putInt("maxNum", 1).putInt("isOpenSdk", 1).commit();
        DbHelper db = DbHelper.getInstance(app);
        List<LogTo> old = new ArrayList<>();
        for (int i = 1; i <= 102; i++) {
            LogTo log = new LogTo("old " + i);
            // Times 1 to 102 make these the oldest rows, so the order in which the trim removes
            // rows is known.
            log.time = i;
            old.add(log);
        }
        db.saveLog(true, old);
        Robolectric.buildActivity(GoogleActivity.class).setup();
        // production hosts: the upload fails, the batch moves to backup, which keeps maxLogCnt
        // rows once it passes maxLogCnt + 100
        DatacollHelper.addLogWithMode("newest", false);
        // Of the 103 rows only old 102 and newest must remain, the two with the highest times. The
        // set makes the check ignore row order.
        await("the trimmed backup", () -> texts(db.getLogs(true, 1, 20)).equals(
                new HashSet<>(Arrays.asList("old 102", "newest"))));
        assertEquals(2, db.getLogCount(true));
        assertEquals(0, db.getLogCount(false));
    }

    @Test
    public void aRetriedUploadThatFailsAgainMovesToBackup() throws Exception {
        // a host check a minute ago found a host: the retry goes out at once, to the production
        // host, where nothing listens
        DatacollTestSupport.set(UriHelper.class, "hostResult", new HostCheckTool.CheckResult("https://api1.example/", 0));
        // Both statics are private and are set by reflection, so the SDK starts as if a host had
        // been found a minute ago.
        DatacollTestSupport.set(UriHelper.class, "last_check_host_time", System.currentTimeMillis() - 60000);
        app.getSharedPreferences("datacoll_config", Context.MODE_PRIVATE).edit().putInt("isOpenSdk", 1).commit();
        DbHelper db = DbHelper.getInstance(app);
        Robolectric.buildActivity(GoogleActivity.class).setup();
        DatacollHelper.addLogWithMode("retried", false);
        // The two counts together show that the batch moved to backup rather than staying in the
        // cache table.
        await("the batch in backup", () -> db.getLogCount(true) == 1 && db.getLogCount(false) == 0);
    }

    @Test
    public void requestsToTheHostsAreSentEncrypted() throws Exception {
        UriHelper.setIsDebug(true);
        String base = UriHelper.BASE_URL;
        Map<String, String> params = new LinkedHashMap<>();
        params.put("b", "2");
        // A GET, method 0: the URL's own query and the params merge into one encrypted data
        // parameter, URL first, giving a=1&b=2.
        Uri get = Uri.parse(new GsonRequest<>(0, base + "api?a=1", null, null, params, Object.class).getUrl());
        assertEquals(Collections.singleton("data"), get.getQueryParameterNames());
        assertEquals("a=1&b=2", FennemexCodecUtil.decrypt(2, get.getQueryParameter("data")));
        // The path stays readable; only the query is replaced.
        assertEquals(base + "api", get.buildUpon().clearQuery().toString());
        Uri escaped = Uri.parse(new GsonRequest<>(0, base + "api", null, null,
                Collections.singletonMap("c", "x&y=z"), Object.class).getUrl());
        // Values are URL-encoded before encryption, so x&y=z cannot be read as extra parameters.
        assertEquals("c=x%26y%3Dz", FennemexCodecUtil.decrypt(2, escaped.getQueryParameter("data")));

        // A POST, method 1, on a copy of params: the query leaves the URL and joins the body after
        // the params, with a trailing &, giving b=2&a=1&.
        GsonRequest<Object> post = new GsonRequest<>(1, base + "api?a=1", null, null, new LinkedHashMap<>(params), Object.class);
        assertEquals(base + "api", post.getUrl());
        String body = new String(post.getBody(), StandardCharsets.UTF_8);
        assertTrue(body.startsWith("data="));
        assertEquals("b=2&a=1&", FennemexCodecUtil.decrypt(2, body.substring(5)));

        // A URL outside the SDK's hosts keeps its params as given, unencrypted.
        assertEquals(params, new GsonRequest<>(1, "http://other.example/api", null, null, params, Object.class).getParams());
        String logs = new String(new DataCollRequest<>(1, base + "addAppLog", null, null, "[]", Object.class).getBody(),
                StandardCharsets.UTF_8);
        // DataCollRequest sends its log JSON as data= followed by the mode 2 ciphertext.
        assertEquals("data=" + FennemexCodecUtil.encrypt(2, "[]"), logs);
    }

    /**
     * Collects the texts into a set so that comparisons ignore row order.
     */
    private static HashSet<String> texts(List<LogTo> logs) {
        HashSet<String> texts = new HashSet<>();
        for (LogTo log : logs) {
            texts.add(log.log);
        }
        return texts;
    }
}
