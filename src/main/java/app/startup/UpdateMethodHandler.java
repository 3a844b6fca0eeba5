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
    /**
     * Picks the method set. 0 answers the exit-report and television queries; any other value
     * answers the update queries.
     */
    public final int selector;
    public final MainActivity activity;

    public UpdateMethodHandler(MainActivity activity, int i2) {
        this.selector = i2;
        this.activity = activity;
    }

    @Override
    public final void onMethodCall(MethodCall methodCall, Result methodResult) {
        MainActivity mainActivity = this.activity;
        int i2 = 1;
        switch (selector) {
            case 0:
                int none = MainActivity.DEFAULT_VALUE;
                String str = (String) methodCall.method;
                if (str != null) {
                    // Each hash-code branch is confirmed with equals, so a null, unknown or
                    // colliding name reaches notImplemented.
                    int iHashCode = str.hashCode();
                    if (iHashCode != -1459845932) {
                        if (iHashCode != 451755660) {
                            if (iHashCode == 853521628 && str.equals("isTelevision")) {
                                methodResult.success(Boolean.valueOf(mainActivity.isTelevision()));
                                return;
                            }
                        } else if (str.equals("lastExitSent")) {
                            boolean exitReported = ExitInfoUtils.exitReported;
                            // Removes the stored report, so lastExit returns null until a new
                            // report is written.
                            mainActivity.getSharedPreferences("startup_guard", 0).edit().remove("report").apply();
                            methodResult.success(null);
                            return;
                        }
                    } else if (str.equals("lastExit")) {
                        boolean exitReported = ExitInfoUtils.exitReported;
                        SharedPreferences sharedPreferences = mainActivity.getSharedPreferences("startup_guard", 0);
                        // Null when no report is stored.
                        methodResult.success(sharedPreferences.getString("report", null));
                        return;
                    }
                }
                methodResult.notImplemented();
                return;
            default:
                int none2 = MainActivity.DEFAULT_VALUE;
                // Any exception in the update methods is returned as update_failed, with only the
                // exception class name as the message. This covers a missing path and a failed
                // package lookup.
                try {
                    String str2 = (String) methodCall.method;
                    if (str2 != null) {
                        switch (str2) {
                            case "updateDirectory":
                                File file = new File(mainActivity.getCacheDir(), "updates");
                                // The mkdirs result is ignored; the path is returned even if the
                                // directory could not be created.
                                file.mkdirs();
                                methodResult.success(file.getAbsolutePath());
                                return;
                            case "canInstall":
                                // Below API 26 there is no per-app install permission to check, so
                                // true is returned.
                                if (Build.VERSION.SDK_INT >= 26 && !mainActivity.getPackageManager().canRequestPackageInstalls()) {
                                    i2 = 0;
                                }
                                methodResult.success(Boolean.valueOf(i2 != 0));
                                return;
                            case "installedVersion":
                                methodResult.success(mainActivity.getPackageManager().getPackageInfo(mainActivity.getPackageName(), 0).versionName);
                                return;
                            case "installedBuild":
                                methodResult.success(Integer.valueOf(mainActivity.getPackageManager().getPackageInfo(mainActivity.getPackageName(), 0).versionCode));
                                return;
                            case "supportedAbis":
                                String[] strArr = Build.SUPPORTED_ABIS;
                                methodResult.success(ArraysKt.toList(strArr));
                                return;
                            case "apkVersion":
                                Object objP = methodCall.argument("path");
                                // A missing path argument throws here and is reported as
                                // update_failed.
                                Objects.requireNonNull(objP);
                                PackageInfo packageArchiveInfo = mainActivity.getPackageManager().getPackageArchiveInfo((String) objP, 0);
                                // Null unless the archive parses and carries this app's own
                                // package name.
                                methodResult.success((packageArchiveInfo == null || !Objects.equals(packageArchiveInfo.packageName, mainActivity.getPackageName())) ? null : packageArchiveInfo.versionName);
                                return;
                            case "install":
                                Object objP2 = methodCall.argument("path");
                                Objects.requireNonNull(objP2);
                                mainActivity.installUpdate(new File((String) objP2));
                                methodResult.success(null);
                                return;
                            case "openAppDetails":
                                // Reported as update_failed if no activity handles the settings
                                // intent.
                                mainActivity.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + mainActivity.getPackageName())));
                                methodResult.success(null);
                                return;
                            case "openInstallSettings":
                                mainActivity.startActivity(new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", Uri.parse("package:" + mainActivity.getPackageName())));
                                methodResult.success(null);
                                return;
                        }
                    }
                    methodResult.notImplemented();
                    return;
                } catch (Exception e2) {
                    methodResult.error("update_failed", e2.getClass().getSimpleName(), null);
                    return;
                }
        }
    }
}
