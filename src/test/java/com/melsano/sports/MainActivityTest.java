/*
 * Runs MainActivity under Robolectric and checks what the Dart side would get back from the
 * startup and update method channels. launch() stands in for a fresh process start, and call()
 * invokes a channel method through the engine's Dart executor. Within one test, the
 * "startup_guard" preferences carry over between launches. A launch whose guard was never reset
 * therefore looks to the next launch like a run that died early. The static flags in
 * ExitInfoUtils, the crash log file and the default uncaught-exception handler are reset or
 * restored around each test so tests do not leak into each other.
 */
package com.melsano.sports;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;

import app.startup.ExitInfoUtils;

import io.flutter.plugin.common.BinaryMessenger;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivityManager.ApplicationExitInfoBuilder;

/** App start, startup guard, exit report, crash log and update channel, as the Dart side sees them. */
@RunWith(RobolectricTestRunner.class)
public final class MainActivityTest {
    private static final String STARTUP = "com.melsano.sports/startup";
    private static final String UPDATE = "com.melsano.sports/update";

    /**
     * Saved before each test and put back afterwards, because launching the activity replaces the
     * process-wide default handler and the crash test installs its own.
     */
    private Thread.UncaughtExceptionHandler originalHandler;
    private ActivityController<MainActivity> controller;

    @Before
    public void freshProcess() {
        originalHandler = Thread.getDefaultUncaughtExceptionHandler();
        // These are static and would otherwise keep their values from an earlier test in the same
        // JVM.
        ExitInfoUtils.loggedOnce = false;
        ExitInfoUtils.exitReported = false;
    }

    @After
    public void restoreHandler() {
        Thread.setDefaultUncaughtExceptionHandler(originalHandler);
    }

    /** Launches MainActivity as a new process would. */
    private MainActivity launch() {
        // Only loggedOnce is cleared per launch; exitReported keeps whatever an earlier launch in
        // the same test set it to.
        ExitInfoUtils.loggedOnce = false;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /**
     * Fails the test unless the reply completed, whether with a value, an error code or
     * notImplemented.
     */
    private static BinaryMessenger.Reply call(MainActivity activity, String channel, String method, Object args) {
        BinaryMessenger.Reply reply = activity.getFlutterEngine().getDartExecutor().invokeMethod(channel, method, args);
        assertTrue(method + " answered", reply.done);
        return reply;
    }

    /**
     * Parses the reply as a JSON string, so it is only used where a report is expected; tests
     * expecting none check the raw value for null.
     */
    private static JSONObject lastExit(MainActivity activity) throws Exception {
        return new JSONObject((String) call(activity, STARTUP, "lastExit", null).value);
    }

    /**
     * Mode 0 is MODE_PRIVATE; these are the preferences the activity writes running_since, streak,
     * renderer, safe_graphics and last_exit_time to.
     */
    private static SharedPreferences guard() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("startup_guard", 0);
    }

    @Test
    public void launchConfiguresEngineAndAttachesPlugin() {
        // Without this feature the plugin's pipSupported would not answer true.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true);
        MainActivity activity = launch();
        assertEquals("com.melsano.sports", activity.getPackageName());
        // A clean first launch arms the guard and stores no report.
        assertNotEquals(0L, guard().getLong("running_since", 0L));
        assertEquals("impeller", guard().getString("renderer", null));
        assertNull(call(activity, STARTUP, "lastExit", null).value);
        assertEquals(Boolean.FALSE, call(activity, STARTUP, "isTelevision", null).value);
        // A method the startup channel does not know gives notImplemented rather than an error.
        assertTrue(call(activity, STARTUP, "reboot", null).notImplemented);
        // The player plugin answers on its channel with the activity attached, and has its view.
        assertEquals(Boolean.TRUE, call(activity, "ethio_player", "pipSupported", null).value);
        assertTrue(activity.getFlutterEngine().getPlatformViewRegistry().factories.containsKey("ethio_player/view"));
    }

    @Test
    public void televisionLaunchUsesSafeRenderer() {
        UiModeManager uiMode = (UiModeManager) RuntimeEnvironment.getApplication().getSystemService(Context.UI_MODE_SERVICE);
        // 4 is Configuration.UI_MODE_TYPE_TELEVISION.
        shadowOf(uiMode).setCurrentModeType(4);
        MainActivity activity = launch();
        assertEquals(Boolean.TRUE, call(activity, STARTUP, "isTelevision", null).value);
        // 6 is ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE.
        assertEquals(6, activity.getRequestedOrientation());
        assertEquals("skia", guard().getString("renderer", null));
        // A television gets skia even though safe_graphics is stored as false, so the renderer
        // choice does not depend on that flag alone.
        assertFalse(guard().getBoolean("safe_graphics", true));
    }

