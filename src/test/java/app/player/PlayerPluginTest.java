/*
 * Drives the player plugin end to end over its method channel "ethio_player" and its per-player
 * event channel, against a LocalServer that serves HLS playlists and segments put there by the
 * tests. Each test starts from a fresh server and MainActivity made in setUp, creates player 1
 * with create, subscribes to its events, then calls methods with call and polls the recorded
 * events with await and events until a condition holds. Some tests reach past the channel to the
 * PlayerSession through session(), or build a PlayerListener on it directly. The live tests
 * rewrite the served playlist with live so the window moves while the player runs.
 */
package app.player;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melsano.sports.MainActivity;

import io.flutter.plugin.common.BinaryMessenger;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import media.PlaybackError;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The player jobs through the plugin as MainActivity registers it, over a local HLS source. */
@RunWith(RobolectricTestRunner.class)
public class PlayerPluginTest {
    /**
     * The two variants are listed high bitrate first, and the tests expect the tracks event to
     * keep that order, so the 1280x720 variant is 0:0 and the 640x360 one is 0:1.
     */
    private static final String MASTER = "#EXTM3U\n"
            + "#EXT-X-STREAM-INF:BANDWIDTH=1500000,RESOLUTION=1280x720,CODECS=\"avc1.64001f\"\n/v1.m3u8\n"
            + "#EXT-X-STREAM-INF:BANDWIDTH=500000,RESOLUTION=640x360,CODECS=\"avc1.42c01e\"\n/v0.m3u8\n";
    /**
     * EXT-X-ENDLIST makes this an on-demand stream of two four-second segments, eight seconds in
     * all.
     */
    private static final String MEDIA = "#EXTM3U\n#EXT-X-TARGETDURATION:4\n#EXTINF:4.0,\nseg0.ts\n#EXTINF:4.0,\nseg1.ts\n#EXT-X-ENDLIST\n";

