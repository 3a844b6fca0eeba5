/*
 * Drives the player plugin in Robolectric against a local server that serves a three-variant HLS
 * master. The tests call the "ethio_player" method channel and check player 1's "format" and
 * "progress" events along with fields of its session. Each test seeds or measures bandwidth, loads
 * a source and compares the height the selector shows. Every test must call create, because
 * tearDown destroys the activity that create builds.
 */
package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.melsano.sports.MainActivity;

import io.flutter.plugin.common.BinaryMessenger;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;

/** Quality cap, start cap, bandwidth memory, estimator choice and continuity, through the plugin. */
@RunWith(RobolectricTestRunner.class)
public class AbrJobsTest {
    /**
     * The variants run at 0.5, 1.5 and 3 Mb/s with heights 360, 720 and 1080, the heights the
     * format events report.
     */
    private static final String MASTER = "#EXTM3U\n"
            + "#EXT-X-STREAM-INF:BANDWIDTH=500000,RESOLUTION=640x360\n/v0.m3u8\n"
            + "#EXT-X-STREAM-INF:BANDWIDTH=1500000,RESOLUTION=1280x720\n/v1.m3u8\n"
            + "#EXT-X-STREAM-INF:BANDWIDTH=3000000,RESOLUTION=1920x1080\n/v2.m3u8\n";
    /**
     * Four 4-second segments that all fetch /seg.ts. Served at /live.m3u8 without EXT-X-ENDLIST
     * this is a live playlist; with the tag added, under /v0 to /v2, it is a finished one.
     */
    private static final String MEDIA = "#EXTM3U\n#EXT-X-TARGETDURATION:4\n" + "#EXTINF:4.0,\nseg.ts\n".repeat(4);

