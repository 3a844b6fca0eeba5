/*
 * Tests pieces of a single PlayerSession outside the channel flow: reading a segment through the
 * split-range factory and the plain upstream, the retry delays of the session's load error policy,
 * and the body of a Widevine provisioning request. setUp creates the session with the plugin's
 * create call on a fresh FlutterEngine and clears the host map that ConcurrentRegistry keeps. Each
 * test serves bodies from its own LocalServer and checks bytes, the request log, headers or
 * returned delays.
 */
package app.player;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import io.flutter.embedding.engine.FlutterEngine;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Split-range reads, the retry policy and the Widevine provisioning request, on a player's own pieces. */
@RunWith(RobolectricTestRunner.class)
public class RangeRetryDrmTest {
    /**
     * What the delay tests expect where the policy gives no retry; it equals Long.MIN_VALUE + 1.
     */
    private static final long TIME_UNSET = -9223372036854775807L;
    private LocalServer server;
    private Context context;
    private PlayerSession session;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        context = RuntimeEnvironment.getApplication();
        FlutterEngine engine = new FlutterEngine(context);
        EthioPlayerPlugin plugin = new EthioPlayerPlugin();
        engine.getPlugins().add(plugin);
        // The empty config creates the player; the id in the reply keys the plugin's players map.
        Object id = engine.getDartExecutor().invokeMethod("ethio_player", "create", Map.of("config", Map.of())).value;
        session = plugin.players.get(id);
        // entries is static and keyed by host, and a host is remembered across data sources, as
        // hostWithoutContentRange shows, so clearing it keeps one test's answer out of the next.
        ConcurrentRegistry.entries.clear();
    }

    @After
    public void tearDown() {
        server.close();
    }

    private X.y_2 upstream(Map<String, String> headers) {
        return CronetEngineHolder.INSTANCE.createDataSourceFactory(context, session.config, "okhttp", headers);
    }

    /** The factory loadMediaSource builds for split segments, with 4 parts of 16 KiB. */
    private RangeDataSourceFactory split() {
        return new RangeDataSourceFactory(CronetEngineHolder.INSTANCE.createDataSourceFactory(context, session.config, "okhttp", Map.of()),
                new okhttpsource.OkHttpFactory(CronetEngineHolder.INSTANCE.getOkHttpClient(session.config)),
                new ClientFactory(0, session, Map.of()), 4, 16384);
    }

    private static byte[] readAll(X.h_2 source, String url) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Hands t the url from position 0 with length -1, then reads 7000 bytes at a time until
        // read returns -1.
        source.t(new X.o_2(Uri.parse(url), 1, null, Collections.emptyMap(), 0L, -1L, null, 0));
        byte[] buffer = new byte[7000];
        for (int n; (n = source.read(buffer, 0, buffer.length)) != -1; ) {
            out.write(buffer, 0, n);
        }
        source.close();
        return out.toByteArray();
    }

    private static byte[] body(int size) {
        byte[] body = new byte[size];
        // Seeding with size makes each body the same on every run.
        new Random(size).nextBytes(body);
        return body;
    }

    @Test
    public void splitSourceReadsTheSameBytesInParts() throws Exception {
        byte[] body = body(100_000);
        server.put("/seg.ts", 200, body, true);
        // The plain read is the reference, and the log is cleared so only the split read's
        // requests are counted.
        byte[] plain = readAll(upstream(Map.of()).a(), server.url("/seg.ts"));
        server.requests.clear();
        assertArrayEquals(plain, readAll(split().createDataSource(), server.url("/seg.ts")));
        assertArrayEquals(body, plain);
        // The probe and three parallel parts, each a range.
        assertEquals(4, server.requests.size());
        assertTrue(server.requests.contains("GET /seg.ts bytes=0-16383"));
        assertTrue(server.requests.contains("GET /seg.ts bytes=16384-44255"));
        // A host that answered ranges is remembered as TRUE.
        assertEquals(Boolean.TRUE, ConcurrentRegistry.entries.get(Uri.parse(server.url("/")).getHost()));
    }

    @Test
    public void hostWithoutContentRangeIsReadWholeAndRemembered() throws Exception {
        byte[] body = body(50_000);
        server.put("/whole.ts", 200, body, false);
        assertArrayEquals(body, readAll(split().createDataSource(), server.url("/whole.ts")));
        // The first read records FALSE for the host, and the second read below then makes a single
        // request with no range.
        assertEquals(Boolean.FALSE, ConcurrentRegistry.entries.get(Uri.parse(server.url("/")).getHost()));
        server.requests.clear();
        assertArrayEquals(body, readAll(split().createDataSource(), server.url("/whole.ts")));
        assertEquals(Collections.singletonList("GET /whole.ts null"), server.requests);
    }

    /**
     * Returns the exception a plain read throws; a read that succeeds fails the test.
     */
    private IOException failure(String url) {
        try {
            readAll(upstream(Map.of()).a(), url);
        } catch (IOException e) {
            return e;
        }
        throw new AssertionError("no failure for " + url);
    }

    /**
     * Passes the data type, the error and the count of errors so far to the session's load error
     * policy through d, and returns its answer: a delay in milliseconds or TIME_UNSET.
     */
    private long delay(IOException error, int dataType, int errorCount) {
        n0.z_2 loadData = new n0.z_2(dataType, 0, null);
        return session.getLoadErrorPolicy().d(new P4.j_2(new n0.u_2(Uri.EMPTY, 0L, 0L), loadData, error, errorCount));
    }

    @Test
    public void retryDelaysFollowTheStatus() throws Exception {
        server.put("/auth.m3u8", 401, "", false);
        IOException unauthorized = failure(server.url("/auth.m3u8"));
        assertEquals(401, ((upstream.HttpStatusError) unauthorized).responseCode);
        // A 401 gets no retry, even as the first error.
        assertEquals(TIME_UNSET, delay(unauthorized, 4, 1));
        IOException missing = failure(server.url("/missing.ts"));
        // For a 404, data type 4 is retried after 1000 ms at the second error but not at the
        // third, while data type 1 is still retried at the third after 3000 ms and at the sixth
        // after 4000 ms.
        assertEquals(1000L, delay(missing, 4, 2));
        assertEquals(TIME_UNSET, delay(missing, 4, 3));
        assertEquals(3000L, delay(missing, 1, 3));
        assertEquals(4000L, delay(missing, 1, 6));
        // A closed server's URL makes the read fail to connect; whether that is retried depends on
        // httpLibrary, so the field is switched and then set back to okhttp.
        LocalServer closed = new LocalServer();
        closed.close();
        IOException refused = failure(closed.url("/live.m3u8"));
        session.httpLibrary = "cronet";
        assertEquals(TIME_UNSET, delay(refused, 1, 2));
        session.httpLibrary = "okhttp";
        assertEquals(1000L, delay(refused, 1, 2));
    }

    @Test
    public void widevineProvisioningRequestWrapsItsBodyInJson() throws Exception {
        server.put("/provision", 200, "CERT", false);
        PlaybackController callback = new PlaybackController(server.url("/license"), false, upstream(Map.of()));
        byte[] request = "REQ".getBytes(StandardCharsets.UTF_8);
        callback.x(new g0.t_2(request, server.url("/provision")));
        // The provisioning request is the first request this test's server receives, so index 0
        // holds its headers and body.
        assertEquals("application/json; charset=utf-8", server.requestHeaders.get(0).get("Content-Type").get(0));
        assertEquals("{\"signedRequest\":\"REQ\"}", new String(server.requestBodies.get(0), StandardCharsets.UTF_8));
    }
}