    private LocalServer server;
    private ActivityController<MainActivity> activity;
    /**
     * The Dart executor of the activity's engine; every call and listen goes through it, as the
     * Dart side's would.
     */
    private BinaryMessenger messenger;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        // Both variants share one media playlist, and only the first segment is put on the server;
        // seg1.ts never is.
        server.put("/master.m3u8", 200, MASTER, false).put("/v0.m3u8", 200, MEDIA, false).put("/v1.m3u8", 200, MEDIA, false)
                .put("/seg0.ts", 200, new byte[40_000], false);
        // setup() runs the activity through its lifecycle up to resume, so MainActivity has
        // registered the plugin and the view factory before any test uses them.
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        messenger = activity.get().getFlutterEngine().getDartExecutor();
    }

    @After
    public void tearDown() {
        activity.destroy();
        server.close();
    }

    /**
     * Polls every 10 ms for up to 1000 rounds, about ten seconds, and then fails with the message
     * what if the condition still does not hold; the check after the loop lets a condition met in
     * the last round pass.
     */
    private void await(String what, BooleanSupplier condition) throws InterruptedException {
        // The looper clock moves with real time, so delayed work (retries, progress) comes due.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            // Sleeping first gives threads other than the main looper real time to make progress
            // before the looper runs.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(what, condition.getAsBoolean());
    }

    /**
     * Sends method and keeps stepping until the reply is done, so the caller can read value,
     * errorCode or notImplemented; a call that never answers fails as "<method> answered".
     */
    private BinaryMessenger.Reply call(String method, Map<String, Object> arguments) throws InterruptedException {
        BinaryMessenger.Reply reply = messenger.invokeMethod("ethio_player", method, arguments);
        await(method + " answered", () -> reply.done);
        return reply;
    }

    /**
     * Copies, in arrival order, the events whose "event" entry equals name; the copy is made under
     * the list's lock, as AppRun's printEvents also does.
     */
    private static List<Map<?, ?>> events(BinaryMessenger.Sink sink, String name) {
        List<Map<?, ?>> found = new ArrayList<>();
        synchronized (sink.events) {
            for (Object event : sink.events) {
                if (name.equals(((Map<?, ?>) event).get("event"))) found.add((Map<?, ?>) event);
            }
        }
        return found;
    }

    /**
     * Reaches the plugin through the registered view factory's playerRegistry and returns its
     * player 1, the id that the first create answers.
     */
    private PlayerSession session() {
        PlayerViewFactory views = (PlayerViewFactory) activity.get().getFlutterEngine().getPlatformViewRegistry()
                .factories.get("ethio_player/view");
        return ((EthioPlayerPlugin) views.playerRegistry.target).players.get(1L);
    }

    /**
     * The event channel's name carries the player id, so listening can only start once create has
     * answered 1.
     */
    private BinaryMessenger.Sink create(Map<String, Object> config) throws InterruptedException {
        assertEquals(1L, call("create", Map.of("config", config)).value);
        return messenger.listen("ethio_player/events/1", null);
    }

    private void setSource(String path, Map<String, Object> extra) throws InterruptedException {
        // Copied into a HashMap because a Map.of map takes no puts; uri, type and autoplay are put
        // after the copy, so they replace the same keys in extra, and autoplay false makes
        // playback wait for play.
        Map<String, Object> source = new HashMap<>(extra);
        source.put("uri", server.url(path));
        source.put("type", "hls");
        source.put("autoplay", false);
        call("setSource", Map.of("playerId", 1L, "source", source));
    }

    private BinaryMessenger.Sink start(String path) throws InterruptedException {
        // The dispose test relies on progress being sent every 250 ms, so that its two idle
        // seconds would show any event sent after dispose.
        BinaryMessenger.Sink sink = create(Map.of("progressIntervalMs", 250, "maxBehindLiveWindowRecoveries", 1));
        setSource(path, Map.of());
        return sink;
    }

    @Test
    public void setSourceReportsStatesTracksFormatProgressAndFirstFrame() throws Exception {
        BinaryMessenger.Sink sink = start("/master.m3u8");
        await("ready", () -> events(sink, "state").stream().anyMatch(e -> "ready".equals(e.get("state"))));
        List<Map<?, ?>> states = events(sink, "state");
        // Whatever states come between, the first state event is buffering and the newest is
        // ready.
        assertEquals("buffering", states.get(0).get("state"));
        assertEquals("ready", states.get(states.size() - 1).get("state"));
        List<?> video = (List<?>) events(sink, "tracks").get(0).get("video");
        assertEquals(2, video.size());
        Map<?, ?> high = (Map<?, ?>) video.get(0);
        Map<?, ?> low = (Map<?, ?>) video.get(1);
        // Each track is compared as id, height, width and bitrate, the values the master playlist
        // gives in RESOLUTION and BANDWIDTH.
        assertEquals(List.of("0:0", 720, 1280, 1500000), List.of(high.get("id"), high.get("height"), high.get("width"), high.get("bitrate")));
        assertEquals(List.of("0:1", 360, 640, 500000), List.of(low.get("id"), low.get("height"), low.get("width"), low.get("bitrate")));
        Map<?, ?> format = events(sink, "format").get(0);
        Map<?, ?> size = events(sink, "videoSize").get(0);
        // Whichever variant was picked, the format event and the videoSize event agree on its
        // height.
        assertEquals(format.get("height"), size.get("height"));
        // Each logged request is method, path and Range value, and null in the range place shows
        // seg0.ts was fetched without a range.
        assertTrue(server.requests.contains("GET /seg0.ts null"));
        // The track marked selected must be the one whose height the format reports: 720 picks
        // index 0, the 1280x720 variant, and any other height picks index 1.
        assertEquals(Boolean.TRUE, ((Map<?, ?>) video.get(format.get("height").equals(720) ? 0 : 1)).get("selected"));
        await("progress", () -> !events(sink, "progress").isEmpty());

        // A view gives the player a surface; playing then renders the first frame.
        activity.get().getFlutterEngine().getPlatformViewRegistry().factories.get("ethio_player/view")
                .create(activity.get(), Map.of("playerId", 1L));
        // A view alone produces no firstFrame while the player is paused.
        assertTrue(events(sink, "firstFrame").isEmpty());
        call("play", Map.of("playerId", 1L));
        await("firstFrame", () -> !events(sink, "firstFrame").isEmpty());
        // After play, the newest state event reports isPlaying true.
        assertEquals(Boolean.TRUE, events(sink, "state").get(events(sink, "state").size() - 1).get("isPlaying"));
    }

    /** "id label language channels selected" of each track of one type in the newest tracks event. */
    private static List<String> tracks(BinaryMessenger.Sink sink, String type) {
        // all.get throws if no tracks event has arrived yet, so callers wait for ready first.
        List<Map<?, ?>> all = events(sink, "tracks");
        List<String> found = new ArrayList<>();
        for (Object track : (List<?>) all.get(all.size() - 1).get(type)) {
            Map<?, ?> t = (Map<?, ?>) track;
            // A key the track lacks prints as null, as channels does for the subtitle track.
            found.add(t.get("id") + " " + t.get("label") + " " + t.get("language") + " " + t.get("channels") + " " + t.get("selected"));
        }
        return found;
    }

    @Test
    public void audioAndSubtitleRenditionsAreListedAndFollowSelectAudioAndSelectText() throws Exception {
        // Two audio renditions in group a with English marked DEFAULT=YES, and one subtitle
        // rendition in group s; substring(8) drops the master's 8-character "#EXTM3U\n" header so
        // the variants follow these lines under a single header.
        server.put("/renditions.m3u8", 200, "#EXTM3U\n"
                + "#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"a\",NAME=\"English\",LANGUAGE=\"en\",CHANNELS=\"2\",DEFAULT=YES,URI=\"/en.m3u8\"\n"
                + "#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"a\",NAME=\"Amharic\",LANGUAGE=\"am\",CHANNELS=\"6\",URI=\"/am.m3u8\"\n"
                + "#EXT-X-MEDIA:TYPE=SUBTITLES,GROUP-ID=\"s\",NAME=\"Subtitles\",LANGUAGE=\"en\",URI=\"/subs.m3u8\"\n"
                + MASTER.substring(8), false);
        BinaryMessenger.Sink sink = start("/renditions.m3u8");
        awaitReady(sink, 1);
        // Audio ids start with group 1 and text ids with group 2, after video's 0, and English,
        // the DEFAULT=YES rendition, starts selected.
        assertEquals(List.of("1:0 English en 2 true", "1:1 Amharic am 6 false"), tracks(sink, "audio"));
        assertEquals(List.of("2:0 Subtitles en null false"), tracks(sink, "text"));
        // The assertion right after the call expects the new tracks event to be recorded by the
        // time the reply is done.
        call("selectAudio", Map.of("playerId", 1L, "trackId", "1:1"));
        assertEquals(List.of("1:0 English en 2 false", "1:1 Amharic am 6 true"), tracks(sink, "audio"));
        call("selectText", Map.of("playerId", 1L, "trackId", "2:0"));
        assertEquals(List.of("2:0 Subtitles en null true"), tracks(sink, "text"));
        // Map.of rejects null values, so a HashMap carries trackId null, which clears the text
        // selection.
        Map<String, Object> none = new HashMap<>(Map.of("playerId", 1L));
        none.put("trackId", null);
        call("selectText", none);
        assertEquals(List.of("2:0 Subtitles en null false"), tracks(sink, "text"));
        // A group that does not exist changes nothing.
        int sent = events(sink, "tracks").size();
        call("selectAudio", Map.of("playerId", 1L, "trackId", "7:0"));
        // No new tracks event was sent, and the Amharic selection made earlier stays.
        assertEquals(sent, events(sink, "tracks").size());
        assertEquals(List.of("1:0 English en 2 false", "1:1 Amharic am 6 true"), tracks(sink, "audio"));
    }

    private void awaitReady(BinaryMessenger.Sink sink, int count) throws InterruptedException {
        // Counts ready states, so a caller can wait for a second ready after a reload rather than
        // for the first.
        await("ready", () -> events(sink, "state").stream().filter(e -> "ready".equals(e.get("state"))).count() >= count);
    }

    @Test
    public void badMasterStatusBecomesAnErrorAfterThePolicysRetries() throws Exception {
        // /missing.m3u8 is never put on the server, which answers 404, as asserted below.
        BinaryMessenger.Sink sink = start("/missing.m3u8");
        await("error", () -> !events(sink, "error").isEmpty());
        Map<?, ?> error = events(sink, "error").get(0);
        assertEquals(List.of(2004, "ERROR_CODE_IO_BAD_HTTP_STATUS", 404),
                List.of(error.get("code"), error.get("codeName"), error.get("httpStatus")));
        // The manifest is tried three times: two retries a second apart, then the policy gives up.
        assertEquals(3, server.requests.stream().filter(r -> r.startsWith("GET /missing.m3u8")).count());
        List<Map<?, ?>> states = events(sink, "state");
        // After the policy gives up, the newest state is idle.
        assertEquals("idle", states.get(states.size() - 1).get("state"));
    }

    @Test
    public void playerCallsNeedAKnownPlayerAndReportFailures() throws Exception {
        // Before any create there is no player 1.
        assertEquals("no_player", call("play", Map.of("playerId", 1L)).errorCode);
        create(Map.of());
        // A known player is still needed: without a playerId the call gets no_player as well.
        assertEquals("no_player", call("play", Map.of()).errorCode);
        // A method the plugin does not know answers notImplemented, not an error.
        assertTrue(call("rewind", Map.of("playerId", 1L)).notImplemented);
        // seekTo without positionMs fails inside the player call, and the error message is the
        // simple class name of the exception.
        BinaryMessenger.Reply failed = call("seekTo", Map.of("playerId", 1L));
        assertEquals(List.of("player_call_failed", "IllegalArgumentException"), List.of(failed.errorCode, failed.errorMessage));
    }

    @Test
    public void disposeReleasesThePlayerAndItsMediaSessionOnce() throws Exception {
        BinaryMessenger.Sink sink = start("/master.m3u8");
        awaitReady(sink, 1);
        call("play", Map.of("playerId", 1L));
        // Taken after play, when the session holds a media session object that dispose must
        // release too.
        PlayerSession session = session();
        h1.y_2 mediaSession = session.getCacheSession();
        assertNotNull(mediaSession);
        assertNull(call("dispose", Map.of("playerId", 1L)).errorCode);
        assertTrue(session.released && mediaSession.released);
        assertNull(session.getCacheSession());
        // The event count is taken, then 300 ms of real time and two seconds of looper time pass,
        // many 250 ms progress intervals, to show nothing is sent after dispose.
        int events = sink.events.size();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(events, sink.events.size());
        // The second dispose finds no player 1, so the release happens once.
        assertEquals("no_player", call("dispose", Map.of("playerId", 1L)).errorCode);
    }

    @Test
    public void errorEventsNameTheirCodeAndFindTheHttpStatusInTheCauses() throws Exception {
        BinaryMessenger.Sink sink = create(Map.of());
        // The listener is built on player 1's session directly, so errors are fed to it without a
        // failing stream, and create's sink still receives them.
        PlayerListener listener = new PlayerListener(session());
        // The 403 sits one cause below the IOException, and the first error event must report it
        // as httpStatus.
        listener.onPlayerError(new PlaybackError("status", new IOException(new X.B_2(403)), 2004));
        // The expected names below pair with these codes in order: -100 disconnected, 1003
        // timeout, 2001 network connection failed, 3002 manifest malformed, 6008 license expired,
        // 1,000,000 a custom code and 999 an invalid one.
        int[] codes = {-100, 1003, 2001, 3002, 6008, 1_000_000, 999};
        for (int code : codes) listener.onPlayerError(new PlaybackError("other", new IOException(), code));
        List<Map<?, ?>> errors = events(sink, "error");
        assertEquals(403, errors.get(0).get("httpStatus"));
        List<Object> names = new ArrayList<>();
        for (Map<?, ?> error : errors) names.add(error.get("codeName"));
        assertEquals(List.of("ERROR_CODE_IO_BAD_HTTP_STATUS", "ERROR_CODE_DISCONNECTED", "ERROR_CODE_TIMEOUT",
                "ERROR_CODE_IO_NETWORK_CONNECTION_FAILED", "ERROR_CODE_PARSING_MANIFEST_MALFORMED",
                "ERROR_CODE_DRM_LICENSE_EXPIRED", "custom error code", "invalid error code"), names);
        // An error with no status in its causes still carries the httpStatus key, with null.
        assertNull(errors.get(1).get("httpStatus"));
        assertTrue(errors.get(1).containsKey("httpStatus"));
    }

    /** Serves the live media playlist as four one-second segments from number first on. */
    private void live(int first) {
        // Without EXT-X-ENDLIST the playlist is live; the media sequence names the first segment,
        // so live(20) serves live20 to live23, and rewriting the same path moves the window.
        StringBuilder playlist = new StringBuilder("#EXTM3U\n#EXT-X-TARGETDURATION:1\n#EXT-X-MEDIA-SEQUENCE:" + first + "\n");
        for (int n = first; n < first + 4; n++) playlist.append("#EXTINF:1.0,\nlive").append(n).append(".ts\n");
        server.put("/live.m3u8", 200, playlist.toString(), false);
    }

    /** A playing live player with two seconds of buffer, its playlist at number 0. */
    private BinaryMessenger.Sink startLive(int recoveries) throws InterruptedException {
        // Segments live0 to live49 cover every window the tests serve, the last being live(40)'s
        // live40 to live43.
        for (int n = 0; n < 50; n++) server.put("/live" + n + ".ts", 200, new byte[10_000], false);
        live(0);
        // recoveries becomes maxBehindLiveWindowRecoveries: 0 in the tests that expect no
        // recovery, 1 where one recovery per fall is expected.
        BinaryMessenger.Sink sink = create(Map.of("progressIntervalMs", 250, "maxBehindLiveWindowRecoveries", recoveries,
                "liveTargetOffsetMs", 3000, "minBufferMs", 2000, "maxBufferMs", 2000, "bufferForPlaybackMs", 500,
                "bufferForPlaybackAfterRebufferMs", 500));
        // The source map is built here without an autoplay key, unlike setSource's.
        call("setSource", Map.of("playerId", 1L, "source", Map.of("uri", server.url("/live.m3u8"), "type", "hls")));
        awaitReady(sink, 1);
        return sink;
    }

    private void awaitRecoveries(BinaryMessenger.Sink sink, int count) throws InterruptedException {
        // Needs exactly count recovery events and ready as the newest state; one recovery too many
        // keeps the condition false until await fails.
        await(count + " recoveries, then ready", () -> {
            List<Map<?, ?>> states = events(sink, "state");
            return events(sink, "liveWindowRecovery").size() == count && "ready".equals(states.get(states.size() - 1).get("state"));
        });
    }

    @Test
    public void liveHlsReloadsItsPlaylistAndRecoversWhenTheWindowPassesIt() throws Exception {
        BinaryMessenger.Sink sink = startLive(1);
        // Moving the window from 0 to 2 keeps the player inside it while it goes on loading.
        live(2);
        await("loaded past the first window", () -> events(sink, "progress").stream()
                .anyMatch(e -> ((Number) e.get("positionMs")).longValue() + ((Number) e.get("bufferedMs")).longValue() > 4000));
        // While paused, the window jumps to 20 and leaves the position behind it; play then meets
        // the behind-live-window case, which the limit of 1 lets the player recover once.
        call("pause", Map.of("playerId", 1L));
        live(20);
        call("play", Map.of("playerId", 1L));
        awaitRecoveries(sink, 1);
        // Ready reset the count, so the window passing again is recovered again.
        live(40);
        awaitRecoveries(sink, 2);
        List<Object> attempts = new ArrayList<>();
        for (Map<?, ?> event : events(sink, "liveWindowRecovery")) attempts.add(event.get("attempt"));
        // Both recoveries report attempt 1.
        assertEquals(List.of(1, 1), attempts);
        // The recoveries took place without any error event.
        assertTrue(events(sink, "error").isEmpty());
    }

    @Test
    public void seekToLiveEdgeReturnsToTheLiveOffsetAfterASeek() throws Exception {
        BinaryMessenger.Sink sink = startLive(0);
        call("pause", Map.of("playerId", 1L));
        // Paused and seeked to 0, so the position is away from the live offset before
        // seekToLiveEdge.
        call("seekTo", Map.of("playerId", 1L, "positionMs", 0));
        // Ready states are counted before the call, so the wait below needs one that comes after
        // it.
        long readies = events(sink, "state").stream().filter(e -> "ready".equals(e.get("state"))).count();
        call("seekToLiveEdge", Map.of("playerId", 1L));
        awaitReady(sink, (int) readies + 1);
        // Only progress sent after the new ready is checked.
        int before = events(sink, "progress").size();
        await("progress", () -> events(sink, "progress").size() > before);
        // Four one-second segments with a three-second target offset: the live offset is at 1 s.
        assertEquals(1_000L, events(sink, "progress").get(before).get("positionMs"));
    }

    @Test
    public void behindTheLiveWindowPastTheRecoveryLimitIsAnError() throws Exception {
        // With a limit of 0, the first fall behind the window is an error and no recovery event is
        // sent.
        BinaryMessenger.Sink sink = startLive(0);
        live(20);
        await("error", () -> !events(sink, "error").isEmpty());
        assertEquals("ERROR_CODE_BEHIND_LIVE_WINDOW", events(sink, "error").get(0).get("codeName"));
        assertTrue(events(sink, "liveWindowRecovery").isEmpty());
    }

    @Test
    public void widevineStreamSendsOneLicenseRequestBeforeItPlaysAndARefusalIsAnError() throws Exception {
        // These bytes go base64-encoded in the key's data URI and must come back unchanged as the
        // license request body.
        byte[] initData = {8, 1, 18, 16, 42};
        String key = "#EXT-X-KEY:METHOD=SAMPLE-AES,URI=\"data:text/plain;base64," + Base64.getEncoder().encodeToString(initData)
                + "\",KEYFORMAT=\"urn:uuid:edef8ba9-79d6-4ace-a3c8-27dcd51d21ed\",KEYFORMATVERSIONS=\"1\"\n";
        // Both variants get the key line after the target duration, so whichever variant is chosen
        // is protected.
        String protectedMedia = MEDIA.replace("#EXT-X-TARGETDURATION:4\n", "#EXT-X-TARGETDURATION:4\n" + key);
        server.put("/v0.m3u8", 200, protectedMedia, false).put("/v1.m3u8", 200, protectedMedia, false)
                .put("/license", 200, "KEY", false).put("/refused", 403, "", false);
        BinaryMessenger.Sink sink = create(Map.of());
        // The user agent header is given as user-AGENT and is read from the license request below
        // as User-Agent.
        setSource("/master.m3u8", Map.of("widevineLicenseUri", server.url("/license"),
                "headers", Map.of("user-AGENT", "Agent/1", "X-Token", "t")));
        awaitReady(sink, 1);
        // Exactly one POST is made on the way to ready: one license request.
        assertEquals(1, server.requests.stream().filter(r -> r.startsWith("POST")).count());
        // The POST's index in requests also indexes its headers and its body.
        int post = server.requests.indexOf("POST /license null");
        Map<String, List<String>> headers = server.requestHeaders.get(post);
        assertEquals(List.of("application/octet-stream", "t", "Agent/1"),
                List.of(headers.get("Content-Type").get(0), headers.get("X-Token").get(0), headers.get("User-Agent").get(0)));
        assertArrayEquals(initData, server.requestBodies.get(post));

        // A second setSource on the same player points at the refusing URI; the 403 becomes error
        // 6004 with httpStatus 403.
        setSource("/master.m3u8", Map.of("widevineLicenseUri", server.url("/refused")));
        await("error", () -> !events(sink, "error").isEmpty());
        Map<?, ?> error = events(sink, "error").get(0);
        assertEquals(List.of(6004, 403), List.of(error.get("code"), error.get("httpStatus")));
    }

    @Test
    public void stateIsSentOnlyWhenItChanges() throws Exception {
        BinaryMessenger.Sink sink = create(Map.of());
        call("play", Map.of("playerId", 1L));
        // reportState is static and takes the session; calling it directly, then play a second
        // time, shows a repeat report with nothing changed is not sent.
        PlayerSession.reportState(session());
        call("play", Map.of("playerId", 1L));
        call("pause", Map.of("playerId", 1L));
        List<Object> playWhenReady = new ArrayList<>();
        for (Map<?, ?> state : events(sink, "state")) playWhenReady.add(state.get("playWhenReady"));
        // Only the first play and the pause changed the state, so only they produced events.
        assertEquals(List.of(true, false), playWhenReady);
    }

    @Test
    public void seekToMovesThePositionAndSeekToLiveEdgeLoadsAgain() throws Exception {
        BinaryMessenger.Sink sink = start("/master.m3u8");
        awaitReady(sink, 1);
        // 6,000 ms falls inside the second four-second segment of the eight-second stream.
        call("seekTo", Map.of("playerId", 1L, "positionMs", 6_000));
        int before = events(sink, "progress").size();
        await("progress", () -> events(sink, "progress").size() > before);
        assertEquals(6_000L, events(sink, "progress").get(before).get("positionMs"));
        // Master requests are counted before the call, to see exactly one more after it.
        long masters = server.requests.stream().filter(r -> r.startsWith("GET /master.m3u8")).count();
        // On this on-demand stream seekToLiveEdge fetches the master again and the player reaches
        // ready a second time.
        call("seekToLiveEdge", Map.of("playerId", 1L));
        awaitReady(sink, 2);
        assertEquals(masters + 1, server.requests.stream().filter(r -> r.startsWith("GET /master.m3u8")).count());
    }
}