    @Test
    public void earlyDeathsAreReportedAndTwoInARowTurnSafeGraphicsOn() throws Exception {
        // A nonzero running_since left from before launch makes the previous run look as if it
        // never reached the reset.
        guard().edit().putLong("running_since", 1000L).commit();
        MainActivity first = launch();
        JSONObject report = lastExit(first);
        assertTrue(report.getBoolean("diedEarly"));
        assertEquals(1, report.getInt("streak"));
        assertEquals("impeller", report.getString("rendererNow"));
        // No ApplicationExitInfo was added, so the report has no exit entry.
        assertFalse(report.has("exit"));
        assertEquals(String.join(",", Build.SUPPORTED_ABIS), report.getJSONObject("device").getString("abis"));
        // One early death gives streak 1 and leaves safe graphics off.
        assertFalse(guard().getBoolean("safe_graphics", true));

        // That run never stopped either: the second early death in a row.
        MainActivity second = launch();
        report = lastExit(second);
        assertEquals(2, report.getInt("streak"));
        // renderer is what the dead run used; rendererNow is skia because the streak of 2 switched
        // safe_graphics on.
        assertEquals("impeller", report.getString("renderer"));
        assertEquals("skia", report.getString("rendererNow"));
        assertTrue(guard().getBoolean("safe_graphics", false));

        // Once lastExitSent has been called, the same launch hands out no report.
        assertNull(call(second, STARTUP, "lastExitSent", null).value);
        assertNull(call(second, STARTUP, "lastExit", null).value);
    }

