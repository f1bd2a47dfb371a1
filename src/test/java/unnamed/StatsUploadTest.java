/*
 * Checks the statistics upload against a local JDK HTTP server. Events tracked through
 * EventStatistics queue in LoadListener, and after the batch delay they are posted gzipped, with
 * encode, timestamp and sign query parameters. setUp clears the statistics singletons and starts a
 * server on a free port; its /collect handler keeps the query, Content-Encoding and body, then
 * counts down a latch. tearDown stops the server. Further tests cover a failed upload keeping its
 * queue, a record being queued only once, and the duration of a timed event.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** App events go out as one signed gzip batch to the configured upload address. */
@RunWith(RobolectricTestRunner.class)
public class StatsUploadTest {
    private HttpServer server;
    /**
     * Counts down on the first request, so the test can wait for the upload.
     */
    private final CountDownLatch received = new CountDownLatch(1);
    private volatile String query;
    private volatile String encoding;
    private volatile byte[] body;

    @Before
    public void setUp() throws Exception {
        StatsTestSupport.reset();
        // Port 0 lets the system choose a free port, which is read back later through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/collect", exchange -> {
            query = exchange.getRequestURI().getRawQuery();
            encoding = exchange.getRequestHeaders().getFirst("Content-Encoding");
            body = readAll(exchange.getRequestBody());
            // Status 200 with a length of -1 sends no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            received.countDown();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void eventsAreSentAsSignedGzipBatch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Preferences are initialised first, then the tracker is set up with the server's URL.
        PrefsInitializer.init(app);
        TrackerManager.getInstance().init(app, 0, 2097152,
                "http://127.0.0.1:" + server.getAddress().getPort() + "/collect");

        EventStatistics.trackClockAddType("once");
        EventStatistics.getInstance(app).trackEventPosition("reminder_stop", "2");
        // Nothing has been sent yet, because events wait for the batch delay.
        assertEquals(1, received.getCount());

        // Advancing the main looper by the batch delay triggers the upload; the await gives the
        // request time to reach the server.
        ShadowLooper.idleMainLooper(LoadListener.BATCH_DELAY_MS, TimeUnit.MILLISECONDS);
        assertTrue(received.await(10, TimeUnit.SECONDS));

        Map<String, String> q = new HashMap<>();
        // Assumes each query part has the form key=value.
        for (String part : query.split("&")) q.put(part.split("=")[0], part.split("=")[1]);
        assertEquals("gzip", q.get("encode"));
        assertEquals("gzip", encoding);
        String text = new String(readAll(new GZIPInputStream(new java.io.ByteArrayInputStream(body))));
        String secret = "YOUR_SIGN_SECRET";
        // The sign is the MD5 of the secret wrapped around the uncompressed body and the
        // timestamp: secret + body + secret + timestamp + secret.
        assertEquals(Md5Util.md5((secret + text + secret + q.get("timestamp") + secret).getBytes()), q.get("sign"));

        JSONArray batch = new JSONArray(text);
        // Each record carries its own fields plus time_stamp, upload_time, device_id, a basic
        // block with package and screen data, and a stats block with the network.
        JSONObject add = find(batch, "clock_add_type_c");
        assertEquals("once", add.getString("type"));
        assertEquals(0, add.getInt("src"));
        assertTrue(add.has("time_stamp"));
        assertTrue(add.has("upload_time"));
        assertEquals(SettingValues.getDeviceId(), add.getString("device_id"));
        JSONObject basic = add.getJSONObject("basic");
        assertEquals(app.getPackageName(), basic.getString("package_name"));
        assertTrue(basic.has("screen_width"));
        assertTrue(add.getJSONObject("stats").has("net"));
        assertEquals("2", find(batch, "reminder_stop").getString("pos"));
    }

    /** Without an upload address the batch fails and stays queued for the next try. */
    @Test
    public void failedBatchIsKeptForTheNextUpload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // An empty upload address makes the batch fail.
        TrackerManager.getInstance().init(app, 0, 2097152, "");
        EventStatistics.trackHomeMore();
        EventStatistics.trackHomeMore();
        // Other records may already be queued, so only a lower bound is checked.
        int queued = LoadListener.getInstance().size();
        assertTrue(queued >= 2);
        LoadListener.getInstance().upload();
        // After the failed upload the queue size is unchanged.
        assertEquals(queued, LoadListener.getInstance().size());
    }

    /** A record is queued once however often it is sent, and is closed once sent. */
    @Test
    public void sentRecordIsQueuedOnceAndClosed() throws Exception {
        ReportMessage message = EventTracker.getInstance().createReport("page_s");
        int before = LoadListener.getInstance().size();
        // The first send queues the record and closes it. The later put and send change nothing,
        // so eb_key1 stays "home" and the queue grows by 1.
        message.put("eb_key1", "home").send();
        message.put("eb_key1", "other").send();
        assertEquals(before + 1, LoadListener.getInstance().size());
        assertEquals("home", message.toJson().getString("eb_key1"));
    }

    /** The timed event reports the time between start and build. */
    @Test
    public void timedEventCarriesDuration() throws Exception {
        StatsTestSupport.Capture capture = new StatsTestSupport.Capture();
        EventTracker.getInstance().addProcessor(capture);
        // The start marks the time. The first trackBedsideTime afterwards reports at least the 30
        // ms slept, and the next one, with no new start, carries no duration.
        EventStatistics.trackBedsideTimeStart();
        Thread.sleep(30);
        EventStatistics.trackBedsideTime();
        assertTrue(capture.last("bedside_time").getLong("duration") >= 30);
        EventStatistics.trackBedsideTime();
        assertFalse(capture.last("bedside_time").has("duration"));
    }

    private static JSONObject find(JSONArray batch, String event) throws Exception {
        for (int i = 0; i < batch.length(); i++) {
            if (event.equals(batch.getJSONObject(i).optString("event"))) return batch.getJSONObject(i);
        }
        throw new AssertionError("no " + event + " in " + batch);
    }

    /**
     * Copies the stream until read returns 0 or -1.
     */
    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
