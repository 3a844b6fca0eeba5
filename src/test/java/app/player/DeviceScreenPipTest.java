/*
 * Launches MainActivity under Robolectric and calls the player plugin through the Flutter engine's
 * messenger on the ethio_player channel, checking device queries, picture-in-picture, brightness,
 * volume, connectivity, embed resolution, the player views and frame analysis. Each test gets a
 * fresh activity from start, and stop destroys it. The call helper packs alternating keys and
 * values into a map, runs the main looper until the reply is done, and fails on a timeout or an
 * error code, so every plugin answer is checked the same way. Player tests create player 1 through
 * the plugin and reach its session through the registered view factory.
 */
package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Rational;

import com.melsano.sports.MainActivity;

import io.flutter.plugin.common.BinaryMessenger;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** Device, screen, picture-in-picture, connectivity and embed jobs of the player plugin. */
@RunWith(RobolectricTestRunner.class)
public class DeviceScreenPipTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private BinaryMessenger messenger;

    @Before
    public void start() {
        // setup drives the activity through create, start and resume, so the engine and its
        // plugins are attached before any call.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        messenger = activity.getFlutterEngine().getDartExecutor();
    }

    @After
    public void stop() {
        controller.destroy();
    }

    private Object call(String method, Object... keyValues) {
        Map<String, Object> args = new HashMap<>();
        // Arguments come as alternating keys and values; an odd count would throw on keyValues[i +
        // 1].
        for (int i = 0; i < keyValues.length; i += 2) {
            args.put((String) keyValues[i], keyValues[i + 1]);
        }
        BinaryMessenger.Reply reply = messenger.invokeMethod("ethio_player", method, args);
        // Each pass idles the main looper so posted work runs; the wait gives up after 10 s of
        // real time.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!reply.done && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertTrue(method + " answered", reply.done);
        // An error code fails the test with the error message in its text; a successful null
        // answer is returned unchanged.
        assertNull(method + " failed: " + reply.errorMessage, reply.errorCode);
        return reply.value;
    }

    @Test
    public void deviceAndPhoneCallsAnswer() {
        // The SIM country is set in lower case, and phoneCountry is expected to answer it in upper
        // case.
        shadowOf(activity.getSystemService(TelephonyManager.class)).setSimCountryIso("et");
        Map<?, ?> info = (Map<?, ?>) call("deviceInfo");
        assertTrue(info.get("lowRam") instanceof Boolean);
        Map<?, ?> phone = (Map<?, ?>) call("phoneState");
        assertEquals(Boolean.FALSE, phone.get("airplaneMode"));
        assertEquals("ET", call("phoneCountry"));
        // The wifi page is expected to open the Wi-Fi settings screen with FLAG_ACTIVITY_NEW_TASK
        // set, checked on the next started activity.
        assertEquals(Boolean.TRUE, call("openPhoneSettings", "page", "wifi"));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, started.getAction());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void pipArmClampsTheRatioAndFallsBackTo16by9() {
        // 3840 / 1080 is about 3.56, above the widest picture-in-picture ratio Android accepts, so
        // it is clamped to 239/100.
        call("pipArm", "armed", true, "width", 3840, "height", 1080);
        assertEquals(new Rational(239, 100), EthioPlayerPlugin.currentPip.shared);
        assertTrue(EthioPlayerPlugin.currentPip.flag);
        // Turning auto-enter off posts the update; the stored ratio stays.
        EthioPlayerPlugin.currentPip.setAutoEnterPip(false);
        // Without idling the looper the posted update would not have run, and flag would still be
        // true.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(EthioPlayerPlugin.currentPip.flag);
        assertEquals(new Rational(239, 100), EthioPlayerPlugin.currentPip.shared);
        // A zero size gives no ratio, so the default 16/9 is stored.
        call("pipArm", "armed", false, "width", 0, "height", 0);
        assertEquals(new Rational(16, 9), EthioPlayerPlugin.currentPip.shared);
    }

    @Test
    public void pipFollowsTheFeatureAndModeChangesReachTheStream() {
        PackageManager pm = activity.getPackageManager();
        // With the feature off, pipSupported and pipEnter both answer false; turning it on makes
        // the same calls succeed.
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, false);
        assertEquals(Boolean.FALSE, call("pipSupported"));
        assertEquals(Boolean.FALSE, call("pipEnter", "width", 1920, "height", 1080));
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true);
        assertEquals(Boolean.TRUE, call("pipSupported"));
        assertEquals(Boolean.TRUE, call("pipEnter", "width", 1920, "height", 1080));
        assertEquals(Boolean.TRUE, call("pipActive"));

        // Listening on the pip stream and then firing the mode change by hand shows a single false
        // event reaching Dart.
        BinaryMessenger.Sink pip = messenger.listen("ethio_player/pip", null);
        activity.onPictureInPictureModeChanged(false, new Configuration());
        assertEquals(Arrays.asList(false), pip.events);
    }

    @Test
    public void brightnessClampsAndHandsBackToTheSystem() {
        // Level 5 is clamped to the window maximum of 1.0, which brightness then reads back.
        call("setBrightness", "level", 5);
        assertEquals(1f, activity.getWindow().getAttributes().screenBrightness, 0f);
        assertEquals(1.0, (Double) call("brightness"), 1e-6);
        // A null level resets the window to -1, Android's value for following the system setting.
        call("setBrightness", "level", null);
        assertEquals(-1f, activity.getWindow().getAttributes().screenBrightness, 0f);
        // With no override, brightness reads the system setting: 51 / 255 = 0.2.
        Settings.System.putInt(activity.getContentResolver(), "screen_brightness", 51);
        assertEquals(0.2, (Double) call("brightness"), 1e-6);

        // Once the plugins detach from the activity, brightness is expected to answer exactly 0.5.
        activity.getFlutterEngine().getPlugins().detachFromActivity();
        assertEquals(0.5, (Double) call("brightness"), 0);
    }

    @Test
    public void setMediaVolumeClampsToTheStreamMaximum() {
        AudioManager audio = activity.getSystemService(AudioManager.class);
        // The maximum comes from the AudioManager, so the test holds whatever the stream's range
        // is.
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        call("setMediaVolume", "level", 2);
        assertEquals(2, call("mediaVolume"));
        // max + 10 is clamped back to the stream maximum.
        call("setMediaVolume", "level", max + 10);
        assertEquals(max, call("mediaVolume"));
    }

    @Test
    public void connectivityStreamSendsTheCurrentStateFirst() {
        ConnectivityManager manager = activity.getSystemService(ConnectivityManager.class);
        // The active network is marked Wi-Fi before listening, so the first event must already
        // carry that state without waiting for a callback.
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), wifi);
        BinaryMessenger.Sink sink = messenger.listen("ethio_player/connectivity", null);
        Map<String, Object> expected = new HashMap<>();
        expected.put("connected", true);
        expected.put("transport", "wifi");
        assertEquals(expected, sink.events.get(0));
        // Cancelling must unregister the network callback, which the empty callback list shows.
        sink.cancel();
        assertTrue(shadowOf(manager).getNetworkCallbacks().isEmpty());
    }

    @Test
    public void resolveEmbedFindsARelativePlaylistOrNothing() throws Exception {
        // try-with-resources closes the server even when an assertion fails.
        try (LocalServer server = new LocalServer()) {
            // The page holds a relative playlist path with a query, which must resolve against the
            // page's directory, /embed/.
            server.put("/embed/page.html", 200,
                    "<script>player.load({file: \"live/index.m3u8?token=abc\"});</script>", false);
            server.put("/plain.html", 200, "<p>no stream here</p>", false);
            Map<String, String> headers = new HashMap<>();
            headers.put("User-Agent", "test-agent");
            String page = server.url("/embed/page.html");
            Map<?, ?> found = (Map<?, ?>) call("resolveEmbed", "page", page, "headers", headers,
                    "timeoutMs", 5000);
            assertEquals(server.url("/embed/live/index.m3u8?token=abc"), found.get("uri"));
            assertEquals("hls", found.get("type"));
            Map<?, ?> playHeaders = (Map<?, ?>) found.get("headers");
            // The play headers carry the page as Referer and the caller's User-Agent, and the same
            // agent was sent when the page was fetched.
            assertEquals(page, playHeaders.get("Referer"));
            assertEquals("test-agent", playHeaders.get("User-Agent"));
            assertEquals("test-agent", server.requestHeaders.get(0).get("User-Agent").get(0));

            // A page with no playlist in it resolves to null and not to an error.
            assertNull(call("resolveEmbed", "page", server.url("/plain.html")));
        }
    }

    private PlayerSession createPlayer() {
        // The first player created in a fresh activity gets id 1.
        assertEquals(1L, call("create", "config", new HashMap<>()));
        PlayerViewFactory views = (PlayerViewFactory) activity.getFlutterEngine().getPlatformViewRegistry()
                .factories.get("ethio_player/view");
        // The view factory's playerRegistry target is the plugin, whose players map holds the
        // session.
        return ((EthioPlayerPlugin) views.playerRegistry.target).players.get(1L);
    }

    @Test
    public void aNewViewTakesOverThePlayersVideoOutput() {
        PlayerSession session = createPlayer();
        PlayerViewFactory views = (PlayerViewFactory) activity.getFlutterEngine().getPlatformViewRegistry()
                .factories.get("ethio_player/view");
        // Each new view for the same player takes over the session's surfaceView, and the second
        // view's holder is the one compared with exoPlayer.q0.
        PlayerPlatformView first = views.create(activity, Map.of("playerId", 1L));
        assertEquals(first.surfaceView, session.surfaceView);
        // The id given as an Integer and not a Long still finds player 1.
        PlayerPlatformView second = views.create(activity, Map.of("playerId", 1));
        assertEquals(second.surfaceView, session.surfaceView);
        assertEquals(second.surfaceView.getHolder(), session.exoPlayer.q0);
        // An unknown id or missing creation params leave the view without a session and do not
        // throw.
        assertNull(views.create(activity, Map.of("playerId", 7L)).session);
        assertNull(views.create(activity, null).session);
    }

    @Test
    public void ambientEventAveragesThreeBandsOfTheFrame() {
        PlayerSession session = createPlayer();
        BinaryMessenger.Sink events = messenger.listen("ethio_player/events/1", null);
        // Enabling ambient mode creates the sample bitmap that the test then paints directly.
        call("setAmbient", "playerId", 1L, "enabled", true);
        Bitmap frame = (Bitmap) session.ambientSample.getValue();
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 9; y++) {
                // Red rises by 10 per column and green by 20 per row, so the mean green over rows
                // 0 to 8 is 20 × 4 = 80 in every band.
                frame.setPixel(x, y, Color.rgb(10 * x, 20 * y, 60));
            }
        }
        // Calling onPixelCopyFinished with 0, PixelCopy.SUCCESS, feeds the painted bitmap to the
        // colour analysis with no real pixel copy.
        new AmbientColorListener(session).onPixelCopyFinished(0);
        // Columns 0-4, 5-9 and 10-15: mean red 20, 70 and 125; mean green 80.
        Map<?, ?> ambient = (Map<?, ?>) events.events.get(events.events.size() - 1);
        assertEquals("ambient", ambient.get("event"));
        assertEquals(Arrays.asList(Color.rgb(20, 80, 60), Color.rgb(70, 80, 60), Color.rgb(125, 80, 60)),
                ambient.get("colors"));
    }

    @Test
    public void tenDarkFramesInARowReportNoPicture() {
        PlayerSession session = createPlayer();
        BinaryMessenger.Sink events = messenger.listen("ethio_player/events/1", null);
        Bitmap frame = (Bitmap) session.frameSample.getValue();
        BlackFrameListener listener = new BlackFrameListener(session, session.sourceParams);
        // Nine dark frames, one white frame, then nine black ones: the white frame breaks the
        // first run, so after the ninth black frame the run is still one short.
        frame.eraseColor(Color.rgb(10, 10, 10));
        for (int i = 0; i < 9; i++) {
            listener.onPixelCopyFinished(0);
        }
        frame.eraseColor(Color.WHITE);
        listener.onPixelCopyFinished(0);
        frame.eraseColor(Color.BLACK);
        for (int i = 0; i < 9; i++) {
            listener.onPixelCopyFinished(0);
        }
        assertFalse(session.noPicture);
        // The tenth black frame in a row sets noPicture and sends the event with reason black.
        listener.onPixelCopyFinished(0);
        Map<?, ?> last = (Map<?, ?>) events.events.get(events.events.size() - 1);
        assertEquals("noPicture", last.get("event"));
        assertEquals("black", last.get("reason"));
    }
}
