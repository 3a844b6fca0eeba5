/*
 * Builds a bare FlutterEngine with the player plugin and exercises its HTTP methods against a
 * LocalServer, one server per test, closed afterwards. call sends a method on the ethio_player
 * channel and alternates 10 ms real sleeps with main-looper idling for up to 500 rounds, since the
 * server answers on its own threads. Player tests create a player, listen on its event channel,
 * use awaitEvent to step both real time and the shadow clock until a named event or state shows
 * up, and then inspect the requests the server recorded.
 */
package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The plugin's HTTP jobs: warm, mobile boost, the Cronet host memory and the OkHttp fallback. */
@RunWith(RobolectricTestRunner.class)
public class HttpStackTest {
    private LocalServer server;
    private Context context;
    private BinaryMessenger messenger;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        context = RuntimeEnvironment.getApplication();
        FlutterEngine engine = new FlutterEngine(context);
        engine.getPlugins().add(new EthioPlayerPlugin());
        messenger = engine.getDartExecutor();
    }

    @After
    public void tearDown() {
        server.close();
    }

    private BinaryMessenger.Reply call(String method, Map<String, Object> arguments) throws InterruptedException {
        BinaryMessenger.Reply reply = messenger.invokeMethod("ethio_player", method, arguments);
        // 500 rounds of 10 ms give about 5 s before the answered assertion fails.
        for (int i = 0; i < 500 && !reply.done; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(method + " answered", reply.done);
        return reply;
    }

    private Object warm(Map<String, Object> source) throws InterruptedException {
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("config", new HashMap<>());
        arguments.put("source", source);
        return call("warm", arguments).value;
    }

    @Test
    public void warmAnswersWhetherTheSourceLoads() throws Exception {
        server.put("/live.m3u8", 200, "#EXTM3U\n", false);
        // Headers in the source reach the server; the first recorded request is the warm fetch.
        assertEquals(Boolean.TRUE, warm(Map.of("uri", server.url("/live.m3u8"), "headers", Map.of("X-Token", "t"))));
        assertEquals("t", server.requestHeaders.get(0).get("X-Token").get(0));
        // A 404 answers false and not an error.
        assertEquals(Boolean.FALSE, warm(Map.of("uri", server.url("/missing.m3u8"))));
        int requests = server.requests.size();
        // A source without a uri answers false without sending any request, as the unchanged count
        // shows.
        assertEquals(Boolean.FALSE, warm(Map.of("headers", Map.of())));
        assertEquals(requests, server.requests.size());
    }

    @Test
    public void mobileBoostStatsFollowMobileBoost() throws Exception {
        // Five bytes are seeded beforehand, yet after enabling the stats are expected to show 0
        // bytes and active false.
        NetworkMonitor.mobileBytes.set(5L);
        call("mobileBoost", Map.of("enabled", true));
        Map stats = (Map) call("mobileBoostStats", Map.of()).value;
        assertEquals(Boolean.TRUE, stats.get("enabled"));
        assertEquals(Boolean.FALSE, stats.get("active"));
        assertEquals(0L, stats.get("mobileBytes"));
        call("mobileBoost", Map.of("enabled", false));
        assertEquals(Boolean.FALSE, ((Map) call("mobileBoostStats", Map.of()).value).get("enabled"));
    }

    @Test
    public void cronetFailureWithinADayPicksOkHttp() {
        PlayerConfig cronet = config.ConfigParser.parse(Map.of("httpStack", "cronet"));
        CronetEngineHolder holder = CronetEngineHolder.INSTANCE;
        // The mixed-case host is expected to be stored in lower case, the key used by the
        // preference entries below.
        String url = "https://Media.Example/live.m3u8";
        assertEquals("cronet", holder.selectNetworkStack(context, cronet, url));
        SharedPreferences failed = context.getSharedPreferences("ethio_cronet_failed", 0);
        // A failure an hour ago is within a day, so OkHttp is chosen.
        failed.edit().putLong("media.example", System.currentTimeMillis() - 3_600_000L).commit();
        assertEquals("okhttp", holder.selectNetworkStack(context, cronet, url));
        // A failure two days ago is stale: Cronet is chosen again and the entry is removed.
        failed.edit().putLong("media.example", System.currentTimeMillis() - 2 * 86_400_000L).commit();
        assertEquals("cronet", holder.selectNetworkStack(context, cronet, url));
        assertFalse(failed.contains("media.example"));
    }

    /** Steps the loading thread and the clock until an event named name arrived; returns all events. */
    private List<Object> awaitEvent(BinaryMessenger.Sink sink, String name) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            // Real time for the loading thread, clock time for the retry delays.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The scan holds the events list's lock and returns a copy, so later events don't
            // change the returned list.
            synchronized (sink.events) {
                for (Object event : (List<Object>) sink.events) {
                    // An entry matches by its event name or its state value, so a state change
                    // such as ready also ends the wait.
                    if (name.equals(((Map) event).get("event")) || name.equals(((Map) event).get("state"))) {
                        return new ArrayList<>(sink.events);
                    }
                }
            }
        }
        throw new AssertionError("no " + name);
    }

    @Test
    public void splitSegmentsReadTheSegmentInParts() throws Exception {
        // The playlist and the segment both honour Range, so the split reads can be checked.
        server.put("/vod.m3u8", 200, "#EXTM3U\n#EXT-X-TARGETDURATION:4\n#EXTINF:4.0,\nseg0.ts\n#EXT-X-ENDLIST\n", true);
        server.put("/seg0.ts", 200, new byte[60_000], true);
        // Three parts with a 16,384-byte part size on a 60,000-byte segment: the expected ranges
        // are 0-16383, then the remaining 43,616 bytes in two parts of 21,808.
        Object id = call("create", Map.of("config", Map.of("rangeParts", 3, "rangePartBytes", 16384))).value;
        BinaryMessenger.Sink events = messenger.listen("ethio_player/events/" + id, null);
        call("setSource", Map.of("playerId", id, "source", Map.of("uri", server.url("/vod.m3u8"), "type", "hls")));
        awaitEvent(events, "ready");
        List<String> segment = new ArrayList<>();
        for (String request : server.requests) {
            if (request.startsWith("GET /seg0.ts")) {
                segment.add(request);
            }
        }
        // Parts may arrive in any order, so they are sorted before comparing; these strings sort
        // in byte order.
        Collections.sort(segment);
        assertEquals(List.of("GET /seg0.ts bytes=0-16383", "GET /seg0.ts bytes=16384-38191",
                "GET /seg0.ts bytes=38192-59999"), segment);
    }

    @Test
    public void cronetIoErrorFallsBackToOkHttpOnce() throws Exception {
        Object id = call("create", Map.of("config", Map.of("httpStack", "cronet"))).value;
        BinaryMessenger.Sink events = messenger.listen("ethio_player/events/" + id, null);
        // /gone.m3u8 is never registered, so the server answers 404 and loading fails.
        call("setSource", Map.of("playerId", id,
                "source", Map.of("uri", server.url("/gone.m3u8"), "type", "hls", "splitSegments", false)));
        int fallbacks = 0;
        for (Object event : awaitEvent(events, "error")) {
            fallbacks += "httpFallback".equals(((Map) event).get("event")) ? 1 : 0;
        }
        // Exactly one httpFallback event is expected before the final error, so the switch to
        // OkHttp happens once.
        assertEquals(1, fallbacks);
    }
}