    @Test
    public void exitInfoIsReportedOnceWithItsMatchingTraceLines() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Only the libflutter and fatal-signal lines should survive; the repeated libflutter frame
        // is kept once, in first-seen order.
        String trace = "#00 pc 0001 /lib/libflutter.so\nat java.lang.Thread.run\n#00 pc 0001 /lib/libflutter.so\nFatal signal SIGSEGV\n";
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).addApplicationExitInfo(
                ApplicationExitInfoBuilder.newBuilder().setProcessName(app.getPackageName()).setReason(4)
                        .setTimestamp(5000L).setDescription("boom")
                        .setTraceInputStream(new ByteArrayInputStream(trace.getBytes(UTF_8))).build());
        guard().edit().putLong("running_since", 1000L).commit();
        MainActivity activity = launch();
        JSONObject report = lastExit(activity);
        JSONObject exit = report.getJSONObject("exit");
        assertEquals("crash", exit.getString("reason"));
        assertEquals("boom", exit.getString("description"));
        // Android's org.json escapes '/' as "\/".
        assertEquals("[\"#00 pc 0001 \\/lib\\/libflutter.so\",\"Fatal signal SIGSEGV\"]", exit.getJSONArray("trace").toString());
        // aliveMs is the exit timestamp minus running_since: 5000 − 1000 = 4000.
        assertEquals(4000L, report.getLong("aliveMs"));
        // The timestamp of the reported exit is remembered, and the next launch does not report
        // that exit again.
        assertEquals(5000L, guard().getLong("last_exit_time", 0L));

        // The next launch does not report the same exit again.
        assertFalse(lastExit(launch()).has("exit"));
    }

    @Test
    public void anrTraceStartsAtTheMainThread() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Everything before the "main" thread header is dropped, and the indented frame after it
        // is kept.
        String trace = "----- pid 7 -----\n\"Signal Catcher\" daemon\n\"main\" prio=5 tid=1 Blocked\n  at a.b(B.java:1)";
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).addApplicationExitInfo(
                ApplicationExitInfoBuilder.newBuilder().setProcessName(app.getPackageName()).setReason(6)
                        .setTimestamp(7000L).setTraceInputStream(new ByteArrayInputStream(trace.getBytes(UTF_8))).build());
        JSONObject exit = lastExit(launch()).getJSONObject("exit");
        assertEquals("not responding (ANR)", exit.getString("reason"));
        assertEquals("[\"\\\"main\\\" prio=5 tid=1 Blocked\",\"  at a.b(B.java:1)\"]", exit.getJSONArray("trace").toString());
    }

    @Test
    public void guardIsResetTwentySecondsAfterStartOrOnStop() {
        launch();
        // After 19.9 s the run is still marked as in progress; another 0.2 s passes the 20 s
        // reset.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(19_900));
        assertNotEquals(0L, guard().getLong("running_since", 0L));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The -1 default shows the key is rewritten as 0, not removed.
        assertEquals(0L, guard().getLong("running_since", -1L));

        launch();
        assertNotEquals(0L, guard().getLong("running_since", 0L));
        // Stopping resets the guard before the 20 s timer would, and also clears the streak.
        controller.pause().stop();
        assertEquals(0L, guard().getLong("running_since", -1L));
        assertEquals(0, guard().getInt("streak", -1));
    }

    @Test
    public void uncaughtExceptionIsLoggedPassedOnAndReportedNextLaunch() throws Exception {
        List<Throwable> passedOn = new ArrayList<>();
        // This handler stands for whatever was installed before launch; the activity's handler
        // must chain to it.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> passedOn.add(error));
        MainActivity activity = launch();
        RuntimeException crash = new RuntimeException("outer", new IOException("inner"));
        // Calls the handler that is default after launch, that is, the activity's.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        // The same throwable is passed on exactly once.
        assertEquals(Collections.singletonList(crash), passedOn);

        File log = new File(activity.getFilesDir(), "last_java_crash.txt");
        String text = new String(Files.readAllBytes(log.toPath()), UTF_8);
        // The log starts with the thread name and the exception line, followed by indented "at"
        // frames.
        assertTrue(text, text.startsWith(Thread.currentThread().getName() + ": java.lang.RuntimeException: outer\n  at "));
        assertTrue(text, text.contains("Caused by: java.io.IOException: inner\n"));

        // The next launch puts the whole log text into the report as javaCrash and deletes the
        // file.
        assertEquals(text, lastExit(launch()).getString("javaCrash"));
        assertFalse(log.exists());
    }

    @Test
    public void updateChannelAnswersTheAppsFacts() {
        MainActivity activity = launch();
        assertEquals(new File(activity.getCacheDir(), "updates").getAbsolutePath(),
                call(activity, UPDATE, "updateDirectory", null).value);
        assertEquals("1.0", call(activity, UPDATE, "installedVersion", null).value);
        assertEquals(1, call(activity, UPDATE, "installedBuild", null).value);
        assertEquals(Arrays.asList(Build.SUPPORTED_ABIS), call(activity, UPDATE, "supportedAbis", null).value);
        // canInstall follows the package manager's canRequestPackageInstalls.
        assertEquals(Boolean.FALSE, call(activity, UPDATE, "canInstall", null).value);
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        assertEquals(Boolean.TRUE, call(activity, UPDATE, "canInstall", null).value);
        // Downloading is not handled by this channel.
        assertTrue(call(activity, UPDATE, "download", null).notImplemented);

        // Replies null and opens the unknown-sources settings page for this package.
        assertNull(call(activity, UPDATE, "openInstallSettings", null).value);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", settings.getAction());
        assertEquals(Uri.parse("package:com.melsano.sports"), settings.getData());
    }

    @Test
    public void installOnlyStartsTheInstallerForPackagesInTheUpdatesFolder() throws Exception {
        MainActivity activity = launch();
        File updates = new File((String) call(activity, UPDATE, "updateDirectory", null).value);
        // One path is a sibling of the updates folder, and the other climbs out of it with "..",
        // so the check must resolve the path and not just compare its prefix.
        for (File outside : new File[] {new File(activity.getCacheDir(), "app.apk"), new File(updates, "../app.apk")}) {
            BinaryMessenger.Reply refused = call(activity, UPDATE, "install", java.util.Map.of("path", outside.getPath()));
            assertEquals("update_failed", refused.errorCode);
            // The error message is the thrown exception's simple class name.
            assertEquals("IllegalArgumentException", refused.errorMessage);
            assertNull(shadowOf(activity).getNextStartedActivity());
        }

        // The space checks that the file name is percent-encoded in the content URI
        // ("app%202.apk").
        File apk = new File(updates, "app 2.apk");
        Files.write(apk.toPath(), new byte[] {1, 2, 3});
        assertNull(call(activity, UPDATE, "install", java.util.Map.of("path", apk.getPath())).value);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content://com.melsano.sports.updates/updates/app%202.apk", install.getData().toString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The flags must match exactly, so no other flag may be added.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION, install.getFlags());
    }

    @Test
    public void apkVersionNeedsAPath() {
        // An args map with no "path" entry fails with a NullPointerException, which comes back as
        // update_failed.
        BinaryMessenger.Reply reply = call(launch(), UPDATE, "apkVersion", Collections.emptyMap());
        assertEquals("update_failed", reply.errorCode);
        assertEquals("NullPointerException", reply.errorMessage);
    }
}