    private LocalServer server;
    private ActivityController<MainActivity> activity;
    private BinaryMessenger messenger;
    private BinaryMessenger.Sink sink;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        server.put("/master.m3u8", 200, MASTER, false).put("/seg.ts", 200, new byte[20_000], false);
        for (int i = 0; i < 3; i++) {
            server.put("/v" + i + ".m3u8", 200, MEDIA + "#EXT-X-ENDLIST\n", false);
        }
        server.put("/live.m3u8", 200, MEDIA, false);
    }

    @After
    public void tearDown() {
        activity.destroy();
        server.close();
    }

    /**
     * Polls for up to 1000 rounds, each with a 10 ms sleep. With advanceClock, each round also
     * moves the main looper's fake clock by 50 ms so that delayed work such as playback runs;
     * without it, only tasks already due run. The condition is checked first, so one that is
     * already true returns at once.
     */
    private static void await(String what, boolean advanceClock, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            if (advanceClock) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            } else {
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        assertTrue(what, condition.getAsBoolean());
    }

    /**
     * A null errorCode on the finished reply means the call succeeded; the fake clock does not
     * advance while waiting.
     */
    private void call(String method, Map<String, Object> arguments) throws InterruptedException {
        BinaryMessenger.Reply reply = messenger.invokeMethod("ethio_player", method, arguments);
        await(method, false, () -> reply.done);
        assertNull(method + " failed", reply.errorCode);
    }

    /** Bandwidth remembered for the current network type by an earlier run. */
    private static void remember(long bitsPerSecond) {
        Context context = RuntimeEnvironment.getApplication();
        // Stores one "now:bps" entry in the format that loadSamples parses. commit writes it
        // before returning, so the entry is in place before create runs.
        context.getSharedPreferences("ethio_player_bandwidth_v3", 0).edit()
                .putString("sessions_" + V.w.a(context).b(), System.currentTimeMillis() + ":" + bitsPerSecond).commit();
    }

    private PlayerSession create(Map<String, Object> config) throws InterruptedException {
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        messenger = activity.get().getFlutterEngine().getDartExecutor();
        // Player 1 is the one created here, which is why later calls pass playerId 1L and the
        // events come from channel events/1.
        call("create", Map.of("config", config));
        sink = messenger.listen("ethio_player/events/1", null);
        // The meter learns the network type on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        PlayerViewFactory views = (PlayerViewFactory) activity.get().getFlutterEngine().getPlatformViewRegistry()
                .factories.get("ethio_player/view");
        return ((EthioPlayerPlugin) views.playerRegistry.target).players.get(1L);
    }

    /** Loads path with the given quality map and returns the height of the format shown. */
    private Object load(String path, Map<String, Object> quality, boolean autoplay) throws InterruptedException {
        // Counting the format events first lets the helper return the first format after this
        // setSource rather than one left from an earlier load.
        int before = events("format").size();
        Map<String, Object> source = new HashMap<>(Map.of("uri", server.url(path), "type", "hls", "autoplay", autoplay));
        if (quality != null) {
            source.put("quality", quality);
        }
        call("setSource", Map.of("playerId", 1L, "source", source));
        await("format", false, () -> events("format").size() > before);
        return events("format").get(before).get("height");
    }

    private List<Map<?, ?>> events(String name) {
        synchronized (sink.events) {
            return sink.events.stream().<Map<?, ?>>map(e -> (Map<?, ?>) e).filter(e -> name.equals(e.get("event"))).toList();
        }
    }

    /** A network transfer as a segment's data source reports it to the meter. */
    private static void transfer(PlayerSession session, int bytes, long ms) {
        // Reports one transfer with the fake clock moved by ms between start and end, so the rate
        // is bytes x 8 / seconds. For example, 500,000 bytes in 1,000 ms is 4,000,000 bits/s.
        X.TransferListener listener = ((r0.f_2) session.getBandwidthMeter()).getTransferListener();
        listener.onTransferStart(null, null, true);
        ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
        listener.onBytesTransferred(null, null, true, bytes);
        listener.onTransferEnd(null, null, true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void qualityLocksTheHeightAndMaxBitrateCapsTheChoice() throws Exception {
        remember(8_000_000);
        SelectionState state = create(Map.of()).getQualityState();
        // Half of 8 Mb/s is 4 Mb/s, which is above the 3 Mb/s variant. A 2 Mb/s cap leaves 1.5
        // Mb/s as the highest variant that fits, hence 720.
        assertEquals("half of 8 Mb/s", 1080, load("/master.m3u8", null, false));
        assertEquals(360, load("/master.m3u8", Map.of("lockHeight", 360), false));
        assertEquals(720, load("/master.m3u8", Map.of("maxBitrate", 2_000_000), false));

        // setQuality reaches the state the selection reads; only a new lock or force starts a revision.
        int revision = state.revision;
        call("setQuality", Map.of("playerId", 1L, "quality", Map.of("maxBitrate", 1_000_000)));
        assertEquals(List.of(1_000_000, revision), List.of(state.lockedTrack, state.revision));
        call("setQuality", Map.of("playerId", 1L, "quality", Map.of("forceLowest", true)));
        assertEquals(List.of(Integer.MAX_VALUE, revision + 1), List.of(state.lockedTrack, state.revision));
        assertTrue(state.qualityLimit.forceLowest);

        // During playback the queue is dropped and the next segments come from the locked variant.
        assertEquals(1080, load("/master.m3u8", null, true));
        int before = events("format").size();
        call("setQuality", Map.of("playerId", 1L, "quality", Map.of("lockHeight", 720)));
        // The clock must advance here, since only running playback fetches the next segments.
        await("new format", true, () -> events("format").size() > before);
        assertEquals(720, events("format").get(before).get("height"));
    }

    @Test
    public void startCapHoldsUntilEnoughIsBuffered() throws Exception {
        remember(8_000_000);
        PlayerSession session = create(Map.of("liveStartCapBps", 2_000_000, "liveStartCapLiftBufferMs", 3_000));
        // The 2 Mb/s start cap keeps the remembered 8 Mb/s from reaching 1080, so 720 at 1.5 Mb/s
        // is the highest variant under it.
        assertEquals(720, load("/master.m3u8", null, true));
        assertTrue("startCapped", session.startCapped);
        // Lifting the cap needs 3,000 ms buffered, which only happens while the fake clock
        // advances.
        await("lifted", true, () -> events("progress").stream().anyMatch(e -> Boolean.FALSE.equals(e.get("startCapped"))));
        assertEquals(Integer.MAX_VALUE, session.getQualityState().lockedTrack);
    }

    @Test
    public void secondSourceOnTheSameHostStartsWithTheRememberedEstimate() throws Exception {
        PlayerSession session = create(Map.of());
        assertEquals("half of the 1 Mb/s default", 360, load("/master.m3u8", null, true));
        // About 4 Mb/s (the segment's bytes, read in no time on the test clock, join the sample).
        transfer(session, 1_000_000, 2_000);
        long measured = ((r0.f_2) session.getBandwidthMeter()).g();
        // Half of about 4 Mb/s is about 2 Mb/s, so the second source starts at 1.5 Mb/s (720p)
        // rather than the 360p of the first.
        assertEquals(720, load("/master.m3u8", null, true));
        assertEquals(Long.valueOf(measured), session.getQualityState().lastChangeMs);
    }

    @Test
    public void memoryKeepsTheTwentyNewestFreshSamplesPerHostWhateverItsCase() throws Exception {
        PlayerSession session = create(Map.of());
        Context context = RuntimeEnvironment.getApplication();
        String key = BandwidthMemory.hostKey(V.w.a(context).b(), "media.example.com");
        SharedPreferences prefs = context.getSharedPreferences("ethio_player_bandwidth_v3", 0);
        long now = System.currentTimeMillis();
        // This entry is one minute past the maximum age, so loadSamples drops it and it takes none
        // of the twenty slots.
        prefs.edit().putString(key, (now - session.config.bandwidthMemoryMaxAgeMs - 60_000) + ":9000000").commit();
        // The mixed-case host maps to the same key, since hostKey lower-cases the host before
        // hashing.
        session.sourceParams = Map.of("uri", "http://Media.Example.COM/master.m3u8");
        // There are twenty-one flushes, from 100,000 up to 2,100,000. Keeping twenty drops the
        // first, so the oldest kept entry is 200,000 and the newest is 2,100,000.
        for (long i = 1; i <= 21; i++) {
            session.pendingSamples.clear();
            session.pendingSamples.addLast(i * 100_000);
            session.flushHistory();
        }
        String[] kept = prefs.getString(key, "").split(";");
        assertEquals(20, kept.length);
        assertTrue(kept[0], kept[0].endsWith(":200000"));
        assertTrue(kept[19], kept[19].endsWith(":2100000"));
    }

    @Test
    public void chosenEstimatorMeasuresAndResetsOnANetworkChange() throws Exception {
        PlayerSession session = create(Map.of("abrFastEstimator", true, "abrSampleIntervalMs", 500));
        r0.f_2 meter = (r0.f_2) session.getBandwidthMeter();
        // Before any transfer the meter reports its 1 Mb/s default.
        assertEquals(1_000_000, meter.g());
        transfer(session, 500_000, 1_000);
        assertEquals(4_000_000, meter.g());

        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        // A connectivity broadcast with Wi-Fi active is the network change. Idling the looper lets
        // the meter handle it and fall back to 1 Mb/s.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1_000_000, meter.g());
    }

    @Test
    public void continuityOverridesTheLiveTarget() throws Exception {
        PlayerSession session = create(Map.of("liveTargetOffsetMs", 25_000));
        load("/live.m3u8", null, false);
        Map<String, Object> on = new HashMap<>(Map.of("playerId", 1L, "enabled", true, "offsetMs", 40_000));
        call("setContinuity", on);
        await("progress", true, () -> events("progress").stream().anyMatch(e -> Long.valueOf(40_000).equals(e.get("liveTargetMs"))));

        // The override is offsetMs x 1000 or the current target if larger, and unset when disabled.
        on.put("offsetMs", 3_000);
        call("setContinuity", on);
        // 3,000 x 1000 is below the 40,000,000 already set, so the test expects the value to stay
        // at 40,000,000.
        assertEquals(40_000_000, session.liveSpeedControl.d);
        call("setContinuity", Map.of("playerId", 1L, "enabled", false));
        // When continuity is disabled, the test expects Media3's C.TIME_UNSET, which is
        // Long.MIN_VALUE + 1. It also expects h to equal the configured 25,000 ms times 1000.
        assertEquals(-9223372036854775807L, session.liveSpeedControl.d);
        assertEquals(25_000_000, session.liveSpeedControl.h);
    }
}
