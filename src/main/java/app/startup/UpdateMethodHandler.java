/*
 * Answers Flutter method-channel calls for the activity, with selector choosing between two sets
 * of methods. Selector 0 serves the stored exit report from the startup_guard preferences and a
 * television check; any other value serves update support: a cache directory for downloads,
 * install permission, the installed version and build, device ABIs, the version inside an APK
 * file, starting an install and opening system settings. Unknown or null method names get
 * notImplemented; in the update set any exception becomes an update_failed error.
 */
package app.startup;

import io.flutter.plugin.common.MethodChannel.Result;
import io.flutter.plugin.common.MethodCall;

import io.flutter.plugin.common.MethodChannel.MethodCallHandler;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;

import com.melsano.sports.MainActivity;

import java.io.File;
import java.util.Objects;

import kotlin.collections.ArraysKt;

public final class UpdateMethodHandler implements MethodCallHandler {
    public final int selector;
    public final MainActivity activity;

    public UpdateMethodHandler(MainActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final void onMethodCall(MethodCall methodCall, Result methodResult) {
        MainActivity mainActivity = this.activity;
        // Stays 1 unless canInstall finds that installs may not be requested.
        int allowed = 1;
        switch (selector) {
            case 0:
                String method = (String) methodCall.method;
                if (method != null) {
                    // Each hash test is paired with an equals check, so another name with the same
                    // hash still ends at notImplemented.
                    int methodHash = method.hashCode();
                    if (methodHash != -1459845932) {
                        if (methodHash != 451755660) {
                            if (methodHash == 853521628 && method.equals("isTelevision")) {
                                methodResult.success(Boolean.valueOf(mainActivity.isTelevision()));
                                return;
                            }
                        } else if (method.equals("lastExitSent")) {
                            // Removing the report makes a later lastExit call return null.
                            mainActivity.getSharedPreferences("startup_guard", 0).edit().remove("report").apply();
                            methodResult.success(null);
                            return;
                        }
                    } else if (method.equals("lastExit")) {
                        SharedPreferences sharedPreferences = mainActivity.getSharedPreferences("startup_guard", 0);
                        // Null when no report is stored.
                        methodResult.success(sharedPreferences.getString("report", null));
                        return;
                    }
                }
                methodResult.notImplemented();
                return;
            default:
                try {
                    String updateMethod = (String) methodCall.method;
                    if (updateMethod != null) {
                        switch (updateMethod) {
                            case "updateDirectory":
                                File file = new File(mainActivity.getCacheDir(), "updates");
                                // The result of mkdirs is not checked; the path is returned even
                                // if the directory could not be created.
                                file.mkdirs();
                                methodResult.success(file.getAbsolutePath());
                                return;
                            case "canInstall":
                                // Below API level 26 the answer is always true.
                                if (Build.VERSION.SDK_INT >= 26 && !mainActivity.getPackageManager().canRequestPackageInstalls()) {
                                    allowed = 0;
                                }
                                methodResult.success(Boolean.valueOf(allowed != 0));
                                return;
                            case "installedVersion":
                                // getPackageInfo can throw a checked NameNotFoundException, which
                                // the catch below turns into an update_failed error.
                                methodResult.success(mainActivity.getPackageManager().getPackageInfo(mainActivity.getPackageName(), 0).versionName);
                                return;
                            case "installedBuild":
                                methodResult.success(Integer.valueOf(mainActivity.getPackageManager().getPackageInfo(mainActivity.getPackageName(), 0).versionCode));
                                return;
                            case "supportedAbis":
                                methodResult.success(ArraysKt.toList(Build.SUPPORTED_ABIS));
                                return;
                            case "apkVersion":
                                Object path = methodCall.argument("path");
                                // A missing path argument throws NullPointerException here and is
                                // answered as update_failed with that class name.
                                Objects.requireNonNull(path);
                                PackageInfo packageArchiveInfo = mainActivity.getPackageManager().getPackageArchiveInfo((String) path, 0);
                                // The version is returned only when the archive can be parsed and
                                // names this app's package; an APK of another package yields null.
                                methodResult.success((packageArchiveInfo == null || !Objects.equals(packageArchiveInfo.packageName, mainActivity.getPackageName())) ? null : packageArchiveInfo.versionName);
                                return;
                            case "install":
                                Object installPath = methodCall.argument("path");
                                Objects.requireNonNull(installPath);
                                // The reply is sent once installUpdate returns.
                                mainActivity.installUpdate(new File((String) installPath));
                                methodResult.success(null);
                                return;
                            case "openAppDetails":
                                // The package URI opens the settings page of this app.
                                mainActivity.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + mainActivity.getPackageName())));
                                methodResult.success(null);
                                return;
                            case "openInstallSettings":
                                // Opens the screen where the user allows this app to install
                                // unknown apps.
                                mainActivity.startActivity(new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", Uri.parse("package:" + mainActivity.getPackageName())));
                                methodResult.success(null);
                                return;
                        }
                    }
                    methodResult.notImplemented();
                    return;
                } catch (Exception e) {
                    // The message carries only the exception's simple class name, without its text
                    // or stack.
                    methodResult.error("update_failed", e.getClass().getSimpleName(), null);
                    return;
                }
        }
    }
}
