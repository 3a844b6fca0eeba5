/*
 * Hosts the Flutter app and runs a startup guard before the engine starts. The guard runs in
 * onCreate only while ExitInfoUtils.loggedOnce is false. It reads the previous run's marks from
 * SharedPreferences and builds a JSON report from the last process exit, any saved Java crash text
 * and device details. It then decides ExitInfoUtils.exitReported, stores fresh marks and installs
 * a crash handler that writes to a file. configureFlutterEngine adds the player plugin and two
 * method channels, and installUpdate opens an APK kept in the cache updates folder.
 */
package com.melsano.sports;

import A1.o_2;

import B.L_2;

import app.player.DispatchTask;
import app.player.EthioPlayerPlugin;
import app.player.PlaybackController;

import app.startup.CrashLogHandler;
import app.startup.ExitInfoUtils;
import app.startup.UpdateMethodHandler;

import I3.d_2;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.app.UiModeManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.FileProvider;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.io.IOException;

import kotlin.collections.CollectionsKt;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import org.json.JSONObject;

public final class MainActivity extends d_2 {
    public static final int DEFAULT_VALUE;
    /**
     * Posts to the main thread; onStop drops everything still queued here, including the delayed
     * task posted in onCreate.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    static {
        DEFAULT_VALUE = 0;
    }

    public final void installUpdate(File file) throws IOException {
        File parentFile = file.getParentFile();
        // A file with no parent gives a null path, which never equals the folder path, so it is
        // rejected below.
        String parentPath = parentFile != null ? parentFile.getCanonicalPath() : null;
        File updatesDir = new File(getCacheDir(), "updates");
        // The folder is created first so that its canonical path is built from an existing
        // directory; canonical paths resolve links and ".." so the check compares real locations.
        updatesDir.mkdirs();
        // Only packages stored directly in the private updates folder may be installed.
        if (!Intrinsics.areEqual(parentPath, updatesDir.getCanonicalPath())) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        // The authority is the package name plus ".updates", so a FileProvider with that authority
        // must be declared for this call to succeed.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".updates", file);
        startActivity(new Intent("android.intent.action.VIEW")
                .setDataAndType(uri, "application/vnd.android.package-archive").addFlags(268435457));
    }

    public final boolean isTelevision() {
        Object systemService = getSystemService("uimode");
        UiModeManager uiModeManager = systemService instanceof UiModeManager ? (UiModeManager)systemService : null;
        boolean result;
        // Counts as television when the UI mode type is 4; when the service is missing or reports
        // another type, the leanback feature decides.
        if (uiModeManager != null && uiModeManager.getCurrentModeType() == 4) {
            result = true;
        } else {
            PackageManager pm = this.getPackageManager();
            result = pm.hasSystemFeature("android.software.leanback");
        }
        return result;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            // The requested orientation code depends on the device kind: 6 on television, 1
            // otherwise.
            this.setRequestedOrientation(this.isTelevision() ? 6 : 1);
            boolean reseted = ExitInfoUtils.exitReported;
            // On television the guard below always sets exitReported, whatever the crash history.
            boolean tvModeLocked = this.isTelevision();
            if (!ExitInfoUtils.loggedOnce) {
                // The flag is set before the work, so an activity created again later skips the
                // whole guard.
                ExitInfoUtils.loggedOnce = true;
                SharedPreferences sp = this.getSharedPreferences("startup_guard", 0);
                long startedAt = sp.getLong("running_since", 0L);
                // The end of this block stores a fresh start time on every guarded launch, so a
                // stored nonzero value here means the previous run left its mark in place.
                boolean diedEarly = startedAt != 0L;
                long lastReportedAt = sp.getLong("last_exit_time", 0L);
                JSONObject report = null;
                // ApplicationExitInfo is only available from SDK 30.
                if (Build.VERSION.SDK_INT >= 30) {
                    try {
                        ActivityManager am = (ActivityManager)this.getSystemService(ActivityManager.class);
                        // Takes the first exit entry returned for this package, or null when there
                        // is none.
                        ApplicationExitInfo info = am != null ? (ApplicationExitInfo)CollectionsKt.firstOrNull(L_2.t(am, this.getPackageName())) : null;
                        // The timestamp check stops the same exit from being reported twice:
                        // last_exit_time starts at 0, so on first use any exit passes. The exit
                        // must also either follow an early death or carry a reason in
                        // ignoredReasons.
                        if (info != null && info.getTimestamp() > lastReportedAt && (diedEarly || ExitInfoUtils.ignoredReasons.contains(info.getReason()))) {
                            int reasonCode = info.getReason();
                            String label;
                            // Code 13 and the switch cases get fixed labels; 8, 11, 12 and unknown
                            // codes fall to text built by d_2.l from the code.
                            if (reasonCode == 13) {
                                label = "other (system)";
                            } else {
                                String text;
                                switch(reasonCode) {
                                case 1:
                                    text = "exited itself";
                                    break;
                                case 2:
                                    text = "killed by a signal";
                                    break;
                                case 3:
                                    text = "killed for low memory";
                                    break;
                                case 4:
                                    text = "crash";
                                    break;
                                case 5:
                                    text = "native crash";
                                    break;
                                case 6:
                                    text = "not responding (ANR)";
                                    break;
                                case 7:
                                    text = "failed to start";
                                    break;
                                case 8:
                                case 11:
                                case 12:
                                default:
                                    text = androidx.datastore.preferences.protobuf.d_2.l(reasonCode, "reason ");
                                    break;
                                case 9:
                                    text = "excessive resource use";
                                    break;
                                case 10:
                                    text = "closed by the user";
                                }

                                label = text;
                            }

                            String reason = label;
                            // The time field here later feeds last_exit_time and aliveMs.
                            report = (new JSONObject()).put("reason", reason).put("status", info.getStatus()).put("description", info.getDescription()).put("importance", info.getImportance()).put("pssKb", info.getPss()).put("rssKb", info.getRss()).put("time", info.getTimestamp()).put("trace", ExitInfoUtils.extractExitTrace(info));
                        }
                    } catch (Exception e) {
                    }
                }

                // Counts early deaths in a row: with a stored streak of 1 and another early death
                // it becomes 2; a clean start resets it to 0.
                int streak = diedEarly ? sp.getInt("streak", 0) + 1 : 0;
                // safe_graphics is written back below, so once true it stays true; a streak of 2
                // or more also turns it on.
                boolean safeRendering = sp.getBoolean("safe_graphics", false) || streak >= 2;
                // The chosen mode is recorded as "skia" when true and "impeller" when false.
                ExitInfoUtils.exitReported = tvModeLocked || safeRendering;
                File last = new File(this.getFilesDir(), "last_java_crash.txt");
                String crash = null;
                // The file is deleted after a successful read so the same crash is not reported
                // again; if reading fails, crash stays null and the file is kept.
                if (last.exists()) {
                    try {
                        crash = FilesKt.readText(last, Charsets.UTF_8);
                        last.delete();
                    } catch (Exception e) {
                        crash = null;
                    }
                }

                SharedPreferences.Editor ed = sp.edit();
                // A report is only written when something went wrong: an early death, a matching
                // exit or a saved crash.
                if (diedEarly || report != null || crash != null) {
                    JSONObject full = (new JSONObject()).put("diedEarly", diedEarly).put("streak", streak).put("renderer", sp.getString("renderer", (String)null)).put("rendererNow", ExitInfoUtils.exitReported ? "skia" : "impeller");
                    JSONObject dev = (new JSONObject()).put("manufacturer", Build.MANUFACTURER).put("model", Build.MODEL).put("device", Build.DEVICE).put("hardware", Build.HARDWARE).put("board", Build.BOARD).put("android", Build.VERSION.RELEASE).put("sdk", Build.VERSION.SDK_INT);
                    String[] abis = Build.SUPPORTED_ABIS;
                    // Comma-separated list of the supported ABIs.
                    StringBuilder abiList = new StringBuilder();
                    int count = 0;
                    for (String abi : abis) {
                        count++;
                        // A comma goes before every ABI but the first, e.g.
                        // ["arm64-v8a","armeabi-v7a"] gives "arm64-v8a,armeabi-v7a".
                        if (count > 1) {
                            abiList.append(",");
                        }
                        StringsKt.appendElement(abiList, abi, null);
                    }
                    JSONObject deviceInfo = dev.put("abis", abiList.toString());
                    // The SOC fields are only present from SDK 31.
                    if (Build.VERSION.SDK_INT >= 31) {
                        deviceInfo.put("soc", Build.SOC_MANUFACTURER + ' ' + Build.SOC_MODEL);
                    }

                    try {
                        ActivityManager am = (ActivityManager)this.getSystemService(ActivityManager.class);
                        if (am != null) {
                            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
                            am.getMemoryInfo(mi);
                            // totalMem is in bytes; dividing by 1048576 gives mebibytes, e.g.
                            // 4294967296 becomes 4096.
                            deviceInfo.put("ramMb", mi.totalMem / 1048576L).put("lowRam", am.isLowRamDevice()).put("heapMb", am.getMemoryClass());
                        }

                        // Asks for the Vulkan version feature at the given numeric level and
                        // stores the answer under vulkan11.
                        deviceInfo.put("vulkan11", this.getPackageManager().hasSystemFeature("android.hardware.vulkan.version", 4198400));
                        DisplayMetrics dm = this.getResources().getDisplayMetrics();
                        deviceInfo.put("screen", dm.widthPixels + "x" + dm.heightPixels);
                    } catch (Exception e) {
                    }

                    full.put("device", deviceInfo);
                    if (diedEarly && report != null) {
                        // Elapsed time from the stored start to the exit, e.g. startedAt 1000 and
                        // time 6000 give 5000 ms.
                        full.put("aliveMs", report.getLong("time") - startedAt);
                    }

                    if (report != null) {
                        full.put("exit", report);
                    }

                    if (crash != null) {
                        full.put("javaCrash", crash);
                    }

                    // Each new report replaces the one stored earlier under the same key.
                    ed.putString("report", full.toString());
                    if (report != null) {
                        // Advancing last_exit_time means the same exit fails the timestamp check
                        // on the next launch.
                        ed.putLong("last_exit_time", report.getLong("time"));
                    }
                }

                // commit writes synchronously, so the new start time, renderer, streak and safe
                // flag are saved before the engine starts, even if the next steps crash.
                ed.putLong("running_since", System.currentTimeMillis()).putString("renderer", ExitInfoUtils.exitReported ? "skia" : "impeller").putInt("streak", streak).putBoolean("safe_graphics", safeRendering).commit();
                Thread.UncaughtExceptionHandler prev = Thread.getDefaultUncaughtExceptionHandler();
                File target = new File(this.getFilesDir(), "last_java_crash.txt");
                // The handler is given the crash file read on the next launch and the handler that
                // was installed before it.
                Thread.setDefaultUncaughtExceptionHandler((Thread.UncaughtExceptionHandler)(new CrashLogHandler(target, prev)));
            }

            // The superclass setup runs only after exitReported has been decided.
            super.onCreate(savedInstanceState);
            // Runs DispatchTask in mode 2 after 20 seconds unless onStop removes it first.
            this.mainHandler.postDelayed(new DispatchTask(2, this), 20000L);
            if (Build.VERSION.SDK_INT >= 28) {
                Window window = this.getWindow();
                WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
                o_2.q(attributes);
                // The attributes are changed by o_2.q and then applied again, because edits to the
                // copy have no effect until setAttributes.
                window.setAttributes(attributes);
            }
        } catch (Throwable thrown) {
            // Any failure, checked or not, leaves onCreate with its original type.
            throw sneakyThrow(thrown);
        }
    }

    /** Adds the player plugin and answers the startup and update channels. */
    @Override
    public final void configureFlutterEngine(FlutterEngine engine) {
        engine.getPlugins().add(new EthioPlayerPlugin());
        // One handler class serves both channels, told apart by the mode passed in: 0 for startup,
        // 1 for update.
        new MethodChannel(engine.getDartExecutor(), "com.melsano.sports/startup").setMethodCallHandler(new UpdateMethodHandler(this, 0));
        new MethodChannel(engine.getDartExecutor(), "com.melsano.sports/update").setMethodCallHandler(new UpdateMethodHandler(this, 1));
    }

    @Override
    public final void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        // Forwards the mode change to the listener kept in the current player's stash; nothing
        // happens when there is no current player or no listener.
        PlaybackController controller = EthioPlayerPlugin.currentPip;
        if (controller != null) {
            S3.g_2 listener = (S3.g_2)controller.stash;
            if (listener != null) {
                listener.a(isInPictureInPictureMode);
            }
        }

    }

    @Override
    public final void onStop() {
        // A null token removes all callbacks and messages, so the pending DispatchTask does not
        // run after the activity stops.
        this.mainHandler.removeCallbacksAndMessages((Object)null);
        // The guard reset runs before the superclass stop.
        ExitInfoUtils.resetStartupGuard(this);
        super.onStop();
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable is thrown as it is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
